/*
 * Runs three power-up effects, indexed 0 to 2, for a GameScreen. activate spends one stored
 * charge, starts the effect's animation and engine effect, and records the start time from its own
 * Timer. draw, called each frame, renders active effects and ends them: effect 0 when its one-shot
 * animation finishes, effects 1 and 2 once 5000 ms of timer time have passed. setPaused pauses or
 * resumes the animations and the timer together, and release frees the timer and sprites.
 */
package yc.game.play;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.aldatro.a.Timer;

import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;

// 道具管理器 - 管理三种道具效果
public final class PowerUpManager {
    // 游戏屏幕引用
    public GameScreen game;
    // 道具各自的持续时间（毫秒）
    public static final int[] durations = { 5000, 5000, 5000 };
    // 道具各自的精灵渲染位置
    public static final int[][] positions = { { 320, 150 }, { 320, 300 }, { 320, 120 } };
    // 道具是否激活
    public boolean[] active;
    // 道具激活开始时间（毫秒）
    public long[] startTimes;
    // 道具精灵数组
    org.aldatro.a.e.Animation[] effectSprites;
    // 道具动画精灵数组
    org.aldatro.a.e.AnimationPlayer[] effectAnimations;
    /**
     * While true, draw still renders active effects but skips every end check.
     */
    public boolean paused;
    /**
     * Clock for startTimes and end checks; setPaused pauses and resumes it with the animations.
     */
    public Timer timer;

    public PowerUpManager(GameScreen game) {
        this.game = game;
        // Every per-effect array takes its size from durations.length, and positions and sprite
        // frames are read by the same index.
        this.active = new boolean[durations.length];
        this.startTimes = new long[durations.length];
        this.effectSprites = new org.aldatro.a.e.Animation[durations.length];
        // 加载道具精灵（序号59）
        for (int i = 0; i < this.effectSprites.length; i++) {
            // Frame i of resource 59 is the sprite for effect i.
            this.effectSprites[i] = org.aldatro.a.e.Animations.fromResource(59, i);
        }
        this.effectAnimations = new org.aldatro.a.e.AnimationPlayer[durations.length];
        for (int i = 0; i < this.effectAnimations.length; i++) {
            this.effectAnimations[i] = new org.aldatro.a.e.AnimationPlayer();
            this.effectAnimations[i].setAnimation(this.effectSprites[i]);
            this.effectAnimations[i].play();
        }
        // The timer starts here, so startTimes are readings of this timer, not wall-clock time.
        this.timer = Timer.create();
        this.timer.start();
    }

    // 激活指定索引的道具 返回值0=次数用尽 1=成功激活 2=已在激活中
    public final int activate(int effectIndex) {
        // The active check comes first, so an active effect returns 2 even with no charges left.
        // Example: effect 1 with 2 charges returns 1 and leaves 1; called again while active it
        // returns 2 and spends nothing.
        if (this.active[effectIndex])
            return 2;
        if (GameLifecycle.getItemCount(effectIndex) <= 0)
            return 0;
        switch (effectIndex) {
            case 0:
                // 道具0：重置动画并启动效果
                this.effectAnimations[effectIndex].stop();
                this.effectAnimations[effectIndex].setOnce(true);
                GameEngine.startEffect(0);
                break;
            case 1:
                // 道具1：锁定输入并启动效果
                this.game.setInputLocked(true);
                this.effectAnimations[effectIndex].setOnce(false);
                GameEngine.startEffect(1);
                break;
            case 2:
                // 道具2：刷新演员并启动效果
                this.game.refreshActors();
                this.effectAnimations[effectIndex].setOnce(false);
                GameEngine.startEffect(2);
                break;
            default:
                break;
        }
        this.game.hud.itemBar.activeFlags[effectIndex] = true;
        this.startTimes[effectIndex] = this.timer.getTime();
        this.active[effectIndex] = true;
        // Rewind then play restarts the animation from its first frame on every activation.
        this.effectAnimations[effectIndex].rewind();
        this.effectAnimations[effectIndex].play();
        // 消耗道具次数
        GameLifecycle.addItemCount(effectIndex, -1);
        return 1;
    }

    // 重置所有道具状态
    public final void reset() {
        // New arrays clear every active flag at once; resumeGame and unlocking input match what
        // draw does when effects 2 and 1 end.
        this.active = new boolean[durations.length];
        game.hud.itemBar.activeFlags = new boolean[durations.length];
        game.resumeGame();
        game.setInputLocked(false);
    }

    // 绘制并更新所有激活的道具效果
    public final void draw(Canvas g, Paint p) {
        for (int i = 0; i < this.active.length; i++) {
            if (this.active[i]) {
                this.effectAnimations[i].draw(g, p, positions[i][0], positions[i][1]);
                // Both the end checks and the timer stop while paused, so remaining time carries
                // over.
                if (!this.paused) {
                    long curTime = this.timer.getTime();
                    if (i == 0) {
                        // 道具0：动画播完后结束
                        if (this.effectAnimations[i].isFinished()) {
                            // Effect 0 ends on the frame its animation finishes, clearing actors
                            // and running one logic tick.
                            this.active[i] = false;
                            this.game.hud.itemBar.activeFlags[i] = false;
                            this.game.clearActors();
                            this.game.tickLogic();
                        }
                        // 动画到达触发点时执行
                        if (this.effectAnimations[i].isTriggered()) {
                            // The trigger is cleared after handling so each trigger point vibrates
                            // once.
                            this.effectAnimations[i].clearTrigger();
                            org.aldatro.a.a.Haptics.vibrate(10);
                        }
                    } else if (i == 1) {
                        // 道具1：持续时间到后结束
                        if (curTime - this.startTimes[i] >= durations[i]) {
                            this.active[i] = false;
                            this.game.hud.itemBar.activeFlags[i] = false;
                            // Input is unlocked by setting the field directly, where activate
                            // locks it through setInputLocked.
                            this.game.inputLocked = false;
                        }
                    } else if (i == 2) {
                        // 道具2：持续时间到后恢复游戏
                        if (curTime - this.startTimes[i] >= durations[i]) {
                            this.active[i] = false;
                            this.game.hud.itemBar.activeFlags[i] = false;
                            this.game.resumeGame();
                        }
                    }
                }
            }
        }
    }

    // 设置暂停状态
    public final void setPaused(boolean b) {
        this.paused = b;
        if (this.paused) {
            // 暂停时停止正在播放的动画
            for (int i = 0; i < this.effectAnimations.length; i++) {
                // Only animations that are playing are paused.
                if (this.effectAnimations[i].getState() == org.aldatro.a.e.PlayState.Playing) {
                    this.effectAnimations[i].pause();
                }
            }
            this.timer.pause();
        } else {
            // 恢复时继续未播放的动画
            for (int i = 0; i < this.effectAnimations.length; i++) {
                // Every animation not in the Playing state gets resume, including ones that were
                // not paused.
                if (this.effectAnimations[i].getState() != org.aldatro.a.e.PlayState.Playing) {
                    this.effectAnimations[i].resume();
                }
            }
            this.timer.resume();
        }
        // Active effects are refreshed in the engine after both pausing and resuming.
        for (int i = 0; i < this.active.length; i++) {
            if (this.active[i]) {
                GameEngine.refreshEffect(i);
            }
        }
    }

    // 释放所有资源
    public final void release() {
        // The timer and sprites are released and set to null.
        this.timer.release();
        this.timer = null;
        for (int i = 0; i < this.effectSprites.length; i++) {
            this.effectSprites[i].dispose();
            this.effectSprites[i] = null;
        }
        this.effectSprites = null;
    }
}
