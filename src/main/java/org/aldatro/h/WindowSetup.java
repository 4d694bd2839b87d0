package org.aldatro.h;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Window setup done once per activity before the engine starts: no title, full screen, screen kept on. */
public final class WindowSetup {
    private static final WindowSetup instance = new WindowSetup();

    /** The shared instance. */
    public static WindowSetup getInstance() {
        return instance;
    }

    /** Prepares the activity's window for the game. */
    public void prepare(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
