/*
 * Single callback that receives whether a refresh is running.
 */
package com.veltetor.adp.widget.ListView;

public interface OnRefreshListener {

	void onRefresh(boolean refreshing);

}
