/*
 * Drives a level's in-game interface under Robolectric by tapping screen points through a Play
 * harness and checking GameScreen's panels, pause flag and power-ups along with GameLifecycle's
 * counts, stars and money. Each test first calls level() or play(), which walk the menus into
 * stage 1, so the fields p and g are set before the test body reads them. Billing answers come
 * from GameInterface's next result and finish off the main thread, so await() polls while idling
 * the main looper.
 */
package yc.game.play;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.aldatro.a.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cmgame.billing.api.GameInterface;

import yc.game.actor.Enemy;
import yc.game.billing.Billing;
import yc.game.billing.ShopItems;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.game.ui.TipBox;
import yc.jswwjzhlm.appyd.Play;

/** The in-game interface from the start: start panel, pause, power-ups, lose and win panels, money dialogs. */
@RunWith(RobolectricTestRunner.class)
public class InGameUiTest {
    /**
     * The harness for frames, taps and pixels; g is the level's GameScreen and is reread after a
     * scene change, as the winning test does.
     */
    private Play p;
    private GameScreen g;

    /** From the start through the menus to the start panel of stage 1's level at (x, y) of the level select (level 1: mode 0). */
    private void level(int x, int y) {
        Play.activatedSave();
        p = new Play();
        // robotDialogOfTheCountdownLevelSpendsGameMoney enters this level with level(383, 175).
        GameLifecycle.locks[0][3] = false; // level 4 (mode 2) opened too
        // START at (120, 65), stage 1 at (200, 240), then the level; the 30 frames after each tap
        // let the next scene take over.
        p.frames(150).tap(120, 65).frames(30).tap(200, 240).frames(30).tap(x, y).frames(30);
        g = GameScreen.getInstance();
    }

    /** Level 1 started with the start panel's button, and its tip closed. */
    private void play() {
        level(116, 160);
        // (400, 310) is the start panel's button and (400, 240) closes the tip; the two frames let
        // wave 0 run.
        p.tap(400, 310).tap(400, 240).frames(2);
    }

    /** Waits for the billing thread's answer, idling the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each idle runs what was posted to the
        // main looper, and the final assertion fails if the answer never came.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startButtonShowsTheTipThenStartsWaveZero() {
        level(116, 160);
        assertTrue(g.paused && g.buttonLayer.isVisible());
        p.tap(540, 202);
        assertFalse(g.resultPanel.infoView.isVisible());
        p.tap(400, 310);
        assertTrue(TipBox.showing && g.paused && !g.buttonLayer.isVisible());
        assertEquals(-1, g.logic.currentWave);
        // Refused while the tip is up, so play stays paused and the wave stays at -1.
        g.setPaused(false);
        assertTrue(g.paused);
        p.tap(400, 240);
        assertFalse(TipBox.showing || g.paused);
        assertEquals(0, g.logic.currentWave);
    }

    @Test
    public void pauseButtonPausesAndContinueResumesOnlyWithThePanelClosed() {
        play();
        assertFalse(g.paused || g.buttonLayer.isVisible());
        assertEquals(0, g.logic.currentWave);
        p.tap(745, 31);
        assertTrue(g.paused && g.winMenuLayer.isVisible());
        // The pause panel is open, so this has no effect; only its continue button at (263, 352)
        // resumes.
        g.setPaused(false);
        assertTrue(g.paused);
        p.tap(263, 352);
        assertFalse(g.paused || g.winMenuLayer.isVisible());
        // Opens the dialog layer, which likewise holds the pause until (490, 302) closes it.
        g.showScene("?", true, -1);
        g.setPaused(false);
        assertTrue(g.paused);
        p.tap(490, 302);
        assertFalse(g.paused || g.dialogLayer.isVisible());
    }

    @Test
    public void eachPowerUpButtonUsesOneItemShowsItsCountAndOffersMoreWhenNoneLeft() throws Exception {
        play();
        GameLifecycle.itemCounts = new int[] {1, 1, 1};
        p.frames(1);
        int[] before = buttonPixels(0);
        int progress = g.logic.waveProgress;
        // Buttons sit 78 px apart from x 367 at y 87; with one of each, every tap leaves a count
        // of 0.
        for (int i = 0; i < 3; i++) {
            p.tap(367 + 78 * i, 87);
            assertEquals(0, GameLifecycle.getItemCount(i));
        }
        // Item 0 stays inactive but moves waveProgress on by one; items 1 and 2 stay on and lock
        // input.
        assertArrayEquals(new boolean[] {false, true, true}, g.controller.active);
        assertTrue(g.inputLocked);
        assertEquals(progress + 1, g.logic.waveProgress);
        assertFalse(java.util.Arrays.equals(before, buttonPixels(0)));
        // Item 1 is out but still on, so no dialog opens.
        p.tap(445, 87);
        assertFalse(g.dialogLayer.isVisible());
        // Item 0 is out and off: the offer dialog opens with endReason 6, and (310, 302) starts
        // billing item 8, which the harness answers unpaid.
        p.tap(367, 87);
        assertTrue(g.dialogLayer.isVisible() && g.paused);
        assertEquals(6, GameScreen.endReason);
        p.tap(310, 302);
        assertEquals(8, ShopItems.currentItem);
        assertFalse(g.dialogLayer.isVisible() || g.paused);
        await(() -> Billing.getState() == 0);
        assertEquals(0, GameLifecycle.getItemCount(0));
        // With a count back, 12 frames redraw the button as it was before its use.
        GameLifecycle.itemCounts[0] = 1;
        p.frames(12);
        assertArrayEquals(before, buttonPixels(0));
    }

    /**
     * Grabs the 60 by 36 pixels of button i; for i = 0 that is x 337 to 396, y 69 to 104, centred
     * on the tap point (367, 87).
     */
    private int[] buttonPixels(int i) {
        int[] pixels = new int[60 * 36];
        p.screen.getPixels(pixels, 0, 60, 337 + 78 * i, 69, 60, 36);
        return pixels;
    }

