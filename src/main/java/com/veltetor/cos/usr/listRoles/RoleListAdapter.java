/*
 * Adapts the data held by a RoleListPageModel to rows of TextListItemView. It reads the loader on
 * every call, so the rows always reflect whatever the loader currently holds.
 */
package com.veltetor.cos.usr.listRoles;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltetor.cos.a.TextListItemView;

import cos.data.pojo.RecommendItem;

public class RoleListAdapter extends BaseAdapter
{

	private Activity activity = null;

	private RoleListPageModel pageModel;

	public RoleListAdapter(Activity act, RoleListPageModel pageModel)
	{
		this.activity = act;
		this.pageModel = pageModel;
	}

	public int getCount()
	{
		// Zero when no page or no element list has been loaded.
		return (this.pageModel.getData() == null || this.pageModel.getData().getElements() == null) ? 0 : this.pageModel.getData().getElements().size();
	}

	public Object getItem(int position)
	{
		// Positions at or past getCount yield null, and callers test for that.
		return (position < this.getCount()) ? this.pageModel.getData().getElements().get(position) : null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = new TextListItemView(activity);
		}

		RecommendItem role = (RecommendItem) this.getItem(position);
		if (role != null)
		{
			if (convertView instanceof TextListItemView)
			{
				((TextListItemView) convertView).setData(role);
				// The first row hides its line; rows recycled from other positions must reset it
				// explicitly, or a recycled row would keep the wrong setting.
				if(position == 0)
					((TextListItemView) convertView).setHideLine(true);
				else
					((TextListItemView) convertView).setHideLine(false);
			}
		}

		return convertView;
	}
}
