/*
 * Turns a billing result into a short toast on the demo activity. Code 1 counts as success, 2 as
 * failure and any other code as cancel, and each message names the billing index. On success it
 * also overwrites __tag__.log under /mnt/sdcard with the current time in whole seconds, so
 * 12345678 ms is written as 12345.
 */
package cn.sellelin;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

// 回调处理
final class PayCallback implements GameInterface.IPayCallback {
	final Demo demo;

	PayCallback(Demo demo) {
		this.demo = demo;
	}

	public final void onResult(int payCode, String billingIndex, Object obj) {
		// 可以根据返回的payCode来判断计费结果
		String result;
		switch (payCode) {
		case 1: // 成功
			result = "购买道具：[" + billingIndex + "] 成功！";
			/******* 获取成功 ********/

			// 写入 sdcard/__tag__.log，内容为当前时间（秒）
			String path = "/mnt/sdcard";
			BufferedWriter bw = null;
			try {
				File file = new File(path, "__tag__.log");
				bw = new BufferedWriter(new FileWriter(file, false));
				bw.write(String.valueOf(new Date().getTime() / 1000));
				bw.newLine();
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				// The close in finally runs even when the write fails; if opening failed, bw is
				// still null and the close is skipped.
				try {
					if (bw != null) {
						bw.close();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}

			// 写sdcard end
			break;

		case 2: // 失败
			result = "购买道具：[" + billingIndex + "] 失败！";
			break;

		default:
			result = "购买道具：[" + billingIndex + "] 取消！";
			break;
		}
		// 提示计费结果
		Toast.makeText(demo, result, Toast.LENGTH_SHORT).show();
	}
}
