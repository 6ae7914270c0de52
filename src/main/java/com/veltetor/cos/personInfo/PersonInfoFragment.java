/*
 * Shows a user's profile page and lets the signed-in user change their own portrait.
 * onActivityCreated reads the uid and display name, decides whether the page belongs to the
 * current user, registers the HTTP listener (and the coin listener only for one's own page), and
 * builds the model and page view. The listener and helper classes write back into uid,
 * displayName, cameraPath and pageView. The portrait flow runs from the photo menu through the
 * camera or album, then the crop screen, then an upload task.
 */
package com.veltetor.cos.personInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.veltetor.adk.AppConfig;
import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.cache.ImageCache;
import com.veltetor.adk.core.BaseFragment;
import com.veltetor.adk.core.BaseFragmentActivity;
import com.veltetor.adk.core.dialog.ListMenuDialog;
import com.veltetor.adk.core.util.PhotoUtil;
import com.veltetor.adk.coreExtra.act.LoginActivity;
import com.veltetor.adk.coreExtra.messageCenter.MessageCenter;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.lib.convert.NumberConverter;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.write.CropImageActivity;
import com.veltetor.cos.imageViewer.ImageViewerActivity;

import cos.data.pojo.AlbumMenuItem;
import cos.data.pojo.ImageData;
import cos.data.pojo.UserProfile;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人信息页的fragment
 * 
 */
public class PersonInfoFragment extends BaseFragment {

	/**
	 * Static, so it is shared by every instance; when set, the next onResume reloads the profile
	 * and clears the flag.
	 */
	private static boolean needsRefresh = false;

	protected BaseFragmentActivity activity;
	protected boolean isMainTab;

	private final CustomMessageListener newsListener = new NewsNotifyListener(this, 2001124);

	private final HttpMessageListener httpListener = new PersonInfoHttpListener(this, 1001259);

	private boolean isSelf;
	String uid;
	String displayName;
	PersonInfoModel model;
	PersonInfoPage pageView;
	
	/**
	 * At most one upload runs at a time: uploadPortrait cancels the earlier one, and onDestroy
	 * cancels any that remains.
	 */
	private PortraitUploadTask loadTask;

	// 临时存储onActivityResult中调用相机返回的picpath
	String cameraPath;
	private String cropPath;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseFragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cos_person_info_view, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: loadArguments sets isSelf and model, registerListeners reads isSelf, and
		// initList uses model.
		loadArguments(savedInstanceState);

