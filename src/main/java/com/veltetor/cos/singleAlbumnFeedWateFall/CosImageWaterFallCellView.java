/*
 * Shows one card of a water-fall row either as an image or as two lines of colored text, and
 * forwards taps to the hosting context. It is built from layout XML through the two-argument
 * constructor, which inflates the child views. setData switches what is visible and fills it
 * according to the card's type, and onClick reads the stored card's action.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.adk.ActionPerformer;
import com.veltetor.adk.widget.TbImageView;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.cos.R;

import cos.data.pojo.ThemeCard;

public class CosImageWaterFallCellView extends LinearLayout implements View.OnClickListener{
	
	protected ThemeCard data;
	
	private TbImageView imageView;
	
	private TextView titleView;
	
	private TextView subtitleView;
	
	public CosImageWaterFallCellView(Activity context){
		super(context);
	}
	
	public CosImageWaterFallCellView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}
	
	private void initViews(Context context)
	{
		ViewInflater.getInstance().inflate(context, R.layout.cos_image_water_fall_item_cell, this);
		setOnClickListener(this);
		imageView = (TbImageView)findViewById(R.id.item_image);
		titleView = (TextView)findViewById(R.id.item_title);
		subtitleView = (TextView)findViewById(R.id.item_subtitle);
	}
	
	
	/**
	 * A null card is ignored, so the previous content stays. Type 0 shows only the image and loads
	 * it from the title field. Type 1 shows only the two texts. Any other type leaves the views as
	 * the last binding set them.
	 */
	public void setData(ThemeCard data)
	{
		if (data == null)
		{
			return;
		}
		this.data = data;
	
		
		// 0：图片卡片，1：文字卡片
		if (this.data.type == 0)
		{
			imageView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
			subtitleView.setVisibility(View.GONE);
			setBackgroundColor(getResources().getColor(R.color.transparent));
			imageView.loadImage(this.data.title, 10, false);
		}
		else if (this.data.type == 1)
		{
			imageView.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			subtitleView.setVisibility(View.VISIBLE);
			titleView.setText(this.data.title);
			subtitleView.setText(this.data.subtitle);
			// Color.parseColor throws IllegalArgumentException for a color or bg string it can't
			// parse.
			int color = Color.parseColor(data.color);
			setBackgroundColor(Color.parseColor(data.bg));
			titleView.setTextColor(color);
			subtitleView.setTextColor(color);
		}
		
		
	
	}
	
	
	@Override
	public void onClick(View v)
	{
		// The tap is dropped when no card is bound, when the card has no action, or when the
		// context is not an ActionPerformer.
		if (data == null)
		{
			return;
		}
		
		if (StringHelper.isEmpty(data.markAction))
		{
			return;
		}
		
		if (!(getContext() instanceof ActionPerformer))
		{
			return;
		}
		
		((ActionPerformer)getContext()).performAction(v, data.markAction);
		
	}
	
	

}
