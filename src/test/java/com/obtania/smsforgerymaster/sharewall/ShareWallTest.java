/*
 * Robolectric tests of ShareWall, the activity listing shared message texts, and of the feature
 * switches it reads. Texts are posted with CommentUtil into the comment service, which keeps them
 * in SharedPreferences. The wall shows them ten per page, newest first, and its load more button
 * fetches older ones. Online parameters are set by writing the SharedPreferences copy that
 * MobclickAgent reads, and the ad click is read back from the wall's own preference file.
 * Robolectric gives each test a fresh application, so stored comments and preferences start empty.
 */
package com.obtania.smsforgerymaster.sharewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtania.smsforgerymaster.Main;
import com.obtania.smsforgerymaster.R;
import com.obtania.smsforgerymaster.state.FunctionState;
import com.obtania.util.CommentUtil;
import com.obtania.widget.CommentLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.domob.android.ads.DomobAdView;

@RunWith(RobolectricTestRunner.class)
public class ShareWallTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Posts texts "t0" to "t(count - 1)", oldest first, as forging does. */
	private void post(int count) {
		for (int i = 0; i < count; i++)
			CommentUtil.sendComment(app, "t" + i);
	}

	private static ShareWall open(Intent intent) {
		return Robolectric.buildActivity(ShareWall.class, intent).setup().get();
	}

	private static ViewGroup rows(Activity wall) {
		return (ViewGroup) wall.findViewById(R.id.comment_body);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Writes the local online-config copy that MobclickAgent.getConfigParams reads; commit makes
	 * the value visible at once.
	 */
	private static void setOnlineParameter(Context context, String key, String value) {
		context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	@Test
	public void wallListsPagesAndHandsAPickedTextToMain() {
		// Twelve texts make one full page of ten, with two left for load more.
		post(12);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowDialog.getLatestDialog().dismiss();
		// Both buttons start ShareWall for a result; the second intent is the one the wall is
		// opened with and answered to.
		main.findViewById(R.id.main_add_sms_content_button).performClick();
		assertEquals(ShareWall.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		main.findViewById(R.id.show_sharewall_button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;

		ShareWall wall = open(intent);
		// The first page holds t11 down to t2.
		assertEquals(10, rows(wall).getChildCount());
		View newest = rows(wall).getChildAt(0);
		assertEquals("t11", text(newest, R.id.comment_content));
		assertEquals("robolectric 用户", text(newest, R.id.comment_name));
		// The time is shown as yyyy-MM-dd HH:mm:ss.
		assertTrue(text(newest, R.id.comment_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		// Load more appends the two older texts, t1 and t0, after the ten already shown.
		wall.findViewById(R.id.comment_loadmore_button).performClick();
		assertEquals(12, rows(wall).getChildCount());
		assertEquals("t1", text(rows(wall).getChildAt(10), R.id.comment_content));
		assertEquals("t0", text(rows(wall).getChildAt(11), R.id.comment_content));
		// The button stays visible even though fewer than ten texts came back.
		assertEquals(View.VISIBLE, wall.findViewById(R.id.comment_loadmore_button).getVisibility());

		// Row 2 holds t9 (rows 0, 1, 2 are t11, t10, t9); its add button finishes the wall with
		// RESULT_OK and the text in the result intent.
		rows(wall).getChildAt(2).findViewById(R.id.comment_add_to_sms).performClick();
		assertTrue(wall.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(wall).getResultCode());
		// Robolectric does not pass the result on, so it is handed to Main with the intent Main
		// started.
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(wall).getResultIntent());
		assertEquals("t9", text(main.getWindow().getDecorView(), R.id.message_content));
	}

	@Test
	public void refreshAfterLoadMoreShowsTheFirstPageOnly() {
		// After load more, refresh must drop the appended rows. post restarts its numbering, so
		// the 13th text is also named t0 and is newest, giving t0, t11 down to t3.
		post(12);
		ShareWall wall = open(null);
		wall.findViewById(R.id.comment_loadmore_button).performClick();
		post(1);
		wall.findViewById(R.id.share_wall_refresh_button).performClick();
		assertEquals(10, rows(wall).getChildCount());
		assertEquals("t0", text(rows(wall).getChildAt(0), R.id.comment_content));
		assertEquals("t11", text(rows(wall).getChildAt(1), R.id.comment_content));
	}

	@Test
	public void offlineShowsTheOfflineText() {
		post(1);
		// With no active network the comment service answers offline, so no rows are added, load
		// more is hidden and the offline text is shown.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ShareWall wall = open(null);
		assertEquals(0, rows(wall).getChildCount());
		assertEquals(View.GONE, wall.findViewById(R.id.comment_loadmore_button).getVisibility());
		assertEquals("当前网络连接不可用，别人的创意都在云上呢~", text(wall.getWindow().getDecorView(),
				R.id.comment_loadmore_textview));
	}

	/**
	 * Sends one ACTION_DOWN at (x, 10) to the overlay and returns whether the wall has stored an
	 * ad click.
	 */
	private static boolean touch(View overlay, float x) {
		long now = SystemClock.uptimeMillis();
		overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		return overlay.getContext().getSharedPreferences(ShareWall.SHARE_PRE_AD_CLICKED_TITLE, 0)
				.getBoolean(ShareWall.SHARE_PRE_AD_CLICKED_TRUE_23, false);
	}

	@Test
	public void adsShowUntilASecondQuickTouchOnTheOverlaysRightPart() {
		ShareWall wall = open(null);
		assertNull(ShadowToast.getLatestToast());
		ViewGroup ads = (ViewGroup) wall.findViewById(R.id.ad_layout);
		// The ad layout holds the banner first and a touch overlay second, already laid out with a
		// positive width.
		assertEquals(2, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof DomobAdView);
		View overlay = ads.getChildAt(1);
		int width = overlay.getWidth();
		assertTrue(width > 0);

		// The first touch is at the right edge and is not recorded. The second lands just left of
		// five eighths of the width and is not recorded either. Only the third, at exactly five
		// eighths, counts as a second touch on the right part: for a width of 800 that is x 799,
		// then 499, then 500.
		assertFalse(touch(overlay, width - 1));
		assertFalse(touch(overlay, width * 5 / 8 - 1));
		assertTrue(touch(overlay, width * 5 / 8));

		// Once the click is stored, a newly opened wall adds no views to the ad layout.
		assertEquals(0, ((ViewGroup) open(null).findViewById(R.id.ad_layout)).getChildCount());
	}

	@Test
	public void aCommentLineBuiltWithoutAListenerIgnoresItsAddButton() {
		// Passes as long as clicking the add button of a line built without a listener does not
		// throw.
		new CommentLine(app).findViewById(R.id.comment_add_to_sms).performClick();
	}

	@Test
	public void adTipShowsWhenItsOnlineParameterIsOn() {
		// The tip toast shows when ad_tip is "on".
		setOnlineParameter(app, "ad_tip", "on");
		open(null);
		assertEquals("点击一次广告，广告就会永久消失哦~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void featureSwitchesFollowTheOnlineParameters() {
		// With no stored parameters, app offer is on and the other three switches are off.
		assertTrue(FunctionState.isAppOfferFunctionOpen(app));
		assertFalse(FunctionState.isAdShow(app));
		assertFalse(FunctionState.isAdTipShow(app));
		assertFalse(FunctionState.isBaiduAd(app));

		setOnlineParameter(app, "appoffer", "off");
		setOnlineParameter(app, "ad_switcher", "on");
		setOnlineParameter(app, "ad_tip", "on");
		setOnlineParameter(app, "baidu_ad_open", "on");
		assertFalse(FunctionState.isAppOfferFunctionOpen(app));
		assertTrue(FunctionState.isAdShow(app));
		assertTrue(FunctionState.isAdTipShow(app));
		assertTrue(FunctionState.isBaiduAd(app));

		// Values are matched case-sensitively: appoffer turns off for "off" but not "OFF", and the
		// others turn on for "on" but not "ON" or "yes".
		setOnlineParameter(app, "appoffer", "OFF");
		setOnlineParameter(app, "ad_switcher", "ON");
		setOnlineParameter(app, "ad_tip", "yes");
		setOnlineParameter(app, "baidu_ad_open", "off");
		assertTrue(FunctionState.isAppOfferFunctionOpen(app));
		assertFalse(FunctionState.isAdShow(app));
		assertFalse(FunctionState.isAdTipShow(app));
		assertFalse(FunctionState.isBaiduAd(app));
	}
}
