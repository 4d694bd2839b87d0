package org.aldatro.a.b;

import org.aldatro.a.b_2;

/** Fader: a full-screen layer whose alpha runs from its start alpha to 0 (FadeOut) or from 0 to it (FadeIn). */
public class a extends c {
    /** Length of one fade in ms. */
    public static final int DURATION = 500;
    private b mode;
    private int fullAlpha = 255;
    private long startedAt = -1;
    private boolean done;

    public a(b mode) {
        this.mode = mode;
    }

    /** Alpha when fully covered. */
    @Override
    public void b(int alpha) {
        fullAlpha = alpha;
        super.b(mode == b.FadeIn ? 0 : alpha);
    }

    /** Starts the fade now. */
    public void a() {
        startedAt = b_2.f().z.f();
        done = false;
        b();
    }

    /** Sets the direction and starts again. */
    public void a(b mode) {
        this.mode = mode;
        a();
    }

    /** Whether the fade has run to its end. */
    public boolean c() {
        return done;
    }

    /** Moves the alpha on with the engine clock. */
    @Override
    public void b() {
        super.b();
        if (startedAt < 0) return;
        long t = Math.min(DURATION, b_2.f().z.f() - startedAt);
        int part = (int) (fullAlpha * t / DURATION);
        super.b(mode == b.FadeIn ? part : fullAlpha - part);
        done = t >= DURATION;
    }
}
