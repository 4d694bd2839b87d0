package yc.game.billing;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import cn.cmgame.billing.api.GameInterface;

import java.util.Arrays;

import org.aldatro.a.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yc.game.core.GameLifecycle;
import yc.jswwjzhlm.appyd.Play;

/** The shop: billing through the SDK stand-in (items paid with game money: InGameUiTest). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {


    @Test
    public void switchButtonBillsThroughTheStandInAndAppliesOnlyWhatIsPaid() throws Exception {
        Arrays.fill(ShopItems.purchased, false); // static: load() keeps what an earlier test bought
        Billing.pendingResult = -1; // static too: no mode of an earlier purchase pending
        Play play = new Play().frames(150);
        SharedPreferences saved = Engine.getInstance().getContext().getSharedPreferences("progress", 0);
        play.tap(550, 65); // the stand-in answers unpaid
        play.until(() -> Billing.getState() == 0);
        assertFalse(ShopItems.purchased[0]);
        assertEquals(3, GameLifecycle.getItemCount(0));
        GameInterface.setNextResult(1);
        play.tap(550, 65); // paid: item 0 gives 3 of power-up 0, saved
        play.until(() -> saved.getString("purchased", "").startsWith("1"));
        assertEquals(6, GameLifecycle.getItemCount(0));
        assertTrue(saved.getString("itemCounts", "").startsWith("6,"));
        play.tap(550, 65);
        assertTrue(Play.shown("已经购买！"));
    }
}
