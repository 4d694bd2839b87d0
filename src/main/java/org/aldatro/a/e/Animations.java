package org.aldatro.a.e;

import android.graphics.Bitmap;

import org.aldatro.a.Engine;
import org.aldatro.core.anim.AnimationSpec;

/** Frame set loader: set N, index i is the asset frames/N/i.png. */
public final class Animations {
    private static int frameMs = 1000 / 30;

    /** Sets the animation rate, in frames per second, of the sets loaded from then on. */
    public static void setFrameRate(int fps) {
        frameMs = 1000 / fps;
    }

    /** Loads frame set index of set. */
    public static Animation fromResource(int set, int index) {
        return new Animation(new Bitmap[] {Engine.loadBitmap(null, "frames/" + set + "/" + index + ".png")}, new int[] {frameMs});
    }

    /** Cuts a strip into frames of spec's size, one per entry of spec.frameDurations, left to right. */
    public static Animation fromBitmap(Bitmap strip, AnimationSpec spec) {
        Bitmap[] frames = new Bitmap[spec.frameDurations.length];
        int across = Math.max(1, strip.getWidth() / spec.frameWidth);
        for (int i = 0; i < frames.length; i++) {
            frames[i] = Bitmap.createBitmap(strip, (i % across) * spec.frameWidth,
                    (i / across) * spec.frameHeight, spec.frameWidth, spec.frameHeight);
        }
        return new Animation(frames, spec.frameDurations.clone());
    }
}
