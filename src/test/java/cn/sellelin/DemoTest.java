/*
 * Checks the Demo's five buttons against the billing interface. It sets result 2, clicks the first
 * button and expects its failure toast, then clicks buttons 2 to 5 and expects each to toast a
 * cancel for its own code.
 */
package cn.sellelin;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Demo: each of its five buttons bills its own code and toasts the answer. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    @Test
    public void eachButtonToastsTheAnswerForItsCode() {
        Demo demo = Robolectric.buildActivity(Demo.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
        // The cancel answers for buttons 2 to 5 mean result 2 must apply only to the next billing.
        GameInterface.setNextResult(2);
        buttons.getChildAt(0).performClick();
        assertEquals("购买道具：[000] 失败！", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i < 5; i++) {
            buttons.getChildAt(i).performClick();
            // Codes run from 000 to 004, so i = 3 expects [003].
            assertEquals("购买道具：[00" + i + "] 取消！", ShadowToast.getTextOfLatestToast());
        }
    }
}
