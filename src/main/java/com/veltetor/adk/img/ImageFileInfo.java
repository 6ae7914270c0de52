/*
 * Holds a local image path, whether it is a temporary file, and its server id, with a JSON round
 * trip through toJson and parseJson that uses the same three keys.
 */
package com.veltetor.adk.img;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A local image chosen for upload, and its server id once uploaded.
 */
public class ImageFileInfo {
	private String filePath;
	private boolean tempFile;
	private long serverImageCode;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isTempFile() {
		return tempFile;
	}

	public void setTempFile(boolean tempFile) {
		this.tempFile = tempFile;
	}

	public long getServerImageCode() {
		return serverImageCode;
	}

	public void setServerImageCode(long serverImageCode) {
		this.serverImageCode = serverImageCode;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put drops the key for a null value, so a null path is written as no
			// filePath at all.
			json.put("filePath", filePath);
			json.put("tempFile", tempFile);
			json.put("serverImageCode", serverImageCode);
		} catch (JSONException e) {
		}
		return json;
	}

	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		// Missing keys give a null path, false and 0, matching a fresh object; a null json leaves
		// the fields unchanged.
		filePath = json.optString("filePath", null);
		tempFile = json.optBoolean("tempFile");
		serverImageCode = json.optLong("serverImageCode");
	}
}
