package yc.game.particle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.Random;
import java.util.Vector;

/**
 * Sparks: a short burst where an enemy dies. Each spark flies out and fades over LIFE ms.
 */
public final class ParticleSystem
{
    private static final int LIFE = 500;

    private static final class Spark
    {
        float x, y, vx, vy;
        long born;
        int colour;
    }

    private static final Vector<Spark> sparks = new Vector<>();
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Random random = new Random();

    /** Starts a burst of sparks of colour (RGB) at x, y. */
    public static void spawn(float x, float y, int colour)
    {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 8; i++)
        {
            double angle = random.nextDouble() * Math.PI * 2;
            float speed = 40 + random.nextFloat() * 80;
            Spark spark = new Spark();
            spark.x = x;
            spark.y = y;
            spark.vx = (float) Math.cos(angle) * speed;
            spark.vy = (float) Math.sin(angle) * speed;
            spark.born = now;
            spark.colour = colour & 0xFFFFFF;
            sparks.addElement(spark);
        }
    }

    /** Draws the live sparks and drops the spent ones. */
    public static void draw(Canvas canvas)
    {
        long now = SystemClock.uptimeMillis();
        for (int i = sparks.size() - 1; i >= 0; i--)
        {
            Spark spark = sparks.elementAt(i);
            long age = now - spark.born;
            if (age >= LIFE)
            {
                sparks.removeElementAt(i);
                continue;
            }
            float t = age / 1000.0F;
            paint.setColor(((int) (255 * (LIFE - age) / LIFE) << 24) | spark.colour);
            canvas.drawCircle(spark.x + spark.vx * t, spark.y + spark.vy * t, 3, paint);
        }
    }

    /** Drops every spark. */
    public static void clear()
    {
        sparks.clear();
    }
}
