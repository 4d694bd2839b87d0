package yc.game.fx;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

import org.aldatro.a.Engine;

/** Touch feedback: a short ring that widens and fades where the player touched. Drawn by the scene in its top layer. */
public final class EffectManager {
    /** Kind of the touch effect. */
    public static final int TOUCH_EFFECT = 1;
    private static final long LIFE_MS = 300;

    private static final Vector<long[]> rings = new Vector<>();
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    /** Starts an effect of the kind at x, y (screen coordinates); the touch effect reads no other argument. */
    public static void spawn(Object owner, int kind, int count, int x, int y, int a, int b, int c, Object data) {
        rings.add(new long[] {x, y, Engine.getInstance().clock.getTime()});
    }

    /** Draws the rings, widened and faded by their age; the finished ones go. */
    public static void draw(Canvas canvas) {
        long now = Engine.getInstance().clock.getTime();
        for (long[] ring : rings.toArray(new long[0][])) {
            long age = now - ring[2];
            if (age >= LIFE_MS) {
                rings.remove(ring);
                continue;
            }
            paint.setARGB((int) (255 * (LIFE_MS - age) / LIFE_MS), 255, 255, 255);
            canvas.drawCircle(ring[0], ring[1], 6 + 30 * age / (float) LIFE_MS, paint);
        }
    }

    /** Removes every ring. */
    public static void clear() {
        rings.clear();
    }
}
