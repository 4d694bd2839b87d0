package yc.game.data;

/**
 * The values of one spawn type, copied to every enemy of that type: [0] the energy it takes
 * when it gets through, [1] its radius.
 */
public final class SpawnRow
{
    public float[] values;

    /** A row with the given values. */
    public SpawnRow(float[] values)
    {
        this.values = values;
    }
}
