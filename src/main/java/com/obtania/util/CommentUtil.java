/*
 * Posts a text comment to the "fake_sms" Umeng social entity that ShareWall reads, with the device
 * model plus " 用户" as the user name. Both post callbacks are empty, so the caller never learns
 * whether the post succeeded.
 */
package com.obtania.util;

import android.content.Context;
import android.os.Build;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class CommentUtil {
	public static final void sendComment(Context context, final String comment) {
		UMSocialService service = UMServiceFactory.getUMSocialService(
				"fake_sms", RequestType.SOCIAL);
		UMComment umComment = new UMComment();
		umComment.text = comment;
		// When Build.MODEL is null, uname is left unset.
		if (Build.MODEL != null)
			umComment.uname = Build.MODEL + " 用户";
		service.postComment(context, null, umComment, new SocializeListeners.MulStatusListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(MultiStatus multiStatus, int status, SocializeEntity entity) {
			}
		});
	}

	public static final void loadComment() {
	}

}
