/*
 * Puts text on the system clipboard as an unlabeled plain-text clip, using the application context
 * so no activity is needed.
 */
package com.veltetor.adp.lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.veltetor.adp.base.BdBaseApplication;

public class ClipboardUtil {

	public static void copy(String text) {
		ClipboardManager clipboard = (ClipboardManager) BdBaseApplication.getInst().getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
