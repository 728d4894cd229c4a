package com.vivo.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Device values read once by initInfo: the status bar height in pixels.
 */
public class DeviceInfo {
	private static int sStatusBarHeight;

	public static void initInfo(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			sStatusBarHeight = res.getDimensionPixelSize(id);
		}
	}

	public static int getDeviceStatusBarHeight() {
		return sStatusBarHeight;
	}
}
