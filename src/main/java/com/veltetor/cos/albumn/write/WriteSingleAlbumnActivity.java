/*
 * Screen for composing a single album: a role, title, keywords, introduction, one image and a
 * cropped cover, which an upload task then sends. Every incoming image, whether from the camera,
 * the album picker or the launching intent, goes through startCoverCrop to the crop screen. The
 * crop result becomes the cover, while a cancelled or failed crop drops a temporary source image.
 * Form fields, photoName, roleId and both images are kept as a JSON draft keyed by album type; the
 * draft is saved on destroy or state saving and restored on create.
 */
package com.veltetor.cos.albumn.write;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.util.PhotoUtil;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.img.ImageFileInfo;
import com.veltetor.adp.lib.cache.CacheAccess;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;
import com.veltetor.cos.init.AppPreferences;

import java.io.File;

import org.json.JSONObject;

public class WriteSingleAlbumnActivity extends BaseActivity
{
	public EditText firstInput = null;
	public EditText secondInput = null;
	
	EditText roleNameInput;
	EditText titleInput;
	EditText keywordsInput;
	EditText introductionInput;
	TextView chooseRoleText;
	ImageView coverImageView;
	ImageView selectedImageView;
	LinearLayout imageToolsContainer = null;
	LinearLayout selectedImagesContainer = null;
	ImageView takePhotoButton = null;
	ImageView pickAlbumnButton = null;
	private InputMethodManager inputMethodManager;
	
	private NavigationBar navigationBar = null;
	public TextView submitButton = null;
	
	/**
	 * Name handed to the camera in SingleTakePhotoListener; the 12001 result is looked up with it,
	 * and the draft keeps it so that a restarted process can still find the photo.
	 */
	String photoName;
	/**
	 * Decides on destroy whether the draft is cleared or saved.
	 */
	boolean submitted;
	/**
	 * Role chosen through the 12007 result, or 0 when none is chosen; submit passes it on as text,
	 * so no role becomes "0".
	 */
	int roleId;
	
	/**
	 * The source image and its cropped cover; submit refuses to upload unless both are set.
	 */
	ImageFileInfo selectedImage;
	ImageFileInfo selectedCoverImage;
	
	private UploadAlbumnTask submitTask;
	
	/**
	 * Must be positive; it comes from the intent or saved state and picks the draft key, so each
	 * type has its own draft.
	 */
	int albumnType;
	
