package yc.game.actor;

import android.graphics.Canvas;

import org.aldatro.a.Timer;

import yc.game.level.RobotPath;
import yc.game.play.GameScreen;

/**
 * A mode-2 robot. Given a task it carries it (its partner) along its path; at the end it links:
 * it holds the partner until a waiting robot takes it over (the level pairs them) or until the
 * partner's hold time runs out, when it delivers it. Either way the leg counts, and it walks
 * back to its start. An enemy that reaches a carrying or linking robot knocks the partner off.
 * With capacity legs done the robot is done and leaves.
 */
public class Robot extends org.aldatro.a.c.Node
{
    /** At the path's start. */
    public static final int IDLE = 0;
    /** Carrying its partner to the path's end. */
    public static final int CARRY = 1;
    /** At the path's end holding its partner. */
    public static final int LINK = 2;
    /** Walking back to the start. */
    public static final int RETURN = 3;

    protected final org.aldatro.a.e.Animation[] frames;
    protected final RobotPath path;
    protected final int speed;
    protected final int capacity;
    /** How long, in ms, a linking robot may hold this one (for tasks). */
    protected int holdTime;
    protected final Timer timer = Timer.create();
    protected Robot partner;
    private RobotTask task;
    private int state;
    private int score;
    private boolean removed;
    private long last;
    private long linkStart;
    /** Distance walked from the path's start. */
    private float travelled;

    /** A robot with frames (0 free, 1 carrying) on path, walking speed pixels a second. */
    public Robot(org.aldatro.a.e.Animation[] frames, RobotPath path, int speed, int capacity)
    {
        this.frames = frames;
        this.path = path;
        this.speed = speed;
        this.capacity = capacity;
        setWidth(48.0F);
        setHeight(48.0F);
        setAnchor(3);
        setZOrder(3);
        timer.start();
        moveTo(0);
    }

    /** Sets the state (IDLE, CARRY, LINK, RETURN); IDLE puts it at its path's start. */
    public void setState(int state)
    {
        this.state = state;
        if (state == IDLE)
        {
            travelled = 0;
            moveTo(0);
        }
    }

    /** Whether it has left the field, its legs done. */
    public boolean isRemoved()
    {
        return removed;
    }

    /** The task it was given and has not finished, or null. */
    public RobotTask getTask()
    {
        return task;
    }

    /** Whether it can take a task: at its start and not done. */
    public boolean isAvailable()
    {
        return state == IDLE && !isDone();
    }

    /** Gives it a task to carry. */
    public void setTask(RobotTask task)
    {
        this.task = task;
        task.setPartner(this);
        setPartner(task);
    }

    /** Stops (true) or restarts walking. */
    public void setPaused(boolean flag)
    {
        if (flag)
            timer.pause();
        else
            timer.resume();
    }

    /** Back to the start with no legs done and nothing held, on the field again. */
    public void reset()
    {
        if (partner != null && partner.parent != null)
            partner.parent.removeChild(partner);
        partner = null;
        task = null;
        score = 0;
        if (removed)
        {
            removed = false;
            GameScreen.getInstance().addActor(this);
        }
        setState(IDLE);
    }

    /** Whether it waits at its start, free, for a partner to take over. */
    public boolean isWaitingToPair()
    {
        return state == IDLE && partner == null && task == null && !isDone() && !removed;
    }

    /** Whether it holds a partner at its path's end. */
    public boolean isLinking()
    {
        return state == LINK && partner != null;
    }

    /** What it carries (a robot's task) or who carries it (a task's robot), or null. */
    public Robot getPartner()
    {
        return partner;
    }

    /**
     * Sets the partner. A free robot given one starts carrying it; a linking robot that loses
     * its partner has its leg done and walks back.
     */
    public void setPartner(Robot partner)
    {
        this.partner = partner;
        if (state == IDLE && partner != null)
        {
            state = CARRY;
        }
        else if (state == LINK && partner == null)
        {
            score++;
            state = RETURN;
        }
    }

    /** Whether its capacity of legs is done. */
    public boolean isDone()
    {
        return score >= capacity;
    }

    /** Legs done. */
    public int getScore()
    {
        return score;
    }

    /** Puts the robot at distance along its path. */
    private void moveTo(float distance)
    {
        float left = distance;
        for (int i = 0; i < path.points.length - 1; i++)
        {
            float dx = path.points[i + 1].x - path.points[i].x;
            float dy = path.points[i + 1].y - path.points[i].y;
            float length = (float) Math.sqrt(dx * dx + dy * dy);
            if (left <= length)
            {
                setX(path.points[i].x + dx * left / length);
                setY(path.points[i].y + dy * left / length);
                return;
            }
            left -= length;
        }
        setX(path.points[path.points.length - 1].x);
        setY(path.points[path.points.length - 1].y);
    }

    /** Length of the path. */
    private float length()
    {
        float sum = 0;
        for (int i = 0; i < path.points.length - 1; i++)
        {
            float dx = path.points[i + 1].x - path.points[i].x;
            float dy = path.points[i + 1].y - path.points[i].y;
            sum += (float) Math.sqrt(dx * dx + dy * dy);
        }
        return sum;
    }

    /** Drops what it holds: the partner leaves without counting. */
    private void drop()
    {
        ((RobotTask) partner).finish();
        partner = null;
        task = null;
        state = RETURN;
    }

    @Override
    public void update()
    {
        super.update();
        long now = timer.getTime();
        float step = speed * (now - last) / 1000.0F;
        last = now;
        if (state == CARRY || state == LINK)
        {
            if (GameScreen.getInstance().logic.objectManager.touching(screenX(), screenY(), getWidth() / 2) != null)
            {
                drop();
                return;
            }
        }
        if (state == IDLE)
        {
            if (isDone() && !removed)
            {
                removed = true;
                if (parent != null)
                    parent.removeChild(this);
            }
        }
        else if (state == CARRY)
        {
            travelled = Math.min(length(), travelled + step);
            moveTo(travelled);
            if (travelled >= length())
            {
                state = LINK;
                linkStart = now;
            }
        }
        else if (state == LINK)
        {
            if (now - linkStart >= partner.holdTime)
            {
                // nobody took it over: delivered here
                ((RobotTask) partner).finish();
                partner = null;
                task = null;
                score++;
                state = RETURN;
            }
        }
        else if (state == RETURN)
        {
            travelled = Math.max(0, travelled - step);
            moveTo(travelled);
            if (travelled <= 0)
            {
                task = null;
                state = IDLE;
            }
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas)
    {
        GameScreen.getInstance().world.images.draw(canvas, frames[partner != null ? 1 : 0], screenX(), screenY());
        GameScreen.getInstance().world.images.drawBar(canvas, screenX(), top() + getHeight(), getWidth(),
            (float) score / capacity, 0xFF40FF40);
    }
}
