package yc.game.entity;

/**
 * Shape of an obstacle's body.
 */
public enum ShapeType
{
    Circle, Box
}