	/**
	 * The type must be above 0, or the screen closes with a toast; a non-empty filePath goes
	 * straight to cropping on a fresh start.
	 */
	public static void start(Activity activity,int type,String filePath)
	{
		Intent intent = new Intent(activity, WriteSingleAlbumnActivity.class);
		intent.putExtra("albumnType", type);
		intent.putExtra("imageFileFullPath", filePath);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onChangeSkinType(int skinType)
	{
		super.onChangeSkinType(skinType);
		
		navigationBar.onChangeSkinType(skinType);
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		// Asks for a resizing layout and a hidden keyboard when the window comes back, so the
		// screen doesn't reopen with the keyboard up.
		getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The type is read first because the draft key and every later step depend on it.
		boolean readSucc = this.readAlbumnType(savedInstanceState);
		
		if(!readSucc)
			this.closeActivity();
		else
		{
			initViews();
			// Needs the views from initViews, since it writes into the inputs.
			this.restoreDraft();
			// Runs only on a fresh start; after recreation, the crop from the intent has already
			// run once.
			if(savedInstanceState == null && this.getIntent() != null)
			{
				String filePath = this.getIntent().getStringExtra("imageFileFullPath");
				if(StringHelper.isNotEmpty(filePath))
				{
					// This sets selectedImage, in place of the draft's image.
					this.startCoverCrop(filePath);
				}
			}
		}
	}
	
	protected void saveDraft()
	{
		// Views are null if initViews never ran, as when onCreate rejects the type; returning then
		// avoids reading inputs that don't exist.
		if(roleNameInput == null)
			return;
		CacheAccess cache = AppPreferences.getInstance().getDraftCache();
		JSONObject result = new JSONObject();
		
		// Null text becomes an empty string, so every text key is always written.
		String roleName = StringHelper.toStringOrDefault(roleNameInput.getText(), "");
		String title = StringHelper.toStringOrDefault(titleInput.getText(), "");
		String keywords = StringHelper.toStringOrDefault(keywordsInput.getText(), "");
		String introduction = StringHelper.toStringOrDefault(introductionInput.getText(), "");
		
		// A failure before the put is logged and leaves the earlier draft in place; the key
		// carries the type, so type 3 writes cos_draft_3.
		try
		{
			result.put("roleName", roleName);
			result.put("title", title);
			result.put("keywords", keywords);
			result.put("introduction", introduction);
			result.put("photoName", photoName);
			result.put("roleId", roleId);
			if(selectedImage != null)
				result.put("selectedImage", selectedImage.toJson());
			if(selectedCoverImage != null)
				result.put("selectedCoverImage", selectedCoverImage.toJson());
			String draftText = result.toString();
			cache.put("cos_draft_" + this.albumnType, draftText);
		}
		catch (Throwable e)
		{
			Logger.logException(e);
		}
	}
	
	protected void clearDraft()
	{
		CacheAccess cache = AppPreferences.getInstance().getDraftCache();
		cache.remove("cos_draft_" + this.albumnType);
	}
	
	protected void restoreDraft()
	{
		CacheAccess cache = AppPreferences.getInstance().getDraftCache();
		
		// With no draft for this type, the form keeps its layout defaults.
		String draftText = (String) cache.get("cos_draft_" + this.albumnType);
		if(draftText != null)
		{
			try
			{
				JSONObject result = new JSONObject(draftText);

				this.roleNameInput.setText(result.optString("roleName", ""));
				this.titleInput.setText(result.optString("title","")); 
				this.keywordsInput.setText(result.optString("keywords",""));
				this.introductionInput.setText(result.optString("introduction", ""));
				this.photoName = result.optString("photoName", null);
				// optInt gives 0 when roleId is missing, the same as no role chosen.
				this.roleId = result.optInt("roleId");
				JSONObject selectedImageJson = result.optJSONObject("selectedImage");
				if(selectedImageJson != null)
				{
					selectedImage = new ImageFileInfo();
					selectedImage.parseJson(selectedImageJson);
				}
				
				JSONObject selectCoverImageJson = result.optJSONObject("selectedCoverImage");
				if(selectCoverImageJson  != null)
				{
					selectedCoverImage = new ImageFileInfo();
					selectedCoverImage.parseJson(selectCoverImageJson);
				}
				
				// A preview loads only when the draft held an image; a parse error is logged and
				// keeps whatever fields were already set.
				if(selectCoverImageJson != null || selectedImageJson != null)
					this.refreshPreview();
			}
			catch (Throwable e)
			{
				Logger.logException(e);
			}
		}
	}
	
	protected void submit()
	{
		// Values are trimmed, so a title of only spaces counts as empty.
		String roleName = StringHelper.toStringOrDefault(roleNameInput.getText(), "").trim();
		String title = StringHelper.toStringOrDefault(titleInput.getText(), "").trim();
		String keywords = StringHelper.toStringOrDefault(keywordsInput.getText(), "").trim();
		String introduction = StringHelper.toStringOrDefault(introductionInput.getText(), "").trim();
		String roleIdStr = this.roleId + "";
		// Checks run in order, title first and then both images; each failure shows a toast and
		// moves focus to an input.
		if(title.length() == 0)
		{
			this.showToast("相册名称必须填写！");
			this.titleInput.requestFocus();
		}
		else if(this.selectedImage == null || this.selectedCoverImage == null)
		{
			this.showToast("请先选择一张照片，并选取封面图～～");
			this.introductionInput.requestFocus();
			// Focus lands on the introduction while the keyboard is closed again.
			super.HidenSoftKeyPad(this.inputMethodManager, this.introductionInput);
		}
		else
		{
			// Any earlier task is cancelled first, so the screen holds only the newest one.
			this.cancelSubmit();
			this.submitTask = new UploadAlbumnTask(this);
			// The role name goes in as the task's title, and the title input goes in as
			// albumnName.
			this.submitTask.title = roleName;
			this.submitTask.albumnName = title;
			this.submitTask.tags = keywords;
			this.submitTask.introduction = introduction;
			this.submitTask.roleId = roleIdStr;
			this.submitTask.execute(new Void[0]);
		}
	}
	
	protected void cancelSubmit()
	{
		if(this.submitTask != null)
		{
			this.submitTask.cancel(true);
			this.submitTask = null;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// A running upload is stopped before the draft is handled.
		this.cancelSubmit();
		
		if(this.submitted)
			this.clearDraft();
		else
			this.saveDraft();
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is routed through closeActivity and consumed, so it closes the screen the same way
		// as the navigation back button.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.closeActivity();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void initViews()
	{
		this.setContentView(R.layout.cos_write_single_albumn_activity);
		
		navigationBar = ((NavigationBar) findViewById(R.id.view_navigation_bar));
		navigationBar.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON, 
				new SingleAlbumnCloseListener(this));
		this.submitButton = navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, "提交", 
				new SingleAlbumnSubmitListener(this));
		this.roleNameInput = (EditText)this.findViewById(R.id.text_role_name);
		this.titleInput = (EditText)this.findViewById(R.id.text_title);
		this.keywordsInput = (EditText)this.findViewById(R.id.text_keywords);
		this.introductionInput = (EditText)this.findViewById(R.id.text_introduction);
		this.chooseRoleText = (TextView)this.findViewById(R.id.action_choose_role);
		this.coverImageView = (ImageView)this.findViewById(R.id.img_selected_cover_img);
		this.selectedImageView = (ImageView)this.findViewById(R.id.img_selected_img);
		this.imageToolsContainer = (LinearLayout)this.findViewById(R.id.post_images_tools_container);
		this.selectedImagesContainer = (LinearLayout)this.findViewById(R.id.post_selected_images_container);
		this.takePhotoButton = (ImageView)this.findViewById(R.id.tool_action_take_photo);
		this.pickAlbumnButton = (ImageView)this.findViewById(R.id.tool_action_pickup_albumn);
		this.takePhotoButton.setOnClickListener(new SingleTakePhotoListener(this));
		this.pickAlbumnButton.setOnClickListener(new CosPickAlbumnListener(this));
		this.chooseRoleText.setOnClickListener(new RoleSelectClickListener(this));
	}

	@Override
	protected void onPause()
	{
		this.HidenSoftKeyPad(this.inputMethodManager, this.firstInput);
		this.HidenSoftKeyPad(this.inputMethodManager, this.secondInput);
		super.onPause();
	}
	@Override
	public void showLoadingDialog(String text,
			android.content.DialogInterface.OnCancelListener listener)
	{
		super.showLoadingDialog(text, listener);
		// Touches outside the dialog don't cancel it, so a stray tap can't stop an upload.
		mWaitingDialog.setCanceledOnTouchOutside(false);
	}
	
	private boolean readAlbumnType(Bundle savedInstanceState)
	{
		// Saved state takes precedence; without it, the launching intent's extras supply the type.
		if(savedInstanceState == null && this.getIntent() != null)
		{
			savedInstanceState = this.getIntent().getExtras();
		}
		
		if(savedInstanceState != null)
		{
			this.albumnType = savedInstanceState.getInt("albumnType");
		}
		// getInt returns 0 for a missing key, so an absent type fails here just like a negative
		// one.
		if(this.albumnType <= 0)
		{
			ScreenUtil.showToast(this, "缺少类型参数！");
			return false;
		}
		return true;
	}
	@Override  
    protected void onSaveInstanceState(Bundle outState) 
	{			
		// Only the type is kept here. Field contents survive through the draft, written here too
		// as the process may end while another app (the camera) is open.
		outState.putInt("albumnType", this.albumnType);
		this.saveDraft();
	}
	@Override  
    protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		
		if(savedInstanceState != null)
		{
			this.albumnType = savedInstanceState.getInt("albumnType");
		}
	}
	
