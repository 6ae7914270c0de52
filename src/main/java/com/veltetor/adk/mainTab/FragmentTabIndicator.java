/*
 * Tab button that finds its title in an inflated child with id tab_title, and stacks tip views in
 * its top right corner, indexed by key for later lookup.
 */
package com.veltetor.adk.mainTab;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltetor.cos.R;

/**
 * The button of one main tab: its title and the tips added under a key, hidden until shown.
 */
public class FragmentTabIndicator extends FrameLayout {
	private final Map<String, TabTip> tips = new HashMap<String, TabTip>();

	public FragmentTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String title) {
		((TextView) findViewById(R.id.tab_title)).setText(title);
	}

	public void addTip(String key, TabTip tip) {
		// A second tip under the same key replaces the map entry, while the first tip's view stays
		// in the layout.
		tips.put(key, tip);
		tip.view.setVisibility(View.GONE);
		// Tips start hidden; the caller shows one through getTip.
		addView(tip.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public TabTip getTip(String key) {
		// An unknown key gives null.
		return tips.get(key);
	}
}
