/*
 * Defines the contract each channel platform plug-in implements: settings key, application and
 * activity init, login, account switching, pay, role reporting, ads, device id and exit, plus
 * every ActivityLifecycle hook it inherits. Every method returns void, so results come back
 * through the listener and callback objects passed in.
 */
package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

/**
 * The channel platform plug-in that the controller forwards to.
 */
public interface PlatformInterface extends ActivityLifecycle {

    void setParamKey(FxParamsKey params);

    void initApplication(Application application);

    void initApplicationAttach(Context context, Application application);

    /**
     * Completion is reported through InitCallback.initFinish rather than a return value.
     */
    void init(Activity activity, FxInitConfig config, InitCallback callback);

    void setLogoutCallback(LogoutCallback callback);

    void setSwitchingAccountListener(SwitchAccountListener listener);

    /**
     * Holds the LoginCallback through which the result of login is delivered, along with a flag
     * marking a logout.
     */
    void setLoginCallback(LoginCallback callback);

    void login(Activity activity);

    void switchingAccount(Activity activity);

    void onShowFloatWidget(Activity activity);

    /**
     * Takes a PlatformPayParams exactly as the caller filled it, and delivers the outcome through
     * PayResultListener.finish with the platform's message.
     */
    void pay(Activity activity, PlatformPayParams params, PayResultListener listener);

    void initUserInfo(Activity activity, String accessToken, String userId, String userName);

    void onCloseFloatWidget();

    /**
     * The report argument names which of the seven Report moments occurred, and the message
     * argument carries the role state for it.
     */
    void reportedData(Report report, RoleMessage message);

    void isVIP(CallbackListener<Boolean> callback);

    void showVIPCustomerWindow(Context context);

    void getDeviceId(Context context, RequestOAIDCallback callback);

    /**
     * isExit is the only input; the abstract base ignores it completely.
     */
    void logout(boolean isExit);

    void showStimulateAd(Activity activity, RequestParams params);

    void exitApp(Activity activity);

    void ingotConsumption(IngotsParams params);

    void switchRole(Activity activity);

    void getSDkInfo(SdkInfoCallback callback);
}
