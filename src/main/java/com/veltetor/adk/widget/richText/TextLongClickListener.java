/*
 * Sends a long press on any child TextView to its TbRichTextView, whose answer decides whether the
 * press is consumed.
 */
package com.veltetor.adk.widget.richText;

import android.view.View;

class TextLongClickListener implements View.OnLongClickListener {
	final TbRichTextView owner;

	TextLongClickListener(TbRichTextView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		return owner.onTextLongClick();
	}
}
