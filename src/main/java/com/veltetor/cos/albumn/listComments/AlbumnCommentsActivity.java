/*
 * Shows the comments of one album and lets the user add a comment or reply to one. The album id
 * and type come from the launch extras or saved state and are passed to AlbumnCommentsLoader,
 * whose data the adapter reads directly. Server pages arrive through CommentsResponseListener, and
 * local add or delete events arrive through CommentChangedListener. Both edit the loader's list
 * and then notify the adapter. The add button and row taps go through replyTo to the comment
 * writer, and the activity also serves rich-text link clicks and view pools for rendering
 * comments.
 */
package com.veltetor.cos.albumn.listComments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.core.view.NavigationBar.ControlAlign;
import com.veltetor.adk.core.view.NavigationBar.ControlType;
import com.veltetor.adk.widget.richText.RichTextActionListener;
import com.veltetor.adk.widget.richText.TbRichTextView;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.lib.pool.ObjectPool;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.adp.widget.ListView.BdListView;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.write.WriteCommentActivity;
import com.veltetor.cos.listPage.CosListPageActivity;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.PostFloor;

public class AlbumnCommentsActivity extends CosListPageActivity<PostFloor> implements RichTextActionListener {

	/**
	 * Set in createAdapter; both message listeners call notifyDataSetChanged on it after changing
	 * the loader's list.
	 */
	AlbumnCommentsAdapter adapter;
	/**
	 * Album identity read in shouldLoadData and saved in onSaveInstanceState; the id is numeric
	 * text that the change listener and the title click parse as an int.
	 */
	String albumnId;
	int albumnType;

	/**
	 * Assigned in bindViews; the response listener later sets the album title on it.
	 */
	NavigationBar navigationBar = null;

	/**
	 * Receives comment add and delete events and edits the loaded list in place, with no new
	 * request.
	 */
	private CustomMessageListener commentChangedListener = new CommentChangedListener(this, 2001203);
	/**
	 * Uses the same command id that AlbumnCommentsLoader puts on its request, so the loader's
	 * replies reach this listener.
	 */
	private final HttpMessageListener commentsResponseListener = new CommentsResponseListener(this, 1001268);

	/**
	 * 打开专辑的评论列表
	 * 
	 * @param id
	 *        专辑的id
	 * */
	public static void start(Context context, String id, int type) {
		Intent intent = new Intent(context, AlbumnCommentsActivity.class);
		// The extras use the same keys that shouldLoadData reads back.
		intent.putExtra("aid", id);
		intent.putExtra("albumnType", type);
		// Starting an activity from a context that is not an Activity, such as the application
		// context, needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public ListView getListView() {
		return getBdListView();
	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.cos_normal_list_page_view);
	}

	@Override
	protected ListPageLoader<PostFloor> createLoader() {
		return new AlbumnCommentsLoader(this, albumnId, albumnType);
	}

	@Override
	protected void bindViews() {
		navigationBar = (NavigationBar) findViewById(R.id.view_navigation_bar);
		navigationBar.addButton(ControlAlign.HORIZONTAL_LEFT, ControlType.BACK_BUTTON, new CloseClickListener(this));
		navigationBar.addTextButton(ControlAlign.HORIZONTAL_RIGHT, "添加", new AddCommentClickListener(this));
	}

	protected void replyTo(PostFloor comment) {
		// Without an album id there is nothing to comment on, so no writer opens.
		if (StringHelper.isEmpty(albumnId)) return;
		StringBuilder hint = new StringBuilder();
		if (comment != null) {
			// A reply hint names the floor and the author: floor 3 by Ann gives "回复3楼： @Ann "
			// followed by a newline.
			hint.append("回复" + comment.floor + "楼：").append(" @").append(comment.user.displayName).append(' ');
			hint.append("\n");
		}
		// A null comment starts a new comment, with an empty post id and an empty hint.
		WriteCommentActivity.start(this, albumnId, albumnType, comment == null ? "" : comment.postId, hint.toString());
	}

	@Override
	protected boolean shouldLoadData(Bundle savedInstanceState) {
		// Without a bundle there is no album to show, so the activity closes and skips loading.
		if (savedInstanceState == null) {
			closeActivity();
			return false;
		}
		albumnId = savedInstanceState.getString("aid");
		albumnType = savedInstanceState.getInt("albumnType");
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving both values lets shouldLoadData restore the same album after the activity is
		// recreated.
		outState.putString("aid", albumnId);
		outState.putInt("albumnType", albumnType);
	}

	@Override
	protected void setupListeners() {
		// The listeners are registered before the refresh starts, so the reply to the first
		// request finds its handler.
		registerListener(commentsResponseListener);
		registerListener(commentChangedListener);
		listView.setOnItemClickListener(this);
		listView.startPullRefresh();
	}

	@Override
	protected ListAdapter createAdapter() {
		// The cast holds because createLoader returns an AlbumnCommentsLoader. The adapter keeps
		// that loader and reads its data on every call.
		adapter = new AlbumnCommentsAdapter(this, (AlbumnCommentsLoader) listLoader);
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem returns null for positions at or past the count, and taps on those rows are
		// ignored.
		PostFloor comment = (PostFloor) adapter.getItem(position);
		if (comment != null) {
			replyTo(comment);
		}
	}

	@Override
	protected void onChangeSkinType(int skinType) {
		super.onChangeSkinType(skinType);
		// The navigation bar is recoloured along with the rest of the page.
		navigationBar.onChangeSkinType(skinType);
	}

	@Override
	protected void onMarkActionChanged(String todayMark, String tomorrowMark, String weekMark) {
		if (listLoader == null || listLoader.getData() == null || listLoader.getData().getElements() == null) return;
	}

	public BdListView getBdListView() {
		return listView;
	}

	@Override
	public int getPageType() {
		return 0;
	}

	private ObjectPool<ImageView> imageViewPool;

	@Override
	public ObjectPool<ImageView> getImageViewPool() {
		// Created on the first request and reused after that; ImageViewPoolFactory makes and
		// resets its views.
		if (imageViewPool == null) imageViewPool = new ObjectPool<ImageView>(new ImageViewPoolFactory(this), 8, 0);
		return imageViewPool;
	}

	private ObjectPool<TextView> textViewPool;

	@Override
	public ObjectPool<TextView> getTextViewPool() {
		// Also created once, on the first request.
		if (textViewPool == null) textViewPool = TbRichTextView.createTextViewPool(this, 12);
		return textViewPool;
	}

	@Override
	public void onLinkLongClick(Context context, String text) {
		// Long presses and plain clicks on links both go to performAction, with the list view as
		// the target.
		performAction(listView, text);
	}

	@Override
	public void onLinkClick(Context context, String url) {
		performAction(listView, url);
	}

}
