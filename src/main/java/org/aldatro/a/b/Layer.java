package org.aldatro.a.b;

import android.graphics.Canvas;

import org.aldatro.a.Engine;

/** Layer: a node that can fill the screen with a background colour and alpha under its children. */
public class Layer extends org.aldatro.a.c.Node {
    private boolean filled;
    private int colour;
    private int alpha = 255;

    /** Background colour (RGB; alpha comes from setBackgroundAlpha). */
    public void setBackgroundColor(int colour) {
        this.colour = colour & 0xffffff;
        this.filled = true;
    }

    /** Background alpha, 0-255. */
    public void setBackgroundAlpha(int alpha) {
        this.alpha = alpha;
    }

    int alpha() {
        return alpha;
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        super.drawBackground(canvas);
        if (filled && alpha > 0) {
            paint.setColor((alpha << 24) | colour);
            canvas.drawRect(0, 0, Engine.logicalWidth(), Engine.logicalHeight(), paint);
        }
    }
}
