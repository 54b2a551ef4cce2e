package com.torritor.sy.sdk.core.listener;

/**
 * Answers a permission request: whether every permission asked is granted.
 */
public interface PermCallback {
    /**
     * False if even one of the permissions asked is not granted.
     */
    void result(boolean granted);
}
