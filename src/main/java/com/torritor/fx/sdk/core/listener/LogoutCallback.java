package com.torritor.fx.sdk.core.listener;

/**
 * Called when the platform account has logged out.
 */
public interface LogoutCallback {
    /**
     * No arguments, so it does not say which account logged out.
     */
    void logout();
}
