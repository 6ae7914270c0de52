/*
 * Keeps the Activity a screen part belongs to and hands back that same Activity as its Context.
 */
package com.veltetor.adp.base;

import android.app.Activity;
import android.content.Context;

/**
 * Holder of a screen part's views; not itself a View.
 */
public class BaseView {

	public Activity activity;

	public BaseView(Activity activity) {
		this.activity = activity;
	}

	public Context getContext() {
		return activity;
	}
}
