package org.aldatro.a.g;

import android.graphics.Bitmap;

/** Two-bitmap sprite: the second bitmap shows while the sprite is pressed. */
public class d extends c {
    private Bitmap pressedBitmap;

    /** Sets the pressed bitmap. */
    public void b(Bitmap bitmap) {
        pressedBitmap = bitmap;
    }

    @Override
    protected Bitmap shown() {
        return pressed && pressedBitmap != null ? pressedBitmap : bitmap;
    }
}
