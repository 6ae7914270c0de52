/*
 * Writes a fixed 200 status with a JSON content type, a byte-accurate length, any added headers,
 * and then the body.
 */
package com.veltetor.adk.aladin.http;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the text of a "200 OK" reply with a JSON body.
 */
public class HttpResponseWriter {
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	/**
	 * Never null, so build can always measure it.
	 */
	private String body = "";

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setBody(String body) {
		this.body = body == null ? "" : body;
	}

	public String build() {
		StringBuilder sb = new StringBuilder("HTTP/1.1 200 OK\r\n");
		sb.append("Content-Type: application/json; charset=utf-8\r\n");
		try {
			// The length counts UTF-8 bytes, not chars. For example, {"a":"é"} has 9 chars but 10
			// bytes.
			sb.append("Content-Length: ").append(body.getBytes("UTF-8").length).append("\r\n");
		} catch (UnsupportedEncodingException e) {
		}
		// Added headers follow the two fixed ones in the order they were added. Adding the same
		// name twice keeps the later value in the first position.
		for (Map.Entry<String, String> header : headers.entrySet()) {
			sb.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
		}
		// The blank line ends the headers, and the body follows unchanged.
		sb.append("\r\n").append(body);
		return sb.toString();
	}
}
