/*
 * Hosts one SingleAlbumnFeedFragment that fills the screen's content view. start packs the album
 * type and title into the intent, and onCreate copies those extras, or the saved state, into the
 * fragment's arguments, marked as not a main tab. Activity results are forwarded to that fragment.
 */
package com.veltetor.cos.singleAlbumnFeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltetor.adk.core.BaseFragmentActivity;

public class SingleAlbumnFeedActivity extends BaseFragmentActivity {

    SingleAlbumnFeedFragment feedFragment;

    public static void start(Context context, int albumnType, String title) {
        Intent intent = new Intent(context, SingleAlbumnFeedActivity.class);
        intent.putExtra("albumnType", albumnType);
        intent.putExtra("title", title);
        // Android requires the new task flag when an activity is started from a context that is
        // not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen gets its fragment back from the fragment manager, with the
        // fragment's own saved albumnType and title, so no second one is added.
        feedFragment = (SingleAlbumnFeedFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (feedFragment != null) {
            return;
        }
        // 把打开这个页面的参数保存到arguments中
        Bundle bundle = buildArguments(savedInstanceState);
        // The fragment reads this flag in onCreate; false makes it standalone and keeps its back
        // button visible.
        bundle.putBoolean("maintab_self", false);

        FragmentManager fm = getSupportFragmentManager();
        feedFragment = new SingleAlbumnFeedFragment();
        feedFragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(android.R.id.content, feedFragment);
        // Allowing state loss lets the add go through even if the activity's state was already
        // saved; in that case the transaction may not survive a later restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Saved state takes precedence over the launch intent's extras. With neither, the bundle is
     * empty and the fragment reads album type 0 and a null title.
     */
    private Bundle buildArguments(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        if (savedInstanceState != null)
            bundle.putAll(savedInstanceState);
        else {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null)
                bundle.putAll(intent.getExtras());
        }
        return bundle;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onChangeSkinType(int skinType) {
    }

    /**
     * Forwards every result to the fragment; a result that arrives before a fragment exists is
     * dropped.
     */
    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (feedFragment != null) {
            feedFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
