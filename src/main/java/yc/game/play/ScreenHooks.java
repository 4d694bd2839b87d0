package yc.game.play;

import yc.game.ui.TipBox;
import yc.game.ui.TutorialGuide;

/**
 * A screen-sized catcher on top of the game screen that takes the tap closing the level tip or
 * a tutorial page. Closing the tip starts the level; closing a page resumes play. While a page
 * shows, play stays paused.
 */
public final class ScreenHooks extends org.aldatro.a.c.Node implements org.aldatro.b.EventListener {
    private final GameScreen game;

    private ScreenHooks(GameScreen game) {
        this.game = game;
        setWidth(game.getWidth());
        setHeight(game.getHeight());
        setTouchable(false);
        listeners.add(this);
    }

    /** Puts the catcher on the game screen, above every panel. */
    public static void register(GameScreen game) {
        ScreenHooks hooks = new ScreenHooks(game);
        hooks.setZOrder(1000);
        game.addChild(hooks);
    }

    /** Takes touches only while the tip or a page shows, and keeps play paused under a page. */
    @Override
    public void update() {
        super.update();
        setTouchable(TipBox.showing || TutorialGuide.showing);
        if (TutorialGuide.showing && !game.paused) {
            game.setPaused(true);
        }
    }

    @Override
    public void onEvent(org.aldatro.b.Event event) {
        if (event.getType() != CLICK_EVENT) return;
        event.propagate = false;
        if (TipBox.showing) {
            TipBox.showing = false;
            game.startGame();
        } else if (TutorialGuide.showing) {
            TutorialGuide.showing = false;
            // The tool tutorial (page 8) keeps play paused through introShown until it is closed.
            GameScreen.introShown = false;
            game.setPaused(false);
        }
    }
}
