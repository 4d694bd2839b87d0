/*
 * Runs a plain wave level with no extra actors. update spawns from every lane until all are done,
 * waits the wave's interval, then starts the next wave, or marks the level finished after the last
 * one. Once finished, the win trigger fires when the object manager reports it is cleared. Stars
 * come from a full play field and the attempt count.
 */
package yc.game.play;

import android.graphics.Canvas;
import android.graphics.Paint;

import yc.game.level.LevelData;

public final class PlainWaveLevel extends WaveLevel
{
    public PlainWaveLevel(GameScreen game, LevelData levelData, int gameMode)
    {
        super(game, levelData, gameMode);
    }

    @Override
    public final int getStars()
    {
        super.getStars();
        int stars = 1;
        // The base result is ignored; for example a full field with three attempts gives 2 stars.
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
                if (this.allLanesDone())
                {
                    this.waiting = true;
                    // waveStartTime marks when the wave's spawns ended, so the wait is measured
                    // from there and not from the start of the wave.
                    this.waveStartTime = this.timer.getTime();
                }
            }
            else
            {
                this.currentTime = this.timer.getTime();
                if (this.currentTime - this.waveStartTime >= this.waveIntervals[this.currentWave])
                {
                    this.waiting = false;
                    // The level advances while a later wave exists; with waveTotal 4, wave index 3
                    // sets finished instead.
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
            // The win waits until every spawned enemy is cleared after the last wave, and
            // isLevelWon keeps it from firing twice.
            boolean isLastSpawned = this.objectManager.isCleared();
            if (isLastSpawned)
            {
                this.currentTime = this.timer.getTime();
            }
            if ((!this.game.isLevelWon()) && (isLastSpawned))
            {
                this.game.winTrigger.fire(this.game);
            }
        }
    }

    @Override
    public final void dispose()
    {
        super.dispose();
    }
}
