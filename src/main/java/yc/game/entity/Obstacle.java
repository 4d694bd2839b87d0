package yc.game.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import org.jbox2d.dynamics.Body;

/**
 * A fixed obstacle of the level: its image drawn in its box, centred on its position and
 * rotated. Its physics body keeps towers off it.
 */
public final class Obstacle extends org.aldatro.a.c.Node
{
    public ShapeType shape = ShapeType.Box;
    public Body body;
    private final Bitmap image;
    private float rotation;
    private final RectF box = new RectF();

    /** An obstacle showing image, centred on x, y. */
    public Obstacle(Bitmap image, float x, float y)
    {
        this.image = image;
        setX(x);
        setY(y);
        setAnchor(3);
    }

    /** Sets the rotation in degrees. */
    public void setRotation(float rotation)
    {
        this.rotation = rotation;
    }

    /** Rotation in degrees. */
    public float getRotation()
    {
        return rotation;
    }

    /** Sets the style: 1 is a circle, anything else a box. */
    public void setStyle(int style)
    {
        shape = style == 1 ? ShapeType.Circle : ShapeType.Box;
    }

    @Override
    protected void drawOverlay(Canvas canvas)
    {
        canvas.save();
        canvas.rotate(rotation, screenX(), screenY());
        box.set(left(), top(), left() + getWidth(), top() + getHeight());
        canvas.drawBitmap(image, null, box, paint);
        canvas.restore();
    }
}
