/*
 * Performs one DiskFileOperate synchronously against paths resolved by StoragePaths: execute
 * dispatches on the operation's action to a read, write, append, delete, existence, rename or
 * custom routine. Each action routine records a success on the operation with setSuccess, often
 * with setFileInfo or setData, and then calls complete. The shared cancelled flag, set by cancel
 * from any thread, is polled by most routines so that a cancelled run stops before further I/O.
 */
package com.veltetor.adp.lib.Disk;

import com.veltetor.adp.lib.Disk.ops.DiskFileOperate;
import com.veltetor.adp.lib.util.StreamUtils;
import com.veltetor.adp.lib.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.concurrent.atomic.AtomicBoolean;

public class DiskFileWorker {
	/**
	 * Chunk size for reads and the initial capacity of the read buffer.
	 */
	protected final int bufferSize = 1024;
	protected StoragePaths paths = null;
	protected AtomicBoolean cancelled = null;
	private DiskFileOperate operate = null;

	public DiskFileWorker(StoragePaths pathHelper, DiskFileOperate op) {
		// The action must be non-null because execute switches on it.
		if (pathHelper == null || op == null || op.getAction() == null) {
			throw new InvalidParameterException("DiskWorker Parameter is null");
		}

		cancelled = new AtomicBoolean(false);

		paths = pathHelper;
		operate = op;
	}

	public void cancel() {
		cancelled.set(true);
	}

	public boolean execute() {
		boolean success = false;

		// An action without a case here leaves success false.
		switch (operate.getAction()) {
		case READ:
			success = readFile();
			break;
		case WRITE:
			success = writeFile(false);
			break;
		case WRITE_FORCE:
			success = writeFile(true);
			break;
		case APPEND:
			success = appendFile(false);
			break;
		case APPEND_MORE:
			success = appendFile(true);
			break;
		case DELETE:
			success = deleteFile();
			break;
		case DELETE_FILES:
			success = deleteFiles();
			break;
		case INFO:
			success = checkExists();
			break;
		case RENAME:
			success = renameFile();
			break;
		case CUSTOM:
			success = runCustom();
			break;
		}

		return success;
	}

	/**
	 * Deletes only when the operation itself implements DiskFileFilter; otherwise nothing is
	 * touched and false is returned. Files are removed only if the filter accepts them, while each
	 * visited directory is deleted afterwards regardless of the filter, which File.delete only
	 * manages once it is empty. The result is true whenever filtering ran, even if some deletes
	 * failed or a cancel cut the walk short.
	 */
	private boolean deleteRecursive(File file) {
		boolean success = false;
		if (file != null && (operate instanceof DiskFileFilter)) {
			DiskFileFilter filter = (DiskFileFilter) operate;
			if (file.isDirectory()) {
				File[] childrens = file.listFiles();

				if (childrens != null) {
					// Cancellation is checked before each child, so a cancel stops the walk at the
					// next entry.
					for (int i = 0; i < childrens.length && !cancelled.get(); i++) {
						if (childrens[i].isDirectory()) {
							deleteRecursive(childrens[i]);
						} else {
							if (filter.accept(childrens[i])) {
								childrens[i].delete();
							}
						}
					}
				}

				file.delete();
			} else {
				if (filter.accept(file)) {
					file.delete();
				}
			}
			success = true;
		}

		return success;
	}

	private boolean deleteFiles() {
		boolean success = false;
		File path = null;
		try {
			// Uses getPath rather than buildPath, with create false, so a missing directory comes
			// back null and deleteRecursive returns false.
			path = paths.getDir(operate.getPath(), false,
					operate.isSdCard());
			success = deleteRecursive(path);
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (success) {
				operate.setFileInfo(path);
				operate.setSuccess(true);
			}
			operate.complete();
		}
		return success;
	}

