package org.aldatro.a.e;

/** State of an animation player. */
public enum b {
    Stopped, Playing, Paused
}
