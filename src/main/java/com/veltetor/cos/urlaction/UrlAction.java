/*
 * Contract for url handlers: matches tests a uri, createHandler makes a new handler for it, attach
 * binds the handler to an activity, and handle performs the action.
 */
package com.veltetor.cos.urlaction;

import android.content.Intent;
import android.view.View;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.BaseFragmentActivity;

public abstract interface UrlAction {

	/**
	 * @param aty
	 *        绑定到的activity
	 * */
	void attach(BaseActivity aty, BaseFragmentActivity fragAty);

	/**
	 * @param target
	 *        触发此url的控件
	 * @param uri
	 *        要处理的url
	 * */
	boolean handle(View target, String uri);

	/**
	 * 返回此处理器是否能够处理给定的url
	 * */
	boolean matches(String uri);

	/**
	 * 创建一个新的处理该uri的处理器
	 */
	UrlAction createHandler(String uri);

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

}
