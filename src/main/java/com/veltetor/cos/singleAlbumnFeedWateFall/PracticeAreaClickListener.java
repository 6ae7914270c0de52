/*
 * Handles the navigation bar's practice-area button by starting SingleAlbumnFeedActivity from the
 * fragment's parent activity, passing the fixed value 12 and the label text 练习区.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import android.view.View;

import com.veltetor.cos.singleAlbumnFeed.SingleAlbumnFeedActivity;

class PracticeAreaClickListener 
	  implements View.OnClickListener
	{
	  final SingleAlbumnFeedFragment fragment;

	  PracticeAreaClickListener(SingleAlbumnFeedFragment fragment)
	  {
		  this.fragment = fragment;
	  }

	  @Override
	  public void onClick(View v)
	  {
		  SingleAlbumnFeedActivity.start(fragment.parentActivity, 12, "练习区");
	  }
	}