    @Test
    public void enemiesGettingThroughTakeNoEnergyWhileTheShieldIsOn() {
        play();
        Enemy first = g.logic.objectManager.objects.elements().nextElement();
        // Once the first enemy nears the end of its lane, button 1 switches on, and the energy
        // stays at 100 after it is gone.
        p.until(() -> first.getX() < 60).tap(445, 87);
        assertTrue(g.inputLocked);
        p.until(first::isDead);
        assertEquals(100, g.playField.energy.values[1], 0);
    }

    @Test
    public void aPaidReviveGoesOnThoughTwoEnemiesGetThroughInOneUpdate() throws Exception {
        play();
        g.setEnergy(20); // the first of the two lanes' enemies loses, the second comes in the same update
        GameInterface.setNextResult(1);
        p.until(() -> g.getAttemptCount() == 1 && !g.paused).frames(2); // revived on the billing thread
        assertFalse(g.loseMenuLayer.isVisible() || g.isLevelLost() || g.paused);
    }

    @Test
    public void powerUpManagerActivatesOnceExpiresAfterFiveSecondsOfPlayAndHoldsTheFreeze() {
        play();
        PowerUpManager m = g.controller;
        GameLifecycle.itemCounts = new int[] {0, 1, 1};
        // No item 0 left gives 0; item 1 gives 1 on its first use and 2 on a repeat; item 2 gives
        // 1.
        assertEquals(0, m.activate(0));
        assertEquals(1, m.activate(1));
        assertEquals(2, m.activate(1));
        assertEquals(1, m.activate(2));
        assertTrue(g.hud.itemBar.activeFlags[2]);
        // While the panel shows, 200 frames pass without the effects running out.
        g.setPanelVisible(true);
        p.frames(200);
        assertTrue(m.active[1] && m.active[2]);
        g.setPanelVisible(false);
        assertFalse(g.paused);
        // Item 2's freeze holds the enemies; moves() also spends five frames.
        assertFalse(moves());
        // With those five, the effects hold at 135 frames of play and are gone by 155.
        p.frames(130);
        assertTrue(m.active[1] && m.active[2]);
        p.frames(20);
        assertFalse(m.active[1] || m.active[2] || g.inputLocked || g.hud.itemBar.activeFlags[2]);
        assertTrue(moves());
    }

