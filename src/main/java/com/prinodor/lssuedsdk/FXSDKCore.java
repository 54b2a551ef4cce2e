/*
 * Adapts a game-facing SDK interface onto the controller returned by WXinSDK.getInstance(). Each
 * public call converts the caller's parameters into the controller's entity types, and converts
 * the controller's callbacks back into LWCallBackListener successes or coded failures.
 * Initialization goes through baseInit, and login results from both login and the callback
 * registered by setAccountCallBackLister pass through loginResult, which records userId and
 * notifies the stored accountSwitchListener. That listener therefore has to be set before a login
 * completes. userId and the token from initUserInfo are attached to every role report built by
 * makeRoleMsg, and logout clears userId, so switchAccount refuses to run until the next successful
 * login.
 */
package com.prinodor.lssuedsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.fx.sdk.WXinSDK;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.prinodor.baselibrary.bean.URLHost;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.interfaces.LWLifeCycleInterface;
import com.prinodor.baselibrary.interfaces.LWLogoutCallback;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.IngotsParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FXSDKCore implements LWLifeCycleInterface, URLHost {
    /**
     * Set from a successful login result and cleared by logout; null means no login has succeeded
     * since creation or since the last logout, which switchAccount checks before acting.
     */
    protected String userId;//用户id
    /**
     * Obtained once when this object is constructed; every SDK operation and lifecycle event in
     * this class is delegated to it.
     */
    private final FxSdkController instance = WXinSDK.getInstance();
    public static final String TAG = "fx_api1_core";
    /**
     * Receives every login outcome mapped by loginResult, whether the login was started by login
     * or reported through the controller's login callback.
     */
    private LWCallBackListener accountSwitchListener;
    /**
     * Stored by initUserInfo and copied into each role report, so reports sent before initUserInfo
     * carry a null token.
     */
    private String accessToken;//用户token

    /**
     * Inserts a slash only when host() lacks a trailing one: host "h" with sub-path "pay" gives
     * "h/pay", and host "h/" gives "h/pay" directly; a sub-path that starts with a slash is not
     * trimmed.
     */
    protected String toUrl(String subUrl) {
        String host = host();
        if (!host.endsWith("/")) {
            return host + "/" + subUrl;
        }
        Log.d(TAG, "toUrl: " + host + subUrl);
        return host + subUrl;
    }

    @Deprecated
    public void startSplashFragment(Activity activity, boolean isPortrait) {
        if (activity == null) {
            Log.d(TAG, "activity is null");
            return;
        }
    }

    /**
     * 在此方法中初始化sdk
     *
     * @param application 获取application的上下文,根据具体情况重写该方法
     */
    public void initApplication(Application application) {
        // A null application is logged and ignored, leaving the controller without its
        // application-level setup.
        if (application == null) {
            Log.d(TAG, "application is null");
            return;
        }

        instance.initApplication(application);
    }

    /**
     * Forwards the attach-time context and application to the controller with no null checks.
     */
    public void initApplicationAttach(Context context, Application application) {
        instance.initApplicationAttach(context, application);
    }

    /**
     * Shared by the init overloads: maps the local Orientation onto the controller's enum, always
     * turns the splash on, and lets the listener hear about success only when the controller's
     * init callback fires.
     */
    private void baseInit(Activity activity, Orientation mOrientation, LWCallBackListener initCallBackListener) {
        // LANDSCAPE stays in place for any enum value the switch does not match; a null
        // mOrientation throws inside the switch itself.
        FxInitConfig.Orientation orientation = FxInitConfig.Orientation.LANDSCAPE;
        switch (mOrientation) {
            case LANDSCAPE:
                orientation = FxInitConfig.Orientation.LANDSCAPE;
                break;
            case PORTRAIT:
                orientation = FxInitConfig.Orientation.PORTRAIT;
                break;
        }

        FxInitConfig config = new FxInitConfig()
                .setShowSplash(true)
                .setOrientation(orientation);
        // The listener is called later from the controller's callback, with a fixed success
        // message and no failure path.
        instance.init(activity, config, () -> initCallBackListener.onSuccess("初始化成功"));
    }

    /**
     * Always landscape, with no null checks on activity or listener before they reach baseInit.
     */
    public void init(Activity activity, LWCallBackListener initCallBackListener) {
        baseInit(activity, Orientation.LANDSCAPE, initCallBackListener);
    }

    public void init(Activity activity, boolean isPortrait, LWCallBackListener initCallBackListener) {
        // isPortrait true selects PORTRAIT and false selects LANDSCAPE.
        baseInit(activity, isPortrait ? Orientation.PORTRAIT : Orientation.LANDSCAPE, initCallBackListener);
    }

    public void init(Activity activity, boolean isPortrait, Orientation mOrientation, LWCallBackListener initCallBackListener) {
        // isPortrait plays no part here; mOrientation alone decides the orientation once both
        // required arguments pass the null check.
        if (activity == null || initCallBackListener == null) {
            Log.d(TAG, "activity or initCallBackListener is null");
            return;
        }
        baseInit(activity, mOrientation, initCallBackListener);
    }

    /**
     * 初始化 游戏应横竖屏于此方法时同步
     */
    protected void init(Activity activity, Orientation mOrientation, LWCallBackListener initCallBackListener) {
        // A null activity or listener is logged and the call returns without initializing
        // anything.
        if (activity == null || initCallBackListener == null) {
            Log.d(TAG, "activity or initCallBackListener is null");
            return;
        }
        baseInit(activity, mOrientation, initCallBackListener);

    }

    public void setAccountCallBackLister(Activity activity, LWCallBackListener callBackLister) {
        Log.d(TAG, "setAccountCallBackLister: ");
        // The listener is stored before the null check, so a null listener still replaces an
        // earlier one, while the controller callback is registered only when both arguments are
        // non-null.
        this.accountSwitchListener = callBackLister;
        if (activity == null || callBackLister == null) {
            Log.d(TAG, "activity or callBackLister is null");
            return;
        }

        // Account switches and other login events from the controller reach loginResult, the same
        // handler login uses.
        instance.setLoginCallback(this::loginResult);
    }

    public void setLogoutCallback(LWLogoutCallback logoutCallback) {
        Log.d(TAG, "setLogoutCallback: ");
        // Taking the method reference dereferences logoutCallback, so passing null throws here
        // rather than when a logout occurs.
        instance.setLogoutCallback(logoutCallback::logout);
    }

    public void login(Activity activity, HashMap<String, Object> extra) {
        Log.d(TAG, "login: ");
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        // The extra map is not forwarded, and the result is delivered to accountSwitchListener
        // rather than to anything passed into this call.
        instance.login(activity, this::loginResult);
    }

    /**
     * Maps controller results to listener codes: LOGIN_CANCEL for cancel, SWITCH_ACCOUNT for
     * other failures that come from a logout, otherwise LOGIN_FAILURE. A JSON error while building
     * the account data also reports LOGIN_FAILURE.
     */
    private void loginResult(FxResult result, FxAuthInfo info, String message, boolean logout) {
        Log.i(TAG, "login result :" + result);
        // Starts as LOGIN_FAILURE and is reused both for the JSON error and as the fallback in the
        // default branch.
        int errorCode = LWCallBackListener.LOGIN_FAILURE;
        switch (result) {
            case SUCCESS:
                try {
                    // userId is recorded before the JSON is built, so it stays set even if
                    // building the account data fails.
                    userId = info.getUserId();
                    //用户信息
                    JSONObject accountInfo = new JSONObject();
                    accountInfo.put("user_id", info.getUserId());
                    accountInfo.put("user_name", info.getUserName());
                    // The ID-card and adult flags are always sent as "1", and access_token as an
                    // empty string, whatever the auth info holds.
                    accountInfo.put("is_bind_ID_card", "1");
                    accountInfo.put("is_adult", "1");
                    accountInfo.put("access_token", "");
                    accountInfo.put("authorize_code", info.getAuthorizeCode());
                    accountInfo.put("appkey", info.getExtInfo());
                    accountInfo.put("ext_info", info.getExtInfo());
                    accountInfo.put("xx_game_id", info.getGameId());
                    accountInfo.put("xx_game_secret", info.getGameSecret());
                    accountInfo.put("channel", info.getChannel());
                    accountSwitchListener.onSuccess(accountInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    accountSwitchListener.onFailure(errorCode, "获取用户数据失败");
                }
                break;
            case CANCEL:
                accountSwitchListener.onFailure(LWCallBackListener.LOGIN_CANCEL, message);//操作取消
                break;
            default:
                errorCode = logout ? LWCallBackListener.SWITCH_ACCOUNT : errorCode;
                accountSwitchListener.onFailure(errorCode, message);
                break;
        }

    }

    public void switchAccount(Activity activity) {
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        // userId is null before the first successful login and after logout, so in those states
        // the switch is refused with a short toast.
        if (userId == null) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        instance.switchingAccount(activity);

    }

    /**
     * 将 FxSdk 退出登录
     * 返回的登录数据将全部失效
     *
     * @param activity 活动
     */
    public void logout(Activity activity) {
        Log.d(TAG, "logout: ");
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        // Cleared before the controller call, so switchAccount and later role reports stop using
        // the old user straight away.
        userId = null;
        instance.logout(false);
    }

    /**
     * 切换角色
     */

    public void switchRoles(Activity activity) {
        // Unlike login and logout, there is no null check on activity here.
        instance.switchRole(activity);
    }

    public void initUserInfo(Activity activity, String accessToken, String user_id, String user_name) {
        Log.d(TAG, "initUserInfo: ");
        // Kept so that makeRoleMsg can attach it to every later role report.
        this.accessToken = accessToken;
        instance.initUserInfo(activity, accessToken, user_id, user_name);
    }

    public void pay(Activity activity, PayParams params, LWCallBackListener callBackListener) {
        Log.d(TAG, "pay: ");
        // Fully qualified because the caller's PayParams type shares its simple name with the
        // controller's.
        com.torritor.fx.sdk.core.entity.PayParams payParams = new com.torritor.fx.sdk.core.entity.PayParams();
        payParams.setProductID(params.getProductID());
        payParams.setProductName(params.getProductName());
        payParams.setProductDesc(params.getProductDesc());
        payParams.setProductNumber(params.getProductNumber());
        payParams.setAccessToken(params.getAccessToken());
        payParams.setMoney(params.getMoney());
        payParams.setRate(params.getRate());
        payParams.setRoleID(params.getRoleID());
        payParams.setRoleName(params.getRoleName());
        payParams.setRoleLevel(params.getRoleLevel());
        payParams.setRoleVipLevel(params.getRoleVipLevel());
        payParams.setServerID(params.getServerID());
        payParams.setServerName(params.getServerName());
        payParams.setNotifyUrl(params.getNotifyUrl());
        payParams.setExtension(params.getExtension());
        // The caller's Gorder order id is what the controller receives as the CP trade number;
        // every other field maps to the setter of the same name.
        payParams.setCpTradeNo(params.getGorder());
        // Callback codes: success passes the payload as JSON, cancel reports PAY_CANCEL, and every
        // other result reports PAY_FAILURE.
        instance.pay(activity, payParams, (code, key) -> {
            switch (code) {
                case SUCCESS:
                    callBackListener.onSuccess(AppUtil.json(key));
                    break;
                case CANCEL:
                    callBackListener.onFailure(LWCallBackListener.PAY_CANCEL, key);
                    break;
                default:
                    callBackListener.onFailure(LWCallBackListener.PAY_FAILURE, key);
                    break;
            }
        });
    }

    private HashMap<Boolean, String> checkPayParams(Activity activity, PayParams payData) {
        // Stays empty when no check fails.
        HashMap<Boolean, String> map = new HashMap<>();
        if (TextUtils.isEmpty(payData.getNotifyUrl())) {
            map.put(false, "请检查支付回传地址");
        }
        if (TextUtils.isEmpty(payData.getGorder())) {
            map.put(false, "请检查订单id");
        }
        if (TextUtils.isEmpty(payData.getProductID())) {
            map.put(false, "请检查商品id");
        }
        if (TextUtils.isEmpty(String.valueOf(payData.getMoney()))) {
            map.put(false, "请检查金额");
        }
        if (TextUtils.isEmpty(String.valueOf(payData.getRoleID()))) {
            map.put(false, "请检查角色id");
        }
        if (TextUtils.isEmpty(String.valueOf(payData.getServerID()))) {
            map.put(false, "请检查服务器id");
        }
        if (TextUtils.isEmpty(String.valueOf(payData.getServerName()))) {
            map.put(false, "请检查服务器名称");
        }
        if (TextUtils.isEmpty(String.valueOf(payData.getRoleName()))) {
            map.put(false, "请检查角色名称");
        }
        return map;
    }

    /**
     * FX虚拟币消费事件
     */
    public void ingotConsumption(IngotsParams ingotsParams) {
        // Each consumption field is copied from the snake_case getters to the controller's setters
        // with no validation before reporting.
        com.torritor.fx.sdk.core.entity.IngotsParams params = new com.torritor.fx.sdk.core.entity.IngotsParams();
        params.setRoleId(ingotsParams.getRole_id());
        params.setRoleName(ingotsParams.getRole_name());
        params.setServerId(ingotsParams.getServer_id());
        params.setServerName(ingotsParams.getServer_name());
        params.setType(ingotsParams.getType());
        params.setTradeCount(ingotsParams.getTrade_count());
        params.setRemainCount(ingotsParams.getRemain_count());
        params.setItemName(ingotsParams.getItem_name());
        params.setItemCount(ingotsParams.getItem_count());
        params.setTradeDesc(ingotsParams.getTrade_desc());
        params.setTradeTime(ingotsParams.getTrade_time());
        instance.ingotConsumption(params);
    }

    /**
     * 退出SDK
     *
     * @param activity 当前Activity
     */
    public void exit(Activity activity) {
        instance.exitApp(activity);
    }

    /**
     * 上报游戏角色信息,注意：角色创建或升级，充值后都需调用
     *
     * @param activity       当前Activity
     * @param gameRoleParams 角色信息对象
     */
    public void submitRoleInfo(Activity activity, com.prinodor.lssuedsdk.bean.params.GameRoleParams gameRoleParams) {
        // Only an initial value: each recognised report type overwrites it, and any other code
        // returns before anything is sent.
        Report type = Report.SELECT_SERVER_PAGE;
        Log.d(TAG, "submitRoleInfo: " + gameRoleParams.getReportType());
        // Report type 6 and any code outside 1 to 8 fall to the default branch, so no report is
        // made for them.
        switch (gameRoleParams.getReportType()) {
            case 1://用户自行选择进入游戏对应的区服
                type = Report.SELECT_SERVER_PAGE;
                break;
            case 2: //进入创建角色页面
                type = Report.CREATE_ROLE_PAGE;
                break;
            case 3://创建角色
                type = Report.CREATE_ROLE;
                break;
            case 4://进入游戏(每次进入游戏都要调用
                type = Report.ENTER_GAME;
                break;
            case 5://角色升级
                type = Report.UPGRADE_LEVEL;
                break;
            case 7: //角色战力变化(每次变化提交)
                type = Report.UPGRADE_POWER;
                break;
            case 8: //总充值金额
                type = Report.TOTAL_RECHARGE;
                break;
            default:
                return;
        }
        Log.d(TAG, "submitRoleInfo: " + type);

        // The role message is built only after a recognised type is found, combining the params
        // with the stored userId and accessToken.
        instance.reportedData(type, makeRoleMsg(activity, gameRoleParams));
    }

    private RoleMessage makeRoleMsg(Activity activity, com.prinodor.lssuedsdk.bean.params.GameRoleParams gameRoleParams) {
        // Each numeric field is parsed in its own try block, so one malformed value, such as a
        // role level of "12a", leaves only that field unset while the rest are still filled.
        RoleMessage roleMessage = new RoleMessage();
        Date date = AppUtil.TimeUtil.forDate(gameRoleParams.getServerCreatedTime());
        // A null from forDate leaves the server creation time unset instead of failing the report.
        if (date != null) {
            roleMessage.setServerCreatedTime(date);
            Log.d(TAG, "创服日期 : " + date.getTime());
        }
        try {
            roleMessage.setLevel(Integer.valueOf(gameRoleParams.getRoleLevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // Caught as Exception rather than NumberFormatException, so any failure while reading
            // or converting the balance just leaves the money field unset.
            roleMessage.setMoney(BigDecimal.valueOf(gameRoleParams.getRoleBalance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            roleMessage.setBattlePower(Long.valueOf(gameRoleParams.getBattle_power()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // Handled like the balance: any exception leaves the total recharge unset and the
            // report goes ahead.
            roleMessage.setTotalRecharge(BigDecimal.valueOf(gameRoleParams.getTotal_recharge()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            roleMessage.setVipLevel(Integer.valueOf(gameRoleParams.getRoleVipLevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            roleMessage.setTurnLevel(Integer.valueOf(gameRoleParams.getTurnLevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Identity fields are set unconditionally, so a report made after logout carries a null
        // userId.
        return roleMessage.setUserId(userId).setRoleId(gameRoleParams.getRoleId())
                .setRoleName(gameRoleParams.getRoleName()).setServerId(gameRoleParams.getServerId())
                .setServerName(gameRoleParams.getServerName())
                .setGuild(gameRoleParams.getRoleUnionName())
                .setAccessToken(accessToken);
    }

    public void showFloatView(Activity activity) {
        instance.showFloat(activity);
    }

    public void dismissFloatView(Activity activity) {
        // The controller's dismiss call takes no activity, so the parameter has no effect.
        instance.dismissFloat();
    }

    /**
     * 检测用户VIP状态
     */
    public void isVip(String user_id, LWCallBackListener<Boolean> isVIpCallBack) {
        // user_id is not passed on; the controller's result goes straight to onSuccess, and
        // onFailure is never called from here.
        instance.isVIP(isVIpCallBack::onSuccess);
    }

    public void showVipWindow(Context context) {
        instance.showVIPCustomerWindow(context);
    }


    @Deprecated
    public void extendFunction(Activity activity, int functionId, Object functionParams, LWCallBackListener callBackListener) {

    }

    /**
     * 即将进入游戏入口函数前触发调用
     */
    @Deprecated
    public void onBackGameEntranceBefore() {

    }

    @Deprecated
    public void setRealNameCallbackListener(Activity activity, LWCallBackListener callBackLister) {

    }

    public void showTrigAntiIndulgence(Activity activity, int page, LWCallBackListener callBackListener) {

    }

    /**
     * 获取设备唯一标识（oaid）
     */
    public void getDeviceId(Context content, LWCallBackListener getDeviceIdCallBackListener) {
        // The controller's id string is handed to AppUtil.json together with the label "oaid", and
        // the result is passed to onSuccess.
        instance.getDeviceId(content, s -> getDeviceIdCallBackListener.onSuccess(AppUtil.json("oaid", s)));
    }

    /**
     * 获取系统信息
     *
     */
    public void getSDKInfo(Context context, LWCallBackListener getSDkCallBack) {
        // On success the controller's info fields are copied into a JSONObject under short keys;
        // on failure onFailure receives -1 and the controller's message.
        instance.getSDkInfo((isSuccess, info, msg) -> {
            if (isSuccess) {
                try {
                    JSONObject map = new JSONObject();
                    map.put("appid", info.getAppKey());
                    map.put("jhchannel", info.getChannel());
                    map.put("inip", info.getInIp());
                    map.put("devicetype", info.getDeviceType());
                    map.put("network", info.getNetwork());
                    map.put("op", info.getOp());
                    map.put("os", info.getOs());
                    map.put("osversion", info.getOsVersion());
                    map.put("gameversion", info.getGameVersion());
                    map.put("sdkversion", info.getSdkVersion());
                    map.put("idfv", info.getIdfv());
                    map.put("androidid", info.getAndroidId());
                    map.put("imei", info.getImei());
                    map.put("oaid", info.getOaid());
                    map.put("idfa", info.getIdfa());
                    getSDkCallBack.onSuccess(map);
                } catch (JSONException e) {
                    // A JSONException is only printed, so in that case the callback receives
                    // neither success nor failure.
                    e.printStackTrace();
                }
            } else {
                getSDkCallBack.onFailure(-1, msg);
            }
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle override forwards its arguments unchanged to the controller method of the
        // matching name, so the controller sees an event only when the host calls the override.
        instance.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        instance.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        instance.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        instance.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        instance.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        instance.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        instance.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        instance.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        instance.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        instance.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        instance.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        instance.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        instance.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onBackPressed(Activity activity) {
        // No back handling of its own happens here; the decision is left to the controller.
        instance.onBackPressed(activity);
    }


}
