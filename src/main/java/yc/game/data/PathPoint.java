package yc.game.data;

/**
 * One point of a lane or robot path, in logical screen coordinates.
 */
public final class PathPoint
{
    public float x;
    public float y;

    /** A point at x, y. */
    public PathPoint(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
}
