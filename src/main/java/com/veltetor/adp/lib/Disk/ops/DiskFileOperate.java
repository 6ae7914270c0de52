/*
 * Serves as both request and result of one file action. Fields fixed at construction name the file
 * and the action, and setters add options before submission. The fields a worker writes back are
 * volatile, so other threads read their latest values. Subclasses hook in through formatData,
 * complete and callback.
 */
package com.veltetor.adp.lib.Disk.ops;

import com.veltetor.adp.lib.Disk.DiskOperateRunner;

import java.io.File;
import java.io.OutputStream;

/**
 * One file action for DiskFileManager: the file is name in the directory path (under the app's
 * files dir, or the external root with sdCard). The worker fills in data, file info and success;
 * callback runs on the thread that submitted it.
 */
public class DiskFileOperate {
	/**
	 * MUST_SUCCESS is the default for every operation.
	 */
	public enum OperateType {
		MUST_SUCCESS, TRY_SUCCESS
	}

	public enum Action {
		READ, WRITE, WRITE_FORCE, APPEND, APPEND_MORE, DELETE, DELETE_FILES, INFO, RENAME, CUSTOM
	}

	private final String path;
	private final String name;
	private final Action action;
	private OperateType operateType = OperateType.MUST_SUCCESS;
	/**
	 * Fixed at 0, so getTrySuccessWeight always returns 0.
	 */
	private final int trySuccessWeight = 0;
	private boolean sdCard = false;
	private String desPath;
	private String desName;
	private volatile byte[] data;
	private byte[] extraData;
	/**
	 * Off by default, so formatData(byte[]) is consulted only after setFormatData(true).
	 */
	private boolean formatData = false;
	/**
	 * Starts false, so an action that never sets it reports failure.
	 */
	private volatile boolean success = false;
	private volatile File fileInfo;
	private OutputStream outputStream;
	private DiskOperateRunner customOperate;

	public DiskFileOperate(String path, String name, Action action) {
		this.path = path;
		this.name = name;
		this.action = action;
	}

	public Action getAction() {
		return action;
	}

	public OperateType getOperateType() {
		return operateType;
	}

	public void setOperateType(OperateType operateType) {
		this.operateType = operateType;
	}

	public int getTrySuccessWeight() {
		return trySuccessWeight;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the directory path as given, without joining the name.
	 */
	public String buildPath() {
		return path;
	}

	public String getDesPath() {
		return desPath;
	}

	public String getDesName() {
		return desName;
	}

	public boolean isSdCard() {
		return sdCard;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getExtraData() {
		return extraData;
	}

	public boolean isFormatData() {
		return formatData;
	}

	public void setFormatData(boolean formatData) {
		this.formatData = formatData;
	}

	/**
	 * With formatting on, a read keeps its data only when this accepts it; runs on the worker
	 * thread.
	 */
	public boolean formatData(byte[] data) {
		// The default accepts every read, so turning formatting on changes nothing until a
		// subclass overrides this.
		return true;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public File getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(File fileInfo) {
		this.fileInfo = fileInfo;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	public DiskOperateRunner getCustomOperate() {
		return customOperate;
	}

	/**
	 * Runs on the worker thread when the action has ended, whatever its outcome.
	 */
	public void complete() {
	}

	/**
	 * Runs on the submitting thread with the outcome.
	 */
	public void callback(boolean success) {
	}
}
