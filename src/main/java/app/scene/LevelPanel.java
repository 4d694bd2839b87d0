package app.scene;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Objects;

import org.aldatro.a.b_2;

import yc.game.billing.Billing;
import yc.game.billing.ShopItems;
import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.app.core.StageRequest;
import yc.game.fx.EffectManager;
import yc.app.util.BitmapFont;
import game.text.GameUtils;

final class LevelPanel extends org.aldatro.a.c.b implements org.aldatro.b.a {
  final MenuScene menu;

  public LevelPanel(final MenuScene scene) {
    super();

    menu = scene;
    menu.levelUnlocked = GameLifecycle.levelUnlocked();
    menu.stars = GameLifecycle.stars();
    menu.progress = GameLifecycle.progress();

    /* Set up the panel. */
    final org.aldatro.a.c.b panel = new org.aldatro.a.c.b();
    a(panel);
        /* Create the background image. */
    final org.aldatro.a.g.g image =
        GameUtils.createSprite(scene.frames[0], 3, b_2.o() / 2,
            b_2.p() / 2);
    panel.a(image);
    image.a(
        GameUtils.createSprite(scene.frames[9 + GameLifecycle.theme],
            3, image.x() / 2.0F, 35));
        /* Create the level buttons. */
    scene.levelButtons = new org.aldatro.a.g.h[15];
    for (int i = 0; i < scene.levelButtons.length; i++) {
      if (scene.levelUnlocked[i]) {
        scene.levelButtons[i] =
            GameUtils.createTwoImageSprite(scene.frames[2], scene.frames[2], 3, 60 + (i % 5) * 89,
                110 + (i / 5) *
                    100);
        org.aldatro.a.c.b badge =
            new LevelBadge(scene, i);
        badge.a(scene.levelButtons[i].x() / 2.0F);
        badge.b(-10.0F);
        scene.levelButtons[i].a(badge);
      } else
        scene.levelButtons[i] =
            GameUtils.createTwoImageSprite(scene.frames[1], scene.frames[1], 3, 60 +
                (i % 5) *
                    89, 110 + (i / 5) * 100);
      scene.levelButtons[i].G.a(this);
      image.a(scene.levelButtons[i]);
    }
  }

  @Override
  public final void a(org.aldatro.b.b event) {
    if (event.b() == F) {
      for (int i = 0; i < menu.stars.length; i++) {
        if (event.a() == menu.levelButtons[i]) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.b[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
              (int) (motionEvent.getX() / b_2.a_3),
              (int) (motionEvent.getY() / b_2.b_3), 0, 0, 0, null);
          event.a = false;
          if (menu.levelUnlocked[i]) {
            GameLifecycle.selectedLevel = i;
            if (GameLifecycle.featuresUnlocked || GameLifecycle.selectedLevel != 2) {
              GameState.stageSelect.N();
              GameState.stageSelect.setStage(new StageRequest(Objects.requireNonNull(GameState.currentScene), 3));
              b_2.f().a(GameState.stageSelect);
            } else {
              Billing.pendingResult = Billing.modeTwo;
              ShopItems.purchaseItem(11);
            }
          }
        }
      }
    }
  }

  @Override
  protected final void d(Canvas canvas) {
    super.d(canvas);
  }

  @Override
  protected final void e(Canvas canvas) {
    super.e(canvas);
    if (menu.levelButtons != null)
      for (int i = 0; i < 15; i++) {
        if (menu.levelUnlocked[i]) {
          BitmapFont
              .drawString(canvas, this.o_2, BitmapFont.digits,
                  String.valueOf(i + 1),
                  menu.levelButtons[i].C(),
                  w() + menu.levelButtons[i].D(),
                  3);
        }
      }
  }
}
