/*
 * Static methods that each forward to the object returned by n.a(); init passes it the app id and
 * the application context before calling c().
 */
package com.tencent.appwallsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

import unnamed.l;
import unnamed.n;

public class QQAppWallSDK {
	public static final String SDK_VERSION = "1.4";

	private QQAppWallSDK() {
	}

	public static void init(long appid, Context context) {
		n.a().a(appid);
		n.a().a(context.getApplicationContext());
		n.a().c();
	}

	public static void setAutoInstall(boolean autoInstall) {
		n.a().a(autoInstall);
	}

	public static void destory() {
		n.a().h();
	}

	public static void setTriggerView(View view) {
		// A null view is logged and ignored, so no click listener is set.
		if (view == null) {
			Log.e("QQAPPWALL", "传入的View为空");
			return;
		}
		n.a().a(view);
		n.a().t();
		view.setOnClickListener(new l());
	}

	public static void cancelDownload(Context context) {
		n.a().b(context);
	}
}
