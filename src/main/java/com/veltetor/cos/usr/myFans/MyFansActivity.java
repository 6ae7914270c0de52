/*
 * Screen listing one user's fans, built on the shared list-page activity. The user id comes from
 * the launch extras or saved state and is passed to FansListModel. FansAdapter reads that same
 * loader's data. Pull-refresh starts once the listeners are set, MyFansResponseHandler applies the
 * replies, and tapping a row opens that person's profile.
 */
package com.veltetor.cos.usr.myFans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.core.view.NavigationBar.ControlAlign;
import com.veltetor.adk.core.view.NavigationBar.ControlType;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.cos.R;
import com.veltetor.cos.listPage.CosListPageActivity;
import com.veltetor.cos.listPage.ListPageLoader;
import com.veltetor.cos.personInfo.PersonInfoActivity;

import cos.data.pojo.RecommendItem;

import java.util.List;

public class MyFansActivity extends CosListPageActivity<RecommendItem> {

	NavigationBar navigationBar = null;

	FansAdapter adapter;
	
	private String userId;
	
	private final HttpMessageListener responseListener = new MyFansResponseHandler(this, 1001263);
	
	/**
	 * A context that is not an Activity has no task to join, so Android requires
	 * FLAG_ACTIVITY_NEW_TASK to start the screen.
	 */
	public static void launch(Context context, String uid) {
		Intent intent = new Intent(context, MyFansActivity.class);
		intent.putExtra("uid", uid);
		// activity跳转
		if (!(context instanceof Activity)) {
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	@Override
	protected void setupViews()
	{
		setContentView(R.layout.cos_normal_list_page_view);
	}

	@Override
	protected ListPageLoader<RecommendItem> createLoader() {
		// Uses userId as set by shouldLoadData; before that runs, the field is still null.
		return new FansListModel(this, this.userId);
	}
	
	@Override
	protected void bindViews() {
		this.navigationBar = (NavigationBar) findViewById(R.id.view_navigation_bar);
		this.navigationBar.addButton(ControlAlign.HORIZONTAL_LEFT, ControlType.BACK_BUTTON, new BackClickListener(this));   
	}
	
	@Override
	protected boolean shouldLoadData(Bundle data)
    {
		// Without a bundle there is no uid, so the page closes and declines to load.
		if ((data == null))
		{
			this.closeActivity();
			return false;
		}
		
		this.userId = data.getString("uid");
		
        return true;
    }
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Stored under the same "uid" key that launch writes and shouldLoadData reads.
    	outState.putString("uid", this.userId);
    }
	
	@Override
	protected void setupListeners()
	{
		registerListener(this.responseListener);
		
		listView.setOnItemClickListener(this);
		listView.startPullRefresh();
	}
	
	@Override
	protected ListAdapter createAdapter()
	{
		// The cast holds because createLoader returns a FansListModel, so listLoader must already
		// be created here.
		adapter = new FansAdapter(this, (FansListModel)this.listLoader);
		return adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
		// A null item means the position has no loaded element, and the click is ignored.
		RecommendItem recommendItem = (RecommendItem) adapter.getItem(position);
		if (recommendItem != null){
			PersonInfoActivity.start(this, recommendItem.itemId, recommendItem.title);
		}
    }
	
	@Override
	protected void onChangeSkinType(int skinType){
		super.onChangeSkinType(skinType);
		this.navigationBar.onChangeSkinType(skinType);
	}
	
	@Override
	protected void onMarkActionChanged(String oldAction, String mark, String newAction)
	{
		if (this.listLoader == null || this.listLoader.getData() == null || this.listLoader.getData().getElements() == null)
		{
			return;
		}
		
		List<RecommendItem> dataList = this.listLoader.getData().getElements();
		
		boolean needRefresh = false;
		// Every item whose markAction equals oldAction takes newAction and mark. For example, if
		// two items match, both are updated and notifyDataSetChanged runs once. oldAction must not
		// be null.
		for (int i = 0; i < dataList.size(); i++)
		{
			RecommendItem recommendItem = dataList.get(i);
			if (oldAction.equals(recommendItem.markAction)){
				recommendItem.markAction = newAction;
				recommendItem.mark = mark;
				needRefresh = true;
			}
		}
		
		if (needRefresh)
		    adapter.notifyDataSetChanged();
	}
}
