/*
 * Adapts an abstract platform interface to an SDK instance that each subclass supplies through
 * makeInstance. Calls from the framework are translated into calls on that instance: init config,
 * payment parameters, report records, role data and ad requests are copied field by field into the
 * SDK's own types. SDK results travel back the other way, with result codes mapped to FxResult or
 * FxPayResult before they reach the caller's listener. The Application passed to initApplication
 * is kept so that login results can be filled with game id, secret and channel. Many overrides,
 * including every activity lifecycle hook, run the superclass logic first and then forward the
 * same arguments to the SDK.
 */
package com.torritor.fx.platform.sy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.fun.UriTipDialog;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;

import java.math.BigDecimal;

/**
 * @description SDK基类处理。用于实现SDK的对接逻辑部分
 */
public abstract class BaseSyPlatform extends AbstractPlatformInterface {

    /**
     * Created once in the constructor and used by every method. All SDK work goes through this
     * object.
     */
    private final SdkFactory sdkInstance;
    /**
     * Set only by initApplication and read later inside the login callback. A login result that
     * arrives before initApplication would see it still null.
     */
    private Application application;

    /**
     * makeInstance runs inside the base constructor, before a subclass's own field initializers
     * have run, so an implementation must not depend on subclass fields. Debug mode is switched
     * off as soon as the instance exists.
     */
    public BaseSyPlatform() {
        sdkInstance = makeInstance();
        sdkInstance.setDebug(false);
    }

    /**
     * Returns the SDK object this platform delegates to. It is called exactly once per platform
     * object.
     */
    protected abstract SdkFactory makeInstance();

    /**
     * The superclass tip is shown first, then the SDK's URI tip dialog on the same context.
     */
    @Override
    public void showTip(Context context) {
        super.showTip(context);
        UriTipDialog.show(context);
    }

    @Override
    public void initApplication(Application application) {
        // The application is stored before the SDK is initialised with it, so the login callback
        // can use it later.
        this.application = application;
        sdkInstance.init(application);
    }

    @Override
    public void init(Activity activity, FxInitConfig config, InitCallback callback) {
        // Only the show-splash flag is carried over from the framework config. Any other
        // FxInitConfig settings are not passed to the SDK.
        SyInitConfig build = new SyInitConfig()
                .setShowSplash(config.isShowSplash());
        sdkInstance.init(activity, build, callback::initFinish);
    }

    @Override
    public void setLoginCallback(LoginCallback callback) {
        // Registers a single SDK login listener that translates every login event before calling
        // the framework callback.
        sdkInstance.setLoginCallback((code, authInfo, msg, logout) -> {
            // Starts as UNKNOWN, so an SDK code that no case matches is reported as UNKNOWN.
            FxResult result = FxResult.UNKNOWN;
            switch (code) {
                case SUCCESS:
                    result = FxResult.SUCCESS;
                    break;
                case FAILURE:
                    result = FxResult.FAILURE;
                    break;
                case CANCEL:
                    result = FxResult.CANCEL;
                    break;
                case NONE:
                    result = FxResult.UNKNOWN;
                    break;
            }
            // Stays null when the SDK supplies no auth info, and the null is handed on to the
            // caller unchanged.
            FxAuthInfo fxAuthInfo = null;
            if (authInfo != null) {
                // The numeric user id becomes a String, so 10086 is passed as "10086". The ext
                // info takes the global app key, and the game id, secret and channel are resolved
                // from params against the application saved by initApplication.
                fxAuthInfo = new FxAuthInfo(authInfo.getAuthorizeCode(), String.valueOf(authInfo.getUserId()), authInfo.getUserName())
                        .setExtInfo(SyGlobalUtils.syUtil().appKey())
                        .setGameId(params.getGameId(application))
                        .setGameSecret(params.getGameSecret(application))
                        .setChannel(params.getPlatformId(application));
            }
            // The SDK's logout flag is passed through unchanged next to the translated fields.
            callback.loginResult(result, fxAuthInfo, msg, logout);
        });
    }

    @Override
    public void login(Activity activity) {
        sdkInstance.login(activity);
    }


    @Override
    public void initUserInfo(Activity context, String accessToken, String userId, String userName) {
        sdkInstance.initUserInfo(accessToken, userId, userName);
    }

    /**
     * Builds the SDK's PayInfo from the framework's pay params, starts the payment, and maps the
     * returned code back for the listener.
     */
    @Override
    public void pay(Activity context, PlatformPayParams params, PayResultListener listener) {
        PayInfo payInfo = new PayInfo();
        // The game-side trade number becomes the SDK order id.
        payInfo.setOrderId(params.getCpTradeNo());
        payInfo.setRoleId(params.getAppRoleId());
        payInfo.setRoleName(params.getAppRoleName());
        payInfo.setServerId(params.getServerId());
        payInfo.setProductId(params.getProductId());
        payInfo.setProductName(params.getProduct());
        payInfo.setNotifyUrl(params.getNotifyUrl());
        payInfo.setRate(params.getExchangeRate());
        // intValue() drops any fractional part before the BigDecimal is made. A fee of 30 gives an
        // amount of 30 with no scale.
        payInfo.setAmount(BigDecimal.valueOf(params.getTotalFee().intValue()));
        // The sign from the pay params is sent in the SDK's extra field.
        payInfo.setExtra(params.getSign());
        sdkInstance.pay(context, payInfo, (code, msg) -> {
            // Starts as NONE, so any code other than SUCCESS, FAILURE or CANCEL reaches the
            // listener as NONE.
            FxPayResult result = FxPayResult.NONE;
            switch (code) {
                case SUCCESS:
                    result = FxPayResult.SUCCESS;
                    break;
                case FAILURE:
                    result = FxPayResult.FAILURE;
                    break;
                case CANCEL:
                    result = FxPayResult.CANCEL;
                    break;
            }
            listener.finish(result, msg);
        });
    }

