package yc.game.level;

/**
 * A level's robot set-up: how many, their paths, speed (pixels per second), capacity and
 * interval (ms). The level holds two: robotSetup for the mode-2 robots and robotConfig for their
 * tasks and for the mode-3 rows.
 */
public final class RobotConfig
{
    public RobotPath[] paths;
    private final int count;
    private final int speed;
    private final int capacity;
    private final int interval;

    /** A set-up of count robots on paths. */
    public RobotConfig(int count, RobotPath[] paths, int speed, int capacity, int interval)
    {
        this.count = count;
        this.paths = paths;
        this.speed = speed;
        this.capacity = capacity;
        this.interval = interval;
    }

    /** Number of robots (paths has at least this many entries). */
    public int getCount()
    {
        return count;
    }

    /** Walking speed in pixels per second. */
    public int getSpeed()
    {
        return speed;
    }

    /** Legs a robot must finish to be done. */
    public int getCapacity()
    {
        return capacity;
    }

    /** Wait in ms: a row's rest at each point, a task's hold at a path end. */
    public int getInterval()
    {
        return interval;
    }
}
