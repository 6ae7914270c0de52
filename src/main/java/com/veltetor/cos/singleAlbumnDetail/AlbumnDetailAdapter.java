/*
 * Backs the albumn detail list: an actions panel, then an introduction row, then one row per
 * image, with the actions panel repeated as the last row. When no permission grants an action,
 * both actions rows are dropped and the introduction sits at row 0. setAlbumn decides hasActions
 * and refreshes. getCount, getItemViewType, getItem and the two position converters all depend on
 * the same offset of 2 or 1. The action views and the introduction view are kept in fields so
 * later mark updates can change their text and tags.
 */
package com.veltetor.cos.singleAlbumnDetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.view.HeadImageView;
import com.veltetor.adk.widget.TbImageView;
import com.veltetor.adk.widget.richText.RichTextContent;
import com.veltetor.adk.widget.richText.TbRichTextView;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;
import com.veltetor.cos.a.ImageLayoutParams;
import com.veltetor.cos.urlaction.AlbumnSaveUrlAction;

import cos.data.pojo.Album;
import cos.data.pojo.ImageData;
import cos.data.pojo.MarkResult;

import org.json.JSONArray;

public class AlbumnDetailAdapter extends BaseAdapter {
	
	/**
	 * Serves as the inflation context and as the click listener for every action view.
	 */
	BaseActivity activity = null;

	Album albumn;
	
	/**
	 * Set only by setAlbumn; true when any of the four permission flags is set.
	 */
	private boolean hasActions = false;

	/**
	 * Mark view inside the introduction row; it stays null until that row is built, so
	 * updateActionView must not run earlier.
	 */
	TextView actionView = null;
	
	/**
	 * Filled by createActionsView; with two actions rows, each new build overwrites these with the
	 * newest row's views.
	 */
	TextView uploadImageView = null;
	TextView deleteAlbumnView = null;
	TextView requestApproveView = null;
	TextView approveAlbumnView = null;
	TextView rejectAlbumnView = null;
	View container = null;

	public AlbumnDetailAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	public Album getAlbumn() {
		return albumn;
	}

	public void setAlbumn(Album albumn) {
		this.albumn = albumn;
		// Both albumn and its permissions are read directly, so neither may be null here.
		this.hasActions = albumn.permissions.canUpload || albumn.permissions.canDelete
				|| albumn.permissions.needRequestApprove || albumn.permissions.canApproveAlbum;
		this.notifyDataSetChanged();
	}

	public void updateActionText(MarkResult mark) {
		// Only acts once the actions row exists. Each button whose tag equals oldAction gets the
		// new text and markAction as its new tag, so a later update can match it again; null
		// buttons compare against null and are skipped.
		if (uploadImageView != null && mark.oldAction != null) {
			for (TextView action : new TextView[] { uploadImageView, deleteAlbumnView, requestApproveView, approveAlbumnView, rejectAlbumnView }) {
				if (mark.oldAction.equals(action != null ? action.getTag() : null)) {
					action.setText(mark.mark);
					action.setTag(mark.markAction);
				}
			}
		}
	}

	@Override
	public int getCount() {
		if (albumn == null) {
			return 0;
		} else {
			// Example: 5 images with actions gives 5 + 3 = 8 rows (actions, intro, five images,
			// actions); without actions it gives 5 + 1 = 6.
			return albumn.images.size()
					+ (this.hasActions ? 3 : 1);
		}
	}
	
	public int toDataPosition(int itemPosition) {
		// No range check is made: with actions, row 0 gives -2, row 1 gives -1 and the last row
		// gives images.size().
		return itemPosition - (this.hasActions ? 2 : 1);
	}
	
	public int toItemPosition(int dataPosition){
		if (this.albumn != null) {
			// Returns -1 when no albumn is set or the index is past the last image.
			if (dataPosition < this.albumn.images.size()) {
				return dataPosition + (this.hasActions ? 2 : 1);
			}
		}
		return -1;
	}

