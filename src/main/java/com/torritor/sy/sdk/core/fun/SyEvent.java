package com.torritor.sy.sdk.core.fun;

import android.app.Activity;

/**
 * Events the SDK raises during its init.
 */
public interface SyEvent extends SyEventCallback {

    /**
     * Shows the splash screen and runs finish when it is gone.
     */
    void showSplash(Activity activity, Runnable finish);
}
