package yc.app.util;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws numbers (the level numbers) with a paint. */
public final class BitmapFont {
    /** The characters the font has. */
    public static final String digits = "0123456789";

    /**
     * Draws the characters of text that digits has, 26 px bold in the paint's colour, at x, y by the
     * anchor (J2ME: 1 centre, 4 left, 8 right; 2 centre, 16 top, 32 bottom; 3 = centred both ways).
     */
    public static void drawString(Canvas canvas, Paint paint, String digits, String text, float x, float y, int anchor) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (digits.indexOf(text.charAt(i)) >= 0) shown.append(text.charAt(i));
        }
        paint.setTextSize(26);
        paint.setFakeBoldText(true);
        paint.setTextAlign((anchor & 1) != 0 ? Paint.Align.CENTER : (anchor & 8) != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = (anchor & 2) != 0 ? y - (metrics.ascent + metrics.descent) / 2
                : (anchor & 32) != 0 ? y - metrics.descent : y - metrics.ascent;
        canvas.drawText(shown.toString(), x, baseline, paint);
    }
}
