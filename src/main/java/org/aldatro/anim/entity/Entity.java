package org.aldatro.anim.entity;

/** Something with a position that a tween can move. */
public interface Entity {
    float getX();

    float getY();

    void setX(float x);

    void setY(float y);
}
