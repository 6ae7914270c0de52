/*
 * Android service that keeps a TcpListener thread accepting connections. Each start command
 * replaces the listener if none exists or it is no longer listening. The listener calls
 * reStartListener again after an unexpected end, and onDestroy stops it.
 */
package com.veltetor.adk.aladin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AladinServer  extends Service{
	  private TcpListener mTcpListener = null;

	    /**
	     * This is a helper method to start the service.
	     */
	    public static void start(Context context) {
	        context.startService(new Intent(context, AladinServer.class));
	    }
	    
	    @Override
	    public IBinder onBind(Intent intent) {
	        return null;
	    }
	    
	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	    	   reStartListener();
	         // Asks the system to recreate the service after it is killed, without a guarantee
	         // that onStartCommand is called again.
	         return START_STICKY_COMPATIBILITY;
	    }
	    
	    public void reStartListener() {
	    	if (mTcpListener == null || !mTcpListener.isListening()) {
	    		if (mTcpListener != null) {
	    			mTcpListener.stopListening();
	    		}
			    mTcpListener = new TcpListener(this);
			    mTcpListener.start();
	         }
	     }

	    @Override
	    public void onDestroy() {
	        // Stop listening for HTTP requests.
	      if (mTcpListener != null) {
	    	  mTcpListener.stopListening();
	      }
	    }
}
