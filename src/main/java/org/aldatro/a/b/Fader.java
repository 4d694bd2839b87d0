package org.aldatro.a.b;

import org.aldatro.a.Engine;

/** Fader: a full-screen layer whose alpha runs from its start alpha to 0 (FadeOut) or from 0 to it (FadeIn). */
public class Fader extends Layer {
    /** Length of one fade in ms. */
    public static final int DURATION = 500;
    private FadeMode mode;
    private int fullAlpha = 255;
    private long startedAt = -1;
    private boolean done;

    public Fader(FadeMode mode) {
        this.mode = mode;
    }

    /** Alpha when fully covered. */
    @Override
    public void setBackgroundAlpha(int alpha) {
        fullAlpha = alpha;
        super.setBackgroundAlpha(mode == FadeMode.FadeIn ? 0 : alpha);
    }

    /** Starts the fade now. */
    public void start() {
        startedAt = Engine.getInstance().clock.getTime();
        done = false;
        update();
    }

    /** Sets the direction and starts again. */
    public void start(FadeMode mode) {
        this.mode = mode;
        start();
    }

    /** Whether the fade has run to its end. */
    public boolean isDone() {
        return done;
    }

    /** Moves the alpha on with the engine clock. */
    @Override
    public void update() {
        super.update();
        if (startedAt < 0) return;
        long t = Math.min(DURATION, Engine.getInstance().clock.getTime() - startedAt);
        int part = (int) (fullAlpha * t / DURATION);
        super.setBackgroundAlpha(mode == FadeMode.FadeIn ? part : fullAlpha - part);
        done = t >= DURATION;
    }
}
