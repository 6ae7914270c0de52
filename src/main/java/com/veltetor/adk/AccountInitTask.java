package com.veltetor.adk;

import android.content.Context;

import com.veltetor.adk.core.data.AccountData;

class AccountInitTask implements Runnable {
	private final AccountData accountData;
	private final Context context;

	AccountInitTask(AccountData accountData, Context context) {
		this.accountData = accountData;
		this.context = context;
	}

	@Override
	public void run() {
		FanXingApplication.initAccount(accountData, context);
	}
}
