/*
 * Keeps the shop catalogue in parallel arrays indexed 0 to 12 (billing code, SDK flag, coin price,
 * purchased flag) and runs purchases. purchaseItem pays for items 10 and 12 with in-game money at
 * once; for other items it starts a BillingThread when Billing is idle, and PayResultCallback
 * calls applyItem on success. applyItem grants effects only when Billing's state is 100, then
 * saves progress and shows the item's message. currentItem is shared with BillingThread and
 * PayResultCallback, so applyItem acts on the last item selected.
 */
package yc.game.billing;

import android.graphics.Color;

import cn.cmgame.billing.api.GameInterface;

import org.aldatro.a.Engine;

import game.text.GameText;
import game.text.TextRenderer;
import yc.game.core.GameLifecycle;
import yc.game.play.GameScreen;
import yc.game.play.WaveLevel;
import yc.game.screen.ScreenManager;
import yc.jswwjzhlm.appyd.shootActivity;

// 商店管理类 - 管理商品数组、货币检查和解锁逻辑
public final class ShopItems {
    // 当前选择的商店物品索引
    public static int currentItem;
    // 计费时传给SDK的标记
    public static boolean[] ownedAtStart;
    // 物品计费代号数组
    public static String[] itemNames = { "011", "009", "003", "004", "005", "010", "006", "007", "008", "002", "机器人",
            "001", "回血" };
    // 各物品价格
    public static final int[] prices = { 0, 0, 0, 0, 0, 2000, 0, 0, 0, 0, 500, 0, 1000 };
    // 各物品是否已购买
    public static boolean[] purchased = new boolean[13];

    static {
        // These flags go to Billing.startBilling as its boolean argument; true for 1, 5 to 10 and
        // 12, false for 0, 2, 3, 4 and 11, which are the items applyItem marks as purchased.
        ownedAtStart = new boolean[13];
        ownedAtStart[1] = true;
        ownedAtStart[5] = true;
        ownedAtStart[6] = true;
        ownedAtStart[7] = true;
        ownedAtStart[8] = true;
        ownedAtStart[9] = true;
        ownedAtStart[10] = true;
        ownedAtStart[12] = true;
    }

    // 购买物品 根据物品类型分发处理 金币不足时显示提示
    public static void purchaseItem(int i) {
        // Any item already marked purchased only shows the notice; applyItem sets that mark only
        // for items 0, 2, 3, 4 and 11, so the other items can be bought again.
        if (purchased[i]) {
            TextRenderer.showText("已经购买！", Engine.getInstance().getScreenWidth() / 2, Engine.getInstance().getScreenHeight() / 2 - 20, Color.BLUE);
        } else if (i == 10 || i == 12) {
            // 金币购买物品：检查价格是否足够
            currentItem = i;
            // These two items skip the billing state check. Example: item 12 costs 1000; with 1500
            // money it drops to 500 and applies at once, with 800 the not-enough-money scene shows
            // and nothing changes.
            if (GameLifecycle.money >= prices[currentItem]) {
                GameLifecycle.money -= prices[currentItem];
                // State 100 lets the coin purchase pass applyItem's gate without the SDK.
                Billing.setState((byte) 100);
                applyItem(currentItem);
            } else {
                GameScreen.getInstance().showScene("金钱不足", true, 3);
            }
        } else if (Billing.getState() == 0) {
            // 记录当前物品并启动计费
            currentItem = i;
            // State 50 marks billing in progress; while it is 50 or 100, a call for a billed item
            // matches no branch and does nothing.
            Billing.setState((byte) 50);
            if (!ownedAtStart[currentItem] && purchased[currentItem]) {
                // State returns to 0 here so a refused one-time item does not block later
                // purchases.
                Billing.setState((byte) 0);
                TextRenderer.showText("已经购买！", Engine.getInstance().getScreenWidth() / 2, Engine.getInstance().getScreenHeight() / 2 - 20, Color.BLUE);
            } else {
                // The result arrives later in PayResultCallback, not in this method.
                new BillingThread(currentItem).start();
            }
        }
    }

    // 检查物品5是否已购买
    public static boolean hasSpecialItem() {
        return purchased[5];
    }

    // 显示更多游戏 调用 SDK 的更多游戏接口
    public static void showMoreGames() {
        GameInterface.viewMoreGames(shootActivity.instance);
    }

