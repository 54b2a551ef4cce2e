package com.torritor.fx.sdk.core.listener;

/**
 * Called once the platform has finished its init.
 */
public interface InitCallback {
    /**
     * No arguments, so it carries no success or failure status.
     */
    void initFinish();
}
