package com.torritor.sy.sdk.core.listener;

/**
 * Told when the player logged out.
 */
public interface LogoutCallback {
    /**
     * Carries no reason or account, only that a logout happened.
     */
    void logout();
}