	@Override
	protected void onActivityResultWithoutAction(int requestCode,
			int resultCode,
			Intent data)
	{
		// Requests 12002 (album path) and 12001 (camera path) bring a new image, and both go to
		// startCoverCrop; 12006 is the crop result and 12007 the role choice. Results other than
		// RESULT_OK are ignored, except a cancelled crop.
		if(resultCode == Activity.RESULT_OK && requestCode == 12002)
		{
			//sdcard上选择封面
			String filePath = PhotoUtil.getAlbumImagePath(this, data);
			// A null path shows an error toast instead of cropping, and the current image stays.
			if(filePath == null)
			{
				this.showToast(R.string.error_sd_error);
			}
			else
			{
				this.startCoverCrop(filePath);
			}
		}
		else if(resultCode == Activity.RESULT_OK && requestCode == 12001)
		{
			//拍照添加图片
			String filePath = PhotoUtil.getCameraImagePath(this,data,this.photoName);
			if(filePath == null)
			{
				this.showToast(R.string.error_sd_error);
			}
			else
			{
				this.startCoverCrop(filePath);
			}
		}
		else if(resultCode == Activity.RESULT_OK && requestCode == 12006)
		{
			String path = data.getStringExtra("CROP_IMAGE_FILE_PATH");
			// A missing path shows an error and, like a cancelled crop, drops the temporary source
			// image.
			if(path == null)
			{
				this.showToast(R.string.error_sd_error);
				this.setCoverImage(null);
			}
			else
			{
				this.setCoverImage(path);
			}
			
		}
		else if(requestCode == 12006 && resultCode == Activity.RESULT_CANCELED)
		{
			// Leaving the crop screen without a crop drops the source image too, since it has no
			// cover.
			this.setCoverImage(null);
		}
		else if(resultCode == Activity.RESULT_OK && requestCode == 12007)
		{
			// The id arrives as a long and is narrowed to int; a missing extra gives 0, meaning no
			// role.
			this.roleId = (int) data.getLongExtra("roleId", 0);
			String roleName = data.getStringExtra("roleName");
			this.roleNameInput.setText(roleName);
		}
	}
	
