/*
 * Started service that hands the url extra to the UrlAction registered for it, then stops.
 */
package com.veltetor.adk.coreExtra.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.veltetor.cos.urlaction.UrlAction;
import com.veltetor.cos.urlaction.UrlActionRegistry;

/**
 * Opens the page that a wake request names in its "url" extra, through the app's url actions.
 */
public class DealIntentService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a null intent nothing is opened, but the start is still stopped below.
		if (intent != null) {
			String url = intent.getStringExtra("url");
			UrlAction handler = UrlActionRegistry.getInstance().findHandler(url);
			if (handler != null) {
				handler.handle(new View(this), url);
			}
		}
		// stopSelf(startId) stops the service only if no later start has arrived; START_NOT_STICKY
		// keeps it from being recreated after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
