/*
 * Opens MoreActivity from the page's activity when PersonInfoPage's settings button is clicked.
 */
package com.veltetor.cos.personInfo;

import android.view.View;

import com.veltetor.cos.moreMain.MoreActivity;

class SettingClickListener implements View.OnClickListener {

    final PersonInfoPage personInfoView;

    SettingClickListener(PersonInfoPage page) {
        personInfoView = page;

    }

    @Override
    public void onClick(View v) {
        MoreActivity.start(personInfoView.activity);
    }

}
