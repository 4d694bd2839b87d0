/*
 * Calls shootActivity.instance.requestExit on a new thread, which prepares its own Looper first
 * and then loops it.
 */
package app.scene;

import android.os.Looper;

import yc.jswwjzhlm.appyd.shootActivity;

final class LaunchThread extends Thread {

  final ModeSelectScene owner;

  LaunchThread(final ModeSelectScene scene) {
    super();
    this.owner = scene;
  }

  @Override
  public final void run() {
    Looper.prepare();
    shootActivity.instance.requestExit();
    Looper.loop();
  }
}
