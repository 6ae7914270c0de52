/*
 * Shows the albums a user has starred as a pull-to-refresh list, filling the hooks of the
 * CosListPageActivity template. The user id comes in through shouldLoadData and is kept in the
 * saved state. createLoader builds the page provider from it, so it depends on shouldLoadData
 * having run first. Two registered listeners keep the shared list in step: one applies each loaded
 * page and the other drops covers of deleted albums. onMarkActionChanged rewrites marks in place,
 * and each of these paths redraws the adapter only when it changed something.
 */
package com.veltetor.cos.usr.staredAlbumns;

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

public class MyStaredCosAlbumnsActivity extends CosListPageActivity<AlbumCover> {
    private String userId;
    MyStaredCosAlbumnsAdapter adapter;

    NavigationBar navigationBar = null;

    /**
     * From a non-Activity context such as a service, FLAG_ACTIVITY_NEW_TASK is needed because
     * there is no current task to join.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, MyStaredCosAlbumnsActivity.class);
        intent.putExtra("uid", uid);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.cos_normal_list_page_view);
    }

    @Override
    protected ListPageLoader<AlbumCover> createLoader() {
        // userId is whatever shouldLoadData stored; if it has not run yet, the provider gets null.
        return new MyStaredCosAlbumnsPageProvider(this, userId);
    }

    @Override
    protected void bindViews() {
        navigationBar = (NavigationBar) findViewById(R.id.view_navigation_bar);
        navigationBar.addButton(ControlAlign.HORIZONTAL_LEFT, ControlType.BACK_BUTTON, new BackButtonListener(this));
    }

    @Override
    protected boolean shouldLoadData(Bundle data) {
        // The user id comes from the saved state, or else from the launch extras. Without either
        // the page closes and loads nothing.
        if (data == null) {
            this.closeActivity();
            return false;
        } else {
            userId = data.getString("uid");
            return true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "uid" key that start() uses for the extra, so a recreated page
        // reloads the same user.
        outState.putString("uid", userId);
    }

    @Override
    protected void setupListeners() {
        // Registering before startPullRefresh means the listener is in place when the first page's
        // reply comes back.
        registerListener(responseListener);
        registerListener(deleteListener);
        listView.setOnItemClickListener(this);
        listView.startPullRefresh();
    }

    @Override
    protected ListAdapter createAdapter() {
        // The cast assumes listLoader came from createLoader above; the adapter reads that
        // provider's list directly, so page and adapter share one list.
        adapter = new MyStaredCosAlbumnsAdapter(this, (MyStaredCosAlbumnsPageProvider) listLoader);
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AlbumCover albumn = (AlbumCover) adapter.getItem(position);
        if (albumn != null) {
            // albumType 0 opens the full album detail by id; any other type opens the single-album
            // view, which is also given the type.
            if (albumn.albumType == 0) {
                CosAlbumnDetailActivity.openAlbumn(this, albumn.linkAlbumId);
            } else {
                SingleAlbumnDetailActivity.launch(this, albumn.linkAlbumId, albumn.albumType);
            }
        }
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        // navigationBar is only set in bindViews, so this relies on bindViews having run.
        navigationBar.onChangeSkinType(skinType);
    }

    /**
     * These field initialisers run at construction, before setupListeners registers them.
     */
    CustomMessageListener deleteListener = new AlbumnDeletedListener(this, 2001202);

    /**
     * 1001261 is also the command of the request built in the page provider, which is how this
     * listener gets its replies.
     */
    private final HttpMessageListener responseListener =
                  new StaredAlbumnsResponseListener(this, 1001261);

    @Override
    protected void onMarkActionChanged(String markAction, String mark, String newAction) {
        if (listLoader == null || listLoader.getData() == null || listLoader.getData().getElements() == null) {
            return;
        }
        List<AlbumCover> list = listLoader.getData().getElements();

        boolean isModified = false;
        for (int i = 0; i < list.size(); i++) {
            AlbumCover cover = list.get(i);
            // Every cover whose markAction equals the old one gets newAction and mark. The
            // markAction argument must be non-null, while covers with a null markAction are just
            // skipped.
            if (markAction.equals(cover.markAction)) {
                isModified = true;
                cover.markAction = newAction;
                cover.mark = mark;
            }
        }

        if (isModified) {
            adapter.notifyDataSetChanged();
        }
    }

}
