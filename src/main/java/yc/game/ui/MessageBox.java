package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;

import org.aldatro.a.b_2;

import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.play.GameScreen;

/**
 * The pause panel (GameScreen.setPanelVisible): money, items, open chapters and tools, and the
 * buttons resume, retry and back to the level select.
 */
public final class MessageBox extends org.aldatro.a.c.b implements org.aldatro.b.a {
    private static final float W = 440, H = 320;
    private final org.aldatro.a.g.d resumeButton;
    private final org.aldatro.a.g.d retryButton;
    private final org.aldatro.a.g.d backButton;
    private String money = "", items = "", chapters = "", tools = "";

    /** Builds the panel in the middle of the screen. */
    public MessageBox() {
        d(3);
        a(b_2.o() / 2f);
        b(b_2.p() / 2f);
        c(W);
        d(H);
        resumeButton = Hud.button("继续", 20, 244, 126, 56, this);
        retryButton = Hud.button("重试", 157, 244, 126, 56, this);
        backButton = Hud.button("选关", 294, 244, 126, 56, this);
        a(resumeButton);
        a(retryButton);
        a(backButton);
    }

    /** Reads the money, the item counts and the open chapters again, and the tools (prepare()). */
    public void refresh() {
        money = "金钱：" + GameLifecycle.money;
        items = "道具：";
        for (int i = 0; i < Hud.POWER_NAMES.length; i++) {
            items += Hud.POWER_NAMES[i] + "×" + GameLifecycle.getItemCount(i) + "  ";
        }
        chapters = "已开启：";
        for (int i = 0; i < GameLifecycle.unlockFlags.length; i++) {
            if (GameLifecycle.unlockFlags[i]) {
                chapters += "第" + (i + 1) + "章 ";
            }
        }
        prepare();
    }

    /** Reads the tools the player has again (GameLifecycle.enabledTools). */
    public void prepare() {
        tools = "工具：";
        for (int i = 0; i < Hud.TOOL_NAMES.length; i++) {
            if (GameLifecycle.enabledTools[i]) {
                tools += Hud.TOOL_NAMES[i] + " ";
            }
        }
    }

    @Override
    public void a(org.aldatro.b.b event) {
        if (event.b() != F) return;
        Object source = event.a();
        if (source != resumeButton && source != retryButton && source != backButton) return;
        event.a = false;
        GameEngine.sounds.play(10);
        if (source == backButton) {
            ScorePanel.backToMenu();
            return;
        }
        GameScreen game = GameScreen.getInstance();
        game.setPanelVisible(false);
        if (source == retryButton) {
            game.resetLevel();
        }
    }

    @Override
    protected void d(Canvas canvas) {
        super.d(canvas);
        Hud.panel(canvas, o_2, left(), w(), W, H, "暂停");
        o_2.setColor(Color.WHITE);
        o_2.setTextSize(22);
        canvas.drawText(money, left() + 30, w() + 100, o_2);
        canvas.drawText(items, left() + 30, w() + 135, o_2);
        canvas.drawText(chapters, left() + 30, w() + 170, o_2);
        canvas.drawText(tools, left() + 30, w() + 205, o_2);
    }
}