    /** Whether an enemy on the field moves within 5 frames. */
    private boolean moves() {
        org.aldatro.a.c.Node enemy = g.logic.objectManager.objects.elements().nextElement();
        float x = enemy.getX();
        p.frames(5);
        return enemy.getX() != x;
    }

    @Test
    public void losingOffersAReviveThatStaysUnpaidThenTheLosePanelRetriesOrGoesBack() throws Exception {
        play();
        // Revives are on here, so the loss first offers item 9; the unpaid answer then brings the
        // lose panel.
        g.setEnergy(0);
        assertEquals(9, ShopItems.currentItem);
        await(() -> g.loseMenuLayer.isVisible());
        assertTrue(g.isLevelLost() && g.paused);
        // Retry restarts at wave 0 with full energy; (485, 298) leaves for the menu.
        p.tap(315, 298);
        assertFalse(g.loseMenuLayer.isVisible() || g.paused || g.isLevelLost());
        assertEquals(0, g.logic.currentWave);
        assertTrue(g.playField.isFull());
        g.setEnergy(0);
        await(() -> g.loseMenuLayer.isVisible());
        p.tap(485, 298).frames(60);
        assertSame(GameState.menu, Engine.getInstance().scene());
    }

    @Test
    public void winningShowsTheStarsAndTheScorePanelGoesBackOrOn() {
        play();
        // Half energy at the win earns 2 stars, drawn at y 225 from x 310 in steps of 90: two
        // yellow, the third not.
        g.setEnergy(50);
        p.win();
        assertTrue(g.isLevelWon() && g.paused && g.pauseMenuLayer.isVisible());
        assertEquals(2, GameLifecycle.stars[0][0]);
        assertEquals(Color.YELLOW, p.pixel(310, 225));
        assertEquals(Color.YELLOW, p.pixel(400, 225));
        assertNotEquals(Color.YELLOW, p.pixel(490, 225));
        // (530, 328) goes back to the level select; (270, 328) on the second win opens a new
        // GameScreen for level index 1.
        p.tap(530, 328).frames(60);
        assertSame(GameState.menu, Engine.getInstance().scene());
        p.tap(116, 160).frames(30).tap(400, 310).tap(400, 240);
        g = GameScreen.getInstance();
        p.win();
        p.tap(270, 328).frames(60);
        assertNotSame(g, GameScreen.getInstance());
        assertSame(GameScreen.getInstance(), Engine.getInstance().scene());
        assertEquals(1, GameLifecycle.level);
    }

    @Test
    public void healDialogSpendsGameMoneyOrSaysThereIsNotEnough() {
        play();
        g.setEnergy(40);
        // The heal button; (310, 302) pays prices[12] out of the 1000 the game starts with and
        // fills the energy.
        p.tap(601, 87);
        assertTrue(g.dialogLayer.isVisible() && g.paused);
        p.tap(310, 302);
        assertEquals(1000 - ShopItems.prices[12], GameLifecycle.money);
        assertTrue(g.playField.isFull());
        assertFalse(g.dialogLayer.isVisible() || g.paused);
        g.setEnergy(40);
        // The second heal finds too little money: a dialog with endReason 3 shows, and closing it
        // leaves the energy short.
        p.tap(601, 87).tap(310, 302);
        assertTrue(g.dialogLayer.isVisible());
        assertEquals(3, GameScreen.endReason);
        assertEquals(0, GameLifecycle.money);
        p.tap(310, 302);
        assertFalse(g.dialogLayer.isVisible() || g.playField.isFull());
    }

    @Test
    public void robotDialogOfTheCountdownLevelSpendsGameMoney() {
        level(383, 175);
        assertEquals(2, GameScreen.gameMode);
        p.tap(400, 310).frames(2).tap(400, 240); // start, then close the mode's tutorial page
        // From 2, buying robots with (679, 87) then (310, 302) sets the countdown to 5 and costs
        // prices[10].
        g.logic.countdown = 2;
        p.tap(679, 87).tap(310, 302);
        assertEquals(1000 - ShopItems.prices[10], GameLifecycle.money);
        assertEquals(5, g.logic.countdown);
        assertFalse(g.dialogLayer.isVisible() || g.paused);
    }
}
