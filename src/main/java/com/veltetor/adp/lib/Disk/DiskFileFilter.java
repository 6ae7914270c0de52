/*
 * Per-file test that decides which files a recursive delete removes.
 */
package com.veltetor.adp.lib.Disk;

import java.io.File;

public interface DiskFileFilter {
	public boolean accept(File pathname);
}
