/*
 * Draws one level's star rating as three stars spaced around the node's anchor point. The
 * constructor builds one star path around the origin, and each draw translates that path three
 * times. The first menu.stars[level] stars are filled gold and the rest grey, and each gets a
 * black outline.
 */
package app.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** The stars (0-3) won on one level, drawn as three small stars centred on the badge's point. */
final class LevelBadge extends org.aldatro.a.c.Node {
    private final MenuScene menu;
    private final int level;
    private final Path star = new Path();

    LevelBadge(MenuScene menu, int level) {
        this.menu = menu;
        this.level = level;
        // a five-pointed star of radius 9 around (0, 0)
        for (int i = 0; i < 10; i++) {
            // Ten points 36° apart, starting straight up at -π/2; even points sit on radius 9 and
            // odd ones on radius 4.
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = i % 2 == 0 ? 9 : 4;
            float px = (float) (r * Math.cos(angle)), py = (float) (r * Math.sin(angle));
            if (i == 0) star.moveTo(px, py);
            else star.lineTo(px, py);
        }
        star.close();
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        for (int i = 0; i < 3; i++) {
            // Saving and restoring around each translate keeps the offsets from adding up.
            canvas.save();
            // With i = 0, 1, 2, (i - 1) * 20 gives x offsets of -20, 0 and +20, centring the three
            // stars.
            canvas.translate(screenX() + (i - 1) * 20, screenY());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i < menu.stars[level] ? 0xffffd000 : 0xff606060);
            canvas.drawPath(star, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff000000);
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }
}
