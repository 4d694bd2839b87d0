package yc.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.aldatro.a.Engine;

import game.text.GameText;

/** The panel over the level select that offers the activation (item 11) again; its back button closes it. */
public class OverlayPanel extends org.aldatro.a.c.Node {
    /** The back button the player taps to close the panel; its listeners hear the click. */
    public final org.aldatro.a.c.Node button;

    /** A panel centred on the screen, with its back button at the bottom. */
    public OverlayPanel() {
        setAnchor(3);
        setX(Engine.logicalWidth() / 2.0F);
        setY(Engine.logicalHeight() / 2.0F);
        setWidth(360.0F);
        setHeight(180.0F);
        BackButton back = new BackButton();
        back.setX(130.0F);
        back.setY(120.0F);
        addChild(back);
        button = back.button;
    }

    /** Runs the panel (shown and touchable) or stops it. */
    public void setRunning(boolean running) {
        setActive(running);
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        float l = left(), t = top();
        paint.setColor(0xff203040);
        canvas.drawRoundRect(new RectF(l, t, l + getWidth(), t + getHeight()), 12, 12, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(28);
        canvas.drawText(GameText.shopItems[11][0], l + getWidth() / 2, t + 50, paint);
        paint.setTextSize(20);
        canvas.drawText(GameText.shopItems[11][1], l + getWidth() / 2, t + 90, paint);
    }
}
