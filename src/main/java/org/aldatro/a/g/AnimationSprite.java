package org.aldatro.a.g;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.aldatro.a.Engine;

/** Frame sprite: draws its frame set, animated by the engine clock, scaled into its box. */
public class AnimationSprite extends org.aldatro.a.c.Node {
    protected org.aldatro.a.e.Animation frames;

    /** Sets the frame set. */
    public void setAnimation(org.aldatro.a.e.Animation frames) {
        this.frames = frames;
        if (width == 0 && height == 0) sizeToContent();
    }

    /** Sizes the sprite to its first frame. */
    public void sizeToContent() {
        if (frames != null) {
            width = frames.frame(0).getWidth();
            height = frames.frame(0).getHeight();
        }
    }

    protected org.aldatro.a.e.Animation shown() {
        return frames;
    }

    protected Paint framePaint() {
        return paint;
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        org.aldatro.a.e.Animation set = shown();
        if (set == null) return;
        Bitmap frame = set.frame(set.frameAt(Engine.getInstance().clock.getTime()));
        if (frame.isRecycled()) return;
        float l = left(), t = top();
        canvas.drawBitmap(frame, null, new RectF(l, t, l + width, t + height), framePaint());
    }
}
