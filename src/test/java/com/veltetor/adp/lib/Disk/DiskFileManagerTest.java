/*
 * Checks how DiskFileManager writes onto an existing file, by submitting operations one at a time
 * and recording each callback's outcome in results. write and read build operations whose
 * callbacks append a success flag or the text read back; run submits one and idles the main looper
 * until its entry appears, so the list order matches the submission order.
 */
package com.veltetor.adp.lib.Disk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltetor.adp.lib.Disk.ops.DiskFileOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiskFileManagerTest {
	/**
	 * One entry per finished operation, filled by the callbacks.
	 */
	private final List<String> results = new ArrayList<String>();

	/** A plain write onto an existing file keeps the file and reports success; a forced one replaces it. */
	@Test
	public void writeKeepsOrReplacesExistingFile() throws Exception {
		run(write(DiskFileOperate.Action.WRITE, "old"));
		run(write(DiskFileOperate.Action.WRITE, "new"));
		run(read());
		run(write(DiskFileOperate.Action.WRITE_FORCE, "new"));
		run(read());
		// Trace: the first write creates "old" (true), the plain second write reports true yet
		// keeps "old", the read gives old, the forced write reports true, and the last read gives
		// new.
		assertEquals("[true, true, old, true, new]", results.toString());
	}

	private DiskFileOperate write(DiskFileOperate.Action action, String text) {
		DiskFileOperate op = new DiskFileOperate("disk_test", "a.txt", action) {
			@Override
			public void callback(boolean success) {
				results.add(String.valueOf(success));
			}
		};
		op.setData(text.getBytes());
		return op;
	}

	private DiskFileOperate read() {
		return new DiskFileOperate("disk_test", "a.txt", DiskFileOperate.Action.READ) {
			@Override
			public void callback(boolean success) {
				// A failed read is recorded as "missing" instead of its data.
				results.add(success ? new String(getData()) : "missing");
			}
		};
	}

	/** Submits op on the main thread and idles it until op's callback has run. */
	private void run(DiskFileOperate op) throws Exception {
		int before = results.size();
		DiskFileManager.getInstance().submit(op);
		// At most 500 rounds, about five seconds; a timeout is not reported here, so the final
		// list comparison catches it.
		for (int i = 0; i < 500 && results.size() == before; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
