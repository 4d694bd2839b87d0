package yc.jswwjzhlm.appyd;

import cn.cmgame.billing.api.GameInterface;

import org.aldatro.a.b_2;

import yc.game.core.GameLifecycle;

final class ExitCallback implements GameInterface.GameExitCallback {

    final shootActivity activity;

    ExitCallback(shootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelExit() {
        // Clears the flag so that Back can start another exit.
        b_2.f().j();
        shootActivity.exiting = false;
    }

    @Override
    public final void onConfirmExit() {
        shootActivity.exiting = false;
        // Release runs first, because nothing runs after killProcess.
        GameLifecycle.release();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
