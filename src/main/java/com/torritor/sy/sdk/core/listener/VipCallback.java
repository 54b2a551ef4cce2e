package com.torritor.sy.sdk.core.listener;

/**
 * Answers whether the player is a VIP.
 */
public interface VipCallback {
    /**
     * The answer comes by callback, since the check may finish after isVIP returns.
     */
    void invoke(boolean vip);
}
