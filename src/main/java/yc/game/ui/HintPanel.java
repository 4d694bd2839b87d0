package yc.game.ui;

import android.graphics.Canvas;

import org.aldatro.a.b_2;

import yc.game.core.GameEngine;
import yc.game.play.GameScreen;

/** The panel GameScreen.setHintVisible(true) shows over a paused game; its button resumes. */
public final class HintPanel extends org.aldatro.a.c.b implements org.aldatro.b.a {
    private static final float W = 300, H = 160;
    private final org.aldatro.a.g.d resumeButton;

    /** Builds the panel in the middle of the screen. */
    public HintPanel() {
        d(3);
        a(b_2.o() / 2f);
        b(b_2.p() / 2f);
        c(W);
        d(H);
        resumeButton = Hud.button("继续", 80, 84, 140, 56, this);
        a(resumeButton);
    }

    @Override
    public void a(org.aldatro.b.b event) {
        if (event.b() == F && event.a() == resumeButton) {
            event.a = false;
            GameEngine.sounds.play(10);
            GameScreen.getInstance().setHintVisible(false);
        }
    }

    @Override
    protected void d(Canvas canvas) {
        super.d(canvas);
        Hud.panel(canvas, o_2, left(), w(), W, H, "已暂停");
    }
}
