/*
 * Forwards the FxSdkController API to a channel plugin, the PlatformInterface from
 * FxChannelExpend, and adds its own steps along the way. initApplication stores the application,
 * host and tip callback in FxGlobalUtil. The login callback wrapper fills game credentials into
 * the auth info. initUserInfo records the user and uploads a signed record to the backend Api. pay
 * first gets a signed order from the backend and then hands the resulting platform parameters to
 * the plugin. initUserInfo must run before pay, because pay stops with a toast while no user id is
 * stored.
 */
package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.auto.service.Auto;
import com.torritor.fx.sdk.core.api.Api;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.PayResponse;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.plugin.PlatformInterface;
import com.torritor.fx.sdk.core.plugin.ShowTipCallback;
import com.torritor.fx.channel.FxChannelExpend;
import com.torritor.fx.sdk.core.utils.AppUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import retrofit2.Call;

import site.leojay.yw.utils.mdid.Device;

/**
 * Serves both as the concrete controller and as the InvocationHandler behind the proxy. Subclasses
 * supply only the host, the parameter keys and the debug configuration.
 */
public abstract class AbstractFxSdkController implements FxSdkController, InvocationHandler {

    public static final String TAG = "fx-core";
    /**
     * Debounce window for pay, in milliseconds.
     */
    private static final long TIME_INTERVAL = 1000L;
    /**
     * Receives this controller as its ActivityLifecycle, so lifecycle events it observes end up in
     * this class's onCreate, onStart and related hooks, and from there in the plugin.
     */
    private final FxLifecycleObservable fxLifecycleObservable = new FxLifecycleObservable(this);
    private String gameId;

    private String gameSecret;
    private String platformId;
    /**
     * Set by init. The login wrapper uses it as its context. The reference is weak, so this
     * long-lived controller does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);
    private final PlatformInterface platformInterface;

    /**
     * Full user id as passed to initUserInfo, prefix included. It stays null until then, and while
     * it is null, isLogin is false and pay refuses to run.
     */
    private String userID;
    /**
     * Time of the last pay attempt that got past the debounce check.
     */
    private long mLastClickTime = 0L;
    private final Api api;


    /**
     * host() and getParams() are called while the superclass is still being constructed, before a
     * subclass's own field initializers run. Overrides must therefore return values that do not
     * depend on those fields.
     */
    public AbstractFxSdkController() {
        platformInterface = FxChannelExpend.getInstance();
        platformInterface.setParamKey(getParams());
        api = Api.create(host().getHost());
        FxGlobalUtil.instance().setParams(getParams());
    }

    protected abstract HostConfig host();

    protected abstract FxParamsKey getParams();

    protected abstract DebugConfig debugConfig(Context context);

