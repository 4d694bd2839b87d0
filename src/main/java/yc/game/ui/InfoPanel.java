package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.aldatro.a.b_2;

import yc.game.core.GameEngine;
import yc.game.play.GameScreen;

/** The panel of a lost level: retry, or back to the level select. */
public final class InfoPanel extends org.aldatro.a.c.b implements org.aldatro.b.a {
    private static final float W = 380, H = 220;
    private final org.aldatro.a.g.d retryButton;
    private final org.aldatro.a.g.d backButton;

    /** Builds the panel in the middle of the screen. */
    public InfoPanel() {
        d(3);
        a(b_2.o() / 2f);
        b(b_2.p() / 2f);
        c(W);
        d(H);
        retryButton = Hud.button("重试", 40, 140, 130, 56, this);
        backButton = Hud.button("选关", 210, 140, 130, 56, this);
        a(retryButton);
        a(backButton);
    }

    @Override
    public void a(org.aldatro.b.b event) {
        if (event.b() != F) return;
        if (event.a() == retryButton) {
            event.a = false;
            GameEngine.sounds.play(10);
            GameScreen.getInstance().resetLevel();
        } else if (event.a() == backButton) {
            event.a = false;
            GameEngine.sounds.play(10);
            ScorePanel.backToMenu();
        }
    }

    @Override
    protected void d(Canvas canvas) {
        super.d(canvas);
        Hud.panel(canvas, o_2, left(), w(), W, H, "失败");
        o_2.setColor(Color.WHITE);
        o_2.setTextSize(22);
        o_2.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("再试一次？", left() + W / 2, w() + 100, o_2);
        o_2.setTextAlign(Paint.Align.LEFT);
    }
}
