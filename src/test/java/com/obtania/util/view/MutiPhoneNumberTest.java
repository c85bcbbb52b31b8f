/*
 * Robolectric tests of MutiPhoneNumber, the contact picker that Main opens from its phone book
 * button. A local ContentProvider registered as com.android.contacts supplies five phone rows.
 * Each test types numbers into Main and opens the picker with the intent Main started. It then
 * taps rows or presses buttons and hands the result back to Main before checking the numbers
 * field. The tests show that typed numbers are prechecked, that confirm writes the checked numbers
 * joined by commas in list order, and that back leaves the field as it was.
 */
package com.obtania.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.obtania.smsforgerymaster.Main;
import com.obtania.smsforgerymaster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MutiPhoneNumberTest {

	/**
	 * The host's contacts table: its phone rows, in display name order then one with no name, and
	 * a row by its id.
	 */
	public static class Contacts extends ContentProvider {
		/**
		 * Each row is _id, display name and number; the numbers mix dashes, spaces and a plus
		 * sign, so the tests can see how the picker matches and rewrites them.
		 */
		static final String[][] ROWS = { { "1", "ABo", "800-1234" }, { "2", "Bob", "1234-900" },
				{ "3", "Carol", "+86 138 0000" }, { "4", "Dan", "900-800" }, { "5", null, "777" } };

		/**
		 * Ignores projection, selection and sort order and always answers the three columns. A URI
		 * with more than two path segments is taken to end in an _id and gives only that row, or
		 * no rows for an unknown id; any other URI gives all five.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name", "data1" });
			String id = uri.getPathSegments().size() > 2 ? uri.getLastPathSegment() : null;
			for (String[] row : ROWS)
				if (id == null || id.equals(row[0]))
					cursor.addRow(row);
			return cursor;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private Main main;

	@Before
	public void start() {
		// The provider must be registered before Main launches so the picker's contact queries
		// reach it.
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowDialog.getLatestDialog().dismiss();
	}

	private EditText numberField() {
		return (EditText) main.findViewById(R.id.phone_number);
	}

	/** Types the numbers in Main and opens the picker from its phone book button. */
	private MutiPhoneNumber openPicker(String typed) {
		numberField().setText(typed);
		main.findViewById(R.id.phone_book).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MutiPhoneNumber.class.getName(), intent.getComponent().getClassName());
		// The picker is built from the very intent Main started, the only route by which the typed
		// numbers can reach the picker's precheck.
		return Robolectric.buildActivity(MutiPhoneNumber.class, intent).setup().get();
	}

	/** Hands the picker's result back to Main, as the host does when it finishes. */
	private void finish(MutiPhoneNumber picker, int button) {
		picker.findViewById(button).performClick();
		assertTrue(picker.isFinishing());
		// No data intent is passed back, so these tests pass only if Main gets the picked numbers
		// without one.
		shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
	}

	private static ListView list(Activity picker) {
		ListView list = (ListView) picker.findViewById(R.id.mutiphonenumber_list);
		// Runs pending main-looper work so the list's rows and check states are settled before
		// they are read or tapped.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/** Whether the row's check box, as the adapter binds it, is checked. */
	private static boolean boxChecked(ListView list, int position) {
		// Binds a fresh row view from the adapter rather than reading the on-screen child, so it
		// reports what getView takes from the data.
		return ((CheckBox) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.phone_number_muti_chose)).isChecked();
	}

	private static void tap(ListView list, int position) {
		// Passes the position as the id too, matching the adapter's getItemId.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void pickedContactsComeBackToMain() {
		MutiPhoneNumber picker = openPicker("");
		ListView list = list(picker);
		assertEquals(5, list.getCount());
		tap(list, 0);
		tap(list, 3);
		finish(picker, R.id.button_confirm);
		// Rows 0 and 3 are ABo and Dan, so their numbers are joined by a comma in list order.
		assertEquals("800-1234,900-800", numberField().getText().toString());
	}

	@Test
	public void savedNumbersArePrecheckedAndTapsToggle() {
		// The typed 1234-900 matches Bob's row 1 and prechecks it, while 555 matches no row.
		MutiPhoneNumber picker = openPicker("1234-900  555");
		ListView list = list(picker);
		assertTrue(list.isItemChecked(1));
		assertTrue(boxChecked(list, 1));
		assertFalse(list.isItemChecked(0));

		// Row 1 is unchecked, row 2 checked then unchecked and row 0 checked, so only 800-1234 is
		// confirmed and the unmatched 555 is dropped.
		tap(list, 1);
		tap(list, 2);
		tap(list, 2);
		tap(list, 0);
		assertFalse(boxChecked(list, 1));
		finish(picker, R.id.button_confirm);
		assertEquals("800-1234", numberField().getText().toString());
	}

	@Test
	public void aNumberWithSpacesIsPrecheckedWhenThePickerOpensAgain() {
		MutiPhoneNumber picker = openPicker("");
		tap(list(picker), 2);
		finish(picker, R.id.button_confirm);
		// The confirmed number loses its spaces but keeps the plus sign, and reopening with that
		// text still prechecks Carol's row 2.
		assertEquals("+861380000", numberField().getText().toString());
		assertTrue(list(openPicker(numberField().getText().toString())).isItemChecked(2));
	}

	@Test
	public void checkAllAndClearAll() {
		MutiPhoneNumber picker = openPicker("");
		picker.findViewById(R.id.button_selectall).performClick();
		ListView list = list(picker);
		for (int i = 0; i < 5; i++)
			assertTrue(list.isItemChecked(i) && boxChecked(list, i));
		finish(picker, R.id.button_confirm);
		// Select all checks all five rows, the unnamed one too, and confirm lists them in provider
		// order with spaces removed.
		assertEquals("800-1234,1234-900,+861380000,900-800,777", numberField().getText().toString());

		picker = openPicker("1234-900");
		// Reset also clears the prechecked row, so confirm leaves the field empty.
		picker.findViewById(R.id.button_reset).performClick();
		finish(picker, R.id.button_confirm);
		assertEquals("", numberField().getText().toString());
	}

	@Test
	public void searchScrollsToPrefixMatchBeforeSubstringMatch() {
		MutiPhoneNumber picker = openPicker("");
		ListView list = list(picker);
		EditText search = (EditText) picker.findViewById(R.id.mutiphonenumber_search_area);
		// Each pair is a search text and the row expected to be selected after it. Bo starts Bob
		// (1) though ABo contains it, ro occurs only in Carol (2), and zzz matches nothing and
		// keeps row 2. 900 starts Dan's number (3) though Bob's contains it, and 3800 appears in
		// Carol's number (2) only once its separators are dropped.
		String[][] steps = { { "Bo", "1" }, { "ro", "2" }, { "zzz", "2" }, { "900", "3" },
				{ "3800", "2" } };
		for (String[] step : steps) {
			search.setText(step[0]);
			assertEquals(step[0], Integer.parseInt(step[1]), list.getSelectedItemPosition());
		}
	}

	@Test
	public void backLeavesTheNumbersAsTheyWere() {
		MutiPhoneNumber picker = openPicker("555");
		tap(list(picker), 0);
		// Back finishes without applying the tap on row 0, so the typed 555 stays.
		finish(picker, R.id.button_back);
		assertEquals("555", numberField().getText().toString());
	}
}
