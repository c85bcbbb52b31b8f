/*
 * Shows a dialog with one EditText, filled with a given string, plus a set button and a cancel
 * button. Pressing set passes the edited text to the OnStringSetListener when one was given, while
 * cancel only closes the dialog. The typed text is saved under TEXT with the instance state and
 * put back on restore, where it also becomes the title.
 */
package com.obtania.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obtania.smsforgerymaster.R;

public class StringPickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
		View.OnKeyListener {

	private static final String TEXT = "text";
	private final EditText mEditText;
	private final OnStringSetListener mCallback;
	String mInitialText;

	public interface OnStringSetListener {
		/**
		 * @param view
		 *            The view associated with this listener.
		 * @param text
		 *            The text that was set.
		 */
		void onStringSet(EditText view, String text);
	}

	public StringPickerDialog(Context context, OnStringSetListener callBack,
			String text) {
		super(context);
		mCallback = callBack;
		mInitialText = text;
		// The dialog is its own listener only for the positive button, so onClick runs just for
		// set; the cancel button has a null listener and only dismisses.
		setButton(context.getText(R.string.util_string_set), this);
		setButton2(context.getText(R.string.util_cancel),
				(DialogInterface.OnClickListener) null);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.util_string_picker_dialog, null);
		setView(view);
		// The EditText is looked up on the inflated view itself, so it is ready before the dialog
		// is ever shown.
		mEditText = (EditText) view.findViewById(R.id.stringPicker);
		mEditText.setText(mInitialText);
		mEditText.setOnKeyListener(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mCallback != null) {
			mEditText.clearFocus();
			mCallback.onStringSet(mEditText, mEditText.getText().toString());
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		// Saved under TEXT so that onRestoreInstanceState can put the edited text back.
		state.putString(TEXT, mEditText.getText().toString());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String text = savedInstanceState.getString(TEXT);
		mEditText.setText(text);
		// The restored text also becomes the title, which the constructor never sets.
		setTitle(text);
	}

}
