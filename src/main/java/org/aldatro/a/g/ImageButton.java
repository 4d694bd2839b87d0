package org.aldatro.a.g;

import android.graphics.Bitmap;

/** Two-bitmap sprite: the second bitmap shows while the sprite is pressed. */
public class ImageButton extends ImageSprite {
    private Bitmap pressedBitmap;

    /** Sets the pressed bitmap. */
    public void setPressedBitmap(Bitmap bitmap) {
        pressedBitmap = bitmap;
    }

    @Override
    protected Bitmap shown() {
        return pressed && pressedBitmap != null ? pressedBitmap : bitmap;
    }
}
