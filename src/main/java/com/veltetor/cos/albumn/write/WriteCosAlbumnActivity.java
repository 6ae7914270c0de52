/*
 * Builds the form for publishing an album: role, album title, keywords, credits, introduction, one
 * photo and a cover cropped from it. The form is kept as a JSON draft in the app's draft cache
 * under one fixed key. onCreate restores the draft after building the views, onSaveInstanceState
 * writes it, and onDestroy either saves or removes it depending on shouldClearDraft. A photo from
 * the camera or album result goes through setSelectedImage into CropImageActivity, and the crop
 * result sets or drops the cover in setCoverImage. submit checks the required fields and both
 * images before starting an UploadCosAlbumnTask.
 */
package com.veltetor.cos.albumn.write;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.veltetor.adk.core.view.NavigationBar.ControlAlign;
import com.veltetor.adk.core.view.NavigationBar.ControlType;
import com.veltetor.adk.img.ImageFileInfo;
import com.veltetor.adp.lib.cache.CacheAccess;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;
import com.veltetor.cos.init.AppPreferences;

import java.io.File;

import org.json.JSONObject;

public class WriteCosAlbumnActivity extends BaseActivity
{

	public EditText contentEdit = null;
	public EditText commentEdit = null;
    private NavigationBar navigationBar = null;
	public TextView submitButton = null;
	EditText roleNameEdit;
	EditText titleEdit;
	EditText keywordsEdit;
	EditText cnEdit;
	EditText zhuangNiangEdit;
	EditText sheXiangEdit;
	EditText houQiEdit;
	EditText houQinEdit;
	EditText introductionEdit;
	TextView chooseRoleView;
	ImageView coverImageView;
	ImageView imageView;
	ImageView takePhotoButton;
	ImageView pickAlbumButton;
	LinearLayout imageToolsContainer;
	LinearLayout selectedImagesContainer;
	String photoName;
	boolean shouldClearDraft;
	int roleId;
	ImageFileInfo selectedImage;
	ImageFileInfo selectedCoverImage;
	private InputMethodManager inputMethodManager;

	private UploadCosAlbumnTask submitTask;

	public static void start(Activity context)
	{
		Intent intent = new Intent(context, WriteCosAlbumnActivity.class);
		context.startActivity(intent);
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
		// Keeps the keyboard hidden when the window regains focus, and lets the window resize when
		// the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.readArguments(savedInstanceState);
		initViews();
		// Must follow initViews, because restoring writes into the edit fields that initViews
		// looks up.
		this.restoreDraft();
	}

	protected void saveDraft()
	{
		// The edit fields exist only after initViews, so this check skips saving when the layout
		// was never built.
		if(roleNameEdit != null)
		{
			CacheAccess<String> draftCache = AppPreferences.getInstance().getDraftCache();
			JSONObject draft = new JSONObject();
			String roleName = StringHelper.toStringOrDefault(this.roleNameEdit.getText(), "");
			String title = StringHelper.toStringOrDefault(this.titleEdit.getText(), "");
			String keywords = StringHelper.toStringOrDefault(this.keywordsEdit.getText(), "");
			String introduction = StringHelper.toStringOrDefault(this.introductionEdit.getText(), "");
			// Credit fields are trimmed before saving, while role name, title, keywords and
			// introduction keep their spaces.
			String cn = StringHelper.toStringOrDefault(this.cnEdit.getText(), "").trim();
			String zhuangNiang = StringHelper.toStringOrDefault(this.zhuangNiangEdit.getText(), "").trim();
			String sheXiang = StringHelper.toStringOrDefault(this.sheXiangEdit.getText(), "").trim();
			String houQi = StringHelper.toStringOrDefault(this.houQiEdit.getText(), "").trim();
			String houQin = StringHelper.toStringOrDefault(this.houQinEdit.getText(), "").trim();
			try
			{
				draft.put("roleName", roleName);
				draft.put("title", title);
				draft.put("keywords", keywords);
				draft.put("introduction", introduction);
				// photoName is stored because the camera result is resolved with it. With org.json
				// a null value removes the key, so restoring then yields null.
				draft.put("photoName", this.photoName);
				draft.put("roleId", this.roleId);
				draft.put("cn", cn);
				draft.put("zhuang_niang", zhuangNiang);
				draft.put("she_xiang", sheXiang);
				draft.put("hou_qi", houQi);
				draft.put("hou_qin", houQin);
				// Images are stored through toJson only when set; restoreDraft treats a missing
				// key as no image.
				if(this.selectedImage != null)
				{
					draft.put("selectedImage", this.selectedImage.toJson());
				}
				if(this.selectedCoverImage != null)
				{
					draft.put("selectedCoverImage", this.selectedCoverImage.toJson());
				}
				// The draft uses one fixed key, so each save replaces the previous draft.
				draftCache.put("cos_draft_0", draft.toString());
			}
			catch(Throwable e)
			{
				// Any failure, including in toJson or the cache write, is logged and not rethrown,
				// so onDestroy and onSaveInstanceState carry on.
				Logger.logException(e);
			}
		}
	}

