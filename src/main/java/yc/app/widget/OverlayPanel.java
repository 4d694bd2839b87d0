package yc.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.aldatro.a.b_2;

import game.text.GameText;

/** The panel over the level select that offers the activation (item 11) again; its back button closes it. */
public class OverlayPanel extends org.aldatro.a.c.b {
    /** The back button the player taps to close the panel; its listeners hear the click. */
    public final org.aldatro.a.c.b button;

    /** A panel centred on the screen, with its back button at the bottom. */
    public OverlayPanel() {
        d(3);
        a(b_2.o() / 2.0F);
        b(b_2.p() / 2.0F);
        c(360.0F);
        d(180.0F);
        BackButton back = new BackButton();
        back.a(130.0F);
        back.b(120.0F);
        a(back);
        button = back.button;
    }

    /** Runs the panel (shown and touchable) or stops it. */
    public void e(boolean running) {
        a(running);
    }

    @Override
    protected void d(Canvas canvas) {
        super.d(canvas);
        float l = left(), t = w();
        o_2.setColor(0xff203040);
        canvas.drawRoundRect(new RectF(l, t, l + x(), t + y()), 12, 12, o_2);
        o_2.setColor(Color.WHITE);
        o_2.setTextAlign(Paint.Align.CENTER);
        o_2.setTextSize(28);
        canvas.drawText(GameText.shopItems[11][0], l + x() / 2, t + 50, o_2);
        o_2.setTextSize(20);
        canvas.drawText(GameText.shopItems[11][1], l + x() / 2, t + 90, o_2);
    }
}
