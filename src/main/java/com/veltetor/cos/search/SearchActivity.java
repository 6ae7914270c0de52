/*
 * Hosts one SearchFragment in the activity's content area and feeds it the launch data. launch
 * puts the album type and keyword into the intent. onCreate copies those extras, or the saved
 * state, into the fragment's arguments and sets maintab_self to false. onSaveInstanceState writes
 * the intent extras back into the saved bundle, and activity results are passed on to the
 * fragment.
 */
package com.veltetor.cos.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltetor.adk.core.BaseFragmentActivity;

public class SearchActivity extends BaseFragmentActivity
{
    /**
     * The new-task flag is added when the context is not an Activity, because Android needs a new
     * task to start an activity from such a context.
     */
    public static void launch(Context context, int albumnType, String keyword)
    {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("albumnType", albumnType);
        intent.putExtra("keyword", keyword);
        if(!(context instanceof Activity))
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private SearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A recreated screen gets its fragment back from the fragment manager, with the
        // fragment's own saved state, so no second one is added.
        fragment = (SearchFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if(fragment != null)
        {
            return;
        }

        Bundle bundle = prepareArguments(savedInstanceState);
        // False makes the fragment a standalone screen, so it calls setStandalone(true) and keeps
        // its back button visible.
        bundle.putBoolean("maintab_self", false);

        FragmentManager manager = getSupportFragmentManager();
        fragment = new SearchFragment();
        fragment.setArguments(bundle);
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(android.R.id.content, fragment);
        // commitAllowingStateLoss lets the fragment be added even if the activity's state has
        // already been saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Passing null makes prepareArguments copy the launch intent's extras, so albumnType and
        // keyword are saved alongside the fragment's own state.
        bundle.putAll(prepareArguments(null));
    }

    /**
     * Saved state takes priority over the intent. With neither, the bundle is empty, and the
     * fragment then reads albumnType 0 and a null keyword.
     */
    private Bundle prepareArguments(Bundle savedInstanceState)
    {
        Bundle bundle = new Bundle();
        if(savedInstanceState != null)
        {
            bundle.putAll(savedInstanceState);
        }
        else
        {
            Intent intent = getIntent();
            if(intent != null && intent.getExtras() != null)
            {
                bundle.putAll(intent.getExtras());
            }
        }
        return bundle;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onChangeSkinType(int skinType)
    {

    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The fragment is set in onCreate, either found again or newly added, so results received
        // after that reach it.
        if(fragment != null)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
