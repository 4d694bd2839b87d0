package yc.game.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the pictures of the level's actors: frames centred on a point and small progress bars.
 * The world holds one for all actors.
 */
public final class RobotImages
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Draws the frame set's picture centred on x, y. */
    public void draw(Canvas canvas, org.aldatro.a.e.Animation frames, float x, float y)
    {
        Bitmap frame = frames.frame(0);
        canvas.drawBitmap(frame, x - frame.getWidth() / 2.0F, y - frame.getHeight() / 2.0F, paint);
    }

    /** Draws a bar width wide centred on x with its top at y, filled to fraction (0-1) in colour. */
    public void drawBar(Canvas canvas, float x, float y, float width, float fraction, int colour)
    {
        paint.setColor(0xA0000000);
        canvas.drawRect(x - width / 2, y, x + width / 2, y + 5, paint);
        paint.setColor(colour);
        canvas.drawRect(x - width / 2, y, x - width / 2 + width * Math.max(0, Math.min(1, fraction)), y + 5, paint);
    }
}
