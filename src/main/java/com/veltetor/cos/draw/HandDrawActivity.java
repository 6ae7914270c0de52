/*
 * Hosts the hand drawing screen. onCreate restores the file names from saved state or from the
 * launch extras, loads DrawSettings and replays its saved actions into DrawHistory, then builds
 * the view and gives its canvas the saved pen style. A background picture comes from the camera
 * (request 2) or a content chooser (request 1). Either result adds an ImageBackground action to
 * the history and asks the canvas to redraw, and onStop saves the settings.
 */
package com.veltetor.cos.draw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.util.PhotoUtil;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.cos.R;

import java.io.File;

public class HandDrawActivity extends BaseActivity {
	DrawSettings settings;
	HandDrawCanvas canvas;
	private HandDrawView view;
	String artFileName;
	private String cameraFileName;
	private NavigationBar navigationBar;

	/**
	 * The path is put under the same extra key that onSaveInstanceState uses, so restoreState
	 * reads it from either bundle.
	 */
	public static void start(Activity context,int requestCode,String path){
		Intent intent = new Intent(context,HandDrawActivity.class);
		intent.putExtra("finalArtFileName", path);
		context.startActivityForResult(intent,requestCode);
	}
	
	protected String createCameraFileName() {

		// The timestamp gives each capture its own file name, and the field keeps that name for
		// the camera result branch.
		cameraFileName = "hand_draw_camera" + System.currentTimeMillis() + ".jpg";
		return cameraFileName;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("finalArtFileName", artFileName);
		outState.putString("cameraFileName", cameraFileName);
	}

	protected void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			artFileName = savedInstanceState.getString("finalArtFileName");
			cameraFileName = savedInstanceState.getString("cameraFileName");

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh start the intent extras are read as if they were saved state; after a restart
		// the saved bundle is used, which also carries cameraFileName. A null bundle leaves both
		// fields unchanged.
		restoreState(savedInstanceState == null && getIntent() != null ? getIntent()
				.getExtras() : savedInstanceState);
		settings = DrawSettings.getInstance();
		settings.load(this);
		// Clearing first means the saved actions are not appended to entries the history already
		// held.
		DrawHistory.getInstance().clear();
		DrawHistory.getInstance().loadFromJson(this, settings.getSavedActions());
		// HandDrawView calls setContentView, so the navigation bar lookup below only finds its
		// view after this line.
		view = new HandDrawView(this);
		canvas = view.getCanvas();
		canvas.setPenStyle(settings.getFontColor(), settings.getFontSize());
		navigationBar = (NavigationBar) findViewById(R.id.view_navigation_bar);
		navigationBar.setTitleText("绘制图片");

		navigationBar.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON,
				new CloseClickListener(this));
		navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, "完成",
				new ShowSelectionClickListener(this));
	}

	protected void showSignDialog() {
		new AlertDialog.Builder(this)
				.setTitle("签名选择").setIcon(null).setCancelable(false).setMessage("是否在图片中自动添加ID署名？")
				.setPositiveButton("添加", new SaveWithWatermarkListener(this))
				.setNegativeButton("不添加", new SaveWithoutWatermarkListener(this)).create().show();
	}

	public void showProgressBar() {
		showLoadingDialog(null, null);
	}

	public void hideProgressBar() {
		closeLoadingDialog();
	}

	@Override
	protected void onChangeSkinType(int skinType) {
		super.onChangeSkinType(skinType);
		navigationBar.onChangeSkinType(skinType);
	}

	protected void refreshDrawing() {
		ColorBackground action = ColorBackground.createDefault(this);
		DrawHistory.getInstance().addAction(action);
		canvas.refreshCanvas();
	}

	@Override
	protected void onStop() {

		// Runs on every stop, so pen settings chosen in this session are written even when the
		// activity is not finished.
		DrawSettings.getInstance().save();
		super.onStop();
	}

	@Override
	protected void onActivityResultWithoutAction(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

			// The camera wrote to the file named in takePhoto through EXTRA_OUTPUT, so the result
			// is found by that stored name rather than in the returned intent.
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					File imageFile = DrawFileUtils.getFile(cameraFileName);
					if (imageFile.exists()) {
						ImageBackground action = new ImageBackground(imageFile);
						DrawHistory.getInstance().addAction(action);
						if (canvas != null) {
							canvas.refreshCanvas();
						}
					} else {
						showToast("文件不存在！");
					}
				}
				break;
			case 1:
	
				if (resultCode == Activity.RESULT_OK) {
					Uri artFileUri = data.getData();
					// content:// URIs are resolved to a file path through the media store
					String artFilePath = artFileUri != null ? artFileUri.toString().toLowerCase()
							.startsWith("content://") ? getPathFromUri(artFileUri) : artFileUri.getPath() : null;
					File finalArtFile = artFilePath != null ? new File(artFilePath) : null;
					// A null data URI, or a picture that could not be copied, leaves the background
					// unchanged and shows no message.
					if (finalArtFile != null) {
						if (finalArtFile.exists()) {
			
							ImageBackground action = new ImageBackground(finalArtFile);
							DrawHistory.getInstance().addAction(action);
							if (canvas != null) {
								canvas.refreshCanvas();
							}
						} else {
							showToast("文件不存在！");
						}

					}
				}
				break;
		}
	}

	public void showClearDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("确认要删除所有操作吗？无法恢复的噢～～");
		dialog.setCancelable(false);
		dialog.setTitle("清除确认");
		dialog.setPositiveButton("确认清空", new ResetListener(this));
		dialog.setNegativeButton("取消", null);
		dialog.create().show();
	}

	/**
	 * Empties the history and clears the drawing thread's bitmap; if the surface was destroyed,
	 * getThread builds a new thread here.
	 */
	final void resetDrawing() {

		DrawHistory.getInstance().clear();
	
		canvas.getThread().clearBitmap();
	

	}

	public void showBackgroundDialog() {
		// The dialog listener receives the index into this array, so reordering these labels
		// changes which choice maps to which index.
		String[] selection = new String[] { "拍照", "从相册选择", "绿色渐变" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("选择背景");
		dialog.setItems(selection, new OptionSelectListener(this));
		dialog.create().show();
	}

	public void pickFromAlbum() {

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");

		// Request code 1 routes the result to the picker branch of onActivityResultWithoutAction.
		startActivityForResult(Intent.createChooser(intent, "选择相册"), 1);

	}

	public void takePhoto() {

		File cameraFile = DrawFileUtils.createFile(createCameraFileName());
		// A null file stops here with a toast, and no camera is started.
		if (cameraFile != null) {
			Uri artFileUri = Uri.fromFile(cameraFile);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, artFileUri);
			// Request code 2 routes the result to the camera branch, which looks up
			// cameraFileName.
			startActivityForResult(intent, 2);
		} else {
			showToast("获取文件失败，请检查SD卡");
		}
	}

	/**
	 * Resolves a content URI to the media store DATA path. A provider without one (documents,
	 * cloud) has its picture copied into a file of the app's own; null when that fails too.
	 */
	protected String getPathFromUri(Uri uri) {

		Cursor cursor = managedQuery(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null,
				null);
		// A missing cursor or DATA column gives -1, and then the cursor is never read; an empty
		// result fails moveToFirst, which also leaves path null and runs the fallback.
		int columnIndex = cursor != null ? cursor.getColumnIndex(MediaStore.MediaColumns.DATA) : -1;

		String path = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
		if (path == null) {
			path = PhotoUtil.getAlbumImagePath(this, new Intent().setData(uri));
		}

		return path;
	}

}
