package yc.game.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.aldatro.a.Engine;

import yc.game.billing.ShopItems;
import yc.game.play.GameScreen;
import yc.game.ui.TipBox;

/**
 * The player's progress: 4 stages of 15 levels, which are open, the stars and progress of each level,
 * the selected and the playing level, money and items, and the switches of tutorial, offers and
 * revive (tutorial and offers follow from the progress). save() writes it to SharedPreferences;
 * load() (at each game start) reads it back.
 */
public final class GameLifecycle {
    /** Stages, and levels per stage. */
    private static final int STAGES = 4, LEVELS = 15;

    /** Per stage and level: locked. Level 0 of every stage is open; a stage itself opens with unlockFlags. */
    public static boolean[][] locks;
    /** Stars (0-3) per stage and level. */
    public static int[][] stars;
    /** Progress per stage and level (update(int)). */
    public static int[][] progress;
    /** Open stages; stage 0 is open from the start. */
    public static boolean[] unlockFlags;
    /** The selected stage: the level select shows its levels and title. */
    public static int theme;
    /** The selected level of the selected stage. */
    public static int selectedLevel;
    /** The playing level and stage (syncLevel() sets them from the selection). */
    public static int level, chapter;
    /** Game money (pays items 10 and 12). */
    public static int money;
    /** Coins staked by the tutorial. */
    public static int coins;
    /** Counts of the three power-up items. */
    public static int[] itemCounts;
    /** Records and scores, kept and saved (item 11 clears them). */
    public static int[] records, scores;
    /** Bought with item 11: opens level 3 and the upper and lower buy buttons. */
    public static boolean featuresUnlocked;
    /** The four tools the player may use. */
    public static boolean[] enabledTools;
    /** Per stage and level: whether TipBox has a tip to show at its start. */
    public static boolean[][] hasTip = new boolean[STAGES][LEVELS];
    /** Whether a lost level offers to buy a revive (item 9). */
    public static boolean canBuyRevive = true;
    /** Lifecycle state and sub-state (0 and 0: no tutorial step pending). */
    private static int state, subState;

    static {
        reset();
        for (int s = 0; s < STAGES; s++) {
            for (int i = 0; i < LEVELS; i++) hasTip[s][i] = TipBox.tips[s][i] != null;
        }
    }

    private static void reset() {
        locks = new boolean[STAGES][LEVELS];
        for (int s = 0; s < STAGES; s++) {
            for (int i = 1; i < LEVELS; i++) locks[s][i] = true;
        }
        stars = new int[STAGES][LEVELS];
        progress = new int[STAGES][LEVELS];
        unlockFlags = new boolean[] {true, false, false, false};
        theme = 0;
        selectedLevel = 0;
        money = 1000;
        coins = 0;
        itemCounts = new int[] {3, 3, 3};
        records = new int[9];
        scores = new int[3];
        featuresUnlocked = false;
        enabledTools = new boolean[] {true, true, true, true};
    }

    /** Open levels of the selected stage (15). */
    public static boolean[] levelUnlocked() {
        boolean[] open = new boolean[LEVELS];
        for (int i = 0; i < LEVELS; i++) open[i] = !locks[theme][i];
        return open;
    }

    /** Stars of the levels of the selected stage (15). */
    public static int[] stars() {
        return stars[theme];
    }

    /** Progress of the levels of the selected stage (15). */
    public static int[] progress() {
        return progress[theme];
    }

    /** Selects a stage for the level select. */
    public static void selectStage(int stage) {
        theme = stage;
    }

    /** Open stages (4). */
    public static boolean[] stageUnlocked() {
        return unlockFlags;
    }

    /** Whether the upper and lower buy buttons are hidden: the special item (5) is owned. */
    public static boolean isBought() {
        return ShopItems.hasSpecialItem();
    }

    /** Makes the selected stage and level the playing ones; past the tutorial, which narrowed the tools, all four are open. */
    public static void syncLevel() {
        chapter = theme;
        level = selectedLevel;
        if (!isTutorialEnabled()) enabledTools = new boolean[] {true, true, true, true};
    }

    /** The playing level. */
    public static int getLevel() {
        return level;
    }

    /** The playing stage. */
    public static int getChapter() {
        return chapter;
    }

    /** Lifecycle state. */
    public static int getState() {
        return state;
    }

    /** Lifecycle sub-state. */
    public static int getSubState() {
        return subState;
    }

    /** Whether the tutorial runs: until its two levels are behind the player (stage 1 level 3 open). */
    public static boolean isTutorialEnabled() {
        return locks[0][2];
    }

