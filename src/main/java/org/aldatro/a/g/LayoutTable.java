package org.aldatro.a.g;

/** Layout tables: position(table, row) is the {x, y} of one item. Table 8 holds the main menu's buttons. */
public final class LayoutTable {
    private static final short[][][] TABLES = new short[9][][];

    static {
        // Rows 1-7: start, about, help, shoot, mode, rank, quit, in one column (anchor top-left).
        TABLES[8] = new short[][] {{0, 0}, {40, 40}, {40, 100}, {40, 160}, {40, 220}, {40, 280}, {40, 340}, {40, 400}};
    }

    /** {x, y} of a row of a table. */
    public static short[] position(int table, int row) {
        return TABLES[table][row].clone();
    }
}
