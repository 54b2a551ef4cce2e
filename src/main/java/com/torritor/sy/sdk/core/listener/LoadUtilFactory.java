package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * Implemented by a module that wants the SDK's util factory when it is registered.
 */
public interface LoadUtilFactory {
    /**
     * The factory may return null modules, as SyUtilImpl does, so check each one before use.
     */
    void setUtilFactory(UtilFactory utilFactory);
}
