package org.aldatro.a.g;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Text sprite: one line of text, sized to it, white by default. */
public class TextSprite extends org.aldatro.a.c.Node {
    private String text = "";
    private Paint.Align align = Paint.Align.LEFT;

    public TextSprite() {
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
    }

    /** Sets the text. */
    public void setText(String text) {
        this.text = text;
    }

    /** Sets the alignment of the text inside the box. */
    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    /** Draws the text in bold. */
    public void setBold() {
        paint.setFakeBoldText(true);
    }

    /** Draws the text with a dark shadow. */
    public void setShadow() {
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    /** Sizes the sprite to its text. */
    public void sizeToContent() {
        width = paint.measureText(text);
        height = paint.getTextSize();
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        float l = left();
        float x = align == Paint.Align.CENTER ? l + width / 2 : align == Paint.Align.RIGHT ? l + width : l;
        paint.setTextAlign(align);
        canvas.drawText(text, x, top() - paint.ascent(), paint);
    }
}
