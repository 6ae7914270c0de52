/*
 * Hosts BaseFragments and gives the screen the same tag, listener, toast, dialog and url-action
 * services as BaseActivity. onAttachFragment and BaseFragment.onDetach keep a list of the attached
 * fragments. Results that no url action claims and that did not come from a fragment's request,
 * and skin changes found on resume, are passed to every fragment in that list.
 */
package com.veltetor.adk.core;

import java.util.ArrayList;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.veltetor.adk.ActionPerformer;
import com.veltetor.adk.core.util.SkinUtil;
import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.MessageListener;
import com.veltetor.adp.framework.message.Message;
import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.urlaction.UrlAction;
import com.veltetor.cos.urlaction.UrlActionRegistry;

import cos.data.pojo.BaseResult;

/**
 * Base of the screens that host BaseFragments. Activity results that no url action takes go to
 * the attached fragments.
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener,
		ActionPerformer {

	private ProgressDialog waitingDialog;

	private UrlAction pendingAction;

	private final BdUniqueId uniqueId = BdUniqueId.gen();

	private final ArrayList<MessageListener<?>> listeners = new ArrayList<MessageListener<?>>();

	/**
	 * The BaseFragments attached to this screen, in attach order; they receive results and skin
	 * changes.
	 */
	private final ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

	private LayoutMode layoutMode;

	private int skinType = -1;

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// The contains check stops a fragment attached twice from being called twice.
		if (fragment instanceof BaseFragment && !fragments.contains(fragment)) {
			fragments.add((BaseFragment) fragment);
		}
	}

	/**
	 * Package-private: BaseFragment.onDetach calls it.
	 */
	void onDetachFragment(BaseFragment fragment) {
		fragments.remove(fragment);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (skinType != SkinUtil.getSkinType()) {
			skinType = SkinUtil.getSkinType();
			onChangeSkinType(skinType);
		}
	}

	@Override
	protected void onDestroy() {
		closeLoadingDialog();
		for (MessageListener<?> listener : listeners) {
			MessageManager.getInstance().unregisterListener(listener);
		}
		listeners.clear();
		super.onDestroy();
	}

	public void registerListener(MessageListener<?> listener) {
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
		closeLoadingDialog();
		waitingDialog = new ProgressDialog(this);
		waitingDialog.setMessage(text);
		waitingDialog.setCancelable(cancelListener != null);
		waitingDialog.setOnCancelListener(cancelListener);
		if (!isFinishing()) {
			waitingDialog.show();
		}
	}

	public void closeLoadingDialog() {
		if (waitingDialog != null) {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			waitingDialog = null;
		}
	}

	/**
	 * Hands the url to the first url action that claims it; returns whether one did.
	 */
	@Override
	public boolean performAction(View target, String url) {
		UrlAction handler = UrlActionRegistry.getInstance().findHandler(url);
		if (handler == null) {
			return false;
		}
		// The reverse of BaseActivity: this screen goes in the fragment-activity slot.
		handler.attach(null, this);
		pendingAction = handler;
		handler.handle(target, url);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Unlike BaseActivity, there is no fallback when no action claims the url, so the click
		// has no further effect.
		if (v.getTag() instanceof String) {
			performAction(v, (String) v.getTag());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs only on the fragment branch below. A result the url action claims, or one
		// from this screen's own request, never passes through FragmentActivity.
		if (pendingAction != null && pendingAction.onActivityResult(requestCode, resultCode, data)) {
			return;
		}
		// A request made here with code 5 gives 5 & 0xffff0000 == 0 and is fanned out to the
		// fragments. A code such as 0x10005 has upper bits set and goes to super instead.
		if ((requestCode & 0xffff0000) != 0) {
			// started from a fragment: FragmentActivity hands it to that fragment
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		handleActivityResult(requestCode, resultCode, data);
	}

	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Iterates over a copy, so a fragment that detaches while handling the result does not
		// break the loop.
		for (BaseFragment fragment : new ArrayList<BaseFragment>(fragments)) {
			fragment.handleActivityResult(requestCode, resultCode, data);
		}
	}

	protected void onChangeSkinType(int skinType) {
		// onResume calls this when the skin type has changed, and each attached fragment receives
		// the new type.
		for (BaseFragment fragment : new ArrayList<BaseFragment>(fragments)) {
			fragment.onChangeSkinType(skinType);
		}
	}

	public LayoutMode getLayoutMode() {
		if (layoutMode == null) {
			layoutMode = new LayoutMode();
		}
		return layoutMode;
	}
}
