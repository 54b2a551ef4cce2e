package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.Looper;

/**
 * Handlers for running work on a given thread.
 */
public class SyHandler {

    /**
     * A Handler of the main thread.
     */
    public static Handler getUi() {
        // Each call builds a new Handler. A caller that removes callbacks must keep the Handler it
        // posted with.
        return new Handler(Looper.getMainLooper());
    }
}
