/*
 * Shows the feed of album covers for one album type as a paged, pull-to-refresh list, either on
 * its own screen or as a main tab. The album type, title and main-tab flag are read from saved
 * state or arguments in onCreate, before the base class's onCreate runs. The loader owns the page
 * data, and the adapter, both message listeners and onMarkActionChanged all read or change that
 * same element list. Each change ends with notifyDataSetChanged. A page loads from onPageShown
 * when the list is empty, and a login check there closes the screen for signed-out users.
 */
package com.veltetor.cos.singleAlbumnFeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.coreExtra.act.LoginActivity;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.write.WriteSingleAlbumnActivity;
import com.veltetor.cos.listPage.CosListPageFragment;
import com.veltetor.cos.listPage.ListPageLoader;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;

import cos.data.pojo.AlbumCover;

import java.util.List;

public class SingleAlbumnFeedFragment extends CosListPageFragment<AlbumCover> implements
        AbsListView.OnScrollListener {

    SingleAlbumnFeedAdapter adapter;

    int albumnType;

    protected boolean mainTabSelf;

    private NavigationBar navigationBar;

    private String title;

    CustomMessageListener albumnDeletedListener = new AlbumnDeletedListener(this, 2001202);

    /**
     * Its command matches the request built by SingleAlbumnFeedLoader, so the loader's page
     * responses arrive at this listener.
     */
    private final HttpMessageListener feedResponseListener = new FeedResponseListener(this,
            1001275);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("albumnType", albumnType);
        outState.putBoolean("maintab_self", mainTabSelf);
        outState.putString("title", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state takes precedence over arguments. This fragment saves the same keys that
        // SingleAlbumnFeedActivity puts into the arguments.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        // With neither bundle, the fragment keeps album type 0 and a null title and only reports
        // the problem in a toast.
        if (savedInstanceState == null) {
            super.onCreate(savedInstanceState);
            showToast("参数错误");
        } else {
            this.albumnType = savedInstanceState.getInt("albumnType");
            this.title = savedInstanceState.getString("title");
            this.mainTabSelf = savedInstanceState.getBoolean("maintab_self", false);
            super.onCreate(savedInstanceState);
            // Only main-tab use keeps the fragment non-standalone; a launch through
            // SingleAlbumnFeedActivity always passes false.
            if (!mainTabSelf) {
                setStandalone(true);
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.cos_home_feed_view, null);
    }

    @Override
    protected ListPageLoader<AlbumCover> createLoader() {
        return new SingleAlbumnFeedLoader(this, this.albumnType);
    }

    @Override
    protected void bindViews() {
        this.navigationBar = (NavigationBar) getView().findViewById(R.id.view_navigation_bar);
        this.navigationBar.setTitleText(title);
        navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, "涂鸦", new HandDrawClickListener(
                this));
        navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, "投稿", new WriteAlbumnClickListener(
                this));
        View v = navigationBar.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT,
                NavigationBar.ControlType.BACK_BUTTON);
        // INVISIBLE rather than GONE keeps the button's layout space.
        if (this.mainTabSelf) {
            v.setVisibility(View.INVISIBLE);
        }
        // This placeholder takes up space on the left but is never shown.
        navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, "占位", null).setVisibility(
                View.INVISIBLE);
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 12009: result of the hand draw page
        if (requestCode == 12009) {
            if (resultCode == Activity.RESULT_OK) {
                // The drawn file's path opens the writing page for the same album type.
                String fullFilePath = data.getStringExtra("fullFilePath");
                WriteSingleAlbumnActivity.start(this.getActivity(), this.albumnType, fullFilePath);
            }
        } else {
            super.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);

        this.navigationBar.onChangeSkinType(skinType);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void setupListeners() {
        registerListener(feedResponseListener);
        registerListener(albumnDeletedListener);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected ListAdapter createAdapter() {
        // The cast holds because createLoader builds a SingleAlbumnFeedLoader. The adapter field
        // must be set here, since both listeners and onMarkActionChanged call it.
        adapter = new SingleAlbumnFeedAdapter(parentActivity, (SingleAlbumnFeedLoader) loader);
        return adapter;
    }

    @Override
    public void onPageShown() {
        super.onPageShown();

        // A signed-out user is sent to login and this screen is closed, so nothing loads.
        if (!FanXingApplication.isLogin()) {
            LoginActivity.start(this.getActivity());
            this.getActivity().finish();
        } else {
            // Loads only when nothing is shown and no request is in flight. Returning to a filled
            // list keeps it, and repeated calls send no duplicate request.
            if (adapter != null && adapter.getCount() == 0 && !loader.isLoading()) {
                loader.reload();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the loaded items give null and are ignored.
        AlbumCover album = (AlbumCover) adapter.getItem(position);
        if (album != null) {
            SingleAlbumnDetailActivity.launch(this.parentActivity, album.linkAlbumId,
                    album.albumType);
        }
    }

    /**
     * Every item whose markAction equals oldAction takes the new action and mark. The list is
     * redrawn only if something matched. Nothing happens when no data is loaded. oldAction must
     * not be null.
     */
    @Override
    protected void onMarkActionChanged(String oldAction, String mark, String newAction) {
        boolean isDataChanged = false;

        List<AlbumCover> models;
        if (loader != null && loader.getData() != null && loader.getData().getElements() != null) {
            models = loader.getData().getElements();
        } else {
            return;
        }
        for (int i = 0; i < models.size(); ++i) {
            AlbumCover tmp = models.get(i);
            // Calling equals on oldAction means items with a null markAction simply do not match.
            if (oldAction.equals(tmp.markAction)) {
                tmp.markAction = newAction;
                tmp.mark = mark;
                isDataChanged = true;
            }
        }
        if (isDataChanged) {
            adapter.notifyDataSetChanged();
        }
    }
}