		registerListeners();
		shrinkPictureCache();
		initList();
	}

	@Override
	public void onPageShown() {
		super.onPageShown();
		// A signed-out user is sent to login and this screen is closed.
		if (!FanXingApplication.isLogin()) {
			LoginActivity.start(this.getActivity());
			this.getActivity().finish();
		}
	}

	protected void uploadPortrait(String destPath) {
		cancelRequest();
		loadTask = new PortraitUploadTask(this, destPath);
		loadTask.execute(new Void[0]);
	}

	protected void cancelRequest() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void onDestroy() {
		cancelRequest();
		super.onDestroy();
	}

	private void registerListeners() {
		registerListener(httpListener);
		if (isSelf) {
			registerListener(newsListener);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		shrinkPictureCache();
		if (needsRefresh) {
			model.loadPersonInfo();
			needsRefresh = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		pageView.refreshBackground();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void shrinkPictureCache() {
		// While the page is visible, the picture cache is set 1152000 below the configured disk
		// cache size; onStop sets it back to the full size.
		int diskSize = AppConfig.getDiskCacheSize() - 1152000;
		ImageCache.getInstance().setPictureCacheSize(diskSize);
	}

	@Override
	public void onStop() {
		ImageCache.getInstance().setPictureCacheSize(AppConfig.getDiskCacheSize());
		// 释放背景
		pageView.recycleBackground();
		super.onStop();
	}

	private void initList() {
		pageView = new PersonInfoPage(activity, this, isSelf, displayName);
		pageView.setRefreshListener(new PersonInfoScrollListener(this));
		// The user's own profile with no unread messages reads the cache first. Otherwise a refresh
		// is started, unless nobody is signed in.
		if (isSelf && MessageCenter.getInstance().getNewMessageCount() <= 0) {
			// 自己，并且没有消息小红点
			model.requestPersonInfo();
		} else if (FanXingApplication.isLogin()) {
			pageView.startListRefresh();
		}
		// The fragment itself handles item clicks; see onItemClick.
		pageView.getListView().setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		UserProfile data = pageView.getAdapter().getData();
		// Position 0 is the header row, so items are offset by one; for example, position 3 maps
		// to items[2]. Header clicks and clicks past the end go to the base handler.
		int index = position - 1;
		if (index >= 0 && data != null && data.items.size() > index) {
			String action = data.items.get(index).action;
			performAction(itemView,action);
		} else {
			super.onItemClick(parent, itemView, position, id);
		}
	}

	@Override
	public void onChangeSkinType(int mode) {
		super.onChangeSkinType(mode);
		pageView.setPageMode(mode);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones loadArguments reads, so a restored fragment picks up the same
		// user.
		outState.putString("uid", uid);
		outState.putString("displayName", displayName);
		outState.putBoolean("maintab_self", isMainTab);
		// The camera's file name, as the app may be ended while the camera is open.
		outState.putString("cameraPath", cameraPath);
	}

	private void loadArguments(Bundle savedInstanceState) {
		Bundle bundle;
		// Saved state takes precedence over the fragment arguments.
		if (savedInstanceState != null) {
			bundle = savedInstanceState;
		} else {
			bundle = this.getArguments();
		}
		if (bundle != null) {
			uid = bundle.getString("uid");
			displayName = bundle.getString("displayName");
			isMainTab = bundle.getBoolean("maintab_self", false);
			cameraPath = bundle.getString("cameraPath");
		}
		// 平Tab方式调用时
		if (isMainTab) {
			// The main tab always shows the signed-in user, replacing whatever uid and name were
			// passed in.
			uid = FanXingApplication.getCurrentUid();
			displayName = FanXingApplication.getCurrentUserName();
		}
		// The user is matched by uid when one is known and by display name otherwise. When nobody
		// is signed in, the page is never treated as one's own.
		if (FanXingApplication.isLogin()) {
			if (!StringHelper.isEmpty(uid)) {
				isSelf = FanXingApplication.getCurrentUid().equals(uid);
			} else {
				isSelf = FanXingApplication.getCurrentUserName().equals(displayName);
			}
		} else {
			isSelf = false;
		}
		model = new PersonInfoModel(this, uid, isSelf);
		// Without a uid, the model is given the display name to look the user up.
		if (StringHelper.isEmpty(uid)) {
			model.setUserName(displayName);
		}
	}

	@Override
	public void onViewClick(View v) {
		if (v.getId() == pageView.getBackButton().getId()) {
			// 退出
			getActivity().finish();
		} else if (v.getId() == pageView.getSettingButton().getId()) {
		} else if (v.getId() == pageView.getHeadImage().getId()) {
			// 点击头像
			UserProfile data = pageView.getAdapter().getData();
			// Before the profile loads, tapping the portrait does nothing. On one's own page it
			// opens the photo menu; otherwise it shows the large image.
			if (data != null) {
				if (isSelf) {
					showPhotoMenu();
				} else {
					viewImage();
				}
			}
		} else if (v.getId() == pageView.getAttentionButton().getId()) {
			// 点击关注，存储的action
			Object tag = pageView.getAttentionButton().getTag();
			// The attention button carries its action string as its tag; a tag of any other type
			// is ignored.
			if (tag instanceof String) {
				performAction(v, (String) tag);
			}
		}

	}

	public void showPhotoMenu() {
		// The order of these entries must match the positions handled in PhotoMenuListener: 0 for
		// the large image, 1 for the camera, 2 for the album.
		String[] items = new String[] { "查看大图", getString(R.string.take_photo), getString(R.string.album) };
		ListMenuDialog dialog = new ListMenuDialog(getActivity());
		dialog.setTitle(R.string.operation);
		dialog.setItems(items, new PhotoMenuListener(this));
		dialog.create();
		dialog.show();
	}

	@Override
	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Album and camera results both go on to the crop screen, and a null path shows an SD
			// error instead. The camera result is found through cameraPath, which may have been
			// restored from saved state.
			if (requestCode == PhotoUtil.REQUEST_ALBUM) {
				// 相册返回
				String filePath = PhotoUtil.getAlbumImagePath(activity, data);
				if (filePath == null) {
					showToast(R.string.error_sd_error);
				} else {
					startCrop(filePath);
				}
			} else if (requestCode == PhotoUtil.REQUEST_CAMERA) {
				// 拍照返回
				String filePath = PhotoUtil.getCameraImagePath(activity, data, cameraPath);
				if (filePath == null) {
					showToast(R.string.error_sd_error);
				} else {
					// 经过裁剪
					startCrop(filePath);
				}
			} else if (requestCode == 12006) {
				// 裁剪返回
				String newPath = data.getStringExtra("CROP_IMAGE_FILE_PATH");
				// 12006 is the request code that startCrop passes to the crop screen. A missing
				// result path shows the error toast and is then handled like a cancel.
				if (newPath == null) {
					showToast(R.string.error_sd_error);
					handleCropResult(null);
				} else {
					handleCropResult(newPath);
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// A cancelled crop still goes through handleCropResult, so the source file is cleaned
			// up.
			if (requestCode == 12006) {
				handleCropResult(null);
			}
		}
	}
	protected void handleCropResult(String pathName){
		boolean hasPath = false;
		if(pathName != null){
			hasPath = true;
		}
		// The file handed to the crop screen is deleted on every crop outcome. The upload runs
		// only when a cropped file path came back.
		if (cropPath != null) {
			File file = new File(cropPath);
			if (file.exists()) {
				file.delete();
			}
		}
		if (hasPath) {
			uploadPortrait(pathName);
		}
	}

	protected void startCrop(String srcPath) {
		// Remembered so that handleCropResult can delete this file once the crop screen returns.
		cropPath = srcPath;
		CropImageActivity.start(activity, 12006, "选取头像区域",srcPath);
	}

	/**
	 * 查看大图
	 */
	final void viewImage() {
		UserProfile data = pageView.getAdapter().getData();
		// The check uses the portrait field, but the viewer opens bigPortraitUrl as its single
		// image.
		if (data != null && data.user != null && !StringHelper.isEmpty(data.user.portrait)) {
			ArrayList<ImageData> imageList = new ArrayList<ImageData>();
			ImageData image = new ImageData();
			image.imageUrl = data.bigPortraitUrl;
			imageList.add(image);
			ImageViewerActivity.start(getActivity(), 0, imageList, false, false, false, 0, 0);
		}
	}

	/**
	 * 修改我的金币数
	 * 
	 * @param coins
	 */
	void updateCoinCount(int coins) {
		UserProfile data = pageView.getAdapter().getData();
		// Changes the page only when it shows the current user, comparing the profile uid with the
		// signed-in uid parsed as a long (0 if it cannot be parsed). The first item of type 1 gets
		// the coin count as its tips, or an empty string for zero or less; for example, 25 shows
		// "25".
		if (data != null && data.items != null && data.user != null
				&& data.user.uid == NumberConverter.parseLong(FanXingApplication.getCurrentUid(), 0)) {
			// 数据有效，是自己，更新小括号里显示的内容
			for (AlbumMenuItem item : data.items) {
				if (item.type == 1) {
					item.tips = (coins > 0 ? String.valueOf(coins) : "");
					pageView.getAdapter().notifyDataSetChanged();
					return;
				}
			}
		}
	}
	
	@Override
	protected void onMarkActionChanged(String oldAction, String mark, String newAction) {
		// The profile is matched by its old mark action. On a match, the new action and mark are
		// stored and the page is rebound.
		if(pageView != null && pageView.getAdapter() != null && pageView.getAdapter().getData() != null){
			UserProfile data = pageView.getAdapter().getData();
			if(oldAction.equals(data.markAction)){
				// 操作为该用户
				data.markAction = newAction;
				data.mark = mark;
				pageView.bindData(data);
				Logger.debug("change mark for user:"+data.user.displayName+", to:"+data.mark);
			}
		}
	}
}
