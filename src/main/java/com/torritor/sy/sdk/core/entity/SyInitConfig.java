/*
 * Holds one init option, whether the splash screen is shown. It stays true until
 * setShowSplash(false) is called, and that setter returns this for chaining.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * Settings of the SDK's init.
 */
public class SyInitConfig {

    private boolean showSplash = true;

    public SyInitConfig setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
        return this;
    }

    public boolean isShowSplash() {
        return showSplash;
    }
}
