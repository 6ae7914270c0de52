/*
 * Applies profile responses to a PersonInfoFragment. It always hides the pull-to-refresh header
 * first. It then either shows the error text, or binds the data and copies the returned uid and
 * display name into the fragment. When isExpired(86400) holds, a fresh list refresh starts in
 * either case.
 */
package com.veltetor.cos.personInfo;

import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.HttpResponsedMessage;

import cos.data.pojo.UserProfile;

class PersonInfoHttpListener extends HttpMessageListener {
	final PersonInfoFragment fragment;

	PersonInfoHttpListener(PersonInfoFragment fragment, int cmd) {
		super(cmd);
		this.fragment = fragment;
	}

	@Override
	public void onMessage(HttpResponsedMessage msg) {
		if (msg instanceof PersonInfoResponseMessage) {
			//先隐藏一下下拉刷新
			fragment.pageView.hideHeadRefresh();
			PersonInfoResponseMessage rMsg = (PersonInfoResponseMessage) msg;
			if (rMsg.hasError()) {
				fragment.showToast(rMsg.getErrorString());
			} else {
				UserProfile data = rMsg.getData();
				fragment.pageView.bindData(data);
				// 更新uid和displayName
				fragment.uid = data.user.uid + "";
				fragment.displayName = data.user.displayName;
			}
			if (rMsg.isExpired(86400)) {
				fragment.pageView.startListRefresh();
			}
		}
	}

}
