/*
 * Text-only counterpart of PortraitListItemView. It renders a RecommendItem's title, optional
 * subtitle and optional mark button, sends button clicks to the Context when that Context is an
 * OnClickListener, and keeps the item for getData. setHideLine toggles the separator line below
 * the row.
 */
package com.veltetor.cos.a;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;

import cos.data.pojo.RecommendItem;

public class TextListItemView extends LinearLayout {

	private RecommendItem data;
	private TextView title;
	private TextView subtitle;
	private TextView action;
	private View line;
	private boolean hideLine;

	public void setHideLine(boolean isHide) {
		hideLine = isHide;
		if (hideLine) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}
	}

	public TextListItemView(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		ViewInflater.getInstance().inflate(context, R.layout.cos_list_item3, this);

		line = findViewById(R.id.item_line);
		title = (TextView) findViewById(R.id.item_title);
		subtitle = (TextView) findViewById(R.id.item_subtitle);
		action = (TextView) findViewById(R.id.item_action);

		// Without this check, a Context that does not listen would fail the cast; such a Context
		// simply leaves the button with no handler.
		if (context instanceof OnClickListener) {
			action.setOnClickListener((OnClickListener) context);
		}
	}

	public void setData(RecommendItem data) {
		// A null argument keeps the previous item and leaves all views as they were.
		if (data != null) {
			this.data = data;

			title.setText(data.title);
			// Unlike the portrait row, an empty subtitle is collapsed with GONE so the title
			// stands alone.
			if (StringHelper.isNotEmpty(data.subtitle)) {
				subtitle.setText(data.subtitle);
				subtitle.setVisibility(VISIBLE);
			} else {
				subtitle.setVisibility(GONE);
			}
			if (StringHelper.isNotEmpty(data.mark)) {
				action.setVisibility(VISIBLE);
				action.setText(data.mark);
				// The markAction tag lets the single Context listener know which action this row's
				// button offers.
				action.setTag(data.markAction);
			} else {
				action.setVisibility(GONE);
			}
		}
	}

	public RecommendItem getData() {
		return data;
	}
}