	/**
	 * A path makes the cropped file the temp cover. With null, the source image is deleted if it is
	 * temporary and has no cover; a newly chosen image has none until its crop returns.
	 */
	protected void setCoverImage(String path)
	{
		if(path != null)
		{
			this.selectedCoverImage = new ImageFileInfo();
			this.selectedCoverImage.setFilePath(path);
			this.selectedCoverImage.setTempFile(true);
			this.refreshPreview();
		}
		else
		{
			if(this.selectedImage != null && this.selectedCoverImage == null)
			{
				if(this.selectedImage.isTempFile())
				{
					File target = new File(this.selectedImage.getFilePath());
					if(target.exists())
						target.delete();
					this.selectedImage = null;
					this.refreshPreview();
				}
			}
		}
	}
	
	/**
	 * Replaces the chosen image, and drops the old image's cover, before the crop screen opens.
	 * The result returns under request 12006.
	 */
	protected void startCoverCrop(String filePath)
	{
		this.selectedImage = new ImageFileInfo();
		this.selectedImage.setFilePath(filePath);
		this.selectedImage.setTempFile(true);
		this.selectedCoverImage = null;
		CropImageActivity.start(this,12006,"选取相册封面图",filePath);
	}
	
	protected void refreshPreview()
	{
		LoadCoverBitmapTask task = new LoadCoverBitmapTask(this);
		task.execute(new Void[0]);
	}
}
