/*
 * Shows a fixed-size lost-level panel centred on the logical screen, with two child buttons that
 * report their clicks back to this panel. Each click from either button is consumed and plays
 * sound 10. The retry button restarts the level through GameScreen, and the back button leaves for
 * the menus through ScorePanel.backToMenu. Drawing frames the panel and then centres one line of
 * text inside it.
 */
package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.aldatro.a.Engine;

import yc.game.core.GameEngine;
import yc.game.play.GameScreen;

/** The panel of a lost level: retry, or back to the level select. */
public final class InfoPanel extends org.aldatro.a.c.Node implements org.aldatro.b.EventListener {
    /**
     * W and H set the node's size and also the drawn frame, so the buttons' positions assume this
     * 380 by 220 box.
     */
    private static final float W = 380, H = 220;
    private final org.aldatro.a.g.ImageButton retryButton;
    private final org.aldatro.a.g.ImageButton backButton;

    /** Builds the panel in the middle of the screen. */
    public InfoPanel() {
        setAnchor(3);
        setX(Engine.logicalWidth() / 2f);
        setY(Engine.logicalHeight() / 2f);
        setWidth(W);
        setHeight(H);
        retryButton = Hud.button("重试", 40, 140, 130, 56, this);
        // Each button is 130 wide, so the two span 40 to 170 and 210 to 340, leaving 40 on each
        // side of the 380 width.
        backButton = Hud.button("选关", 210, 140, 130, 56, this);
        addChild(retryButton);
        addChild(backButton);
    }

    @Override
    public void onEvent(org.aldatro.b.Event event) {
        // Non-click events return without touching propagate, so other listeners still receive
        // them.
        if (event.getType() != CLICK_EVENT) return;
        if (event.getSource() == retryButton) {
            // Clearing propagate stops later listeners from also handling this click.
            event.propagate = false;
            GameEngine.sounds.play(10);
            GameScreen.getInstance().resetLevel();
        } else if (event.getSource() == backButton) {
            event.propagate = false;
            GameEngine.sounds.play(10);
            ScorePanel.backToMenu();
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        Hud.panel(canvas, paint, left(), top(), W, H, "失败");
        paint.setColor(Color.WHITE);
        paint.setTextSize(22);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("再试一次？", left() + W / 2, top() + 100, paint);
        // Alignment goes back to LEFT because this same paint is used for the panel's other text,
        // which would otherwise be drawn centred.
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
