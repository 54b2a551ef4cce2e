package com.torritor.fx.sdk.core.listener;

/**
 * Receives one result value.
 */
public interface CallbackListener<T> {
    /**
     * Called with the result; isVIP uses it with T as Boolean.
     */
    void invoke(T data);
}
