package org.aldatro.a.e;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Animation player: plays a frame set, looping or once, on its own pausable timer. */
public final class a {
    private e frames;
    private final org.aldatro.a.a_2 timer = org.aldatro.a.a_2.a();
    private b state = b.Stopped;
    private boolean once;
    private boolean triggered;
    private boolean triggerSeen;

    /** Sets the frame set. */
    public void a(e frames) {
        this.frames = frames;
    }

    /** Plays from the first frame. */
    public void g() {
        timer.c();
        state = b.Playing;
        triggered = false;
        triggerSeen = false;
    }

    /** Back to the first frame, stopped. */
    public void e() {
        timer.g();
        state = b.Stopped;
        triggered = false;
        triggerSeen = false;
    }

    /** true: play once and stop on the last frame; false: loop. */
    public void a(boolean once) {
        this.once = once;
    }

    /** Rewinds to the first frame, keeping the state. */
    public void j() {
        boolean paused = state == b.Paused;
        timer.c();
        if (paused) timer.d();
        triggered = false;
        triggerSeen = false;
    }

    private long elapsed() {
        return timer.f();
    }

    private int index() {
        if (frames == null) return 0;
        long t = elapsed();
        if (once && t >= frames.length()) return frames.count() - 1;
        return frames.frameAt(t);
    }

    /** Draws the current frame centred on x, y. */
    public void a(Canvas canvas, Paint paint, int x, int y) {
        if (frames == null) return;
        Bitmap frame = frames.frame(index());
        canvas.drawBitmap(frame, x - frame.getWidth() / 2f, y - frame.getHeight() / 2f, paint);
    }

    /** Whether a once-played animation has run through its last frame. */
    public boolean b() {
        return once && state != b.Stopped && frames != null && elapsed() >= frames.length();
    }

    /** Whether the trigger frame (the last one) has been reached and not yet cleared with d(). */
    public boolean c() {
        if (!triggerSeen && frames != null && state != b.Stopped && index() == frames.count() - 1) {
            triggerSeen = true;
            triggered = true;
        }
        return triggered;
    }

    /** Clears the trigger. */
    public void d() {
        triggered = false;
    }

    /** Current state. */
    public b f() {
        return state;
    }

    /** Pauses. */
    public void h() {
        if (state == b.Playing) {
            timer.d();
            state = b.Paused;
        }
    }

    /** Resumes after a pause. */
    public void i() {
        if (state == b.Paused) {
            timer.e();
            state = b.Playing;
        }
    }
}
