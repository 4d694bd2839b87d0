package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.aldatro.a.b_2;

/**
 * The banner GameScreen.setTimerActive shows before it opens the shop on its own (180 frames
 * later): the seconds left and a button that goes at once (GameScreen listens to it).
 */
public final class HintBanner extends org.aldatro.a.c.b {
    /** Frames GameScreen waits before it opens the shop. */
    private static final int WAIT_FRAMES = 180;
    private static final float W = 420, H = 180;
    private boolean running;
    private int frames;
    /** Goes to the shop now. */
    public final org.aldatro.a.g.d button;

    /** Builds the banner in the middle of the screen. */
    public HintBanner() {
        d(3);
        a(b_2.o() / 2f);
        b(b_2.p() / 2f);
        c(W);
        d(H);
        button = Hud.button("前往商店", 120, 104, 180, 56, null);
        a(button);
    }

    /** Starts the count of the seconds left from the full wait, or stops it. */
    public void setRunning(boolean running) {
        this.running = running;
        frames = 0;
    }

    @Override
    public void b() {
        super.b();
        if (running && frames < WAIT_FRAMES) {
            frames++;
        }
    }

    @Override
    protected void d(Canvas canvas) {
        super.d(canvas);
        Hud.panel(canvas, o_2, left(), w(), W, H, "商店");
        if (running) {
            o_2.setColor(Color.WHITE);
            o_2.setTextSize(22);
            o_2.setTextAlign(Paint.Align.CENTER);
            int seconds = (WAIT_FRAMES - frames + 29) / 30;
            canvas.drawText(seconds + "秒后进入商店", left() + W / 2, w() + 84, o_2);
            o_2.setTextAlign(Paint.Align.LEFT);
        }
    }
}
