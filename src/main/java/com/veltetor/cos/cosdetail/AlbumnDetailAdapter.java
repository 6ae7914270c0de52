/*
 * Backs the album detail list, which has an intro row, one row per album image and, when the
 * album's permissions allow any action, an actions row at the top and another at the bottom.
 * setAlbumn stores the album and works out hasActionBar from four permission flags. getCount,
 * getItemViewType, getItem and the position converters all depend on that flag, so the image index
 * is offset by 2 with action rows and by 1 without. The action rows are built by
 * createActionsView, which keeps their buttons in fields. updateActionText later uses those fields
 * to relabel a button after the server returns a new mark.
 */
package com.veltetor.cos.cosdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.view.HeadImageView;
import com.veltetor.adk.widget.TbImageView;
import com.veltetor.adk.widget.richText.TbRichTextView;
import com.veltetor.cos.R;
import com.veltetor.cos.a.ImageLayoutParams;
import com.veltetor.cos.urlaction.AlbumnSaveUrlAction;

import cos.data.pojo.Album;
import cos.data.pojo.ImageData;
import cos.data.pojo.MarkResult;

import org.json.JSONArray;

public class AlbumnDetailAdapter extends BaseAdapter {
	BaseActivity activity = null;
	Album albumn;
	/**
	 * When true, two actions rows (type 0) bracket the list, so the intro row moves to position 1
	 * and images start at position 2.
	 */
	private boolean hasActionBar = false;
	private View introView;
	TextView descriptionView = null;
	TextView uploadView = null;
	TextView deleteView = null;
	TextView requestApproveView = null;
	TextView approveView = null;
	TextView rejectView = null;
	View checkPanel;
	
	public AlbumnDetailAdapter(BaseActivity activity){
		this.activity = activity;
	}
	
	public Album getAlbumn(){
		return albumn;
	}
	
	public void setAlbumn(Album albumn){
		this.albumn = albumn;
		hasActionBar = albumn.permissions.canUpload || albumn.permissions.canDelete
				|| albumn.permissions.needRequestApprove
				|| albumn.permissions.canApproveAlbum;
		notifyDataSetChanged();
	}
	
	/**
	 * Relabels only a button whose tag equals oldAction, giving it the new text and the new action
	 * tag, so the next click sends the new action. It does nothing until an actions row has been
	 * built, which is what sets uploadView.
	 */
	public void updateActionText(MarkResult markResult){
		if(uploadView != null && markResult.oldAction != null){
			TextView[] views = new TextView[]{
					uploadView,
					deleteView,
					requestApproveView,
					approveView,
					rejectView};
			for(TextView view : views){
				if(view != null && markResult.oldAction.equals(view.getTag())){
					view.setText(markResult.mark);
					view.setTag(markResult.markAction);
				}
			}
		}
	}

	@Override
	public int getCount() {
		// With actions and 4 images this is 3 + 4 = 7 rows: actions, intro, four images, actions.
		// Without actions it is 1 + 4 = 5.
		return albumn == null ? 0 : (hasActionBar ? 3 : 1) + albumn.images.size();
	}

	/**
	 * Turns a list position into an image index. With actions, list position 2 gives image 0;
	 * without, list position 1 does.
	 */
	public int toDataPosition(int listPosition){
		return listPosition - (hasActionBar ? 2 : 1);
	}
	
	public int toListPosition(int index){
		// Returns -1 when no album is loaded or when the index is past the last image.
		if(albumn == null || index >= albumn.images.size())
			return -1;
		return (hasActionBar ? 2 : 1) + index;
	}
	
