package yc.game.core;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yc.game.play.GameScreen;
import yc.jswwjzhlm.appyd.Play;

/** The progress rules: what a win opens, what save() keeps and load() reads back. */
@RunWith(RobolectricTestRunner.class)
public class GameLifecycleTest {
    @Test
    public void winsOpenTheNextLevelThenTheNextStageAndLoadReadsBackWhatWasSaved() {
        new Play(); // nothing saved yet: the fresh progress
        assertTrue(GameLifecycle.locks[0][1]);
        assertArrayEquals(new boolean[] {true, false, false, false}, GameLifecycle.stageUnlocked());
        new GameScreen(0, 0); // a win reads the stars of the level played
        GameLifecycle.chapter = 0;
        GameLifecycle.level = 3;
        GameLifecycle.onWin();
        assertFalse(GameLifecycle.locks[0][4]);
        assertTrue(GameLifecycle.locks[0][5]);
        assertTrue(GameLifecycle.stars[0][3] > 0);
        GameLifecycle.level = 14;
        GameLifecycle.stars[0][14] = 3; // the best stays
        GameLifecycle.onWin();
        assertEquals(3, GameLifecycle.stars[0][14]);
        assertArrayEquals(new boolean[] {true, true, false, false}, GameLifecycle.stageUnlocked());
        GameLifecycle.chapter = 3;
        GameLifecycle.onWin(); // the last level of the last stage opens nothing

        GameLifecycle.money = 77;
        GameLifecycle.selectStage(1);
        GameLifecycle.save();
        GameLifecycle.money = 0;
        GameLifecycle.selectStage(0);
        GameLifecycle.locks[0][4] = true;
        GameLifecycle.load();
        assertEquals(77, GameLifecycle.money);
        assertEquals(1, GameLifecycle.theme);
        assertFalse(GameLifecycle.locks[0][4]);
        assertEquals(3, GameLifecycle.stars[0][14]);
        assertTrue(GameLifecycle.stageUnlocked()[1]);
    }
}
