package yc.game.actor.pool;

import java.util.Enumeration;
import java.util.Hashtable;

import yc.game.actor.Enemy;
import yc.game.data.PathPoint;
import yc.game.image.RobotImages;

/**
 * The level's live enemies by id. Lanes create them through createEnemy; they leave when a tower
 * destroys them or when they get through.
 */
public final class ObjectManager
{
    /** Live enemies by id. */
    public final Hashtable<Integer, Enemy> objects = new Hashtable<>();
    private int nextId;
    private boolean paused;

    /**
     * A new enemy walking path with frames, row values (see SpawnRow) and scale times the lane
     * speed; it is kept under the next id. gameMode is the mode of the level that spawns it.
     */
    public Enemy createEnemy(RobotImages images, PathPoint[] path, org.aldatro.a.e.Animation[] frames,
        float[] values, int gameMode, float scale)
    {
        Enemy enemy = new Enemy(this, nextId, images, path, frames, values, scale);
        objects.put(nextId, enemy);
        nextId++;
        enemy.setPaused(paused);
        return enemy;
    }

    /** Forgets the enemy with the given id. */
    public void remove(int id)
    {
        objects.remove(id);
    }

    /** Forgets every enemy. */
    public void clear()
    {
        objects.clear();
    }

    /** Stops (true) or restarts every enemy, and those created from now on. */
    public void setPaused(boolean flag)
    {
        paused = flag;
        Enumeration<Enemy> enemies = objects.elements();
        while (enemies.hasMoreElements())
            enemies.nextElement().setPaused(flag);
    }

    /** Whether no enemy is left. */
    public boolean isCleared()
    {
        return objects.isEmpty();
    }

    /** The first enemy that overlaps a circle of radius r at x, y, or null. */
    public Enemy touching(float x, float y, float r)
    {
        Enumeration<Enemy> enemies = objects.elements();
        while (enemies.hasMoreElements())
        {
            Enemy enemy = enemies.nextElement();
            float dx = enemy.screenX() - x;
            float dy = enemy.screenY() - y;
            float reach = r + enemy.getWidth() / 2;
            if (dx * dx + dy * dy < reach * reach)
                return enemy;
        }
        return null;
    }
}
