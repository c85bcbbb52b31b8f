/*
 * Robolectric tests of StringPickerDialog, a dialog with a text field and set and cancel buttons.
 * Set hands the field's text to the OnStringSetListener, and cancel closes the dialog without
 * calling it. The edited text is kept across a save and restore of instance state. show builds a
 * new host activity and dialog each time, and its listener writes into picked, which stays null
 * unless set was pressed.
 */
package com.obtania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.obtania.smsforgerymaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringPickerDialogTest {
	private String picked;

	private StringPickerDialog show(String text) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StringPickerDialog dialog = new StringPickerDialog(activity,
				new StringPickerDialog.OnStringSetListener() {
					public void onStringSet(EditText view, String text) {
						picked = text;
					}
				}, text);
		dialog.show();
		return dialog;
	}

	private static EditText field(StringPickerDialog dialog) {
		return (EditText) dialog.findViewById(R.id.stringPicker);
	}

	private static void click(StringPickerDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Alert dialog buttons dismiss through a posted message, so the looper is idled before the
		// callback and isShowing are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void setHandsTheEditedTextToTheCallback() {
		StringPickerDialog dialog = show("原文");
		assertEquals("原文", field(dialog).getText().toString());
		assertEquals("设置", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		field(dialog).setText("改过");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("改过", picked);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelOnlyCloses() {
		StringPickerDialog dialog = show("原文");
		field(dialog).setText("改过");
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertNull(picked);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void editedTextSurvivesSaveAndRestore() {
		StringPickerDialog before = show("原文");
		field(before).setText("改过");
		// The bundle comes from one dialog and is restored into a second built with the original
		// text, so the field shows the edit only if the bundle carries it.
		Bundle state = before.onSaveInstanceState();

		StringPickerDialog after = show("原文");
		after.onRestoreInstanceState(state);
		assertEquals("改过", field(after).getText().toString());
	}
}
