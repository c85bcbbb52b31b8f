/*
 * Stand-in for the analytics SDK's MobclickAgent (no analytics server here). Events only go to
 * the log; the online parameters are read from the local copy kept in the SharedPreferences file
 * "umeng_online_config".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static final String ONLINE_CONFIG_FILE = "umeng_online_config";
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	/**
	 * Only logs here, where the real agent turns on error reporting.
	 */
	public static void onError(Context context) {
		Log.d(TAG, "error reports on for " + context.getPackageName());
	}

	public static void updateOnlineConfig(Context context) {
		Log.d(TAG, "no online config server: keeping the local copy in " + ONLINE_CONFIG_FILE);
	}

	/**
	 * The online parameter under key, or "" when none is held.
	 */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(ONLINE_CONFIG_FILE, Context.MODE_PRIVATE).getString(key, "");
	}
}
