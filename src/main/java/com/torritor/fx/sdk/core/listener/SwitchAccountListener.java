package com.torritor.fx.sdk.core.listener;

/**
 * Called when the user has switched account in the platform.
 */
public interface SwitchAccountListener {
    /**
     * Only signals that a switch happened; no account data is passed.
     */
    void switchAccountYes();
}
