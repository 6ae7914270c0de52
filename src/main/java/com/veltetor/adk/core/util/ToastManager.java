/*
 * Shows toasts through one Toast shared by every ToastManager instance, reusing it for new text
 * and cancelling it after the requested delay. The static handler and hide runnable are shared the
 * same way, while each instance carries only its own disabled flag.
 */
package com.veltetor.adk.core.util;

import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.veltetor.adp.base.BdBaseApplication;
import com.veltetor.adp.lib.util.ScreenUtil;

public class ToastManager {
	/**
	 * Package-visible so ToastCanceller can reach it.
	 */
	static Toast toast;
	/**
	 * The no-argument Handler binds to the looper of the thread that initializes this class.
	 */
	private static Handler handler = new Handler();
	private static Runnable hideRunnable = new ToastCanceller();
	private boolean disabled;

	public static ToastManager create() {
		return new ToastManager();
	}

	private ToastManager() {
	}

	/**
	 * Null or blank text is ignored; removing the pending hide first keeps an earlier, shorter
	 * delay from cutting off the new text, and the offset applies only when the toast is first
	 * created.
	 */
	public void showToast(String text, int duration, int offset) {
		if (!disabled) {
			if (text != null) {
				String validText = text.trim();
				if (validText.length() != 0) {
					handler.removeCallbacks(hideRunnable);
					if (toast != null) {
						toast.setText(validText);
					} else {
						toast = Toast.makeText(BdBaseApplication.getInst().getContext(),
								validText, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, offset);
					}
					handler.postDelayed(hideRunnable, duration);
					toast.show();
				}
			}
		}
	}

	public void showToastWithDefaultOffset(String text, int duration) {
		showToast(text, duration, ScreenUtil.dipToPx(BdBaseApplication.getInst()
				.getContext(), 100.0F));
	}

	public void showToastResource(int resId, int duration) {
		showToastWithDefaultOffset(BdBaseApplication.getInst().getContext().getResources()
				.getString(resId), duration);
	}

	public void showToastResourceAt(int resId, int duration, int offset) {
		showToast(BdBaseApplication.getInst().getContext().getResources().getString(resId),
				duration, offset);
	}

	/**
	 * Also cancels the shared toast, which affects toasts shown through every instance.
	 */
	public void disable() {
		disabled = true;
		cancelToast();
	}

	public void enable() {
		disabled = false;
	}

	public static void cancelToast() {
		if (toast != null) {
			handler.removeCallbacks(hideRunnable);
			toast.cancel();
			// Clearing the toast makes the next show build a new one, which picks up that call's
			// offset.
			toast = null;
		}
	}
}
