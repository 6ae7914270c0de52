/*
 * Holds two child pages, at-me and reply-me, in one container, with only the page at current
 * visible. Two tab views have a selected state that follows current. A tab click calls showPage,
 * which swaps visibility, moves the selection and tells the new page it is shown. When this
 * fragment is shown, or a 2001125 event arrives while it is visible, the current page is told
 * through the application's postRunnable. Skin changes go to both pages.
 */
package com.veltetor.cos.mention;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.core.BaseFragment;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.R;
import com.veltetor.cos.mention.atme.MentionAtMeFragment;
import com.veltetor.cos.mention.replyme.MentionReplyMeFragment;

/**
 * The 消息 tab: the at-me and reply-me pages, one shown at a time. New unread counts (2001125)
 * make the shown page refresh.
 */
public class MentionFragment extends BaseFragment {
	/**
	 * The tags let onActivityCreated find pages the manager kept after re-creation instead of
	 * adding copies; index i matches pages[i] and tabs[i].
	 */
	private static final String[] TAGS = { "mention_atme", "mention_replyme" };

	private final BaseFragment[] pages = new BaseFragment[2];

	private final View[] tabs = new View[2];

	/**
	 * Starts at 0, the at-me page.
	 */
	private int current;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mention_fragment, null);
		tabs[0] = view.findViewById(R.id.mention_tab_atme);
		tabs[1] = view.findViewById(R.id.mention_tab_replyme);
		for (int i = 0; i < tabs.length; i++) {
			// A final copy of the loop index for the listener, so each tab shows its own page.
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPage(index);
				}
			});
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// the pages live in this fragment's view, added through the activity's manager
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < pages.length; i++) {
			// Reuses a page the manager already holds under this tag; only missing pages are
			// created and added.
			pages[i] = (BaseFragment) fm.findFragmentByTag(TAGS[i]);
			if (pages[i] == null) {
				pages[i] = i == 0 ? new MentionAtMeFragment() : new MentionReplyMeFragment();
				ft.add(R.id.mention_content, pages[i], TAGS[i]);
			}
			// Every page except the current one is hidden, including reused ones, so exactly one
			// is visible.
			if (i != current) {
				ft.hide(pages[i]);
			}
		}
		ft.commit();
		tabs[current].setSelected(true);

		registerListener(new CustomMessageListener(2001125) {
			@Override
			public void onMessage(CustomResponsedMessage<?> message) {
				if (!isHidden()) {
					onPageShown();
				}
			}
		});
	}

	void showPage(int index) {
		// A click on the tab already selected does nothing.
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.hide(pages[current]);
		ft.show(pages[index]);
		ft.commit();
		// Runs the transaction now, so the new page is visible before it is told below.
		getFragmentManager().executePendingTransactions();
		tabs[current].setSelected(false);
		tabs[index].setSelected(true);
		current = index;
		// Called directly here, unlike onPageShown below, which posts the call.
		pages[current].onPageShown();
	}

	@Override
	public void onPageShown() {
		super.onPageShown();
		// after the pending page transactions have run
		final BaseFragment page = pages[current];
		if (page != null) {
			FanXingApplication.getInst().postRunnable(new Runnable() {
				@Override
				public void run() {
					page.onPageShown();
				}
			});
		}
	}

	@Override
	public void onChangeSkinType(int skinType) {
		super.onChangeSkinType(skinType);
		for (BaseFragment page : pages) {
			if (page != null) {
				page.onChangeSkinType(skinType);
			}
		}
	}
}
