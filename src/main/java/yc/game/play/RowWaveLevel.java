/*
 * Runs a wave level that also tracks rows from a RowGroup. update runs the spawn, wait and advance
 * cycle itself without calling the base update, fires the win trigger when the last wave is
 * cleared, and fires the lose trigger when every row is lost. Stars reward few attempts and every
 * row being done. Pausing, resetting and disposal also reach the rows and their shared frames.
 */
package yc.game.play;

import android.graphics.Canvas;
import android.graphics.Paint;

import yc.game.level.LevelData;

public final class RowWaveLevel extends WaveLevel
{
    public RowWaveLevel(GameScreen game, LevelData levelData, int gameMode)
    {
        super(game, levelData, gameMode);
        this.rowGroup = new RowGroup(game);
    }

    @Override
    public final int getStars()
    {
        // The base result is ignored; two or fewer attempts and every row being done each add one
        // star, for 1 to 3 stars.
        super.getStars();
        int stars = 1;
        if (this.game.getAttemptCount() <= 2)
            stars++;
        boolean isAllArrived = true;
        for (int i = 0; i < this.rowGroup.rows.length; i++)
        {
            if (!this.rowGroup.rows[i].isDone())
            {
                isAllArrived = false;
            }
        }
        if (isAllArrived)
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
        RowGroup group = this.rowGroup;
        for (int i = 0; i < group.rows.length; i++)
        {
            group.rows[i].setPaused(flag);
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
        for (int i = 0; i < this.rowGroup.rows.length; i++)
        {
            this.rowGroup.rows[i].reset();
        }
    }

    @Override
    public final void update()
    {
        // super.update is not called here; the wave cycle below matches the one in the plain
        // level.
        if (!this.finished)
        {
            if (!this.waiting)
            {
                for (int i = 0; i < this.laneCount; i++)
                {
                    this.lanes[i].spawn();
                }
                if (allLanesDone())
                {
                    this.waiting = true;
                    this.waveStartTime = this.timer.getTime();
                }
            }
            else
            {
                this.currentTime = this.timer.getTime();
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
        }
        else
        {
            boolean isLastSpawned = this.objectManager.isCleared();
            if (isLastSpawned)
            {
                this.currentTime = this.timer.getTime();
            }
            if ((!this.game.isLevelWon()) && (isLastSpawned))
            {
                this.game.winTrigger.fire(this.game);
                // The return skips the loss check on the frame the win fires.
                return;
            }
        }
        // True only when every row isLost; with no rows it is true.
        boolean allLost = true;
        for (int i = 0; i < this.rowGroup.rows.length; i++)
        {
            if (!this.rowGroup.rows[i].isLost())
            {
                allLost = false;
            }
        }
        // The loss check tests isLevelLost but not isLevelWon; with no rows, allLost is true, so
        // the lose trigger fires on the first frame that reaches this point.
        if ((!this.game.isLevelLost()) && (allLost))
        {
            this.game.loseTrigger.fire(this.game);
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
        RowGroup group = this.rowGroup;
        // Rows share these frames, so they are disposed once here and not per row; the array is
        // nulled afterwards.
        for (int i = 0; i < group.cards.length; i++)
        {
            group.cards[i].dispose();
            group.cards[i] = null;
        }
        group.cards = null;
    }
}
