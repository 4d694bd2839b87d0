/*
 * Opens the exit dialog by sending message 1 to the activity's handler and runs the main looper so
 * the posted dialog is shown. It then checks the dialog's title and plays it twice. Cancel must
 * leave the engine unpaused with the process alive, and confirm must kill the process.
 */
package yc.jswwjzhlm.appyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.aldatro.a.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Message 1 to the activity's handler asks with the exit dialog; cancel resumes, confirm ends. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    private static AlertDialog ask() {
        shootActivity.handler.sendEmptyMessage(1);
        // Idling runs the handler's message and anything it posts, so the dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void exitDialogCancelResumesAndConfirmEnds() {
        new Play().frames(5);
        AlertDialog dialog = ask();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        Engine.getInstance().exitAsked();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idle after each click so work queued by the button runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Engine.getInstance().paused);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // A second ask opens a new dialog, because the first was dismissed by the cancel click.
        ask().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
