package org.aldatro.a.g;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Text sprite: one line of text, sized to it, white by default. */
public class e extends org.aldatro.a.c.b {
    private String text = "";
    private Paint.Align align = Paint.Align.LEFT;

    public e() {
        o_2.setColor(Color.WHITE);
        o_2.setTextSize(20);
    }

    /** Sets the text. */
    public void a(String text) {
        this.text = text;
    }

    /** Sets the alignment of the text inside the box. */
    public void a(Paint.Align align) {
        this.align = align;
    }

    /** Draws the text in bold. */
    public void a() {
        o_2.setFakeBoldText(true);
    }

    /** Draws the text with a dark shadow. */
    public void c() {
        o_2.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    /** Sizes the sprite to its text. */
    public void J() {
        width = o_2.measureText(text);
        height = o_2.getTextSize();
    }

    @Override
    protected void d(Canvas canvas) {
        super.d(canvas);
        float l = left();
        float x = align == Paint.Align.CENTER ? l + width / 2 : align == Paint.Align.RIGHT ? l + width : l;
        o_2.setTextAlign(align);
        canvas.drawText(text, x, w() - o_2.ascent(), o_2);
    }
}
