/*
 * Called by BdListView when scrolling stops at its last row, unless showNoMoreView was called
 * after the last pull refresh.
 */
package com.veltetor.adp.widget.ListView;

public interface OnScrollToBottomListener {

	void onScrollToBottom();

}
