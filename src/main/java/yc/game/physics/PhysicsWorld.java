package yc.game.physics;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

/**
 * The level's JBox2D world, without gravity. It only finds overlaps: every fixture is a sensor.
 * Positions are given in logical screen pixels (SCALE pixels a metre) and rotations in degrees.
 * Bodies are made inactive and enter the world through activate().
 */
public final class PhysicsWorld
{
    /** Pixels per metre. */
    public static final float SCALE = 30.0F;
    /** Collision category of enemies. */
    public static final int ENEMY = 0x0001;
    /** Collision category of obstacles (they touch nothing, but block tower placing). */
    public static final int OBSTACLE = 0x0002;
    /** Collision category of the first tower kind; kind k is TOWER << k. */
    public static final int TOWER = 0x0004;

    /** The JBox2D world itself. */
    public final World world = new World(new Vec2(0.0F, 0.0F));

    /**
     * A circle body of radius r centred on x, y. Density 0 makes it static, more makes it
     * dynamic (moved by its owner).
     */
    public Body createCircle(float x, float y, float r, float rotation, float density, float friction)
    {
        CircleShape shape = new CircleShape();
        shape.m_radius = r / SCALE;
        return create(shape, x, y, rotation, density, friction);
    }

    /** A box body of half width hw and half height hh centred on x, y; density as createCircle. */
    public Body createBox(float x, float y, float hw, float hh, float rotation, float density, float friction)
    {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(hw / SCALE, hh / SCALE);
        return create(shape, x, y, rotation, density, friction);
    }

    private Body create(Shape shape, float x, float y, float rotation, float density, float friction)
    {
        BodyDef def = new BodyDef();
        def.type = density > 0.0F ? BodyType.DYNAMIC : BodyType.STATIC;
        def.position.set(x / SCALE, y / SCALE);
        def.angle = (float) Math.toRadians(rotation);
        def.allowSleep = false;
        def.active = false;
        Body body = world.createBody(def);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = density;
        fixture.friction = friction;
        fixture.isSensor = true;
        fixture.filter.categoryBits = OBSTACLE;
        fixture.filter.maskBits = 0;
        body.createFixture(fixture);
        return body;
    }

    /** Removes a body from the world. */
    public void destroyBody(Body body)
    {
        world.destroyBody(body);
    }

    /**
     * Puts a body into the world under a collision category: enemies meet towers, towers meet
     * enemies, obstacles meet nothing.
     */
    public static void activate(Body body, int category)
    {
        Filter filter = new Filter();
        filter.categoryBits = category;
        if (category == ENEMY)
            filter.maskBits = 0xFFFF & ~(ENEMY | OBSTACLE);
        else if (category == OBSTACLE)
            filter.maskBits = 0;
        else
            filter.maskBits = ENEMY;
        for (Fixture f = body.getFixtureList(); f != null; f = f.getNext())
            f.setFilterData(filter);
        body.setActive(true);
    }

    /** Moves a body's centre to x, y (pixels). */
    public static void moveTo(Body body, float x, float y)
    {
        body.setTransform(new Vec2(x / SCALE, y / SCALE), body.getAngle());
    }

    /** Advances the world one frame (1/30 s), updating which fixtures touch. */
    public void step()
    {
        world.step(1.0F / 30.0F, 8, 3);
    }

    /** Removes every body. */
    public void dispose()
    {
        Body body = world.getBodyList();
        while (body != null)
        {
            Body next = body.getNext();
            world.destroyBody(body);
            body = next;
        }
    }
}
