package yc.game.actor;

import android.graphics.Canvas;

import org.aldatro.a.Timer;

import yc.game.image.RobotImages;
import yc.game.play.GameScreen;

/**
 * A mode-4 item: once activated it charges one step every config[2] ms while no enemy stands on
 * it, and is finished after STEPS steps per card. Its card shows the level it was given.
 */
public final class ItemLane extends org.aldatro.a.c.Node
{
    /** Charge steps per card (level). */
    public static final int STEPS = 5;

    /** Whether it is fully charged. */
    public boolean finished;

    private final RobotImages images;
    private final org.aldatro.a.e.Animation[] cards;
    private final int stepTime;
    private final Timer timer = Timer.create();
    private boolean paused;
    private boolean active;
    private float progress;
    private int level;
    private long last;

    /**
     * An item showing cards at config {x, y, ms per step}; gameMode and type are the level's
     * mode and the item's type, whose frames cards already are.
     */
    public ItemLane(RobotImages images, org.aldatro.a.e.Animation[] cards, int[] config, int gameMode, int type)
    {
        this.images = images;
        this.cards = cards;
        this.stepTime = config[2];
        setX(config[0]);
        setY(config[1]);
        setWidth(50.0F);
        setHeight(50.0F);
        setAnchor(3);
        setZOrder(1);
    }

    /** Starts charging from nothing. */
    public void activate()
    {
        active = true;
        finished = false;
        progress = 0;
        level = 0;
        timer.start();
        last = 0;
        if (paused)
            timer.pause();
    }

    /** Stops (true) or restarts charging. */
    public void setPaused(boolean flag)
    {
        paused = flag;
        if (flag)
            timer.pause();
        else
            timer.resume();
    }

    /** Stops and leaves the screen. */
    public void dispose()
    {
        active = false;
        if (parent != null)
            parent.removeChild(this);
    }

    /** Charge steps still missing. */
    public int getCount()
    {
        return (int) Math.ceil(cards.length * STEPS - progress);
    }

    /** Charge steps done (fractions included). */
    public float getProgress()
    {
        return progress;
    }

    /** Sets the level, the card shown. */
    public void setLevel(int level)
    {
        this.level = Math.min(level, cards.length - 1);
    }

    @Override
    public void update()
    {
        super.update();
        long now = timer.getTime();
        long elapsed = now - last;
        last = now;
        if (!active || finished)
            return;
        if (GameScreen.getInstance().logic.objectManager.touching(screenX(), screenY(), getWidth() / 2) != null)
            return;
        progress = Math.min(cards.length * STEPS, progress + (float) elapsed / stepTime);
        if (progress >= cards.length * STEPS)
            finished = true;
    }

    @Override
    protected void drawOverlay(Canvas canvas)
    {
        images.draw(canvas, cards[level], screenX(), screenY());
        images.drawBar(canvas, screenX(), top() + getHeight(), getWidth(), progress / (cards.length * STEPS), 0xFFFFD040);
    }
}
