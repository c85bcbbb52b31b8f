/*
 * Stand-in for the analytics SDK's update checker. There is no update server here, so no newer
 * version is ever found and nothing is shown.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static boolean sUpdateOnlyWifi = true;

	/**
	 * Only logs here; Umeng's real agent asks its update server and may prompt.
	 */
	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "no newer version of " + context.getPackageName()
				+ " (only on wifi: " + sUpdateOnlyWifi + ")");
	}

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		sUpdateOnlyWifi = updateOnlyWifi;
	}
}
