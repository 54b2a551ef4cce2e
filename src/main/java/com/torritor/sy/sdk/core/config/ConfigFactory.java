package com.torritor.sy.sdk.core.config;

/**
 * The SDK's configuration module.
 */
public interface ConfigFactory {
}
