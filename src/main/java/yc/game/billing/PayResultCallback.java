/*
 * Handles the billing SDK's result by code: 1 is success, 2 and every other code are handled as
 * not paid. Billing.pendingResult names the screen state to restore: the timer (mode 1), the menu
 * overlay (mode 2), the scene (mode 3) or the hint layer (mode 4). On success, state is set to 100
 * and ShopItems.applyItem grants the item that ShopItems.currentItem names.
 */
package yc.game.billing;

import cn.cmgame.billing.api.GameInterface;

import yc.game.core.GameState;
import yc.game.play.GameScreen;

// 计费结果回调 - 处理SDK的计费结果
final class PayResultCallback implements GameInterface.IPayCallback {
    // 计费结果回调方法 根据结果码处理不同状态
    public final void onResult(int code, String msg, Object arg) {
        switch (code) {
            case 1:
                // 计费成功处理
                if (Billing.pendingResult == Billing.modeThree) {
                    Billing.pendingResult = -1;
                    GameScreen.getInstance().showScene(null, false, -1);
                }
                // The mode-3 branch sets pendingResult to -1 first, so at most one of these two
                // branches runs for a result, as long as modeThree and modeFour differ.
                if (Billing.pendingResult == Billing.modeFour) {
                    // 隐藏菜单指引层
                    Billing.pendingResult = -1;
                    GameScreen.getInstance().hintLayer.setActive(false);
                    GameScreen.getInstance().hintLayer.setTouchable(false);
                }
                Billing.pendingResult = -1;
                // State 100 must be set before applyItem, which does nothing unless the state is
                // 100 and resets it to 0 itself.
                Billing.setState((byte) 100); // 设置成功状态
                ShopItems.applyItem(ShopItems.currentItem);
                break;
            case 2:
                // 结果码2 恢复状态
                if (Billing.pendingResult == Billing.modeThree) {
                    Billing.pendingResult = -1;
                    GameScreen.getInstance().showScene(null, false, -1);
                }
                // Item 9 unpaid (code 2 or failure): handleLose, with transitioning still set, shows the lose panel.
                if (ShopItems.currentItem == 9) {
                    GameScreen.getInstance().handleLose();
                    GameScreen.getInstance().transitioning = false;
                }
                Billing.pendingResult = -1;
                // Codes 1 and 2 always clear pendingResult, whatever mode it held.
                Billing.setState((byte) 0);
                break;
            default:
                // 计费失败 恢复状态
                Billing.setState((byte) 0);
                if (ShopItems.currentItem == 9) {
                    GameScreen.getInstance().handleLose();
                    GameScreen.getInstance().transitioning = false;
                }
                // Mode 1 turns the game timer back on; mode 2 shows the menu overlay again.
                if (Billing.pendingResult == Billing.modeOne) {
                    Billing.pendingResult = -1;
                    GameScreen.getInstance().setTimerActive(true);
                }
                if (Billing.pendingResult == Billing.modeTwo) {
                    Billing.pendingResult = -1;
                    GameState.menu.setOverlayShown(true);
                }
                if (Billing.pendingResult == Billing.modeThree) {
                    Billing.pendingResult = -1;
                    GameScreen.getInstance().showScene(null, false, -1);
                }
                break;
        }
    }
}
