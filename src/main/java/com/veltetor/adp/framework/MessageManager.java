/*
 * Keeps three tables under its own monitor: the task per HTTP command, the listeners per command
 * sorted by priority, and the identity set of sent messages not yet delivered. sendMessage marks a
 * message pending and queues it on a four-thread pool. The worker builds the response through
 * process, and deliver posts it to the main looper. It is dispatched only if the message is still
 * pending then, which is how removeMessage cancels. The lock is held only briefly: network and
 * listener calls run outside it.
 */
package com.veltetor.adp.framework;

import android.os.Handler;
import android.os.Looper;

import com.veltetor.adk.core.message.CachedHttpTask;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.framework.listener.MessageListener;
import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.adp.framework.message.Message;
import com.veltetor.adp.framework.task.HttpMessageTask;
import com.veltetor.adp.lib.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The process-wide message bus. An HttpMessage runs on a worker through the task of its
 * command and yields exactly one response of the task's class (with an error code on
 * failure); responses and custom messages reach their listeners on the UI thread.
 */
public class MessageManager {
	private static final MessageManager instance = new MessageManager();

	private final Map<Integer, HttpMessageTask> tasks = new HashMap<Integer, HttpMessageTask>();
	private final Map<Integer, List<MessageListener<?>>> listeners = new HashMap<Integer, List<MessageListener<?>>>();
	/** messages sent whose response is not delivered yet */
	private final Set<Message<?>> pending = Collections.newSetFromMap(new IdentityHashMap<Message<?>, Boolean>());
	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static MessageManager getInstance() {
		return instance;
	}

	public synchronized void registerTask(HttpMessageTask task) {
		// One task per command; a second registration for the same command replaces the first.
		tasks.put(task.getCmd(), task);
	}

	public synchronized void registerListener(MessageListener<?> listener) {
		List<MessageListener<?>> list = listeners.get(listener.getCmd());
		if (list == null) {
			list = new ArrayList<MessageListener<?>>();
			listeners.put(listener.getCmd(), list);
		}
		if (list.contains(listener)) {
			return;
		}
		// Steps back past listeners of greater priority, so the new one goes after all of equal
		// priority: into [-1, 0, 0, 5] a new 0 is inserted at index 3, before the 5.
		int i = list.size();
		while (i > 0 && list.get(i - 1).getPriority() > listener.getPriority()) {
			i--;
		}
		list.add(i, listener);
	}

	public synchronized void unregisterListener(MessageListener<?> listener) {
		List<MessageListener<?>> list = listeners.get(listener.getCmd());
		if (list != null) {
			list.remove(listener);
		}
	}

	/**
	 * The pending messages sent with this tag deliver no response.
	 */
	public synchronized void removeMessage(BdUniqueId tag) {
		Iterator<Message<?>> it = pending.iterator();
		while (it.hasNext()) {
			// Tags match by identity, not equals. A request already running is not stopped; its
			// response is just dropped in deliver.
			if (it.next().getTag() == tag) {
				it.remove();
			}
		}
	}

	/**
	 * Runs an HttpMessage (or a CachedHttpTask) through its task; other messages have no
	 * task here and are dropped.
	 */
	public void sendMessage(final Message<?> message) {
		if (!(message instanceof HttpMessage || message instanceof CachedHttpTask)) {
			return;
		}
		synchronized (this) {
			// Recorded before the work is queued, so a removeMessage right after sending already
			// finds it.
			pending.add(message);
		}
		executor.execute(new Runnable() {
			public void run() {
				HttpResponsedMessage response;
				if (message instanceof CachedHttpTask) {
					// A cache hit skips the network; on a miss the wrapped request goes through
					// process.
					response = ((CachedHttpTask) message).readCache();
					if (response == null) {
						response = process(((CachedHttpTask) message).getRequest());
					}
				} else {
					response = process((HttpMessage) message);
				}
				response.setTag(message.getTag());
				deliver(message, response);
			}
		});
	}