    /** Whether the tutorial runs (the item levels' name). */
    public static boolean isTutorialActive() {
        return isTutorialEnabled();
    }

    /** Whether the in-game offers are on: until the game is activated (item 11). */
    public static boolean isOfferEnabled() {
        return !featuresUnlocked;
    }

    /** Whether a lost level goes on for free: never, a revive is bought (item 9). */
    public static boolean hasFreeRevive() {
        return false;
    }

    /** Count of a power-up item. */
    public static int getItemCount(int item) {
        return itemCounts[item];
    }

    /** Adds n (may be negative) to the count of a power-up item. */
    public static void addItemCount(int item, int n) {
        itemCounts[item] += n;
    }

    /** After a purchase: no item count below zero. */
    public static void updateItems() {
        for (int i = 0; i < itemCounts.length; i++) itemCounts[i] = Math.max(0, itemCounts[i]);
    }

    /** Adds game money. */
    public static void addBonus(int amount) {
        money += amount;
    }

    /** Records the progress of the playing level (the best value stays). */
    public static void update(int value) {
        progress[chapter][level] = Math.max(progress[chapter][level], value);
    }

    /** The playing level is won: its stars are kept (the best), the next level opens (after the 15th, the next stage); saved. */
    public static void onWin() {
        stars[chapter][level] = Math.max(stars[chapter][level], GameScreen.getInstance().logic.getStars());
        if (level + 1 < LEVELS) {
            locks[chapter][level + 1] = false;
        } else if (chapter + 1 < STAGES) {
            unlockFlags[chapter + 1] = true;
            locks[chapter + 1][0] = false;
        }
        save();
    }

    /** The playing level is lost: nothing opens; the progress is saved. */
    public static void onLose() {
        save();
    }

    /** The playing level goes on after a revive; the progress is saved. */
    public static void onRevive() {
        save();
    }

    /** The game ends: saves. */
    public static void release() {
        save();
    }

    private static SharedPreferences preferences() {
        return Engine.getInstance().getContext().getSharedPreferences("progress", Context.MODE_PRIVATE);
    }

    /** Writes the progress (and the items bought) to SharedPreferences. */
    public static void save() {
        SharedPreferences.Editor out = preferences().edit();
        for (int s = 0; s < STAGES; s++) {
            out.putString("locks" + s, text(locks[s]));
            out.putString("stars" + s, text(stars[s]));
            out.putString("progress" + s, text(progress[s]));
        }
        out.putString("unlockFlags", text(unlockFlags));
        out.putString("itemCounts", text(itemCounts));
        out.putString("records", text(records));
        out.putString("scores", text(scores));
        out.putString("enabledTools", text(enabledTools));
        out.putString("purchased", text(ShopItems.purchased));
        out.putInt("theme", theme);
        out.putInt("selectedLevel", selectedLevel);
        out.putInt("money", money);
        out.putInt("coins", coins);
        out.putBoolean("featuresUnlocked", featuresUnlocked);
        out.commit();
    }

    /** Reads the saved progress back; what was never saved starts fresh. */
    public static void load() {
        reset();
        SharedPreferences in = preferences();
        for (int s = 0; s < STAGES; s++) {
            read(in.getString("locks" + s, null), locks[s]);
            read(in.getString("stars" + s, null), stars[s]);
            read(in.getString("progress" + s, null), progress[s]);
        }
        read(in.getString("unlockFlags", null), unlockFlags);
        read(in.getString("itemCounts", null), itemCounts);
        read(in.getString("records", null), records);
        read(in.getString("scores", null), scores);
        read(in.getString("enabledTools", null), enabledTools);
        read(in.getString("purchased", null), ShopItems.purchased);
        theme = in.getInt("theme", theme);
        selectedLevel = in.getInt("selectedLevel", selectedLevel);
        money = in.getInt("money", money);
        coins = in.getInt("coins", coins);
        featuresUnlocked = in.getBoolean("featuresUnlocked", featuresUnlocked);
    }

    private static String text(boolean[] values) {
        StringBuilder text = new StringBuilder();
        for (boolean value : values) text.append(value ? '1' : '0');
        return text.toString();
    }

    private static String text(int[] values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) text.append(i == 0 ? "" : ",").append(values[i]);
        return text.toString();
    }

    private static void read(String text, boolean[] values) {
        if (text == null) return;
        for (int i = 0; i < values.length && i < text.length(); i++) values[i] = text.charAt(i) == '1';
    }

    private static void read(String text, int[] values) {
        if (text == null || text.isEmpty()) return;
        String[] parts = text.split(",");
        for (int i = 0; i < values.length && i < parts.length; i++) values[i] = Integer.parseInt(parts[i]);
    }
}
