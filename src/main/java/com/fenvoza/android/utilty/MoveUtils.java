/*
 * Two static helpers for video screens: one switches an activity's window in or out of full
 * screen, and the other formats a millisecond duration as a clock string.
 */
package com.fenvoza.android.utilty;

import android.app.Activity;
import android.view.WindowManager;

import java.util.Locale;

public class MoveUtils {

	/** 进入或退出全屏 */
	public static void full(boolean enable, Activity activity) {
		if (enable) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** 毫秒转为 mm:ss 或 hh:mm:ss */
	public static String generateTime(long time) {
		// Milliseconds are cut to whole seconds first. For example, 3725000 gives 3725 s, which is
		// 5 s, 2 min and 1 h, so "01:02:05"; 65000 gives "01:05". Hours are not wrapped, and
		// Locale.US keeps the digits ASCII.
		int totalSeconds = (int) (time / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
				: String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
