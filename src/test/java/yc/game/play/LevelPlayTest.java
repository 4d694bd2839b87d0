package yc.game.play;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.*;

import org.aldatro.a.Engine;
import org.aldatro.sound.SoundPlayer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import yc.game.actor.Enemy;
import yc.game.core.*;
import yc.game.entity.*;
import yc.game.level.*;
import yc.jswwjzhlm.appyd.*;

/** A mode-0 level played from the start, and the rules the play world rests on. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
    private Play play;

    @Before
    public void noReviveOffer() {
        GameLifecycle.canBuyRevive = false; // a loss shows the lose panel
        Play.activatedSave();
    }

    @After
    public void restore() {
        GameLifecycle.canBuyRevive = true;
    }


    /** Level 1 entered as the game does (GameState.stageSelect), started from its panel and its tip closed. */
    private GameScreen open() {
        play = new Play().frames(150).enter(0).tap(400, 310).tap(400, 240);
        return GameScreen.getInstance();
    }

    @Test
    public void plainLevelFromTheStart() throws Exception {
        // main menu START, stage 1, level 1
        play = new Play().frames(150).tap(120, 65).frames(30).tap(200, 240).frames(30)
            .tap(116, 160).frames(30);
        GameScreen s = GameScreen.getInstance();
        assertSame(s, Engine.getInstance().scene());
        assertEquals(0, GameScreen.gameMode);
        assertTrue(s.paused && s.buttonLayer.isVisible()); // start panel up, play waits
        play.tap(400, 310).tap(400, 240); // start; closing the level's tip starts wave 0
        assertEquals(0, s.logic.currentWave);
        int red = 0; // "第1波僵尸来袭！！" in red over the field
        for (int x = 280; x < 520; x++)
            for (int y = 120; y < 160; y++)
                if ((play.pixel(x, y) & 0xFFFFFF) > 0xC00000 && (play.pixel(x, y) & 0xC0C0) == 0) red++;
        assertTrue(red > 100);
        play.frames(20);
        assertEquals(2, s.logic.objectManager.objects.size());
        for (Enemy e : s.logic.objectManager.objects.values())
            assertTrue(e.getX() < 780 && (e.getY() == 220 || e.getY() == 380)); // walking their lanes
        // enemies let through take 20 energy each; at none the level is lost
        play.until(() -> s.playField.energy.values[1] < 100);
        assertEquals(60, s.playField.energy.values[1], 0);
        play.until(s::isLevelLost);
        assertTrue(s.loseMenuLayer.isVisible());
        play.tap(315, 298); // retry
        assertFalse(s.isLevelLost() || s.paused);
        assertEquals(0, s.logic.currentWave);
        assertEquals(100, s.playField.energy.values[1], 0);
        for (int x = 760; x > 620; x -= 40)
            play.tap(x, 220).tap(x, 380);
        List<Tower> towers = new ArrayList<>();
        for (Object n : s.children)
            if (n instanceof Tower) towers.add((Tower) n);
        assertEquals(8, towers.size());
        Field f = SoundPlayer.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) f.get(GameEngine.sounds));
        sounds.clearPlayed();
        play.until(s::isLevelWon);
        int hits = 0;
        for (Tower t : towers) hits += t.maxHealth - t.health;
        assertEquals(4 + 6 + 8, hits); // every enemy of the three waves met a tower
        assertEquals(100, s.playField.energy.values[1], 0);
        assertTrue(sounds.wasResourcePlayed(R.raw.win));
        assertTrue(s.pauseMenuLayer.isVisible()); // score panel
        GameLifecycle.load(); // saved: 3 stars (full energy, first try), level 2 open
        assertEquals(3, GameLifecycle.stars[0][0]);
        assertFalse(GameLifecycle.locks[0][1]);
    }

    @Test
    public void waveCycleAndLanes() {
        WaveLevel w = open().logic; // plain1: waves of 4, 6, 8 on two lanes
        GameScreen.getInstance().playField.energy.values[2] = 1e6f; // no loss meanwhile
        GameScreen.getInstance().playField.revive();
        assertEquals(2, w.objectManager.objects.size()); // each lane spawns at once...
        play.frames(85);
        assertEquals(2, w.objectManager.objects.size());
        play.frames(8); // ...and again waveSpeeds[0] (3000 ms) later
        assertEquals(4, w.objectManager.objects.size());
        play.until(() -> w.waiting); // wave 0 spawned: waveIntervals[0] (4000 ms) to wave 1
        play.frames(118);
        assertEquals(0, w.currentWave);
        play.frames(4);
        assertEquals(1, w.currentWave);
        assertFalse(w.waiting);
        play.until(() -> w.finished); // after the last wave
        assertEquals(2, w.currentWave);
        // at 40 live enemies a lane spawns no more
        for (Lane lane : w.lanes) {
            lane.spawnsLeft = 100;
            lane.spawnInterval = 0;
            lane.done = false;
        }
        for (int i = 0; i < 20; i++)
            for (Lane lane : w.lanes) lane.spawn();
        assertEquals(40, w.objectManager.objects.size());
    }

    @Test
    public void picking() {
        GameScreen s = open(); // board of 40 px cells from 20,120; a rock at 420,300
        PlayField.Picker picker = s.playField.picker;
        Tower t = picker.pick(100, 200);
        assertEquals(120, t.getX(), 0);
        assertEquals(220, t.getY(), 0);
        assertNull(picker.pick(110, 210)); // taken
        t.health = 0;
        assertNotNull(picker.pick(110, 210)); // free again once its tower is gone
        assertNull(picker.pick(420, 300)); // rock
        assertNull(picker.pick(400, 100)); // off the board
        picker.selectTool(3); // sweep: the cell and those above and below it, not the rock's
        Tower[] swept = picker.pickAll(420, 220);
        assertEquals(180, swept[0].getY(), 0);
        assertEquals(220, swept[1].getY(), 0);
        assertNull(swept[2]);
        play.down(620, 300).frames(8).up(620, 300).frames(2); // a sweep on the screen
        int placed = 0;
        for (Object n : s.children)
            if (n instanceof Tower && ((Tower) n).getX() == 640 && ((Tower) n).body.isActive()) placed++;
        assertEquals(3, placed);
        play.down(100, 300); // a drag picks along its way, at most once every 6 updates
        for (int x = 110; x <= 340; x += 10) play.move(x, 300).frames(1);
        play.up(340, 300);
        Set<Float> along = new HashSet<>();
        for (Object n : s.children)
            if (n instanceof Tower && ((Tower) n).getY() == 300 && ((Tower) n).getX() < 600) along.add(((Tower) n).getX());
        assertEquals(4, along.size()); // the press, then 23 moves in 23 updates
    }

    @Test
    public void levelFiles() {
        play = new Play();
        LevelData d = new LevelData("levels/plain2.txt");
        assertEquals(0, d.header.mode);
        assertNotNull(d.background);
        assertEquals(4, d.waves.total);
        assertArrayEquals(new int[] {6, 8, 10, 12}, d.waves.counts);
        assertArrayEquals(new int[] {2500, 2200, 2000, 1800}, d.waves.speeds);
        assertArrayEquals(new int[] {4000, 4000, 4000, 2000}, d.waves.intervals);
        assertEquals(1.3f, d.waves.offsets[3], 0);
        assertEquals(2, d.spawnConfig.spawnCount);
        assertArrayEquals(new int[] {2, 1}, d.spawnConfig.spawnWeights);
        assertEquals(2, d.spawnTypes[1].length);
        assertArrayEquals(new float[] {34, 18}, d.spawnRows[1].values, 0);
        assertEquals(50, d.laneConfig.laneSpeed);
        assertEquals(300, d.laneConfig.lanePaths[1][2].x, 0);
        assertEquals(220, d.laneConfig.lanePaths[1][3].y, 0);
        ObstacleDef o = d.obstacles.get(0);
        assertNotNull(o.image);
        assertArrayEquals(new float[] {640, 300, 60, 60, 20},
            new float[] {o.x, o.y, o.width, o.height, o.rotation}, 0);
        assertEquals(1, d.obstacles.get(1).style);
        RobotConfig robots = new LevelData("levels/countdown1.txt").robotSetup;
        assertEquals(2, robots.getCount());
        assertEquals(760, robots.paths[1].points[2].x, 0);
        LevelData.Item item = new LevelData("levels/item1.txt").items[1];
        assertArrayEquals(new int[] {1, 550, 300, 1200},
            new int[] {item.type, item.config[0], item.config[1], item.config[2]});
        // every level of the four stages has a file, and every mode has levels
        Set<Integer> modes = new HashSet<>();
        for (String[] stage : LevelTable.levelFiles) {
            assertEquals(15, stage.length);
            for (String file : stage) modes.add(new LevelData(file).header.mode);
        }
        assertEquals(4, LevelTable.levelFiles.length);
        assertEquals(Set.of(0, 1, 2, 3, 4), modes);
    }
}
