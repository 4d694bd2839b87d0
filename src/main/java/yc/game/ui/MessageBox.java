/*
 * Pause panel: refresh builds four status strings from GameLifecycle, and drawOverlay only draws
 * those cached strings. Call refresh (or prepare, for the tools line alone) before showing the
 * panel, or it shows stale values. Each of the three child buttons sends its click back to
 * onEvent, which consumes it and plays sound 10. Back leaves for the menus through
 * ScorePanel.backToMenu. Resume and retry both hide the panel through
 * GameScreen.setPanelVisible(false), and retry also resets the level.
 */
package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;

import org.aldatro.a.Engine;

import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.play.GameScreen;

/**
 * The pause panel (GameScreen.setPanelVisible): money, items, open chapters and tools, and the
 * buttons resume, retry and back to the level select.
 */
public final class MessageBox extends org.aldatro.a.c.Node implements org.aldatro.b.EventListener {
    private static final float W = 440, H = 320;
    private final org.aldatro.a.g.ImageButton resumeButton;
    private final org.aldatro.a.g.ImageButton retryButton;
    private final org.aldatro.a.g.ImageButton backButton;
    /**
     * The strings start empty rather than null, so drawing before the first refresh shows blank
     * lines instead of failing.
     */
    private String money = "", items = "", chapters = "", tools = "";

    /** Builds the panel in the middle of the screen. */
    public MessageBox() {
        setAnchor(3);
        setX(Engine.logicalWidth() / 2f);
        setY(Engine.logicalHeight() / 2f);
        setWidth(W);
        setHeight(H);
        // The buttons are 126 wide at x 20, 157 and 294, which leaves 11 between them and ends at
        // 420, so there is a 20 margin on each side of the 440 width.
        resumeButton = Hud.button("继续", 20, 244, 126, 56, this);
        retryButton = Hud.button("重试", 157, 244, 126, 56, this);
        backButton = Hud.button("选关", 294, 244, 126, 56, this);
        addChild(resumeButton);
        addChild(retryButton);
        addChild(backButton);
    }

    /** Reads the money, the item counts and the open chapters again, and the tools (prepare()). */
    public void refresh() {
        money = "金钱：" + GameLifecycle.money;
        items = "道具：";
        // Each item adds its name, a ×, its count and two spaces; with names A and B and counts 3
        // and 0, the line reads 道具：A×3  B×0 followed by two trailing spaces.
        for (int i = 0; i < Hud.POWER_NAMES.length; i++) {
            items += Hud.POWER_NAMES[i] + "×" + GameLifecycle.getItemCount(i) + "  ";
        }
        chapters = "已开启：";
        // Chapters are shown numbered from 1, so flags {true, false, true} give 已开启：第1章 第3章.
        for (int i = 0; i < GameLifecycle.unlockFlags.length; i++) {
            if (GameLifecycle.unlockFlags[i]) {
                chapters += "第" + (i + 1) + "章 ";
            }
        }
        // refresh ends by calling prepare, so the tools line is rebuilt along with the other
        // three.
        prepare();
    }

    /** Reads the tools the player has again (GameLifecycle.enabledTools). */
    public void prepare() {
        // The string is reset before the loop, so repeated calls do not keep appending. The loop
        // indexes enabledTools by the length of TOOL_NAMES, so enabledTools must be at least that
        // long.
        tools = "工具：";
        for (int i = 0; i < Hud.TOOL_NAMES.length; i++) {
            if (GameLifecycle.enabledTools[i]) {
                tools += Hud.TOOL_NAMES[i] + " ";
            }
        }
    }

    @Override
    public void onEvent(org.aldatro.b.Event event) {
        if (event.getType() != CLICK_EVENT) return;
        Object source = event.getSource();
        // Clicks from other sources return before propagate is cleared and pass on untouched.
        if (source != resumeButton && source != retryButton && source != backButton) return;
        event.propagate = false;
        GameEngine.sounds.play(10);
        // Back changes screen straight away, without first hiding the panel.
        if (source == backButton) {
            ScorePanel.backToMenu();
            return;
        }
        GameScreen game = GameScreen.getInstance();
        // The panel is hidden before a retry's reset as well as on resume.
        game.setPanelVisible(false);
        if (source == retryButton) {
            game.resetLevel();
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        Hud.panel(canvas, paint, left(), top(), W, H, "暂停");
        paint.setColor(Color.WHITE);
        paint.setTextSize(22);
        // The four lines sit 35 apart, from 100 to 205 below the panel's top.
        canvas.drawText(money, left() + 30, top() + 100, paint);
        canvas.drawText(items, left() + 30, top() + 135, paint);
        canvas.drawText(chapters, left() + 30, top() + 170, paint);
        canvas.drawText(tools, left() + 30, top() + 205, paint);
    }
}
