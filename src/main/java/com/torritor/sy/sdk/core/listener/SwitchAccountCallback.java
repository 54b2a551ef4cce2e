package com.torritor.sy.sdk.core.listener;

/**
 * Told when the player switches account.
 */
public interface SwitchAccountCallback {
    /**
     * Takes no arguments, so it tells only that a switch happened.
     */
    void switchAccount();
}
