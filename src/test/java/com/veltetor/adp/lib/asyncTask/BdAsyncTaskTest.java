/*
 * Checks a serial BdAsyncTaskParallel lane: three tasks with one tag wait on one latch, the middle
 * one is removed by tag and key before the latch opens, and the log must show the other two
 * running in order and the removed one ending in onCancelled. settle idles the main looper so
 * onPostExecute and onCancelled can run, and sorted groups worker lines apart from main thread
 * lines, because lines from the two threads interleave unpredictably.
 */
package com.veltetor.adp.lib.asyncTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.lib.asyncTask.BdAsyncTaskParallel.BdAsyncTaskParallelType;

@RunWith(RobolectricTestRunner.class)
public class BdAsyncTaskTest {

	static class Step extends BdAsyncTask<String, Void, String> {
		final List<String> log;
		/**
		 * One latch shared by all steps, so none finishes its background work until the test
		 * counts down, which keeps k1 waiting while it is removed.
		 */
		final CountDownLatch gate;

		Step(List<String> log, CountDownLatch gate) {
			this.log = log;
			this.gate = gate;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Waits at most five seconds; an interrupt is ignored, so the step still logs and
				// returns its parameter.
				gate.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			log.add("run " + params[0]);
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			log.add("post " + result);
		}

		@Override
		protected void onCancelled() {
			log.add("cancelled");
		}
	}

	private static void settle(List<String> log, int size) throws InterruptedException {
		// Up to 300 rounds, about three seconds; it stops once the log has the expected size.
		for (int i = 0; i < 300 && log.size() < size; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void serialTasksRunInOrderAndRemovedOnesEndCancelled() throws Exception {
		// Synchronized because worker threads and the main thread both append.
		List<String> log = Collections.synchronizedList(new ArrayList<String>());
		BdUniqueId tag = BdUniqueId.gen();
		BdAsyncTaskParallel lane = new BdAsyncTaskParallel(BdAsyncTaskParallelType.SERIAL, BdUniqueId.gen());
		CountDownLatch gate = new CountDownLatch(1);
		Step[] steps = new Step[3];
		for (int i = 0; i < 3; i++) {
			steps[i] = new Step(log, gate);
			steps[i].setTag(tag);
			steps[i].setKey("k" + i);
			steps[i].setParallel(lane);
			steps[i].execute("" + i);
		}
		// All three still count under the tag while blocked on the latch.
		assertEquals(3, BdAsyncTask.getTaskNum(tag));
		BdAsyncTask.removeTask(tag, "k1");
		gate.countDown();
		settle(log, 5);
		// Worker lines: 0 then 2, with 1 never run; main thread lines: post 0, cancelled, post 2.
		assertEquals("[run 0, run 2, post 0, cancelled, post 2]", sorted(log));
		// Finished and removed tasks no longer count under the tag.
		assertEquals(0, BdAsyncTask.getTaskNum(tag));
	}

	/** worker lines first, then UI lines, each in the order they happened */
	private static String sorted(List<String> log) {
		List<String> runs = new ArrayList<String>();
		List<String> ui = new ArrayList<String>();
		for (String s : log) {
			(s.startsWith("run") ? runs : ui).add(s);
		}
		runs.addAll(ui);
		return runs.toString();
	}
}
