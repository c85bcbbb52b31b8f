/*
 * Robolectric tests of Main's launch, its app-wall hooks and its about menu. Two helpers are
 * shared with ForgeTest: text reads a TextView under a root view, and logged scans ShadowLog. The
 * app wall's effects are checked only through its log lines, via logged.
 */
package com.obtania.smsforgerymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.appwallsdk.QQAppWallSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import unnamed.l;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Matches by substring, so a log message need only contain the expected text.
	 */
	static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(message))
				return true;
		return false;
	}

	@Test
	public void startOpensFormAndWelcomesOnFirstLaunchOnly() {
		Date before = new Date();
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		Date after = new Date();

		// The type spinner has two entries and the state spinner three; read stays hidden until
		// received is chosen.
		assertEquals(2, ((Spinner) main.findViewById(R.id.sms_type)).getCount());
		assertEquals(3, ((Spinner) main.findViewById(R.id.sms_state)).getCount());
		assertEquals(View.GONE, main.findViewById(R.id.sms_read).getVisibility());
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat minute = new SimpleDateFormat("HH:mm");
		// Date and time are sampled before and after setup, so either formatted value passes when
		// the day or minute rolls over during launch.
		assertTrue(Arrays.asList(day.format(before), day.format(after)).contains(text(main.getWindow().getDecorView(), R.id.date)));
		assertTrue(Arrays.asList(minute.format(before), minute.format(after)).contains(text(main.getWindow().getDecorView(), R.id.time)));

		// On first launch the latest dialog is the welcome, showing only its OK button.
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		assertEquals("开始伪造", text(welcome.getWindow().getDecorView(), R.id.button_ok));
		assertEquals(View.GONE, welcome.findViewById(R.id.button_cancel).getVisibility());

		// The app wall's trigger is the app offer button, and the wall's stand-in was started.
		assertTrue(shadowOf((View) main.findViewById(R.id.appoffer_button)).getOnClickListener() instanceof l);
		assertTrue(logged("QQAPPWALL", "wall started for app 10078"));
		assertTrue(logged("QQAPPWALL", "auto install true"));
		// Destroying the activity must reach the wall, which logs its teardown.
		controller.destroy();
		assertTrue(logged("QQAPPWALL", "wall destroyed"));

		// Stored preferences persist within one test, so a second launch finds the first-launch
		// flag set; an equal count of shown dialogs proves no second welcome appeared.
		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(Main.class).setup();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void appWallIgnoresANullTriggerViewAndCancelsDownloads() {
		// A null trigger view is logged rather than thrown, and cancelling with nothing queued
		// only logs.
		QQAppWallSDK.setTriggerView(null);
		assertTrue(logged("QQAPPWALL", "传入的View为空"));
		QQAppWallSDK.cancelDownload(RuntimeEnvironment.getApplication());
		assertTrue(logged("QQAPPWALL", "no download to cancel"));
	}

	@Test
	public void aboutMenuOpensDialogWhoseButtonsCloseItAndOpenTheWall() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowDialog.getLatestDialog().dismiss();

		// The menu item with id 0 opens the about dialog.
		assertTrue(shadowOf(main).clickMenuItem(0));
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertTrue(text(about.getWindow().getDecorView(), R.id.dialog_content).contains("软件作者"));
		// The cancel button is relabelled to open the app wall, while OK only closes the dialog.
		View more = about.findViewById(R.id.button_cancel);
		assertEquals("更多精品软件", ((TextView) more).getText().toString());
		more.performClick();
		assertTrue(logged("QQAPPWALL", "app wall opened"));

		about.findViewById(R.id.button_ok).performClick();
		assertFalse(about.isShowing());
	}
}
