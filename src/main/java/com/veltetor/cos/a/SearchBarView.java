/*
 * Search bar that reads its text field when the search button is tapped and passes the text to an
 * OnSearchListener. lastWord holds the previous submission, so tapping again with unchanged text
 * does nothing.
 */
package com.veltetor.cos.a;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;

public class SearchBarView extends LinearLayout implements OnClickListener {

	EditText input;
	TextView searchButton;
	/**
	 * Starts as null, so the first tap always differs from it and is delivered, even when the
	 * field is empty.
	 */
	String lastWord = null;

	private OnSearchListener listener;

	public SearchBarView(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		ViewInflater.getInstance().inflate(context, R.layout.cos_common_list_item_search, this);

		input = (EditText) findViewById(R.id.text_search_input);
		searchButton = (TextView) findViewById(R.id.action_search_now);
		searchButton.setOnClickListener(this);
	}

	public void setHint(String hint) {
		input.setHint(hint);
	}

	/**
	 * Does not touch lastWord, so a later tap delivers this text unless it equals the last text
	 * submitted.
	 */
	public void setSearchWord(String word) {
		input.setText(word);
	}

	@Override
	public void onClick(View v) {
		String word = StringHelper.toStringOrDefault(input.getText(), "");
		if (!word.equals(lastWord)) {
			// lastWord is updated even when no listener is set, so a word tapped before
			// setPerformSearchListener will not be sent again until the text changes.
			lastWord = word;
			if (listener != null) {
				listener.onSearch(word);
			}
		}
	}

	public OnSearchListener getPerformSearchListener() {
		return listener;
	}

	public void setPerformSearchListener(OnSearchListener listener) {
		this.listener = listener;
	}

}
