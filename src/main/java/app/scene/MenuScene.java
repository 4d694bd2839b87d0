/*
 * Shows the level menu: a background, a menu layer holding a back button and a LevelPanel rebuilt
 * on every onStart, two purchase buttons added only while GameLifecycle.isBought() is false, and a
 * dimmed overlay layer created only while features are locked. onEvent routes clicks from the
 * overlay's button, the two purchase buttons and the back button, while LevelPanel handles level
 * clicks itself. setOverlayShown swaps activity between the overlay and the menu layer, and once
 * shown the overlay hides itself after a frame count kept in drawForeground. Progress is saved
 * when the app goes to the background.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.aldatro.a.Engine;
import org.aldatro.a.d.Screen;

import yc.game.billing.ShopItems;
import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.game.fx.EffectManager;
import game.text.GameUtils;
import game.text.TextRenderer;
import yc.app.widget.BackButton;
import yc.app.widget.OverlayPanel;

public final class MenuScene extends Screen implements org.aldatro.b.EventListener {
  /**
   * Registered with the engine once, when the class loads; selectEvent carries that type for this
   * instance.
   */
  public static final int SELECT_EVENT = Engine.registerEvent("event.button.select");
  public final org.aldatro.b.Event selectEvent = new org.aldatro.b.Event(SELECT_EVENT);

  /* Screen background. */
  private Bitmap background;
  /* Menu sprite frames. */
  org.aldatro.a.e.Animation[] frames;
  /**
   * These four arrays are filled by LevelPanel's constructor on each onStart, not here.
   */
  org.aldatro.a.g.AnimationButton[] levelButtons;
  boolean[] levelUnlocked;
  int[] stars;
  int[] progress;

  BackButton backButton;
  org.aldatro.a.g.AnimationButton upperButton;
  org.aldatro.a.g.AnimationButton lowerButton;
  org.aldatro.a.e.Animation upperFrame;
  org.aldatro.a.e.Animation lowerFrame;

  org.aldatro.a.b.Layer menuLayer;
  org.aldatro.a.b.Layer overlayLayer;
  /* Overlay content; its button hides the overlay. */
  OverlayPanel overlayPanel;

  public MenuScene()  {}

  @Override
  public final void onEvent(org.aldatro.b.Event event) {
    if (event.getType() == CLICK_EVENT) {
      // The overlay check comes first and tests overlayLayer for null, because the overlay exists
      // only when features were locked at onCreate.
      if (!GameLifecycle.featuresUnlocked && overlayLayer != null && overlayLayer.isVisible() &&
          event.getSource() == overlayPanel.button) {
        GameEngine.sound.play(10);
        event.propagate = false;
        setOverlayShown(false);
      } else if (event.getSource() == upperButton) {
        GameEngine.sound.play(10);
        event.propagate = false;
        // Both purchase buttons open their shop item only when features are unlocked; otherwise a
        // red message appears, centred near the top.
        if (GameLifecycle.featuresUnlocked) {
          ShopItems.purchaseItem(1);
        } else {
          TextRenderer
              .showText("\u529f\u80fd\u5c1a\u672a\u5f00\u542f\uff01", Engine.getInstance()
                      .getScreenWidth() / 2, 150, Color.RED);
        }
      } else if (event.getSource() == lowerButton) {
        GameEngine.sound.play(10);
        event.propagate = false;
        if (GameLifecycle.featuresUnlocked) {
          ShopItems.purchaseItem(5);
        } else {
          TextRenderer.showText(
              "\u529f\u80fd\u5c1a\u672a\u5f00\u542f\uff01", Engine.getInstance().getScreenWidth() / 2,
              150, Color.RED);
        }
      } else if (event.getSource() == backButton.button) {
        GameEngine.sound.play(10);
        MotionEvent motionEvent = (MotionEvent) event.args[0];
        EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
            (int) (motionEvent.getX() / Engine.scaleX),
            (int) (motionEvent.getY() / Engine.scaleY), 0, 0, 0, null);
        event.propagate = false;
        Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameState.GAME_SCENE));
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
    /* Create the background sprite. */
    org.aldatro.a.g.ImageSprite backgroundImage = new org.aldatro.a.g.ImageSprite();
    backgroundImage.setBitmap(background);
    backgroundImage.setAnchor(3);
    backgroundImage.setX(Engine.getInstance().getScreenWidth() / 2);
    backgroundImage.setY(Engine.getInstance().getScreenHeight() / 2);
    addChild(backgroundImage);
    // Z-order -1 keeps the background sprite behind the menu layer at 0 and the overlay at 200.
    backgroundImage.setZOrder(-1);
    frames = new org.aldatro.a.e.Animation[13];
    for(int i = 0; i < frames.length; i++) {
      frames[i] = org.aldatro.a.e.Animations.fromResource(36, i);
    }
    menuLayer = new org.aldatro.a.b.Layer();
    addChild(menuLayer);
    menuLayer.setZOrder(0);
    backButton = new BackButton();
    backButton.button.listeners.add(this);
    backButton.setZOrder(100);
    menuLayer.addChild(backButton);
    upperFrame = org.aldatro.a.e.Animations.fromResource(44, 14);
    lowerFrame = org.aldatro.a.e.Animations.fromResource(44, 15);
    upperButton = GameUtils.createTwoImageSprite(upperFrame, upperFrame, 3, 590, 100);
    // Listeners are attached to both buttons either way, but the buttons join the scene only while
    // not bought.
    if (!GameLifecycle.isBought()) {
      addChild(upperButton);
    }
    upperButton.listeners.add(this);
    lowerButton = GameUtils.createTwoImageSprite(lowerFrame, lowerFrame, 3, 590, 250);
    if (!GameLifecycle.isBought()) {
      addChild(lowerButton);
    }
    lowerButton.listeners.add(this);
    // The overlay starts hidden and untouchable, black at alpha 138 of 255, and sits above
    // everything else at z 200.
    if (!GameLifecycle.featuresUnlocked) {
      overlayLayer = new org.aldatro.a.b.Layer();
      overlayLayer.setVisible(false);
      overlayLayer.setTouchable(false);
      overlayLayer.setBackgroundColor(Color.BLACK);
      overlayLayer.setBackgroundAlpha(138);
      overlayLayer.setZOrder(200);
      overlayPanel = new OverlayPanel();
      overlayLayer.addChild(overlayPanel);
      overlayPanel.button.listeners.add(this);
      addChild(overlayLayer);
      setOverlayShown(false);
    }
  }

  @Override
  protected final void drawOverlay(Canvas canvas) {
    super.drawOverlay(canvas);
    if (background != null) {
      // Draws the background bitmap at the origin after super's overlay pass, in addition to the
      // centred background sprite.
      canvas.drawBitmap(background, 0, 0, paint);
    }
  }

  @Override
  protected final void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    EffectManager.draw(canvas);
    TextRenderer.draw(canvas);
    if (resetPending) {
      // The post-increment compares the old value: after setOverlayShown(true) resets the count to
      // 0, the 181st foreground draw sees 180 and hides the overlay.
      if (overlayTimer++ == 180) {
        setOverlayShown(false);
      }
    }
  }

  public int overlayTimer;
  public static boolean resetPending;
  /**
   * Requires the overlay built in onCreate. Passing true makes the overlay active and touchable
   * and deactivates the menu layer, false does the reverse, and both restart the timer.
   */
  public final void setOverlayShown(boolean flag) {
    overlayTimer = 0;
    resetPending = flag;
    overlayLayer.setActive(flag);
    overlayLayer.setTouchable(flag);
    overlayPanel.setRunning(flag);
    menuLayer.setActive(!flag);
  }

  /* Reports every touch to the renderer before the normal handling. */
  @Override
  protected final boolean onTap(MotionEvent event) {
    // Touch coordinates are divided by the engine scale to get logical units; with scaleX 2, a raw
    // x of 400 spawns the effect at 200.
    EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
        (int) (event.getX() / Engine.scaleX),
        (int) (event.getY() / Engine.scaleY), 0, 0, 0, null);
    return super.onTap(event);
  }

  LevelPanel levelPanel;

  @Override
  protected final void onStart() {
    super.onStart();
    // Removing the previous panel first keeps a single LevelPanel in the menu layer, and the new
    // panel rereads the unlock and star data.
    if (levelPanel != null) {
      menuLayer.removeChild(levelPanel);
      levelPanel = null;
    }
    levelPanel = new LevelPanel(this);
    levelPanel.setZOrder(0);
    menuLayer.addChild(levelPanel);
  }

  @Override
  protected final void onShow() {
    super.onShow();
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    Engine.getInstance().resources.releaseBitmap(this, background);
    background = null;
    // Frames are disposed and nulled and the array is dropped, so the scene needs onCreate again
    // before these frames are used.
    for (int i = 0; i < frames.length; i++) {
      frames[i].dispose();
      frames[i] = null;
    }
    upperFrame.dispose();
    lowerFrame.dispose();
    frames = null;
  }

  @Override
  protected final void onStop() {
    super.onStop();
  }

  @Override
  protected final void onEnterBackground() {
    super.onEnterBackground();
    GameEngine.saveProgress();
  }
}
