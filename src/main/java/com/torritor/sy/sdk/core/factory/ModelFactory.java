package com.torritor.sy.sdk.core.factory;

/**
 * Marks an SDK module that the invocation handler can call for the interface it is registered under.
 */
public interface ModelFactory {
}
