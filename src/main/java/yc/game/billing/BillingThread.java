/*
 * Runs one billing request on its own thread: it stores the item index in ShopItems.currentItem,
 * passes the item's billing code and flag to Billing.startBilling, sets the state back to 0, then
 * enters a message loop.
 */
package yc.game.billing;

import android.os.Looper;

import yc.jswwjzhlm.appyd.shootActivity;

// 计费线程类 在独立线程中执行计费操作
final class BillingThread extends Thread {
    // 要计费的物品索引
    private final int itemIndex;

    // 构造计费线程 接收物品索引参数
    BillingThread(int i) {
        this.itemIndex = i;
    }

    // 执行函数 准备 Looper 设置当前物品并调用计费
    @Override
    public final void run() {
        // Looper.prepare must come before Looper.loop, which throws on a thread that has no
        // Looper.
        Looper.prepare();
        ShopItems.currentItem = this.itemIndex;
        Billing.startBilling(shootActivity.instance, ShopItems.itemNames[this.itemIndex],
                ShopItems.ownedAtStart[this.itemIndex]);
        // State 0 is set as soon as startBilling returns, so purchaseItem can start another
        // request from then on.
        Billing.setState((byte) 0); // 设置计费状态为空闲
        Looper.loop();
    }
}
