package yc.game.screen;

import org.aldatro.a.Engine;
import org.aldatro.a.d.Screen;

import yc.game.core.GameState;

/** Refreshes a menu after a purchase changed what is open. */
public final class ScreenManager {
    /** Screen 8 is the level select (after the activation), 9 the stage select (after a stage opens): if it is shown, it is built again. */
    public static void switchTo(byte screen) {
        Screen menu = screen == 8 ? GameState.STAGE_SCENE : GameState.GAME_SCENE;
        if (Engine.getInstance().scene() == menu) Engine.getInstance().setScreen(menu);
    }
}
