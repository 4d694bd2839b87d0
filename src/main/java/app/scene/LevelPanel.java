/*
 * Builds the level-selection panel for MenuScene: a centred background sprite that carries a
 * themed header and a five-by-three grid of 15 level buttons. Unlocked levels get a badge and a
 * drawn number. The constructor copies the unlock, star and progress arrays from GameLifecycle
 * into the owning scene and stores the buttons there, so the scene's frames must already be
 * loaded. Button clicks come back to onEvent, which either opens the stage-select screen or starts
 * a purchase.
 */
package app.scene;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Objects;

import org.aldatro.a.Engine;

import yc.game.billing.Billing;
import yc.game.billing.ShopItems;
import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.app.core.StageRequest;
import yc.game.fx.EffectManager;
import yc.app.util.BitmapFont;
import game.text.GameUtils;

final class LevelPanel extends org.aldatro.a.c.Node implements org.aldatro.b.EventListener {
  final MenuScene menu;

  public LevelPanel(final MenuScene scene) {
    super();

    menu = scene;
    menu.levelUnlocked = GameLifecycle.levelUnlocked();
    menu.stars = GameLifecycle.stars();
    menu.progress = GameLifecycle.progress();

    /* Set up the panel. */
    final org.aldatro.a.c.Node panel = new org.aldatro.a.c.Node();
    addChild(panel);
        /* Create the background image. */
    final org.aldatro.a.g.AnimationSprite image =
        GameUtils.createSprite(scene.frames[0], 3, Engine.logicalWidth() / 2,
            Engine.logicalHeight() / 2);
    panel.addChild(image);
    // The header frame index is 9 plus the theme, and MenuScene loads 13 frames, so the theme must
    // be 0 to 3.
    image.addChild(
        GameUtils.createSprite(scene.frames[9 + GameLifecycle.theme],
            3, image.getWidth() / 2.0F, 35));
        /* Create the level buttons. */
    scene.levelButtons = new org.aldatro.a.g.AnimationButton[15];
    for (int i = 0; i < scene.levelButtons.length; i++) {
      if (scene.levelUnlocked[i]) {
        // Column i % 5 steps 89 units from x 60, and row i / 5 steps 100 units from y 110; level 7
        // sits at x 238, y 210.
        scene.levelButtons[i] =
            GameUtils.createTwoImageSprite(scene.frames[2], scene.frames[2], 3, 60 + (i % 5) * 89,
                110 + (i / 5) *
                    100);
        org.aldatro.a.c.Node badge =
            new LevelBadge(scene, i);
        badge.setX(scene.levelButtons[i].getWidth() / 2.0F);
        badge.setY(-10.0F);
        scene.levelButtons[i].addChild(badge);
      } else
        scene.levelButtons[i] =
            GameUtils.createTwoImageSprite(scene.frames[1], scene.frames[1], 3, 60 +
                (i % 5) *
                    89, 110 + (i / 5) * 100);
      scene.levelButtons[i].listeners.add(this);
      image.addChild(scene.levelButtons[i]);
    }
  }

  @Override
  public final void onEvent(org.aldatro.b.Event event) {
    if (event.getType() == CLICK_EVENT) {
      for (int i = 0; i < menu.stars.length; i++) {
        // Buttons are matched by identity, and the sound and touch effect play for locked levels
        // too, but only unlocked levels go further.
        if (event.getSource() == menu.levelButtons[i]) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.args[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
              (int) (motionEvent.getX() / Engine.scaleX),
              (int) (motionEvent.getY() / Engine.scaleY), 0, 0, 0, null);
          event.propagate = false;
          if (menu.levelUnlocked[i]) {
            GameLifecycle.selectedLevel = i;
            // Every unlocked level except index 2 opens stage select at once; index 2 goes through
            // purchase item 11 until features are unlocked.
            if (GameLifecycle.featuresUnlocked || GameLifecycle.selectedLevel != 2) {
              GameState.stageSelect.reset();
              // Throws NullPointerException if no current scene is set, before the screen changes.
              GameState.stageSelect.setStage(new StageRequest(Objects.requireNonNull(GameState.currentScene), 3));
              Engine.getInstance().setScreen(GameState.stageSelect);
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
  protected final void drawOverlay(Canvas canvas) {
    super.drawOverlay(canvas);
  }

  @Override
  protected final void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    if (menu.levelButtons != null)
      for (int i = 0; i < 15; i++) {
        if (menu.levelUnlocked[i]) {
          // Labels are one-based, so button 0 shows "1"; the y value adds the panel's top() to the
          // button's screen y.
          BitmapFont
              .drawString(canvas, this.paint, BitmapFont.digits,
                  String.valueOf(i + 1),
                  menu.levelButtons[i].screenX(),
                  top() + menu.levelButtons[i].screenY(),
                  3);
        }
      }
  }
}
