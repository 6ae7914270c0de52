/*
 * Shows one comment row: the author's portrait, name, floor number with post time, a rich-text
 * body and an optional action label, all filled from a PostFloor by setData. The constructor
 * inflates the row layout and wires the views once, so setData can be called again for each new
 * item. Taps on the portrait, name or time line open that author's profile through onClick, using
 * whatever data setData stored last. The action label forwards its clicks to the hosting Context
 * when that Context implements OnClickListener.
 */
package com.veltetor.cos.albumn.listComments;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.adk.core.view.HeadImageView;
import com.veltetor.adk.widget.richText.TbRichTextView;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;
import com.veltetor.cos.personInfo.PersonInfoActivity;

import cos.data.pojo.PostFloor;

import java.util.Date;

import org.json.JSONArray;

public class CommentItemView extends LinearLayout implements View.OnClickListener {
	private TextView displayName;
	private TextView actionText;
	private TextView timeText;
	private TbRichTextView introduction;
	private HeadImageView portrait;
	private View lineView;
	
	private PostFloor data;

	private boolean hideLine;
	
	/**
	 * Needs the views from initView, which the constructor runs. GONE removes the divider from the
	 * layout rather than only hiding it.
	 */
	public void setHideLine(boolean hide)
	{
		hideLine = hide;
		
		if(hideLine)
		{
			lineView.setVisibility(View.GONE);
		}
		else
		{
			lineView.setVisibility(View.VISIBLE);
		}
	}
	
	public CommentItemView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public void onClick(View v) {
		// Before any setData call, or for a floor without a user, a tap does nothing.
		if(data!=null && data.user != null)
		{
			PersonInfoActivity.start(getContext(), data.user.uid, data.user.displayName);
		}
	}
	
	protected void renderContent(TbRichTextView richTextView, JSONArray content)
	{
		Context context = getContext();
		com.veltetor.adk.widget.richText.RichTextContent template = TbRichTextView.parseRichText(context, content); 
		richTextView.setDisplayOptions(true, false);
		richTextView.setOnImageClickListener(null);
		// images never wider than the text area, capped at 1024
		int imageWidth = ScreenUtil.getScreenWidth(context) - richTextView.getPaddingLeft() - richTextView.getPaddingRight();
		if(1024<=imageWidth)
			imageWidth = 1024;
		richTextView.setMaxImageWidth(imageWidth);
		// The height limit is 1.618 times the width, truncated to an int. A width of 1024 gives
		// 1656, and a 720 px screen with 20 px padding on each side gives 680 and 1100.
		richTextView.setMaxImageHeight((int)(imageWidth*1.618F));
		richTextView.setTextSize(16);
		richTextView.setTextColor(context.getResources().getColor(R.color.cp_cont_b));
		richTextView.setLinkTextColor(context.getResources().getColor(R.color.common_link_text));
		richTextView.setDefaultImageId(R.drawable.img_default_100);
		richTextView.setRichText(template, false);
	}
	
	private void initView(Context context)	{		
		ViewInflater.getInstance().inflate(context, R.layout.cos_comment_cell_item, this);

		lineView = findViewById(R.id.item_line);
		portrait = (HeadImageView)findViewById(R.id.item_portrait);
		displayName = (TextView)findViewById(R.id.item_displayName);
		timeText = (TextView)findViewById(R.id.item_time);
		introduction = (TbRichTextView)findViewById(R.id.item_introduction);

		portrait.setOnClickListener(this);
		displayName.setOnClickListener(this);
		timeText.setOnClickListener(this);
		
		actionText = (TextView)findViewById(R.id.item_action);
		// The action label gets a click listener only if the host implements OnClickListener;
		// otherwise it has none.
		if(context instanceof OnClickListener)
			actionText.setOnClickListener((OnClickListener)context);
	}

	public void setData(PostFloor newData)	{
		// A null argument leaves the previous item's data and views untouched.
		if(newData!=null)
		{
			data = newData;
			
			portrait.loadImage(newData.user.portrait, 12, false);
			displayName.setText(newData.user.displayName);
			// The floor number, a suffix, then createdTime formatted as a Date, which reads it as
			// milliseconds since the epoch.
			timeText.setText(new StringBuilder().append(newData.floor).append("楼 ").append(StringHelper.formatTime(new Date(newData.createdTime))).toString());
			renderContent(introduction, newData.content);
						
			if(StringHelper.isNotEmpty(newData.mark))
			{
				actionText.setVisibility(View.VISIBLE);
				actionText.setText(newData.mark);
				// markAction is carried on the label's tag, where a click listener that receives
				// this view can read it.
				actionText.setTag(newData.markAction);
			}
			else
			{
				actionText.setVisibility(View.GONE);
			}
		}
	}
	
	public PostFloor getData()
	{
		return data;
	}
}
