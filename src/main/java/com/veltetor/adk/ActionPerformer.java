/*
 * Lets a screen act on a url for a view and report whether it did.
 */
package com.veltetor.adk;

import android.view.View;

public interface ActionPerformer {

	boolean performAction(View target, String url);

}
