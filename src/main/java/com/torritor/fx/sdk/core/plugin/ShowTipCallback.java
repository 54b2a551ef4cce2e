package com.torritor.fx.sdk.core.plugin;

import android.content.Context;

/**
 * Shows the platform's settings to the tester.
 */
public interface ShowTipCallback {
    /**
     * The abstract base leaves this empty, so nothing shows unless overridden.
     */
    void showTip(Context context);
}
