package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.aldatro.a.b_2;
import org.aldatro.a.d.a_2;

import yc.game.billing.ShopItems;
import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.game.fx.EffectManager;
import game.text.GameUtils;
import game.text.TextRenderer;
import yc.app.widget.BackButton;
import yc.app.widget.OverlayPanel;

public final class MenuScene extends a_2 implements org.aldatro.b.a {
  public static final int SELECT_EVENT = b_2.b("event.button.select");
  public final org.aldatro.b.b selectEvent = new org.aldatro.b.b(SELECT_EVENT);

  /* Screen background. */
  private Bitmap background;
  /* Menu sprite frames. */
  org.aldatro.a.e.e[] frames;
  org.aldatro.a.g.h[] levelButtons;
  boolean[] levelUnlocked;
  int[] stars;
  int[] progress;

  BackButton playButton;
  org.aldatro.a.g.h upperButton;
  org.aldatro.a.g.h lowerButton;
  org.aldatro.a.e.e upperFrame;
  org.aldatro.a.e.e lowerFrame;

  org.aldatro.a.b.c menuLayer;
  org.aldatro.a.b.c overlayLayer;
  /* Overlay content; its button hides the overlay. */
  OverlayPanel overlayButton;

  public MenuScene()  {}

  @Override
  public final void a(org.aldatro.b.b event) {
    if (event.b() == F) {
      if (!GameLifecycle.featuresUnlocked && overlayLayer != null && overlayLayer.s() &&
          event.a() == overlayButton.button) {
        GameEngine.sound.play(10);
        event.a = false;
        setOverlayShown(false);
      } else if (event.a() == upperButton) {
        GameEngine.sound.play(10);
        event.a = false;
        if (GameLifecycle.featuresUnlocked) {
          ShopItems.purchaseItem(1);
        } else {
          TextRenderer
              .showText("\u529f\u80fd\u5c1a\u672a\u5f00\u542f\uff01", b_2.f()
                      .n() / 2, 150, Color.RED);
        }
      } else if (event.a() == lowerButton) {
        GameEngine.sound.play(10);
        event.a = false;
        if (GameLifecycle.featuresUnlocked) {
          ShopItems.purchaseItem(5);
        } else {
          TextRenderer.showText(
              "\u529f\u80fd\u5c1a\u672a\u5f00\u542f\uff01", b_2.f().n() / 2,
              150, Color.RED);
        }
      } else if (event.a() == playButton.button) {
        GameEngine.sound.play(10);
        MotionEvent motionEvent = (MotionEvent) event.b[0];
        EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
            (int) (motionEvent.getX() / b_2.a_3),
            (int) (motionEvent.getY() / b_2.b_3), 0, 0, 0, null);
        event.a = false;
        b_2.f().a(new org.aldatro.a.d.a.b(GameState.GAME_SCENE));
      }
    }
  }

  @Override
  protected final void c(Canvas canvas) {
    super.c(canvas);
  }

  @Override
  protected final void d() {
    super.d();
    background = b_2.a(this, "mainmenu/mainmenu.jpg");
    /* Create the background sprite. */
    org.aldatro.a.g.c backgroundImage = new org.aldatro.a.g.c();
    backgroundImage.a(background);
    backgroundImage.d(3);
    backgroundImage.a((float) (b_2.f().n() / 2));
    backgroundImage.b((float) (b_2.f().q() / 2));
    a(backgroundImage);
    backgroundImage.a(-1);
    frames = new org.aldatro.a.e.e[13];
    for(int i = 0; i < frames.length; i++) {
      frames[i] = org.aldatro.a.e.f.a(36, i);
    }
    menuLayer = new org.aldatro.a.b.c();
    a(menuLayer);
    menuLayer.a(0);
    playButton = new BackButton();
    playButton.button.G.a(this);
    playButton.a(100);
    menuLayer.a(playButton);
    upperFrame = org.aldatro.a.e.f.a(44, 14);
    lowerFrame = org.aldatro.a.e.f.a(44, 15);
    upperButton = GameUtils.createTwoImageSprite(upperFrame, upperFrame, 3, 590, 100);
    if (!GameLifecycle.isBought()) {
      a(upperButton);
    }
    upperButton.G.a(this);
    lowerButton = GameUtils.createTwoImageSprite(lowerFrame, lowerFrame, 3, 590, 250);
    if (!GameLifecycle.isBought()) {
      a(lowerButton);
    }
    lowerButton.G.a(this);
    if (!GameLifecycle.featuresUnlocked) {
      overlayLayer = new org.aldatro.a.b.c();
      overlayLayer.d(false);
      overlayLayer.c(false);
      overlayLayer.c(Color.BLACK);
      overlayLayer.b(138);
      overlayLayer.a(200);
      overlayButton = new OverlayPanel();
      overlayLayer.a(overlayButton);
      overlayButton.button.G.a(this);
      a(overlayLayer);
      setOverlayShown(false);
    }
  }

  @Override
  protected final void d(Canvas canvas) {
    super.d(canvas);
    if (background != null) {
      canvas.drawBitmap(background, 0, 0, o_2);
    }
  }

  @Override
  protected final void e(Canvas canvas) {
    super.e(canvas);
    EffectManager.draw(canvas);
    TextRenderer.draw(canvas);
    if (resetPending) {
      if (overlayTimer++ == 180) {
        setOverlayShown(false);
      }
    }
  }

  public int overlayTimer;
  public static boolean resetPending;
  public final void setOverlayShown(boolean flag) {
    overlayTimer = 0;
    resetPending = flag;
    overlayLayer.a(flag);
    overlayLayer.c(flag);
    overlayButton.e(flag);
    menuLayer.a(!flag);
  }

  /* Reports every touch to the renderer before the normal handling. */
  @Override
  protected final boolean e(MotionEvent event) {
    EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
        (int) (event.getX() / b_2.a_3),
        (int) (event.getY() / b_2.b_3), 0, 0, 0, null);
    return super.e(event);
  }

  LevelPanel levelPanel;

  @Override
  protected final void f() {
    super.f();
    if (levelPanel != null) {
      menuLayer.b(levelPanel);
      levelPanel = null;
    }
    levelPanel = new LevelPanel(this);
    levelPanel.a(0);
    menuLayer.a(levelPanel);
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
    for (int i = 0; i < frames.length; i++) {
      frames[i].b();
      frames[i] = null;
    }
    upperFrame.b();
    lowerFrame.b();
    frames = null;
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
