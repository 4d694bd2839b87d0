package org.aldatro.anim.tween;

/** How a tween moves one axis: held at a fixed value, at constant speed to a target, or by an offset each update. */
public enum MotionMode {
    Fixed, Linearity, Offset
}
