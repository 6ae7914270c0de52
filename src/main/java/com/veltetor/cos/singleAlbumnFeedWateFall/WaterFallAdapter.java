/*
 * Serves WaterFallDataLoader's current elements to a list, choosing one of three row classes by
 * each item's type and binding the item to that row.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltetor.adk.core.BaseFragmentActivity;

import cos.data.pojo.WaterFallItemData;

public class WaterFallAdapter extends BaseAdapter{
	 private BaseFragmentActivity activity = null;
	 private WaterFallDataLoader dataLoader;
	 
	 @Override
	 public Object getItem(int position)
	 {
		 return getItemAt(position);
	 }
	 
	 
	 public WaterFallAdapter(BaseFragmentActivity baseActivity, WaterFallDataLoader dataLoader)
	 {
		 this.activity = baseActivity;
		 this.dataLoader = dataLoader;
	 }
	 
	 
	 
	@Override
	public int getCount() {
		
		return dataLoader.getData() == null ? 0  : (dataLoader.getData().getElements() == null ? 0 : dataLoader.getData().getElements().size());
	}

	public WaterFallItemData getItemAt(int position)
	{
		return position < getCount() ? dataLoader.getData().getElements().get(position) : null;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Positions at or past the count give null and therefore type -1. That value equals
		// AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle that view.
		WaterFallItemData data = getItemAt(position);
		return data == null ? -1 : data.type;
	}
	
	@Override
	public int getViewTypeCount()
	{
		return 3;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WaterFallRowBase cell = null;
		
		// ListView passes back a convertView only from the same view type, so a recycled row
		// already has the right subclass. Types 0, 1 and 2 map to EvenThreeCellRow, RightLeadRow
		// and LeftLeadRow, and any other type gets an empty View.
		if (!(convertView instanceof WaterFallRowBase))
		{
			int type = getItemViewType(position);
			if (type == 0)
			{
				cell = new EvenThreeCellRow(activity);
			} 
			else if (type == 1)
			{
				cell = new RightLeadRow(activity);
			} 
			else if (type == 2)
			{
				cell = new LeftLeadRow(activity);
			}
			else
			{
				return new View(activity);
			}
		}
		else
		{
			cell = (WaterFallRowBase)convertView;
		}
		
		cell.setData(getItemAt(position));
		return cell;
	}
}
