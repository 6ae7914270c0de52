/*
 * Sends one synchronous HTTP POST built from ordered parameters and returns the reply text. post
 * adds the login pair when asked, form-encodes the params, and writes either that form or raw
 * bytes as the body. It also keeps whether the last call got status 200, for isSuccess. Each call
 * opens and closes its own connection.
 */
package com.veltetor.adk.core.util;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adp.lib.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A blocking form POST, for worker threads. Carries the signed-in account ("login_uid",
 * "login_token") unless setNeedLogin(false).
 */
public class NetRequest {
	/**
	 * Toast text shown when a request gives no usable reply, as LoginActivity does.
	 */
	public static final String NETWORK_ERROR = "网络出现错误，请稍候再试～～";

	private final String url;
	/**
	 * Insertion order is kept, so the form lists parameters in the order they were added; adding a
	 * key again replaces its value but keeps its first position.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private boolean needLogin = true;
	private boolean success;

	public NetRequest(String url) {
		this.url = url;
	}

	/**
	 * A null value is sent as "".
	 */
	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	/**
	 * The reply body, or null when the request failed.
	 */
	public String post() {
		return post(null);
	}

	/**
	 * Sends data as the body (the params then go in the query); null sends the params as a form.
	 */
	public String post(byte[] data) {
		// Cleared first, so isSuccess after a failed or thrown call reports false.
		success = false;
		// These two entries stay in params, so a repeated post on the same object sends them
		// again.
		if (needLogin && FanXingApplication.isLogin()) {
			params.put("login_uid", FanXingApplication.getCurrentUid());
			params.put("login_token", FanXingApplication.getCurrentToken());
		}
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				// URLEncoder form-encodes, so a value "a b&c" is sent as a+b%26c.
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
				form.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
			}
			byte[] body = data != null ? data : form.toString().getBytes("UTF-8");
			// With raw data the form moves into the query; with no params at all the url just ends
			// in ?.
			conn = (HttpURLConnection) new URL(data != null ? url + "?" + form : url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", data != null ? "application/octet-stream"
					: "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends a Content-Length header and streams the body instead of
			// buffering it.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			String reply = read(conn);
			// Only 200 counts: for a 201 or a 404 the body is still read, but null is returned.
			success = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			return success ? reply : null;
		} catch (Exception e) {
			Logger.error("request failed: " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public boolean isSuccess() {
		return success;
	}

	static String read(HttpURLConnection conn) throws Exception {
		// Codes of 400 and up are read from the error stream, which can be null when there is no
		// body.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// read returns -1 at the end of the stream; with a non-empty buffer it blocks for at least
		// one byte, so 0 does not occur.
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
