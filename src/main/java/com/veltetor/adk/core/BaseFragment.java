/*
 * Gives each fragment its own tag and listener list, registered with MessageManager and all
 * unregistered in onDestroy, as BaseActivity does. Toasts, the loading dialog and url actions are
 * passed to the host, which must be a BaseFragmentActivity for those calls to work. Activity
 * results reach handleActivityResult either through onActivityResult from the support library or
 * through the host's own fan-out. onDetach removes the fragment from that fan-out.
 */
package com.veltetor.adk.core;

import java.util.ArrayList;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.listener.MessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.UserRelationChangedResponseMessage;

/**
 * Base of the app's fragments. The host (a tab or a standalone screen) calls onPageShown when the
 * page comes into view; a standalone page calls it itself on resume.
 */
public class BaseFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * Given to listeners that arrive without a tag.
	 */
	private final BdUniqueId uniqueId = BdUniqueId.gen();

	private final ArrayList<MessageListener<?>> listeners = new ArrayList<MessageListener<?>>();

	/**
	 * Set for a page with no host to show it; such a page reports onPageShown on every resume.
	 */
	private boolean standalone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pages that register their own listeners (needsMessageListener) get none here
		if (!needsMessageListener()) {
			// The same relation-change listener as BaseActivity's. needsMessageListener returns
			// false here, so every subclass that does not override it gets this listener.
			registerListener(new CustomMessageListener(2001200) {

				@Override
				public void onMessage(CustomResponsedMessage<?> message) {
					if (message instanceof UserRelationChangedResponseMessage) {
						UserRelationChangedResponseMessage relation = (UserRelationChangedResponseMessage) message;
						if (relation.getData() != null && relation.getData().oldAction != null) {
							onMarkActionChanged(relation.getData().oldAction,
									relation.getData().mark, relation.getData().markAction);
						}
					}
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (standalone) {
			onPageShown();
		}
	}

	@Override
	public void onDestroy() {
		// Runs before super.onDestroy, so no listener outlives the fragment.
		for (MessageListener<?> listener : listeners) {
			MessageManager.getInstance().unregisterListener(listener);
		}
		listeners.clear();
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		// Keeps the host's list from holding a detached fragment, so later results and skin
		// changes skip it.
		if (getActivity() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getActivity()).onDetachFragment(this);
		}
		super.onDetach();
	}

	protected boolean needsMessageListener() {
		return false;
	}

	protected void registerMessageListeners() {
	}

	protected void registerListener(MessageListener<?> listener) {
		if (listener.getTag() == null) {
			listener.setTag(uniqueId);
		}
		listeners.add(listener);
		MessageManager.getInstance().registerListener(listener);
	}

	public BdUniqueId getUniqueId() {
		return uniqueId;
	}

	/**
	 * An unchecked cast. A host of any other type throws ClassCastException here and in every
	 * method that goes through it.
	 */
	public BaseFragmentActivity getBaseFragmentActivity() {
		return (BaseFragmentActivity) getActivity();
	}

	public void setStandalone(boolean standalone) {
		this.standalone = standalone;
	}

	/**
	 * Whether an action claimed the url is not passed back to the caller.
	 */
	public void performAction(View target, String url) {
		getBaseFragmentActivity().performAction(target, url);
	}

	@Override
	public void onClick(View v) {
		onViewClick(v);
	}

	public void onViewClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void showToast(String text) {
		getBaseFragmentActivity().showToast(text);
	}

	public void showToast(int resId) {
		getBaseFragmentActivity().showToast(resId);
	}

	public void showLoadingDialog(String text, DialogInterface.OnCancelListener cancelListener) {
		getBaseFragmentActivity().showLoadingDialog(text, cancelListener);
	}

	public void closeLoadingDialog() {
		getBaseFragmentActivity().closeLoadingDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both routes end in handleActivityResult, so a subclass overrides that one method to
		// receive results either way.
		handleActivityResult(requestCode, resultCode, data);
	}

	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onPageShown() {
	}

	public void onChangeSkinType(int skinType) {
	}

	protected void onMarkActionChanged(String oldAction, String mark, String newAction) {
	}
}
