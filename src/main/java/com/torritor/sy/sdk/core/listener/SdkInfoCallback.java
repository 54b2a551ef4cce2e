package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.entity.SdkInfo;

/**
 * Answers the SDK's device and package information.
 */
public interface SdkInfoCallback {
    /**
     * Check success before using info; even then some of its fields may be null.
     */
    void loadMsg(boolean success, SdkInfo info, String msg);
}
