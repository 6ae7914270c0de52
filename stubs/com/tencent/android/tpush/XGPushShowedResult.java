package com.tencent.android.tpush;

/**
 * Stands in for the push SDK's notification-shown result.
 */
public class XGPushShowedResult {
}
