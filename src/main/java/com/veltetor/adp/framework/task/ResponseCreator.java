/*
 * Callback a custom task uses to turn a typed request message into its custom response message.
 */
package com.veltetor.adp.framework.task;

import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.adp.framework.message.RequestMessage;

public interface ResponseCreator<T> {
	CustomResponsedMessage<?> createResponse(RequestMessage<T> message);
}
