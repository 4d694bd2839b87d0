/*
 * Centres a 300 by 160 box on the logical screen; its resume button reports clicks to this panel,
 * which plays sound 10 and has the GameScreen instance hide the hint.
 */
package yc.game.ui;

import android.graphics.Canvas;

import org.aldatro.a.Engine;

import yc.game.core.GameEngine;
import yc.game.play.GameScreen;

/** The panel GameScreen.setHintVisible(true) shows over a paused game; its button resumes. */
public final class HintPanel extends org.aldatro.a.c.Node implements org.aldatro.b.EventListener {
    private static final float W = 300, H = 160;
    private final org.aldatro.a.g.ImageButton resumeButton;

    /** Builds the panel in the middle of the screen. */
    public HintPanel() {
        setAnchor(3);
        setX(Engine.logicalWidth() / 2f);
        setY(Engine.logicalHeight() / 2f);
        setWidth(W);
        setHeight(H);
        // Registering this panel as the listener routes the button's clicks to onEvent; x 80, y 84
        // place the button inside the box.
        resumeButton = Hud.button("继续", 80, 84, 140, 56, this);
        addChild(resumeButton);
    }

    @Override
    public void onEvent(org.aldatro.b.Event event) {
        if (event.getType() == CLICK_EVENT && event.getSource() == resumeButton) {
            // Stops the tap here so nodes beneath the panel never see it.
            event.propagate = false;
            GameEngine.sounds.play(10);
            GameScreen.getInstance().setHintVisible(false);
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        Hud.panel(canvas, paint, left(), top(), W, H, "已暂停");
    }
}
