/*
 * Feeds the at-me mention list by reading counts and rows straight from the loader's current paged
 * data, so nothing is copied into the adapter. Each row is a recycled or new MentionAtMeItemView
 * filled with one PostComment.
 */
package com.veltetor.cos.mention.atme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltetor.adk.core.BaseFragmentActivity;

import cos.data.pojo.PostComment;

public class MentionAtMeAdapter extends BaseAdapter {
	private MentionAtMeListModel model;

	private BaseFragmentActivity activity = null;

	public MentionAtMeAdapter(BaseFragmentActivity activity, MentionAtMeListModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public int getCount() {
		// Before the first response, either the data or its element list can be null, and both
		// cases count as zero rows.
		if (model.getData() != null && model.getData().getElements() != null) {
			return model.getData().getElements().size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the count give null instead of reaching into the list.
		if (position < getCount()) {
			return model.getData().getElements().get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = new MentionAtMeItemView(activity);
		}
		// A null item leaves the recycled or new view unfilled and hands it back as it is.
		PostComment comment = (PostComment) getItem(position);
		if (comment == null) {
			return view;
		}
		if (view instanceof MentionAtMeItemView) {
			((MentionAtMeItemView) view).setData(comment);
			// Only the last row hides its divider. The flag is set both ways because a recycled
			// view may carry the other state. With a count of 3, position 2 hides it, and
			// positions 0 and 1 show it.
			if (position == getCount() - 1) {
				((MentionAtMeItemView) view).setHideLine(true);
			} else {
				((MentionAtMeItemView) view).setHideLine(false);
			}
		}
		return view;
	}

}
