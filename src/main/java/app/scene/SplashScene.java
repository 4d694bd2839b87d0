package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.aldatro.a.b_2;
import org.aldatro.a.d.a_2;

public final class SplashScene extends a_2 {
  public static final int SPLASH_OVER_EVENT =
      b_2.b("diamond.splashScene.splashover");
  public final org.aldatro.b.b splashEvent =
      new org.aldatro.b.b(SPLASH_OVER_EVENT);

  private byte phase;
  private long startTime;
  private Bitmap logoOne =
      b_2.f().H.a(this, "logo/logo1.png");
  private Bitmap logoTwo =
      b_2.f().H.a(this, "logo/logo2.png");
  private Bitmap logo;
  private org.aldatro.a.b.a fader;
  private boolean started;

  public SplashScene() {
    c(0xffffff);
  }

  @Override
  public final void b() {
    super.b();
    switch (phase) {
      case 0:
        if (fader.c()) {
          phase = 1;
          startTime = b_2.f().z.f();
        }
        break;
      case 1:
        if ((b_2.f().z.f() - startTime) > 2500) {
          phase = 2;
          fader
              .a(org.aldatro.a.b.b.FadeIn);
        }
        break;
      case 2:
        if (fader.c() && !started) {
          splashEvent.a( this );
          started = true;
        }
        break;
    }
  }

  @Override
  public final void c(Canvas canvas) {
    super.c(canvas);
    o_2.setColor(0xff00263a);
    canvas.drawRect(0, 0, b_2.f().d(), b_2.f().e(), o_2);
    if (logo != null) {
      canvas.drawBitmap(logo, x() / 2.0F - (logo.getWidth() / 2), y() / 2.0F -
          (logo.getHeight() / 2), o_2);
    }
  }

  @Override
  public final void h() {
    super.h();
    started = false;
    I();
    fader = new org.aldatro.a.b.a(
        org.aldatro.a.b.b.FadeOut);
    fader.c(0xff00263a);
    fader.b(255);
    fader.a(100);
    a(fader);
    fader.a();
    logo = logoOne;
  }

  @Override
  protected final void j() {
    super.j();
    b_2.f().H.a(this, logoOne);
    b_2.f().H.a(this, logoTwo);
  }
}
