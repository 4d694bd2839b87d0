package org.aldatro.a;

/** Pausable millisecond timer. */
public final class Timer {
    private long startedAt;
    private long pausedAt = -1;
    private long pausedTotal;
    private boolean running;

    /** A new, stopped timer. */
    public static Timer create() {
        return new Timer();
    }

    static long now() {
        return android.os.SystemClock.uptimeMillis();
    }

    /** Starts (or restarts) the timer at 0. */
    public void start() {
        startedAt = now();
        pausedTotal = 0;
        pausedAt = -1;
        running = true;
    }

    /** Pauses: getTime() stands still until resume(). */
    public void pause() {
        if (running && pausedAt < 0) pausedAt = now();
    }

    /** Resumes after pause(). */
    public void resume() {
        if (pausedAt >= 0) {
            pausedTotal += now() - pausedAt;
            pausedAt = -1;
        }
    }

    /** Milliseconds run since start(), without the paused time. */
    public long getTime() {
        if (!running) return 0;
        return (pausedAt >= 0 ? pausedAt : now()) - startedAt - pausedTotal;
    }

    /** Releases the timer; getTime() reads 0 afterwards. */
    public void release() {
        running = false;
    }
}
