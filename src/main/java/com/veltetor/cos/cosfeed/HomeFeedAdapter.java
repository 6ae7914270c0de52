/*
 * List adapter over the home feed. Counts and items come from the data source's current element
 * list on each call, so calling notifyDataSetChanged after that list changes is enough. Rows are
 * CosImageItemView instances, reused when the list hands back a convert view.
 */
package com.veltetor.cos.cosfeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltetor.adk.core.BaseFragmentActivity;
import com.veltetor.cos.a.CosImageItemView;

import cos.data.pojo.AlbumCover;

public class HomeFeedAdapter extends BaseAdapter {
	private BaseFragmentActivity activity = null;
	private HomeFeedDataSource dataSource;

	public HomeFeedAdapter(BaseFragmentActivity activity,HomeFeedDataSource dataSource) {
		this.activity = activity;
		this.dataSource = dataSource;
	}

	@Override
	public int getCount() {
		if (dataSource.getData() == null || dataSource.getData().getElements() == null) {
			return 0;
		}
		return dataSource.getData().getElements().size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end give null, and both getView and the fragment's click handler skip
		// a null item.
		return position < this.getCount() ? dataSource.getData().getElements().get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = new CosImageItemView(activity);
		}

		AlbumCover album = (AlbumCover) getItem(position);
		if (album != null && v instanceof CosImageItemView) {
			((CosImageItemView) v).setData(album);
		}
		return v;
	}

}
