package app.scene;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.os.Process;
import android.view.KeyEvent;

import java.util.Arrays;

import org.aldatro.a.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import yc.game.billing.ShopItems;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.game.play.GameScreen;
import yc.jswwjzhlm.appyd.Play;

/** The menus from the start: main menu buttons, stage and level select, exit. */
@RunWith(RobolectricTestRunner.class)
public class MenuFlowTest {
    /** Starts the game and waits out the splash: the main menu shows. */
    private static Play start() {
        Play play = new Play().frames(150);
        assertSame(GameState.GameMenu, Engine.getInstance().scene());
        return play;
    }


    /** Pixels of colour argb in the box (x, y, w, h). */
    private static int count(Play play, int argb, int x, int y, int w, int h) {
        int n = 0;
        for (int i = x; i < x + w; i++) for (int j = y; j < y + h; j++) if (play.pixel(i, j) == argb) n++;
        return n;
    }


    @Test
    public void mainMenuButtonsLeadWhereGameStateSaysAndBack() {
        Play play = start();
        // button's y, the scene it opens, where that scene's back button leads
        Object[][] buttons = {
            {65, GameState.GAME_SCENE, GameState.GameMenu}, {125, GameState.ABOUT_SCENE, GameState.GameMenu},
            {185, GameState.HELP_SCENE, GameState.GameMenu}, {305, GameState.MODE_SCENE, GameState.GameMenu},
            {365, GameState.RANK_SCENE, GameState.GAME_SCENE}};
        for (Object[] b : buttons) {
            play.tap(120, (Integer) b[0]).frames(10);
            assertSame(b[1], Engine.getInstance().scene());
            if (b[1] == GameState.ABOUT_SCENE) assertTrue(count(play, 0xffffffff, 150, 40, 490, 170) > 500); // credits
            play.tap(70, 438);
            assertSame(b[2], Engine.getInstance().scene());
            if (b[2] != GameState.GameMenu) play.tap(70, 438);
        }
        play.tap(120, 425).frames(1); // quit: the SDK's more games
        assertTrue(ShadowToast.showedToast("更多游戏"));
    }

    @Test
    public void backAndShootAskBeforeLeaving() {
        Play play = start();
        play.key(KeyEvent.KEYCODE_BACK);
        assertTrue(Engine.getInstance().paused); // the engine stands while the stand-in asks
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        play.frames(1);
        assertFalse(Engine.getInstance().paused);
        play.tap(120, 245); // shoot: the same question, from LaunchThread
        play.until(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        play.frames(1);
        assertTrue(Engine.getInstance().getContext().getSharedPreferences("progress", 0).contains("money")); // released: saved
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void stagesAndLevelsOpenAsUnlockedAndProgressOutlivesARestart() throws Exception {
        Arrays.fill(ShopItems.purchased, false); // static: load() keeps what an earlier test bought
        Play play = start();
        play.tap(120, 65).tap(346, 260); // stage 2 is locked
        assertSame(GameState.GAME_SCENE, Engine.getInstance().scene());
        assertTrue(Play.shown("关卡尚未开启！"));
        play.tap(229, 260).frames(10);
        MenuScene menu = GameState.menu;
        assertSame(menu, Engine.getInstance().scene());
        assertEquals(15, menu.levelButtons.length);
        assertArrayEquals(new boolean[] {true, false}, Arrays.copyOf(menu.levelUnlocked, 2));
        assertTrue(count(play, 0xff000000, 106, 145, 20, 30) > 20); // its number
        play.tap(206, 160); // level 2: locked
        assertSame(menu, Engine.getInstance().scene());
        play.tap(116, 160).frames(10).tap(400, 240); // a new game's level 1 opens with its tip: closed
        GameScreen screen = GameScreen.getInstance();
        assertSame(screen, Engine.getInstance().scene());
        screen.winTrigger.fire(screen); // won: level 2 opens, saved

        play = start();
        GameLifecycle.locks[0][2] = false; // as though level 2 were won too
        play.tap(120, 65).tap(229, 260).frames(10);
        assertTrue(GameState.menu.levelUnlocked[1]);
        assertEquals(0xffffd000, play.pixel(96, 115)); // level 1's first star
        play.tap(294, 160); // level 3 asks for the activation (item 11); unpaid
        play.until(() -> GameState.menu.overlayLayer.isVisible());
        assertEquals(11, ShopItems.currentItem);
        assertSame(GameState.menu, Engine.getInstance().scene());
        assertFalse(GameLifecycle.featuresUnlocked);
    }
}
