package org.aldatro.a.e;

import android.graphics.Bitmap;

/** Frame set: frames of equal size, each shown for its duration in ms. */
public final class Animation {
    final Bitmap[] frames;
    final int[] durations;

    Animation(Bitmap[] frames, int[] durations) {
        this.frames = frames;
        this.durations = durations;
    }

    /** Number of frames. */
    public int count() {
        return frames.length;
    }

    /** One frame. */
    public Bitmap frame(int index) {
        return frames[index];
    }

    /** Duration of one frame in ms. */
    public int duration(int index) {
        return durations[index];
    }

    /** Total length in ms. */
    public long length() {
        long sum = 0;
        for (int d : durations) sum += d;
        return sum;
    }

    /** The frame shown t ms after the start, looping. */
    public int frameAt(long t) {
        t %= Math.max(1, length());
        int i = 0;
        while (i < durations.length - 1 && t >= durations[i]) t -= durations[i++];
        return i;
    }

    /** Releases the frames. */
    public void dispose() {
        for (Bitmap frame : frames) frame.recycle();
    }
}