	protected void clearDraft()
	{
		CacheAccess<String> draftCache = AppPreferences.getInstance().getDraftCache();
		draftCache.remove("cos_draft_0");
	}

	protected void restoreDraft()
	{
		CacheAccess<String> draftCache = AppPreferences.getInstance().getDraftCache();
		String draftText = draftCache.get("cos_draft_0");
		// When no draft is stored, the form stays as the layout defines it.
		if(draftText != null)
		{
			try
			{
				JSONObject draft = new JSONObject(draftText);
				this.roleNameEdit.setText(draft.optString("roleName", ""));
				this.titleEdit.setText(draft.optString("title", ""));
				this.keywordsEdit.setText(draft.optString("keywords", ""));
				this.introductionEdit.setText(draft.optString("introduction", ""));
				this.cnEdit.setText(draft.optString("cn", ""));
				this.zhuangNiangEdit.setText(draft.optString("zhuang_niang", ""));
				this.sheXiangEdit.setText(draft.optString("she_xiang", ""));
				this.houQiEdit.setText(draft.optString("hou_qi", ""));
				this.houQinEdit.setText(draft.optString("hou_qin", ""));

				// A missing photoName gives null and a missing roleId gives 0, which submit treats
				// as no role chosen.
				this.photoName = draft.optString("photoName", null);
				this.roleId = draft.optInt("roleId");
				JSONObject selectedImageJson = draft.optJSONObject("selectedImage");
				if(selectedImageJson != null)
				{
					this.selectedImage = new ImageFileInfo();
					this.selectedImage.parseJson(selectedImageJson);
				}
				JSONObject selectedCoverImageJson = draft.optJSONObject("selectedCoverImage");
				if(selectedCoverImageJson != null)
				{
					this.selectedCoverImage = new ImageFileInfo();
					this.selectedCoverImage.parseJson(selectedCoverImageJson);
				}

				// Thumbnails are reloaded only when at least one image came back from the draft.
				if(selectedCoverImageJson != null || selectedImageJson != null)
				{
					this.refreshImages();
				}
			}
			catch(Throwable e)
			{
				// Malformed draft text is logged, and fields set before the failure keep their
				// restored values.
				Logger.logException(e);
			}
		}
	}

