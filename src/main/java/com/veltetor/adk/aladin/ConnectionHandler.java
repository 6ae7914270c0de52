/*
 * Serves one accepted socket on its own thread. It keeps the first request line, skips the
 * headers, and lets UrlParser and ParamParser turn that line into an HttpRequest. A null from
 * either parser, or a disabled AladinConfig, ends the connection without a reply. Otherwise an
 * AladinResponse is built, and its Intent is broadcast through the server only when the response
 * succeeds and IntentChecker accepts that Intent. The body, with any error code set, is written
 * back, and the socket is always closed.
 */
package com.veltetor.adk.aladin;

import android.content.Intent;

import com.veltetor.adk.aladin.http.AladinResponse;
import com.veltetor.adk.aladin.http.HttpRequest;
import com.veltetor.adk.aladin.http.HttpResponseWriter;
import com.veltetor.adk.aladin.util.AladinConfig;
import com.veltetor.adk.aladin.util.IntentChecker;
import com.veltetor.adk.aladin.util.ParamParser;
import com.veltetor.adk.aladin.util.UrlParser;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.service.WebNativeReceiver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class ConnectionHandler extends Thread {
		private Socket socket;
		private AladinServer server;
		private TcpListener listener;

	    public ConnectionHandler(Socket socket, AladinServer server, TcpListener listener) {
	    	this.socket = socket;
	    	this.server = server;
	    	this.listener = listener;
	    }

	    public void run() {
	      if (this.socket == null) {
	        return;
	      }
	      try {
	    	  if (server == null || listener == null) {
	    		  return;
	    	  }
	    	  // Reads time out after one second. The timeout is an IOException, so a stalled
	    	  // client is logged and its socket closed.
	    	  socket.setSoTimeout(1000);
	       	  socket.setTcpNoDelay(true);

	    	  InputStream is = socket.getInputStream();
	          if (is == null) {
	              return;
	          }
	         BufferedReader inStream = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	          String line = null;
	          String uri = null;
	          // If the stream ends before any line, uri stays null and is still passed to
	          // HttpRequest. Reading stops at the blank line that ends the headers, so a request
	          // body is never read.
	          while ((line = inStream.readLine()) != null) {
	               if (uri == null) {
	            	   uri = line;
	              }
	            //忽略剩余的header信息
	              if (line.length() == 0) {
	                break;
	              }
	          }

	          HttpRequest request = new HttpRequest(uri);
	          UrlParser urlParser = new UrlParser(request);
	          request = urlParser.parse();
	          if (request == null) {
	        	  return;
	          }
	          ParamParser paramParser = new ParamParser(request);
	          request = paramParser.parse();
	          if (request == null || !AladinConfig.isEnabled()) {
	        	  return;
	          }
	          AladinResponse aladinResponse = new AladinResponse(request);
	          boolean success = aladinResponse.isSuccess();
	          String data = aladinResponse.getResponse();
	          if (success) {
	        	  Intent intent = aladinResponse.getIntent();
	        	  if (intent == null) {
	        		  // Error code 2 is set for a missing intent, for an intent IntentChecker
	        		  // rejects and for an unsuccessful response. Code 1 is set when broadcasting
	        		  // throws. The body is re-read after each change.
	        		  aladinResponse.setErrorCode(2);
	        		  data = aladinResponse.getResponse();
	        	  } else {
	        		  IntentChecker intentChecker = new IntentChecker();
	        		  if (!intentChecker.isValid(intent)) {
	        			  aladinResponse.setErrorCode(2);
	        			  data = aladinResponse.getResponse();
	        		  } else {
		        		  try {
		        			  // setClass makes the intent explicit, so the broadcast goes to
		        			  // WebNativeReceiver whatever component the request named.
		        			  intent.setClass(server.getApplicationContext(), WebNativeReceiver.class);
	        				  server.sendBroadcast(intent);
	        			  } catch(Exception e) {
	        				  aladinResponse.setErrorCode(1);
	        				  data = aladinResponse.getResponse();
	        			  }
	        		  }
	        	  }
	          } else {
	        	  aladinResponse.setErrorCode(2);
	        	  data = aladinResponse.getResponse();
	          }

	          HttpResponseWriter writer = new HttpResponseWriter();
	          writer.addHeader("Connection", "Close");
	      	  writer.setBody(data);
	          String content = writer.build();
	          OutputStream out = this.socket.getOutputStream();
	          if (out == null) {
	              return;
	          }
	          BufferedWriter outStream = new BufferedWriter(new OutputStreamWriter(out));
	          outStream.write(content);
	          outStream.flush();
	        } catch (IOException e) {
	        	Logger.logException(e);
	        } finally {
	    		  // The two shutdowns and the close each sit in their own try, so one failure does
	    		  // not skip the rest.
	    		  if (this.socket != null) {
	    			  try {
						  this.socket.shutdownInput();
					  } catch (IOException e) {
						  e.printStackTrace();
					  }
	    			  try {
						  this.socket.shutdownOutput();
					  } catch (IOException e) {
						  e.printStackTrace();
					  }
	    			  try {
	    				  this.socket.close();
					 } catch (IOException e) {
				      e.printStackTrace();
				     }
	    		  }
	    	 }
	      }
}
