/*
 * Message with a typed payload fixed at construction.
 */
package com.veltetor.adp.framework.message;

public class RequestMessage<T> extends Message<T> {
	private final T data;

	public RequestMessage(int cmd, T data) {
		super(cmd);
		this.data = data;
	}

	public T getData() {
		return data;
	}
}
