/*
 * On a long press, copies the text form of the parsed rich content to the clipboard and shows a
 * toast. It returns false in every case, so the long-click event is not consumed.
 */
package com.veltetor.cos.cosdetail;

import android.view.View;

class RichTextLongClickListener implements View.OnLongClickListener {
	final AlbumnDetailAdapter adapter;
	private final com.veltetor.adk.widget.richText.RichTextContent content;
	
	RichTextLongClickListener(AlbumnDetailAdapter adapter, com.veltetor.adk.widget.richText.RichTextContent content){
		this.adapter = adapter;
		this.content = content;
	}

	@Override
	public boolean onLongClick(View v) {
		if(content != null){
			com.veltetor.adp.lib.util.ClipboardUtil.copy(content.toString());
			adapter.activity.showToast("已复制到剪切板～");
			return false;
		}
		return false;
	}

}