	private boolean deleteFile() {
		boolean success = false;
		File filePath = null;
		try {
			filePath = paths.getFilePath(operate.buildPath(),
					operate.getName(), false, operate.isSdCard());
			// A missing file or a cancel leaves success false, yet complete still runs in finally.
			if (!(filePath == null || cancelled.get())) {
				if (filePath.exists()) {
					success = filePath.delete();
				}
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (success) {
				operate.setFileInfo(filePath);
				operate.setSuccess(true);
			}
			operate.complete();
		}

		return success;
	}

	private boolean readFile() {
                boolean success = false;
		FileInputStream is = null;
		ByteArrayOutputStream os = null;
		try {
			File filePath = paths.getFilePath(operate.buildPath(),
					operate.getName(), false, operate.isSdCard());

			if ((filePath != null) && filePath.exists() && !cancelled.get()) {
				is = new FileInputStream(filePath);
				os = new ByteArrayOutputStream(bufferSize);

				byte[] buffer = new byte[bufferSize];
				int readSize = 0;
                                // Reads in 1024-byte chunks until end of file or cancel; e.g. a
                                // 2500-byte file takes reads of 1024, 1024 and 452 before read
                                // returns -1.
                                while ((readSize = is.read(buffer, 0, bufferSize)) != -1 
                                        && !cancelled.get()) {
                                	os.write(buffer, 0, readSize);
                                }
                                // A cancel during reading discards the partial bytes instead of
                                // storing them.
                                if (!cancelled.get()) {
                                    byte[] data = os.toByteArray();
                                    // When the operation asks for formatting, formatData must
                                    // accept the bytes; a rejection leaves the data unset and the
                                    // read failed.
                                    if (!operate.isFormatData() || operate.formatData(data)) {
                                    	operate.setData(data);
                                        success = true;
                                    }
                                }
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		} finally {
			StreamUtils.closeQuietly(is);
			StreamUtils.closeQuietly(os);
			if (success) {
				operate.setSuccess(true);
			}
			operate.complete();
		}

		return success;
	}

	/**
	 * Writes data, then extraData, to a new or truncated file; either may be null. Returns false on
	 * any I/O error and closes the stream in every case.
	 */
	private boolean doWriteInternal(File file, byte[] data, byte[] extraData) {
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
			if (data != null) {
				os.write(data);
			}
			if (extraData != null) {
				os.write(extraData);
			}
			os.flush();

			return true;
		} catch (Exception e) {
			Logger.error(e.getMessage());
			return false;
		} finally {
			StreamUtils.closeQuietly(os);
		}
	}

	public boolean writeFile(boolean force) {
		boolean success = false;
		File file = null;
		try {
			file = paths.getFilePath(operate.buildPath(),
					operate.getName(), true, operate.isSdCard());

			// With create true the parent directory is made if needed, so a null file means it
			// could not be created or external storage is not mounted.
			if ((file != null) && !cancelled.get()) {
				if (file.exists()) {
					if (force) {
						file.delete();
					} else {
						// an existing file is kept and counted as written
						success = true;
						return true;
					}
				}

				byte[] buffer = operate.getData();
				byte[] extraBuffer = operate.getExtraData();

				// When both buffers are null nothing is written and the result is false; under
				// force the old file is already gone by then.
				if (buffer != null || extraBuffer != null) {
					if (!cancelled.get()) {
						success = doWriteInternal(file, buffer, extraBuffer);
					} else {
						success = false;
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		} finally {
			if (success) {
				operate.setFileInfo(file);
				operate.setSuccess(true);
			}
			operate.complete();
		}

		return success;
	}

	public boolean appendFile(boolean isTailMode) {
		boolean success = false;
		// A stream left by an earlier tail-mode append is reused together with the file recorded
		// then; only without one is the file resolved and opened in append mode.
		OutputStream os = operate.getOutputStream();
		File file = operate.getFileInfo();
		try {
			if (os == null) {
				file = paths.getFilePath(operate.buildPath(),
						operate.getName(), true, operate.isSdCard());
				if (file == null || cancelled.get()) {
					return false;
				}

				os = new FileOutputStream(file, true);
			}

			byte[] buffer = operate.getData();
			byte[] extraBuffer = operate.getExtraData();

			if (buffer != null || extraBuffer != null) {
				if (!cancelled.get()) {
					if (buffer != null) {
						os.write(buffer);
					}
					if (extraBuffer != null) {
						os.write(extraBuffer);
					}

					os.flush();
					success = true;
				}
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		} finally {
			if (success) {
				operate.setFileInfo(file);
				operate.setSuccess(true);
			}
			// in tail mode the open stream is handed back to the operation for further appends
			if (!isTailMode || !success) {
				// A non-tail append or any failure closes the stream, including one reused from an
				// earlier tail-mode call.
				StreamUtils.closeQuietly(os);
			} else {
				operate.setOutputStream(os);
			}
			operate.complete();
		}

		return success;
	}

	public boolean checkExists() {
		boolean exists = false;
		File file = null;

		// Without a name the check targets the directory itself; create is false, so nothing is
		// made just to test existence.
		if (operate.getName() != null) {
			file = paths.getFilePath(operate.buildPath(),
					operate.getName(), false, operate.isSdCard());
		} else {
			file = paths.getDir(operate.buildPath(), false,
					operate.isSdCard());
		}

		if (file != null && file.exists()) {
			exists = true;

			operate.setFileInfo(file);
			operate.setSuccess(true);
			operate.complete();
		} else {
			exists = false;

			operate.complete();
		}

		return exists;
	}

	/**
	 * Destination directories are created; only when the source exists is any existing destination
	 * file deleted before renaming, so a missing source leaves the destination as it was.
	 */
	public boolean renameFile() {
		boolean success = false;

		try {
			File fileFrom = paths.getFilePath(operate.buildPath(),
					operate.getName(), false, operate.isSdCard());
			File fileTo = paths.getFilePath(operate.getDesPath(),
					operate.getDesName(), true, operate.isSdCard());
			if (fileFrom != null && fileFrom.exists()) {
				if (fileTo != null) {
					fileTo.delete();
				}
				success = fileFrom.renameTo(fileTo);
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		} finally {
			if (success) {
				operate.setSuccess(true);
			}
			operate.complete();
		}

		return success;
	}
	
	public boolean runCustom() {
		boolean success = false;

		try {
			if (operate.getCustomOperate() != null) {
				// The runner gets this worker, the operation and the paths; with no runner set the
				// result stays false.
				success = operate.getCustomOperate().run(this, operate, paths);
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		} finally {
			if (success) {
				operate.setSuccess(true);
			}
			operate.complete();
		}
		
		return success;
	}
}
