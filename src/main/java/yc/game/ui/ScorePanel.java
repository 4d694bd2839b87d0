package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Objects;

import org.aldatro.a.Engine;

import yc.app.core.StageRequest;
import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.game.core.ShopState;
import yc.game.play.GameScreen;

/** The panel of a won level: its stars (1-3) and the buttons next level, retry and back to the level select. */
public final class ScorePanel extends org.aldatro.a.c.Node implements org.aldatro.b.EventListener {
    private static final float W = 420, H = 280;
    private final org.aldatro.a.g.ImageButton nextButton;
    private final org.aldatro.a.g.ImageButton retryButton;
    private final org.aldatro.a.g.ImageButton backButton;
    private int stars;

    /** Builds the panel in the middle of the screen. */
    public ScorePanel() {
        setAnchor(3);
        setX(Engine.logicalWidth() / 2f);
        setY(Engine.logicalHeight() / 2f);
        setWidth(W);
        setHeight(H);
        nextButton = Hud.button("下一关", 20, 200, 120, 56, this);
        retryButton = Hud.button("重试", 150, 200, 120, 56, this);
        backButton = Hud.button("选关", 280, 200, 120, 56, this);
        addChild(nextButton);
        addChild(retryButton);
        addChild(backButton);
    }

    /** Sets the stars shown, 1 to 3. */
    public void setScore(int stars) {
        this.stars = stars;
    }

    /** Leaves the level for the menus after a level (GameState.menuScreen in its shop state). */
    static void backToMenu() {
        GameState.menuScreen.reset();
        GameState.menuScreen.setState(new ShopState(Objects.requireNonNull(GameState.context), 1));
        Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameState.menuScreen));
    }

    @Override
    public void onEvent(org.aldatro.b.Event event) {
        if (event.getType() != CLICK_EVENT) return;
        Object source = event.getSource();
        if (source != nextButton && source != retryButton && source != backButton) return;
        event.propagate = false;
        GameEngine.sounds.play(10);
        if (source == retryButton) {
            GameScreen.getInstance().resetLevel();
        } else if (source == backButton) {
            backToMenu();
        } else {
            // The next level goes the way a level button of the level select goes, when it is open
            // (level 2 also needs the activation); otherwise back to the level select.
            int next = GameLifecycle.selectedLevel + 1;
            if (next < GameLifecycle.levelUnlocked().length && GameLifecycle.levelUnlocked()[next]
                    && (GameLifecycle.featuresUnlocked || next != 2)) {
                GameLifecycle.selectedLevel = next;
                GameState.stageSelect.reset();
                GameState.stageSelect.setStage(new StageRequest(Objects.requireNonNull(GameState.currentScene), 3));
                Engine.getInstance().setScreen(GameState.stageSelect);
            } else {
                backToMenu();
            }
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        Hud.panel(canvas, paint, left(), top(), W, H, "胜利！");
        for (int i = 0; i < 3; i++) {
            star(canvas, left() + W / 2 + (i - 1) * 90, top() + 125, i < stars);
        }
    }

    private void star(Canvas canvas, float cx, float cy, boolean earned) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = i % 2 == 0 ? 36 : 15;
            float px = cx + (float) (r * Math.cos(angle)), py = cy + (float) (r * Math.sin(angle));
            if (i == 0) path.moveTo(px, py);
            else path.lineTo(px, py);
        }
        path.close();
        paint.setStyle(earned ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(earned ? Color.YELLOW : Color.GRAY);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
