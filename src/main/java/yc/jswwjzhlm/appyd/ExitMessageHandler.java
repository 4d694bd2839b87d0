/*
 * On message code 1 shows the exit dialog through shootActivity.showExitDialog; other codes are
 * ignored.
 */
package yc.jswwjzhlm.appyd;

import android.os.Handler;
import android.os.Message;

final class ExitMessageHandler extends Handler {

	final shootActivity activity;

	ExitMessageHandler(shootActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			shootActivity.showExitDialog();
			break;
		}
	}
}
