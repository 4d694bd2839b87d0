package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.aldatro.a.b_2;
import org.aldatro.a.d.a_2;

import yc.game.billing.ShopItems;
import yc.game.core.GameEngine;
import yc.game.core.GameState;
import yc.game.fx.EffectManager;
import game.text.GameUtils;
import game.text.TextRenderer;

public final class ModeSelectScene extends a_2 implements org.aldatro.b.a {
  /* Screen background. */
  private Bitmap background;
  /* Menu button sprites. */
  org.aldatro.a.e.e[] buttonFrames;
  /* Switch button image. */
  Bitmap switchImage;
  org.aldatro.a.g.h startButton;
  org.aldatro.a.g.h modeButton;
  org.aldatro.a.g.h rankButton;
  org.aldatro.a.g.h helpButton;
  org.aldatro.a.g.h quitButton;
  org.aldatro.a.g.h aboutButton;
  org.aldatro.a.g.h shootButton;
  private org.aldatro.a.c.b buttonLayer;
  short[] buttonPositions;
  public org.aldatro.a.g.c switchButton;

  public ModeSelectScene() {
    super();
  }

  @Override
  public final void a(org.aldatro.b.b event) {
    if (event.b() == F) {
      if (event.a() == startButton) {
        GameEngine.sound.play(10);
        MotionEvent motionEvent = (MotionEvent) event.b[0];
        EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
            (int) (motionEvent.getX() / b_2.a_3),
            (int) (motionEvent.getY() / b_2.b_3), 0, 0, 0, null);
        event.a = false;
        b_2.f().a(new org.aldatro.a.d.a.b(GameState.GAME_SCENE));
      } else if (event.a() == switchButton) {
        GameEngine.sound.play(10);
        MotionEvent motionEvent = (MotionEvent) event.b[0];
        EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
            (int) (motionEvent.getX() / b_2.a_3),
            (int) (motionEvent.getY() / b_2.b_3), 0, 0, 0, null);
        event.a = false;
        ShopItems.purchaseItem(0);
      } else {
        if (event.a() == modeButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.b[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / b_2.a_3), (int) (motionEvent
                  .getY() / b_2.b_3), 0, 0, 0, null);
          event.a = false;
          b_2.f().a(new org.aldatro.a.d.a.b(GameState.MODE_SCENE));
        }
        if (event.a() == helpButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.b[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / b_2.a_3), (int) (motionEvent
                  .getY() / b_2.b_3), 0, 0, 0, null);
          event.a = false;
          b_2.f().a(new org.aldatro.a.d.a.b(GameState.HELP_SCENE));
        }
        if (event.a() == aboutButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.b[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / b_2.a_3), (int) (motionEvent
                  .getY() / b_2.b_3), 0, 0, 0, null);
          event.a = false;
          b_2.f().a(new org.aldatro.a.d.a.b(GameState.ABOUT_SCENE));
        }
        if (event.a() == shootButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.b[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / b_2.a_3), (int) (motionEvent
                  .getY() / b_2.b_3), 0, 0, 0, null);
          event.a = false;
          (new LaunchThread(this)).start();
        }
        if (event.a() == quitButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.b[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / b_2.a_3), (int) (motionEvent
                  .getY() / b_2.b_3), 0, 0, 0, null);
          event.a = false;
          ShopItems.showMoreGames();
        }
        if (event.a() == rankButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.b[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / b_2.a_3), (int) (motionEvent
                  .getY() / b_2.b_3), 0, 0, 0, null);
          event.a = false;
          b_2.f().a(new org.aldatro.a.d.a.b(GameState.RANK_SCENE));
        }
      }
    }
  }

  @Override
  protected final void c(Canvas canvas) {
    super.c(canvas);
    if (background != null) canvas.drawBitmap(background, 0, 0, o_2);
  }

  @Override
  protected final void d() {
    super.d();
    background = b_2.f().H.a(this, "mainmenu/mainmenu.png");
    /* Get the switch image. */
    switchImage = b_2.f().H.a(this, "mainmenu/sw.png");
    buttonFrames = new org.aldatro.a.e.e[12];
    for (int i = 0; i < buttonFrames.length; i++) {
      buttonFrames[i] = org.aldatro.a.e.f.a(34, i);
    }
    /* Create the background sprite. */
    org.aldatro.a.g.c backgroundImage = new org.aldatro.a.g.c();
    backgroundImage.a(background);
    backgroundImage.d(3);
    backgroundImage.a((float) (b_2.f().n() / 2));
    backgroundImage.b((float) (b_2.f().q() / 2));
    a(backgroundImage);
    org.aldatro.a.c.b buttonsGroup = new org.aldatro.a.c.b();
    org.aldatro.a.g.g dancer = new org.aldatro.a.g.g();
    dancer.J();
    dancer.a(87.0F);
    dancer.b(0.0F);
    dancer.d(20);
    buttonsGroup.a(dancer);
    buttonPositions = org.aldatro.a.g.a.a(8, 1);
    startButton =
        GameUtils.createTwoImageSprite(buttonFrames[4], buttonFrames[4], 20,
            buttonPositions[0], buttonPositions[1]);
    startButton.G.a(this);
    buttonsGroup.a(startButton);

    buttonPositions = org.aldatro.a.g.a.a(8, 6);
    rankButton =
        GameUtils.createTwoImageSprite(buttonFrames[7], buttonFrames[7], 20,
            buttonPositions[0], buttonPositions[1]);
    rankButton.G.a(this);
    buttonsGroup.a(rankButton);

    buttonPositions = org.aldatro.a.g.a.a(8, 5);
    modeButton =
        GameUtils.createTwoImageSprite(buttonFrames[6], buttonFrames[6], 20,
            buttonPositions[0], buttonPositions[1]);
    modeButton.G.a(this);
    buttonsGroup.a(modeButton);

    buttonPositions = org.aldatro.a.g.a.a(8, 4);
    shootButton =
        GameUtils.createTwoImageSprite(buttonFrames[10], buttonFrames[10], 20,
            buttonPositions[0], buttonPositions[1]);
    shootButton.G.a(this);
    buttonsGroup.a(shootButton);

    buttonPositions = org.aldatro.a.g.a.a(8, 3);
    helpButton =
        GameUtils.createTwoImageSprite(buttonFrames[8], buttonFrames[8], 20,
            buttonPositions[0], buttonPositions[1]);
    helpButton.G.a(this);
    buttonsGroup.a(helpButton);

    buttonPositions = org.aldatro.a.g.a.a(8, 2);
    aboutButton =
        GameUtils.createTwoImageSprite(buttonFrames[2], buttonFrames[2], 20,
            buttonPositions[0], buttonPositions[1]);
    aboutButton.G.a(this);
    buttonsGroup.a(aboutButton);

    buttonPositions = org.aldatro.a.g.a.a(8, 7);
    quitButton =
        GameUtils.createTwoImageSprite(buttonFrames[11], buttonFrames[11], 20,
            buttonPositions[0], buttonPositions[1]);
    quitButton.G.a(this);
    buttonsGroup.a(quitButton);

    org.aldatro.a.g.g divider = new org.aldatro.a.g.g();
    divider.J();
    divider.a(buttonFrames[9]);
    divider.a((float) (b_2.o() - 30));
    divider.b(30.0F);
    divider.d(24);
    buttonsGroup.a(divider);
    buttonLayer = buttonsGroup;
    a(buttonLayer);
    switchButton = GameUtils.createImageSprite(switchImage, 550, 65);
    if (!ShopItems.purchased[0]) {
      a(switchButton);
      switchButton.G.a(this);
    }
  }

  @Override
  protected final void d(Canvas canvas) {
    super.d(canvas);
  }

  @Override
  protected final void e(Canvas canvas) {
    super.e(canvas);
    EffectManager.draw(canvas);
    TextRenderer.draw(canvas);
  }

  /* Reports every touch to the renderer before the normal handling. */
  @Override
  protected final boolean e(MotionEvent event) {
    EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
        (int) (event.getX() / b_2.a_3),
        (int) (event.getY() / b_2.b_3), 0, 0, 0, null);
    return super.e(event);
  }

  @Override
  protected final void f() {
    super.f();
  }

  @Override
  protected final void h() {
    super.h();
  }

  @Override
  protected final void j() {
    super.j();
    b_2.f().H.a(this, background);
    background = null;
    b_2.f().H.a(this, switchImage);
    switchImage = null;
    for (int i = 0; i < buttonFrames.length; i++)
      buttonFrames[i].b();
    buttonFrames = null;
  }

  @Override
  protected final void l() {
    super.l();
  }

  @Override
  protected final void p() {
    super.p();
    GameEngine.saveProgress();
  }
}
