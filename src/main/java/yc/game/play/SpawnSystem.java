package yc.game.play;

import android.graphics.Canvas;

import org.aldatro.a.Timer;

import yc.game.actor.pool.ObjectRegistry;
import yc.game.data.PathPoint;

/**
 * Mode 1: one slot at the end of each lane. Skill effects placed on a slot build it up; once
 * built (ready) its lane stops spawning, and with every slot ready the level is won.
 */
public final class SpawnSystem
{
    /** Effect time, in ms, a slot needs to be ready. */
    public static final int BUILD_TIME = 6000;

    /** The end of one lane, built up while skill effects stand on it. */
    public final class Slot extends org.aldatro.a.c.Node
    {
        private final Timer timer = Timer.create();
        private long last;
        private long built;
        private int effects;

        Slot(PathPoint end)
        {
            setX(end.x);
            setY(end.y);
            setWidth(48.0F);
            setHeight(48.0F);
            setAnchor(3);
            setZOrder(1);
            timer.start();
        }

        /** Whether the slot is built. */
        public boolean isReady()
        {
            return built >= BUILD_TIME;
        }

        /** Stops (true) or restarts building. */
        public void setPaused(boolean flag)
        {
            if (flag)
                timer.pause();
            else
                timer.resume();
        }

        /** Back to not built. */
        public void reset()
        {
            built = 0;
        }

        /** One more (1) or one fewer (-1) effect stands on the slot. */
        public void addEffect(int change)
        {
            effects += change;
        }

        /** The registry its effects are kept in. */
        public ObjectRegistry registry()
        {
            return registry;
        }

        @Override
        public void update()
        {
            super.update();
            long now = timer.getTime();
            if (effects > 0 && !isReady())
                built = Math.min(BUILD_TIME, built + now - last);
            last = now;
        }

        @Override
        protected void drawOverlay(Canvas canvas)
        {
            game.world.images.draw(canvas, slotFrames[isReady() ? 1 : 0], screenX(), screenY());
            game.world.images.drawBar(canvas, screenX(), top() + getHeight(), getWidth(), (float) built / BUILD_TIME, 0xFF40C0FF);
        }
    }

    public Slot[] slots;
    public ObjectRegistry registry;
    public org.aldatro.a.e.Animation[] slotFrames;
    public org.aldatro.a.e.Animation[] effectFrames;
    public GameScreen game;

    /** Loads the slot (set 71) and effect (set 72) frames and puts a slot at each lane's end. */
    public SpawnSystem(GameScreen game)
    {
        this.game = game;
        this.registry = new ObjectRegistry();
        this.slotFrames = new org.aldatro.a.e.Animation[2];
        for (int i = 0; i < this.slotFrames.length; i++)
            this.slotFrames[i] = org.aldatro.a.e.Animations.fromResource(71, i);
        this.effectFrames = new org.aldatro.a.e.Animation[3];
        for (int i = 0; i < this.effectFrames.length; i++)
            this.effectFrames[i] = org.aldatro.a.e.Animations.fromResource(72, i);
        this.slots = new Slot[game.level.laneConfig.laneCount];
        for (int i = 0; i < this.slots.length; i++)
        {
            PathPoint[] path = game.level.laneConfig.lanePaths[i];
            this.slots[i] = new Slot(path[path.length - 1]);
            game.addActor(this.slots[i]);
        }
    }
}
