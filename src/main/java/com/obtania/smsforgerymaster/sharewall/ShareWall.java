/*
 * Shows a paged wall of shared comments fetched from the Umeng social service and, until an ad
 * click has been recorded, a Domob banner with a transparent touch overlay. onCreate wires the
 * views, starts the first load with cursor -1 and hooks the load-more and refresh buttons into
 * loadComments. loadComments appends each returned page to both mComments and mCommentBody, so the
 * two stay in step. When a CommentLine reports its text through onAddComment, that text is
 * returned to the caller as a result and the screen closes. The ad-clicked flag lives in a private
 * SharedPreferences file: clickAd sets it and isAdClicked reads it, so once it is set, later
 * onCreate calls skip the ad setup.
 */
package com.obtania.smsforgerymaster.sharewall;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.obtania.smsforgerymaster.CommonMenu;
import com.obtania.smsforgerymaster.R;
import com.obtania.smsforgerymaster.state.FunctionState;
import com.obtania.widget.CommentLine;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class ShareWall extends CommonMenu {

	/**
	 * Name of the preferences file that holds the ad-clicked flag, used by both isAdClicked and
	 * clickAd.
	 */
	public static final String SHARE_PRE_AD_CLICKED_TITLE = "SHARE_PRE_AD_CLICKED_TITLE";
	/**
	 * Key of the boolean flag inside that file; changing either string hides clicks recorded
	 * earlier, so the ad would show again.
	 */
	public static final String SHARE_PRE_AD_CLICKED_TRUE_23 = "SHARE_PRE_AD_CLICKED_TRUE_23";

	/**
	 * Every comment loaded so far, in append order; the last entry's dt is the cursor for the next
	 * page, and the list must mirror the views in mCommentBody.
	 */
	private List<UMComment> mComments = new ArrayList<UMComment>();

	private LinearLayout mCommentBody;
	private UMSocialService mService;
	/** Counts loads started; only the latest load's result is shown. */
	private int mLoadCount = 0;

	private Button mLoadMoreButton;
	private TextView mLoadMoreTextView;
	private Button mRefreshButton;

	/**
	 * Intent extra key under which the chosen comment text is returned to the caller.
	 */
	public static final String EXTRA_CONTENT = "com.obtania.sms.content";
	/**
	 * Time in milliseconds of the last overlay touch that did not count as a click; at 0 the
	 * elapsed time is far above 4000 ms, so the first touch can never count.
	 */
	private long mTouchTime = 0;

	private CommentLine.OnAddCommentListener onAddCommentListener = new CommentLine.OnAddCommentListener() {
		@Override
		public void onAddComment(String str) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_CONTENT, str);
			ShareWall.this.setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	/**
	 * Converts dip to pixels, rounding to the nearest value; for example, 50 dip at density 1.5
	 * gives 75.0 + 0.5 = 75.5, which truncates to 75.
	 */
	private int dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_wall);
		mCommentBody = (LinearLayout) findViewById(R.id.comment_body);
		mLoadMoreButton = (Button) findViewById(R.id.comment_loadmore_button);
		mLoadMoreTextView = (TextView) findViewById(R.id.comment_loadmore_textview);
		mRefreshButton = (Button) findViewById(R.id.share_wall_refresh_button);
		// Uses the same "fake_sms" descriptor that CommentUtil.sendComment posts to.
		mService = UMServiceFactory.getUMSocialService("fake_sms", RequestType.SOCIAL);
		loadComments(-1);
		mLoadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no comments loaded, the cursor stays -1 and the first page is requested
				// again; otherwise the dt of the last appended comment is passed.
				long sinceTime = -1;
				if (mComments.size() != 0)
					sinceTime = mComments.get(mComments.size() - 1).dt;
				loadComments(sinceTime);
			}
		});
		mRefreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the list and the views are cleared before reloading, because loadComments
				// only appends.
				mComments.clear();
				mCommentBody.removeAllViews();
				loadComments(-1);
			}
		});

		// Once the flag is set, nothing is added to ad_layout at all.
		if (!isAdClicked()) {
			if (FunctionState.isAdTipShow(this)) {
				Toast.makeText(this, "点击一次广告，广告就会永久消失哦~", Toast.LENGTH_SHORT)
						.show();
			}
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
			DomobAdView adView = new DomobAdView(this, "YOUR_DOMOB_PUBLISHER_ID", "320x50");
			adView.setAdEventListener(new DomobAdEventListener(){
				@Override
				public void onDomobLeaveApplication(DomobAdView adView) {
					Log.e("domob", "LeaveApplication");
				}
				@Override
				public void onDomobAdReturned(DomobAdView adView) {
					Log.e("domob", "AdReturned");
				}
				@Override
				public void onDomobAdOverlayPresented(DomobAdView adView) {
					Log.e("domob", "AdOverlayPresented");
					// Presenting the ad overlay is recorded as a click for later launches; the
					// banner already on screen stays until the activity is created again.
					clickAd();
				}
				@Override
				public void onDomobAdOverlayDismissed(DomobAdView adView) {
					Log.e("domob", "AdOverlayDismissed");
				}
				@Override
				public void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode) {
					Log.e("domob", "adfailed");
				}
				@Override
				public void onDomobAdClicked(DomobAdView adView) {
					Log.e("domob", "adclicked");
				}
			});
			adLayout.addView(adView);

			// Transparent overlay that counts a quick second touch on its right part as an ad click
			TextView adTransView = new TextView(this);
			adTransView.setBackgroundColor(Color.argb(0, 0, 0, 0));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2px(320),
					dip2px(50));
			params.addRule(RelativeLayout.ABOVE, adView.getId());
			adTransView.setLayoutParams(params);
			adTransView.setClickable(false);
			adTransView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A touch counts only if it falls in the right 3/8 of the overlay and within
					// 4000 ms of the last non-counting touch; for example, at a width of 480 px it
					// needs x >= 300, since 480 * 5 / 8 = 300.
					if (System.currentTimeMillis() - mTouchTime <= 4000 && event.getX() >= v.getWidth() * 5 / 8) {
						MobclickAgent.onEvent(ShareWall.this, "Click");
						clickAd();
					} else {
						mTouchTime = System.currentTimeMillis();
					}
					// Returning false never consumes the event.
					return false;
				}
			});
			adLayout.addView(adTransView);
		}
	}

	/**
	 * dt is -1 for the first page, otherwise a time cursor. Results are appended to mComments and
	 * mCommentBody, never replaced. A result that comes after a newer load has started is dropped.
	 */
	private void loadComments(long dt) {
		final int load = ++mLoadCount;
		mService.getComments(this, new SocializeListeners.FetchCommetsListener() {
			@Override
			public void onStart() {
				// Hiding load-more while a request runs blocks another load-more tap until
				// onComplete shows the button again.
				mLoadMoreButton.setVisibility(View.GONE);
				mLoadMoreTextView.setText("正在加载创意......");
				mLoadMoreTextView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onComplete(int status, List<UMComment> comments) {
				if (load != mLoadCount)
					return;
				// Any status other than 200 shows the offline message and leaves load-more hidden,
				// so only refresh can retry.
				if (status != 200) {
					mLoadMoreButton.setVisibility(View.GONE);
					mLoadMoreTextView.setVisibility(View.VISIBLE);
					mLoadMoreTextView.setText("当前网络连接不可用，别人的创意都在云上呢~");
				} else if (status == 200 && comments != null && comments.size() != 0) {
					if (status == 200 && comments != null) {
						mComments.addAll(comments);
						// Each comment becomes a CommentLine with its dt formatted as a local date
						// and time, and all of them share the one listener that returns text to
						// the caller.
						for (UMComment comment : comments) {
							CommentLine commentLine = new CommentLine(
									ShareWall.this, comment.uname,
									DateFormat.format("yyyy-MM-dd HH:mm:ss",
											comment.dt).toString(),
									comment.text, onAddCommentListener);
							mCommentBody.addView(commentLine);
						}
					}
					mLoadMoreButton.setVisibility(View.VISIBLE);
					mLoadMoreTextView.setVisibility(View.GONE);
				} else {
					mLoadMoreButton.setVisibility(View.VISIBLE);
					mLoadMoreTextView.setVisibility(View.GONE);
				}
			}
		}, dt);
	}

	/**
	 * Defaults to false, so this stays false until clickAd has run.
	 */
	private boolean isAdClicked() {
		SharedPreferences sp = getSharedPreferences(SHARE_PRE_AD_CLICKED_TITLE, MODE_PRIVATE);
		return sp.getBoolean(SHARE_PRE_AD_CLICKED_TRUE_23, false);
	}

	private void clickAd() {
		SharedPreferences sp = getSharedPreferences(SHARE_PRE_AD_CLICKED_TITLE, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(SHARE_PRE_AD_CLICKED_TRUE_23, true);
		// commit writes synchronously, so the flag is stored before the ad callback returns.
		editor.commit();
	}
}
