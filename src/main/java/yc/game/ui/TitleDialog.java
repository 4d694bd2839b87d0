package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.aldatro.a.b_2;

import game.text.GameUtils;

/** The dialog GameScreen.showScene opens: a question with confirm and cancel; GameScreen listens to both buttons. */
public final class TitleDialog extends org.aldatro.a.c.b {
    private static final float W = 420, H = 220;
    private String title;
    /** Confirms (GameScreen acts on the dialog's reason). */
    public final org.aldatro.a.g.d confirmButton;
    /** Cancels. */
    public final org.aldatro.a.g.d cancelButton;

    /** Builds the dialog in the middle of the screen. */
    public TitleDialog() {
        d(3);
        a(b_2.o() / 2f);
        b(b_2.p() / 2f);
        c(W);
        d(H);
        confirmButton = Hud.button("确定", 50, 144, 140, 56, null);
        cancelButton = Hud.button("取消", 230, 144, 140, 56, null);
        a(confirmButton);
        a(cancelButton);
    }

    /** Sets the question shown; null shows none. */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void d(Canvas canvas) {
        super.d(canvas);
        Hud.panel(canvas, o_2, left(), w(), W, H, null);
        if (title != null) {
            o_2.setTextSize(22);
            o_2.setTextAlign(Paint.Align.LEFT);
            GameUtils.drawOutlinedText(canvas, o_2, title, (int) left() + 40, (int) w() + 60, (int) W - 100, 26);
        }
    }
}
