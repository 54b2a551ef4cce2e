package com.torritor.sy.sdk.core.listener;

/**
 * Told when the SDK has finished its init.
 */
public interface InitCallback {
    /**
     * Carries no result; it tells only that init ended.
     */
    void initFinish();
}