	protected void submit()
	{
		String roleName = StringHelper.toStringOrDefault(this.roleNameEdit.getText(), "").trim();
		String title = StringHelper.toStringOrDefault(this.titleEdit.getText(), "").trim();
		String keywords = StringHelper.toStringOrDefault(this.keywordsEdit.getText(), "").trim();
		String cn = StringHelper.toStringOrDefault(this.cnEdit.getText(), "").trim();
		String zhuangNiang = StringHelper.toStringOrDefault(this.zhuangNiangEdit.getText(), "").trim();
		String sheXiang = StringHelper.toStringOrDefault(this.sheXiangEdit.getText(), "").trim();
		String houQi = StringHelper.toStringOrDefault(this.houQiEdit.getText(), "").trim();
		String houQin = StringHelper.toStringOrDefault(this.houQinEdit.getText(), "").trim();
		String introduction = StringHelper.toStringOrDefault(this.introductionEdit.getText(), "").trim();
		// The role id as text: for example, 35 becomes "35".
		String roleIdText = new StringBuilder().append("").append(this.roleId).toString();

		// The checks run in this order and stop at the first failure: role, album title, player
		// name, then both images. A roleId of 0 or less means no role was chosen.
		if(this.roleId <= 0)
		{
			showToast("请先选择Cos角色名");
			return;
		}

		if(title.length() == 0)
		{
			showToast("相册名称必须填写！");
			titleEdit.requestFocus();
			return;
		}

		if(cn.length() == 0)
		{
			showToast("cos扮演者的贴吧ID必须填写！");
			cnEdit.requestFocus();
			return;
		}

		if(this.selectedImage == null || this.selectedCoverImage == null)
		{
			showToast("请先选择一张照片，并选取封面图～～");
			introductionEdit.requestFocus();
			// Focus moves to the introduction field, and then the soft keyboard is hidden.
			super.HidenSoftKeyPad(inputMethodManager, introductionEdit);
			return;
		}

		this.cancelSubmit();
		submitTask = new UploadCosAlbumnTask(this);
		// The role name text is sent as the task's title, and the album title field as albumnName.
		submitTask.title = roleName;
		submitTask.albumnName = title;
		submitTask.tags = keywords;
		submitTask.playerName = cn;
		submitTask.makeupName = zhuangNiang;
		submitTask.photographerName = sheXiang;
		submitTask.effectsName = houQi;
		submitTask.assistantName = houQin;
		submitTask.introduction = introduction;
		submitTask.roleId = roleIdText;
		submitTask.execute();
	}

	protected void cancelSubmit()
	{
		if(submitTask != null)
		{
			submitTask.cancel(true);
			submitTask = null;
		}
	}

