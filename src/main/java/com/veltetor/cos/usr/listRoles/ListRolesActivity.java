/*
 * Shows a searchable, paged list of roles and returns the tapped role to the caller through
 * setResult. start launches it for a result with an allowSelectNothing flag, and shouldLoadData
 * reads that flag and any saved keyword. createLoader seeds a RoleListPageModel with the keyword,
 * and createAdapter wraps the same loader in a RoleListAdapter. ListRolesMessageListener fills the
 * loader from responses and refreshes the adapter, and it reads the package-visible keyword and
 * allowSelectNothing fields directly. The search button calls reloadSearch, which swaps the
 * keyword and restarts a pull refresh.
 */
package com.veltetor.cos.usr.listRoles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.core.view.NavigationBar.ControlAlign;
import com.veltetor.adk.core.view.NavigationBar.ControlType;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;
import com.veltetor.cos.listPage.CosListPageActivity;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.RecommendItem;

import java.util.List;

public class ListRolesActivity extends CosListPageActivity<RecommendItem>
{
	NavigationBar navigationBar = null;
	String keyword;
	private TextView searchInput;
	private TextView searchButton;
	boolean allowSelectNothing;
	
	/**
	 * 列表数据变动
	 */
	@Override
	protected void onMarkActionChanged(String markAction, String mark, String newMarkAction)
	{
		// Returns quietly when no page has been loaded yet, so a mark change that arrives before
		// the first response is ignored.
		if(this.listLoader == null || this.listLoader.getData() == null || this.listLoader.getData().getElements() == null)
			return;
		
		List<RecommendItem> elements = this.listLoader.getData().getElements();
		boolean needUpdate = false;
		for(int i = 0; i < elements.size(); i++)
		{
			RecommendItem item = elements.get(i);
			// markAction must be non-null because equals is called on it; every element whose
			// markAction matches takes the new markAction and mark.
			if(markAction.equals(item.markAction))
			{
				item.markAction = newMarkAction;
				item.mark = mark;
				needUpdate = true;
			}
		}
		
		// The adapter is notified once, and only when at least one element matched.
		if(needUpdate)
			this.adapter.notifyDataSetChanged();
	}
	
	public static void start(Activity from, boolean allowSelectNothing, int requestCode)
    {
    	Intent intent = new Intent(from, ListRolesActivity.class);
    	// shouldLoadData reads this back under the same key; the result comes back to the caller's
    	// onActivityResult with requestCode.
    	intent.putExtra("allowSelectNothing", allowSelectNothing);
    	from.startActivityForResult(intent, requestCode);
    }
	
	@Override
	protected void setupViews()
	{
		this.setContentView(R.layout.cos_search_list_page_view);
	}
	
	@Override
	protected ListPageLoader<RecommendItem> createLoader()
	{
		// createRequest sends the loader's keyword as the kw parameter, so the loader starts with
		// the current search text.
		RoleListPageModel loader = new RoleListPageModel(this);
		loader.setKeyword(this.keyword);
		return loader;
	}
	
	@Override
	protected void bindViews()
	{
		this.navigationBar = (NavigationBar) this.findViewById(R.id.view_navigation_bar);
		this.navigationBar.addButton(ControlAlign.HORIZONTAL_LEFT, ControlType.BACK_BUTTON, new RoleBackClickListener(ListRolesActivity.this));
		this.navigationBar.addTextButton(ControlAlign.HORIZONTAL_RIGHT, "录入新角色", new CreateRoleClickListener(ListRolesActivity.this));
		this.searchInput = (TextView) this.findViewById(R.id.text_search_input);
		this.searchButton = (TextView) this.findViewById(R.id.action_search_now);
		this.searchButton.setOnClickListener(new RoleSearchClickListener(ListRolesActivity.this));
	}

	@Override
	protected boolean shouldLoadData(Bundle data)
	{
		if(data != null)
		{
			// A missing key yields a null keyword and false for allowSelectNothing.
			this.keyword = data.getString("keyword");
			this.allowSelectNothing = data.getBoolean("allowSelectNothing");
		}
		
		return true;
	}
	
	protected void reloadSearch()
	{
		String newKeyword = StringHelper.toStringOrDefault(this.searchInput.getText(), "");
		// The comparison ignores case, so retyping the same keyword in a different case does not
		// reload; while keyword is still null, equalsIgnoreCase returns false and even empty input
		// runs a search.
		if(!newKeyword.equalsIgnoreCase(this.keyword))
		{
			// Cancels an in-flight request and closes its refresh indicator before the keyword
			// changes.
			if(this.listLoader.isLoading())
			{
				this.listLoader.cancelLoading();
				this.listView.completePullRefresh();
			}
			
			// The loader gets the same keyword, so the refresh that follows sends the new search
			// text.
			this.keyword = newKeyword;
			((RoleListPageModel) this.listLoader).setKeyword(this.keyword);
			this.listView.startPullRefresh();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved under the keys shouldLoadData reads, so a recreated activity keeps its search and
		// its selection flag.
		outState.putString("keyword", this.keyword);
		outState.putBoolean("allowSelectNothing", this.allowSelectNothing);
	}
	
	@Override
	protected void setupListeners()
	{
		this.registerListener(this.listRolesListener);
		this.listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Every resume starts a pull refresh, so the list reloads each time the user returns from
		// another screen.
		this.listView.startPullRefresh();
	}
	
	@Override
	protected ListAdapter createAdapter()
    {
		// The cast holds because createLoader returns a RoleListPageModel; the adapter reads that
		// loader's data directly.
		this.adapter = new RoleListAdapter(this, (RoleListPageModel) this.listLoader);
		return this.adapter;
    }
	
	RoleListAdapter adapter;
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
        // getItem returns null past the end of the list, so an out-of-range position is ignored.
        RecommendItem role = (RecommendItem) this.adapter.getItem(position);
        if(role != null)
        {
        	Intent retData = new Intent();
        	retData.putExtra("roleId", role.itemId);
        	// An itemId of 0 or less, as on the placeholder entry added by
        	// ListRolesMessageListener, is returned with an empty roleName.
        	if(role.itemId > 0)
        		retData.putExtra("roleName", role.title);
        	else
        		retData.putExtra("roleName", "");
        	this.setResult(Activity.RESULT_OK, retData);
	        
	        this.closeActivity();
        }
	}
	
	/**
	 * Registered in setupListeners; it handles responses to the same command id that
	 * RoleListPageModel requests.
	 */
	private final HttpMessageListener listRolesListener = new ListRolesMessageListener(this, 1001267);

	@Override
	protected void onChangeSkinType(int mode)
	{
		super.onChangeSkinType(mode);
		
		this.navigationBar.onChangeSkinType(mode);
	}

}
