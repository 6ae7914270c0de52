/*
 * Wraps Dialog.show so a dialog is never shown over an activity that is closing; null arguments
 * also return false.
 */
package com.veltetor.adp.lib.safe;

import android.app.Activity;
import android.app.Dialog;

public class DialogHelper {

	/**
	 * Shows the dialog unless its activity is finishing; returns whether it was shown.
	 */
	public static boolean show(Dialog dialog, Activity activity) {
		if (dialog == null || activity == null || activity.isFinishing()) {
			return false;
		}
		dialog.show();
		return true;
	}
}
