/*
 * Lays out three equal square cells side by side and binds up to three cards to them in order. The
 * constructor inflates the row and sizes the cells once from the screen width, and bindCells,
 * called through WaterFallRowBase.setData, fills them.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.cos.R;

public class EvenThreeCellRow extends WaterFallRowBase {
	public EvenThreeCellRow(Activity context) {
		super(context);
		initViews(context);
	}

	CosImageWaterFallCellView firstCell;

	CosImageWaterFallCellView secondCell;

	CosImageWaterFallCellView thirdCell;

	protected void initViews(Context context) {
		ViewInflater.getInstance().inflate(context, R.layout.cos_image_cell_water_fall_item_0, this);
		firstCell = (CosImageWaterFallCellView) findViewById(R.id.item_cell_1);
		secondCell = (CosImageWaterFallCellView) findViewById(R.id.item_cell_2);
		thirdCell = (CosImageWaterFallCellView) findViewById(R.id.item_cell_3);
		
		// 宽
		int width = (ScreenUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.ds14) * 2 
						- context.getResources().getDimensionPixelSize(R.dimen.ds2) * 2) / 3;
		
		// The width removes the two ds14 edges and the two ds2 margins of the middle cell, then
		// splits the rest in three. For example, a 1080 px screen with ds14 = 20 px and ds2 = 3 px
		// gives (1080 - 40 - 6) / 3 = 344 px, with integer division truncating any remainder.
		LayoutParams firstCellLp = new LayoutParams(width, width);
		firstCellLp.gravity = Gravity.CENTER;
		firstCell.setLayoutParams(firstCellLp);
		
		
		LayoutParams secondCellLp = new LayoutParams(width, width);
		secondCellLp.gravity = Gravity.CENTER;
		secondCellLp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.ds2);
		secondCellLp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.ds2);
		secondCell.setLayoutParams(secondCellLp);
		
		
		LayoutParams thirdCellLp = new LayoutParams(width, width);
		thirdCellLp.gravity = Gravity.CENTER;
		thirdCell.setLayoutParams(thirdCellLp);
	}
	


	@Override
	protected void bindCells() {
		// Cells beyond the number of cards keep whatever card they showed before.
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
