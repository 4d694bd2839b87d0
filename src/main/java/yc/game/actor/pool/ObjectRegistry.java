package yc.game.actor.pool;

import java.util.Hashtable;

/**
 * Live actors of a kind by id: the skill effects of mode 1, the robot tasks of mode 2.
 */
public final class ObjectRegistry
{
    /** Live actors by id. */
    public final Hashtable<Integer, Object> objects = new Hashtable<>();
    /** The id the next actor gets. */
    public int nextId;

    /** Forgets the actor with the given id. */
    public void remove(int id)
    {
        objects.remove(id);
    }

    /** Forgets every actor; ids start again from 0. */
    public void clear()
    {
        objects.clear();
        nextId = 0;
    }
}
