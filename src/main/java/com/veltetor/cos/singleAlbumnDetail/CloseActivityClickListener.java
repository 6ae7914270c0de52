/*
 * Click handler that just closes the detail activity.
 */
package com.veltetor.cos.singleAlbumnDetail;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
	final SingleAlbumnDetailActivity activity;

	CloseActivityClickListener(SingleAlbumnDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
