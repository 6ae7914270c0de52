/*
 * Builds, on first show, an alert dialog whose only content is a ListView of the given strings,
 * and passes each tap with its position to the listener. setTitle and setItems only store values,
 * and create reads them to build the dialog, so they must be called first. show calls create only
 * while no dialog exists yet, so later changes need another explicit create.
 */
package com.veltetor.adk.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veltetor.adp.lib.safe.DialogHelper;

/**
 * A titled list of items; a tap on an item goes to the OnMenuItemClickListener.
 */
public class ListMenuDialog {

	private final Activity activity;

	private int titleId;

	private String[] items;

	private OnMenuItemClickListener listener;

	private AlertDialog dialog;

	public ListMenuDialog(Activity activity) {
		this.activity = activity;
	}

	public void setTitle(int titleId) {
		this.titleId = titleId;
	}

	public void setItems(String[] items, OnMenuItemClickListener listener) {
		this.items = items;
		this.listener = listener;
	}

	/**
	 * The items array is read here once, but the listener field is read on every tap, so a
	 * listener passed to setItems after create still gets taps.
	 */
	public ListMenuDialog create() {
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemClick(ListMenuDialog.this, position, view);
				}
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// A titleId of 0 leaves the dialog without a title.
		if (titleId != 0) {
			builder.setTitle(titleId);
		}
		builder.setView(list);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return this;
	}

	public void show() {
		if (dialog == null) {
			create();
		}
		DialogHelper.show(dialog, activity);
	}

	public void dismiss() {
		// Dismissing a dialog that is not showing is skipped, so this can be called at any time,
		// even before create.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
