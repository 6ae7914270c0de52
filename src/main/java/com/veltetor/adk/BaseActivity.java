/*
 * Gives every screen its own tag, a list of message listeners that are registered with the shared
 * MessageManager and all unregistered in onDestroy, one loading dialog at a time, and url handling
 * for views whose tag is a String. A click first tries performAction with that tag and falls back
 * to onViewClickWithoutAction only when no url action claims it. The claiming action is kept, so
 * the next onActivityResult goes to it first. Subclasses hook in through the empty methods for
 * relation changes, skin changes and unclaimed clicks or results.
 */
package com.veltetor.adk;

import java.util.ArrayList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.veltetor.adk.core.LayoutMode;
import com.veltetor.adk.core.util.SkinUtil;
import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.listener.MessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.adp.framework.message.Message;
import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.message.UserRelationChangedResponseMessage;
import com.veltetor.cos.urlaction.UrlAction;
import com.veltetor.cos.urlaction.UrlActionRegistry;

import cos.data.pojo.BaseResult;

/**
 * Base of the app's screens: toasts, the loading dialog, url actions on tagged views, and message
 * listeners that live as long as the screen.
 */
public class BaseActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ActionPerformer {

	/**
	 * At most one dialog exists at a time; the field is null whenever none is open, and
	 * closeLoadingDialog keeps that true.
	 */
	protected ProgressDialog mWaitingDialog;

	/**
	 * The url action that last claimed a url here. It stays after it has run so that its activity
	 * result can reach it, and the next claim replaces it.
	 */
	private UrlAction pendingAction;

	/**
	 * Given to listeners and messages that arrive without a tag, which ties them to this screen
	 * instance.
	 */
	private final BdUniqueId uniqueId = BdUniqueId.gen();

	/**
	 * Everything registerListener added, so onDestroy can unregister each one.
	 */
	private final ArrayList<MessageListener<?>> listeners = new ArrayList<MessageListener<?>>();

	private LayoutMode layoutMode;

	/**
	 * The skin type last passed to onChangeSkinType. It is -1 before the first onResume, so the
	 * first resume reports the current type unless SkinUtil also gives -1.
	 */
	private int skinType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relation changes on command 2001200 reach onMarkActionChanged only when the message is a
		// UserRelationChangedResponseMessage whose data and old action are both non-null.
		// Registering through registerListener ends the listener with this screen.
		registerListener(new CustomMessageListener(2001200) {

			@Override
			public void onMessage(CustomResponsedMessage<?> message) {
				if (message instanceof UserRelationChangedResponseMessage) {
					UserRelationChangedResponseMessage relation = (UserRelationChangedResponseMessage) message;
					if (relation.getData() != null && relation.getData().oldAction != null) {
						onMarkActionChanged(relation.getData().oldAction, relation.getData().mark,
								relation.getData().markAction);
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so a skin change made while this screen was in the background
		// is applied once, when the screen comes back.
		if (skinType != SkinUtil.getSkinType()) {
			skinType = SkinUtil.getSkinType();
			onChangeSkinType(skinType);
		}
	}

	@Override
	protected void onDestroy() {
		// Closing the dialog here means no dialog stays bound to a destroyed screen.
		closeLoadingDialog();
		for (MessageListener<?> listener : listeners) {
			MessageManager.getInstance().unregisterListener(listener);
		}
		listeners.clear();
		super.onDestroy();
	}

	public void registerListener(MessageListener<?> listener) {
		// A tag the caller already set is kept; only untagged listeners get this screen's id.
		if (listener.getTag() == null) {
			listener.setTag(uniqueId);
		}
		listeners.add(listener);
		MessageManager.getInstance().registerListener(listener);
	}

	public BdUniqueId getUniqueId() {
		return uniqueId;
	}

	public void sendMessage(Message<?> message) {
		if (message.getTag() == null) {
			message.setTag(uniqueId);
		}
		MessageManager.getInstance().sendMessage(message);
	}

	public void showToast(String text) {
		ScreenUtil.showToast(this, text);
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showServerToast(BaseResult result) {
		if (result != null && StringHelper.isNotEmpty(result.errorMsg)) {
			showToast(result.errorMsg);
		}
	}

	public void showLoadingDialog(String text, DialogInterface.OnCancelListener cancelListener) {
		// Any dialog already open is closed first, so repeated calls replace the dialog instead of
		// stacking a new one on top.
		closeLoadingDialog();
		mWaitingDialog = new ProgressDialog(this);
		mWaitingDialog.setMessage(text);
		// Without a cancel listener, the back key cannot cancel the dialog, so it stays until
		// closeLoadingDialog runs.
		mWaitingDialog.setCancelable(cancelListener != null);
		mWaitingDialog.setOnCancelListener(cancelListener);
		// A finishing screen still gets the dialog object but never shows it. mWaitingDialog still
		// points to it, so closeLoadingDialog still clears it.
		if (!isFinishing()) {
			mWaitingDialog.show();
		}
	}

	public void closeLoadingDialog() {
		if (mWaitingDialog != null) {
			if (mWaitingDialog.isShowing()) {
				mWaitingDialog.dismiss();
			}
			mWaitingDialog = null;
		}
	}

	public void closeActivity() {
		finish();
	}

	/**
	 * Hands the url to the first url action that claims it; returns whether one did.
	 */
	@Override
	public boolean performAction(View target, String url) {
		// When no action claims the url, nothing is attached and pendingAction keeps its old
		// value.
		UrlAction handler = UrlActionRegistry.getInstance().findHandler(url);
		if (handler == null) {
			return false;
		}
		// This screen goes in the first slot and the fragment-activity slot is left null.
		// pendingAction is set before handle runs, so it is already in place for any result the
		// action asks for.
		handler.attach(this, null);
		pendingAction = handler;
		handler.handle(target, url);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only a String tag is tried as a url. A view with any other tag, or with a url that no
		// action claims, goes to onViewClickWithoutAction.
		if (v.getTag() instanceof String && performAction(v, (String) v.getTag())) {
			return;
		}
		onViewClickWithoutAction(v);
	}

	/**
	 * Receives every click that no url action took. It is empty here, so subclasses override only
	 * what they need.
	 */
	public void onViewClickWithoutAction(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The last claiming action sees every result first, whichever request started it. Only a
		// result it returns false for reaches onActivityResultWithoutAction.
		if (pendingAction != null && pendingAction.onActivityResult(requestCode, resultCode, data)) {
			return;
		}
		onActivityResultWithoutAction(requestCode, resultCode, data);
	}

	protected void onActivityResultWithoutAction(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Does nothing when either argument is null.
	 */
	protected void HidenSoftKeyPad(InputMethodManager inputMethodManager, View view) {
		if (view != null && inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	protected void onMarkActionChanged(String oldAction, String mark, String newAction) {
	}

	protected void onChangeSkinType(int skinType) {
	}

	public LayoutMode getLayoutMode() {
		// Created on first use, then the same instance is returned to every caller for this
		// screen.
		if (layoutMode == null) {
			layoutMode = new LayoutMode();
		}
		return layoutMode;
	}

	public void releaseResouce() {
	}
}
