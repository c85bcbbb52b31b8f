/*
 * Stand-in for the comment service SDK's service: a small working replacement for the comment
 * server. Comments are kept, oldest first, as a JSON array in the app's SharedPreferences file
 * named after the descriptor. Without a connected network it answers STATUS_OFFLINE.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
	public static final int STATUS_OK = 200;
	public static final int STATUS_OFFLINE = -1;
	public static final int PAGE_SIZE = 10;
	private static final String KEY_COMMENTS = "comments";

	private final String mDescriptor;

	UMSocialService(String descriptor) {
		mDescriptor = descriptor;
	}

	/**
	 * Stores the comment with dt set to the post time, made later than the newest stored one.
	 * The entity argument is not used: comments are kept per descriptor.
	 */
	public void postComment(Context context, SocializeEntity entity, UMComment comment,
			SocializeListeners.MulStatusListener listener) {
		int status = STATUS_OFFLINE;
		if (isOnline(context)) {
			JSONArray stored = load(context);
			long newest = stored.length() == 0 ? Long.MIN_VALUE
					: stored.optJSONObject(stored.length() - 1).optLong("dt");
			comment.dt = Math.max(System.currentTimeMillis(), newest + 1);
			try {
				stored.put(new JSONObject().put("text", comment.text).put("uname", comment.uname)
						.put("dt", comment.dt));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			prefs(context).edit().putString(KEY_COMMENTS, stored.toString()).commit();
			status = STATUS_OK;
		}
		// Both listener calls run on the caller's thread before this method returns, whereas the
		// real SDK answers asynchronously.
		listener.onStart();
		listener.onComplete(new MultiStatus(), status, new SocializeEntity());
	}

	/**
	 * Answers at most PAGE_SIZE comments, newest first: the newest of all when since is -1, else
	 * those posted before since.
	 */
	public void getComments(Context context, SocializeListeners.FetchCommetsListener listener,
			long since) {
		// onStart and onComplete both come before this method returns, unlike the real SDK's
		// asynchronous callbacks, so callers can read the page right after calling.
		listener.onStart();
		if (!isOnline(context)) {
			listener.onComplete(STATUS_OFFLINE, null);
			return;
		}
		JSONArray stored = load(context);
		List<UMComment> page = new ArrayList<UMComment>();
		for (int i = stored.length() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
			JSONObject json = stored.optJSONObject(i);
			UMComment comment = new UMComment();
			comment.dt = json.optLong("dt");
			// since is exclusive: a comment whose dt equals since is skipped, so passing the
			// oldest shown dt fetches only older ones.
			if (since != -1 && comment.dt >= since)
				continue;
			comment.text = json.optString("text");
			comment.uname = json.isNull("uname") ? null : json.optString("uname");
			page.add(comment);
		}
		listener.onComplete(STATUS_OK, page);
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(mDescriptor, Context.MODE_PRIVATE);
	}

	private JSONArray load(Context context) {
		try {
			return new JSONArray(prefs(context).getString(KEY_COMMENTS, "[]"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
