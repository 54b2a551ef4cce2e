package com.torritor.sy.sdk.core.listener;

import android.app.Activity;

/**
 * Application and activity helpers of the SDK.
 */
public interface ActivityUtil {
    /**
     * The SY_APP_KEY meta-data.
     */
    String appKey();

    /**
     * The application meta-data value of key as text, def when it is missing.
     */
    String getMetaData(String key, String def);

    /**
     * Finishes the activity and ends the process.
     */
    void exitApp(Activity activity);

    /**
     * Answers whether all permissions are granted now; asks the user nothing.
     */
    void reqPerm(Activity activity, String[] permissions, PermCallback callback);
}
