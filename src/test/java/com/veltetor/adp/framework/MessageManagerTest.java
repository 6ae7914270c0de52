/*
 * Exercises MessageManager against the stub backend: HTTP messages sent by command are answered
 * through registered tasks, each response must reach Collector listeners exactly once and on the
 * main thread, and custom messages reach listeners in priority order. sendAndWait sends, idles the
 * main looper until one more response arrives, then waits a little longer so a duplicate would
 * show. MessageManager is one shared instance, so every test registers listeners inside try,
 * unregisters them in finally, and the account test resets the current account.
 */
package com.veltetor.adp.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.veltetor.adk.FanXingApplication;
import cos.data.pojo.AccountInfo;
import com.veltetor.adk.core.message.CachedHttpTask;
import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.adp.framework.message.Message;
import com.veltetor.adp.framework.task.HttpMessageTask;
import com.veltetor.cos.cosfeed.CosHomeFeedResponseMessage;
import com.veltetor.cos.message.SignedResponseMessage;
import com.veltetor.stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		StubServer.startShared();
	}

	/** Collects the responses of one command, checking each arrives on the UI thread. */
	static class Collector extends HttpMessageListener {
		/**
		 * Responses in arrival order; sendAndWait reads the new one at the size the list had
		 * before sending.
		 */
		final List<HttpResponsedMessage> got = new ArrayList<HttpResponsedMessage>();
		/**
		 * Once any delivery comes off the main looper this stays true, so the next sendAndWait
		 * fails.
		 */
		boolean offMainThread;

		Collector(int cmd) {
			super(cmd);
		}

		@Override
		public void onMessage(HttpResponsedMessage message) {
			offMainThread |= Looper.myLooper() != Looper.getMainLooper();
			got.add(message);
		}
	}

	/**
	 * Up to 500 rounds of idle plus 10 ms, about five seconds, ending early on interrupt; it never
	 * fails by itself, and callers assert the size.
	 */
	private static void waitFor(List<?> list, int size) {
		for (int i = 0; i < 500 && list.size() < size; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		// a little longer, so that a second response would show
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	private static HttpResponsedMessage sendAndWait(Collector collector, Message<?> message) {
		// Counting from the current size keeps responses collected by earlier sends out of this
		// check.
		int before = collector.got.size();
		MessageManager.getInstance().sendMessage(message);
		waitFor(collector.got, before + 1);
		// Fails both on no response (timeout) and on two, since waitFor's extra rounds give a
		// second response time to arrive.
		assertEquals("exactly one response", before + 1, collector.got.size());
		assertFalse(collector.offMainThread);
		return collector.got.get(before);
	}

	@Test
	public void registeredRequestReachesBackendAndCarriesTheAccount() throws Exception {
		Collector sign = new Collector(1001279);
		Collector feed = new Collector(1001256);
		MessageManager.getInstance().registerListener(sign);
		MessageManager.getInstance().registerListener(feed);
		try {
			// signed out: the sign task (needLogin) is refused by the server
			FanXingApplication.setCurrentAccount(null, RuntimeEnvironment.getApplication());
			HttpResponsedMessage refused = sendAndWait(sign, new HttpMessage(1001279));
			assertTrue(refused instanceof SignedResponseMessage);
			// The refusal still arrives as one SignedResponseMessage carrying an error, not as a
			// missing response.
			assertTrue(refused.hasError());

			AccountInfo account = new AccountInfo();
			account.loadFromString(StubServer.post("/usr/login.do", "name", "bus-tester"));
			// Logged in straight at the backend, then installed as the current account so the next
			// send carries its uid and token.
			FanXingApplication.setCurrentAccount(account, RuntimeEnvironment.getApplication());
			SignedResponseMessage signed = (SignedResponseMessage) sendAndWait(sign, new HttpMessage(1001279));
			assertFalse(signed.getErrorString(), signed.hasError());
			// Both the response's own error and the parsed result's error must be clear.
			assertFalse(signed.getResult().hasError());

			HttpResponsedMessage page = sendAndWait(feed, new HttpMessage(1001256));
			assertTrue(page instanceof CosHomeFeedResponseMessage);
			assertFalse(page.hasError());
			assertNotNull(((CosHomeFeedResponseMessage) page).getFeed());
			// A network response is not expired even with -1, while the cached one in the next
			// test is.
			assertFalse(page.isExpired(-1));
		} finally {
			MessageManager.getInstance().unregisterListener(sign);
			MessageManager.getInstance().unregisterListener(feed);
			FanXingApplication.setCurrentAccount(null, RuntimeEnvironment.getApplication());
		}
	}

	@Test
	public void firstPageComesFromTheCacheOnceStored() {
		Collector feed = new Collector(1001256);
		MessageManager.getInstance().registerListener(feed);
		try {
			HttpMessage first = new HttpMessage(1001256);
			// The same key is given to the CachedHttpTask, so the page stored now can be found by
			// the second send.
			first.setCacheKey("MessageManagerTest");
			HttpResponsedMessage network = sendAndWait(feed, new CachedHttpTask(CosHomeFeedResponseMessage.class, "MessageManagerTest", first));
			assertFalse(network.hasError());
			assertFalse("from the network", network.isExpired(-1));

			// The second message has no cache key of its own, yet the task key alone finds the
			// stored page: isExpired(-1) is true for it, and isExpired(86400) false.
			HttpResponsedMessage cached = sendAndWait(feed, new CachedHttpTask(CosHomeFeedResponseMessage.class, "MessageManagerTest", new HttpMessage(1001256)));
			assertTrue(cached instanceof CosHomeFeedResponseMessage);
			assertTrue("from the cache", cached.isExpired(-1));
			assertFalse(cached.isExpired(86400));
		} finally {
			MessageManager.getInstance().unregisterListener(feed);
		}
	}

	@Test
	public void failuresStillYieldOneErrorResponse() throws Exception {
		// Port 0 picks a free loopback port; closing the socket right away leaves a URL where
		// nothing listens, so the request fails at the network.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		String dead = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort() + "/open/none.do";
		socket.close();
		HttpMessageTask task = new HttpMessageTask(1001998, dead);
		// With needLogin false the failure comes from the connection, not from the missing login.
		task.setNeedLogin(false);
		task.setResponsedClass(SignedResponseMessage.class);
		MessageManager.getInstance().registerTask(task);
		Collector down = new Collector(1001998);
		// No task is registered for 1001997, so its only possible answer is the error response.
		Collector unknown = new Collector(1001997);
		MessageManager.getInstance().registerListener(down);
		MessageManager.getInstance().registerListener(unknown);
		try {
			HttpResponsedMessage failed = sendAndWait(down, new HttpMessage(1001998));
			assertTrue(failed instanceof SignedResponseMessage);
			assertTrue(failed.hasError());
			assertTrue(failed.isErrorCode(HttpResponsedMessage.ERROR_NETWORK));
			assertNotNull(failed.getErrorString());

			// no task registered for the command
			assertTrue(sendAndWait(unknown, new HttpMessage(1001997)).hasError());
		} finally {
			MessageManager.getInstance().unregisterListener(down);
			MessageManager.getInstance().unregisterListener(unknown);
		}
	}

	@Test
	public void removedMessageDeliversNothing() {
		Collector feed = new Collector(1001256);
		MessageManager.getInstance().registerListener(feed);
		try {
			HttpMessage message = new HttpMessage(1001256);
			// The tag lets removeMessage find and drop this message.
			BdUniqueId tag = BdUniqueId.gen();
			message.setTag(tag);
			MessageManager.getInstance().sendMessage(message);
			// Removed straight after sending, before the main looper is idled, so its response
			// must never be delivered.
			MessageManager.getInstance().removeMessage(tag);
			// Asked for one response, waitFor runs its full rounds; an empty list after that is
			// the pass.
			waitFor(feed.got, 1);
			assertEquals(0, feed.got.size());
		} finally {
			MessageManager.getInstance().unregisterListener(feed);
		}
	}

	@Test
	public void customMessageRunsListenersInPriorityOrder() throws Exception {
		final List<String> calls = new ArrayList<String>();
		// Priorities are first 1, once 3, last 6, registered as last, once, first; the expected
		// order first, once, last shows the lower number runs first, whatever the registration
		// order.
		final CustomMessageListener once = new CustomMessageListener(2009001) {
			@Override
			public void onMessage(CustomResponsedMessage<?> message) {
				calls.add("once:" + message.getData());
				// Unregisters itself during its own delivery; the second dispatch shows it no
				// longer receives.
				MessageManager.getInstance().unregisterListener(this);
			}
		};
		once.setPriority(3);
		CustomMessageListener last = new CustomMessageListener(2009001) {
			@Override
			public void onMessage(CustomResponsedMessage<?> message) {
				// Appends whether it runs on the main looper, giving the "true" suffix in the
				// expected strings.
				calls.add("last:" + message.getData() + (Looper.myLooper() == Looper.getMainLooper()));
			}
		};
		last.setPriority(6);
		CustomMessageListener first = new CustomMessageListener(2009001) {
			@Override
			public void onMessage(CustomResponsedMessage<?> message) {
				calls.add("first:" + message.getData());
			}
		};
		first.setPriority(1);
		MessageManager.getInstance().registerListener(last);
		MessageManager.getInstance().registerListener(once);
		MessageManager.getInstance().registerListener(first);
		try {
			// Dispatched on the main thread, so all three listeners have run before the assertion.
			MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<String>(2009001, "a"));
			assertEquals("[first:a, once:a, last:atrue]", calls.toString());

			// from a worker it is delivered on the UI thread; "once" is gone
			calls.clear();
			Thread worker = new Thread() {
				public void run() {
					MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<String>(2009001, "b"));
				}
			};
			worker.start();
			worker.join();
			// The worker has finished, yet nothing has run: the delivery waits in the main
			// looper's queue.
			assertTrue(calls.isEmpty());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("[first:b, last:btrue]", calls.toString());
		} finally {
			// once is not unregistered here because it already removed itself.
			MessageManager.getInstance().unregisterListener(first);
			MessageManager.getInstance().unregisterListener(last);
		}
	}
}
