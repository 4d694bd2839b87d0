/*
 * Runs a wave level in which item lanes from an ItemGroup take part alongside the inherited enemy
 * lanes. update drives the usual spawn, wait and advance cycle and starts the item lanes once the
 * third wave is reached. It fires the win trigger once every item lane is finished. updateLevel
 * turns each lane's progress into a level, and pausing and resetting also reach the item lanes.
 */
package yc.game.play;

import android.graphics.Canvas;
import android.graphics.Paint;

import yc.game.core.GameLifecycle;
import yc.game.level.LevelData;

public final class ItemWaveLevel extends WaveLevel
{
    public ItemGroup itemGroup;

    public ItemWaveLevel(GameScreen game, LevelData levelData, int gameMode)
    {
        super(game, levelData, gameMode);
        this.itemGroup = new ItemGroup(game);
    }

    @Override
    public final int getStars()
    {
        // The base result is ignored; a full play field and two or fewer attempts each add one
        // star to the base one.
        super.getStars();
        int stars = 1;
        if (this.game.playField.isFull())
            stars++;
        if (this.game.getAttemptCount() <= 2)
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
        this.itemGroup.setPaused(flag);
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
        // started is cleared before rebuild, so the item lanes can be started again at wave index
        // 2 if rebuild does not activate them itself.
        this.itemGroup.started = false;
        this.itemGroup.rebuild();
    }

    @Override
    public final void update()
    {
        super.update();
        if (!this.finished)
        {
            if (!this.waiting)
            {
                for (int i = 0; i < this.laneCount; i++)
                {
                    this.lanes[i].spawn();
                }
                // Once every lane has used its spawns, the level starts waiting and times the gap
                // from waveStartTime.
                if (allLanesDone())
                {
                    this.waiting = true;
                    this.waveStartTime = this.timer.getTime();
                }
            }
            else
            {
                this.currentTime = this.timer.getTime();
                // After waveIntervals[currentWave] has passed, the next wave starts, or after the
                // last wave finished is set and lanes stop spawning; with three waves the index
                // runs 0, 1, 2 and then the level finishes.
                if (this.currentTime - this.waveStartTime >= this.waveIntervals[this.currentWave])
                {
                    this.waiting = false;
                    if (this.currentWave < this.waveTotal - 1)
                    {
                        this.currentWave++;
                        super.startWave(this.currentWave);
                    }
                    else
                    {
                        this.finished = true;
                    }
                }
            }
            // currentWave is zero-based, so the item lanes start with the third wave, and only
            // once, because started guards the call.
            if (currentWave == 2)
            {
                if (!this.itemGroup.started)
                {
                    this.itemGroup.started = true;
                    this.itemGroup.restartLanes();
                }
            }
        }
        // True only when every item lane is finished; with no item lanes it is true and the win
        // fires at once.
        boolean isAllCharged = true;
        for (int i = 0; i < this.itemGroup.laneTotal; i++)
        {
            if (!this.itemGroup.lanes[i].finished)
            {
                isAllCharged = false;
            }
            else
            {
                // During a tutorial, any finished lane sets the shared bonusReady flag, which
                // changes how updateLevel computes levels.
                if (GameLifecycle.isTutorialActive())
                {
                    GameScreen.bonusReady = true;
                }
            }
        }
        if (isAllCharged)
        {
            this.currentTime = this.timer.getTime();
        }
        if ((!this.game.isLevelWon()) && (isAllCharged))
        {
            this.game.winTrigger.fire(this.game);
        }
    }

    @Override
    public final void dispose()
    {
        super.dispose();
    }

    @Override
    public final int getActiveCount()
    {
        return this.itemGroup.getCount();
    }

    @Override
    public final void updateLevel()
    {
        int val;
        for (int i = 0; i < this.itemGroup.lanes.length; i++)
        {
            // The level is progress divided by five and truncated: progress 12.7 gives 2, or 12
            // when bonusReady is set.
            val = (int)(this.itemGroup.lanes[i].getProgress() / 5.0F);
            if (GameScreen.bonusReady)
            {
                this.itemGroup.lanes[i].setLevel((int)this.itemGroup.lanes[i].getProgress());
            }
            else
            {
                this.itemGroup.lanes[i].setLevel(val);
            }
        }
    }
}
