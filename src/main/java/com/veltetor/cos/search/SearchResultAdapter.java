/*
 * Turns the data source's paged items into list rows, with one search bar row added at position 0.
 * A data row at position p shows element p-1, and each item's type chooses its row layout. The
 * search bar view is built once and reused, and it sends searches to the fragment.
 */
package com.veltetor.cos.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltetor.cos.singleAlbumnFeedWateFall.EvenThreeCellRow;
import com.veltetor.cos.singleAlbumnFeedWateFall.LeftLeadRow;
import com.veltetor.cos.singleAlbumnFeedWateFall.RightLeadRow;
import com.veltetor.cos.singleAlbumnFeedWateFall.WaterFallRowBase;
import com.veltetor.cos.a.SearchBarView;

import cos.data.pojo.WaterFallItemData;

public class SearchResultAdapter extends BaseAdapter
{
    private SearchFragment fragment = null;

    private SearchDataSource dataSource;

    @Override
    public Object getItem(int position)
    {
        return getDataItem(position);
    }

    public SearchResultAdapter(SearchFragment fragment, SearchDataSource dataSource)
    {

        this.fragment = fragment;
        this.dataSource = dataSource;

    }

    @Override
    public int getCount()
    {
        // the first row is always the search bar
        return dataSource.getData() == null || dataSource.getData().getElements() == null ? 1 : dataSource.getData().getElements().size()+1;
    }

    @Override
    public int getViewTypeCount()
    {
        // Data rows use types 0, 1 and 2, and the search bar uses type 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position)
    {
        if(position == 0)
        {
         // Type 3 is used only for the search bar at position 0.
         return 3;
        }
        else
        {
            WaterFallItemData data = getDataItem(position);
            return data==null?-1:data.type;
        }
    }


    public WaterFallItemData getDataItem(int pos)
    {
        // Skips the search bar row, so list position 3 reads element 2.
        pos = pos - 1;
        return pos < getCount() ? dataSource.getData().getElements().get(pos) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    SearchBarView searchBar = null;
    /**
     * Built on first use and then cached, so the same search bar view, with any text it holds, is
     * returned every time.
     */
    protected View createSearchBar()
    {
        if(searchBar==null)
        {
            searchBar = new SearchBarView(fragment.getActivity());
            searchBar.setHint("输入作品关键字");
            // The fragment implements OnSearchListener, so a search made in the bar reaches its
            // onSearch.
            searchBar.setPerformSearchListener(fragment);
        }
        return searchBar;
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent)
    {

        if(getItemViewType(position)==3)
        {
            if(convertView == null)
            {
                // A recycled view of type 3 is already the search bar, so only an empty slot needs
                // one.
                convertView = createSearchBar();
            }
        }
        else
        {

            WaterFallRowBase view = null;
            // A view that is not a WaterFallRowBase is replaced by a new row built for this item's
            // type. A recycled row is reused and filled with the new item.
            if(!(convertView instanceof WaterFallRowBase))
            {
                int nItemType = getItemViewType(position);
                // Type 0 gets an EvenThreeCellRow, 1 a RightLeadRow and 2 a LeftLeadRow. Any other
                // type returns an empty View without data.
                if (nItemType == 0)
                    view = new EvenThreeCellRow(fragment.getActivity());
                else if (nItemType == 1)
                    view = new RightLeadRow(fragment.getActivity());
                else if (nItemType == 2)
                    view = new LeftLeadRow(fragment.getActivity());
                else
                    return new View(fragment.getActivity());
            }
            else
            {
                view = (WaterFallRowBase) convertView;
            }
            view.setData(getDataItem(position));

            convertView = view;
        }
        return convertView;

    }
}
