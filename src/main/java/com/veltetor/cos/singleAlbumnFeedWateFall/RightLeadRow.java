/*
 * Lays out one large square cell and two small ones, with the large cell bound to the first card.
 * The constructor inflates the row and sizes the cells from the screen width. bindCells, run from
 * WaterFallRowBase.setData, fills item_cell_1 to item_cell_3 in card order.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.cos.R;

public class RightLeadRow extends WaterFallRowBase {
	public RightLeadRow(Activity context) {
		super(context);
		initViews(context);
	}

	CosImageWaterFallCellView firstCell;

	CosImageWaterFallCellView secondCell;

	CosImageWaterFallCellView thirdCell;

	protected void initViews(Context context) {
		ViewInflater.getInstance().inflate(context, R.layout.cos_image_cell_water_fall_item_1, this);
		firstCell = (CosImageWaterFallCellView) findViewById(R.id.item_cell_1);
		secondCell = (CosImageWaterFallCellView) findViewById(R.id.item_cell_2);
		thirdCell = (CosImageWaterFallCellView) findViewById(R.id.item_cell_3);
		
		// 宽
		int width = (ScreenUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.ds14) * 2 - context.getResources().getDimensionPixelSize(R.dimen.ds2)) / 3;
		
		// Sizing matches LeftLeadRow: width = (screen - 2*ds14 - ds2) / 3, and the large cell is
		// 2*width square and carries the ds2 gap as its right margin. For example, 1080 px with
		// ds14 = 20 and ds2 = 3 gives 345 px and 690 px.
		LayoutParams firstCellLp = new LayoutParams(width * 2, width * 2);
		firstCellLp.gravity = Gravity.CENTER;
		firstCellLp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.ds2);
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
		// Missing cards leave the matching cells as they were previously bound.
		if (rowData == null || rowData.cards == null) {
			return;
		}
		if (rowData.cards.size() > 0) {
			firstCell.setData(rowData.cards.get(0));
		}
		if (rowData.cards.size() > 1) {
			secondCell.setData(rowData.cards.get(1));
		}
		if (rowData.cards.size() > 2) {
			thirdCell.setData(rowData.cards.get(2));
		}
	}
}