    @Override
    public void reportedData(Report record, RoleMessage message) {
        // Maps the framework report type to the SDK enum constant with the same name.
        com.torritor.sy.sdk.core.entity.Report report = null;
        switch (record) {
            case SELECT_SERVER_PAGE:
                report = com.torritor.sy.sdk.core.entity.Report.SELECT_SERVER_PAGE;
                break;
            case CREATE_ROLE_PAGE:
                report = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE_PAGE;
                break;
            case CREATE_ROLE:
                report = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE;
                break;
            case ENTER_GAME:
                report = com.torritor.sy.sdk.core.entity.Report.ENTER_GAME;
                break;
            case UPGRADE_LEVEL:
                report = com.torritor.sy.sdk.core.entity.Report.UPGRADE_LEVEL;
                break;
            case UPGRADE_POWER:
                report = com.torritor.sy.sdk.core.entity.Report.UPGRADE_POWER;
                break;
            case TOTAL_RECHARGE:
                report = com.torritor.sy.sdk.core.entity.Report.TOTAL_RECHARGE;
                break;
            default:
                // A report type without a matching SDK constant returns early, so nothing is sent
                // for it.
                return;
        }
        // Copies every role field into the SDK's RoleMessage and adds the global app key, which
        // the framework message does not carry.
        sdkInstance.reportedData(report, new com.torritor.sy.sdk.core.entity.RoleMessage()
                .setAppKey(SyGlobalUtils.syUtil().appKey())
                .setRoleId(message.getRoleId())
                .setRoleName(message.getRoleName())
                .setServerId(message.getServerId())
                .setServerName(message.getServerName())
                .setLevel(message.getLevel())
                .setGuild(message.getGuild())
                .setMoney(message.getMoney())
                .setBattlePower(message.getBattlePower())
                .setTotalRecharge(message.getTotalRecharge())
                .setAccessToken(message.getAccessToken())
                .setVipLevel(message.getVipLevel())
                .setServerCreatedTime(message.getServerCreatedTime())
                .setTurnLevel(message.getTurnLevel())
        );
    }

    @Override
    public void exitApp(Activity activity) {
        sdkInstance.exitApp(activity);
    }


    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        // The listener is handed to the SDK through a method reference, so SDK logout events call
        // it directly.
        super.setLogoutCallback(callback);
        sdkInstance.setLogoutCallback(callback::logout);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener listener) {
        super.setSwitchingAccountListener(listener);
        // SDK switch-account events are routed to switchAccountYes on the given listener.
        sdkInstance.setSwitchAccountCallback(listener::switchAccountYes);
    }

    @Override
    public void switchingAccount(Activity activity) {
        super.switchingAccount(activity);
        sdkInstance.switchAccount(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        super.onShowFloatWidget(activity);
        sdkInstance.floatPopupShow(activity);
    }

    @Override
    public void onCloseFloatWidget() {
        super.onCloseFloatWidget();
        sdkInstance.floatPopupDismiss();
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callback) {
        super.isVIP(callback);
        // The SDK's VIP answer goes straight to the callback's invoke.
        sdkInstance.isVIP(callback::invoke);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        super.showVIPCustomerWindow(context);
        sdkInstance.showVIPWindows(context);
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback callback) {
        super.getDeviceId(context, callback);
        // A device id request is met by asking the SDK for the OAID.
        sdkInstance.getOAID(callback::invoke);
    }

    @Override
    public void logout(boolean unbinding) {
        super.logout(unbinding);
        // The caller's unbinding flag is forwarded, and the second argument is always true here.
        sdkInstance.logout(unbinding, true);
    }


    @Override
    public void showStimulateAd(Activity activity, RequestParams params) {
        super.showStimulateAd(activity, params);
        // Only these six fields are copied into the SDK's own RequestParams.
        sdkInstance.showStimulateAd(activity, new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(params.getUserId())
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerId(params.getServerId())
                .setServerName(params.getServerName())
                .setAdCodeId(params.getAdCodeId()));
    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        super.getSDkInfo(callback);
        // The SDK's success flag and message are passed on unchanged. The info object is copied
        // field by field into a new FxSdkInfo.
        sdkInstance.getSDkInfo((success, info, msg) ->
                callback.loadMsg(success, new FxSdkInfo()
                        .setAppKey(info.getAppKey())
                        .setChannel(info.getChannel())
                        .setInIp(info.getInIp())
                        .setDeviceType(info.getDeviceType())
                        .setNetwork(info.getNetwork())
                        .setOp(info.getOp())
                        .setOs(info.getOs())
                        .setOsVersion(info.getOsVersion())
                        .setGameVersion(info.getGameVersion())
                        .setSdkVersion(info.getSdkVersion())
                        .setIdfv(info.getIdfv())
                        .setAndroidId(info.getAndroidId())
                        .setImei(info.getImei())
                        .setIdfa(info.getIdfa())
                        .setOaid(info.getOaid()), msg));
    }

    @Override
    public void onPause(Activity activity) {
        // This hook and each one after it follow the same order: superclass handling first, then
        // the same arguments forwarded to the SDK.
        super.onPause(activity);
        sdkInstance.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        sdkInstance.onResume(activity);
    }


    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        sdkInstance.onDestroy(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        sdkInstance.onStop(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        sdkInstance.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        sdkInstance.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        sdkInstance.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        sdkInstance.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        sdkInstance.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        sdkInstance.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
        sdkInstance.onConfigurationChanged(activity, newConfig);
    }


    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        sdkInstance.onBackPressed(activity);
    }
}
