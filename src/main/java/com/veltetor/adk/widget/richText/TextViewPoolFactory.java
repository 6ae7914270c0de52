/*
 * Makes plain TextViews for TbRichTextView. On passivation or destruction it removes the text, the
 * long-click listener and the movement method, which addText sets again on every use.
 */
package com.veltetor.adk.widget.richText;

import android.content.Context;
import android.widget.TextView;

import com.veltetor.adp.lib.pool.PoolObjectFactory;

/**
 * Text views for TbRichTextView; a returned one drops its text and listeners.
 */
class TextViewPoolFactory implements PoolObjectFactory {
	private final Context context;

	TextViewPoolFactory(Context context) {
		this.context = context;
	}

	@Override
	public Object makeObject() {
		return new TextView(context);
	}

	@Override
	public void destroyObject(Object obj) {
		passivateObject(obj);
	}

	@Override
	public Object activateObject(Object obj) {
		return obj;
	}

	@Override
	public Object passivateObject(Object obj) {
		TextView view = (TextView) obj;
		view.setText(null);
		view.setOnLongClickListener(null);
		view.setMovementMethod(null);
		return view;
	}
}
