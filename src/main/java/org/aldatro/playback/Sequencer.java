/*
 * Holds the playback state for a sequence of animation clips in static fields shared by all
 * callers. The order array maps each step index to a clip in items. advance moves one step and
 * swaps the player's clip only when the new step names a different clip.
 */
package org.aldatro.playback;

import org.aldatro.a.e.AnimationPlayer;
import org.aldatro.a.e.Animation;

public class Sequencer {
    public static AnimationPlayer player;
    public static boolean active;
    public static int index;
    public static boolean transitioning;
    public static int currentItem;
    public static boolean advanced;
    public static int selected = -1;
    public static short[] buffer = new short[4];
    public static int[][] rows;
    public static short[] shortTable;
    public static int[] order;
    public static int offset = 0;
    public static boolean finished = false;
    public static int previousItem = -1;
    public static Animation[] items;
    public static String[] names;
    public static int pendingCount;

    // Steps to the next entry of the order table and switches the clip when it changes; marks finished at the last row.
    public static void advance() {
        // Nothing happens while inactive, mid-transition or with no rows; a step sets
        // transitioning, so later calls are ignored until that flag is reset.
        if (Sequencer.active && !Sequencer.transitioning && Sequencer.rows != null) {
            // rows sets the number of steps while order supplies the clip ids, so order needs at
            // least rows.length entries.
            if (Sequencer.index < Sequencer.rows.length - 1) {
                advanced = true;
                transitioning = true;
                previousItem = currentItem;
                if ((currentItem = order[++index]) != previousItem) {
                    player.setAnimation(items[currentItem]);
                }
                return;
            }
            finished = true;
        }
    }
}
