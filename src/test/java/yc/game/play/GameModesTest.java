package yc.game.play;

import static org.junit.Assert.*;


import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yc.game.actor.*;
import yc.game.core.*;
import yc.jswwjzhlm.appyd.Play;

/**
 * A level of each of modes 1-3 played through GameScreen to its loss (no revive offer),
 * revived (handleWin), retried from the lose panel and won; mode 4 won with no loss; with the
 * pairing, cooldown and count rules met on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class GameModesTest {
    private Play play;
    private GameScreen s;

    @Before
    public void noReviveOffer() {
        GameLifecycle.canBuyRevive = false;
        Play.activatedSave();
    }

    @After
    public void restore() {
        GameLifecycle.canBuyRevive = true;
    }


    /** Level 1-(level+1) entered as the game does (GameState.stageSelect) and started. */
    private void open(int level, int mode) {
        play = new Play().frames(150).enter(level).tap(400, 310).frames(3);
        s = GameScreen.getInstance();
        assertEquals(mode, GameScreen.gameMode);
        if (mode == 1 || mode == 2) { // the tutorial page pauses play until tapped
            assertTrue(s.paused);
            play.tap(400, 240);
        }
        assertFalse(s.paused);
    }

    /** The lose panel's retry button. */
    private void retry() {
        assertTrue(s.isLevelLost());
        play.tap(315, 298);
        assertFalse(s.isLevelLost() || s.paused);
    }

    @Test
    public void skillLevel() {
        open(2, 1);
        SkillWaveLevel w = (SkillWaveLevel) s.logic;
        play.frames(200); // slots build only under effects
        assertFalse(w.spawnSystem.slots[0].isReady());
        w.skillCount = 1; // nine uses spent; the last one runs out with the slots unbuilt
        play.tap(345, 31);
        assertEquals(0, w.skillCount);
        assertEquals(2, w.spawnSystem.registry.objects.size()); // one effect per unbuilt slot
        play.until(s::isLevelLost);
        assertTrue(w.spawnSystem.registry.objects.isEmpty());
        s.handleWin();
        assertEquals(10, w.skillCount);
        retry();
        play.tap(345, 31).tap(345, 31); // the second tap falls in the cooldown: nothing spent
        assertEquals(9, w.skillCount);
        play.frames(90).tap(345, 31);
        assertEquals(8, w.skillCount);
        play.until(s::isLevelWon); // every slot built
        assertTrue(w.spawnSystem.slots[0].isReady() && w.spawnSystem.slots[1].isReady());
        assertTrue(s.pauseMenuLayer.isVisible());
        assertEquals(3, GameLifecycle.stars[0][2]);
        w.skillCount = 0;
        w.spawnSystem.registry.clear();
        w.update(); // uses spent, effects gone after the win: no loss
        assertFalse(s.isLevelLost());
    }

    @Test
    public void countdownLevel() {
        open(3, 2);
        WaveLevel w = s.logic;
        RobotSpawner spawner = w.slotGroup;
        Robot[] r = spawner.robots;
        w.countdown = 1; // four sends spent
        play.tap(345, 31); // every free robot gets a task
        assertEquals(0, w.countdown);
        assertEquals(2, spawner.getSpawnCount());
        Robot task = r[1].getPartner();
        // pairing: robot 0, back at its start, takes over the task robot 1 holds at its end
        play.until(() -> r[0].getPartner() == task);
        assertEquals(1, r[1].getScore());
        assertNull(r[1].getPartner());
        assertSame(r[0], task.getPartner());
        assertEquals(2, w.getTotalCount()); // robot 0 delivered its own task before
        play.until(s::isLevelLost); // all tasks ended, robot 1 not done
        assertTrue(r[0].isDone() && !r[1].isDone());
        assertTrue(spawner.registry.objects.isEmpty());
        s.handleWin();
        assertEquals(5, w.countdown);
        retry();
        assertEquals(0, w.getTotalCount());
        play.tap(345, 31).tap(345, 31); // the second finds no free robot: nothing spent
        assertEquals(4, w.countdown);
        assertTrue(s.hud.robotButton.isCoolingDown());
        assertEquals(4, spawner.getSpawnCount());
        for (int i = 0; !s.isLevelWon() && i < 20; i++)
            play.frames(90).tap(345, 31); // with no free robot a send costs nothing
        assertTrue(s.isLevelWon());
        assertEquals(3, w.countdown);
        assertEquals(4, w.getTotalCount());
        assertEquals(3, GameLifecycle.stars[0][3]);
        w.countdown = 0;
        w.update(); // sends spent after the win: no loss
        assertFalse(s.isLevelLost());
    }

    @Test
    public void rowLevel() {
        open(4, 3);
        RowActor[] rows = s.logic.rowGroup.rows;
        play.until(s::isLevelLost); // enemies caught both rows
        assertTrue(rows[0].isLost() && rows[1].isLost());
        assertTrue(s.playField.energy.values[1] > 0);
        s.handleWin();
        assertFalse(rows[0].isLost() || rows[1].isLost());
        retry();
        for (int x = 760; x > 660; x -= 40)
            play.tap(x, 220).tap(x, 380); // towers keep the lanes clear
        play.until(s::isLevelWon);
        assertTrue(rows[0].isDone() && rows[1].isDone());
        assertEquals(3, GameLifecycle.stars[0][4]); // rows done, one revive
    }

    @Test
    public void itemLevel() {
        open(1, 4);
        ItemWaveLevel w = (ItemWaveLevel) s.logic;
        assertEquals(4 * 5, w.getActiveCount()); // steps the first item lacks
        play.until(s::isLevelWon); // both items charged
        assertTrue(w.itemGroup.lanes[0].finished && w.itemGroup.lanes[1].finished);
        assertEquals(0, w.getActiveCount());
        assertEquals(0, s.playField.energy.values[1], 0); // no loss at no energy
        assertFalse(s.isLevelLost());
        assertEquals(2, GameLifecycle.stars[0][1]); // energy not full
    }
}
