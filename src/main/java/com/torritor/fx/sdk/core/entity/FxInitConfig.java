/*
 * Init options with chained setters; until set, showSplash is false and orientation null.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * Init options passed to the platform.
 */
public class FxInitConfig {

    private boolean showSplash;
    private Orientation orientation;

    public boolean isShowSplash() {
        return showSplash;
    }

    public FxInitConfig setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
        return this;
    }

    /**
     * Takes the nested Orientation below, not the lssuedsdk enum of the same name.
     */
    public FxInitConfig setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public enum Orientation {
        LANDSCAPE, PORTRAIT
    }
}
