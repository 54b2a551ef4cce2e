package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxPayResult;

/**
 * Pay result with the platform's message.
 */
public interface PayResultListener {
    /**
     * The outcome and the platform's message come together in one call.
     */
    void finish(FxPayResult result, String msg);
}
