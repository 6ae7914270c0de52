/*
 * Receives the switch and its new state after a tap has flipped it.
 */
package com.veltetor.adp.widget.BdSwitchView;

import android.view.View;

public interface OnSwitchStateChangeListener {

	void onSwitchStateChanged(View view, BdSwitchView.SwitchState state);

}
