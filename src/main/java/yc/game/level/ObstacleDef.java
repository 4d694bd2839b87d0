package yc.game.level;

import android.graphics.Bitmap;

/**
 * One obstacle of a level: its image, centre, size, rotation in degrees and style (1 circle,
 * otherwise box).
 */
public final class ObstacleDef
{
    public Bitmap image;
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    public int style;
}
