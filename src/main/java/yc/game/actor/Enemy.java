package yc.game.actor;

import android.graphics.Canvas;

import org.aldatro.a.Timer;
import org.jbox2d.dynamics.Body;

import yc.game.actor.pool.ObjectManager;
import yc.game.data.PathPoint;
import yc.game.image.RobotImages;
import yc.game.particle.ParticleSystem;
import yc.game.physics.PhysicsWorld;
import yc.game.play.GameScreen;

/**
 * An enemy walking its lane's path at the lane's speed. A tower that touches it destroys it; at
 * the path's end it takes its energy from the play field and leaves.
 */
public final class Enemy extends org.aldatro.a.c.Node
{
    private final ObjectManager manager;
    private final int id;
    private final RobotImages images;
    private final PathPoint[] path;
    private final org.aldatro.a.e.Animation[] frames;
    private final float[] values;
    private final float speed;
    private final Body body;
    private final Timer timer = Timer.create();
    private long last;
    private int next = 1;
    private boolean dead;

    /**
     * An enemy of manager under id at the start of path; values are its row values ([0] energy
     * it takes, [1] radius) and scale the factor on the lane speed.
     */
    public Enemy(ObjectManager manager, int id, RobotImages images, PathPoint[] path,
        org.aldatro.a.e.Animation[] frames, float[] values, float scale)
    {
        this.manager = manager;
        this.id = id;
        this.images = images;
        this.path = path;
        this.frames = frames;
        this.values = values;
        GameScreen game = GameScreen.getInstance();
        this.speed = game.logic.laneSpeed * scale;
        setX(path[0].x);
        setY(path[0].y);
        setWidth(values[1] * 2);
        setHeight(values[1] * 2);
        setAnchor(3);
        setZOrder(2);
        body = game.world.physics.createCircle(path[0].x, path[0].y, values[1], 0.0F, 1.0F, 0.0F);
        body.setUserData(this);
        PhysicsWorld.activate(body, PhysicsWorld.ENEMY);
        timer.start();
    }

    /** The enemy's id in its manager. */
    public int getId()
    {
        return id;
    }

    /** Stops (true) or restarts walking. */
    public void setPaused(boolean flag)
    {
        if (flag)
            timer.pause();
        else
            timer.resume();
    }

    /** Destroyed by a tower: sparks, and it leaves the manager and the screen. */
    public void kill()
    {
        ParticleSystem.spawn(screenX(), screenY(), 0xFFD040);
        manager.remove(id);
        destroy();
    }

    /** Leaves the screen; its body goes to be destroyed after the world's step. Runs once. */
    public void destroy()
    {
        if (dead)
            return;
        dead = true;
        if (parent != null)
            parent.removeChild(this);
        GameScreen.getInstance().pendingActors.addElement(body);
    }

    /** Whether the enemy has been destroyed. */
    public boolean isDead()
    {
        return dead;
    }

    @Override
    public void update()
    {
        super.update();
        if (dead)
            return;
        long now = timer.getTime();
        float move = speed * (now - last) / 1000.0F;
        last = now;
        float x = getX();
        float y = getY();
        while (move > 0 && next < path.length)
        {
            float dx = path[next].x - x;
            float dy = path[next].y - y;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            if (distance <= move)
            {
                x = path[next].x;
                y = path[next].y;
                move -= distance;
                next++;
            }
            else
            {
                x += dx / distance * move;
                y += dy / distance * move;
                move = 0;
            }
        }
        setX(x);
        setY(y);
        PhysicsWorld.moveTo(body, x, y);
        if (next >= path.length)
        {
            // Got through: the energy goes after the enemy has left, since losing may follow; the
            // screen keeps it while the shield locks input.
            manager.remove(id);
            destroy();
            GameScreen game = GameScreen.getInstance();
            game.setEnergy((int) (game.playField.energy.values[1] - values[0]));
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas)
    {
        images.draw(canvas, frames[(int) (timer.getTime() / 200 % frames.length)], screenX(), screenY());
    }
}
