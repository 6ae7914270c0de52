/*
 * Hosts the water-fall feed for one album type on top of CosListPageFragment. It builds a
 * WaterFallDataLoader and a WaterFallAdapter that reads that loader's data, and registers a
 * WaterFallResponseListener that feeds responses back into both. Navigation-bar buttons open the
 * practice area or the submission screen. Showing the page sends users who are not logged in to
 * login; otherwise it reloads an empty list.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.coreExtra.act.LoginActivity;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.write.WriteSingleAlbumnActivity;
import com.veltetor.cos.listPage.CosListPageFragment;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.WaterFallItemData;

public class SingleAlbumnFeedFragment extends CosListPageFragment<WaterFallItemData> implements AbsListView.OnScrollListener {

	
	WaterFallAdapter adapter;
	private NavigationBar navigationBar;
	int albumnType;
	
	
	/**
	 * Listens on command 1001277, the same command that WaterFallDataLoader puts on its requests.
	 */
	private final HttpMessageListener responseListener = new WaterFallResponseListener(this, 1001277);

	
	/**
	 * Saves the same two keys that onCreate reads, so a recreated fragment gets its type and title
	 * back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("albumnType", albumnType);
		outState.putString("title", title);
	}

	private String title ;
	

	/**
	 * Restored state takes precedence over fragment arguments. albumnType must be set before
	 * createLoader runs, because the loader keeps the value it is given. When neither bundle
	 * exists, a toast is shown and super.onCreate is skipped.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
		if (savedInstanceState == null) {
			showToast("参数错误");
		} else {
			albumnType = savedInstanceState.getInt("albumnType");
			title = savedInstanceState.getString("title");
			super.onCreate(savedInstanceState);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.cos_home_feed_view,
				null);
	}
	


	@Override
	protected ListPageLoader<WaterFallItemData> createLoader() {
		return new WaterFallDataLoader(this, albumnType);
	}


	@Override
	protected void bindViews() {
		
		navigationBar = (NavigationBar) getView()
				.findViewById(R.id.view_navigation_bar);
		navigationBar.setTitleText(title);
		navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT,
				"练习区",
				new PracticeAreaClickListener(this));
		navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT,
				"投稿",
				new WriteAlbumnClickListener(this));
		
		// INVISIBLE, unlike GONE, keeps the back button's width in the bar.
		navigationBar
		.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT,
				NavigationBar.ControlType.BACK_BUTTON)
		.setVisibility(View.INVISIBLE);
		

		
		// 左侧不可见的占位按钮

		
	navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT,
				"练习", null).setVisibility(View.INVISIBLE);

	}
	
	
	@Override
	protected void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request 12009 with RESULT_OK carries the chosen file's path in the fullFilePath extra.
		// That path is passed to the submission screen along with the album type.
		if (requestCode == 12009) {
			if (resultCode == Activity.RESULT_OK) {
				String fullFilePath = data
						.getStringExtra("fullFilePath");
				WriteSingleAlbumnActivity.start(this.getActivity(),
						albumnType, fullFilePath);
			}
		} else {
			super.handleActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void onChangeSkinType(int skinType) {
		super.onChangeSkinType(skinType);
		navigationBar.onChangeSkinType(skinType);
	}


	@Override
	protected void initData(Bundle savedInstanceState) {
	}
	

	@Override
	protected void setupListeners() {

		registerListener(responseListener);
		
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The cast holds because createLoader returns a WaterFallDataLoader. The adapter then reads
	 * rows straight from the loader's data.
	 */
	@Override
	protected ListAdapter createAdapter() {
		adapter = new WaterFallAdapter(
				parentActivity,
				(WaterFallDataLoader) loader);
		return adapter;
	}
	
	/**
	 * For example, the first display with zero rows and no request in flight triggers reload,
	 * while a list that already has rows is left alone.
	 */
	@Override
	public void onPageShown()
	{
		super.onPageShown();
		 if (!FanXingApplication.isLogin())
		 {
			 LoginActivity.start(getActivity());
			 getActivity().finish();
		 }
		 else if (adapter != null && adapter.getCount() == 0 && !loader.isLoading())
		 {
			 loader.reload();
		 }

	}
	

}
