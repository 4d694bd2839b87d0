/*
 * Builds one ItemLane per item in the current level, loading each item's animation frames up front
 * and keeping them for later rebuilds. Lanes are added to the game and activated at once unless
 * the GameLifecycle state is 1 with sub-state 0; in that case restartLanes does it later. The
 * started flag records whether the lanes have been activated, and rebuild disposes the lanes and
 * creates them again from the same frames.
 */
package yc.game.play;

import yc.game.actor.ItemLane;
import yc.game.core.GameLifecycle;

public final class ItemGroup
{
	/** Number of animation frames per item type */
	public static final int[] slotCounts = 
	{ 
		4, 5, 5, 5, 4, 5, 5, 5
	};
	
	public static final int[] defaultSlotCounts = 
	{ 
		4, 5, 5, 5, 4, 5, 5, 5 
	};
		
	GameScreen game;
	
    public boolean started;
	
	int laneTotal;
	
	public ItemLane[] lanes;
	
	/**
	 * Frames indexed by item, then by frame; every lane built for that item shares them.
	 */
	org.aldatro.a.e.Animation[][] cards;
	
	public ItemGroup(GameScreen game)
	{
		this.game = game;
		this.laneTotal = game.level.items.length;
		this.lanes = new ItemLane[game.level.items.length];
		this.cards = new org.aldatro.a.e.Animation[game.level.items.length][];
		this.started = false;

		for (int i = 0; i < game.level.items.length; i++)
		{
			int type = game.level.items[i].type;
			// The frame count comes from slotCounts by type, and the resource id cycles over four
			// values; type 5 gives id 5 % 4 + 51 = 52 with five frames.
			this.cards[i] = new org.aldatro.a.e.Animation[slotCounts[type]];
			for (int j = 0; j < this.cards[i].length; j++)
			{
				cards[i][j] = org.aldatro.a.e.Animations
					.fromResource(type % 4 + 51, j);
			}
		}
		initLanes();
	}
	
	private void initLanes()
	{
		for (int i = 0; i < game.level.items.length; i++)
		{
			int type = game.level.items[i].type;
			this.lanes[i] = new ItemLane(
					this.game.world.images,
					this.cards[i],
					this.game.level.items[i].config,
					GameScreen.gameMode, type);

            // With GameLifecycle state 1 and sub-state 0, the lane is built but not added or
            // activated, and started keeps its value.
            if((GameLifecycle.getState() != 1)
            ||(GameLifecycle.getSubState() != 0))
            {
			    this.game.addActor(lanes[i]);
			    lanes[i].activate();
                started = true;
            }
		}
	}
	
	public final void restartLanes()
	{
		for (int i = 0; i < game.level.items.length; i++)
		{
			int type = game.level.items[i].type;
			// New lanes replace the array entries and are always added and activated, whatever the
			// lifecycle state.
			this.lanes[i] = new ItemLane(
					this.game.world.images,
					this.cards[i],
					this.game.level.items[i].config,
					GameScreen.gameMode, type);
            this.game.addActor(lanes[i]);
            lanes[i].activate();
		}
        started = true;
	}
	
	/**
	 *  Pauses or resumes all item lanes.
	 *
	 *  @param paused     true - pauses all lane objects
	 */   
    public final void setPaused(boolean paused)
    {
        for(int i = 0; i < laneTotal; i++)
        {
            lanes[i].setPaused(paused);
        }
    }

    /**
     * Disposes all lanes and creates them again.
     */
    public final void rebuild()
    {
        for (int i = 0; i < laneTotal; i++)
        {
            if (this.lanes[i] != null)
            {
                this.lanes[i].dispose();
                this.lanes[i] = null;
            }
        }
        initLanes();
    }

    public final int getCount()
    {
        // Only the first lane's count is reported, so at least one item must exist.
        return lanes[0].getCount();
    }
}
