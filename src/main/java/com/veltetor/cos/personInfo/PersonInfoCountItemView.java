/*
 * Shows one row of the person info list: a title, a count that appears only when positive, a tips
 * text in its own color, and a top divider line. The layout is inflated into this LinearLayout on
 * construction. Each setData call overwrites the row for the item it receives, so the view can be
 * recycled across items.
 */
package com.veltetor.cos.personInfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;

import cos.data.pojo.AlbumMenuItem;

/**
 * 显示个人信息列表的itemView
 * 
 * 
 */
public class PersonInfoCountItemView extends LinearLayout {

	private PersonInfoFragment fragment;
	/** 标题 */
	private TextView titleText;
	/** 小括号内的数字 */
	private TextView numText;
	/** 小括号外的提示 */
	private TextView tipsText;
	/** 分割线 */
	View topLine;

	boolean isHost;

	public PersonInfoCountItemView(PersonInfoFragment fragment, boolean isHost) {
		super(fragment.getActivity());
		this.fragment = fragment;
		this.isHost = isHost;
		initViews();

	}

	private void initViews() {
		ViewInflater.getInstance().inflate(fragment.getActivity(), R.layout.cos_personinfo_count_item_view, this);
		topLine = findViewById(R.id.item_line);
		titleText = (TextView) findViewById(R.id.body_title);
		numText = (TextView) findViewById(R.id.body_num);
		tipsText = (TextView) findViewById(R.id.body_tips);
	}

	public void setData(AlbumMenuItem item) {
		titleText.setText(item.title);

		// A count of zero or less hides the number with INVISIBLE, so it still takes up its space.
		if (item.count > 0) {
			numText.setText(String.valueOf(item.count));
			numText.setVisibility(View.VISIBLE);
		} else {
			numText.setVisibility(View.INVISIBLE);
		}

		// Empty tips clear the text but keep the last tips color.
		if (StringHelper.isEmpty(item.tips)) {
			tipsText.setText("");
		} else {
			// 有提示文案时显示文案并使用其颜色
			tipsText.setText(item.tips);
			tipsText.setTextColor(item.tipsColor);
		}
	}

	public void setShowTopLine(boolean isShow) {
		topLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void setHost(boolean isHost) {
		this.isHost = isHost;
	}
}
