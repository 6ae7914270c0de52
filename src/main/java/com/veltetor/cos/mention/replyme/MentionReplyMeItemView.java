/*
 * One row of the reply-me list. It inflates mention_replyme_item into itself and shows the
 * author's portrait and name, the reply text, the time, and a quoted container that appears only
 * when the comment refers to other content. The adapter hides the bottom divider on the last row
 * through setHideLine. Tapping the portrait or the name opens PersonInfoActivity for the author of
 * the comment last given to setData. The constructor runs initView, so the child views exist
 * before any setter is used.
 */
package com.veltetor.cos.mention.replyme;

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

public class MentionReplyMeItemView extends LinearLayout implements View.OnClickListener {

	private HeadImageView portrait;
	private TextView nameView;
	private TextView contentView;
	private TextView timeView;
	private TextView replyContentView;
	private View replyContainer;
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

	public MentionReplyMeItemView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public void onClick(View v) {
		// Does nothing until setData has stored a comment with a user.
		if (data != null && data.user != null) {
			PersonInfoActivity.start(getContext(), data.user.uid, data.user.displayName);
		}
	}

	private void initView(Context context) {
		// The layout is inflated with this view as parent, so findViewById below searches this
		// row's children.
		ViewInflater.getInstance().inflate(context, R.layout.mention_replyme_item, this);
		lineView = this.findViewById(R.id.item_line);
		portrait = (HeadImageView) findViewById(R.id.item_portrait);
		nameView = (TextView) findViewById(R.id.item_displayName);
		contentView = (TextView) findViewById(R.id.item_content);
		timeView = (TextView) findViewById(R.id.item_time);
		replyContentView = (TextView) findViewById(R.id.item_reply_content);
		replyContainer = findViewById(R.id.reply_container);
		portrait.setOnClickListener(this);
		nameView.setOnClickListener(this);
	}

	public void setData(PostComment data) {
		// A null comment keeps the previous content and data.
		if (data != null) {
			this.data = data;
			nameView.setText(data.user.displayName);
			portrait.loadImage(data.user.portrait, 12, false);
			nameView.setText(data.user.displayName);
			// The container is set both ways because a recycled row may still show an earlier
			// comment's quote. Empty referContent hides it, and any text shows it with that text.
			if (StringHelper.isEmpty(data.referContent)) {
				replyContainer.setVisibility(View.GONE);
			} else {
				replyContainer.setVisibility(View.VISIBLE);
				replyContentView.setText(data.referContent);
			}
			// createdTime is read as epoch milliseconds by java.util.Date.
			timeView.setText(StringHelper.formatTime(new Date(data.createdTime)));
			contentView.setText(data.content);
		}
	}

	public PostComment getData() {
		return data;
	}

}
