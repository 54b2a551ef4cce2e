package com.torritor.fx.sdk.core.listener;

/**
 * Receives the device id.
 */
public interface RequestOAIDCallback {
    /**
     * AppUtil.getDeviceId invokes this once, on the main thread.
     */
    void invoke(String deviceId);
}
