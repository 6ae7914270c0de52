/*
 * Base class for water-fall rows: setData stores the row item and calls the subclass's bindCells.
 * A null item is ignored, so the row keeps its previous binding.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import android.content.Context;
import android.widget.LinearLayout;

import cos.data.pojo.WaterFallItemData;

public abstract class WaterFallRowBase extends LinearLayout {
	public WaterFallRowBase(Context context) {
		super(context);
	}

	protected WaterFallItemData rowData;

	public void setData(WaterFallItemData data) {
		if (data == null) {
			return;
		} else {
			rowData = data;
		}
		bindCells();
	}
	


	protected abstract void bindCells();
}
