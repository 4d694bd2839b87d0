package yc.game.actor;

import android.graphics.Canvas;

import yc.game.image.RobotImages;
import yc.game.level.RobotConfig;
import yc.game.play.GameScreen;

/**
 * A mode-2 task: a load that rides on the robot carrying it (its partner) and is handed on from
 * robot to robot until one delivers it. A linking robot holds it at most the config's interval.
 */
public final class RobotTask extends Robot
{
    private final RobotImages images;
    private int id;

    /** A task with frames for robot, timed by config. */
    public RobotTask(RobotImages images, org.aldatro.a.e.Animation[] frames, Robot robot, RobotConfig config)
    {
        super(frames, robot.path, config.getSpeed(), config.getCapacity());
        this.images = images;
        this.holdTime = config.getInterval();
        this.partner = robot;
        setZOrder(4);
    }

    /** Sets the id it is registered under. */
    public void setId(int id)
    {
        this.id = id;
    }

    /** Sets the robot carrying it. */
    @Override
    public void setPartner(Robot partner)
    {
        this.partner = partner;
    }

    /** Delivered or dropped: it leaves the registry and the screen. */
    void finish()
    {
        GameScreen.getInstance().logic.slotGroup.registry.remove(id);
        if (parent != null)
            parent.removeChild(this);
    }

    /** Rides on the robot carrying it. */
    @Override
    public void update()
    {
        if (partner != null)
        {
            setX(partner.getX());
            setY(partner.getY() - 30);
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas)
    {
        images.draw(canvas, frames[(int) (timer.getTime() / 150 % frames.length)], screenX(), screenY());
    }
}
