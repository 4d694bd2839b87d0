package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.aldatro.a.b_2;
import org.aldatro.a.d.a_2;

import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.game.fx.EffectManager;
import game.text.GameUtils;
import game.text.TextRenderer;
import yc.app.widget.BackButton;

public final class StageSelectScene extends a_2 implements org.aldatro.b.a {
  /* Screen background. */
  Bitmap background;
  /* Stage menu sprite frames. */
  org.aldatro.a.e.e[] frames;
  BackButton backButton;
  boolean[] stageUnlocked;

  org.aldatro.a.g.h[] stageButtons;
  org.aldatro.a.c.b buttonGroup;

  public StageSelectScene() {
    super();
  }

  @Override
  public final void a(org.aldatro.b.b event) {
    if (event.b() == F) {
      if (event.a() == backButton.button) {
        GameEngine.sound.play(10);
        MotionEvent motionEvent = (MotionEvent) event.b[0];
        EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
            (int) (motionEvent.getX() / b_2.a_3),
            (int) (motionEvent.getY() / b_2.b_3), 0, 0, 0, null);
        event.a = false;
        b_2.f().a(new org.aldatro.a.d.a.b(GameState.GameMenu));
      } else {
        for (int index = 0; index < 4; index++) {
          if (event.a() == stageButtons[index]) {
            GameEngine.sound.play(10);
            event.a = false;
            MotionEvent motionEvent = (MotionEvent) event.b[0];
            EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
                1, (int) (motionEvent.getX() / b_2.a_3), (int) (motionEvent
                    .getY() / b_2.b_3), 0, 0, 0, null);
            if (stageUnlocked[index]) {
              GameLifecycle.selectStage(index);
              b_2.f().a(new org.aldatro.a.d.a.b(GameState.STAGE_SCENE));
            } else {
              TextRenderer.showText("\u5173\u5361\u5c1a\u672a\u5f00\u542f\uff01",
                  b_2.f().n() / 2, 150, Color.RED);
            }
          }
        }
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
    frames = new org.aldatro.a.e.e[6];
    for (int i = 0; i < frames.length; i++)
      frames[i] = org.aldatro.a.e.f.a(35, i);
    /* Create the background sprite. */
    org.aldatro.a.g.c backgroundImage = new org.aldatro.a.g.c();
    backgroundImage.a(background);
    backgroundImage.d(3);
    backgroundImage.a((float) (b_2.f().n() / 2));
    backgroundImage.b((float) (b_2.f().q() / 2));
    a(backgroundImage);
    org.aldatro.a.c.b menuLayer = new org.aldatro.a.c.b();
    org.aldatro.a.g.g menu =
        GameUtils.createSprite(frames[0], 3, b_2.o() / 2,
            b_2.p() / 2);
    menu.c(480.0F);
    menu.d(372.0F);
    menuLayer.a(menu);
    stageUnlocked = GameLifecycle.stageUnlocked();
    stageButtons = new org.aldatro.a.g.h[4];
    for (int i = 0; i < stageButtons.length; i++) {
      stageButtons[i] =
          GameUtils.createTwoImageSprite(frames[i + 1], frames[i + 1], 3, i * 117 + 69,
              menu.y() / 2.0F + 20.0F);
      if (!stageUnlocked[i]) {
        org.aldatro.a.g.g lockTop = GameUtils.createSprite(frames[5], 3, stageButtons[i].x() / 2.0F, stageButtons[i].y() / 2.0F + 14.0F);
        stageButtons[i].a(lockTop);
      }
      menu.a(stageButtons[i]);
      stageButtons[i].G.a(this);
    }
    buttonGroup = menuLayer;
    a(buttonGroup);
    backButton = new BackButton();
    a(backButton);
    backButton.button.G.a(this);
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
  protected final void h() {
    super.h();
  }

  @Override
  protected final void j() {
    super.j();
    b_2.a(this, background);
    background = null;
    for (int i = 0; i < frames.length; i++) {
      frames[i].b();
      frames[i] = null;
    }
    frames = null;
  }

  @Override
  protected final void o() {
    super.o();
  }

  @Override
  protected final void p() {
    super.p();
    GameEngine.saveProgress();
  }
}
