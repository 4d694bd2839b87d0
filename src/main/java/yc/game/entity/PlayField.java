package yc.game.entity;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.aldatro.a.Engine;
import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

import yc.game.physics.PhysicsWorld;
import yc.game.play.GameScreen;

/**
 * The board towers stand on, a grid of CELL-sized cells anchored at the bottom centre of the
 * screen, and the player's energy. Enemies that get through take energy; at none the level is
 * lost.
 */
public final class PlayField extends org.aldatro.a.c.Node
{
    public static final int CELL = 40;
    public static final int COLUMNS = 19;
    public static final int ROWS = 9;
    /** Energy of a full field. */
    public static final int MAX_ENERGY = 100;

    /** The player's energy. */
    public static final class Energy
    {
        /** [0] least, [1] current, [2] most. */
        public final float[] values = {0.0F, MAX_ENERGY, MAX_ENERGY};
    }

    /** A tower-placing tool. */
    public static final class Tool
    {
        private final int mode;
        private final int health;

        Tool(int mode, int health)
        {
            this.mode = mode;
            this.health = health;
        }

        /** The tool's mode: 0-2 place one tower of that kind per tap, 3 sweeps small towers. */
        public int getMode()
        {
            return mode;
        }
    }

    /** Picks free cells of the board for new towers. */
    public final class Picker
    {
        private final Tool[] tools = {new Tool(0, 3), new Tool(1, 5), new Tool(2, 8), new Tool(3, 1)};
        private Tool tool = tools[0];
        private final Tower[][] cells = new Tower[COLUMNS][ROWS];

        /** The tool in use. */
        public Tool getTool()
        {
            return tool;
        }

        /** Chooses the tool of the given mode 0-3 (the HUD toolbar calls this). */
        public void selectTool(int mode)
        {
            tool = tools[mode];
        }

        /**
         * A new tower of the tool's kind in the free cell under a touch at x, y (surface
         * pixels, as a MotionEvent gives them), with its body made; null outside the board, on
         * a taken cell or on an obstacle.
         */
        public Tower pick(float x, float y)
        {
            return place(cellAt(x / Engine.scaleX - left()), cellAt(y / Engine.scaleY - top()));
        }

        /**
         * Sweep: new towers in the free cells under a touch at x, y and right above and below
         * it; entries are null where no tower could go.
         */
        public Tower[] pickAll(float x, float y)
        {
            int column = cellAt(x / Engine.scaleX - left());
            int row = cellAt(y / Engine.scaleY - top());
            return new Tower[] {place(column, row - 1), place(column, row), place(column, row + 1)};
        }

        private int cellAt(float offset)
        {
            return offset < 0 ? -1 : (int) (offset / CELL);
        }

        private Tower place(int column, int row)
        {
            if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS)
                return null;
            if (cells[column][row] != null && cells[column][row].health > 0)
                return null;
            float cx = left() + column * CELL + CELL / 2.0F;
            float cy = top() + row * CELL + CELL / 2.0F;
            if (blocked(cx, cy))
                return null;
            Body body = game.world.physics.createCircle(cx, cy, CELL / 2.0F - 2, 0.0F, 0.0F, 0.0F);
            Tower tower = new Tower(tool.mode, cx, cy, CELL, tool.health, body);
            cells[column][row] = tower;
            return tower;
        }

        /** Whether an obstacle's body covers part of the cell centred on cx, cy. */
        private boolean blocked(float cx, float cy)
        {
            final boolean[] found = {false};
            float half = (CELL / 2.0F - 2) / PhysicsWorld.SCALE;
            AABB box = new AABB(new Vec2(cx / PhysicsWorld.SCALE - half, cy / PhysicsWorld.SCALE - half),
                new Vec2(cx / PhysicsWorld.SCALE + half, cy / PhysicsWorld.SCALE + half));
            game.world.physics.world.queryAABB(fixture -> {
                if (fixture.getBody().getUserData() instanceof Obstacle)
                {
                    found[0] = true;
                    return false;
                }
                return true;
            }, box);
            return found[0];
        }
    }

    public final Energy energy = new Energy();
    public final Picker picker = new Picker();
    private final GameScreen game;

    /** The play field of a game screen. */
    public PlayField(GameScreen game)
    {
        this.game = game;
        setWidth(COLUMNS * CELL);
        setHeight(ROWS * CELL);
        setAnchor(1 | 32);
    }

    /** Full energy again, after a revive. */
    public void revive()
    {
        energy.values[1] = energy.values[2];
    }

    /**
     * Sets the energy, kept between least and most. Reaching none loses the level, unless it is
     * already won or lost, a revive is pending, or the mode has no loss (mode 4, whose wave class
     * checks none).
     */
    public void setEnergy(int value)
    {
        energy.values[1] = Math.max(energy.values[0], Math.min(energy.values[2], value));
        if (energy.values[1] <= energy.values[0] && GameScreen.gameMode != 4 && !game.isLevelWon() && !game.isLevelLost()
            && !game.transitioning)
        {
            game.loseTrigger.fire(game);
        }
    }

    /** Whether the energy is full. */
    public boolean isFull()
    {
        return energy.values[1] >= energy.values[2];
    }

    @Override
    protected void drawOverlay(Canvas canvas)
    {
        float left = left();
        float top = top();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x30FFFFFF);
        for (int i = 0; i <= COLUMNS; i++)
            canvas.drawLine(left + i * CELL, top, left + i * CELL, top + ROWS * CELL, paint);
        for (int i = 0; i <= ROWS; i++)
            canvas.drawLine(left, top + i * CELL, left + COLUMNS * CELL, top + i * CELL, paint);
        // energy bar along the bottom edge
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x80000000);
        canvas.drawRect(left, top + ROWS * CELL - 6, left + COLUMNS * CELL, top + ROWS * CELL, paint);
        paint.setColor(0xFFE03030);
        canvas.drawRect(left, top + ROWS * CELL - 6,
            left + COLUMNS * CELL * energy.values[1] / energy.values[2], top + ROWS * CELL, paint);
    }
}
