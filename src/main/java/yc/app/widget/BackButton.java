package yc.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.aldatro.a.Engine;

/** A back button in the bottom-left corner: a box with the word "返回". */
public class BackButton extends org.aldatro.a.c.Node {
    /** The box the player taps; its listeners hear the click. Darker while pressed. */
    public final org.aldatro.a.c.Node button = new org.aldatro.a.c.Node() {
        @Override
        protected void drawOverlay(Canvas canvas) {
            super.drawOverlay(canvas);
            float l = left(), t = top();
            paint.setColor(pressed ? 0xff7a3c00 : 0xffd07010);
            canvas.drawRoundRect(new RectF(l, t, l + getWidth(), t + getHeight()), 10, 10, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(24);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("返回", l + getWidth() / 2, t + getHeight() / 2 + 8, paint);
        }
    };

    /** A back button at the bottom-left corner of its parent. */
    public BackButton() {
        setX(20.0F);
        setY(Engine.logicalHeight() - 64.0F);
        button.setWidth(100.0F);
        button.setHeight(44.0F);
        addChild(button);
    }
}
