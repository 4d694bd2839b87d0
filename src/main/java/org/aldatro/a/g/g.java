package org.aldatro.a.g;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.aldatro.a.b_2;

/** Frame sprite: draws its frame set, animated by the engine clock, scaled into its box. */
public class g extends org.aldatro.a.c.b {
    protected org.aldatro.a.e.e frames;

    /** Sets the frame set. */
    public void a(org.aldatro.a.e.e frames) {
        this.frames = frames;
        if (width == 0 && height == 0) J();
    }

    /** Sizes the sprite to its first frame. */
    public void J() {
        if (frames != null) {
            width = frames.frame(0).getWidth();
            height = frames.frame(0).getHeight();
        }
    }

    protected org.aldatro.a.e.e shown() {
        return frames;
    }

    protected Paint framePaint() {
        return o_2;
    }

    @Override
    protected void d(Canvas canvas) {
        super.d(canvas);
        org.aldatro.a.e.e set = shown();
        if (set == null) return;
        Bitmap frame = set.frame(set.frameAt(b_2.f().z.f()));
        if (frame.isRecycled()) return;
        float l = left(), t = w();
        canvas.drawBitmap(frame, null, new RectF(l, t, l + width, t + height), framePaint());
    }
}
