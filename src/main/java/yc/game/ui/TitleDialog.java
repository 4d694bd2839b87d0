package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.aldatro.a.Engine;

import game.text.GameUtils;

/** The dialog GameScreen.showScene opens: a question with confirm and cancel; GameScreen listens to both buttons. */
public final class TitleDialog extends org.aldatro.a.c.Node {
    private static final float W = 420, H = 220;
    private String title;
    /** Confirms (GameScreen acts on the dialog's reason). */
    public final org.aldatro.a.g.ImageButton confirmButton;
    /** Cancels. */
    public final org.aldatro.a.g.ImageButton cancelButton;

    /** Builds the dialog in the middle of the screen. */
    public TitleDialog() {
        setAnchor(3);
        setX(Engine.logicalWidth() / 2f);
        setY(Engine.logicalHeight() / 2f);
        setWidth(W);
        setHeight(H);
        confirmButton = Hud.button("确定", 50, 144, 140, 56, null);
        cancelButton = Hud.button("取消", 230, 144, 140, 56, null);
        addChild(confirmButton);
        addChild(cancelButton);
    }

    /** Sets the question shown; null shows none. */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        Hud.panel(canvas, paint, left(), top(), W, H, null);
        if (title != null) {
            paint.setTextSize(22);
            paint.setTextAlign(Paint.Align.LEFT);
            GameUtils.drawOutlinedText(canvas, paint, title, (int) left() + 40, (int) top() + 60, (int) W - 100, 26);
        }
    }
}
