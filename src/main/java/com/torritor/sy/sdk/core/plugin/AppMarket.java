package com.torritor.sy.sdk.core.plugin;

import android.content.pm.ApplicationInfo;

import com.torritor.sy.sdk.core.SyGlobalUtils;

/**
 * How the app was built.
 */
public class AppMarket {

    /**
     * True for a release build, one that is not debuggable.
     */
    public static boolean isLive() {
        // FLAG_DEBUGGABLE is one bit. Masking with it gives 0 only when the bit is clear. The
        // application must already be held by SyGlobalUtils.
        return (SyGlobalUtils.instance().getApplication().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
