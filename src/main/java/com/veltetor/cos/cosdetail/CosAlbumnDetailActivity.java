/*
 * Screen that shows one album's detail in a pull-to-refresh list, with like, favourite and comment
 * buttons in the navigation bar. It is opened with a link album id, which is kept across
 * recreation through the saved state, and it closes itself when that id is not positive. Creation
 * builds the views, the detail model and the adapter, registers the message listeners and starts a
 * pull refresh. The listeners write into the adapter's album and call refreshActionLabels to
 * redraw the buttons. Tasks for URL actions and deletion are held in fields so cancelRequests can
 * stop them; onDestroy and each new URL result call it.
 */
package com.veltetor.cos.cosdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.core.view.NavigationBar.ControlAlign;
import com.veltetor.adk.core.view.NavigationBar.ControlType;
import com.veltetor.adk.core.view.PullRefreshView;
import com.veltetor.adk.widget.richText.RichTextActionListener;
import com.veltetor.adk.widget.richText.TbRichTextView;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.pool.ObjectPool;
import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.widget.ListView.BdListView;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.listComments.AlbumnCommentsActivity;
import com.veltetor.cos.urlaction.UrlResultCallback;
import com.veltetor.cos.imageViewer.ImageViewerActivity;
import com.veltetor.cos.message.AlbumnDeletedResponseMessage;

import cos.data.pojo.Album;
import cos.data.pojo.ImageData;

import java.util.ArrayList;

public class CosAlbumnDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, RichTextActionListener, UrlResultCallback {
	private TextView commentButton;
	private TextView favButton;
	private TextView likeButton;
	private NavigationBar navigationBar = null;
	/**
	 * Each listener is built with this activity and a fixed command id, and takes effect only once
	 * registerListeners has run.
	 */
	private CustomMessageListener commentChangedListener = new CommentChangedListener(this, 2001203);
	private CustomMessageListener statusChangedListener = new AlbumnStatusChangedListener(this, 2001205);
	CustomMessageListener deletedListener = new AlbumnDeletedListener(this, 2001202);
	CustomMessageListener zanedListener = new AlbumnZanedListener(this, 2001201);
	CustomMessageListener staredListener = new AlbumnStaredListener(this, 2001204);
	AlbumnDetailAdapter adapter;
	PullRefreshView pullRefreshView;
	private ImageUploadTask actionTask;
	/**
	 * Set only in refreshActionLabels from the loaded album, so it stays 0 until then. Listeners
	 * that need a positive id ignore messages that arrive before the first load.
	 */
	int currentAlbumnId;
	AlbumnDetailModel detailLoader;
	private final HttpMessageListener refreshListener = new AlbumnDetailHandler(this, 1001258);
	BdListView listView;
	private ObjectPool<ImageView> imagePool;
	/**
	 * The id the screen was opened with; it is saved in onSaveInstanceState and compared by the
	 * deleted listener.
	 */
	int linkAlbumnId;
	DeleteAlbumnTask pendingRequest;
	private ObjectPool<TextView> richTextPool;
	/**
	 * Set by the like listener and never cleared in this class, so the like button keeps its liked
	 * text and empty tag for the rest of the activity.
	 */
	boolean zaned;

	public static void openAlbumn(Context context, int albumnId) {
		if (albumnId <= 0) {
			ScreenUtil.showToast(context, "找不到指定的相册：" + albumnId);
			return;
		}
		Intent intent = new Intent(context, CosAlbumnDetailActivity.class);
		intent.putExtra("linkAlbumnId", albumnId);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; ids of
		// 0 or below only toast above and start nothing.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("linkAlbumnId", linkAlbumnId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments(savedInstanceState);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelRequests();
	}

	private void loadArguments(Bundle savedInstanceState) {
		// Saved state takes precedence over the intent, so a recreated screen keeps its id. A
		// missing value reads as 0 and leads to closeActivity below.
		if (savedInstanceState != null) {
			linkAlbumnId = savedInstanceState.getInt("linkAlbumnId");
		} else if (getIntent() != null) {
			linkAlbumnId = getIntent().getIntExtra("linkAlbumnId", 0);
		}
		if (linkAlbumnId <= 0) {
			closeActivity();
		}
	}

