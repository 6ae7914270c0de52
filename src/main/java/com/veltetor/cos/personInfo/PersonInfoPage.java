/*
 * Assembles the person-info screen inside the fragment's existing view: a navigation bar with back
 * and settings buttons, and an expandable list whose header is a PersonInfoHeadView and whose rows
 * come from PersonInfoAdapter. The constructor needs fragment.getView() to be non-null. bindData
 * pushes a UserProfile to header and adapter; updateUserInfo later rewrites the adapter's profile
 * after a portrait change and rebinds the header. Pull-to-refresh, skin mode and background
 * recycling are forwarded to the list and header.
 */
package com.veltetor.cos.personInfo;

import android.view.View;
import android.widget.TextView;

import com.veltetor.adk.cache.ImageCache;
import com.veltetor.adk.core.BaseFragmentActivity;
import com.veltetor.adk.core.view.HeadImageView;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adp.base.BaseView;
import com.veltetor.adp.widget.ListView.BdExpandListView;
import com.veltetor.adp.widget.ListView.BdListView;
import com.veltetor.adp.widget.ListView.ExpandListRefreshListener;
import com.veltetor.cos.R;

import cos.data.pojo.UserProfile;

public class PersonInfoPage extends BaseView {

    private PersonInfoFragment fragment;

    private View rootView;

    private NavigationBar navigationBar;

    /**
     * True on the current user's own page: fixed title, hidden action button at start, visible
     * settings button.
     */
    private boolean isSelf;

    private String titleText;
    private TextView settingButton;
    private PersonInfoHeadView headView;
    private BdExpandListView listView;
    private PersonInfoAdapter adapter;
    private View backButton;

    public PersonInfoPage(BaseFragmentActivity activity, PersonInfoFragment fragment, boolean isSelf, String titleText) {
        super(activity);
        this.fragment = fragment;
        this.isSelf = isSelf;
        this.titleText = titleText;
        this.rootView = fragment.getView().findViewById(R.id.root);
        initNavigationBar();
        initList();
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBar) fragment.getView().findViewById(R.id.navigation_bar);
        // Another user's page starts with the passed title, which bindData later replaces with the
        // profile's display name.
        if (!isSelf) {
            navigationBar.setTitleText(titleText);
        } else {
            navigationBar.setTitleText("个人中心");
        }
        backButton = navigationBar.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT,
                NavigationBar.ControlType.BACK_BUTTON, fragment);
        settingButton = navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, "设置",
                new SettingClickListener(this));
        // When shown as a main tab the back button is made invisible, keeping its layout space.
        if(fragment.isMainTab){
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initList() {
        listView = (BdExpandListView) fragment.getView().findViewById(R.id.personcenter_list);
        headView = new PersonInfoHeadView(fragment, isSelf);
        // The same header root is registered both as a list header and as the list's expand view.
        listView.addHeaderView(headView.getRootView());
        listView.setExpandView(headView.getRootView());
        adapter = new PersonInfoAdapter(fragment, isSelf);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(fragment);
    }

    public void bindData(UserProfile userProfile) {
        if (userProfile != null) {
            if (!isSelf) {
                navigationBar.setTitleText(userProfile.user.displayName);
            }
            headView.bindPersonInfo(userProfile, false);
            adapter.setData(userProfile);
        }
    }

    public void refreshBackground() {
        headView.refreshBackground();
    }

    public void recycleBackground() {
        headView.recycleBackground();
    }

    public void startListRefresh() {
        listView.startPullRefresh();
    }

    public void hideHeadRefresh() {
        listView.completePullRefresh();
    }

    public void setRefreshListener(ExpandListRefreshListener l) {
        listView.setExpandListRefreshListener(l);
    }

    public void setPageMode(int mode) {
        // Mode 1 means night mode and any other value day; the skin is reapplied to the whole
        // root, then the bar, and settings visibility is reset from isSelf each time.
        fragment.getBaseFragmentActivity().getLayoutMode().setNightMode(mode == 1);
        fragment.getBaseFragmentActivity().getLayoutMode().applyMode(rootView);
        navigationBar.onChangeSkinType(mode);
        setSettingVisible(isSelf);
    }

    public PersonInfoHeadView getHeadView() {
        return headView;
    }

    public void updateUserInfo(String portraitUrl, String wholeImageUrl) {
        // Changes the profile held by the adapter; when the adapter has no profile the call does
        // nothing.
        UserProfile profile = getAdapter().getData();
        if (profile != null) {
            // Cached images are evicted under the old URLs, which are overwritten right after.
            ImageCache.getInstance().removePortrait(profile.user.portrait);
            ImageCache.getInstance().removePicture(profile.bigPortraitUrl);
            profile.bigPortraitUrl = wholeImageUrl;
            profile.user.portrait = portraitUrl;
            // Passing true makes the header load the portrait with image type 26 instead of 12.
            headView.bindPersonInfo(profile, true);
        }
    }

    public TextView getAttentionButton() {
        return headView.getAttentionButton();
    }

    public HeadImageView getHeadImage() {
        return headView.getHeadImage();
    }

    public void setSettingVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the button keeps its space in the bar.
        if (visible) settingButton.setVisibility(View.VISIBLE);
        else settingButton.setVisibility(View.INVISIBLE);
    }

    public TextView getSettingButton() {
        return settingButton;
    }

    public View getBackButton() {
        return backButton;
    }

    public PersonInfoAdapter getAdapter() {
        return adapter;
    }

    public BdListView getListView() {
        return listView;
    }
}
