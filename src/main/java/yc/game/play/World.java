package yc.game.play;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.contacts.Contact;

import yc.game.actor.Enemy;
import yc.game.entity.Tower;
import yc.game.image.RobotImages;
import yc.game.particle.ParticleSystem;
import yc.game.physics.PhysicsWorld;

/**
 * The level's world: the physics bodies of obstacles, towers and enemies, and the images the
 * actors draw with. Each step, every enemy that touches a tower is destroyed and the tower takes
 * a hit.
 */
public final class World
{
    public RobotImages images;
    public PhysicsWorld physics;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Makes the physics world and the actor images, with no sparks left from before. */
    public void init()
    {
        physics = new PhysicsWorld();
        images = new RobotImages();
        ParticleSystem.clear();
    }

    /** One frame: the physics step, then enemies touching towers are destroyed. */
    public void step()
    {
        physics.step();
        Vector<Object[]> hits = new Vector<>();
        for (Contact contact = physics.world.getContactList(); contact != null; contact = contact.getNext())
        {
            if (!contact.isTouching())
                continue;
            Object a = contact.getFixtureA().getBody().getUserData();
            Object b = contact.getFixtureB().getBody().getUserData();
            if (a instanceof Enemy && b instanceof Tower)
                hits.addElement(new Object[] {a, b});
            else if (b instanceof Enemy && a instanceof Tower)
                hits.addElement(new Object[] {b, a});
        }
        for (int i = 0; i < hits.size(); i++)
        {
            Enemy enemy = (Enemy) hits.elementAt(i)[0];
            Tower tower = (Tower) hits.elementAt(i)[1];
            if (!enemy.isDead() && tower.health > 0)
            {
                enemy.kill();
                tower.hit();
            }
        }
    }

    /** Draws the outline of every active body (the debug overlay). */
    public void draw(Canvas canvas)
    {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF00FF00);
        float s = PhysicsWorld.SCALE;
        for (Body body = physics.world.getBodyList(); body != null; body = body.getNext())
        {
            if (!body.isActive())
                continue;
            Transform transform = body.getTransform();
            for (Fixture fixture = body.getFixtureList(); fixture != null; fixture = fixture.getNext())
            {
                Shape shape = fixture.getShape();
                if (shape.getType() == ShapeType.CIRCLE)
                {
                    Vec2 centre = Transform.mul(transform, ((CircleShape) shape).m_p);
                    canvas.drawCircle(centre.x * s, centre.y * s, shape.m_radius * s, paint);
                }
                else if (shape.getType() == ShapeType.POLYGON)
                {
                    PolygonShape polygon = (PolygonShape) shape;
                    int n = polygon.getVertexCount();
                    for (int i = 0; i < n; i++)
                    {
                        Vec2 from = Transform.mul(transform, polygon.getVertex(i));
                        Vec2 to = Transform.mul(transform, polygon.getVertex((i + 1) % n));
                        canvas.drawLine(from.x * s, from.y * s, to.x * s, to.y * s, paint);
                    }
                }
            }
        }
    }

    /** Removes every body and lets go of the images. */
    public void dispose()
    {
        physics.dispose();
        physics = null;
        images = null;
        ParticleSystem.clear();
    }
}
