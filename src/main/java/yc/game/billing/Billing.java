package yc.game.billing;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

// 计费管理类 - 对接计费SDK
public final class Billing {
    // 计费状态：0=空闲 50=进行中 100=成功
    public static byte state = 0;
    // 待处理的计费结果类型
    public static int pendingResult;
    // 待处理类型1
    public static int modeOne = 1;
    // 待处理类型2
    public static int modeTwo = 2;
    // 待处理类型3
    public static int modeThree = 3;
    // 待处理类型4
    public static int modeFour = 4;

    public static void init() {
    }

    // 获取计费状态
    public static byte getState() {
        return state;
    }

    // 设置计费状态
    public static void setState(byte b) {
        state = b;
    }

    // 启动计费流程 调用 SDK 的计费方法
    public static void startBilling(Activity activity, String payId, boolean flag) {
        // The result arrives later in PayResultCallback, which sets the state. This call itself
        // leaves state unchanged.
        GameInterface.doBilling(activity, true, flag, payId, null, new PayResultCallback());
    }
}
