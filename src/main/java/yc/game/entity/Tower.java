package yc.game.entity;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.jbox2d.dynamics.Body;

import yc.game.physics.PhysicsWorld;
import yc.game.play.GameScreen;

/**
 * A tower the player placed on the play field. Each enemy it touches is destroyed and costs it
 * one health; at none it leaves the screen.
 */
public final class Tower extends org.aldatro.a.c.Node
{
    private static final int[] colours = {0xFF3A7BD5, 0xFF2EAD4B, 0xFFE0A020, 0xFF9B59B6};

    public Body body;
    public int health;
    public int maxHealth;
    private final int kind;

    /** A tower of kind 0-3 (the tool that placed it) centred on x, y, size across. */
    public Tower(int kind, float x, float y, float size, int maxHealth, Body body)
    {
        this.kind = kind;
        this.maxHealth = maxHealth;
        this.health = maxHealth;
        this.body = body;
        body.setUserData(this);
        setX(x);
        setY(y);
        setWidth(size);
        setHeight(size);
        setAnchor(3);
    }

    /** Collision category of the tower's body. */
    public int getCategory()
    {
        return PhysicsWorld.TOWER << kind;
    }

    /** Takes one hit; at no health the tower leaves the screen and its body goes to be destroyed. */
    public void hit()
    {
        health--;
        if (health <= 0 && parent != null)
        {
            parent.removeChild(this);
            GameScreen.getInstance().pendingActors.addElement(body);
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas)
    {
        float r = getWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colours[kind]);
        canvas.drawCircle(screenX(), screenY(), r - 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFFFFFFFF);
        canvas.drawArc(screenX() - r + 1, screenY() - r + 1, screenX() + r - 1, screenY() + r - 1, -90,
            360.0F * health / maxHealth, false, paint);
        paint.setStrokeWidth(0);
    }
}