	private void deliver(final Message<?> sent, final HttpResponsedMessage response) {
		handler.post(new Runnable() {
			public void run() {
				boolean wanted;
				synchronized (MessageManager.this) {
					// remove both tests and consumes the entry, so a response is dispatched at
					// most once and never after removeMessage took it out.
					wanted = pending.remove(sent);
				}
				if (wanted) {
					dispatchResponsedMessage(response);
				}
			}
		});
	}

	/**
	 * Delivers the message to the listeners of its command, on the UI thread: at once when
	 * called there, else posted. A listener may unregister itself while it runs. A tagged
	 * listener skips messages sent under another tag.
	 */
	public void dispatchResponsedMessage(final Message<?> message) {
		// From a worker thread it reposts itself and returns, so the loop below runs only on the
		// main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				public void run() {
					dispatchResponsedMessage(message);
				}
			});
			return;
		}
		List<MessageListener<?>> copy;
		synchronized (this) {
			List<MessageListener<?>> list = listeners.get(message.getCmd());
			if (list == null) {
				return;
			}
			// Copying under the lock lets a listener register or unregister during the loop
			// without a ConcurrentModificationException.
			copy = new ArrayList<MessageListener<?>>(list);
		}
		for (MessageListener<?> listener : copy) {
			// A listener or message without a tag matches any; otherwise the two tags must be the
			// same object.
			if (listener.getTag() != null && message.getTag() != null && listener.getTag() != message.getTag()) {
				continue;
			}
			@SuppressWarnings("unchecked")
			MessageListener<Message<?>> l = (MessageListener<Message<?>>) listener;
			l.onMessage(message);
		}
	}

	/**
	 * Runs the request on the calling (worker) thread and returns its response.
	 */
	private HttpResponsedMessage process(HttpMessage request) {
		HttpMessageTask task;
		synchronized (this) {
			// Only the lookup holds the lock; the blocking post below runs without it.
			task = tasks.get(request.getCmd());
		}
		HttpResponsedMessage response = null;
		if (task == null) {
			Logger.error("no task for cmd " + request.getCmd());
		} else {
			try {
				// The response class must offer a public constructor taking the command id; any
				// reflection failure is logged and answered below as a data error.
				response = task.getResponseClass().getConstructor(int.class).newInstance(request.getCmd());
			} catch (Exception e) {
				Logger.error("cannot create the response of cmd " + request.getCmd(), e);
			}
		}
		// With no task or no response object, a plain ERROR_DATA reply goes back with no network
		// call.
		if (response == null) {
			response = new HttpResponsedMessage(request.getCmd());
			response.setError(HttpResponsedMessage.ERROR_DATA);
			response.setTag(request.getTag());
			return response;
		}
		response.setTag(request.getTag());
		NetRequest net = new NetRequest(task.getUrl());
		for (Map.Entry<String, String> param : request.getParams().entrySet()) {
			net.addParam(param.getKey(), param.getValue());
		}
		String body = net.post();
		if (!net.isSuccess() || body == null) {
			response.setError(HttpResponsedMessage.ERROR_NETWORK);
			response.setErrorString(NetRequest.NETWORK_ERROR);
			return response;
		}
		try {
			byte[] data = body.getBytes("UTF-8");
			response.decodeInBackground(request.getCmd(), data);
			// Only a reply decoded without error is cached, as the raw UTF-8 body bytes under the
			// request's key.
			if (!response.hasError() && request.getCacheKey() != null) {
				CachedHttpTask.save(request.getCacheKey(), data);
			}
		} catch (Exception e) {
			Logger.error("cannot decode the response of cmd " + request.getCmd(), e);
			response.setError(HttpResponsedMessage.ERROR_DATA);
			response.setErrorString(NetRequest.NETWORK_ERROR);
		}
		return response;
	}
}
