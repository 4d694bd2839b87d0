package yc.game.core;

import org.aldatro.a.b_2;
import org.aldatro.a.d.a_2;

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
public final class GameState implements org.aldatro.b.a {
    /** The first scene: the splash; when it is over the main menu follows. */
    public static a_2 Start;
    /** The main menu. */
    public static a_2 GameMenu;
    /** The about page: the credits and a back button. */
    public static a_2 ABOUT_SCENE;
    /** The stage select (4 stages). */
    public static a_2 GAME_SCENE;
    /** The level select: the 15 levels of the selected stage. */
    public static a_2 STAGE_SCENE;
    /** Mode: the stage select, where the player chooses what to play. */
    public static a_2 MODE_SCENE;
    /** Help: the about page, the game's one text page. */
    public static a_2 HELP_SCENE;
    /** Rank: the level select, which shows the stars won on each level. */
    public static a_2 RANK_SCENE;
    /** The level select under its own type. */
    public static MenuScene menu;
    /** The step into a level: builds the GameScreen of the selected stage and level. */
    public static LevelStart stageSelect;
    /** The way back to the menus after a level. */
    public static MenuReturn menuScreen;
    /** The scene a StageRequest comes from: the level select. */
    public static a_2 currentScene;
    /** The scene a ShopState leads back to: the level select. */
    public static a_2 context;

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
        b_2.f().G.a(this);
    }

    /** The splash is over: on to the main menu. */
    @Override
    public void a(org.aldatro.b.b event) {
        if (event.b() == SplashScene.SPLASH_OVER_EVENT) {
            b_2.f().a(new org.aldatro.a.d.a.b(GameMenu));
        }
    }

    /** The step into a level: entered, it builds the GameScreen of the selected stage and level and switches to it. */
    public static final class LevelStart extends a_2 {
        /** The request of the level select, kept. */
        public StageRequest request;

        /** Keeps the level select's request. */
        public void setStage(StageRequest request) {
            this.request = request;
        }

        @Override
        protected void f() {
            super.f();
            GameLifecycle.syncLevel();
            b_2.f().a(new org.aldatro.a.d.a.b(new GameScreen(GameLifecycle.chapter, GameLifecycle.level)));
        }
    }

    /** The way back after a level: entered, it switches to the menu scene of its ShopState. */
    public static final class MenuReturn extends a_2 {
        /** The state the level handed over. */
        public ShopState state;

        /** Keeps the level's state. */
        public void setState(ShopState state) {
            this.state = state;
        }

        @Override
        protected void f() {
            super.f();
            b_2.f().a(new org.aldatro.a.d.a.b(state.context));
        }
    }
}
