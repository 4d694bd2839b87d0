package org.aldatro.core.anim;

/** How a bitmap strip is cut into frames: frame size and each frame's duration in ms. */
public final class AnimationSpec {
    public int frameWidth;
    public int frameHeight;
    public int[] frameDurations;
}