	@Override
	public Object getItem(int position) {
		int dataPosition = position - (this.hasActions ? 2 : 1);
		// albumn is read without a null check, which holds because getCount is 0 until setAlbumn
		// runs; header and trailing rows return null.
		if (dataPosition >= 0 && dataPosition < this.albumn.images.size()) {
			return this.albumn.images.get(dataPosition);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int poistion) {
		// Ids equal positions, so an image's id shifts whenever rows are inserted before it.
		return poistion;
	}

	// 0: actions, 1: introduction, 2: image
	@Override
	public int getItemViewType(int position) {
		int itemViewType = 0;
		if (this.hasActions) {
			// Example with 5 images: count is 8, so rows 0 and 7 are actions panels and rows 2 to
			// 6 are images.
			if (position == 0 || position == this.getCount() - 1) {
				itemViewType = 0;
			} else if (position == 1) {
				itemViewType = 1;
			} else {
				itemViewType = 2;
			}
		} else {
			if (position == 0) {
				itemViewType = 1;
			} else {
				itemViewType = 2;
			}
		}

		return itemViewType;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three values getItemViewType can return.
		return 3;
	}

	private View createActionsView() {
		View actionsView = ViewInflater
				.getInstance()
				.inflate(activity, R.layout.cos_detail_cell_actions_item, null);

		uploadImageView = (TextView) actionsView
				.findViewById(R.id.action_upload_new_image);
		deleteAlbumnView = (TextView) actionsView
				.findViewById(R.id.action_delete_albumn);
		requestApproveView = (TextView) actionsView
				.findViewById(R.id.action_request_approve);
		approveAlbumnView = (TextView) actionsView
				.findViewById(R.id.action_approve_albumn);
		rejectAlbumnView = (TextView) actionsView
				.findViewById(R.id.action_reject_albumn);
		container = actionsView.findViewById(R.id.container_check_pannel);

		if (this.albumn.permissions.canUpload) {
			uploadImageView.setVisibility(View.VISIBLE);
			uploadImageView.setTag("action://addImageToCosAlbumn");
			uploadImageView.setOnClickListener(activity);
		}
		if (this.albumn.permissions.canDelete) {
			deleteAlbumnView.setVisibility(View.VISIBLE);
			deleteAlbumnView.setTag("action://deleteCosAlbumn");
			deleteAlbumnView.setOnClickListener(activity);
		}
		
		if (this.albumn.permissions.needRequestApprove) {
			requestApproveView.setVisibility(View.VISIBLE);
			// Request-approve sends albumn.id as linkAid, while approve and reject send
			// albumn.albumId as aid.
			requestApproveView
					.setTag("http://album.portal.example/api/albumnOpenSave.do?operation=requestAlbumnApprove&linkAid="
							+ this.albumn.id
							+ "&albumnType="
							+ this.albumn.albumType
							+ "&"
							+ AlbumnSaveUrlAction
									.encodeConfirmMsg("确认相册准备完毕，对所有人发布吗？\n注意：如果您上传的内容和所在频道无关，发布后相册将被删除，同时扣除大量硬币～"));
			requestApproveView.setOnClickListener(activity);
		}
		if (this.albumn.permissions.canApproveAlbum) {
			// The approve and reject buttons live in the check panel container, which is shown
			// only when canApproveAlbum is set.
			container.setVisibility(View.VISIBLE);
			approveAlbumnView.setVisibility(View.VISIBLE);
			approveAlbumnView
					.setTag("http://album.portal.example/api/albumnOpenSave.do?operation=approveAlbumn&aid="
							+ this.albumn.albumId
							+ "&albumnType="
							+ this.albumn.albumType
							+ "&"
							+ AlbumnSaveUrlAction.encodeConfirmMsg("确认将此相册通过审核吗？"));
			approveAlbumnView.setOnClickListener(activity);
			rejectAlbumnView.setVisibility(View.VISIBLE);
			rejectAlbumnView
					.setTag("http://album.portal.example/api/albumnOpenSave.do?operation=rejectAlbumn&aid="
							+ this.albumn.albumId
							+ "&albumnType="
							+ this.albumn.albumType
							+ "&"
							+ AlbumnSaveUrlAction
									.encodeConfirmMsg("确认内容不合适，或是与所在频道无关，不通过审核吗？"));
			rejectAlbumnView.setOnClickListener(activity);
		}
		return actionsView;
	}

	/**
	 * Needs actionView to exist, so it runs right after createIntroductionView. An empty mark
	 * hides the view; otherwise the mark becomes its text and markAction its tag.
	 */
	protected void updateActionView() {
		if (this.albumn != null) {
			if (StringHelper.isEmpty(this.albumn.mark)) {
				this.actionView.setVisibility(View.GONE);
			} else {
				this.actionView.setText(this.albumn.mark);
				this.actionView.setTag(this.albumn.markAction);
				this.actionView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * A long press copies the text. Images may be as wide as the screen minus horizontal padding,
	 * capped at 1024, and 1.618 times that width tall. Example: a 720 px screen with 20 px padding
	 * on each side gives 680 wide and (int) 1100.24 = 1100 high.
	 */
	protected void setupRichText(TbRichTextView richTextView, JSONArray richContent) {
        final RichTextContent richText = TbRichTextView.parseRichText(activity, richContent);

        richTextView.setOnLongClickListener(new CopyTextLongClickListener(this, richText));
        richTextView.setDisplayOptions(true, false);
        richTextView.setOnImageClickListener(null);
        int maxWidth = ScreenUtil.getScreenWidth(activity) - richTextView.getPaddingLeft() - richTextView.getPaddingRight();
        if (1024 <= maxWidth) {
            maxWidth = 1024;
        }
        richTextView.setMaxImageWidth(maxWidth);
        richTextView.setMaxImageHeight((int) (1.618f * maxWidth));
        richTextView.setTextSize(14f);
        
        
        richTextView.setTextColor(activity.getResources().getColor(R.color.cp_cont_c));
        richTextView.setLinkTextColor(activity.getResources().getColor(R.color.common_link_text));
        richTextView.setDefaultImageId(R.drawable.img_default_100);
        richTextView.setRichText(richText, false);
	}
	
	View introView;
	/**
	 * Built once and cached in introView. Later calls return the cached view without rebinding
	 * title, author or introduction; only updateActionView changes it again.
	 */
	private View createIntroductionView() {
		
		if (this.introView != null) {
			return this.introView;
		}
		
		View view = ViewInflater.getInstance().inflate(activity,
				R.layout.cos_detail_cell_introduction_item, null);

		// Cached before binding, so any later call returns this same instance.
		this.introView = view;
		
		TextView titleView = (TextView) view.findViewById(R.id.item_title);
		HeadImageView portraitImageView = (HeadImageView) view
				.findViewById(R.id.item_portrait);
		TextView displayNameView = (TextView) view
				.findViewById(R.id.item_displayName);
		TextView createdTimeView = (TextView) view.findViewById(R.id.item_time);
		
		actionView = (TextView) view.findViewById(R.id.item_action);
		actionView.setOnClickListener(activity);

		TbRichTextView introductionView = (TbRichTextView) view
				.findViewById(R.id.item_introduction);

		titleView.setText(this.albumn.name);
		portraitImageView.loadImage(this.albumn.user.portrait, 12, false);
		displayNameView.setText(this.albumn.user.displayName);
		createdTimeView.setText(this.albumn.formatCreatedTime());
		setupRichText(introductionView, this.albumn.introduction);
		
		// One listener serves portrait, name and time, and each opens the author's person page.
		PersonInfoClickListener listener = new PersonInfoClickListener(this);
		
		portraitImageView.setOnClickListener(listener);
		displayNameView.setOnClickListener(listener);
		createdTimeView.setOnClickListener(listener);
		
		return view;
	}

	private View createImageItemView() {
		return ViewInflater.getInstance().inflate(activity,
				R.layout.cos_detail_cell_image_item, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = this.getItemViewType(position);
		View view = convertView;
		// Views are built only when nothing can be recycled, so the introduction's mark is
		// refreshed here only when that row is first created.
		if (view == null) {
			if (itemViewType == 0) {
				view = this.createActionsView();
			} else if (itemViewType == 1) {
				view = this.createIntroductionView();
				this.updateActionView();
			} else {
				view = this.createImageItemView();
				// The holder keeps the image view and the data it last showed, so recycled rows
				// skip repeated lookups.
				ImageViewHolder holder = new ImageViewHolder();
				holder.imageView = (TbImageView) view.findViewById(R.id.item_img);
				view.setTag(holder);
			}
		}

		if (itemViewType == 2) {
			ImageData imageData = (ImageData) this.getItem(position);
			if (imageData != null) {
				ImageViewHolder holder = (ImageViewHolder) view.getTag();
				// Compares by reference: a row that already shows this exact ImageData instance is
				// not resized or reloaded.
				if (holder != null && holder.imageData != imageData) {
					holder.imageData = imageData;
					// The row is sized from the image's own width and height before the image
					// loads.
					holder.imageView
							.setLayoutParams(ImageLayoutParams
									.createImageParams(activity,
											imageData.width, imageData.height));
					holder.imageView
							.loadImage(imageData.imageUrl, 10, false);
				}
			}
		}

		return view;
	}
}