    // 应用已购买物品的效果（计费成功后调用）
    public static void applyItem(int itemIndex) {
        // Runs once per success: the state is reset to 0 at once, so a second call does nothing
        // until state is set to 100 again.
        if (Billing.getState() == 100) {
            Billing.setState((byte) 0);
            // Effects are chosen by currentItem, not by the itemIndex argument; itemIndex only
            // picks the message shown at the end.
            if (currentItem == 0) {
                purchased[currentItem] = true;
                GameLifecycle.addItemCount(0, 3);
            }
            if (currentItem == 1) {
                GameLifecycle.addBonus(3000);
                GameLifecycle.addItemCount(1, 30);
            }
            if (currentItem == 2) {
                purchased[2] = true;
                // Items 2, 3 and 4 unlock flags 1, 2 and 3, add 2, 3 and 4 to count 0, switch to
                // screen 9 and refresh the shop panel, message box and root layer.
                GameLifecycle.unlockFlags[1] = true;
                GameLifecycle.addItemCount(0, 2);
                ScreenManager.switchTo((byte) 9);
                GameScreen.getInstance().hud.shopPanel.refresh();
                GameScreen.getInstance().messageBox.refresh();
                GameScreen.getInstance().rootLayer.markChanged(true);
            }
            if (currentItem == 3) {
                purchased[3] = true;
                GameLifecycle.unlockFlags[2] = true;
                GameLifecycle.addItemCount(0, 3);
                ScreenManager.switchTo((byte) 9);
                GameScreen.getInstance().hud.shopPanel.refresh();
                GameScreen.getInstance().messageBox.refresh();
                GameScreen.getInstance().rootLayer.markChanged(true);
            }
            if (currentItem == 4) {
                purchased[4] = true;
                GameLifecycle.unlockFlags[3] = true;
                GameLifecycle.addItemCount(0, 4);
                ScreenManager.switchTo((byte) 9);
                GameScreen.getInstance().hud.shopPanel.refresh();
                GameScreen.getInstance().messageBox.refresh();
                GameScreen.getInstance().rootLayer.markChanged(true);
            }
            if (currentItem == 5) {
                GameLifecycle.addBonus(9999);
                GameLifecycle.addItemCount(0, 5);
            }
            if (currentItem == 6) {
                GameLifecycle.addItemCount(1, 10);
                GameScreen.getInstance().rootLayer.markChanged(true);
            }
            if (currentItem == 7) {
                GameLifecycle.addItemCount(2, 10);
                GameScreen.getInstance().rootLayer.markChanged(true);
            }
            if (currentItem == 8) {
                GameLifecycle.addItemCount(0, 5);
                GameScreen.getInstance().rootLayer.markChanged(true);
            }
            if (currentItem == 9) {
                // Paying for item 9 calls handleWin, where an unpaid result in PayResultCallback
                // calls handleLose.
                GameScreen.getInstance().handleWin();
                GameLifecycle.addItemCount(0, 2);
            }
            if (currentItem == 10) {
                // updateLevel and syncLevel each run twice: countdown is set to 5 between the
                // first pair, skillCount to 10 before the second.
                GameScreen.getInstance().logic.updateLevel();
                WaveLevel wavelevelObject = GameScreen.getInstance().logic;
                wavelevelObject.countdown = 5;
                GameLifecycle.syncLevel();
                wavelevelObject = GameScreen.getInstance().logic;
                wavelevelObject.skillCount = 10;
                GameScreen.getInstance().logic.updateLevel();
                GameScreen.getInstance().showScene(null, false, -1);
                GameLifecycle.syncLevel();
            }
            if (currentItem == 11) {
                // 重置存档数据
                GameLifecycle.featuresUnlocked = true;
                ScreenManager.switchTo((byte) 8);
                // Money, scores, records and unlock flags are replaced with fresh values; only
                // unlock flag 0 is left true.
                GameLifecycle.money = 200;
                GameLifecycle.scores = new int[3];
                GameLifecycle.addItemCount(1, 8);
                GameLifecycle.addItemCount(0, 5);
                boolean[] flagsc = new boolean[4];
                flagsc[0] = true;
                GameLifecycle.unlockFlags = flagsc;
                GameLifecycle.records = new int[9];
                purchased[11] = true;
                GameLifecycle.locks[0][1] = false;
                GameLifecycle.locks[0][2] = false;
                // Only this branch checks the GameScreen instance and its hint layer for null; the
                // others use them directly.
                if (GameScreen.getInstance() != null && GameScreen.getInstance().hintLayer != null) {
                    GameScreen.getInstance().hintLayer.setActive(false);
                    GameScreen.getInstance().hintLayer.setTouchable(false);
                }
            }
            if (currentItem == 12) {
                // 回血
                GameScreen.getInstance().addEnergy();
                GameScreen.getInstance().showScene(null, false, -1);
            }
            // Each applied item ends with updateItems, a save, and the text
            // GameText.shopItems[itemIndex][2] at 26 size in mid-screen.
            GameLifecycle.updateItems();
            // 保存数据
            GameLifecycle.save();
            TextRenderer.setTextSize(26);
            TextRenderer.showText(GameText.shopItems[itemIndex][2], Engine.getInstance().getScreenWidth() / 2, Engine.getInstance().getScreenHeight() / 2 - 20, Color.BLUE);
        }
    }
}
