/*
 * Shows one album cover as a list cell. The constructor inflates a fixed layout into the view, and
 * setData copies an AlbumCover's author, cover image, time, mark, introduction and counters into
 * the child views. Tapping the portrait, name or time opens the author's PersonInfoActivity for
 * the last item set. The mark button reports to the hosting Context, which must implement
 * OnClickListener because the cast is unchecked. setHideUserInfo shows or hides the author strip.
 */
package com.veltetor.cos.a;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.adk.core.view.HeadImageView;
import com.veltetor.adk.widget.TbImageView;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;
import com.veltetor.cos.personInfo.PersonInfoActivity;

import cos.data.pojo.AlbumCover;

public class CosImageItemView extends LinearLayout implements OnClickListener {

	private AlbumCover data;

	private View userInfo;
	private HeadImageView portrait;
	private TbImageView cover;
	private TextView displayName;
	private TextView time;
	private TextView action;
	private TextView introduction;
	private TextView zan;
	private TextView comments;
	private TextView click;

	private boolean hideUserInfo;

	/**
	 * userInfo is assigned during construction, so this can be called any time before or after
	 * setData.
	 */
	public void setHideUserInfo(boolean isHide) {
		hideUserInfo = isHide;
		if (hideUserInfo) {
			userInfo.setVisibility(View.GONE);
		} else {
			userInfo.setVisibility(View.VISIBLE);
		}
	}

	public CosImageItemView(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		ViewInflater.getInstance().inflate(context, R.layout.cos_image_cell_item, this);

		userInfo = findViewById(R.id.container_user_info);
		portrait = (HeadImageView) findViewById(R.id.item_portrait);
		cover = (TbImageView) findViewById(R.id.item_cover);
		displayName = (TextView) findViewById(R.id.item_displayName);
		time = (TextView) findViewById(R.id.item_time);
		action = (TextView) findViewById(R.id.item_action);
		// The cast is unchecked, so a Context that is not an OnClickListener throws
		// ClassCastException here. The tag set in setData tells that listener which action was
		// tapped.
		action.setOnClickListener((OnClickListener) getContext());
		introduction = (TextView) findViewById(R.id.item_introduction);
		zan = (TextView) findViewById(R.id.item_zan);
		comments = (TextView) findViewById(R.id.item_comments);
		click = (TextView) findViewById(R.id.item_click);

		portrait.setOnClickListener(this);
		displayName.setOnClickListener(this);
		time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Before the first non-null setData there is no item, so these taps do nothing.
		if (data != null) {
			PersonInfoActivity.start(getContext(), data.user.uid + "", data.user.displayName);
		}
	}

	public void setData(AlbumCover data) {
		// A null argument leaves every child view and the stored item unchanged.
		if (data != null) {
			this.data = data;

			portrait.loadImage(data.user.portrait, 12, false);
			// The cover URL is kept as the view's tag, so a recycled cell given the same URL skips
			// resizing and reloading. A null URL also keeps whatever cover was shown before.
			if (data.coverUrl != null && !data.coverUrl.equals(cover.getTag())) {
				cover.setTag(data.coverUrl);
				cover.setLayoutParams(ImageLayoutParams.createImageParams(getContext(), data.width, data.height));
				cover.loadImage(data.coverUrl, 10, true);
			}
			displayName.setText(data.user.displayName);
			time.setText(data.formatCreatedTime());

			if (StringHelper.isNotEmpty(data.mark)) {
				action.setText(data.mark);
				action.setTag(data.markAction);
				action.setVisibility(View.VISIBLE);
			} else {
				action.setVisibility(View.GONE);
			}

			if (StringHelper.isEmpty(data.introduction)) {
				introduction.setVisibility(View.GONE);
			} else {
				introduction.setVisibility(View.VISIBLE);
				introduction.setText(data.introduction);
			}
			// The counts are turned into text by string concatenation, so a count of 0 shows "0".
			zan.setText(data.zanCount + "");
			comments.setText(data.commentCount + "");
			click.setText(data.clickCount + "");
		}
	}

}
