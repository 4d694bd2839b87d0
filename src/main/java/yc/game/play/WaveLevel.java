/*
 * Base level that runs enemy waves through Lane objects and holds the state its subclasses share.
 * The constructor copies the wave, spawn and lane tables from LevelData and builds one Lane per
 * lane. startWave configures every lane for a wave and shows an announcement. Subclasses then call
 * Lane.spawn from update, wait waveIntervals once all lanes are done, and start the next wave.
 * Fields such as slotGroup, spawnSystem, rowGroup, countdown and skillCount are set only by the
 * subclasses that use them, and the other hooks default to doing nothing or returning 0.
 */
package yc.game.play;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Enumeration;

import org.aldatro.a.Timer;
import org.aldatro.a.Engine;
import yc.game.actor.Enemy;
import yc.game.actor.pool.ObjectManager;
import yc.game.level.LevelData;
import yc.game.data.PathPoint;
import yc.game.data.SpawnRow;
import game.text.TextRenderer;

public class WaveLevel
{
    /**
     * Zero-based index of the running wave; it is -1 until startWave runs, and drawPaths and
     * update check for that.
     */
    public int currentWave;

    /**
     * Raised by advanceProgress; some subclasses give a star while it stays at 2 or less.
     */
    public int waveProgress;

    /**
     * Level timer that measures the waits between waves; each Lane has its own timer.
     */
    Timer timer;

    public ObjectManager objectManager;

    /** Animation frames for each spawn type */
    public org.aldatro.a.e.Animation[][] spawnTypes;

    public LevelData levelData;

    /** Wave timing */
    public int waveTotal;
    public int[] waveCounts;
    public int[] waveSpeeds;
    public int[] waveIntervals;
    public float[] waveOffsets;

    public RobotSpawner slotGroup;
    public int laneCount;
    public int laneSpeed;
    public PathPoint[][] lanePaths;
    public Lane[] lanes;

    /** Wave state */
    public boolean waiting;
    public boolean finished;
    long currentTime;
    long waveStartTime;

    /** Spawn configuration */
    public int minSpawnX;
    public int spawnCount;
    public int[] spawnWeights;
    public SpawnRow[] spawnRows;

    /** Subclass-specific */
    public int skillCount;
    public SpawnSystem spawnSystem;
    public RowGroup rowGroup;
    public int countdown;

    GameScreen game;

    /**
     * Passed through to createEnemy; the spawn and announcement branches read the static
     * GameScreen.gameMode instead.
     */
    public int gameMode;

    public int difficulty;

    public WaveLevel(GameScreen game, LevelData levelData, int gameMode)
    {
        this.currentWave = -1;
        this.levelData = levelData;
        this.game = game;
        this.gameMode = gameMode;
        initLevel();
    }

    private void initLevel()
    {
        this.spawnTypes = this.levelData.spawnTypes;
        this.objectManager = new ObjectManager();
        this.waveTotal = this.levelData.waves.total;
        this.waveOffsets = this.levelData.waves.offsets;
        this.waveCounts = this.levelData.waves.counts;
        this.waveSpeeds = this.levelData.waves.speeds;
        this.waveIntervals = this.levelData.waves.intervals;
        this.minSpawnX = this.levelData.spawnConfig.minSpawnX;
        this.spawnCount = this.levelData.spawnConfig.spawnCount;
        this.spawnWeights = this.levelData.spawnConfig.spawnWeights;
        this.spawnRows = this.levelData.spawnRows;
        this.laneCount = this.levelData.laneConfig.laneCount;
        this.laneSpeed = this.levelData.laneConfig.laneSpeed;
        this.lanePaths = this.levelData.laneConfig.lanePaths;
        // Lanes are created here but stay idle until startWave gives them an interval, a count and
        // a path.
        this.lanes = new Lane[laneCount];
        for (int i = 0; i < this.lanes.length; i++)
        {
            this.lanes[i] = new Lane(this, i);
        }
        this.timer = Timer.create();
        this.timer.start();
        this.waiting = false;
    }

    public int getStars()
    {
        return 0;
    }

