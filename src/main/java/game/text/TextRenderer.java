package game.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Vector;

import org.aldatro.a.Engine;

/** The floating texts: each shown text rises and fades out over 1.5 s. Drawn by the scene in its top layer. */
public final class TextRenderer {
    private static final long LIFE_MS = 1500;
    /** How far a text rises in its life, in px. */
    private static final int RISE = 40;

    private static final Vector<Text> texts = new Vector<>();
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static int textSize = 20;

    private static final class Text {
        final String text;
        final int x, y, argb, size;
        final long shownAt;

        Text(String text, int x, int y, int argb, int size, long shownAt) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.argb = argb;
            this.size = size;
            this.shownAt = shownAt;
        }
    }

    /** Shows a text centred at x with its baseline at y, in the colour argb and the current size. */
    public static void showText(String text, int x, int y, int argb) {
        texts.add(new Text(text, x, y, argb, textSize, Engine.getInstance().clock.getTime()));
    }

    /** Sets the size of the texts shown from now on. */
    public static void setTextSize(int size) {
        textSize = size;
    }

    /** Draws the texts, risen and faded by their age; the finished ones go. */
    public static void draw(Canvas canvas) {
        long now = Engine.getInstance().clock.getTime();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        for (Text text : texts.toArray(new Text[0])) {
            long age = now - text.shownAt;
            if (age >= LIFE_MS) {
                texts.remove(text);
                continue;
            }
            paint.setTextSize(text.size);
            paint.setColor(text.argb);
            paint.setAlpha((int) (Color.alpha(text.argb) * (LIFE_MS - age) / LIFE_MS));
            canvas.drawText(text.text, text.x, text.y - RISE * age / LIFE_MS, paint);
        }
    }

    /** Removes every text. */
    public static void clear() {
        texts.clear();
    }
}
