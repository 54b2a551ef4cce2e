/*
 * Process-wide holder for state that different SDK parts read without a controller reference. The
 * controller constructor sets the params, and initApplication sets the application, the host and
 * the optional tip callback.
 */
package com.torritor.fx.sdk.core;

import android.app.Application;
import android.content.Context;

import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.plugin.ShowTipCallback;

public class FxGlobalUtil {

    private Application application;
    private FxParamsKey params;
    private HostConfig host;
    private DebugConfig debugConfig;
    private DebugConfig platformDebugConfig;
    private ShowTipCallback showTipCallback;

    /**
     * The enum constant is created on first access, so every caller shares one instance.
     */
    public static FxGlobalUtil instance() {
        return Single.SINGLE.fxGlobalUtil;
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public void setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
    }

    /**
     * Throws NullPointerException if called before setHost, which means before initApplication.
     */
    public String getHost() {
        return host.getHost();
    }

    public void setHost(HostConfig host) {
        this.host = host;
    }

    public DebugConfig getPlatformDebugConfig() {
        return platformDebugConfig;
    }

    public void setPlatformDebugConfig(DebugConfig platformDebugConfig) {
        this.platformDebugConfig = platformDebugConfig;
    }

    public FxParamsKey getParams() {
        return params;
    }

    public void setParams(FxParamsKey params) {
        this.params = params;
    }

    /**
     * Does nothing when the plugin did not register a tip callback.
     */
    public void showPlatformTip(Context context) {
        if (showTipCallback != null)
            showTipCallback.showTip(context);
    }

    /**
     * The setters for the tip callback and the application return this, so calls can be chained.
     */
    public FxGlobalUtil setShowTipCallback(ShowTipCallback showTipCallback) {
        this.showTipCallback = showTipCallback;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public FxGlobalUtil setApplication(Application application) {
        this.application = application;
        return this;
    }

    enum Single {
        SINGLE;
        public final FxGlobalUtil fxGlobalUtil = new FxGlobalUtil();
    }
}
