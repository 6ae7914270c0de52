/*
 * Shows search results as a paged list whose first row is a search bar. onCreate reads albumnType,
 * keyword and maintab_self from the saved state, or from the arguments if there is none. The
 * loader made by createLoader and the adapter made by createAdapter share one SearchDataSource. A
 * search, started from the bar through onSearch or when the page is shown, sets the keyword on
 * that data source and starts a pull refresh. Responses reach SearchResponseListener, which fills
 * the loader and redraws the list.
 */
package com.veltetor.cos.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.coreExtra.act.LoginActivity;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;
import com.veltetor.cos.listPage.CosListPageFragment;
import com.veltetor.cos.listPage.ListPageLoader;
import com.veltetor.cos.a.OnSearchListener;

import cos.data.pojo.WaterFallItemData;

public class SearchFragment extends CosListPageFragment<WaterFallItemData> implements AbsListView.OnScrollListener, OnSearchListener
{
    private int albumnType;
    private String keyword;

    private NavigationBar navigationBar;
    SearchResultAdapter adapter;

    @Override
    protected ListPageLoader<WaterFallItemData> createLoader()
    {
        return createDataSource();
    }

    /**
     * Uses the same command number that SearchDataSource puts on its requests. It is registered in
     * setupListeners.
     */
    private final HttpMessageListener responseListener = new SearchResponseListener(this, 1001278);

    /**
     * These keys match the ones onCreate reads, so a recreated fragment gets back its type,
     * keyword and tab mode.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("albumnType", albumnType);
        outState.putBoolean("maintab_self", mainTabSelf);
        outState.putString("keyword", keyword);
    }

    protected boolean mainTabSelf;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Saved state takes priority, and the arguments are used only on a first creation.
        if(savedInstanceState == null)
        {
            savedInstanceState = getArguments();
        }
        // With neither bundle, the fields keep their defaults (type 0, null keyword, mainTabSelf
        // false) and a toast is shown.
        if(savedInstanceState == null)
        {
            super.onCreate(savedInstanceState);
            showToast("参数错误");
        }
        else
        {
            albumnType = savedInstanceState.getInt("albumnType");
            keyword = savedInstanceState.getString("keyword");
            mainTabSelf = savedInstanceState.getBoolean("maintab_self", false);
            super.onCreate(savedInstanceState);
            // Outside the main tab, the fragment runs as its own standalone screen.
            if(!mainTabSelf)
            {
                setStandalone(true);
            }
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater)
    {
        return layoutInflater.inflate(R.layout.cos_home_feed_view, null);
    }



    protected SearchDataSource createDataSource()
    {
        // The data source keeps the albumnType value at the moment of this call. A later change to
        // the field does not reach it.
        return new SearchDataSource(this, albumnType);
    }

    @Override
    protected void bindViews()
    {
        navigationBar = (NavigationBar)getView().findViewById(R.id.view_navigation_bar);
        // The title shows the keyword given at creation. onSearch does not change it.
        navigationBar.setTitleText(keyword);
        View backView = navigationBar.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        if(mainTabSelf)
        {
            // INVISIBLE hides the back button but keeps the space it takes in the bar.
            backView.setVisibility(View.INVISIBLE);
        }

        //占位
        View placeHolder = navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, "占位", null);
        // The right-hand button stays invisible but still takes up its space in the bar.
        placeHolder.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onChangeSkinType(int skinType)
    {
        super.onChangeSkinType(skinType);
        navigationBar.onChangeSkinType(skinType);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {

    }

    @Override
    protected void setupListeners()
    {
        registerListener(responseListener);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume()
    {

        super.onResume();

    }

    @Override
    protected ListAdapter createAdapter()
    {
        // The cast holds because createLoader returns a SearchDataSource.
        adapter = new SearchResultAdapter(this,(SearchDataSource)loader);
        return adapter;
    }

    @Override
    public void onPageShown()
    {
        super.onPageShown();
        // If the user is not logged in, the login screen opens and this activity finishes, so no
        // search runs.
        if(!FanXingApplication.isLogin())
        {
            LoginActivity.start(getActivity());
            getActivity().finish();
        }
        else if(adapter!=null&&adapter.getCount()<=1&&!loader.isLoading())
        {
            // A count of 1 or less means only the search bar row is present and there are no
            // results. A reload then starts, unless a load is already running.
            reloadSearch();
        }
    }



    @Override
    public void onSearch(String keyword)
    {
        // The new keyword is stored even if it is empty, but reloadSearch does nothing for an
        // empty one.
        this.keyword = keyword;
        reloadSearch();
    }

    protected void reloadSearch()
    {
        // A null or empty keyword is ignored, so the list keeps its last results.
        if(StringHelper.isNotEmpty(keyword))
        {
            ((SearchDataSource) loader).setKeyword(keyword);
            // The keyword is set on the data source first, so the request made for this refresh
            // carries it.
            listView.startPullRefresh();
        }
    }

}
