/*
 * Wraps an SDK-side debug configuration and exposes it through the framework's DebugConfig
 * interface. Every read converts SDK Config objects into framework Config objects using one shared
 * mapper, while setConfig writes straight through to the wrapped object.
 */
package com.torritor.fx.platform.yw;

import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.List;

import site.leojay.yw.utils.ListUtil;

public class WxSDKDebugConfig implements DebugConfig {

    private final com.torritor.sy.sdk.core.listener.DebugConfig config;

    public WxSDKDebugConfig(com.torritor.sy.sdk.core.listener.DebugConfig config) {
        this.config = config;
    }

    @Override
    public List<Config> getDebugConfigSet() {
        // Each entry in the SDK's config set is mapped in turn into a framework Config.
        return ListUtil.map(config.getDebugConfigSet(), getConfigConfigMapListener());
    }

    /**
     * Copies the config value, alias name and sort from an SDK Config into a new framework Config.
     * A fresh mapper is built on every call.
     */
    private ListUtil.MapListener<com.torritor.sy.sdk.core.listener.DebugConfig.Config, DebugConfig.Config> getConfigConfigMapListener() {
        return configConfig -> new Config()
                .setConfig(configConfig.getConfig())
                .setAliasName(configConfig.getAliasName())
                .setSort(configConfig.getSort());
    }

    @Override
    public Config getConfig() {
        return getConfigConfigMapListener().map(config.getConfig());
    }

    @Override
    public void setConfig(String config) {
        this.config.setConfig(config);
    }

    @Override
    public Config getConfig(String defaultValue) {
        // The default value is passed to the SDK, and whatever it returns is mapped into the
        // framework type.
        return getConfigConfigMapListener().map(config.getConfig(defaultValue));
    }

    @Override
    public String platformName() {
        // Returns a fixed display name instead of reading anything from the wrapped configuration.
        return "玩心手游";
    }
}
