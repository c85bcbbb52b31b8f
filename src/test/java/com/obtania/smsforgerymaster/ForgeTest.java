package com.obtania.smsforgerymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForgeTest {
	private Main main;

	@Before
	public void start() {
		// setup runs create, start and resume, and the first launch shows a welcome dialog (see
		// MainTest); dismissing it keeps it out of the dialog checks below.
		main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowDialog.getLatestDialog().dismiss();
	}

	private void forge(String numbers, String text) {
		((EditText) main.findViewById(R.id.phone_number)).setText(numbers);
		((EditText) main.findViewById(R.id.message_content)).setText(text);
		main.findViewById(R.id.confirm).performClick();
	}

	private void select(int spinnerId, int position) {
		((Spinner) main.findViewById(spinnerId)).setSelection(position);
		// Runs pending main-looper work so the form has reacted to the new selection before the
		// test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<ContentValues> inserted() {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (ShadowContentResolver.InsertStatement insert : shadowOf(main.getContentResolver())
				.getInsertStatements()) {
			// Fails the test on any insert that targets another URI, before any row is returned.
			assertEquals("content://sms", insert.getUri().toString());
			rows.add(insert.getContentValues());
		}
		return rows;
	}

	/**
	 * Asks for the newest page (since -1) of the "fake_sms" service; the service used here calls
	 * onComplete before getComments returns, so the list is already filled when it is handed back,
	 * newest first.
	 */
	static List<String> wallTexts(Main main) {
		final List<String> texts = new ArrayList<String>();
		UMServiceFactory.getUMSocialService("fake_sms", RequestType.SOCIAL).getComments(main,
				new SocializeListeners.FetchCommetsListener() {
					public void onStart() {
					}

					public void onComplete(int status, List<UMComment> comments) {
						for (UMComment comment : comments)
							texts.add(comment.text);
					}
				}, -1);
		return texts;
	}

	@Test
	public void sentMessagesGetOneRowPerNumberWithStateAndSuccessDialog() {
		// State position 1; the rows below must then carry status 64.
		select(R.id.sms_state, 1);
		// A space and a comma both separate numbers, and each number gets its own row in typed
		// order.
		forge("111 222,333", "晚上见");

		List<ContentValues> rows = inserted();
		assertEquals(3, rows.size());
		String[] numbers = { "111", "222", "333" };
		for (int i = 0; i < 3; i++) {
			ContentValues row = rows.get(i);
			assertEquals(numbers[i], row.getAsString("address"));
			// Type 2 marks a sent row; the received test below expects type 1, a read column and
			// no status.
			assertEquals(2, (int) row.getAsInteger("type"));
			assertEquals("晚上见", row.getAsString("body"));
			assertEquals(64, (int) row.getAsInteger("status"));
			assertFalse(row.containsKey("read"));
		}

		// The success dialog's cancel button is relabelled to open the inbox: its click starts a
		// main activity for the messaging MIME type and closes the dialog.
		Dialog done = ShadowDialog.getLatestDialog();
		View inbox = done.findViewById(R.id.button_cancel);
		assertEquals("去收件箱查看", ((android.widget.TextView) inbox).getText().toString());
		inbox.performClick();
		Intent messaging = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, messaging.getAction());
		assertEquals("vnd.android-dir/mms-sms", messaging.getType());
		assertFalse(done.isShowing());

		// A second forge shows a new success dialog, whose OK button only closes it and starts no
		// activity.
		forge("444", "晚上见");
		Dialog again = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.button_ok).performClick();
		assertFalse(again.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void receivedMessageCarriesReadFlagAndChosenDateAndTime() {
		// Type position 1 is received: it shows the read spinner and hides the state spinner, and
		// position 0 at the end swaps them back.
		select(R.id.sms_type, 1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.sms_read).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.sms_state).getVisibility());
		select(R.id.sms_read, 1);

		main.findViewById(R.id.date).performClick();
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A leap day is picked, so the stored date must carry the picked values rather than
		// defaults.
		datePicker.updateDate(2020, Calendar.FEBRUARY, 29);
		datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work so the date field shows the picked value before the time
		// picker opens.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.time).performClick();
		TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		timePicker.updateTime(7, 5);
		timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The fields show yyyy-MM-dd and zero-padded HH:mm, so hour 7 and minute 5 read "07:05".
		assertEquals("2020-02-29", MainTest.text(main.getWindow().getDecorView(), R.id.date));
		assertEquals("07:05", MainTest.text(main.getWindow().getDecorView(), R.id.time));

		forge("555", "到了");
		ContentValues row = inserted().get(0);
		assertEquals(1, (int) row.getAsInteger("type"));
		// Read position 1 stores read as 0.
		assertEquals(0, (int) row.getAsInteger("read"));
		assertFalse(row.containsKey("status"));
		// The stored date is epoch milliseconds, checked field by field in the default time zone
		// against the picked year, month, day, hour and minute; seconds are not checked.
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(row.getAsLong("date"));
		assertEquals(2020, date.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, date.get(Calendar.MONTH));
		assertEquals(29, date.get(Calendar.DAY_OF_MONTH));
		assertEquals(7, date.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, date.get(Calendar.MINUTE));

		select(R.id.sms_type, 0);
		assertEquals(View.GONE, main.findViewById(R.id.sms_read).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.sms_state).getVisibility());
	}

	@Test
	public void onlyANewTextIsPostedToTheWall() {
		// The second identical forge adds nothing to the wall, so only two texts come back, newest
		// first.
		forge("111", "第一条");
		forge("111", "第一条");
		forge("111", "第二条");
		List<String> texts = wallTexts(main);
		assertEquals(2, texts.size());
		assertEquals("第二条", texts.get(0));
		assertEquals("第一条", texts.get(1));
	}

	@Test
	public void missingNumberOrTextInsertsNothing() {
		// Each empty field gets its own toast and stops the forge, so no insert is recorded for
		// either.
		forge("", "你好");
		assertEquals("请至少输入一个电话号码", ShadowToast.getTextOfLatestToast());
		forge("111", "");
		assertEquals("请输入短信内容", ShadowToast.getTextOfLatestToast());
		assertTrue(inserted().isEmpty());
	}
}
