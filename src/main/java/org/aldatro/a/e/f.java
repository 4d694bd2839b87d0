package org.aldatro.a.e;

import android.graphics.Bitmap;

import org.aldatro.a.b_2;
import org.aldatro.core.anim.AnimationSpec;

/** Frame set loader: set N, index i is the asset frames/N/i.png. */
public final class f {
    private static int frameMs = 1000 / 30;

    /** Sets the animation rate, in frames per second, of the sets loaded from then on. */
    public static void a(int fps) {
        frameMs = 1000 / fps;
    }

    /** Loads frame set index of set. */
    public static e a(int set, int index) {
        return new e(new Bitmap[] {b_2.a(null, "frames/" + set + "/" + index + ".png")}, new int[] {frameMs});
    }

    /** Cuts a strip into frames of spec's size, one per entry of spec.frameDurations, left to right. */
    public static e fromBitmap(Bitmap strip, AnimationSpec spec) {
        Bitmap[] frames = new Bitmap[spec.frameDurations.length];
        int across = Math.max(1, strip.getWidth() / spec.frameWidth);
        for (int i = 0; i < frames.length; i++) {
            frames[i] = Bitmap.createBitmap(strip, (i % across) * spec.frameWidth,
                    (i / across) * spec.frameHeight, spec.frameWidth, spec.frameHeight);
        }
        return new e(frames, spec.frameDurations.clone());
    }
}
