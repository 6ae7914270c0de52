/*
 * Wraps an AccountInfo and a Context as a Runnable, so that FanXingApplication.initAccount runs
 * later on whichever thread executes it.
 */
package com.veltetor.adk;

import android.content.Context;

import cos.data.pojo.AccountInfo;

class AccountInitTask implements Runnable {
	private final AccountInfo accountData;
	private final Context context;

	AccountInitTask(AccountInfo accountData, Context context) {
		this.accountData = accountData;
		this.context = context;
	}

	@Override
	public void run() {
		FanXingApplication.initAccount(accountData, context);
	}
}
