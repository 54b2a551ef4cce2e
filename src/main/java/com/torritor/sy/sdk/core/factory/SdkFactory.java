package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.LoginCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.OaidCallback;
import com.torritor.sy.sdk.core.listener.PayCallback;
import com.torritor.sy.sdk.core.listener.SdkInfoCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.listener.VipCallback;

/**
 * What a channel SDK offers. init(Activity, SyInitConfig, InitCallback) and the lifecycle calls
 * come from the inherited interfaces and are not declared again here: the invocation handler
 * tells them apart by their declaring interface.
 */
public interface SdkFactory extends ActivityInit, ActivityLifecycle {

    void setDebug(boolean debug);

    /**
     * This is a separate overload from the inherited init with an activity; both must stay
     * distinct.
     */
    void init(Application application);

    void setLoginCallback(LoginCallback callback);

    void login(Activity activity);

    void initUserInfo(String accessToken, String userId, String userName);

    /**
     * The outcome comes through callback, not a return value, so it may arrive after pay returns.
     */
    void pay(Activity activity, PayInfo payInfo, PayCallback callback);

    void reportedData(Report report, RoleMessage roleMessage);

    void exitApp(Activity activity);

    void setLogoutCallback(LogoutCallback callback);

    void setSwitchAccountCallback(SwitchAccountCallback callback);

    void switchAccount(Activity activity);

    void floatPopupShow(Activity activity);

    void floatPopupDismiss();

    void isVIP(VipCallback callback);

    void showVIPWindows(Context context);

    /**
     * The id arrives through callback and may come after the call returns.
     */
    void getOAID(OaidCallback callback);

    /**
     * notify: whether the logout callback is told.
     */
    void logout(boolean unbinding, boolean notify);

    void showStimulateAd(Activity activity, RequestParams params);

    /**
     * Renaming any method here changes the interface every channel SDK implements.
     */
    void getSDkInfo(SdkInfoCallback callback);
}
