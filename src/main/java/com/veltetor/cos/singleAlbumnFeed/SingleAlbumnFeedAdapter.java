/*
 * Feeds the album covers held by the loader to a list view, building each row as a
 * CosImageItemView. It keeps no copy: the count and items are read from the loader on each call,
 * so after the loader's list changes, only notifyDataSetChanged is needed.
 */
package com.veltetor.cos.singleAlbumnFeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltetor.adk.core.BaseFragmentActivity;
import com.veltetor.cos.a.CosImageItemView;

import cos.data.pojo.AlbumCover;

public class SingleAlbumnFeedAdapter extends BaseAdapter {

    private BaseFragmentActivity activity = null;
    private SingleAlbumnFeedLoader loader;

    public SingleAlbumnFeedAdapter(BaseFragmentActivity cosActivity,
            SingleAlbumnFeedLoader loader) {
        super();
        this.activity = cosActivity;
        this.loader = loader;
    }

    @Override
    public int getCount() {
        return loader.getData() != null && loader.getData().getElements() != null ? loader.getData()
                .getElements().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end; getCount already yields 0 when no page is
        // loaded.
        return position < getCount() ? loader.getData().getElements().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = new CosImageItemView(activity);

        AlbumCover album = (AlbumCover) getItem(position);
        // A recycled view of another type is returned unchanged, without data.
        if (album != null && view instanceof CosImageItemView) {
            ((CosImageItemView) view).setData(album);
        }

        return view;
    }
}
