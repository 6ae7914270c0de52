/*
 * onPull repeats on each move; a short release ends in onReset, and a long one in onRefresh,
 * followed by onReset after completePullRefresh.
 */
package com.veltetor.adp.widget.ListView;

/**
 * Follows the expand view of a BdExpandListView: onPull while it is pulled, onRefresh when it is
 * released far enough, onReset when it is back.
 */
public interface ExpandListRefreshListener {

	void onRefresh();

	void onReset();

	void onPull(float distance);

}
