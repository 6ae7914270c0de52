/*
 * Carries a payload fixed at construction next to the command id and tag;
 * MessageManager.dispatchResponsedMessage hands it to listeners.
 */
package com.veltetor.adp.framework.message;

/**
 * A local message with typed data, dispatched to the listeners of its command.
 */
public class CustomResponsedMessage<T> extends Message<T> {
	private final T data;

	public CustomResponsedMessage(int cmd, T data) {
		super(cmd);
		this.data = data;
	}

	public T getData() {
		return data;
	}
}
