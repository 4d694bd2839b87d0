/*
 * Runs a level whose outcome depends on robots managed by the RobotSpawner stored in the inherited
 * slotGroup field. Each update spawns from every lane, hands a linking robot's partner to a
 * waiting robot, and fires the win trigger once every robot is done. tick spends a countdown of
 * five spawner tasks. Once the countdown is zero, nothing is linking and the registry is empty,
 * the lose trigger fires. Pausing, resetting and disposal all reach the spawner's robots, registry
 * and frames.
 */
package yc.game.play;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Enumeration;

import yc.game.actor.Robot;
import yc.game.level.LevelData;

public final class CountdownWaveLevel extends WaveLevel
{
    public CountdownWaveLevel(GameScreen game, LevelData levelData, int gameMode)
    {
        super(game, levelData, gameMode);
        this.slotGroup = new RobotSpawner(this.game);
        // Number of successful spawner tasks still allowed; tick lowers it, and the loss check in
        // update waits for it to reach zero.
        this.countdown = 5;
    }

    @Override
    public final int getStars()
    {
        // The base result is ignored and the score ranges from 1 to 3; for example 8 spawns with
        // waveProgress 3 gives 2 stars.
        super.getStars();
        int stars = 1;
        if (this.slotGroup.getSpawnCount() <= 10)
            stars++;
        if (this.waveProgress <= 2)
            stars++;
        return stars;
    }

    @Override
    public final void startWave(int waveIndex)
    {
        super.startWave(waveIndex);
    }

    @Override
    public final void drawPaths(Canvas canvas, Paint paint)
    {
        super.drawPaths(canvas, paint);
    }

    @Override
    public final void setPaused(boolean flag)
    {
        super.setPaused(flag);
        RobotSpawner spawner = this.slotGroup;
        for (int i = 0; i < spawner.robots.length; i++)
        {
            spawner.robots[i].setPaused(flag);
        }
        // Objects in the spawner's registry are cast to Robot and paused along with the fixed
        // robots array.
        Enumeration enumeration = spawner.registry.objects.elements();
        while (enumeration.hasMoreElements())
        {
            ((Robot) enumeration.nextElement()).setPaused(flag);
        }
    }

    @Override
    public final void clearObjects()
    {
        super.clearObjects();
    }

    @Override
    public final void reset()
    {
        super.reset();
        RobotSpawner spawner = this.slotGroup;
        // The registry is emptied before each robot resets, then the HUD spawn panel and the
        // countdown return to their starting state so the level can replay.
        spawner.registry.clear();
        for (int i = 0; i < spawner.robots.length; i++)
        {
            spawner.robots[i].reset();
        }
        spawner.game.hud.spawnPanel.reset();
        this.countdown = 5;
    }

    @Override
    public final void update()
    {
        super.update();
        // Lanes spawn on every frame here; unlike the other levels there is no waiting between
        // waves and no wave advance.
        for (int i = 0; i < this.laneCount; i++)
            this.lanes[i].spawn();
        int slotA = -1;
        int slotB = -1;

        // find a robot waiting for a partner and one that is linking
        for (int i = 0; i < slotGroup.robots.length; i++)
        {
            // If several robots match a role, the highest index is kept, since later matches
            // overwrite earlier ones.
            if (slotGroup.robots[i].isWaitingToPair())
            {
                slotB = i;
            }
            if (slotGroup.robots[i].isLinking())
            {
                slotA = i;
            }
        }

        if ((slotB != -1) && (slotA != -1))
        {
            // Hands the linking robot's partner over: that partner now points to the waiting
            // robot, the waiting robot points back to it, and the linking robot is left with no
            // partner. Clearing slotA first would lose the partner reference, so the order
            // matters.
            slotGroup.robots[slotA].getPartner().setPartner(slotGroup.robots[slotB]);
            slotGroup.robots[slotB].setPartner(slotGroup.robots[slotA].getPartner());
            slotGroup.robots[slotA] .setPartner(null);
        }

        // True only when every robot isDone; with no robots it is true.
        boolean allDone = true;
        for (int i = 0; i < slotGroup.robots.length; i++)
        {
            if (!slotGroup.robots[i].isDone())
            {
                allDone = false;
            }
        }

        // The isLevelWon check stops the win trigger from firing again on later frames.
        if ((!this.game.isLevelWon()) && (allDone))
        {
            this.game.winTrigger.fire(this.game);
        }
        else
        {
            // Loss needs every spawn used, no robot linking, an empty registry and no win or loss
            // already recorded. It is checked only when the win branch isn't taken.
            if ((countdown == 0) && (slotA == -1))
            {
                if (this.slotGroup.registry.objects.isEmpty())
                {
                    if ((!this.game.isLevelLost()) && (!this.game.isLevelWon()))
                    {
                        this.game.loseTrigger.fire(this.game);
                    }
                }
            }
        }
    }

    @Override
    public final boolean allLanesDone()
    {
        return super.allLanesDone();
    }

    @Override
    public final void dispose()
    {
        super.dispose();
        this.slotGroup.registry.clear();
        RobotSpawner spawner = this.slotGroup;
        for (int i = 0; i < spawner.robotFrames.length; i++)
        {
            spawner.robotFrames[i].dispose();
            spawner.robotFrames[i] = null;
        }
        spawner.robotFrames = null;
        for (int i = 0; i < spawner.linkFrames.length; i++)
        {
            spawner.linkFrames[i].dispose();
            spawner.linkFrames[i] = null;
        }
        spawner.linkFrames = null;
    }

    @Override
    public final void tick()
    {
        super.tick();
        if (this.countdown > 0)
        {
            // The countdown drops only when spawnTasks reports true, so attempts that fail don't
            // use it up; starting from 5, at most five successful tasks run.
            if (this.slotGroup.spawnTasks())
            {
                this.countdown--;
            }
        }
    }

    @Override
    public final int getTotalCount()
    {
        // Sum of every robot's score; zero when the spawner holds no robots.
        int sum = 0;
        for (int i = 0; i < this.slotGroup.robots.length; i++)
        {
            sum += this.slotGroup.robots[i].getScore();
        }
        return sum;
    }

    @Override
    public final int getMaxProgress()
    {
        return this.slotGroup.getSpawnCount();
    }
}
