/*
 * Host contract for TbRichTextView: it supplies the pools the view borrows from and returns to,
 * and it receives link taps and long presses with the link's target.
 */
package com.veltetor.adk.widget.richText;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetor.adp.lib.pool.ObjectPool;

/**
 * Implemented by the screen (the Context) that hosts TbRichTextViews: it lends their views and
 * acts on their links.
 */
public interface RichTextActionListener {

	ListView getListView();

	int getPageType();

	ObjectPool<ImageView> getImageViewPool();

	ObjectPool<TextView> getTextViewPool();

	void onLinkClick(Context context, String url);

	void onLinkLongClick(Context context, String url);
}
