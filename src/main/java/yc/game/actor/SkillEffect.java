package yc.game.actor;

import android.graphics.Canvas;

import org.aldatro.a.Timer;

import yc.game.image.RobotImages;
import yc.game.play.GameScreen;
import yc.game.play.SpawnSystem;

/**
 * A skill effect standing on a mode-1 slot for DURATION ms, building it up meanwhile. An enemy
 * that reaches it breaks it early.
 */
public final class SkillEffect extends org.aldatro.a.c.Node
{
    public static final int DURATION = 3000;

    private final RobotImages images;
    private final org.aldatro.a.e.Animation[] frames;
    private final SpawnSystem.Slot slot;
    private final Timer timer = Timer.create();
    private int id;
    private int state = -1;

    /** An effect with frames on slot; it starts with setState(0). */
    public SkillEffect(RobotImages images, org.aldatro.a.e.Animation[] frames, SpawnSystem.Slot slot)
    {
        this.images = images;
        this.frames = frames;
        this.slot = slot;
        setX(slot.getX());
        setY(slot.getY());
        setWidth(slot.getWidth());
        setHeight(slot.getHeight());
        setAnchor(3);
        setZOrder(3);
    }

    /** Sets the id it is registered under. */
    public void setId(int id)
    {
        this.id = id;
    }

    /** The id it is registered under. */
    public int getId()
    {
        return id;
    }

    /** 0 starts the effect on its slot. */
    public void setState(int state)
    {
        this.state = state;
        if (state == 0)
        {
            timer.start();
            slot.addEffect(1);
        }
    }

    /** Stops (true) or restarts the effect's time. */
    public void setPaused(boolean flag)
    {
        if (flag)
            timer.pause();
        else
            timer.resume();
    }

    /** Ends the effect: it leaves its slot and the screen. */
    public void destroy()
    {
        if (state == 0)
            slot.addEffect(-1);
        state = 1;
        if (parent != null)
            parent.removeChild(this);
    }

    @Override
    public void update()
    {
        super.update();
        if (state != 0)
            return;
        if (timer.getTime() >= DURATION
            || GameScreen.getInstance().logic.objectManager.touching(screenX(), screenY(), getWidth() / 2) != null)
        {
            slot.registry().remove(id);
            destroy();
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas)
    {
        if (state == 0)
            images.draw(canvas, frames[(int) (timer.getTime() / 150 % frames.length)], screenX(), screenY());
    }
}
