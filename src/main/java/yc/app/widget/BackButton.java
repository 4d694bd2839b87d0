package yc.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.aldatro.a.b_2;

/** A back button in the bottom-left corner: a box with the word "返回". */
public class BackButton extends org.aldatro.a.c.b {
    /** The box the player taps; its listeners hear the click. Darker while pressed. */
    public final org.aldatro.a.c.b button = new org.aldatro.a.c.b() {
        @Override
        protected void d(Canvas canvas) {
            super.d(canvas);
            float l = left(), t = w();
            o_2.setColor(pressed ? 0xff7a3c00 : 0xffd07010);
            canvas.drawRoundRect(new RectF(l, t, l + x(), t + y()), 10, 10, o_2);
            o_2.setColor(Color.WHITE);
            o_2.setTextSize(24);
            o_2.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("返回", l + x() / 2, t + y() / 2 + 8, o_2);
        }
    };

    /** A back button at the bottom-left corner of its parent. */
    public BackButton() {
        a(20.0F);
        b(b_2.p() - 64.0F);
        button.c(100.0F);
        button.d(44.0F);
        a(button);
    }
}
