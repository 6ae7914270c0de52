/*
 * Adapts the album covers held by an AlbumnListPageModel to rows of CosImageItemView, reading the
 * loader's data on each call.
 */
package com.veltetor.cos.usr.myAlbumns;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltetor.cos.a.CosImageItemView;

import cos.data.pojo.AlbumCover;

public class AlbumnListAdapter extends BaseAdapter
{

	private Activity activity = null;

	private AlbumnListPageModel pageModel;

	public AlbumnListAdapter(Activity act, AlbumnListPageModel pageModel)
	{
		this.activity = act;
		this.pageModel = pageModel;
	}

	public int getCount()
	{
		// Zero before any page is loaded.
		return (this.pageModel.getData() == null || this.pageModel.getData().getElements() == null) ? 0 : this.pageModel.getData().getElements().size();
	}

	public Object getItem(int position)
	{
		// Positions at or past getCount yield null, and getView then returns the view without new
		// data.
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
			// User info is hidden once, when the row view is created; recycled views keep that
			// setting.
			convertView = new CosImageItemView(activity);
			((CosImageItemView) convertView).setHideUserInfo(true);
		}

		AlbumCover cover = (AlbumCover) this.getItem(position);
		if (cover != null)
		{
			if (convertView instanceof CosImageItemView)
			{
				((CosImageItemView) convertView).setData(cover);
			}
		}

		return convertView;
	}

}
