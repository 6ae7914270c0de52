/*
 * Callback handed the CustomAlertDialog on which a click happened.
 */
package com.veltetor.adk.core.dialog;

public interface OnDialogClickListener {

	void onClick(CustomAlertDialog dialog);

}