	private void initViews() {
		setContentView(R.layout.cos_albumn_detail_view);
		navigationBar = (NavigationBar) findViewById(R.id.view_navigation_bar);
		navigationBar.addButton(ControlAlign.HORIZONTAL_LEFT, ControlType.BACK_BUTTON, new BackClickListener(this));
		likeButton = navigationBar.addTextButton(ControlAlign.HORIZONTAL_RIGHT, "赞", this);
		favButton = navigationBar.addTextButton(ControlAlign.HORIZONTAL_RIGHT, "收藏", this);
		commentButton = navigationBar.addTextButton(ControlAlign.HORIZONTAL_RIGHT, "评论", this);
		listView = (BdListView) findViewById(R.id.list);
		View bottomView = ViewInflater.getInstance().inflate(this, R.layout.cos_list_buttom_padding_view, null);
		// The footer is added before setAdapter, which older Android list views require.
		listView.addFooterView(bottomView);
		pullRefreshView = new PullRefreshView(this);
		listView.setPullRefresh(pullRefreshView);
		pullRefreshView.setOnRefreshListener(new PullRefreshListener(this));
		detailLoader = new AlbumnDetailModel(this);
		// The model gets the link id before the listeners are registered and the first pull
		// refresh starts.
		detailLoader.setAlbumnId(linkAlbumnId);
		adapter = new AlbumnDetailAdapter(this);
		listView.setAdapter(adapter);
		listView.setClickable(true);
		listView.setOnItemClickListener(this);
		registerListeners();
	}

	/**
	 * Rebuilds the three button texts and tags from the adapter's album and does nothing until an
	 * album is loaded. Counts are appended only when positive: liked with zanCount 3 gives "已赞 3",
	 * and unliked with 0 likes gives just "赞". The like URL uses albumId, while the two favourite
	 * URLs use album.id.
	 */
	protected void refreshActionLabels() {
		String label;
		if (adapter != null && adapter.getAlbumn() != null) {
			Album albumn = adapter.getAlbumn();
			currentAlbumnId = albumn.albumId;
			label = zaned ? "已赞" : "赞";
			if (albumn.zanCount > 0) {
				label = label + " " + albumn.zanCount;
			}
			likeButton.setText(label);
			if (zaned) {
				// Once liked, the tag becomes an empty string, so no like action URL is attached
				// to the button.
				likeButton.setTag("");
			} else {
				likeButton.setTag("action://zanCosAlbumn?aid=" + albumn.albumId + "&linkAid=" + linkAlbumnId + "&belongUid=" + albumn.user.uid);
			}
			label = albumn.stared ? "已收藏" : "收藏";
			if (albumn.starCount > 0) {
				label = label + " " + albumn.starCount;
			}
			favButton.setText(label);
			if (albumn.stared) {
				favButton.setTag("http://album.portal.example/api/albumnOpenSave.do?operation=unStarAlbumn&aid=" + albumn.id);
			} else {
				favButton.setTag("http://album.portal.example/api/albumnOpenSave.do?operation=starAlbumn&aid=" + albumn.id);
			}
			label = "评论";
			if (albumn.commentCount > 0) {
				label = label + " " + albumn.commentCount;
			}
			commentButton.setText(label);
		}
	}

	@Override
	protected void onChangeSkinType(int skinType) {
		super.onChangeSkinType(skinType);
		navigationBar.onChangeSkinType(skinType);
	}

	/**
	 * Registration happens before the pull refresh starts, so every listener is in place for
	 * whatever the first load produces.
	 */
	protected void registerListeners() {
		registerListener(refreshListener);
		registerListener(zanedListener);
		registerListener(deletedListener);
		registerListener(commentChangedListener);
		registerListener(staredListener);
		registerListener(statusChangedListener);
		listView.startPullRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with no item go to the base handling. Other rows open the image viewer on the
		// album's images with its permission flags, and toDataPosition turns the row into a data
		// index.
		if (adapter.getItem(position) == null) {
			super.onItemClick(parent, view, position, id);
		} else {
			ImageViewerActivity.start(this, linkAlbumnId, adapter.getAlbumn().images, adapter.getAlbumn().permissions.canUpload, adapter.getAlbumn().permissions.canSetCover, adapter.getAlbumn().permissions.canDelete, adapter.getAlbumn().coverImageId, adapter.toDataPosition(position));
		}
	}

	@Override
	public void onUrlResult(String url) {
		// Each non-null URL cancels both tasks before starting a new ImageUploadTask, so at most
		// one action task is held at a time; a null URL does nothing.
		if (url != null) {
			cancelRequests();
			this.actionTask = new ImageUploadTask(this, url);
			this.actionTask.execute(new Void[0]);
		}
	}

