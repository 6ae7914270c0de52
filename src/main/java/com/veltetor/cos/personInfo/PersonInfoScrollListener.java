/*
 * Connects the list's pull-to-refresh gestures to the page. A refresh reloads the profile and
 * starts the spinning icon, a reset hides the icon, and pulling rotates it by the pull distance.
 * Each step is skipped when the head view is null.
 */
package com.veltetor.cos.personInfo;

import com.veltetor.adp.widget.ListView.ExpandListRefreshListener;

class PersonInfoScrollListener implements ExpandListRefreshListener {
	final PersonInfoFragment fragment;

	PersonInfoScrollListener(PersonInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.model.loadPersonInfo();
		if(fragment.pageView.getHeadView() != null){
			fragment.pageView.getHeadView().startRefreshAnimation();
		}
	}

	@Override
	public void onReset() {
		if(fragment.pageView.getHeadView() != null){
			fragment.pageView.getHeadView().hideRefresh();
		}
	}

	@Override
	public void onPull(float pullDistance) {
		if(fragment.pageView.getHeadView() != null){
			fragment.pageView.getHeadView().rotateRefreshIcon(pullDistance);
		}
	
	}

}
