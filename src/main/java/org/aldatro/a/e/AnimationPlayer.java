package org.aldatro.a.e;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Animation player: plays a frame set, looping or once, on its own pausable timer. */
public final class AnimationPlayer {
    private Animation frames;
    private final org.aldatro.a.Timer timer = org.aldatro.a.Timer.create();
    private PlayState state = PlayState.Stopped;
    private boolean once;
    private boolean triggered;
    private boolean triggerSeen;

    /** Sets the frame set. */
    public void setAnimation(Animation frames) {
        this.frames = frames;
    }

    /** Plays from the first frame. */
    public void play() {
        timer.start();
        state = PlayState.Playing;
        triggered = false;
        triggerSeen = false;
    }

    /** Back to the first frame, stopped. */
    public void stop() {
        timer.release();
        state = PlayState.Stopped;
        triggered = false;
        triggerSeen = false;
    }

    /** true: play once and stop on the last frame; false: loop. */
    public void setOnce(boolean once) {
        this.once = once;
    }

    /** Rewinds to the first frame, keeping the state. */
    public void rewind() {
        boolean paused = state == PlayState.Paused;
        timer.start();
        if (paused) timer.pause();
        triggered = false;
        triggerSeen = false;
    }

    private long elapsed() {
        return timer.getTime();
    }

    private int index() {
        if (frames == null) return 0;
        long t = elapsed();
        if (once && t >= frames.length()) return frames.count() - 1;
        return frames.frameAt(t);
    }

    /** Draws the current frame centred on x, y. */
    public void draw(Canvas canvas, Paint paint, int x, int y) {
        if (frames == null) return;
        Bitmap frame = frames.frame(index());
        canvas.drawBitmap(frame, x - frame.getWidth() / 2f, y - frame.getHeight() / 2f, paint);
    }

    /** Whether a once-played animation has run through its last frame. */
    public boolean isFinished() {
        return once && state != PlayState.Stopped && frames != null && elapsed() >= frames.length();
    }

    /** Whether the trigger frame (the last one) has been reached and not yet cleared with clearTrigger(). */
    public boolean isTriggered() {
        if (!triggerSeen && frames != null && state != PlayState.Stopped && index() == frames.count() - 1) {
            triggerSeen = true;
            triggered = true;
        }
        return triggered;
    }

    /** Clears the trigger. */
    public void clearTrigger() {
        triggered = false;
    }

    /** Current state. */
    public PlayState getState() {
        return state;
    }

    /** Pauses. */
    public void pause() {
        if (state == PlayState.Playing) {
            timer.pause();
            state = PlayState.Paused;
        }
    }

    /** Resumes after a pause. */
    public void resume() {
        if (state == PlayState.Paused) {
            timer.resume();
            state = PlayState.Playing;
        }
    }
}
