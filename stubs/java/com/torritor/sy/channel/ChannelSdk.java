/* Stand-in for the channel SDK (sign-in, billing, float button, VIP, rewarded ad), which cannot be had here:
 * it signs in the account the run names, answers billing as unpaid unless a test set payOk, fires the
 * registered logout and switch callbacks, and records every other call. The sign-in answers later on the main
 * thread, as the SDK's own screen would; the other callbacks run on the caller's thread. */
package com.torritor.sy.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import site.leojay.yw.utils.mdid.Device;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.AuthInfo;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.entity.ResultCode;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SdkInfo;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LoginCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.OaidCallback;
import com.torritor.sy.sdk.core.listener.PayCallback;
import com.torritor.sy.sdk.core.listener.SdkInfoCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.listener.SyUtil;
import com.torritor.sy.sdk.core.listener.VipCallback;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelSdk implements SdkFactory {

    public static final String SDK_VERSION = "1.0.0";

    /** The account signed in (-Dsy.account). */
    public static volatile String account = System.getProperty("sy.account", "player1");
    /** SUCCESS, CANCEL or FAILURE (-Dsy.login). */
    public static volatile String loginResult = System.getProperty("sy.login", "SUCCESS");
    /** The code the next sign-in hands over when set (a forged one), else authorizeCode(account). */
    public static volatile String code;
    /** The last argument of a failed sign-in: true asks the game to sign in again. */
    public static volatile boolean loginAgain = false;
    public static volatile boolean payOk = false;
    public static volatile boolean vip = false;

    public static volatile PayInfo lastPay;
    public static volatile Report lastReport;
    public static volatile RoleMessage lastRole;
    public static volatile RequestParams lastAd;
    /** Names of the calls that only get recorded, in order. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private Application application;
    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;
    private SwitchAccountCallback switchAccountCallback;

    /** The code a sign-in of account gets; a server checks it with accountOf alone. */
    public static String authorizeCode(String account) {
        return account + "." + md5hex("sy-code:" + account);
    }

    /** The account of a valid authorize code, else null. */
    public static String accountOf(String code) {
        int dot = code == null ? -1 : code.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String account = code.substring(0, dot);
        return authorizeCode(account).equals(code) ? account : null;
    }

    private static String md5hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setDebug(boolean debug) {
        // the stand-in writes no debug output
    }

    @Override
    public void init(Application application) {
        this.application = application;
    }

    @Override
    public void init(Activity activity, SyInitConfig config, InitCallback callback) {
        callback.initFinish();
    }

    @Override
    public void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void login(Activity activity) {
        calls.add("login");
        new Handler(Looper.getMainLooper()).post(() -> {
            ResultCode result = ResultCode.valueOf(loginResult);
            String msg = switch (result) {
                case SUCCESS -> "登录成功";
                case CANCEL -> "取消登录";
                default -> "登录失败";
            };
            loginCallback.loginResult(result, result == ResultCode.SUCCESS
                            ? new AuthInfo(account, account, code != null ? code : authorizeCode(account)) : null,
                    msg, result == ResultCode.FAILURE && loginAgain);
        });
    }

    @Override
    public void initUserInfo(String accessToken, String userId, String userName) {
        calls.add("initUserInfo");
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallback callback) {
        lastPay = payInfo;
        if (payOk) {
            callback.payResult(ResultCode.SUCCESS, "支付成功");
        } else {
            callback.payResult(ResultCode.FAILURE, "未支付");
        }
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        lastReport = report;
        lastRole = roleMessage;
    }

    @Override
    public void exitApp(Activity activity) {
        calls.add("exitApp");
        activity.finish();
    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    @Override
    public void setSwitchAccountCallback(SwitchAccountCallback callback) {
        switchAccountCallback = callback;
    }

    /** Tells the switch callback, when one is set, then signs in again. */
    @Override
    public void switchAccount(Activity activity) {
        if (switchAccountCallback != null) {
            switchAccountCallback.switchAccount();
        }
        login(activity);
    }

    @Override
    public void floatPopupShow(Activity activity) {
        calls.add("floatPopupShow");
    }

    @Override
    public void floatPopupDismiss() {
        calls.add("floatPopupDismiss");
    }

    @Override
    public void isVIP(VipCallback callback) {
        callback.invoke(vip);
    }

    @Override
    public void showVIPWindows(Context context) {
        calls.add("showVIPWindows");
    }

    @Override
    public void getOAID(OaidCallback callback) {
        callback.invoke(deviceId());
    }

    @Override
    public void logout(boolean unbinding, boolean notify) {
        calls.add("logout");
        if (notify && logoutCallback != null) {
            logoutCallback.logout();
        }
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params) {
        calls.add("showStimulateAd");
        lastAd = params;
    }

    /** The channel comes from the channel plug-in when it intercepts, else from J_CHANNEL_ID. */
    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        SyUtil util = SyGlobalUtils.syUtil();
        String versionName;
        try {
            versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String deviceId = deviceId();
        callback.loadMsg(true, new SdkInfo()
                .setAppKey(util.appKey())
                .setChannel(util.interceptChannelGet() ? util.channel() : util.getMetaData("J_CHANNEL_ID", null))
                .setDeviceType(Build.MODEL)
                .setOs("android")
                .setOsVersion(Build.VERSION.RELEASE)
                .setGameVersion(versionName)
                .setSdkVersion(SDK_VERSION)
                .setAndroidId(deviceId)
                .setOaid(deviceId), "获取成功");
    }

    private String deviceId() {
        return Device.oaid();
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        calls.add("onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    @Override
    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    @Override
    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    @Override
    public void onBackPressed(Activity activity) {
        calls.add("onBackPressed");
    }
}
