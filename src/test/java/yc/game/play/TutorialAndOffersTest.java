package yc.game.play;

import static org.junit.Assert.*;

import cn.cmgame.billing.api.GameInterface;

import java.util.Arrays;

import org.aldatro.a.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yc.game.billing.ShopItems;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.game.ui.TipBox;
import yc.game.ui.TutorialGuide;
import yc.jswwjzhlm.appyd.Play;

/** On a new game the tutorial runs its two levels; until item 11 is bought a win offers it. */
@RunWith(RobolectricTestRunner.class)
public class TutorialAndOffersTest {
    private Play p;

    /** Level 1-(level+1) entered as the game does once the banner of the last win has come up. */
    private GameScreen enter(GameScreen last, int level) {
        p.until(() -> last.timerActive).enter(level);
        return GameScreen.getInstance();
    }

    @Test
    public void aNewGameRunsTheTutorialThroughLevelsOneAndTwoThenLevelsStartBehindTheirPanel() {
        Arrays.fill(ShopItems.purchased, false); // static: load() keeps what an earlier test bought
        p = new Play().frames(150).tap(120, 65).frames(30).tap(200, 240).frames(30).tap(116, 160).frames(30);
        GameScreen g = GameScreen.getInstance();
        assertTrue(TipBox.showing && !g.buttonLayer.isVisible()); // the tip, no start panel
        p.tap(400, 240);
        assertFalse(g.paused);
        assertArrayEquals(new boolean[] {true, false, false, false}, GameLifecycle.enabledTools);
        assertArrayEquals(new int[3], GameLifecycle.itemCounts);
        for (int x = 760; x > 620; x -= 40) p.tap(x, 220).tap(x, 380);
        p.until(() -> TutorialGuide.showing); // page 8 at wave index 2 opens the sweep
        assertEquals(2, g.logic.currentWave);
        assertTrue(g.paused && g.hud.toolbar.buttons[3].isVisible());
        p.frames(1).tap(400, 240).until(g::isLevelWon); // the page takes taps from the next update on

        GameScreen g2 = enter(g, 1); // the item level: play at once, then page 12 and the items
        assertFalse(g2.paused || g2.buttonLayer.isVisible());
        p.until(() -> TutorialGuide.showing);
        assertTrue(GameScreen.bonusReady);
        assertEquals(2, g2.logic.currentWave);
        assertArrayEquals(new int[] {5, 5, 5}, GameLifecycle.itemCounts);
        assertTrue(g2.hud.itemBar.itemButton.isVisible() && !g2.hud.itemBar.firstButton.isVisible() && !g2.hud.toolbar.isVisible());
        p.frames(1).tap(400, 240).until(g2::isLevelWon);

        GameScreen g3 = enter(g2, 1); // past the tutorial
        assertTrue(g3.paused && g3.buttonLayer.isVisible());
        assertArrayEquals(new boolean[] {true, true, true, true}, GameLifecycle.enabledTools);
    }

    @Test
    public void untilItem11IsBoughtAWinOffersItThenTheBannerLeadsBackToTheLevelSelect() {
        Arrays.fill(ShopItems.purchased, false);
        p = new Play().frames(150);
        GameLifecycle.locks[0][2] = false; // past the tutorial: level 1 starts behind its panel
        p.tap(120, 65).frames(30).tap(200, 240).frames(30).tap(116, 160).frames(30).tap(400, 310).tap(400, 240);
        GameScreen g = win();
        assertEquals(11, ShopItems.currentItem); // unpaid: the banner, then the level select
        p.until(() -> g.timerActive);
        assertTrue(g.hintLayer.isVisible());
        p.until(() -> Engine.getInstance().scene() == GameState.menu);

        GameInterface.setNextResult(1);
        p.tap(294, 160).until(() -> ShopItems.purchased[11]).frames(30); // level 3 asks for item 11: paid
        p.tap(116, 160).frames(30).tap(400, 310).tap(400, 240);
        GameScreen g2 = win();
        assertNull(g2.hintLayer);
        p.frames(250);
        assertSame(g2, Engine.getInstance().scene());
    }

    /** The level playing won (Play.win); the score panel shows. */
    private GameScreen win() {
        GameScreen g = GameScreen.getInstance();
        p.win();
        assertTrue(g.isLevelWon() && g.pauseMenuLayer.isVisible());
        return g;
    }
}
