/*
 * Feeds the followed-users list to a ListView by reading elements directly from the shared
 * FollowsListModel on every call. It keeps no copy, so rows always match what the loader last
 * applied. Each row is a PortraitListItemView filled from one RecommendItem.
 */
package com.veltetor.cos.usr.myFollows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltetor.cos.a.PortraitListItemView;

import cos.data.pojo.RecommendItem;

public class FollowsAdapter extends BaseAdapter {
	private Activity activity = null;
	private FollowsListModel listModel;
	
	public FollowsAdapter(Activity act, FollowsListModel listModel){
		this.activity = act;
		this.listModel = listModel;
	}
	
	@Override
	public int getCount() {
		// No page yet, or a page without elements, gives a count of zero.
		if ((this.listModel.getData() == null) || (this.listModel.getData().getElements() == null))
		{
		    return 0;
		}
		
		return this.listModel.getData().getElements().size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null, which getView and the activity's click handler
		// both skip.
		if (position < getCount())
		{
		    return this.listModel.getData().getElements().get(position);
		}
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if (v == null) {
			v = new PortraitListItemView(this.activity);
		}
		
		RecommendItem data = (RecommendItem) getItem(position);
		if (data != null && v instanceof PortraitListItemView){
			((PortraitListItemView)v).setData(data);
			// Views are recycled, so the line is set both ways: only row 0 hides it, and a view
			// reused from row 0 gets it back.
			if (position == 0){
				((PortraitListItemView)v).setHideLine(true);
			}
			else{
				((PortraitListItemView)v).setHideLine(false);
			}
		}
		
		return v;
	}
}
