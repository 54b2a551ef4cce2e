package com.torritor.sy.sdk.core.fun;

/**
 * Marks an SDK event interface that can be registered in SyGlobalUtils.
 */
public interface SyEventCallback {
}
