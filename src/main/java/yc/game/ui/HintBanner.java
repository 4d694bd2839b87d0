package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.aldatro.a.Engine;

/**
 * The banner GameScreen.setTimerActive shows before it opens the shop on its own (180 frames
 * later): the seconds left and a button that goes at once (GameScreen listens to it).
 */
public final class HintBanner extends org.aldatro.a.c.Node {
    /** Frames GameScreen waits before it opens the shop. */
    private static final int WAIT_FRAMES = 180;
    private static final float W = 420, H = 180;
    private boolean running;
    private int frames;
    /** Goes to the shop now. */
    public final org.aldatro.a.g.ImageButton button;

    /** Builds the banner in the middle of the screen. */
    public HintBanner() {
        setAnchor(3);
        setX(Engine.logicalWidth() / 2f);
        setY(Engine.logicalHeight() / 2f);
        setWidth(W);
        setHeight(H);
        button = Hud.button("前往商店", 120, 104, 180, 56, null);
        addChild(button);
    }

    /** Starts the count of the seconds left from the full wait, or stops it. */
    public void setRunning(boolean running) {
        this.running = running;
        frames = 0;
    }

    @Override
    public void update() {
        super.update();
        if (running && frames < WAIT_FRAMES) {
            frames++;
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        Hud.panel(canvas, paint, left(), top(), W, H, "商店");
        if (running) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(22);
            paint.setTextAlign(Paint.Align.CENTER);
            int seconds = (WAIT_FRAMES - frames + 29) / 30;
            canvas.drawText(seconds + "秒后进入商店", left() + W / 2, top() + 84, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
