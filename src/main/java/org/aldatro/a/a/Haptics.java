package org.aldatro.a.a;

import android.content.Context;
import android.os.Vibrator;

import org.aldatro.a.Engine;

/** Device feedback. */
public final class Haptics {
    /** Vibrates the device for the given milliseconds. */
    public static void vibrate(int ms) {
        Vibrator vibrator = (Vibrator) Engine.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(ms);
    }
}
