/*
 * Stand-in for the comment service SDK's listener interfaces.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;

import java.util.List;

public class SocializeListeners {
	public interface FetchCommetsListener {
		void onStart();

		/** comments is null unless status is 200. */
		void onComplete(int status, List<UMComment> comments);
	}

	public interface MulStatusListener {
		void onStart();

		void onComplete(MultiStatus multiStatus, int status, SocializeEntity entity);
	}
}
