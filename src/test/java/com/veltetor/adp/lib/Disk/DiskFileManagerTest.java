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

	/** A plain write onto an existing file keeps the file and reports success; a forced one replaces it. */
	@Test
	public void writeKeepsOrReplacesExistingFile() throws Exception {
		final List<String> results = new ArrayList<String>();
		run(write(DiskFileOperate.Action.WRITE, "old", results));
		run(write(DiskFileOperate.Action.WRITE, "new", results));
		run(read(results));
		run(write(DiskFileOperate.Action.WRITE_FORCE, "new", results));
		run(read(results));
		assertEquals("[true, true, old, true, new]", results.toString());
	}

	private DiskFileOperate write(DiskFileOperate.Action action, String text, final List<String> results) {
		DiskFileOperate op = new DiskFileOperate("disk_test", "a.txt", action) {
			@Override
			public void callback(boolean success) {
				results.add(String.valueOf(success));
			}
		};
		op.setData(text.getBytes());
		return op;
	}

	private DiskFileOperate read(final List<String> results) {
		return new DiskFileOperate("disk_test", "a.txt", DiskFileOperate.Action.READ) {
			@Override
			public void callback(boolean success) {
				results.add(success ? new String(getData()) : "missing");
			}
		};
	}

	private void run(final DiskFileOperate op) throws Exception {
		final boolean[] done = { false };
		DiskFileOperate waiter = op;
		DiskFileManager.getInstance().submit(waiter);
		for (int i = 0; i < 500 && !op.isSuccess() && !done[0]; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
