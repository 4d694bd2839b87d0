package yc.game.core;

import org.aldatro.a.Engine;
import org.aldatro.a.d.Screen;

import app.scene.MainMenuScene;
import app.scene.MenuScene;
import app.scene.ModeSelectScene;
import app.scene.SplashScene;
import app.scene.StageSelectScene;
import yc.app.core.StageRequest;
import yc.game.play.GameScreen;

/**
 * The scenes of the game and the way between them: splash, main menu, stage select, level select,
 * about page, the step into a level and the way back. Made once at the start (shootActivity), which
 * also reads the saved progress back.
 */
public final class GameState implements org.aldatro.b.EventListener {
    /** The first scene: the splash; when it is over the main menu follows. */
    public static Screen Start;
    /** The main menu. */
    public static Screen GameMenu;
    /** The about page: the credits and a back button. */
    public static Screen ABOUT_SCENE;
    /** The stage select (4 stages). */
    public static Screen GAME_SCENE;
    /** The level select: the 15 levels of the selected stage. */
    public static Screen STAGE_SCENE;
    /** Mode: the stage select, where the player chooses what to play. */
    public static Screen MODE_SCENE;
    /** Help: the about page, the game's one text page. */
    public static Screen HELP_SCENE;
    /** Rank: the level select, which shows the stars won on each level. */
    public static Screen RANK_SCENE;
    /** The level select under its own type. */
    public static MenuScene menu;
    /** The step into a level: builds the GameScreen of the selected stage and level. */
    public static LevelStart stageSelect;
    /** The way back to the menus after a level. */
    public static MenuReturn menuScreen;
    /** The scene a StageRequest comes from: the level select. */
    public static Screen currentScene;
    /** The scene a ShopState leads back to: the level select. */
    public static Screen context;

    /** Makes the scenes, reads the saved progress and listens for the end of the splash. */
    public GameState() {
        GameLifecycle.load();
        GameEngine.initEffects();
        Start = new SplashScene();
        GameMenu = new ModeSelectScene();
        ABOUT_SCENE = new MainMenuScene();
        GAME_SCENE = new StageSelectScene();
        STAGE_SCENE = menu = new MenuScene();
        MODE_SCENE = GAME_SCENE;
        HELP_SCENE = ABOUT_SCENE;
        RANK_SCENE = STAGE_SCENE;
        stageSelect = new LevelStart();
        menuScreen = new MenuReturn();
        currentScene = menu;
        context = menu;
        Engine.getInstance().listeners.add(this);
    }

    /** The splash is over: on to the main menu. */
    @Override
    public void onEvent(org.aldatro.b.Event event) {
        if (event.getType() == SplashScene.SPLASH_OVER_EVENT) {
            Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameMenu));
        }
    }

    /** The step into a level: entered, it builds the GameScreen of the selected stage and level and switches to it. */
    public static final class LevelStart extends Screen {
        /** The request of the level select, kept. */
        public StageRequest request;

        /** Keeps the level select's request. */
        public void setStage(StageRequest request) {
            this.request = request;
        }

        @Override
        protected void onStart() {
            super.onStart();
            GameLifecycle.syncLevel();
            Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(new GameScreen(GameLifecycle.chapter, GameLifecycle.level)));
        }
    }

    /** The way back after a level: entered, it switches to the menu scene of its ShopState. */
    public static final class MenuReturn extends Screen {
        /** The state the level handed over. */
        public ShopState state;

        /** Keeps the level's state. */
        public void setState(ShopState state) {
            this.state = state;
        }

        @Override
        protected void onStart() {
            super.onStart();
            Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(state.context));
        }
    }
}
