package org.aldatro.a.a;

import android.content.Context;
import android.os.Vibrator;

import org.aldatro.a.b_2;

/** Device feedback. */
public final class a {
    /** Vibrates the device for the given milliseconds. */
    public static void a(int ms) {
        Vibrator vibrator = (Vibrator) b_2.f().m().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(ms);
    }
}
