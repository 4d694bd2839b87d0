package org.aldatro.a.e;

/** State of an animation player. */
public enum PlayState {
    Stopped, Playing, Paused
}
