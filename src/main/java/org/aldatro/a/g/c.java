package org.aldatro.a.g;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/** Bitmap sprite: draws its bitmap scaled into its box. */
public class c extends org.aldatro.a.c.b {
    protected Bitmap bitmap;

    /** Sets the bitmap. */
    public void a(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (width == 0 && height == 0) J();
    }

    /** Sizes the sprite to its bitmap. */
    public void J() {
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    protected Bitmap shown() {
        return bitmap;
    }

    @Override
    protected void d(Canvas canvas) {
        super.d(canvas);
        Bitmap b = shown();
        if (b != null && !b.isRecycled()) {
            float l = left(), t = w();
            canvas.drawBitmap(b, null, new RectF(l, t, l + width, t + height), o_2);
        }
    }
}
