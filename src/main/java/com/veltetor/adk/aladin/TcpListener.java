/*
 * Background accept loop for AladinServer. It binds the port from the aladin_port preference, or
 * 8257, and starts a ConnectionHandler thread for each connection whose address IpWhitelist
 * allows, closing the rest at once. A bind failure is reported and stops the service. Any other
 * end of the loop closes the socket and, unless stopListening was called, asks the server for a
 * new listener after five seconds.
 */
package com.veltetor.adk.aladin;

import com.veltetor.adk.aladin.util.IpWhitelist;
import com.veltetor.adk.core.sharedPref.SharedPrefManager;
import com.veltetor.adk.core.util.TiebaStatic;
import com.veltetor.adp.lib.util.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpListener extends Thread {
	 private ServerSocket serverSocket = null;
	 private boolean listening = false;
 	 private boolean stopRequested = false;
 	 private int port = 8257;
 	 private AladinServer server;

	 public TcpListener(AladinServer server) {
		 this.server = server;
	 }
	 
	 private void openServerSocket(int port) throws IOException {
	     // The ServerSocket is bound to all interfaces on |port|; this makes it
	     // visible on all of the phone's network interfaces.

	      this.serverSocket = new ServerSocket();
	      this.serverSocket.setReuseAddress(true);
	      // Timeout 0 makes accept block indefinitely. Address reuse lets a replacement listener
	      // rebind the port soon after the old socket closes.
	      this.serverSocket.setSoTimeout(0);
	      this.serverSocket.bind(new InetSocketAddress(port));
	   }

	  // This method immediately stops listening for new HTTP requests.
	  public void stopListening() {
      // The flag is set before closing so that run's finally block can tell a deliberate stop from
      // a failure. Closing makes a blocked accept throw and leave the loop.
      this.stopRequested = true;
	    try {
	      this.serverSocket.close();
	    } catch (Exception e) {}
	  }

	    /**
	     * Start listening for connections on a worker thread.
	     */
	    public void run() {
	       port = SharedPrefManager.getInstance().getInt("aladin_port", -1);
	    	// -1 stands for an unset preference, since it is the getInt default passed above.
	    	if (port == -1) {
	    		port = 8257;
	    	}
	        try {
	        	openServerSocket(port);
	        } catch (IOException e) {
	            Logger.logException(e);
	            TiebaStatic.reportError("", -1130, e.getMessage(), port + "");
	            if (server != null) {
	            	server.stopSelf();
	            }
	            if (serverSocket != null) {
	            	try {
	            		serverSocket.close();
	            	} catch(Throwable e1) {
	            		Logger.logException(e1);
	            	}
	            }
	            return;
	        }

	        try {
	            while (true) {
	            	listening = true;
	                Socket connection = this.serverSocket.accept();
	                if (connection != null) {
	                	if (!IpWhitelist.isAllowed(connection.getInetAddress())) {
                    try {
                    	connection.close();
                    } catch (IOException e) {
                    }
                    continue;
                  }
	                	new ConnectionHandler(connection, server, this).start();
	                }
	            }
	        } catch (Exception e) {
	        	Logger.logException(e);
	        } finally {
	        	listening = false;
	        	if (serverSocket != null) {
	            	try {
	            		serverSocket.close();
	            	} catch(Throwable e1) {
	            		Logger.logException(e1);
	            	}
	            }
	          // By now listening is false, so reStartListener replaces this thread with a new
	          // TcpListener.
	          if (!this.stopRequested && server != null) {
	        	 try {
					  Thread.sleep(1000 * 5);
				  } catch (InterruptedException e) {
					  e.printStackTrace();
				  }
	        	server.reStartListener();
	          }
	        }
	    }
	    
	    public boolean isListening() {
	    	return listening;
	    }
}
