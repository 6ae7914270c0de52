/*
 * Cancels ToastManager's shared toast, if any, when run.
 */
package com.veltetor.adk.core.util;

class ToastCanceller implements Runnable {
	ToastCanceller() {
	}

	@Override
	public void run() {
		if (ToastManager.toast != null) {
			ToastManager.toast.cancel();
		}
	}
}
