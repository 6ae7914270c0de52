/*
 * Adapts the page provider's current list of album covers to list rows. It reads the provider's
 * data on each call instead of holding its own copy, so changes other code makes to that list
 * appear after notifyDataSetChanged. Each row is a CosImageItemView with user info hidden.
 */
package com.veltetor.cos.usr.staredAlbumns;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltetor.cos.a.CosImageItemView;

import cos.data.pojo.AlbumCover;

public class MyStaredCosAlbumnsAdapter extends BaseAdapter {

    private Activity activity = null;
    private MyStaredCosAlbumnsPageProvider pageProvider;

    public MyStaredCosAlbumnsAdapter(Activity act, MyStaredCosAlbumnsPageProvider pageProvider) {
        this.pageProvider = pageProvider;
        activity = act;
    }

    @Override
    public int getCount() {
        // No page loaded yet counts as an empty list rather than an error.
        if (pageProvider.getData() == null || pageProvider.getData().getElements() == null) {
            return 0;
        }
        return pageProvider.getData().getElements().size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null, which getView and onItemClick both check for.
        return (position < this.getCount()) ? pageProvider.getData().getElements().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; only a new view needs user info hidden.
        if (convertView == null) {
            CosImageItemView v = new CosImageItemView(activity);
            v.setHideUserInfo(true);
            convertView = v;
        }
        AlbumCover cover = (AlbumCover) getItem(position);
        if (cover != null && convertView instanceof CosImageItemView) {
            ((CosImageItemView) convertView).setData(cover);
        }

        return convertView;
    }

}
