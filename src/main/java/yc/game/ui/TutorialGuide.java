package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.text.GameUtils;
import yc.game.play.GameScreen;

/**
 * The tutorial pages GameScreen shows during play: 8 when the sweep tool opens, 10 the mode 1/2
 * controls, 12 the items. While a page shows the game stays paused; a tap closes it and resumes
 * (yc.game.play.ScreenHooks).
 */
public final class TutorialGuide {
    /** Whether a page shows. */
    public static boolean showing;
    private static int page;

    private TutorialGuide() {
    }

    /** Closes any page (a new game screen starts without one). */
    public static void reset() {
        showing = false;
        page = 0;
    }

    /** Shows page 8, 10 or 12. */
    public static void show(int page) {
        TutorialGuide.page = page;
        showing = true;
    }

    private static String text() {
        if (page == 8) {
            return "新工具「横扫」已开启！&在上方的工具栏选中它，一次可在上下三格里放塔。";
        }
        if (page == 10) {
            return GameScreen.gameMode == 1
                ? "点击上方的「技能」按钮使用技能。&技能只有10次，用完前让所有位置就绪。"
                : "点击上方的「机器人」按钮派出机器人。&一共可派5次，完成所有任务即胜利。";
        }
        if (page == 12) {
            return "送你每种道具5个！&点击右上方的「道具」按钮打开道具栏：&炸弹清场，护盾保住能量，冰冻定住僵尸。";
        }
        return "";
    }

    /** Draws the page while it shows. */
    public static void draw(Canvas canvas, Paint paint) {
        if (!showing) return;
        Hud.panel(canvas, paint, 120, 120, 560, 240, "教学");
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.LEFT);
        GameUtils.drawOutlinedText(canvas, paint, text(), 150, 200, 500, 24);
        paint.setColor(Color.LTGRAY);
        paint.setTextSize(18);
        canvas.drawText("点击屏幕继续", 340, 345, paint);
    }
}
