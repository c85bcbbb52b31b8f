/*
 * Builds a dialog on AlertDialog that shows itself in the constructor and then swaps in a layout
 * with a title, content text and OK/cancel buttons. Because the views are looked up at the end of
 * the constructor, every setter works as soon as construction returns. Each button setter changes
 * the label only when a string is given, and installs either the given listener or a default one
 * that cancels the dialog.
 */
package com.obtania.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtania.smsforgerymaster.R;

public class CustomDialog extends AlertDialog {

	private Button cancelButton;
	private Button okButton;
	private TextView content;
	private TextView titleTextView;

	public CustomDialog(Context context) {
		super(context);
		// show comes before setContentView because an AlertDialog installs its own layout when
		// first shown, and that layout would replace this one if the order were reversed.
		show();
		setContentView(R.layout.util_custom_dialog);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		okButton = (Button) findViewById(R.id.button_ok);
		titleTextView = (TextView) findViewById(R.id.dialog_title);
		content = (TextView) findViewById(R.id.dialog_content);
	}

	@Override
	public void setView(View view) {
		super.setView(view);
	}

	public void setCancelButtonVisibility(boolean visible) {
		if (!visible)
			cancelButton.setVisibility(View.GONE);
		else
			cancelButton.setVisibility(View.VISIBLE);
	}

	public View getCancelButton() {
		return cancelButton;
	}

	/**
	 * Passing a null label keeps the text from the layout.
	 */
	public void setCancelButton(View.OnClickListener onClickListener) {
		setCancelButton(null, onClickListener);
	}

	public void setCancelButton(String cancelButtonString,
			View.OnClickListener onClickListener) {
		if (cancelButtonString != null)
			cancelButton.setText(cancelButtonString);
		// A null listener gets one that cancels the dialog, so after this call the button always
		// has a click action.
		if (onClickListener != null)
			cancelButton.setOnClickListener(onClickListener);
		else {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.this.cancel();
				}
			});
		}
	}

	public void setOkButton(View.OnClickListener onClickListener) {
		setOkButton(null, onClickListener);
	}

	public void setOkButton(String string, View.OnClickListener onClickListener) {
		if (string != null)
			okButton.setText(string);
		if (onClickListener != null)
			okButton.setOnClickListener(onClickListener);
		else {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.this.cancel();
				}
			});
		}
	}

	/**
	 * This is an overload, not an override, of setTitle(CharSequence): a call with any other
	 * CharSequence goes to AlertDialog and leaves titleTextView untouched.
	 */
	public void setTitle(String title) {
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(title);
	}

	public void setContent(CharSequence str) {
		content.setText(str);
	}
}
