/*
 * Inflates layouts through one shared instance; without a root the new view is returned
 * unattached, and its layout_ attributes have no parent to apply them.
 */
package com.veltetor.adp.lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {

	private static final ViewInflater INSTANCE = new ViewInflater();

	public static ViewInflater getInstance() {
		return INSTANCE;
	}

	/**
	 * Like LayoutInflater: with a root the view is added to it and the root is returned.
	 */
	public View inflate(Context context, int layoutId, ViewGroup root) {
		return LayoutInflater.from(context).inflate(layoutId, root);
	}
}
