/*
 * Builds the level's robots once, in the constructor, from game.level.robotSetup, adds each as a
 * game actor and sums their capacities into spawnTotal. spawnTasks, when the HUD robot button is
 * not cooling down, gives a new RobotTask to each robot that is not removed, has no task and is
 * available, registers each task in the ObjectRegistry under a new id and adds it as an actor. The
 * cooldown starts only if at least one task was made; otherwise a red busy message shows and false
 * is returned.
 */
package yc.game.play;

import android.graphics.Color;

import org.aldatro.a.Engine;

import game.text.TextRenderer;
import yc.game.actor.Robot;
import yc.game.actor.RobotTask;
import yc.game.actor.pool.ObjectRegistry;

// 机器人生成管理器 - 负责生成机器人及其任务
public final class RobotSpawner {
    // 注册表引用
    public ObjectRegistry registry;
    // 各机器人容量累计值
    public int spawnTotal;
    // 已生成计数
    private int spawnCount;
    // 机器人精灵数组（2帧）
    org.aldatro.a.e.Animation[] robotFrames;
    // 任务精灵数组（3帧）
    org.aldatro.a.e.Animation[] linkFrames;
    // 机器人数组
    Robot[] robots;
    // 游戏屏幕引用
    GameScreen game;

    public RobotSpawner(GameScreen game) {
        this.game = game;
        // 创建注册表
        this.registry = new ObjectRegistry();
        // 创建机器人精灵数组并加载精灵 序号22
        this.robotFrames = new org.aldatro.a.e.Animation[2];
        for (int i = 0; i < this.robotFrames.length; i++) {
            // The two frames of resource 22 are shared by all robots.
            this.robotFrames[i] = org.aldatro.a.e.Animations.fromResource(22, i);
        }
        // 创建任务精灵数组并加载精灵 序号13
        this.linkFrames = new org.aldatro.a.e.Animation[3];
        for (int i = 0; i < this.linkFrames.length; i++) {
            // The three frames of resource 13 are shared by all tasks.
            this.linkFrames[i] = org.aldatro.a.e.Animations.fromResource(13, i);
        }
        // The array length comes from robotSetup.getCount(), and paths is read with the same index,
        // so paths needs at least that many entries.
        this.robots = new Robot[game.level.robotSetup.getCount()];
        for (int i = 0; i < this.robots.length; i++) {
            // 创建机器人实例
            this.robots[i] = new Robot(this.robotFrames, game.level.robotSetup.paths[i],
                    game.level.robotSetup.getSpeed(), game.level.robotSetup.getCapacity());
            this.robots[i].setState(0);
            // 添加到游戏演员列表
            game.addActor(this.robots[i]);
            // getCapacity is added once per robot. Example: 3 robots with capacity 4 give
            // spawnTotal 12.
            this.spawnTotal += game.level.robotSetup.getCapacity();
        }
    }

    // 获取已生成计数
    public final int getSpawnCount() {
        return this.spawnCount;
    }

    // 为空闲机器人生成任务
    public final boolean spawnTasks() {
        // 检查是否处于冷却中
        if (!game.hud.robotButton.isCoolingDown()) {
            // Tracks whether any robot got a task in this call, which decides the return value and
            // the cooldown.
            boolean taskCreated = false;
            // 遍历机器人，寻找可分配任务的
            for (int i = 0; i < this.robots.length; i++) {
                // 条件：机器人未移除、无任务且可用
                if (!this.robots[i].isRemoved() && this.robots[i].getTask() == null && this.robots[i].isAvailable()) {
                    // 创建机器人任务
                    // 创建机器人任务实例
                    RobotTask task = new RobotTask(game.world.images, this.linkFrames, this.robots[i], game.level.robotConfig);
                    // 注册到注册表
                    task.setId(registry.nextId);
                    // The id is read before nextId is incremented, so tasks get ids that rise by
                    // one and each is a separate key in the registry map.
                    registry.objects.put(registry.nextId, task);
                    registry.nextId++;
                    // 设置为该机器人的任务
                    this.robots[i].setTask(task);
                    task.setState(0);
                    // 添加到游戏演员列表
                    game.addActor(task);
                    // spawnCount counts tasks created over this spawner's life, and is never
                    // decreased here.
                    this.spawnCount++;
                    taskCreated = true;
                }
            }
            // 如果没有可以生成的机器人
            if (!taskCreated) {
                // No free robot gives the same message and false as the cooldown case, and no
                // cooldown starts.
                TextRenderer.showText("机器人正在工作！", Engine.getInstance().getScreenWidth() / 2, 150, Color.RED);
                return false;
            }
            // 开始冷却
            game.hud.robotButton.startCooldown();
            // Cooldown starts only after at least one task was created.
            return true;
        }
        // 冷却中
        TextRenderer.showText("机器人正在工作！", Engine.getInstance().getScreenWidth() / 2, 150, Color.RED);
        // Reached only while the robot button is cooling down; no robot is checked.
        return false;
    }
}
