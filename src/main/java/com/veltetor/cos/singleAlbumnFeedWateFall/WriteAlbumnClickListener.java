/*
 * Handles the submission button by opening WriteSingleAlbumnActivity for the fragment's album type
 * with a null file path, unlike the activity-result path, which passes one.
 */
package com.veltetor.cos.singleAlbumnFeedWateFall;

import android.view.View;

import com.veltetor.cos.albumn.write.WriteSingleAlbumnActivity;

class WriteAlbumnClickListener 
	  implements View.OnClickListener
	{
	  final SingleAlbumnFeedFragment fragment;

	  WriteAlbumnClickListener(SingleAlbumnFeedFragment fragment){
		  this.fragment = fragment;
	  }

	  @Override
	  public void onClick(View v)
	  {
		  WriteSingleAlbumnActivity.start(fragment.parentActivity, fragment.albumnType, null);
		 
	  }
	}
