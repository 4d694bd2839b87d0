package yc.jswwjzhlm.appyd;

import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import org.aldatro.a.Engine;

import yc.game.core.GameLifecycle;

final class ExitCallback implements GameInterface.GameExitCallback {

    final shootActivity activity;
    // The looper of the thread that asked (LaunchThread's own, or the main one).
    final Looper looper = Looper.myLooper();

    ExitCallback(shootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelExit() {
        // Clears the flag so that Back can start another exit.
        Engine.getInstance().exitCancelled();
        shootActivity.exiting = false;
        // A LaunchThread's looper ends with its exit flow.
        if (looper != Looper.getMainLooper())
            looper.quitSafely();
    }

    @Override
    public final void onConfirmExit() {
        shootActivity.exiting = false;
        // Release runs first, because nothing runs after killProcess.
        GameLifecycle.release();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
