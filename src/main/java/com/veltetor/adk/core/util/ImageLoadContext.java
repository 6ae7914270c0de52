/*
 * Holds the Context given at construction and hands it back unchanged; nothing else is kept.
 */
package com.veltetor.adk.core.util;

import android.content.Context;

/**
 * What an ImageLoader needs from the app: its context, for the screen size.
 */
public class ImageLoadContext {
	private final Context context;

	public ImageLoadContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
