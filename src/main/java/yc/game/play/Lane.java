/*
 * Spawns enemies at a fixed interval along the path of one lane of a WaveLevel. The owner's
 * startWave sets the interval, remaining spawns, path, scale and done flag, and the owner's update
 * calls spawn each frame. Each spawn picks a random spawn type from the owner's tables and hands
 * the new enemy to the game. The lane marks itself done once its spawns run out.
 */
package yc.game.play;

import org.aldatro.a.Timer;
import yc.game.data.PathPoint;
import game.text.GameUtils;

final class Lane
{
    int spawnsLeft;
    int spawnInterval;
    public int speed;
    Timer timer;
    long lastSpawnTime;
    long currentTick;
    public boolean done;
    float spawnScale;
    final WaveLevel owner;
    public PathPoint[] path;
    private int laneIndex;

    public Lane(WaveLevel owner, int laneIndex)
    {
        this.owner = owner;
        this.timer = Timer.create();
        this.timer.start();
        // Back-dates the last spawn so the interval check does not hold back the first spawn.
        this.lastSpawnTime = this.timer.getTime() - 1000000L;
        this.laneIndex = laneIndex;
    }

    public final void spawn()
    {
        // Nothing spawns while the owner's object manager holds 40 or more objects, and the spawn
        // time is not updated either.
        if (this.owner.objectManager.objects.size() >= 40)
            return;
        // done is set before the interval check, so a lane with no spawns left reports done even
        // between spawns.
        if (this.spawnsLeft <= 0)
            this.done = true;
        this.currentTick = this.timer.getTime();
        if (this.currentTick - this.lastSpawnTime < this.spawnInterval)
            return;
        if (this.done)
            return;
        int typeIndex = GameUtils.randomInt(0, owner.spawnCount - 1);
        // The row's offsets are copied so each enemy gets its own array instead of the shared
        // level data.
        float[] offsets = new float[owner.spawnRows[typeIndex].values.length];
        System.arraycopy(owner.spawnRows[typeIndex].values, 0, offsets, 0,
            owner.spawnRows[typeIndex].values.length);
        PathPoint[] points = path;
        // The branch is picked by the static GameScreen.gameMode, not by the owner's gameMode
        // field; a mode with no branch spawns nothing.
        if (GameScreen.gameMode == 1)
        {
            // In mode 1 a lane spawns only while its matching spawnSystem slot is not ready, so
            // the slots array needs an entry for each lane index.
            if (!owner.game.logic.spawnSystem.slots[laneIndex].isReady())
            {
                owner.game.addActor(owner.objectManager.createEnemy(owner.game.world.images,
                    points, owner.spawnTypes[typeIndex], offsets, owner.gameMode, spawnScale));
                spawnsLeft--;
                lastSpawnTime = timer.getTime();
            }
        }
        else if (GameScreen.gameMode == 3)
        {
            owner.game.addActor(owner.objectManager.createEnemy(owner.game.world.images, points,
                owner.spawnTypes[typeIndex], offsets, owner.gameMode, spawnScale));
            spawnsLeft--;
            lastSpawnTime = timer.getTime();
        }
        else if (GameScreen.gameMode == 2)
        {
            // Mode 2 does not lower spawnsLeft, so the lane keeps spawning at its interval and
            // becomes done only if it started with no spawns left.
            owner.game.addActor(owner.objectManager.createEnemy(owner.game.world.images, points,
                owner.spawnTypes[typeIndex], offsets, owner.gameMode, spawnScale));
            lastSpawnTime = timer.getTime();
        }
        else if (GameScreen.gameMode == 0)
        {
            owner.game.addActor(owner.objectManager.createEnemy(owner.game.world.images, points,
                owner.spawnTypes[typeIndex], offsets, owner.gameMode, spawnScale));
            spawnsLeft--;
            lastSpawnTime = timer.getTime();
        }
        else if (GameScreen.gameMode == 4)
        {
            owner.game.addActor(owner.objectManager.createEnemy(owner.game.world.images, points,
                owner.spawnTypes[typeIndex], offsets, owner.gameMode, spawnScale));
            spawnsLeft--;
            lastSpawnTime = timer.getTime();
        }
    }
}
