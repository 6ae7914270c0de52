/*
 * Starts AladinServer on a free loopback port that is written to the app preferences, then talks
 * raw HTTP to it. A sendintent request naming a known page is answered 200 with error_code 0. It
 * also starts DealIntentService with from=aladdin_wake, and running that service opens
 * MyFansActivity with the page's uid. Unknown pages, a missing url and other paths get error_code
 * 2, and a line that isn't HTTP gets no answer at all.
 */
package com.veltetor.adk.aladin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.veltetor.adk.AppConfig;
import com.veltetor.adk.CommandIds;
import com.veltetor.adk.coreExtra.service.DealIntentService;
import com.veltetor.cos.usr.myFans.MyFansActivity;

/** A request to the wake server opens the screen it names and answers with the error code. */
@RunWith(RobolectricTestRunner.class)
public class AladinServerTest {

	/** Sends one request line to the port; returns the whole answer ("" when the server just closes). */
	private static String send(int port, String requestLine) throws Exception {
		// Tries up to 100 times, 50 ms apart, about 5 s in all, since the server may not be
		// listening yet at the first attempt.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
				OutputStream out = socket.getOutputStream();
				// Adds a Host header and the blank line that ends the request head.
				out.write((requestLine + "\r\nHost: local\r\n\r\n").getBytes("UTF-8"));
				out.flush();
				InputStream in = socket.getInputStream();
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				// Reads until the server closes the socket, so the answer is returned only after
				// the close.
				for (int b; (b = in.read()) >= 0;) {
					answer.write(b);
				}
				return answer.toString("UTF-8");
			} catch (java.net.ConnectException e) {
				Thread.sleep(50);
			}
		}
		throw new AssertionError("not listening on " + port);
	}

	/**
	 * Takes started services in order until one of the given class turns up. Services started
	 * before it are consumed, and finding none fails the test.
	 */
	private static Intent nextService(Application app, Class<?> service) {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(service.getName())) {
				return intent;
			}
		}
		throw new AssertionError(service.getName() + " was not started");
	}

	@Test
	public void wakeRequestOpensTheNamedScreenAndAnswersTheCode() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int port;
		// Binding port 0 lets the system pick a free port. The socket is closed at once so the
		// server can bind the same port.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		// Written before the service starts, so the server finds the port under the aladin_port
		// key.
		app.getSharedPreferences(AppConfig.getAppPrefName(), Context.MODE_PRIVATE).edit().putInt("aladin_port", port).commit();
		// No flags and start id 1.
		ServiceController<AladinServer> server = Robolectric.buildService(AladinServer.class).create().startCommand(0, 1);

		String page = CommandIds.SERVER_ADDRESS + "/open/myFansList.do?uid=6";
		String answer = send(port, "GET /sendintent?url=" + URLEncoder.encode(page, "UTF-8") + " HTTP/1.1");
		assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK\r\n"));
		// The body follows the blank line that ends the headers, so the whole answer must end with
		// it.
		assertTrue(answer, answer.endsWith("\r\n\r\n{\"error_code\":0}"));
		// Drains the main looper so that a service start posted by the server is recorded before
		// it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent wake = nextService(app, DealIntentService.class);
		assertEquals("aladdin_wake", wake.getStringExtra("from"));
		// The wake intent is run by hand, since Robolectric records the service start without
		// running the service.
		Robolectric.buildService(DealIntentService.class, wake).create().startCommand(0, 1);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MyFansActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("6", opened.getStringExtra("uid"));

		// refused: a page no route names, a missing url, an unknown path
		String refused = "{\"error_code\":2}";
		assertTrue(send(port, "GET /sendintent?url=" + URLEncoder.encode("http://www.example.org/", "UTF-8") + " HTTP/1.1").endsWith(refused));
		assertTrue(send(port, "GET /sendintent?from=web HTTP/1.1").endsWith(refused));
		assertTrue(send(port, "GET /other?url=" + URLEncoder.encode(page, "UTF-8") + " HTTP/1.1").endsWith(refused));
		// a request line that is not HTTP gets no answer
		assertEquals("", send(port, "HELLO"));
		server.destroy();
	}
}
