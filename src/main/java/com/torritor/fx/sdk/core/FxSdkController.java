/*
 * Contract that the game calls, covering setup, login, payment, floating widget, reporting and
 * activity lifecycle hooks inherited from ActivityLifecycle. In AbstractFxSdkController,
 * initApplication comes first from the Application, then init with an activity, then initUserInfo,
 * and only after that will pay go through.
 */
package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PayParams;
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

public interface FxSdkController extends ActivityLifecycle {

    /**
     * Lets the SDK follow a FragmentActivity's lifecycle on its own, as an alternative to calling
     * the lifecycle hooks by hand.
     */
    void registerLifecycle(FragmentActivity activity);

    void initApplication(Application application);

    void initApplicationAttach(Context context, Application application);

    void init(Activity activity, FxInitConfig config, InitCallback callback);

    void setLogoutCallback(LogoutCallback callback);

    void setSwitchingAccountListener(SwitchAccountListener listener);

    void setLoginCallback(LoginCallback callback);

    void login(Activity activity);

    /**
     * A null callback keeps whatever login callback was set before, and login starts in either
     * case.
     */
    default void login(Activity activity, LoginCallback callback) {
        if (callback != null) {
            setLoginCallback(callback);
        }
        login(activity);
    }

    /**
     * In AbstractFxSdkController this reflects whether initUserInfo stored a user id, not whether
     * the platform login succeeded.
     */
    boolean isLogin();

    void switchingAccount(Activity activity);

    void showFloat(Activity activity);

    void pay(Activity activity, PayParams payParams, PayResultListener payResultListener);

    /**
     * The userId may carry a prefix up to its first underscore. AbstractFxSdkController strips
     * that prefix before handing the id to the plugin.
     */
    void initUserInfo(Activity activity, String accessToken, String userId, String userName);

    void dismissFloat();

    void reportedData(Report data, RoleMessage roleMessage);

    void isVIP(CallbackListener<Boolean> vipCallbackListener);

    void showVIPCustomerWindow(Context context);

    void getDeviceId(Context context, RequestOAIDCallback oaidCallback);

    void logout(boolean isExit);

    /**
     * Same as logout(false).
     */
    default void logout() {
        logout(false);
    }

    void showStimulateAd(Activity activity, RequestParams requestParams);

    void exitApp(Activity context);

    void ingotConsumption(IngotsParams payParams);

    void switchRole(Activity context);

    void getSDkInfo(SdkInfoCallback callback);
}
