package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.aldatro.a.Engine;

import yc.game.core.GameLifecycle;
import yc.game.play.GameScreen;

/**
 * The start panel of a level: its number, the start button and, over it, the info view with the
 * level's goal and a close button. GameScreen listens to both buttons.
 */
public final class ResultPanel extends org.aldatro.a.c.Node {
    /** Goal of each mode (GameScreen.gameMode 0-4), as its wave level decides win and loss. */
    private static final String[] GOALS = {
        "消灭每一波僵尸",
        "技能只有10次，让所有位置就绪",
        "派出机器人（共5次），完成所有任务",
        "守住各行，撑过所有波次",
        "完成所有道具路线",
    };
    private static final float W = 400, H = 240;
    private final String title;
    /** Starts the level (GameScreen: the level's tip first, if any). */
    public final org.aldatro.a.g.ImageButton startButton;
    /** The goal box and its close button. */
    public final InfoView infoView;

    /** Builds the panel in the middle of the screen, for the level GameLifecycle names. */
    public ResultPanel() {
        setAnchor(3);
        setX(Engine.logicalWidth() / 2f);
        setY(Engine.logicalHeight() / 2f);
        setWidth(W);
        setHeight(H);
        title = "第" + (GameLifecycle.chapter + 1) + "-" + (GameLifecycle.level + 1) + "关";
        startButton = Hud.button("开始", 120, 160, 160, 60, null);
        addChild(startButton);
        infoView = new InfoView();
        infoView.text = GOALS[GameScreen.gameMode];
        addChild(infoView);
    }

    /** Shows the info view with text (null keeps its text), or hides it. */
    public void show(boolean visible, String text) {
        if (text != null) {
            infoView.text = text;
        }
        infoView.setVisible(visible);
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        Hud.panel(canvas, paint, left(), top(), W, H, title);
    }

    /** The goal box at the top of the start panel. */
    public static final class InfoView extends org.aldatro.a.c.Node {
        String text;
        /** Closes the info view (GameScreen handles its click). */
        public final org.aldatro.a.g.ImageButton closeButton;

        InfoView() {
            setX(20f);
            setY(62f);
            setWidth(360f);
            setHeight(84f);
            closeButton = Hud.button("关闭", 286, 4, 70, 32, null);
            addChild(closeButton);
        }

        @Override
        protected void drawOverlay(Canvas canvas) {
            super.drawOverlay(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff30507a);
            canvas.drawRect(left(), top(), left() + getWidth(), top() + getHeight(), paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(20);
            canvas.drawText("目标：", left() + 10, top() + 26, paint);
            canvas.drawText(text, left() + 10, top() + 54, paint);
        }
    }
}
