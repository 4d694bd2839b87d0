package org.aldatro.anim.tween;

import org.aldatro.anim.entity.Entity;

/**
 * Tween base: start(entity) runs onStart; each step(entity, ms) runs onUpdate with the ms since the
 * last step, and once duration ms have passed, onFinish.
 */
public abstract class Animation {
    protected MotionMode modeX = MotionMode.Offset;
    protected MotionMode modeY = MotionMode.Offset;
    /** Length in ms. */
    protected int duration;
    private long elapsed;
    private boolean finished;

    /** Starts the tween on an entity. */
    public final void start(Entity entity) {
        elapsed = 0;
        finished = false;
        onStart(entity);
    }

    /** Advances the tween by ms; returns whether it has finished. */
    public final boolean step(Entity entity, long ms) {
        if (finished) return true;
        elapsed += ms;
        onUpdate(entity, ms);
        if (elapsed >= duration) {
            finished = true;
            onFinish(entity);
        }
        return finished;
    }

    protected abstract void onStart(Entity entity);

    protected abstract void onUpdate(Entity entity, long ms);

    protected abstract void onFinish(Entity entity);
}
