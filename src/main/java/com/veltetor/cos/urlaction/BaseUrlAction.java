/*
 * Base for URL actions that may be hosted by either a BaseActivity or a BaseFragmentActivity.
 * attach stores both references. Each helper forwards toasts, message sends and listener
 * registration to whichever host is set, preferring the BaseActivity. Until attach is called with
 * a non-null host, the helpers do nothing and getActivity returns null.
 */
package com.veltetor.cos.urlaction;

import android.app.Activity;
import android.content.Intent;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.BaseFragmentActivity;
import com.veltetor.adp.framework.listener.MessageListener;
import com.veltetor.adp.framework.message.Message;

import cos.data.pojo.BaseResult;

public abstract class BaseUrlAction implements UrlAction {
	
	/**
	 * When both hosts are set, this one takes precedence over fragmentActivity in every helper.
	 */
	BaseActivity activity;
	BaseFragmentActivity fragmentActivity;
	
	/**
	 * 获取所对应的主界面Activity,返回值可以是BaseActivity或者BaseFragmentActivity
	 */
	protected Activity getActivity(){
		Activity retActivity;
		if (activity != null) {
			retActivity = activity;
		}else{
			// This may be null if neither host was attached, and callers that build dialogs from
			// it need an attached host.
			retActivity = fragmentActivity;
		}
		return retActivity;
	}
	
	protected void showToast(String message){
		if (activity != null) {
			activity.showToast(message);
		}else if(fragmentActivity != null){
			fragmentActivity.showToast(message);
		}
	}
	
	protected void showServerToast(BaseResult result){
		if (activity != null) {
			activity.showServerToast(result);
		}else if(fragmentActivity != null){
			fragmentActivity.showServerToast(result);
		}
	}
	
	protected void showToastResId(int resId){
		if (activity != null) {
			activity.showToast(resId);
		}else if(fragmentActivity != null){
			fragmentActivity.showToast(resId);
		}
	}
	
	protected void sendMessage(Message<?> message){
		if (activity != null) {
			activity.sendMessage(message);
		}else if(fragmentActivity != null){
			fragmentActivity.sendMessage(message);
		}
	}
	
	/**
	 * Registration goes through the host; the callbacks in this package later unregister
	 * themselves through MessageManager.
	 */
	protected void registerListener(MessageListener<?> listener){
		if (activity != null) {
			activity.registerListener(listener);
		}else if(fragmentActivity != null){
			fragmentActivity.registerListener(listener);
		}
	}

	@Override
	public void attach(BaseActivity activity,
			BaseFragmentActivity fragmentActivity){
		this.activity = activity;
		this.fragmentActivity = fragmentActivity;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// By default an action ignores activity results; ImageAddUrlAction overrides this.
		return false;
	}

}