	@Override
	protected void onDestroy()
	{
		this.cancelSubmit();

		// shouldClearDraft decides whether the draft is dropped or the current form is saved. This
		// runs after cancelSubmit and before super.onDestroy, while the views still hold their
		// text.
		if(this.shouldClearDraft)
		{
			this.clearDraft();
		}
		else
		{
			this.saveDraft();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if((keyCode == KeyEvent.KEYCODE_BACK))
		{
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews()
	{
		this.setContentView(R.layout.cos_write_albumn_activity);

		navigationBar = (NavigationBar) this.findViewById(R.id.view_navigation_bar);
		navigationBar.addButton(ControlAlign.HORIZONTAL_LEFT, ControlType.BACK_BUTTON, new CosAlbumnCloseListener(this));
		submitButton = navigationBar.addTextButton(ControlAlign.HORIZONTAL_RIGHT, "提交");
		submitButton.setOnClickListener(new CosAlbumnSubmitListener(this));

		roleNameEdit = (EditText) this.findViewById(R.id.text_role_name);
		titleEdit = (EditText) this.findViewById(R.id.text_title);
		keywordsEdit = (EditText) this.findViewById(R.id.text_keywords);
		cnEdit = (EditText) this.findViewById(R.id.text_cn);
		zhuangNiangEdit = (EditText) this.findViewById(R.id.text_zhuang_niang);
		sheXiangEdit = (EditText) this.findViewById(R.id.text_she_xiang);
		houQiEdit = (EditText) this.findViewById(R.id.text_hou_qi);
		houQinEdit = (EditText) this.findViewById(R.id.text_hou_qin);
		introductionEdit = (EditText) this.findViewById(R.id.text_introduction);
		chooseRoleView = (TextView) this.findViewById(R.id.action_choose_role);
		coverImageView = (ImageView) this.findViewById(R.id.img_selected_cover_img);
		imageView = (ImageView) this.findViewById(R.id.img_selected_img);
		imageToolsContainer = (LinearLayout) this.findViewById(R.id.post_images_tools_container);
		selectedImagesContainer = (LinearLayout) this.findViewById(R.id.post_selected_images_container);
		takePhotoButton = (ImageView) this.findViewById(R.id.tool_action_take_photo);
		pickAlbumButton = (ImageView) this.findViewById(R.id.tool_action_pickup_albumn);

		takePhotoButton.setOnClickListener(new CosTakePhotoListener(this));
		pickAlbumButton.setOnClickListener(new CosPickAlbumnListener(this));
		chooseRoleView.setOnClickListener(new ChooseRoleListener(this));
	}

	@Override
	protected void onPause()
	{
		HidenSoftKeyPad(inputMethodManager, contentEdit);
		HidenSoftKeyPad(inputMethodManager, commentEdit);
		super.onPause();
	}

	@Override
	public void showLoadingDialog(String text, DialogInterface.OnCancelListener cancelListener)
	{
		super.showLoadingDialog(text, cancelListener);
		mWaitingDialog.setCanceledOnTouchOutside(false);
	}

	private void readArguments(Bundle savedInstanceState)
	{
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Written here too, as the process may end while another app (the camera) is open.
		this.saveDraft();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResultWithoutAction(int requestCode, int resultCode, Intent intent)
	{
		// Only OK and CANCELED results are handled; any other result code is ignored.
		if(resultCode == BaseActivity.RESULT_OK)
		{
			if(requestCode == 12002)
			{
				// picked from the album
				String path = PhotoUtil.getAlbumImagePath(this, intent);
				if(path == null)
				{
					showToast(R.string.error_sd_error);
				}
				else
				{
					setSelectedImage(path);
				}
			}
			else if(requestCode == 12001)
			{
				// taken with the camera
				String path = PhotoUtil.getCameraImagePath(this, intent, this.photoName);
				if(path == null)
				{
					showToast(R.string.error_sd_error);
				}
				else
				{
					setSelectedImage(path);
				}
			}
			else if(requestCode == 12006)
			{
				// cover cropped
				String path = intent.getStringExtra("CROP_IMAGE_FILE_PATH");
				// The cropped file's path arrives in the CROP_IMAGE_FILE_PATH extra. 12006 is the
				// request code that setSelectedImage launches the crop with.
				if(path == null)
				{
					showToast(R.string.error_sd_error);

					// A crop that returns no path is handled like a cancelled one, which drops the
					// pending photo.
					setCoverImage(null);
				}
				else
				{
					setCoverImage(path);
				}
			}
			else if(requestCode == 12007)
			{
				// role chosen
				this.roleId = (int) intent.getLongExtra("roleId", 0);
				String roleName = intent.getStringExtra("roleName");
				this.roleNameEdit.setText(roleName);
			}
		}
		else if(resultCode == BaseActivity.RESULT_CANCELED)
		{
			// A cancelled crop, such as the back key in CropImageActivity, clears the pending
			// photo through setCoverImage(null).
			if(requestCode == 12006)
			{
				setCoverImage(null);
			}
		}
	}

	protected void setCoverImage(String path)
	{
		// A non-null path sets a new temporary cover. Null undoes the pending pick, but only while
		// a photo is selected, no cover is set and the photo is marked temporary, which is the
		// state setSelectedImage leaves before cropping.
		if(path != null)
		{
			this.selectedCoverImage = new ImageFileInfo();
			this.selectedCoverImage.setFilePath(path);
			this.selectedCoverImage.setTempFile(true);

			this.refreshImages();
		}
		else
		{
			// no cover: drop the temporary image picked for it
			if(this.selectedImage != null && this.selectedCoverImage == null && this.selectedImage.isTempFile())
			{
				// The file is deleted only if it exists; then the selection is cleared and the
				// thumbnails reload.
				File f = new File(this.selectedImage.getFilePath());
				if(f.exists())
				{
					f.delete();
				}
				this.selectedImage = null;
				this.refreshImages();
			}
		}
	}

	/**
	 * 设置选中的图片，准备crop并设置封面
	 * 
	 * @param selectedImagePath
	 */
	protected void setSelectedImage(String selectedImagePath)
	{
		// The selection is replaced before the crop starts, and the old image's cover goes with
		// it. Whether it stays depends on the crop result handled in setCoverImage.
		this.selectedImage = new ImageFileInfo();
		this.selectedImage.setFilePath(selectedImagePath);
		// Every picked photo, whether from the camera or the album, is marked temporary, so
		// setCoverImage may delete its file if no cover comes back.
		this.selectedImage.setTempFile(true);
		this.selectedCoverImage = null;

		// 12006 is the request code that onActivityResultWithoutAction matches the crop result on.
		CropImageActivity.start(this, 12006, "选取相册封面图", selectedImagePath);
	}

	protected void refreshImages()
	{
		// A new LoadImagesTask is built and started on every call.
		LoadImagesTask task = new LoadImagesTask(this);
		task.execute();
	}
}