	@Override
	protected void onActivityResultWithoutAction(int requestCode, int resultCode, Intent data) {
		ArrayList deletedImgs;
		// For request 12005 with RESULT_OK, this returns early without calling super when no album
		// is loaded or nothing was deleted. Other requests, and results that deleted images, fall
		// through to super.
		if (requestCode == 12005 && resultCode == RESULT_OK) {
			int listPosition;
			int position = data.getIntExtra("index", -1);
			// A missing index reads as -1 and skips the scroll, and a negative row from
			// toListPosition is skipped as well.
			if (position >= 0) {
				listPosition = adapter.toListPosition(position);
				if (listPosition >= 0) {
					listView.setSelection(listPosition);
				}
			}
			deletedImgs = (ArrayList) data.getSerializableExtra("deleted_imgs");
			Album album = adapter.getAlbumn();
			if (album != null && deletedImgs != null && deletedImgs.size() != 0) {
				for (Long imageId : (ArrayList<Long>) deletedImgs) {
					listPosition = 0;
					// The break removes only the first image with a matching id, and unmatched ids
					// change nothing; for example, deleted ids 5 and 9 on images 3, 5 and 9 leave
					// just 3.
					while (listPosition < album.images.size()) {
						if (imageId.longValue() == album.images.get(listPosition).imageId) {
							album.images.remove(listPosition);
							break;
						} else {
							listPosition++;
						}
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				return;
			}
		}
		super.onActivityResultWithoutAction(requestCode, resultCode, data);
	}

	/**
	 * The album must already be loaded, since getAlbumn() is dereferenced unchecked; the scroll
	 * goes to the adapter's last row.
	 */
	protected void appendImage(ImageData image) {
		if (image != null) {
			adapter.getAlbumn().images.add(image);
			adapter.notifyDataSetChanged();
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	/**
	 * Dispatches a deleted-album message for linkAlbumnId through the message manager.
	 */
	protected void sendAlbumnDeleted() {
		MessageManager.getInstance().dispatchResponsedMessage(new AlbumnDeletedResponseMessage(linkAlbumnId));
	}

	@Override
	public void onViewClickWithoutAction(View view) {
		// This check sits outside the else-chain, so after opening the dialog the view still
		// reaches super unless it is the comment button.
		if ("action://deleteCosAlbumn".equals(view.getTag())) {
			showDeleteDialog();
		}
		if (commentButton == view) {
			// Comments open only after a load has set currentAlbumnId.
			if (currentAlbumnId > 0) {
				AlbumnCommentsActivity.start(this, String.valueOf(currentAlbumnId), 0);
			}
		} else {
			super.onViewClickWithoutAction(view);
		}
	}

	protected void showDeleteDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("确认");
		dialog.setMessage("确实要删除此相册吗？删除后无法恢复！");
		// Confirming hands off to DeleteAlbumnConfirmListener, while cancelling only dismisses the
		// dialog.
		dialog.setPositiveButton("确认删除", new DeleteAlbumnConfirmListener(this));
		dialog.setNegativeButton("取消", new DismissDialogListener(this));
		dialog.create().show();
	}

	@Override
	protected void onMarkActionChanged(String oldAction, String markText, String newMarkAction) {
		if (adapter != null && adapter.getAlbumn() != null) {
			boolean foundMark = false;
			Album albumn = adapter.getAlbumn();
			if (oldAction.equals(albumn.markAction)) {
				foundMark = true;
				albumn.markAction = newMarkAction;
				albumn.mark = markText;
			}
			if (foundMark) {
				adapter.bindDescription();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Both tasks are cancelled with interruption and their references dropped, so a later call
	 * finds nothing left to cancel.
	 */
	protected void cancelRequests() {
		if (this.actionTask != null) {
			this.actionTask.cancel(true);
			this.actionTask = null;
		}
		if (pendingRequest != null) {
			pendingRequest.cancel(true);
			pendingRequest = null;
		}
	}

	public BdListView getListView() {
		return listView;
	}

	@Override
	public int getPageType() {
		return 0;
	}

	@Override
	public ObjectPool<ImageView> getImageViewPool() {
		if (imagePool == null) {
			imagePool = new ObjectPool<>(new AlbumnImageViewPoolCallback(this), 8, 0);
		}
		return imagePool;
	}

	@Override
	public ObjectPool<TextView> getTextViewPool() {
		if (richTextPool == null) {
			richTextPool = TbRichTextView.createTextViewPool(this, 8);
		}
		return richTextPool;
	}

	@Override
	public void onLinkClick(Context context, String url) {
		performAction(listView, url);
	}

	@Override
	public void onLinkLongClick(Context context, String url) {
		performAction(listView, url);
	}
}
