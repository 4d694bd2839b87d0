package yc.game.level;

import yc.game.data.PathPoint;

/**
 * The path one robot or row walks, first point to last.
 */
public final class RobotPath
{
    public PathPoint[] points;

    /** A path through the given points. */
    public RobotPath(PathPoint[] points)
    {
        this.points = points;
    }
}
