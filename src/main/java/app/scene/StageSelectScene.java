/*
 * Shows a stage chooser: a 480 by 372 menu sprite holding four stage buttons from resource group
 * 35, with a lock sprite on each locked stage, plus a back button. The unlock flags come from
 * GameLifecycle.stageUnlocked() once, in onCreate. onEvent sends the back button to the game menu,
 * starts an unlocked stage through GameLifecycle.selectStage and the stage scene, or shows a red
 * message for a locked one. Frames and the background are released in onDestroy.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.aldatro.a.Engine;
import org.aldatro.a.d.Screen;

import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.game.fx.EffectManager;
import game.text.GameUtils;
import game.text.TextRenderer;
import yc.app.widget.BackButton;

public final class StageSelectScene extends Screen implements org.aldatro.b.EventListener {
  /* Screen background. */
  Bitmap background;
  /* Stage menu sprite frames. */
  org.aldatro.a.e.Animation[] frames;
  BackButton backButton;
  /**
   * Read once in onCreate and indexed 0 to 3, so it must hold at least four entries; later changes
   * are not seen by this scene until onCreate runs again.
   */
  boolean[] stageUnlocked;

  org.aldatro.a.g.AnimationButton[] stageButtons;
  /**
   * Holds the node that contains the menu sprite; it is assigned at the end of setup, just before
   * the node joins the scene.
   */
  org.aldatro.a.c.Node buttonGroup;

  public StageSelectScene() {
    super();
  }

  @Override
  public final void onEvent(org.aldatro.b.Event event) {
    if (event.getType() == CLICK_EVENT) {
      if (event.getSource() == backButton.button) {
        GameEngine.sound.play(10);
        MotionEvent motionEvent = (MotionEvent) event.args[0];
        EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
            (int) (motionEvent.getX() / Engine.scaleX),
            (int) (motionEvent.getY() / Engine.scaleY), 0, 0, 0, null);
        event.propagate = false;
        Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameState.GameMenu));
      } else {
        // All four buttons are checked by identity, and the loop does not stop at a match.
        for (int index = 0; index < 4; index++) {
          if (event.getSource() == stageButtons[index]) {
            GameEngine.sound.play(10);
            event.propagate = false;
            MotionEvent motionEvent = (MotionEvent) event.args[0];
            EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
                1, (int) (motionEvent.getX() / Engine.scaleX), (int) (motionEvent
                    .getY() / Engine.scaleY), 0, 0, 0, null);
            // A locked stage still plays the sound, spawns the effect and stops the event, then
            // shows the message instead of changing screen.
            if (stageUnlocked[index]) {
              GameLifecycle.selectStage(index);
              Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameState.STAGE_SCENE));
            } else {
              TextRenderer.showText("\u5173\u5361\u5c1a\u672a\u5f00\u542f\uff01",
                  Engine.getInstance().getScreenWidth() / 2, 150, Color.RED);
            }
          }
        }
      }
    }
  }

  @Override
  protected final void drawBackground(Canvas canvas) {
    super.drawBackground(canvas);
  }

  @Override
  protected final void onCreate() {
    super.onCreate();
    background = Engine.loadBitmap(this, "mainmenu/mainmenu.jpg");
    frames = new org.aldatro.a.e.Animation[6];
    for (int i = 0; i < frames.length; i++)
      frames[i] = org.aldatro.a.e.Animations.fromResource(35, i);
    /* Create the background sprite. */
    org.aldatro.a.g.ImageSprite backgroundImage = new org.aldatro.a.g.ImageSprite();
    backgroundImage.setBitmap(background);
    backgroundImage.setAnchor(3);
    backgroundImage.setX(Engine.getInstance().getScreenWidth() / 2);
    backgroundImage.setY(Engine.getInstance().getScreenHeight() / 2);
    addChild(backgroundImage);
    org.aldatro.a.c.Node menuLayer = new org.aldatro.a.c.Node();
    org.aldatro.a.g.AnimationSprite menu =
        GameUtils.createSprite(frames[0], 3, Engine.logicalWidth() / 2,
            Engine.logicalHeight() / 2);
    // The menu sprite is forced to 480 by 372 so that the button row below is laid out against
    // that size.
    menu.setWidth(480.0F);
    menu.setHeight(372.0F);
    menuLayer.addChild(menu);
    stageUnlocked = GameLifecycle.stageUnlocked();
    stageButtons = new org.aldatro.a.g.AnimationButton[4];
    for (int i = 0; i < stageButtons.length; i++) {
      // Buttons step 117 units from x 69, giving 69, 186, 303 and 420, all at half the menu height
      // plus 20, which is 206.
      stageButtons[i] =
          GameUtils.createTwoImageSprite(frames[i + 1], frames[i + 1], 3, i * 117 + 69,
              menu.getHeight() / 2.0F + 20.0F);
      if (!stageUnlocked[i]) {
        // The lock sits centred on its button, 14 units below the middle.
        org.aldatro.a.g.AnimationSprite lockTop = GameUtils.createSprite(frames[5], 3, stageButtons[i].getWidth() / 2.0F, stageButtons[i].getHeight() / 2.0F + 14.0F);
        stageButtons[i].addChild(lockTop);
      }
      menu.addChild(stageButtons[i]);
      stageButtons[i].listeners.add(this);
    }
    buttonGroup = menuLayer;
    addChild(buttonGroup);
    backButton = new BackButton();
    addChild(backButton);
    backButton.button.listeners.add(this);
  }

  @Override
  protected final void drawOverlay(Canvas canvas) {
    super.drawOverlay(canvas);
  }

  @Override
  protected final void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    EffectManager.draw(canvas);
    TextRenderer.draw(canvas);
  }

  /* Reports every touch to the renderer before the normal handling. */
  @Override
  protected final boolean onTap(MotionEvent event) {
    EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
        (int) (event.getX() / Engine.scaleX),
        (int) (event.getY() / Engine.scaleY), 0, 0, 0, null);
    return super.onTap(event);
  }

  @Override
  protected final void onShow() {
    super.onShow();
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    // Releases the background and disposes all six frames; onCreate must run again before the
    // buttons are used.
    Engine.releaseBitmap(this, background);
    background = null;
    for (int i = 0; i < frames.length; i++) {
      frames[i].dispose();
      frames[i] = null;
    }
    frames = null;
  }

  @Override
  protected final void onResumeScene() {
    super.onResumeScene();
  }

  @Override
  protected final void onEnterBackground() {
    super.onEnterBackground();
    // Progress is saved whenever the app goes to the background.
    GameEngine.saveProgress();
  }
}
