/*
 * Lays out one large square cell and two small ones, and binds cards in the order of the layout's
 * item ids. The constructor inflates the row and sizes the cells from the screen width, and
 * bindCells, run from WaterFallRowBase.setData, fills them.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.cos.R;

public class LeftLeadRow extends WaterFallRowBase {
	public LeftLeadRow(Activity context) {
		super(context);
		initViews(context);
	}

	CosImageWaterFallCellView firstCell;

	CosImageWaterFallCellView secondCell;

	CosImageWaterFallCellView thirdCell;

	protected void initViews(Context context) {
		ViewInflater.getInstance().inflate(context, R.layout.cos_image_cell_water_fall_item_2, this);
		// The fields are not in id order: item_cell_3 is the large firstCell, so card 2 lands on
		// it in bindCells.
		secondCell = (CosImageWaterFallCellView) findViewById(R.id.item_cell_1);
		thirdCell = (CosImageWaterFallCellView) findViewById(R.id.item_cell_2);
		firstCell = (CosImageWaterFallCellView) findViewById(R.id.item_cell_3);
		
		// 宽
		int width = (ScreenUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.ds14) * 2 - context.getResources().getDimensionPixelSize(R.dimen.ds2)) / 3;
		
		// Here width = (screen - 2*ds14 - ds2) / 3. The large cell is twice that on each side and
		// takes the single ds2 gap as its left margin, so 2*width + ds2 + width fills the row. For
		// example, (1080 - 40 - 3) / 3 gives 345 px for the small cells and 690 px for the large
		// one.
		LayoutParams firstCellLp = new LayoutParams(width * 2, width * 2);
		firstCellLp.gravity = Gravity.CENTER;
		firstCellLp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.ds2);
		firstCell.setLayoutParams(firstCellLp);
		
		
		LayoutParams secondCellLp = new LayoutParams(width, width);
		secondCellLp.gravity = Gravity.CENTER;
		secondCell.setLayoutParams(secondCellLp);
		
		
		LayoutParams thirdCellLp = new LayoutParams(width, width);
		thirdCellLp.gravity = Gravity.CENTER;
		thirdCell.setLayoutParams(thirdCellLp);
	}
	


	@Override
	protected void bindCells() {
		if (rowData == null || rowData.cards == null) {
			return;
		}
		// Missing cards leave the matching cells as they were previously bound.
		if (rowData.cards.size() > 0) {
			secondCell.setData(rowData.cards.get(0));
		}
		if (rowData.cards.size() > 1) {
			thirdCell.setData(rowData.cards.get(1));
		}
		if (rowData.cards.size() > 2) {
			firstCell.setData(rowData.cards.get(2));
		}
	}
}
