package yc.game.actor;

import android.graphics.Canvas;

import org.aldatro.a.Timer;

import yc.game.level.RobotPath;
import yc.game.play.GameScreen;

/**
 * A mode-3 row: it walks its path at speed, resting interval ms at each point, and is done at
 * the end. An enemy that reaches it first makes it lost.
 */
public final class RowActor extends org.aldatro.a.c.Node
{
    /** Walking or resting. */
    public static final int WALKING = 0;
    /** Reached the end. */
    public static final int DONE = 1;
    /** Caught by an enemy. */
    public static final int LOST = 2;

    private final org.aldatro.a.e.Animation[] cards;
    private final RobotPath path;
    private final int speed;
    private final int interval;
    private final Timer timer = Timer.create();
    private boolean paused;
    private int state = -1;
    private int next;
    private long last;
    private long restUntil;

    /** A row showing cards (0 walking, 1 done, 2 lost) on path; it starts with setState(0). */
    public RowActor(org.aldatro.a.e.Animation[] cards, RobotPath path, int speed, int interval)
    {
        this.cards = cards;
        this.path = path;
        this.speed = speed;
        this.interval = interval;
        setWidth(48.0F);
        setHeight(48.0F);
        setAnchor(3);
        setZOrder(3);
    }

    /** Sets the state; WALKING starts from the path's first point. */
    public void setState(int state)
    {
        this.state = state;
        if (state == WALKING)
        {
            next = 1;
            setX(path.points[0].x);
            setY(path.points[0].y);
            timer.start();
            last = 0;
            restUntil = interval;
            if (paused)
                timer.pause();
        }
    }

    /** Whether it reached the end. */
    public boolean isDone()
    {
        return state == DONE;
    }

    /** Whether an enemy caught it. */
    public boolean isLost()
    {
        return state == LOST;
    }

    /** Stops (true) or restarts walking. */
    public void setPaused(boolean flag)
    {
        paused = flag;
        if (flag)
            timer.pause();
        else
            timer.resume();
    }

    /** Walks again from the start. */
    public void reset()
    {
        setState(WALKING);
    }

    @Override
    public void update()
    {
        super.update();
        if (state != WALKING)
            return;
        long now = timer.getTime();
        if (GameScreen.getInstance().logic.objectManager.touching(screenX(), screenY(), getWidth() / 2) != null)
        {
            state = LOST;
            return;
        }
        float move = now >= restUntil ? speed * (now - Math.max(last, restUntil)) / 1000.0F : 0;
        last = now;
        if (move <= 0)
            return;
        float dx = path.points[next].x - getX();
        float dy = path.points[next].y - getY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance <= move)
        {
            setX(path.points[next].x);
            setY(path.points[next].y);
            next++;
            restUntil = now + interval;
            if (next >= path.points.length)
                state = DONE;
        }
        else
        {
            setX(getX() + dx / distance * move);
            setY(getY() + dy / distance * move);
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas)
    {
        if (state >= 0)
            GameScreen.getInstance().world.images.draw(canvas, cards[state], screenX(), screenY());
    }
}
