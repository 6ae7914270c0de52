/*
 * Builds the main tab screen. Instantiating the home delegate classes lets them listen for message
 * 2007002. That message is dispatched with a TabDelegateContainer, which the delegates fill. The
 * delegates are then sorted by their TabInfo type, and each one gets a fragment in the content
 * area and an indicator in the bar. Only one fragment is visible at a time: switchTo hides the old
 * one, shows the new one and moves the selected state. The chosen index survives recreation
 * through the saved state. Tip dots on the indicators are refreshed at creation and whenever
 * message 2001125 arrives.
 */
package com.veltetor.adk.mainTab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.veltetor.adk.core.BaseFragment;
import com.veltetor.adk.core.BaseFragmentActivity;
import com.veltetor.adk.coreExtra.messageCenter.MessageCenter;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.R;
import com.veltetor.cos.home.CosFeedHomeDelegateStatic;
import com.veltetor.cos.home.HandDrawFeedHomeDelegateStatic;
import com.veltetor.cos.home.MaintabPersonInfoDelegateStatic;
import com.veltetor.cos.home.MentionDelegateStatic;

/**
 * The launcher: the main tabs that the home delegates add on 2007002, ordered by their type.
 */
public class MainTabActivity extends BaseFragmentActivity {
	/**
	 * Parallel to indicators: position i in both lists is the same tab in type order, and current
	 * indexes both.
	 */
	private final List<TabInfo> tabs = new ArrayList<TabInfo>();

	private final List<FragmentTabIndicator> indicators = new ArrayList<FragmentTabIndicator>();

	private int current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintab_activity);
		// the delegates register their listeners when their classes load
		new CosFeedHomeDelegateStatic();
		new HandDrawFeedHomeDelegateStatic();
		new MentionDelegateStatic();
		new MaintabPersonInfoDelegateStatic();
		TabDelegateContainer container = new TabDelegateContainer(this);
		// The delegates are read right after this call, so only those added by the time it returns
		// become tabs; with none, tabs stays empty and tabs.get(current) below throws.
		MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<TabDelegateContainer>(2007002, container));
		List<TabDelegate> delegates = container.getDelegates();
		Collections.sort(delegates, new Comparator<TabDelegate>() {
			@Override
			public int compare(TabDelegate a, TabDelegate b) {
				// Ascending by type, so types 3, 1, 2 end up as the third, first and second tab;
				// the subtraction is correct while types stay far from the int limits.
				return a.getTabInfo().type - b.getTabInfo().type;
			}
		});

		LinearLayout bar = (LinearLayout) findViewById(R.id.maintab_bar);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < delegates.size(); i++) {
			TabInfo info = delegates.get(i).getTabInfo();
			// a restored activity keeps the fragments it had
			Fragment old = fm.findFragmentByTag("maintab_" + info.type);
			if (old != null) {
				// The restored fragment replaces the one createTabInfo made, so later show and
				// hide calls act on the instance the FragmentManager holds.
				info.fragment = old;
			} else {
				// The tag maintab_<type> is how a restore finds the fragment again, so two
				// delegates with the same type would share one tag.
				ft.add(R.id.maintab_content, info.fragment, "maintab_" + info.type);
			}
			// Every tab starts hidden; only the current one is shown after the loop.
			ft.hide(info.fragment);
			FragmentTabIndicator indicator = delegates.get(i).createTabIndicator(this);
			indicator.setText(info.title);
			// The listener keeps the position in the sorted list, which is also the index into
			// tabs and indicators.
			indicator.setOnClickListener(new TabClickListener(i));
			// Width 0 with weight 1 gives every indicator an equal share of the bar.
			bar.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			tabs.add(info);
			indicators.add(indicator);
		}
		// The saved index is a position in the sorted list, so it points at the same tab only
		// while the set of delegates is unchanged.
		current = savedInstanceState == null ? 0 : savedInstanceState.getInt("maintab_index", 0);
		ft.show(tabs.get(current).fragment);
		ft.commit();
		// Runs the transaction now, so the fragments exist and have their visibility before
		// onResume calls onPageShown.
		fm.executePendingTransactions();
		indicators.get(current).setSelected(true);

		registerListener(new CustomMessageListener(2001125) {
			@Override
			public void onMessage(CustomResponsedMessage<?> message) {
				updateTips();
			}
		});
		updateTips();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The visible fragment hears it is shown each time the activity comes back, not only on
		// tab switches.
		showCurrentPage();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("maintab_index", current);
	}

	public void switchTo(int index) {
		// A tap on the selected tab does nothing, so onPageShown is not called again.
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(tabs.get(current).fragment);
		ft.show(tabs.get(index).fragment);
		ft.commit();
		// Executed at once so the new fragment is visible before onPageShown below.
		getSupportFragmentManager().executePendingTransactions();
		indicators.get(current).setSelected(false);
		indicators.get(index).setSelected(true);
		current = index;
		showCurrentPage();
	}

	public Fragment getCurrentFragment() {
		return tabs.get(current).fragment;
	}

	private void showCurrentPage() {
		if (getCurrentFragment() instanceof BaseFragment) {
			((BaseFragment) getCurrentFragment()).onPageShown();
		}
	}

	/**
	 * The 消息 tab's tip counts mentions and replies, the other tips every new message.
	 */
	private void updateTips() {
		MessageCenter center = MessageCenter.getInstance();
		for (int i = 0; i < tabs.size(); i++) {
			TabTip tip = indicators.get(i).getTip("msg_tip_key");
			// Indicators without a msg_tip_key tip are skipped.
			if (tip != null) {
				int count = tabs.get(i).type == 2 ? center.getAtMeCount() + center.getReplyMeCount() : center.getNewMessageCount();
				// GONE rather than INVISIBLE, so a hidden dot takes no space.
				tip.view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the visible tab's fragment, whichever one started the request.
		getCurrentFragment().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Binds an indicator to its fixed position; switchTo does the rest.
	 */
	private class TabClickListener implements View.OnClickListener {
		private final int index;

		TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			switchTo(index);
		}
	}
}