    // Dispatches calls made on the proxy to this controller
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return Auto.methodInvoke(this, method, args);
    }


    /**
     * Runs the steps in this order: it fills FxGlobalUtil, reads the ids through getParams, and
     * only then calls the plugin's initApplication.
     */
    @Override
    public void initApplication(final Application application) {
        FxGlobalUtil.instance().setApplication(application);
        FxGlobalUtil.instance().setHost(host());
        // The tip callback is registered only when the plugin also implements ShowTipCallback.
        // Otherwise showPlatformTip does nothing.
        if (platformInterface instanceof ShowTipCallback)
            FxGlobalUtil.instance().setShowTipCallback((ShowTipCallback) platformInterface);
        // A reflective failure in the device-id library init is only printed, and application
        // setup continues.
        try {
            Device.mdidInit(application);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        platformId = getParams().getPlatformId(application);
        gameId = getParams().getGameId(application);
        gameSecret = getParams().getGameSecret(application);
        platformInterface.initApplication(application);
    }

    @Override
    public void initApplicationAttach(Context context, Application application) {
        platformInterface.initApplicationAttach(context, application);
    }

    @Override
    public void init(final Activity activity, final FxInitConfig config, final InitCallback callback) {
        // Replaces any earlier activity, so the login wrapper uses the most recently initialised
        // one.
        activityWeakReference = new WeakReference<>(activity);
        platformInterface.init(activity, config, callback);
    }


    @Override
    public void setLogoutCallback(final LogoutCallback callback) {
        platformInterface.setLogoutCallback(callback);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener listener) {
        platformInterface.setSwitchingAccountListener(listener);
    }

    /**
     * Wraps the caller's callback instead of passing it straight to the plugin. The context comes
     * from the init activity, or from the Application when that activity is gone. If there is no
     * context or authInfo is null, the auth info goes through unchanged. The caller's callback is
     * always invoked, so it must not be null.
     */
    @Override
    public void setLoginCallback(final LoginCallback callback) {
        platformInterface.setLoginCallback((result, authInfo, msg, logout) -> {
            Context context = activityWeakReference.get();
            if (context == null) {
                context = FxGlobalUtil.instance().getApplication();
            }
            if (context != null && authInfo != null) {
                final FxParamsKey params = FxGlobalUtil.instance().getParams();
                authInfo.setGameId(params.getGameId(context));
                authInfo.setGameSecret(params.getGameSecret(context));
                authInfo.setChannel(params.getPlatformId(context));
            }
            callback.loginResult(result, authInfo, msg, logout);
        });
    }

    @Override
    public void login(Activity activity) {
        platformInterface.login(activity);
    }

    @Override
    public boolean isLogin() {
        // Only initUserInfo assigns userID. Calling it with a null id makes this false again.
        return userID != null;
    }

    @Override
    public void switchingAccount(final Activity activity) {
        platformInterface.switchingAccount(activity);
    }


    @Override
    public void showFloat(final Activity gameActivity) {
        platformInterface.onShowFloatWidget(gameActivity);
    }


    /**
     * Drops repeat calls silently, without notifying payResultListener. For example, with a pass
     * at 5000 ms, a call at 5800 returns (800 ≤ 1000) and a call at 6001 proceeds. The timestamp
     * is updated before the user check, so a call refused for a missing user still starts a new
     * window.
     */
    @Override
    public void pay(final Activity activity, final PayParams payParams, final PayResultListener payResultListener) {
        Log.d(TAG, "pay: ");
        // Ignore repeated pay requests within TIME_INTERVAL
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime <= TIME_INTERVAL) {
            return;
        }
        mLastClickTime = currentTime;
        if (userID == null) {
            Toast.makeText(activity, "未初始化用户信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ids are read fresh through getParams for the given activity, not from the fields filled
        // in initApplication.
        final String gameid = getParams().getGameId(activity);
        final String gameSecret = getParams().getGameSecret(activity);
        final String platformId = getParams().getPlatformId(activity);

        String tp = payParams.getExtension();
        final HashMap<String, String> ext = new HashMap<>();
        // Only for platform id "12" does ext carry the role level and the product description. For
        // every other platform an empty map is sent.
        if ("12".equals(platformId)) {
            ext.put("app_role_level", payParams.getRoleLevel());
            ext.put("body", payParams.getProductDesc());
        }
        // Money goes out as its String.valueOf text, and a null or empty extension is sent as "".
        api.pay(userID, platformId, gameid, payParams.getNotifyUrl(), payParams.getProductID(),
                String.valueOf(payParams.getMoney()), payParams.getRoleID(), payParams.getCpTradeNo(),
                payParams.getServerID(), payParams.getServerName(), payParams.getRoleName(),
                TextUtils.isEmpty(tp) ? "" : tp, ext).enqueue(new EntityCallback<Resp<PayResponse>>() {
            @Override
            public void onResponse(Call<Resp<PayResponse>> call, Resp<PayResponse> response) throws Exception {
                // Any ret other than 1 is thrown as an exception holding the JSON of the whole
                // response, so the plugin's pay is never reached.
                if (response.getRet() != 1) {
                    throw new Exception("发行支付异常：" + AppUtil.toJson(response));
                }
                // Most fields are copied from the caller's PayParams. The notify URL, nonce and
                // sign come from the backend response instead.
                PayResponse content = response.getContent();
                PlatformPayParams params = new PlatformPayParams();
                params.setCpTradeNo(payParams.getCpTradeNo());
                params.setServerId(payParams.getServerID());
                params.setServerName(payParams.getServerName());
                params.setAppRoleId(payParams.getRoleID());
                params.setAppRoleLevel(payParams.getRoleLevel());
                params.setAppRoleVipLevel(payParams.getRoleVipLevel());
                params.setAppRoleName(payParams.getRoleName());
                params.setTotalFee(payParams.getMoney());
                params.setExchangeRate(payParams.getRate());
                params.setBody(payParams.getProductDesc());
                params.setProductId(payParams.getProductID());
                params.setProduct(payParams.getProductName());
                params.setProductNumber(payParams.getProductNumber());
                params.setNotifyUrl(content.getNotifyUrl());
                params.setTp(TextUtils.isEmpty(payParams.getExtension()) ? "" : payParams.getExtension());
                params.setNonceStr(content.getNonceStr());
                params.setSign(content.getSign());
                platformInterface.pay(activity, params, payResultListener);
            }

            @Override
            public void onFailure(Call<Resp<PayResponse>> call, Throwable t) {
                super.onFailure(call, t);
                payResultListener.finish(FxPayResult.FAILURE, t.getMessage());
            }
        });
    }


    /**
     * Stores the full id first, so isLogin and pay see the user right away. The backend upload
     * then runs inside the device id callback, while the plugin gets the id with its prefix
     * stripped.
     */
    @Override
    public void initUserInfo(Activity activity, String accessToken, String userId, String userName) {
        Log.d(TAG, "initUserInfo: ");
        this.userID = userId;
        // A final copy of the id is kept, because userId is reassigned below and the lambda can
        // capture only an effectively final variable. This also means the upload uses the prefixed
        // id.
        final String uid = userId;
        AppUtil.getDeviceId(activity, deviceId -> {
            Log.d(TAG, "deviceId: " + deviceId);
            String game_id = getParams().getGameId(activity);
            String game_secret = getParams().getGameSecret(activity);
            String channel = getParams().getPlatformId(activity);
            // Keys are joined in a fixed order, and user_id is left out when the id is empty. For
            // example, channel 3, device d1, user a_7, game 9 and secret s give
            // "channel=3&device_id=d1&user_id=a_7&xx_game_id=9&xx_game_secret=s", and the MD5 of
            // that text is sent as the sign.
            String sign = "channel=" + channel + "&";
            sign += "device_id=" + deviceId + "&";
            if (!TextUtils.isEmpty(uid)) {
                sign += "user_id=" + uid + "&";
            }
            sign += "xx_game_id=" + game_id + "&";
            sign += "xx_game_secret=" + game_secret;
            final String sign_ = AppUtil.md5(sign);
            api.roleUpload(deviceId, uid, channel, game_id, sign_).enqueue(new EntityCallback<Resp<String>>() {
                @Override
                public void onResponse(Call<Resp<String>> call, Resp<String> response) throws Exception {
                    // The upload result is only logged and does not affect the login state.
                    Log.d(TAG, "onResponse: " + AppUtil.toJson(response));
                }
            });
        });
        // The platform gets the user id without its prefix up to the first underscore
        if (userId != null && userId.contains("_")) {
            // For example, "a_7" becomes "7" and "x_y_z" becomes "y_z". An id without an
            // underscore is passed unchanged.
            userId = userId.substring(userId.indexOf("_") + 1);
        }
        platformInterface.initUserInfo(activity, accessToken, userId, userName);
    }


    @Override
    public void dismissFloat() {
        platformInterface.onCloseFloatWidget();
    }

    @Override
    public void reportedData(Report report, RoleMessage entity) {
        Log.d(TAG, "reportedData: " + report);
        platformInterface.reportedData(report, entity);
    }

    @Override
    public void isVIP(CallbackListener<Boolean> vipCallbackListener) {
        platformInterface.isVIP(vipCallbackListener);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        platformInterface.showVIPCustomerWindow(context);
    }

    /**
     * Goes to the plugin, unlike the device id that initUserInfo gets from AppUtil.
     */
    @Override
    public void getDeviceId(Context context, RequestOAIDCallback callback) {
        platformInterface.getDeviceId(context, callback);
    }

    /**
     * userID is left as it was, so isLogin keeps its value after logout.
     */
    @Override
    public void logout(boolean isExit) {
        platformInterface.logout(isExit);
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams requestParams) {
        platformInterface.showStimulateAd(activity, requestParams);
    }

    @Override
    public void exitApp(Activity context) {
        platformInterface.exitApp(context);
    }

    @Override
    public void ingotConsumption(IngotsParams payParams) {
        platformInterface.ingotConsumption(payParams);
    }

    @Override
    public void switchRole(Activity context) {
        platformInterface.switchRole(context);
    }

    @Override
    public void getSDkInfo(SdkInfoCallback runnable) {
        platformInterface.getSDkInfo(runnable);
    }

    @Override
    public void onPause(Activity activity) {
        platformInterface.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        platformInterface.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        platformInterface.onDestroy(activity);
    }

    @Override
    public void onStop(Activity activity) {
        platformInterface.onStop(activity);
    }

    /**
     * The one observer is created with the controller, so every registration reuses the same
     * instance.
     */
    @Override
    public void registerLifecycle(final FragmentActivity activity) {
        fxLifecycleObservable.register(activity);
    }

    /**
     * Turns androidx-style lifecycle annotations on a FragmentActivity into calls on an
     * ActivityLifecycle. Each event passes the registered activity, or null once that activity has
     * been collected.
     */
    public static class FxLifecycleObservable implements LifecycleObserver {

        private WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>(null);

        private final ActivityLifecycle lifecycle;

        public FxLifecycleObservable(ActivityLifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        /**
         * A later register replaces the stored activity reference, and every event from then on
         * reports that newer activity.
         */
        public void register(FragmentActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
            activity.getLifecycle().addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            // No Bundle is available from the lifecycle event, so onCreate always receives a null
            // savedInstanceState through this path.
            lifecycle.onCreate(activityWeakReference.get(), null);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            lifecycle.onStart(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            lifecycle.onResume(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            lifecycle.onPause(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            lifecycle.onStop(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            lifecycle.onDestroy(activityWeakReference.get());
        }
    }

    /**
     * These hooks are reached both from the observer and from direct calls by the game. After
     * registerLifecycle, calling them by hand as well sends each event to the plugin twice.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        platformInterface.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        platformInterface.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        platformInterface.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        platformInterface.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        platformInterface.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        platformInterface.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        platformInterface.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onBackPressed(Activity activity) {
        platformInterface.onBackPressed(activity);
    }

    /**
     * Permission results are passed to the plugin unchanged, with the same arrays.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        platformInterface.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        platformInterface.onWindowFocusChanged(activity, hasFocus);
    }
}
