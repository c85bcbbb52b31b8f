/*
 * Stand-in for the app wall SDK's internals (an ad service, not rebuilt): the singleton that
 * QQAppWallSDK drives. It keeps what it is given and logs; no wall is fetched or shown.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class n {
	static final String TAG = "QQAPPWALL";
	private static n sInstance;

	private long mAppId;
	private Context mContext;
	private boolean mAutoInstall;
	private View mTriggerView;

	public static synchronized n a() {
		if (sInstance == null)
			sInstance = new n();
		return sInstance;
	}

	/** Sets the app id. */
	public void a(long appId) {
		mAppId = appId;
	}

	/** Sets the context. */
	public void a(Context context) {
		mContext = context;
	}

	/** Starts the wall. */
	public void c() {
		Log.i(TAG, "wall started for app " + mAppId + " in " + mContext.getPackageName());
	}

	/** Sets auto install. */
	public void a(boolean autoInstall) {
		mAutoInstall = autoInstall;
		Log.i(TAG, "auto install " + mAutoInstall);
	}

	/** Destroys the wall. */
	public void h() {
		mTriggerView = null;
		Log.i(TAG, "wall destroyed");
	}

	/** Sets the trigger view. */
	public void a(View view) {
		mTriggerView = view;
	}

	/** Makes the trigger view ready. */
	public void t() {
		Log.i(TAG, "trigger view set: " + mTriggerView);
	}

	/** Cancels the download. */
	public void b(Context context) {
		Log.i(TAG, "no download to cancel");
	}
}
