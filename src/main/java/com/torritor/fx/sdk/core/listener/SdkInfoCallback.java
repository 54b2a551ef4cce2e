package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxSdkInfo;

/**
 * Receives the platform SDK info.
 */
public interface SdkInfoCallback {
    /**
     * Check success before reading info; msg comes in the same call.
     */
    void loadMsg(boolean success, FxSdkInfo info, String msg);
}