	@Override
	public Object getItem(int position) {
		// Uses the same offset as toDataPosition, and returns null for the intro and action rows
		// because their index falls outside 0..size-1.
		int index = position - (hasActionBar ? 2 : 1);
		return index < 0 || index >= albumn.images.size() ? null : albumn.images.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Example with actions and 7 rows: positions 0 and 6 give type 0 (actions), 1 gives type 1
		// (intro), and 2 to 5 give type 2 (image). Without actions, position 0 is the intro.
		if(hasActionBar)
			return position == 0 || position == getCount() - 1? 0 : (position == 1 ? 1 : 2);
		else
			return position == 0 ? 1 : 2;
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Each button whose permission is set is shown, tagged with the action string that the
	 * activity's click handler receives, and wired to the activity. Any other button keeps its
	 * layout defaults and has no tag. The fields are overwritten on every call, so they refer to
	 * the most recently built actions row.
	 */
	private View createActionsView() {
		View view = com.veltetor.adp.lib.view.ViewInflater.getInstance().inflate(activity, R.layout.cos_detail_cell_actions_item, null);
		uploadView = (TextView) view.findViewById(R.id.action_upload_new_image);
		deleteView = (TextView) view.findViewById(R.id.action_delete_albumn);
		
		requestApproveView = (TextView) view.findViewById(R.id.action_request_approve);
		approveView = (TextView) view.findViewById(R.id.action_approve_albumn);
		rejectView = (TextView) view.findViewById(R.id.action_reject_albumn);
		checkPanel = view.findViewById(R.id.container_check_pannel);
		
		if(albumn.permissions.canUpload){
			uploadView.setVisibility(View.VISIBLE);
			uploadView.setTag("action://addImageToCosAlbumn");
			uploadView.setOnClickListener(activity);
		}
		if(albumn.permissions.canDelete){
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setTag("action://deleteCosAlbumn");
			deleteView.setOnClickListener(activity);
		}
		if(albumn.permissions.needRequestApprove){
			requestApproveView.setVisibility(View.VISIBLE);
			requestApproveView.setTag("http://album.portal.example/api/albumnOpenSave.do?operation=requestAlbumnApprove&"
					+ "linkAid=" + albumn.id + "&" +
					AlbumnSaveUrlAction.encodeConfirmMsg("确认相册准备完毕，对所有人发布吗？\n" +
							"注意：如果您上传的内容和所在频道无关，发布后相册将被删除，" +
							"同时扣除大量硬币～"));
			requestApproveView.setOnClickListener(activity);
		}
		if(albumn.permissions.canApproveAlbum){
			checkPanel.setVisibility(View.VISIBLE);
			approveView.setVisibility(View.VISIBLE);
			approveView.setTag("http://album.portal.example/api/albumnOpenSave.do?operation=approveAlbumn&"
					+ "aid=" + albumn.albumId + "&" +
					AlbumnSaveUrlAction.encodeConfirmMsg("确认将此相册通过审核吗？"));
			approveView.setOnClickListener(activity);
			
			rejectView.setVisibility(View.VISIBLE);
			rejectView.setTag("http://album.portal.example/api/albumnOpenSave.do?operation=rejectAlbumn&"
					+ "aid=" + albumn.albumId + "&" +
					AlbumnSaveUrlAction.encodeConfirmMsg("确认内容不合适，或是与所在频道无关，不通过审核吗？"));
			rejectView.setOnClickListener(activity);
		}
		return view;
	}
	
	/**
	 * Reads descriptionView, which is only assigned in createIntroView, so this must run after the
	 * intro view exists. An empty mark hides the view.
	 */
	protected void bindDescription(){
		if(albumn != null){
			boolean show = !com.veltetor.adp.lib.util.StringHelper.isEmpty(albumn.mark);
			if(!show)
				descriptionView.setVisibility(View.GONE);
			else{
				descriptionView.setText(albumn.mark);
				descriptionView.setTag(albumn.markAction);
				descriptionView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	protected void setRichText(TbRichTextView richTextView, JSONArray richContent) {
		com.veltetor.adk.widget.richText.RichTextContent content = TbRichTextView.parseRichText(activity, richContent);
		richTextView.setOnLongClickListener(new RichTextLongClickListener(this, content));
		richTextView.setDisplayOptions(true, false);
		richTextView.setOnImageClickListener(null);
		// Caps the usable width at 1024 and the image height at 1.618 times that width. For
		// example, a 1080-wide screen with 16 px padding on each side gives 1048, which is capped
		// to 1024 with a height of 1656; a 720 screen gives 688 and 1113.
		int showWidth = com.veltetor.adp.lib.util.ScreenUtil.getScreenWidth(activity) - richTextView.getPaddingLeft() - richTextView.getPaddingRight();
		if (1024 <= showWidth) {
			showWidth = 1024;
		}
		richTextView.setMaxImageWidth(showWidth);
		richTextView.setMaxImageHeight((int) (1.618f * showWidth));
		richTextView.setTextSize(14f);
		richTextView.setTextColor(activity.getResources().getColor(R.color.cp_cont_c));
		richTextView.setLinkTextColor(activity.getResources().getColor(R.color.common_link_text));
		richTextView.setDefaultImageId(R.drawable.img_default_100);
		richTextView.setRichText(content, false);
	}
	
	private View createIntroView() {
		// The intro view is built and bound once, from whichever album is set at that time, and
		// every later request gets the same instance back.
		if(introView != null)
			return introView;
		else{
			introView = com.veltetor.adp.lib.view.ViewInflater.getInstance().inflate(activity, R.layout.cos_detail_cell_introduction_item, null);
			TextView title = (TextView) introView.findViewById(R.id.item_title);
			HeadImageView portrait = (HeadImageView) introView.findViewById(R.id.item_portrait);
			TextView displayName = (TextView) introView.findViewById(R.id.item_displayName);
			TextView enterTime = (TextView) introView.findViewById(R.id.item_time);
			descriptionView = (TextView) introView.findViewById(R.id.item_action);
			descriptionView.setOnClickListener(activity);
			TbRichTextView description = (TbRichTextView) introView.findViewById(R.id.item_introduction);
			title.setText(albumn.name);
			portrait.loadImage(albumn.user.portrait, 12, false);
			displayName.setText(albumn.user.displayName);
			enterTime.setText(albumn.formatCreatedTime());
			setRichText(description, albumn.introduction);
			
			// A single listener is shared by the portrait, the name and the time, so tapping any
			// of them opens the uploader's profile.
			UserInfoClickListener listener = new UserInfoClickListener(this);
			portrait.setOnClickListener(listener);
			displayName.setOnClickListener(listener);
			enterTime.setOnClickListener(listener);
			return introView;
		}
	}

	private View createImageView() {
		return com.veltetor.adp.lib.view.ViewInflater.getInstance().inflate(activity, R.layout.cos_detail_cell_image_item, null);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		int type = getItemViewType(position);
		// A new view is built only when there is no view to recycle. Image rows get a holder saved
		// in their tag, so recycled image views can be rebound below.
		if(convertView == null){
			view = (type == 0) ? 
					createActionsView() : 
						(type == 1 ? createIntroView() : createImageView());
			if(type == 1)//简介显示时绑定相册描述
				bindDescription();
			else if(type == 2){
				ImageViewHolder viewHolder = new ImageViewHolder();
				viewHolder.imageView = (TbImageView) view.findViewById(R.id.item_img);
				view.setTag(viewHolder);
			}
		}else
			view = convertView;
		
		if(type == 2){
			ImageData image = (ImageData) getItem(position);
			if(image != null){
				ImageViewHolder viewHolder = (ImageViewHolder) view.getTag();
				// The image is compared by identity, so a recycled row already showing this
				// ImageData skips resizing and reloading. The layout size comes from the image's
				// own width and height.
				if(viewHolder != null && viewHolder.imageData != image){
					viewHolder.imageData = image;
					viewHolder.imageView.setLayoutParams(ImageLayoutParams.createImageParams(activity, image.width, image.height));
					viewHolder.imageView.loadImage(image.imageUrl, 10, true);
				}
			}
		}
		return view;
	}
}
