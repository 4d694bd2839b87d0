package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.text.GameUtils;

/**
 * The level tip, shown over the paused game before the level starts (GameScreen.showLevelTip).
 * While it shows, GameScreen does not resume; a tap closes it and starts the level
 * (yc.game.play.ScreenHooks).
 */
public final class TipBox {
    /** Tip text by chapter and level; null where a level has none. */
    public static String[][] tips = new String[4][15];

    static {
        tips[0][0] = "点击棋盘放置小塔，挡住走来的僵尸！";
    }
    /** Whether a tip shows. */
    public static boolean showing;
    private static String text;

    private TipBox() {
    }

    /** Shows a tip. */
    public static void show(String tip) {
        text = tip;
        showing = true;
    }

    /** Draws the tip while it shows. */
    public static void draw(Canvas canvas, Paint paint) {
        if (!showing) return;
        Hud.panel(canvas, paint, 140, 130, 520, 220, "提示");
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.LEFT);
        if (text != null) {
            GameUtils.drawOutlinedText(canvas, paint, text, 170, 210, 450, 24);
        }
        paint.setColor(Color.LTGRAY);
        paint.setTextSize(18);
        canvas.drawText("点击屏幕继续", 340, 335, paint);
    }
}
