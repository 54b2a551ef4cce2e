package com.prinodor.baselibrary.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * @introduce sdk生命周期接口
 */
public interface LWLifeCycleInterface {

    /**
     * Implementations receive the host activity with each call and should forward it from the
     * matching Activity callback.
     */
    void onWindowFocusChanged(Activity activity, boolean hasFocus);
    /**
     * @param activity
     * @param savedInstanceState
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * @param activity
     */
    void onStart(Activity activity);

    /**
     * @param activity
     */
    void onPause(Activity activity);
    /**
     * @param activity
     */
    void onStop(Activity activity);

    /**
     * @param activity
     * @param outState
     */
    void onSaveInstanceState(Activity activity, Bundle outState);

    /**
     * @param activity
     */
    void onDestroy(Activity activity);

    /**
     * @param activity
     */
    void onRestart(Activity activity);

    /**
     * @param activity
     * @param intent
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode,
                          Intent data);

    /**
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionsResult(Activity activity, int requestCode,
                                    String[] permissions, int[] grantResults);

    /**
     * 返回键回调
     * @param activity
     */
    void onBackPressed(Activity activity);

    /**
     * 屏幕配置更改
     * @param activity
     * @param newConfig
     */
    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * Placed last but part of the same contract; every implementor must handle resume along with
     * the other lifecycle calls.
     */
    void onResume(Activity activity);
}
