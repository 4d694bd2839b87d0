/*
 * Runs a wave level in which a limited skill fills spawn slots held by a SpawnSystem. useSkill
 * spends one of ten uses to create a SkillEffect for each slot not yet ready, registering it in
 * the system's registry and starting a HUD cooldown. In mode 1, update spawns from every lane and
 * fires the win trigger once every slot is ready. It fires the lose trigger when the uses are
 * spent and no effect remains. Pausing, resetting and disposal also reach the slots, the
 * registered effects and the frames.
 */
package yc.game.play;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Enumeration;

import org.aldatro.a.Engine;
import yc.game.actor.SkillEffect;
import yc.game.actor.pool.ObjectRegistry;
import yc.game.level.LevelData;
import game.text.TextRenderer;

public final class SkillWaveLevel extends WaveLevel
{
    public SkillWaveLevel(GameScreen game, LevelData levelData, int gameMode)
    {
        super(game, levelData, gameMode);
        this.spawnSystem = new SpawnSystem(game);
        // Remaining skill uses; useSkill lowers it and reset puts it back to 10.
        this.skillCount = 10;
    }

    @Override
    public final int getStars()
    {
        // The base result is ignored; a difficulty of 10 or less and a waveProgress of 2 or less
        // each add a star.
        super.getStars();
        int stars = 1;
        if (this.difficulty <= 10)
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
        SpawnSystem system = this.spawnSystem;
        for (int i = 0; i < system.slots.length; i++)
        {
            system.slots[i].setPaused(flag);
        }
        Enumeration enumeration = system.registry.objects.elements();
        while (enumeration.hasMoreElements())
        {
            ((SkillEffect) enumeration.nextElement()).setPaused(flag);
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
        SpawnSystem system = this.spawnSystem;
        ObjectRegistry registry = system.registry;
        // Each effect is removed by id and destroyed; then nextId goes back to 0 and the map is
        // cleared, so new ids start fresh.
        Enumeration enumeration = registry.objects.elements();
        while (enumeration.hasMoreElements())
        {
            SkillEffect effect = (SkillEffect) enumeration.nextElement();
            registry.remove(effect.getId());
            effect.destroy();
        }
        registry.nextId = 0;
        registry.objects.clear();
        for (int i = 0; i < system.slots.length; i++)
        {
            system.slots[i].reset();
        }
        system.game.hud.skillPanel.reset();
        this.skillCount = 10;
    }

    @Override
    public final void update()
    {
        super.update();
        // Only mode 1 spawns or checks results here; in other modes update does nothing beyond the
        // base.
        if (GameScreen.gameMode == 1)
        {
            for (int i = 0; i < this.laneCount; i++)
            {
                this.lanes[i].spawn();
            }
            boolean isAllAdded = true;
            // isAllAdded is true only when every slot is ready; with no slots it is true.
            for (int i = 0; i < spawnSystem.slots.length; i++)
            {
                if (!spawnSystem.slots[i].isReady())
                {
                    isAllAdded = false;
                }
            }
            // Win fires once every slot is ready. Loss is checked only when this branch isn't
            // taken, and needs all skill uses spent, no effect left and no win recorded.
            if ((!this.game.isLevelWon()) && (isAllAdded))
            {
                this.game.winTrigger.fire(this.game);
            }
            else if ((this.skillCount == 0)
                && (this.spawnSystem.registry.objects.isEmpty()))
            {
                if ((!this.game.isLevelLost()) && (!this.game.isLevelWon()))
                {
                    this.game.loseTrigger.fire(this.game);
                }
            }
        }
    }

    @Override
    public final void dispose()
    {
        super.dispose();
        SpawnSystem system = this.spawnSystem;
        for (int i = 0; i < system.slotFrames.length; i++)
        {
            system.slotFrames[i].dispose();
            system.slotFrames[i] = null;
        }
        system.slotFrames = null;
        for (int i = 0; i < system.effectFrames.length; i++)
        {
            system.effectFrames[i].dispose();
            system.effectFrames[i] = null;
        }
        system.effectFrames = null;
    }

    @Override
    public final void useSkill()
    {
        boolean start = false;
        if (this.skillCount > 0)
        {
            SpawnSystem system = this.spawnSystem;
            // While the HUD cooldown runs, nothing is created and no use is spent; a text is shown
            // instead.
            if (!system.game.hud.skillPanel.isCoolingDown())
            {
                for (int i = 0; i < system.slots.length; i++)
                {
                    // Ready slots are skipped, so each use targets only the slots still open.
                    if (!system.slots[i].isReady())
                    {
                        ObjectRegistry registry = system.registry;
                        SkillEffect effect = new SkillEffect(system.game.world.images,
                            system.effectFrames, system.slots[i]);
                        // Ids come from nextId and are also the map keys, which lets reset remove
                        // each effect by its id.
                        effect.setId(registry.nextId);
                        registry.objects.put(registry.nextId, effect);
                        registry.nextId++;
                        effect.setState(0);
                        system.game.addActor(effect);
                    }
                }
                // The cooldown starts and a use is spent even when every slot was already ready
                // and no effect was created.
                system.game.hud.skillPanel.startCooldown();
                start = true;
            }
            else
            {
                TextRenderer.showText("\u6280\u80fdCD\u4e2d", Engine.getInstance().getScreenWidth() / 2,
                    150, 0xFFFF0000);
            }
            if (start)
                this.skillCount--;
        }
    }
}
