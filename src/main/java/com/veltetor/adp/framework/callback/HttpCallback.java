/*
 * Marker interface that declares no methods.
 */
package com.veltetor.adp.framework.callback;

public interface HttpCallback {
}