    /**
     * Start a wave by configuring all lanes.
     */
    public void startWave(int waveIndex)
    {
        for (int i = 0; i < this.lanes.length; i++)
        {
            this.lanes[i].spawnInterval = this.waveSpeeds[waveIndex];
            // Spawns are split evenly with truncation and at least one per lane: 7 over 3 lanes
            // gives 2 each, and 2 over 3 lanes gives 1 each. With no lanes the loop body never
            // runs, so there is no division by zero.
            int perLane = this.waveCounts[waveIndex] / this.lanes.length;
            if (perLane == 0)
                perLane = 1;
            this.lanes[i].spawnsLeft = perLane;
            this.lanes[i].speed = this.laneSpeed;
            this.lanes[i].path = this.lanePaths[i];
            this.lanes[i].spawnScale = this.waveOffsets[waveIndex];
            this.lanes[i].done = false;
            // Back-dating the last spawn lets each lane spawn on its first spawn call of the wave.
            this.lanes[i].lastSpawnTime = this.lanes[i].timer.getTime() - 10000000L;
        }

        // announce the wave
        TextRenderer.setTextSize(24);
        // Modes 0 and 4 announce the one-based wave number; mode 3 announces how many waves
        // remain, with its own text for the last wave. Other modes show nothing.
        if ((GameScreen.gameMode == 0) || (GameScreen.gameMode == 4))
        {
            TextRenderer.showText("\u7b2c" + (waveIndex + 1) + "\u6ce2\u50f5\u5c38\u6765\u88ad\uff01\uff01", Engine.getInstance().getScreenWidth() / 2, 150,
                0xFFFF0000);
        }
        if (GameScreen.gameMode == 3)
        {
            if (this.waveTotal - waveIndex - 1 == 0)
            {
                TextRenderer.showText("\u6700\u540e\u4e00\u6ce2\u50f5\u5c38\u6765\u88ad", Engine.getInstance().getScreenWidth() / 2, 150, 0xFFFF0000);
            }
            else
            {
                TextRenderer.showText("\u8fd8\u5269\u4e0b" + (this.waveTotal - waveIndex - 1) + "\u6ce2\u50f5\u5c38",
                    Engine.getInstance().getScreenWidth() / 2, 150, 0xFFFF0000);
            }
        }
        // currentWave is set last, after lane setup and the announcement have used waveIndex; from
        // now on drawPaths draws the lanes.
        this.currentWave = waveIndex;
    }

    public void drawPaths(Canvas canvas, Paint paint)
    {
        for (int i = 0; i < this.lanes.length; i++)
        {
            Lane lane = this.lanes[i];
            // Paths are assigned in startWave, so lanes are skipped until a wave has started.
            if (lane.owner.currentWave == -1)
                continue;
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.STROKE);
            for (int j = 0; j < lane.path.length; j++)
            {
                // Lines join consecutive points and every point gets a circle of radius 3, so a
                // path of n points draws n - 1 lines.
                if (j < lane.path.length - 1)
                    canvas.drawLine(lane.path[j].x, lane.path[j].y, lane.path[j + 1].x,
                        lane.path[j + 1].y, paint);
                canvas.drawCircle(lane.path[j].x, lane.path[j].y, 3, paint);
            }
        }
    }

    public void setPaused(boolean flag)
    {
        // Lane timers pause along with the objects so spawn intervals don't keep running while
        // paused; the level timer is not paused.
        this.objectManager.setPaused(flag);
        for (int i = 0; i < this.lanes.length; i++)
        {
            if (flag)
                this.lanes[i].timer.pause();
            else
                this.lanes[i].timer.resume();
        }
    }

    public void clearObjects()
    {
        ObjectManager manager = this.objectManager;
        Enumeration enumeration = manager.objects.elements();
        while (enumeration.hasMoreElements())
        {
            Enemy enemy = (Enemy) enumeration.nextElement();
            // Each enemy leaves the manager by id and is destroyed before the final clear.
            manager.remove(enemy.getId());
            enemy.destroy();
        }
        manager.clear();
    }

    public void reset()
    {
        // Only the wait and finish flags reset; currentWave, the lanes and waveProgress keep their
        // values.
        this.waiting = false;
        this.finished = false;
    }

    public void tick()
    {
    }

    public final void advanceProgress()
    {
        waveProgress++;
    }

    /**
     * Per-frame update; subclasses spawn and check for win or loss.
     */
    public void update()
    {
        // The early return only ends this method; subclasses that call it still run their own
        // update.
        if (this.currentWave < 0)
            return;
    }

    public boolean allLanesDone()
    {
        // True only when every lane is done; with no lanes it is true.
        boolean result = true;
        for (int i = 0; i < this.lanes.length; i++)
        {
            if (!this.lanes[i].done)
            {
                result = false;
            }
        }
        return result;
    }

    public void dispose()
    {
        this.objectManager.clear();
        // The timer is released and nulled, so no method that reads the level timer may run after
        // dispose.
        this.timer.release();
        this.timer = null;
    }

    public int getActiveCount()
    {
        return 0;
    }

    public int getTotalCount()
    {
        return 0;
    }

    public int getMaxProgress()
    {
        return 0;
    }

    public void updateLevel()
    {
    }

    public void useSkill()
    {
    }
}
