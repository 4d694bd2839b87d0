/*
 * Shows the main menu: a background, a group of seven animated buttons placed from LayoutTable
 * entries, a corner divider sprite, and a switch button shown only until shop item 0 is purchased.
 * Every button click plays the same sound, spawns a touch effect at the tap and stops the event.
 * It then changes screen, opens a shop item or the more-games list, or starts a LaunchThread.
 * Resources loaded in onCreate are released in onDestroy, and progress is saved when the app goes
 * to the background.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.aldatro.a.Engine;
import org.aldatro.a.d.Screen;

import yc.game.billing.ShopItems;
import yc.game.core.GameEngine;
import yc.game.core.GameState;
import yc.game.fx.EffectManager;
import game.text.GameUtils;
import game.text.TextRenderer;

public final class ModeSelectScene extends Screen implements org.aldatro.b.EventListener {
  /* Screen background. */
  private Bitmap background;
  /* Menu button sprites. */
  org.aldatro.a.e.Animation[] buttonFrames;
  /* Switch button image. */
  Bitmap switchImage;
  /**
   * onEvent compares each button field by identity with the event source.
   */
  org.aldatro.a.g.AnimationButton startButton;
  org.aldatro.a.g.AnimationButton modeButton;
  org.aldatro.a.g.AnimationButton rankButton;
  org.aldatro.a.g.AnimationButton helpButton;
  org.aldatro.a.g.AnimationButton quitButton;
  org.aldatro.a.g.AnimationButton aboutButton;
  org.aldatro.a.g.AnimationButton shootButton;
  private org.aldatro.a.c.Node buttonLayer;
  /**
   * Holds the x,y pair from LayoutTable for the button being built; it is reused for all seven
   * buttons, so it keeps the last pair after onCreate.
   */
  short[] buttonPositions;
  /**
   * Public and always created, but it is attached to the scene and listened to only while shop
   * item 0 is not purchased.
   */
  public org.aldatro.a.g.ImageSprite switchButton;

  public ModeSelectScene() {
    super();
  }

  @Override
  public final void onEvent(org.aldatro.b.Event event) {
    if (event.getType() == CLICK_EVENT) {
      // Start and switch are tested in an else-if chain; the other five buttons are then tested
      // one after another with separate ifs, each comparing the source by identity.
      if (event.getSource() == startButton) {
        GameEngine.sound.play(10);
        MotionEvent motionEvent = (MotionEvent) event.args[0];
        EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
            (int) (motionEvent.getX() / Engine.scaleX),
            (int) (motionEvent.getY() / Engine.scaleY), 0, 0, 0, null);
        event.propagate = false;
        // Start leads to the game scene through a screen transition, the same target as
        // MenuScene's back button.
        Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameState.GAME_SCENE));
      } else if (event.getSource() == switchButton) {
        GameEngine.sound.play(10);
        MotionEvent motionEvent = (MotionEvent) event.args[0];
        EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
            (int) (motionEvent.getX() / Engine.scaleX),
            (int) (motionEvent.getY() / Engine.scaleY), 0, 0, 0, null);
        event.propagate = false;
        // The switch button opens shop item 0, the same purchase flag that decides in onCreate
        // whether the button is shown.
        ShopItems.purchaseItem(0);
      } else {
        // Mode, help, about and rank each open their GameState scene through a ScreenTransition.
        if (event.getSource() == modeButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.args[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / Engine.scaleX), (int) (motionEvent
                  .getY() / Engine.scaleY), 0, 0, 0, null);
          event.propagate = false;
          Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameState.MODE_SCENE));
        }
        if (event.getSource() == helpButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.args[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / Engine.scaleX), (int) (motionEvent
                  .getY() / Engine.scaleY), 0, 0, 0, null);
          event.propagate = false;
          Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameState.HELP_SCENE));
        }
        if (event.getSource() == aboutButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.args[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / Engine.scaleX), (int) (motionEvent
                  .getY() / Engine.scaleY), 0, 0, 0, null);
          event.propagate = false;
          Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameState.ABOUT_SCENE));
        }
        if (event.getSource() == shootButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.args[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / Engine.scaleX), (int) (motionEvent
                  .getY() / Engine.scaleY), 0, 0, 0, null);
          event.propagate = false;
          (new LaunchThread(this)).start();
        }
        if (event.getSource() == quitButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.args[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / Engine.scaleX), (int) (motionEvent
                  .getY() / Engine.scaleY), 0, 0, 0, null);
          event.propagate = false;
          // The quit button calls ShopItems.showMoreGames rather than changing screen.
          ShopItems.showMoreGames();
        }
        if (event.getSource() == rankButton) {
          GameEngine.sound.play(10);
          MotionEvent motionEvent = (MotionEvent) event.args[0];
          EffectManager.spawn(null, EffectManager.TOUCH_EFFECT,
              1, (int) (motionEvent.getX() / Engine.scaleX), (int) (motionEvent
                  .getY() / Engine.scaleY), 0, 0, 0, null);
          event.propagate = false;
          Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameState.RANK_SCENE));
        }
      }
    }
  }

  @Override
  protected final void drawBackground(Canvas canvas) {
    super.drawBackground(canvas);
    // Draws only when the bitmap is loaded; the field is null after onDestroy.
    if (background != null) canvas.drawBitmap(background, 0, 0, paint);
  }

  @Override
  protected final void onCreate() {
    super.onCreate();
    // Both bitmaps are registered to this screen in the resource manager and released in
    // onDestroy.
    background = Engine.getInstance().resources.loadBitmap(this, "mainmenu/mainmenu.png");
    /* Get the switch image. */
    switchImage = Engine.getInstance().resources.loadBitmap(this, "mainmenu/sw.png");
    buttonFrames = new org.aldatro.a.e.Animation[12];
    // The code below uses indices up to 11, which the 12 frames cover.
    for (int i = 0; i < buttonFrames.length; i++) {
      buttonFrames[i] = org.aldatro.a.e.Animations.fromResource(34, i);
    }
    /* Create the background sprite. */
    org.aldatro.a.g.ImageSprite backgroundImage = new org.aldatro.a.g.ImageSprite();
    backgroundImage.setBitmap(background);
    backgroundImage.setAnchor(3);
    backgroundImage.setX(Engine.getInstance().getScreenWidth() / 2);
    backgroundImage.setY(Engine.getInstance().getScreenHeight() / 2);
    addChild(backgroundImage);
    org.aldatro.a.c.Node buttonsGroup = new org.aldatro.a.c.Node();
    org.aldatro.a.g.AnimationSprite dancer = new org.aldatro.a.g.AnimationSprite();
    dancer.sizeToContent();
    dancer.setX(87.0F);
    dancer.setY(0.0F);
    dancer.setAnchor(20);
    buttonsGroup.addChild(dancer);
    // position(8, n) returns a short array read as x at index 0 and y at index 1; the buttons take
    // table entries 1 to 7, in a different order from their creation.
    buttonPositions = org.aldatro.a.g.LayoutTable.position(8, 1);
    // Both images of each two-image button are the same frame, with anchor 20 like the dancer
    // sprite.
    startButton =
        GameUtils.createTwoImageSprite(buttonFrames[4], buttonFrames[4], 20,
            buttonPositions[0], buttonPositions[1]);
    startButton.listeners.add(this);
    buttonsGroup.addChild(startButton);

    buttonPositions = org.aldatro.a.g.LayoutTable.position(8, 6);
    rankButton =
        GameUtils.createTwoImageSprite(buttonFrames[7], buttonFrames[7], 20,
            buttonPositions[0], buttonPositions[1]);
    rankButton.listeners.add(this);
    buttonsGroup.addChild(rankButton);

    buttonPositions = org.aldatro.a.g.LayoutTable.position(8, 5);
    modeButton =
        GameUtils.createTwoImageSprite(buttonFrames[6], buttonFrames[6], 20,
            buttonPositions[0], buttonPositions[1]);
    modeButton.listeners.add(this);
    buttonsGroup.addChild(modeButton);

    buttonPositions = org.aldatro.a.g.LayoutTable.position(8, 4);
    shootButton =
        GameUtils.createTwoImageSprite(buttonFrames[10], buttonFrames[10], 20,
            buttonPositions[0], buttonPositions[1]);
    shootButton.listeners.add(this);
    buttonsGroup.addChild(shootButton);

    buttonPositions = org.aldatro.a.g.LayoutTable.position(8, 3);
    helpButton =
        GameUtils.createTwoImageSprite(buttonFrames[8], buttonFrames[8], 20,
            buttonPositions[0], buttonPositions[1]);
    helpButton.listeners.add(this);
    buttonsGroup.addChild(helpButton);

    buttonPositions = org.aldatro.a.g.LayoutTable.position(8, 2);
    aboutButton =
        GameUtils.createTwoImageSprite(buttonFrames[2], buttonFrames[2], 20,
            buttonPositions[0], buttonPositions[1]);
    aboutButton.listeners.add(this);
    buttonsGroup.addChild(aboutButton);

    buttonPositions = org.aldatro.a.g.LayoutTable.position(8, 7);
    quitButton =
        GameUtils.createTwoImageSprite(buttonFrames[11], buttonFrames[11], 20,
            buttonPositions[0], buttonPositions[1]);
    quitButton.listeners.add(this);
    buttonsGroup.addChild(quitButton);

    org.aldatro.a.g.AnimationSprite divider = new org.aldatro.a.g.AnimationSprite();
    divider.sizeToContent();
    divider.setAnimation(buttonFrames[9]);
    // The divider sits 30 units in from the right edge and 30 down; with a logical width of 800 it
    // lands at x 770.
    divider.setX(Engine.logicalWidth() - 30);
    divider.setY(30.0F);
    divider.setAnchor(24);
    buttonsGroup.addChild(divider);
    // The group is built completely before it is added, then stored as buttonLayer.
    buttonLayer = buttonsGroup;
    addChild(buttonLayer);
    // Created at 550, 65 whatever the purchase state, so the field is never null after onCreate.
    switchButton = GameUtils.createImageSprite(switchImage, 550, 65);
    if (!ShopItems.purchased[0]) {
      addChild(switchButton);
      switchButton.listeners.add(this);
    }
  }

  @Override
  protected final void drawOverlay(Canvas canvas) {
    super.drawOverlay(canvas);
  }

  @Override
  protected final void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    // Touch effects and text messages are drawn after super's foreground pass on each frame.
    EffectManager.draw(canvas);
    TextRenderer.draw(canvas);
  }

  /* Reports every touch to the renderer before the normal handling. */
  @Override
  protected final boolean onTap(MotionEvent event) {
    // A tap that becomes a button click also gets the effect spawned in onEvent.
    EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
        (int) (event.getX() / Engine.scaleX),
        (int) (event.getY() / Engine.scaleY), 0, 0, 0, null);
    return super.onTap(event);
  }

  @Override
  protected final void onStart() {
    super.onStart();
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
    Engine.getInstance().resources.releaseBitmap(this, switchImage);
    switchImage = null;
    // The background and switch bitmaps are released first; then all 12 button frames are disposed
    // and left in the array until the array is dropped.
    for (int i = 0; i < buttonFrames.length; i++)
      buttonFrames[i].dispose();
    buttonFrames = null;
  }

  @Override
  protected final void onStop() {
    super.onStop();
  }

  @Override
  protected final void onEnterBackground() {
    super.onEnterBackground();
    // Progress is saved whenever the app leaves the foreground, as in the other menu screens.
    GameEngine.saveProgress();
  }
}
