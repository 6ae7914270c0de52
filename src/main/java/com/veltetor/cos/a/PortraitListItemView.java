/*
 * Renders a RecommendItem as a list row with a portrait, title, subtitle and an optional mark
 * button, and keeps the item for getData. The button's clicks go to the hosting Context only when
 * it implements OnClickListener; otherwise this class attaches no listener to it. setHideLine
 * shows or hides the row's separator line.
 */
package com.veltetor.cos.a;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.adk.core.view.HeadImageView;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;

import cos.data.pojo.RecommendItem;

public class PortraitListItemView extends LinearLayout {

	private RecommendItem data;
	private HeadImageView portrait;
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

	public PortraitListItemView(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		ViewInflater.getInstance().inflate(context, R.layout.cos_list_item2, this);

		line = findViewById(R.id.item_line);
		portrait = (HeadImageView) findViewById(R.id.item_portrait);
		title = (TextView) findViewById(R.id.item_title);
		subtitle = (TextView) findViewById(R.id.item_subtitle);
		action = (TextView) findViewById(R.id.item_action);

		// The instanceof check means a plain Context is accepted, leaving the action button
		// without a click handler.
		if (context instanceof OnClickListener) {
			action.setOnClickListener((OnClickListener) context);
		}
	}

	public void setData(RecommendItem data) {
		// A null argument leaves the row as it was, and getData still returns the previous item.
		if (data != null) {
			this.data = data;

			portrait.loadImage(data.portrait, 12, false);
			title.setText(data.title);
			subtitle.setText(data.subtitle);
			if (StringHelper.isNotEmpty(data.mark)) {
				action.setVisibility(VISIBLE);
				action.setText(data.mark);
				// The tag carries markAction so the shared Context listener can tell rows apart.
				action.setTag(data.markAction);
			} else {
				// GONE makes an empty mark take no space. The stale tag from an earlier item
				// stays, but a GONE view receives no clicks.
				action.setVisibility(GONE);
			}
		}
	}

	public RecommendItem getData() {
		return data;
	}
}
