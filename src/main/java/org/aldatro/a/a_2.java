package org.aldatro.a;

/** Pausable millisecond timer. */
public final class a_2 {
    private long startedAt;
    private long pausedAt = -1;
    private long pausedTotal;
    private boolean running;

    /** A new, stopped timer. */
    public static a_2 a() {
        return new a_2();
    }

    static long now() {
        return android.os.SystemClock.uptimeMillis();
    }

    /** Starts (or restarts) the timer at 0. */
    public void c() {
        startedAt = now();
        pausedTotal = 0;
        pausedAt = -1;
        running = true;
    }

    /** Pauses: f() stands still until e(). */
    public void d() {
        if (running && pausedAt < 0) pausedAt = now();
    }

    /** Resumes after d(). */
    public void e() {
        if (pausedAt >= 0) {
            pausedTotal += now() - pausedAt;
            pausedAt = -1;
        }
    }

    /** Milliseconds run since c(), without the paused time. */
    public long f() {
        if (!running) return 0;
        return (pausedAt >= 0 ? pausedAt : now()) - startedAt - pausedTotal;
    }

    /** Releases the timer; f() reads 0 afterwards. */
    public void g() {
        running = false;
    }
}
