/*
 * Long-press handler for the introduction text. It copies the parsed rich text's string form to
 * the clipboard and shows a toast.
 */
package com.veltetor.cos.singleAlbumnDetail;

import android.view.View;

import com.veltetor.adk.widget.richText.RichTextContent;
import com.veltetor.adp.lib.util.ClipboardUtil;

class CopyTextLongClickListener implements View.OnLongClickListener {

	final AlbumnDetailAdapter adapter;
	private final RichTextContent richText;

	CopyTextLongClickListener(AlbumnDetailAdapter adapter, RichTextContent richText) {
		this.adapter = adapter;
		this.richText = richText;
	}
	
	@Override
	public boolean onLongClick(View v) {
		if (this.richText != null) {
			ClipboardUtil.copy(this.richText.toString());
			this.adapter.activity.showToast("已复制到剪切板～");
		}
		// Returning false leaves the long press unconsumed, so other handling can still run.
		return false;
	}
	
}
