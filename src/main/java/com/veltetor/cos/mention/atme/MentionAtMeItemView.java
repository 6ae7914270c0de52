/*
 * One row of the at-me list. It inflates the mention_atme_item layout into itself and shows the
 * author's portrait and name, the comment text and a time line. The adapter can hide the bottom
 * divider on the last row. Tapping the portrait or the name opens PersonInfoActivity for the
 * author of the last comment passed to setData. The child views are looked up by initView, which
 * the constructor calls, so they exist before setData or setHideLine is used.
 */
package com.veltetor.cos.mention.atme;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.adk.core.view.HeadImageView;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;
import com.veltetor.cos.personInfo.PersonInfoActivity;

import cos.data.pojo.PostComment;

import java.util.Date;

public class MentionAtMeItemView extends LinearLayout implements View.OnClickListener {

	private HeadImageView portrait;
	private TextView nameView;
	private TextView contentView;
	private TextView timeView;
	private PostComment data;
	private View lineView;
	private boolean hideLine;

	public void setHideLine(boolean isHide) {
		this.hideLine = isHide;
		if (hideLine) {
			lineView.setVisibility(View.GONE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}
	}

	public MentionAtMeItemView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public void onClick(View v) {
		// Before setData has run, or when the comment has no user, a tap does nothing.
		if (data != null && data.user != null) {
			PersonInfoActivity.start(getContext(), data.user.uid, data.user.displayName);
		}
	}

	private void initView(Context context) {
		// The layout is inflated into this view as parent, so the lookups that follow find the
		// children inside this row.
		ViewInflater.getInstance().inflate(context, R.layout.mention_atme_item, this);
		lineView = this.findViewById(R.id.item_line);
		portrait = (HeadImageView) findViewById(R.id.item_portrait);
		nameView = (TextView) findViewById(R.id.item_displayName);
		contentView = (TextView) findViewById(R.id.item_content);
		timeView = (TextView) findViewById(R.id.item_time);
		portrait.setOnClickListener(this);
		nameView.setOnClickListener(this);
	}

	public void setData(PostComment data) {
		// A null comment leaves the previous row's text and data in place.
		if (data != null) {
			this.data = data;
			nameView.setText(data.user.displayName);
			portrait.loadImage(data.user.portrait, 12, false);
			nameView.setText(data.user.displayName);
			// When referContent is present, it is put in front of the time with two spaces between
			// them. When it is empty, only the time is shown.
			String referPrefix = StringHelper.isEmpty(data.referContent) ? "" : data.referContent + "  ";
			// For example, referContent "Nice shot" gives "Nice shot" followed by the formatted
			// time. createdTime is treated as milliseconds since the epoch, as java.util.Date
			// expects.
			timeView.setText(referPrefix + StringHelper.formatTime(new Date(data.createdTime)));
			contentView.setText(data.content);
		}
	}

	public PostComment getData() {
		return data;
	}

}
