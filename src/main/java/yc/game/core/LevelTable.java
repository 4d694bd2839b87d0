package yc.game.core;

/**
 * The level file of every level: levelFiles[stage][level], 4 stages of 15 levels. Several levels
 * share a file. In stage 0, level 1 is the item level (mode 4) that the chapter-0 bonus tutorial
 * runs in, and levels 2, 3 and 4 bring modes 1, 2 and 3.
 */
public final class LevelTable
{
    public static final String[][] levelFiles =
    {
        {
            "levels/plain1.txt", "levels/item1.txt", "levels/skill1.txt", "levels/countdown1.txt",
            "levels/row1.txt", "levels/plain2.txt", "levels/plain1.txt", "levels/item1.txt",
            "levels/plain2.txt", "levels/skill1.txt", "levels/plain3.txt", "levels/countdown1.txt",
            "levels/plain2.txt", "levels/row1.txt", "levels/plain3.txt"
        },
        {
            "levels/plain2.txt", "levels/item1.txt", "levels/plain1.txt", "levels/skill1.txt",
            "levels/plain3.txt", "levels/countdown1.txt", "levels/plain2.txt", "levels/row1.txt",
            "levels/plain3.txt", "levels/item1.txt", "levels/plain2.txt", "levels/skill1.txt",
            "levels/plain3.txt", "levels/countdown1.txt", "levels/row1.txt"
        },
        {
            "levels/plain3.txt", "levels/row1.txt", "levels/plain2.txt", "levels/item1.txt",
            "levels/plain3.txt", "levels/skill1.txt", "levels/plain2.txt", "levels/countdown1.txt",
            "levels/plain3.txt", "levels/row1.txt", "levels/plain2.txt", "levels/item1.txt",
            "levels/plain3.txt", "levels/skill1.txt", "levels/countdown1.txt"
        },
        {
            "levels/plain3.txt", "levels/countdown1.txt", "levels/plain3.txt", "levels/row1.txt",
            "levels/plain2.txt", "levels/item1.txt", "levels/plain3.txt", "levels/skill1.txt",
            "levels/plain3.txt", "levels/countdown1.txt", "levels/plain2.txt", "levels/row1.txt",
            "levels/plain3.txt", "levels/item1.txt", "levels/skill1.txt"
        }
    };
}
