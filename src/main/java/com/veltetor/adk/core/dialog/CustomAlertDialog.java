/*
 * Collects a title, a message and up to two buttons, then builds an AlertDialog from them. create
 * reads the setters' values once, so later changes are ignored until create runs again. show calls
 * create only when no dialog has been built yet. Button taps pass this wrapper, not the platform
 * dialog, to OnDialogClickListener.
 */
package com.veltetor.adk.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltetor.adp.lib.safe.DialogHelper;

/**
 * Title, message and two buttons whose listeners get this dialog.
 */
public class CustomAlertDialog {

	private final Activity activity;

	private String title;

	private String message;

	private String positiveText;

	private OnDialogClickListener positiveListener;

	private String negativeText;

	private OnDialogClickListener negativeListener;

	private AlertDialog dialog;

	public CustomAlertDialog(Activity activity) {
		this.activity = activity;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPositiveButton(String text, OnDialogClickListener listener) {
		positiveText = text;
		positiveListener = listener;
	}

	public void setNegativeButton(String text, OnDialogClickListener listener) {
		negativeText = text;
		negativeListener = listener;
	}

	public CustomAlertDialog create() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		// A button appears only when its text was set. A null listener still shows the button, and
		// its tap just closes the dialog.
		if (positiveText != null) {
			builder.setPositiveButton(positiveText, clickOf(positiveListener));
		}
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, clickOf(negativeListener));
		}
		dialog = builder.create();
		return this;
	}

	/**
	 * Each button captures its own listener. The listener runs only when one was given.
	 */
	private DialogInterface.OnClickListener clickOf(final OnDialogClickListener listener) {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int which) {
				if (listener != null) {
					listener.onClick(CustomAlertDialog.this);
				}
			}
		};
	}

	public void show() {
		// Builds the dialog on the first show; a dialog already built is shown again as it was.
		if (dialog == null) {
			create();
		}
		DialogHelper.show(dialog, activity);
	}

	public void dismiss() {
		// Does nothing before create, or when the dialog is not showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
