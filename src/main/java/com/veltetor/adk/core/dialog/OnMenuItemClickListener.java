/*
 * Gets ListMenuDialog taps: the dialog, the item's index in its array, the row.
 */
package com.veltetor.adk.core.dialog;

import android.view.View;

public interface OnMenuItemClickListener {

	void onItemClick(ListMenuDialog dialog, int position, View view);

}
