/*
 * Signs a user in by name. A click on the button starts LoginTask, which posts the name on a
 * worker thread and parses the reply into AccountInfo. onLoginFinished then either shows an error,
 * or stores the account and closes the screen with RESULT_OK, which the caller started through
 * start gets under REQUEST_LOGIN.
 */
package com.veltetor.adk.coreExtra.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.CommandIds;
import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.core.navigation.FanXingNavigator;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.cos.R;

import cos.data.pojo.AccountInfo;

/**
 * Sign-in: a name in, the account (uid, name, portrait, token) out, through CommandIds.LOGIN.
 */
public class LoginActivity extends BaseActivity {
	public static final int REQUEST_LOGIN = 11001;

	private EditText nameInput;

	private View loginButton;

	public static void start(Activity activity) {
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		nameInput = (EditText) findViewById(R.id.login_name);
		loginButton = findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onViewClickWithoutAction(View v) {
		if (v == loginButton) {
			// Spaces around the name are dropped, so a name of only spaces counts as empty.
			String name = nameInput.getText().toString().trim();
			if (name.length() == 0) {
				showToast(R.string.login_name_empty);
			} else {
				// Disabled while the request runs so a second tap cannot start a second task;
				// every outcome of onLoginFinished enables it again.
				loginButton.setEnabled(false);
				new LoginTask(this).execute(name);
			}
		}
	}

	void onLoginFinished(AccountInfo info) {
		loginButton.setEnabled(true);
		// null means no 200 reply or no body, shown as the network error; hasError marks an answer
		// from the server, which shows its own message.
		if (info == null) {
			showToast(NetRequest.NETWORK_ERROR);
		} else if (info.hasError()) {
			showServerToast(info);
		} else {
			// The account is stored before the change is announced.
			FanXingApplication.setCurrentAccount(info, this);
			FanXingApplication.getInst().notifyAccountChanged();
			setResult(RESULT_OK);
			// the screen that sent us here may have closed itself: then go back to the start
			if (isTaskRoot()) {
				FanXingNavigator.start(this, REQUEST_LOGIN, false);
			}
			finish();
		}
	}

	private static class LoginTask extends BdAsyncTask<String, Void, AccountInfo> {
		private final LoginActivity owner;

		LoginTask(LoginActivity owner) {
			this.owner = owner;
		}

		@Override
		protected AccountInfo doInBackground(String... params) {
			NetRequest request = new NetRequest(CommandIds.LOGIN);
			// Any account already signed in is left out of this request.
			request.setNeedLogin(false);
			request.addParam("name", params[0]);
			String data = request.post();
			if (!request.isSuccess() || data == null) {
				return null;
			}
			AccountInfo info = new AccountInfo();
			info.loadFromString(data);
			return info;
		}

		@Override
		protected void onPostExecute(AccountInfo info) {
			owner.onLoginFinished(info);
		}
	}
}
