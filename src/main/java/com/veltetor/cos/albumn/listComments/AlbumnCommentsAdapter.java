/*
 * Adapts the album comment list for a ListView by reading the loader's current data on every call,
 * so changes to the loader's elements appear after notifyDataSetChanged. Rows are CommentItemView
 * instances, and recycled views are reused.
 */
package com.veltetor.cos.albumn.listComments;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cos.data.pojo.PostFloor;

public class AlbumnCommentsAdapter extends BaseAdapter {

	private Activity activity = null;
	private AlbumnCommentsLoader loader;

	public AlbumnCommentsAdapter(Activity activity, AlbumnCommentsLoader loader) {
		this.activity = activity;
		this.loader = loader;
	}

	@Override
	public int getCount() {
		// Zero when no page has been applied yet or when the element list is null.
		return loader.getData() != null && loader.getData().getElements() != null ? loader.getData().getElements().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the count return null instead of throwing an index error.
		return position < getCount() ? loader.getData().getElements().get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View res;
		if (convertView == null) {
			res = new CommentItemView(activity);
		} else {
			res = convertView;
		}
		PostFloor comment = (PostFloor) getItem(position);
		if (comment != null) {
			// Only CommentItemView rows are bound; a recycled view of another type is returned
			// unchanged.
			if (res instanceof CommentItemView) {
				((CommentItemView) res).setData(comment);
				// The last row hides its line. With 5 comments, position 4 gets true and positions
				// 0 to 3 get false, which also clears the flag on recycled rows.
				if (position == getCount() - 1) ((CommentItemView) res).setHideLine(true);
				else ((CommentItemView) res).setHideLine(false);
			}
		}
		return res;
	}
}
