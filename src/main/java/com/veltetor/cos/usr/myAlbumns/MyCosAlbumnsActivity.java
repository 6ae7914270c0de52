/*
 * Shows the paged album covers of one user and album type, and opens a detail screen when a cover
 * is tapped. start passes uid and albumnType as extras; shouldLoadData reads them into fields that
 * createLoader hands to an AlbumnListPageModel, and createAdapter wraps that loader.
 * setupListeners registers the response listener and the deletion listener, then starts the first
 * pull refresh. MyAlbumnsMessageListener fills the loader from responses, while
 * AlbumnDeletedListener and onMarkActionChanged edit the loaded elements in place and notify the
 * adapter.
 */
package com.veltetor.cos.usr.myAlbumns;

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
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.cos.R;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;
import com.veltetor.cos.listPage.CosListPageActivity;
import com.veltetor.cos.listPage.ListPageLoader;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;

import cos.data.pojo.AlbumCover;

import java.util.List;

public class MyCosAlbumnsActivity extends CosListPageActivity<AlbumCover>
{
	NavigationBar navigationBar = null;
	private String uid;
	private int albumnType;

	public static void start(Context context, String uid, int albumnType)
    {
        Intent intent = new Intent(context, MyCosAlbumnsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("albumnType", albumnType);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity))
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
	
	/**
	 * Receives album deletions and removes the matching covers from this list; it is registered in
	 * setupListeners.
	 */
	CustomMessageListener albumnDeletedListener = new AlbumnDeletedListener(MyCosAlbumnsActivity.this, 2001202);
	
	@Override
	protected void setupViews()
	{
		this.setContentView(R.layout.cos_normal_list_page_view);
	}
	
	@Override
	protected ListPageLoader<AlbumCover> createLoader()
	{
		return new AlbumnListPageModel(this, this.uid, this.albumnType);
	}
	
	@Override
	protected void bindViews()
	{
		this.navigationBar = (NavigationBar) this.findViewById(R.id.view_navigation_bar);
		this.navigationBar.addButton(ControlAlign.HORIZONTAL_LEFT, ControlType.BACK_BUTTON, new AlbumnBackClickListener(MyCosAlbumnsActivity.this));
	}

	@Override
	protected boolean shouldLoadData(Bundle data)
    {
        boolean ret = true;
        // With neither saved state nor launch extras the screen closes and loads nothing. uid and
        // albumnType are read from whichever bundle the base class passes.
        if(data == null)
        {
            ret = false;
            this.closeActivity();
        }
        else
        {
            this.uid = data.getString("uid");
            // A missing albumnType defaults to 0, and onItemClick opens such covers through
            // CosAlbumnDetailActivity.
            this.albumnType = data.getInt("albumnType", 0);
        }

        return ret;
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved under the keys that shouldLoadData reads.
		outState.putString("uid", this.uid);
		outState.putInt("albumnType", this.albumnType);
	}
	
	@Override
	protected void setupListeners()
	{
		this.registerListener(this.albumnsResponseListener);
		this.registerListener(this.albumnDeletedListener);
		this.listView.setOnItemClickListener(this);
		
		// The listeners are registered before the first refresh, so its response has a receiver.
		this.listView.startPullRefresh();
	}
	
	@Override
	protected ListAdapter createAdapter()
    {
		// The cast holds because createLoader always returns an AlbumnListPageModel.
		this.adapter = new AlbumnListAdapter(this, (AlbumnListPageModel) this.listLoader);
		return this.adapter;
    }
	
	AlbumnListAdapter adapter;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AlbumCover cover = (AlbumCover) this.adapter.getItem(position);
        if(cover != null)
        {
        	// A cover with a positive albumType opens the single-album screen with that type; zero
        	// or a negative value opens the general album detail instead.
        	if(cover.albumType > 0)
        	{
        		SingleAlbumnDetailActivity.launch(MyCosAlbumnsActivity.this, cover.linkAlbumId, cover.albumType);
        	}
        	else
        	{
        		CosAlbumnDetailActivity.openAlbumn(MyCosAlbumnsActivity.this, cover.linkAlbumId);
        	}
        }
	}
	
	private final HttpMessageListener albumnsResponseListener = new MyAlbumnsMessageListener(this, 1001260);
	
	/**
	 * 列表数据变动
	 */
	@Override
	protected void onMarkActionChanged(String markAction, String mark, String newMarkAction)
	{
		if(this.listLoader == null || this.listLoader.getData() == null || this.listLoader.getData().getElements() == null)
			return;
		
		List<AlbumCover> elements = this.listLoader.getData().getElements();
		boolean needUpdate = false;
		for(int i = 0; i < elements.size(); i++)
		{
			AlbumCover item = elements.get(i);
			// markAction must be non-null; every matching cover takes the new markAction and mark,
			// and the adapter is notified once if any cover matched.
			if(markAction.equals(item.markAction))
			{
				item.markAction = newMarkAction;
				item.mark = mark;
				needUpdate = true;
			}
		}
		
		if(needUpdate)
			this.adapter.notifyDataSetChanged();
	}

	@Override
	protected void onChangeSkinType(int mode)
	{
		super.onChangeSkinType(mode);
		
		this.navigationBar.onChangeSkinType(mode);
	}
}
