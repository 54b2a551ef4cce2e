/*
 * One call delivers a payment's ResultCode together with a message.
 */
package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.entity.ResultCode;

/**
 * Answers a payment.
 */
public interface PayCallback {
    void payResult(ResultCode code, String msg);
}
