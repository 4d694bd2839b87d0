/*
 * Runs a splash sequence: on show, a fully opaque fader fades out over the logo, the logo stays
 * for more than 2500 clock units, a fade back in runs, and the splash-over event then fires.
 * update drives the sequence with a phase counter, and the started flag makes the event fire once
 * per show.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.aldatro.a.Engine;
import org.aldatro.a.d.Screen;

public final class SplashScene extends Screen {
  public static final int SPLASH_OVER_EVENT =
      Engine.registerEvent("diamond.splashScene.splashover");
  public final org.aldatro.b.Event splashEvent =
      new org.aldatro.b.Event(SPLASH_OVER_EVENT);

  private byte phase;
  private long startTime;
  private Bitmap logoOne =
      Engine.getInstance().resources.loadBitmap(this, "logo/logo1.png");
  private Bitmap logoTwo =
      Engine.getInstance().resources.loadBitmap(this, "logo/logo2.png");
  private Bitmap logo;
  private org.aldatro.a.b.Fader fader;
  private boolean started;

  public SplashScene() {
    setBackgroundColor(0xffffff);
  }

  @Override
  public final void update() {
    super.update();
    switch (phase) {
      case 0:
        // Phase 0 waits for the opening fade and stamps the clock time that phase 1 measures from.
        if (fader.isDone()) {
          phase = 1;
          startTime = Engine.getInstance().clock.getTime();
        }
        break;
      case 1:
        if ((Engine.getInstance().clock.getTime() - startTime) > 2500) {
          phase = 2;
          fader
              .start(org.aldatro.a.b.FadeMode.FadeIn);
        }
        break;
      case 2:
        // The started flag keeps the event from firing on later updates, since the phase stays at
        // 2.
        if (fader.isDone() && !started) {
          splashEvent.fire( this );
          started = true;
        }
        break;
    }
  }

  @Override
  public final void drawBackground(Canvas canvas) {
    super.drawBackground(canvas);
    paint.setColor(0xff00263a);
    canvas.drawRect(0, 0, Engine.getInstance().getSurfaceWidth(), Engine.getInstance().getSurfaceHeight(), paint);
    if (logo != null) {
      // The logo is centred: on an 800-wide screen, a 300-wide logo is drawn from x 250. The
      // halving is integer division, so an odd width rounds down.
      canvas.drawBitmap(logo, getWidth() / 2.0F - (logo.getWidth() / 2), getHeight() / 2.0F -
          (logo.getHeight() / 2), paint);
    }
  }

  @Override
  public final void onShow() {
    super.onShow();
    // Clearing started and the children lets a later show fire the event again with a fresh fader.
    started = false;
    removeAllChildren();
    fader = new org.aldatro.a.b.Fader(
        org.aldatro.a.b.FadeMode.FadeOut);
    fader.setBackgroundColor(0xff00263a);
    fader.setBackgroundAlpha(255);
    fader.setZOrder(100);
    addChild(fader);
    fader.start();
    logo = logoOne;
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    Engine.getInstance().resources.releaseBitmap(this, logoOne);
    Engine.getInstance().resources.releaseBitmap(this, logoTwo);
  }
}
