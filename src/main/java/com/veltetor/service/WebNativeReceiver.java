/*
 * Forwards each broadcast it receives to DealIntentService, copying every extra. When the sender
 * gave no "from", it fills in DEFAULT_FROM so the service still knows a source.
 */
package com.veltetor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltetor.adk.coreExtra.service.DealIntentService;

/**
 * 用来处理浏览器的打开原生模块的消息广播
 */
public class WebNativeReceiver extends BroadcastReceiver {
	// 默认处理客户端类型：阿拉丁
	private static final String DEFAULT_FROM = "aladdin_wake";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Intent intentService = new Intent(context, DealIntentService.class);
			intentService.putExtras(intent);
			// An explicit "from" from the sender, copied over by putExtras, is left untouched.
			if (intent.getStringExtra("from") == null) {
				intentService.putExtra("from", DEFAULT_FROM);
			}
			context.startService(intentService);
		}
	}

}
