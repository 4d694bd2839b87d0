package org.aldatro.a.b;

/** Fade direction: FadeIn covers the screen with the colour, FadeOut uncovers it. */
public enum FadeMode {
    FadeIn, FadeOut
}
