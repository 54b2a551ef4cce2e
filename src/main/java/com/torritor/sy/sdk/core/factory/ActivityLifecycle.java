/*
 * Declares twelve activity callbacks that a module can receive, each taking the affected activity
 * first. Extending ModelFactory marks implementations as modules that can be called through this
 * interface.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle events forwarded to the SDK.
 */
public interface ActivityLifecycle extends ModelFactory {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * grantResults follows Android's permission result layout: entry i of grantResults answers
     * entry i of permissions.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onBackPressed(Activity activity);
}
