/*
 * Base class for platform plug-ins. It implements PlatformInterface and ShowTipCallback with empty
 * bodies for the optional hooks, and it keeps the FxParamsKey given to setParamKey. It stays
 * abstract because initApplication, init, setLoginCallback, login, pay, initUserInfo, reportedData
 * and exitApp are left for each plug-in to implement. Every lifecycle hook is also empty here.
 */
package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

/**
 * Base of platform plug-ins. The hooks here do nothing; a platform overrides what it supports,
 * so a call it does not support is simply ignored.
 */
public abstract class AbstractPlatformInterface implements PlatformInterface, ShowTipCallback {

    /**
     * Meta-data keys of the game id, secret and channel.
     */
    protected FxParamsKey params;

    /**
     * Stores the reference as given, with no null check, replacing any earlier value; params stays
     * null until this is called.
     */
    @Override
    public void setParamKey(FxParamsKey params) {
        this.params = params;
    }

    /**
     * Shows nothing unless a plug-in overrides it.
     */
    @Override
    public void showTip(Context context) {
    }

    @Override
    public void initApplicationAttach(Context context, Application application) {
    }

    /**
     * Drops the callback without storing it, so a plug-in that raises logout events must override
     * this and keep the reference itself.
     */
    @Override
    public void setLogoutCallback(LogoutCallback callback) {
    }

    /**
     * Discards the listener in the same way, so switch notices reach nobody without an override.
     */
    @Override
    public void setSwitchingAccountListener(SwitchAccountListener listener) {
    }

    @Override
    public void switchingAccount(Activity activity) {
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
    }

    @Override
    public void onCloseFloatWidget() {
    }

    /**
     * Never calls the callback, so a caller waiting for the VIP answer gets none unless the
     * plug-in overrides this.
     */
    @Override
    public void isVIP(CallbackListener<Boolean> callback) {
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
    }

    /**
     * Does not call the callback either, so without an override the caller never receives a device
     * id.
     */
    @Override
    public void getDeviceId(Context context, RequestOAIDCallback callback) {
    }

    /**
     * Ignores isExit, so without an override neither a logout nor an exit happens.
     */
    @Override
    public void logout(boolean isExit) {
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params) {
    }

    @Override
    public void ingotConsumption(IngotsParams params) {
    }

    @Override
    public void switchRole(Activity activity) {
    }

    /**
     * Never invokes the callback, so the SDK info request goes unanswered without an override.
     */
    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
    }

    /**
     * This and every lifecycle hook below have empty bodies, so an override need not call super
     * and loses nothing by skipping it.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
