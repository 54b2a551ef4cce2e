package com.torritor.sy.sdk.core.listener;

/**
 * Answers the device id (OAID).
 */
public interface OaidCallback {
    /**
     * The answer comes by callback, since the id may be known only after the call.
     */
    void invoke(String oaid);
}
