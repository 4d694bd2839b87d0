// Stand-in for the carrier billing SDK (cn.cmgame.billing.api), which can't be had.
// It keeps the calls the game makes: payments answer "unpaid" unless a test sets the next answer.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class GameInterface {

    /** The activity given to initializeApp. */
    static Activity activity;

    /** Answer for the next doBilling only; null means "unpaid". */
    private static Integer nextResult;

    /** Receives the choice made in the exit dialog. */
    public interface GameExitCallback {
        void onCancelExit();

        void onConfirmExit();
    }

    /** Receives the outcome of doBilling. */
    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    /** Records the game's activity. */
    public static void initializeApp(Activity a) {
        activity = a;
    }

    /** Whether the player has music switched on: always yes here. */
    public static boolean isMusicEnabled() {
        return true;
    }

    /** Asks on the main thread whether to leave the game; the buttons call the callback. */
    public static void exit(final Context ctx, final GameExitCallback cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(ctx)
                        .setTitle("退出游戏")
                        .setMessage("确定要退出游戏吗？")
                        .setPositiveButton("确定", (dialog, which) -> cb.onConfirmExit())
                        .setNegativeButton("取消", (dialog, which) -> cb.onCancelExit())
                        .show();
            }
        });
    }

    /** Answers a payment request at once on the caller's thread: unpaid (3) unless setNextResult said otherwise. */
    public static void doBilling(Context ctx, boolean useSms, boolean repeated, String billingIndex,
                                 String cpParam, IPayCallback cb) {
        int code;
        synchronized (GameInterface.class) {
            code = nextResult != null ? nextResult : 3; // 3: cancelled by the user, not paid
            nextResult = null;
        }
        cb.onResult(code, billingIndex, null);
    }

    /** For tests: the result code the next doBilling answers with (1 = paid). */
    public static void setNextResult(int code) {
        synchronized (GameInterface.class) {
            nextResult = code;
        }
    }

    /** Would open the carrier's game list; shows a short toast instead. */
    public static void viewMoreGames(final Context ctx) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, "更多游戏", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
