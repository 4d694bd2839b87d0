package yc.game.ui;

import yc.game.play.GameScreen;

/**
 * The screen-sized layer GameScreen puts at z 99, between the actors and the HUD. It draws
 * nothing of its own: GameScreen draws the level's background bitmap itself.
 */
public final class BackgroundLayer extends org.aldatro.a.b.Layer {
    /** A layer the size of the game screen that takes no touches. */
    public BackgroundLayer(GameScreen game) {
        setWidth(game.getWidth());
        setHeight(game.getHeight());
        setTouchable(false);
    }
}
