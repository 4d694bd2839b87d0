package org.aldatro.a.g;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** Button of two frame sets: the second shows, darkened, while the button is pressed. */
public class AnimationButton extends AnimationSprite {
    private org.aldatro.a.e.Animation pressedFrames;
    private final Paint pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimationButton() {
        pressedPaint.setColorFilter(new PorterDuffColorFilter(Color.argb(110, 0, 0, 0), PorterDuff.Mode.SRC_ATOP));
    }

    /** Sets the pressed frame set. */
    public void setPressedAnimation(org.aldatro.a.e.Animation frames) {
        pressedFrames = frames;
    }

    @Override
    protected org.aldatro.a.e.Animation shown() {
        return pressed && pressedFrames != null ? pressedFrames : frames;
    }

    @Override
    protected Paint framePaint() {
        return pressed ? pressedPaint : paint;
    }
}
