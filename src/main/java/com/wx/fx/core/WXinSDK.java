/*
 * Wraps the base FXSDKCore in a lazily created singleton that a game calls to start up, log in,
 * switch account, pay, query VIP status, show real-name and anti-indulgence prompts, and forward
 * activity lifecycle events. Several public methods check the Activity or listener first, log
 * under TAG and return early on null, and only then call the base method. Each overload that takes
 * a CallBackListener wraps it in an LWCallBackListener that relays onSuccess and onFailure
 * unchanged. The userID field is the only state here: initUserInfo sets it, logout clears it, and
 * switchAccount refuses to run while it is null.
 */
package com.wx.fx.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.interfaces.LWLogoutCallback;
import com.prinodor.lssuedsdk.FXSDKCore;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.IngotsParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LifeCycleInterface;
import com.wx.fx.core.interfaces.LogoutCallback;

import java.util.HashMap;

public class WXinSDK extends FXSDKCore implements LifeCycleInterface {

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unsynchronized first check of getInstance.
     */
    private static volatile WXinSDK INSTANCE;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each building an
     * instance.
     */
    public static WXinSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (WXinSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WXinSDK();
                }
            }
        }
        return INSTANCE;
    }



    //当前用户id
    private String userID;

    @Override
    public String host() {
        Log.d(TAG, "host: " + BuildConfig.APP_HOST);
        return BuildConfig.APP_HOST;
    }

    @Override
    public String TOKEN() {
        // toUrl from the base class turns this relative path into the endpoint address; host()
        // above is the only place this class names the server.
        return toUrl("oauth/token");
    }

    @Override
    public String DEMO_NOTIFY() {

        return toUrl("pay/demoNotify");
    }

    @Override
    public void startSplashFragment(Activity activity, boolean isPortrait) {
        // A null activity is logged and the base splash is never started, so the caller gets no
        // error beyond the log line.
        if (activity == null) {
            Log.d(TAG, "activity is null");
            return;
        }
        super.startSplashFragment(activity, isPortrait);
    }

    /**
     * 初始化application
     */
    @Override
    public void initApplication(Application application) {
        // Same early return as the splash: with a null application the base initialisation does
        // not run at all.
        if(application == null){
            Log.d(TAG, "application is null");
            return;
        }
        super.initApplication(application);
    }


    public void init(Activity activity, boolean isPortrait, final CallBackListener initCallBackListener) {
        // Both arguments are checked before wrapping, so a null listener stops the call here
        // instead of failing later when the base SDK reports its result.
        if (activity == null || initCallBackListener == null) {
            Log.d(TAG, "activity or initCallBackListener is null");
            return;
        }

        // The anonymous adapter captures initCallBackListener, which is why the parameter is
        // final; it forwards the result object, and the failure code and message, exactly as
        // received.
        super.init(activity, isPortrait, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                initCallBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }
        });
    }


    public void setAccountCallBackLister(Activity activity, final CallBackListener callBackLister) {
        // With either argument null the listener is never registered, so no account events reach
        // the caller.
        if (activity == null || callBackLister == null) {
            Log.d(TAG, "activity or callBackLister is null");
            return;
        }
        super.setAccountCallBackLister(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                callBackLister.onSuccess(o);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBackLister.onFailure(code, msg);
            }
        });
    }


    /**
     * 游戏切换角色接口
     */
    @Override
    public void switchRoles(Activity activity) {
        super.switchRoles(activity);
    }


    /**
     * 登录接口，参数通过map传入
     */
    @Override
    public void login(Activity activity, HashMap<String, Object> params) {
        // Only the activity is checked; params, including a null map, goes to the base login
        // unchanged.
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        super.login(activity, params);
    }


    public void setLogoutCallback(final LogoutCallback logout) {
        // The bound method reference adapts the game's LogoutCallback to the base
        // LWLogoutCallback, and Java evaluates logout right here, so a null argument throws
        // NullPointerException at this call rather than at logout time.
        super.setLogoutCallback(logout::logout);
    }

    @Override
    public void switchAccount(Activity activity) {
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        // userID is null before initUserInfo has run and again after logout, so switching before
        // login only shows the toast and returns.
        if (userID == null) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The float view is dismissed before the base switchAccount runs, so the entry is hidden
        // while the account changes.
        super.dismissFloatView(activity);
        super.switchAccount(activity);
    }

    @Override
    public void logout(Activity activity) {
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        // The id is cleared before the base logout runs, so a switchAccount call made during or
        // after logout finds no user.
        userID = null;
        super.logout(activity);
    }

    @Override
    public void initUserInfo(Activity activity, String accessToken, String user_id, String user_name) {
        // Storing the id first is what lets switchAccount proceed; any non-null user_id counts as
        // logged in.
        this.userID = user_id;
        super.initUserInfo(activity, accessToken, user_id, user_name);
    }

    public void pay(Activity activity, PayParams params, final CallBackListener payCallBackListener) {
        // A separate PayParams is filled from the caller's object; only the sixteen fields copied
        // below are set, and any other field keeps the value a new PayParams starts with.
        PayParams payParams = new PayParams();
        payParams.setProductId(params.getProductID());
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
        payParams.setGorder(params.getGorder());
        // super.pay goes straight to the base implementation, skipping the LWCallBackListener
        // override of pay further down in this class.
        super.pay(activity, payParams, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                payCallBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int code, String msg) {
                payCallBackListener.onFailure(code, msg);
            }
        });
    }

    @Override
    public void onBackGameEntranceBefore() {
        super.onBackGameEntranceBefore();
    }

    @Override
    public void exit(Activity activity) {
        super.exit(activity);
    }


    /**
     * 显示常驻功能入口
     */
    @Override
    public void showFloatView(Activity activity) {
        super.showFloatView(activity);
    }

    /**
     * 隐藏常驻功能入口
     */
    @Override
    public void dismissFloatView(Activity activity) {
        super.dismissFloatView(activity);
    }

    /**
     * The function id and data go to the base SDK as they are. There is no null guard, so the
     * listener must be non-null when a callback arrives.
     */
    public void extendFunction(Activity activity, int functionId, Object data, final CallBackListener callBackLister) {
        super.extendFunction(activity, functionId, data, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                callBackLister.onSuccess(o);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBackLister.onFailure(code, msg);
            }
        });
    }


    /**
     * 监听实名认证信息
     */
    public void setRealNameCallbackListener(Activity activity, final CallBackListener callBackLister) {
        // A null activity or listener leaves no real-name listener registered, and the method only
        // logs.
        if (activity == null || callBackLister == null) {
            Log.d(TAG, "activity or callBackLister is null");
            return;
        }
        super.setRealNameCallbackListener(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                callBackLister.onSuccess(o);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBackLister.onFailure(code, msg);
            }
        });
    }

    /**
     * 触发防沉迷提示
     */
    public void showTrigAntiIndulgence(Activity activity, int page, final CallBackListener realNameCallback) {
        // page is passed straight through to the base SDK.
        super.showTrigAntiIndulgence(activity, page, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                realNameCallback.onSuccess(o);
            }

            @Override
            public void onFailure(int code, String msg) {
                realNameCallback.onFailure(code, msg);
            }
        });
    }

    /**
     * 查询用户是否为VIP
     *
     * @param userId 用户id
     */
    public void isVip(String userId, final CallBackListener<Boolean> callbackListener) {
        // The adapter keeps the Boolean type argument, so the VIP answer reaches the caller as a
        // Boolean without a cast; userId is passed through as given.
        super.isVip(userId, new LWCallBackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callbackListener.onSuccess(aBoolean);
            }

            @Override
            public void onFailure(int code, String msg) {
                callbackListener.onFailure(code, msg);
            }
        });
    }

    /**
     * 显示VIP窗口
     */
    @Override
    public void showVipWindow(Context context) {
        super.showVipWindow(context);
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle hook logs its own name under TAG and then forwards to the base SDK with
        // the same arguments, so the log shows the order in which the host activity reported these
        // events.
        Log.d(TAG, "onCreate");
        super.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
        super.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
        super.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
        super.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
        super.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
        super.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request code, result code and the Intent are forwarded unchanged, so the base SDK
        // matches results to its own requests by those codes.
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        // The permissions and grantResults arrays go to the base SDK as the same array references
        // the activity received.
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged");
        super.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onBackPressed(Activity activity) {
        Log.d(TAG, "onBackPressed");
        super.onBackPressed(activity);
    }

    @Override
    public void initApplicationAttach(Context base, Application application) {
        // Unlike the lifecycle hooks above, this forwards without logging.
        super.initApplicationAttach(base, application);
    }

    /**
     * This is the same adapter as the portrait overload, but it has no null guard, so a null
     * listener fails only when the callback fires.
     */
    public void init(Activity activity, final CallBackListener initCallBackListener) {
        super.init(activity, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                initCallBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }
        });
    }

    /**
     * orientation is passed to the base init. There is no null guard.
     */
    public void init(Activity activity, Orientation orientation, final CallBackListener initCallBackListener) {
        super.init(activity, orientation, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                initCallBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }
        });
    }

    /**
     * This combines the portrait flag and orientation. Unlike the two-argument portrait
     * overload, it has no null checks.
     */
    public void init(Activity activity, boolean isPortrait, Orientation orientation, final CallBackListener initCallBackListener) {
        super.init(activity, isPortrait, orientation, new LWCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                initCallBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }
        });
    }

    /**
     * The overrides from here down take the base listener types and forward unchanged; Java picks
     * between them and the CallBackListener overloads by the listener's static type, so a caller
     * holding an LWCallBackListener bypasses the adapters and null checks above.
     */
    @Override
    public void setAccountCallBackLister(Activity activity, LWCallBackListener callBackLister) {
        // This variant performs no activity or listener check, unlike its CallBackListener twin.
        super.setAccountCallBackLister(activity, callBackLister);
    }



    @Override
    public void getSDKInfo(Context context, LWCallBackListener initCallBackListener) {
    }


    @Override
    public void setLogoutCallback(LWLogoutCallback logoutCallback) {
        // Registers the base logout callback directly; setLogoutCallback(LogoutCallback) above
        // also ends up here through its method reference.
        super.setLogoutCallback(logoutCallback);
    }

    @Override
    public void pay(Activity activity, PayParams payParams, LWCallBackListener payCallBackListener) {
        // Unlike the adapter pay above, this passes the caller's payParams object itself to the
        // base, without copying its fields.
        super.pay(activity, payParams, payCallBackListener);
    }


    @Override
    public void ingotConsumption(IngotsParams ingotParams) {
        // Ingot consumption has no wrapper in this class, so this forward is its only entry point
        // here.
        super.ingotConsumption(ingotParams);
    }


    @Override
    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        // Role info goes straight to the base SDK; nothing here checks activity or params.
        super.submitRoleInfo(activity, params);
    }

    @Override
    public void extendFunction(Activity activity, int functionId, Object data, LWCallBackListener callBackLister) {
        super.extendFunction(activity, functionId, data, callBackLister);
    }

    @Override
    public void setRealNameCallbackListener(Activity activity, LWCallBackListener callBackLister) {
        super.setRealNameCallbackListener(activity, callBackLister);
    }

    @Override
    public void showTrigAntiIndulgence(Activity activity, int page, LWCallBackListener realNameCallback) {
        // page is handed to the base unchanged, as in the CallBackListener overload.
        super.showTrigAntiIndulgence(activity, page, realNameCallback);
    }

    @Override
    public void isVip(String userId, LWCallBackListener<Boolean> callbackListener) {
        // Same as the Boolean adapter above, but the caller's listener receives the base SDK's
        // callbacks directly.
        super.isVip(userId, callbackListener);
    }
}
