/*
 * Draws a bitmap stretched into the node's box from its left and top, and subclasses override
 * shown() to swap which bitmap is drawn, as ImageButton does while pressed.
 */
package org.aldatro.a.g;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/** Bitmap sprite: draws its bitmap scaled into its box. */
public class ImageSprite extends org.aldatro.a.c.Node {
    protected Bitmap bitmap;

    /** Sets the bitmap. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Only a 0-by-0 sprite takes the bitmap's size, so a box sized beforehand keeps its size
        // and the bitmap is scaled to fit it.
        if (width == 0 && height == 0) sizeToContent();
    }

    /** Sizes the sprite to its bitmap. */
    public void sizeToContent() {
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    protected Bitmap shown() {
        return bitmap;
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        Bitmap b = shown();
        // A null or recycled bitmap is skipped, leaving only the base overlay drawn.
        if (b != null && !b.isRecycled()) {
            float l = left(), t = top();
            canvas.drawBitmap(b, null, new RectF(l, t, l + width, t + height), paint);
        }
    }
}
