package org.aldatro.a.b;

import android.graphics.Canvas;

import org.aldatro.a.b_2;

/** Layer: a node that can fill the screen with a background colour and alpha under its children. */
public class c extends org.aldatro.a.c.b {
    private boolean filled;
    private int colour;
    private int alpha = 255;

    /** Background colour (RGB; alpha comes from b(int)). */
    public void c(int colour) {
        this.colour = colour & 0xffffff;
        this.filled = true;
    }

    /** Background alpha, 0-255. */
    public void b(int alpha) {
        this.alpha = alpha;
    }

    int alpha() {
        return alpha;
    }

    @Override
    protected void c(Canvas canvas) {
        super.c(canvas);
        if (filled && alpha > 0) {
            o_2.setColor((alpha << 24) | colour);
            canvas.drawRect(0, 0, b_2.o(), b_2.p(), o_2);
        }
    }
}
