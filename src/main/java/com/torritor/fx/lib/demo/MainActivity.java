/*
 * Demo activity that drives the controller from WXinSDK.getInstance() through on-screen buttons:
 * login, logout, account switch, VIP checks, payment, floating window, role-event reports and
 * showStimulateAd. On creation it registers the activity's lifecycle, initializes the controller,
 * then sets the login and logout callbacks and the button listeners. A successful login starts a
 * second check: loginResult signs the returned authorization data with MD5 and posts it over
 * Retrofit to the host's oauth/token endpoint. If ret is 1, the token and user are handed back
 * through initUserInfo; onFailure shows the error and logs out. Activity results, permission
 * results, configuration changes and new intents are passed on to the controller.
 */
package com.torritor.fx.lib.demo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.torritor.fx.sdk.WXinSDK;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.UriTipDialog;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.utils.AppUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 主activity
 */
public class MainActivity extends AppCompatActivity implements LoginCallback {
    public static final String TAG = "sy-main-demo";


    /**
     * Fetched once when the activity object is built, so every handler below talks to the same
     * controller.
     */
    private final FxSdkController instance = WXinSDK.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Lifecycle registration comes before init, and the completion lambda passed to init only
        // requests the SDK info and logs it.
        instance.registerLifecycle(this);
        instance.init(this, new FxInitConfig(), () -> instance.getSDkInfo((t, sdkInfo, desc) -> Log.d(TAG, "loadMsg: " + sdkInfo.toString())));

        initFun();
    }

    @Override
    public void onBackPressed() {
        // Back is handed entirely to the controller's exitApp; super.onBackPressed is not called,
        // so the activity does not finish here by itself.
        instance.exitApp(this);
    }

    private void initFun() {
        // Callbacks are set during onCreate, before any button listener exists, so a login started
        // from the buttons reports to loginResult and logoutCallback.
        instance.setLoginCallback(this);
        instance.setLogoutCallback(this::logoutCallback);

        Button btnSdkConfig = findViewById(R.id.btn_config_switch);
        FxGlobalUtil.instance().getDebugConfig();
        btnSdkConfig.setText(R.string.sy_demo_btn_release);

        Button btnSdkPlatformConfig = findViewById(R.id.btn_config_switch_platform);
        FxGlobalUtil.instance().getPlatformDebugConfig();
        btnSdkPlatformConfig.setText(R.string.sy_demo_btn_platform_release);

        findViewById(R.id.btn_host_show).setOnClickListener(v -> UriTipDialog.show(MainActivity.this));
        findViewById(R.id.btn_host_show_platform).setOnClickListener(v -> FxGlobalUtil.instance().showPlatformTip(this));

        findViewById(R.id.btn_logout).setOnClickListener(v -> instance.logout(false));
        findViewById(R.id.btn_login).setOnClickListener(v -> instance.login(this));
        findViewById(R.id.btn_vip_check).setOnClickListener(v -> {
            // isVIP answers through the lambda, and its boolean picks one of two words in the
            // toast text.
            instance.isVIP((res) -> Toast.makeText(this, String.format("当前账号 %s VIP", res ? "是" : "不是"), Toast.LENGTH_SHORT).show());
        });

        findViewById(R.id.btn_vip).setOnClickListener(v -> {
            instance.showVIPCustomerWindow(this);
        });

        findViewById(R.id.btn_switch_account).setOnClickListener(view -> {
            instance.switchingAccount(this);
        });
        // Each tap builds fresh PayParams with a new trade number and the current money field, and
        // the result is both shown in a toast and logged.
        findViewById(R.id.btn_pay).setOnClickListener(v -> instance.pay(this, makePayInfo(), (code, desc) -> {
            Toast.makeText(MainActivity.this, "demo:" + desc, Toast.LENGTH_SHORT).show();
            Log.d(TAG, String.format("payResult: %s(%s)", code, desc));
        }));
        findViewById(R.id.btn_float_show).setOnClickListener(v -> instance.showFloat(this));
        findViewById(R.id.btn_float_dismiss).setOnClickListener(v -> instance.dismissFloat());
        // reportLong sends all five events together and requires a login; the single-event buttons
        // below send without that check.
        findViewById(R.id.btn_report).setOnClickListener(v -> {
            reportLong();
        });
        findViewById(R.id.btn_report_server_page).setOnClickListener(v -> {
            instance.reportedData(Report.SELECT_SERVER_PAGE, makeRoleMessage());
        });
        findViewById(R.id.btn_report_create_role_page).setOnClickListener(v -> {
            instance.reportedData(Report.CREATE_ROLE_PAGE, makeRoleMessage());
        });
        findViewById(R.id.btn_report_create_role).setOnClickListener(v -> {
            instance.reportedData(Report.CREATE_ROLE, makeRoleMessage());
        });
        findViewById(R.id.btn_report_enter_game).setOnClickListener(v -> {
            instance.reportedData(Report.ENTER_GAME, makeRoleMessage());
        });
        findViewById(R.id.btn_report_upgrade_level).setOnClickListener(v -> {
            instance.reportedData(Report.UPGRADE_LEVEL, makeRoleMessage());
        });

        findViewById(R.id.btn_stimulate_ad).setOnClickListener(v -> instance.showStimulateAd(this, reqParams()));

    }

    private void onSwitchConfigClick(DebugConfig sdkConfig, View v) {

        switchSdkConfig(sdkConfig);
    }

    private void onSwitchPlatformConfigClick(DebugConfig sdkConfig, View v) {
        switchSdkConfig(sdkConfig);
    }

    private void logoutCallback() {
        Log.d(TAG, "logoutCallback: 登出");
    }

    /**
     * Builds ad request parameters from fixed test role and server values; the ad code id is read
     * through AppUtil.getMetaData under key TT_PANGOLIN_AD_CODE and logged before it is stored.
     */
    private RequestParams reqParams() {

        RequestParams requestParams = new RequestParams();
        String adCodeId = AppUtil.getMetaData(this, "TT_PANGOLIN_AD_CODE", null);
        Log.d(TAG, "广告ID：" + adCodeId);
        requestParams.setAdCodeId(adCodeId);
        requestParams.setRoleId("1");
        requestParams.setRoleName("test Role");
        requestParams.setServerId("0");
        requestParams.setServerName("test server");
        return requestParams;
    }

    /**
     * Builds a role snapshot from fixed test values; only the VIP level can change, and it is
     * taken from the edit_level field.
     */
    private RoleMessage makeRoleMessage() {
        RoleMessage message = new RoleMessage();
        message.setRoleId("1");
        message.setRoleName("Role Test");
        message.setServerId("0");
        message.setServerName("0");
        message.setLevel(10);
        message.setGuild("0");
        message.setMoney(BigDecimal.valueOf(0));
        message.setBattlePower(0L);
        message.setTotalRecharge(BigDecimal.valueOf(0));
        message.setVipLevel(1);
        // Stamped with the current moment on every call, so each newly built message carries a new
        // time.
        message.setServerCreatedTime(new Date(System.currentTimeMillis()));
        message.setTurnLevel(0);

        TextInputLayout textInput = findViewById(R.id.edit_level);
        Editable text = textInput.getEditText().getText();
        // Null or empty text keeps the default VIP level of 1; typing 5 sets VIP level 5, and
        // non-digit text makes Integer.parseInt throw NumberFormatException.
        if (text != null) {
            String s = text.toString();
            if (!TextUtils.isEmpty(s)) {
                message.setVipLevel(Integer.parseInt(s));
            }
        }
        return message;
    }

    private void reportLong() {
        // Without a login it only shows a toast and sends nothing.
        if (!instance.isLogin()) {
            Toast.makeText(this, "还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // One message is built and reused, so all five events carry identical role data, including
        // the same creation time.
        RoleMessage message = makeRoleMessage();

        // The events go out one after another in a fixed order: server selection page, role
        // creation page, role creation, entering the game, level up.
        instance.reportedData(Report.SELECT_SERVER_PAGE, message);
        instance.reportedData(Report.CREATE_ROLE_PAGE, message);
        instance.reportedData(Report.CREATE_ROLE, message);
        instance.reportedData(Report.ENTER_GAME, message);
        instance.reportedData(Report.UPGRADE_LEVEL, message);
    }

    /**
     * Shows a spinner of the available configurations with the active one preselected. Confirming
     * a different entry stores it and exits the app after one second, since the dialog title says
     * a restart is needed.
     */
    private void switchSdkConfig(DebugConfig sdkConfig) {
        List<DebugConfig.Config> configSet = sdkConfig.getDebugConfigSet();

        ArrayAdapter<DebugConfig.Config> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, configSet.toArray(new DebugConfig.Config[0]));
        // Index 0 is the fallback when nothing matches; for entries A, B, C with B active, the
        // loop stops at i = 1.
        int select_index = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            DebugConfig.Config item = adapter.getItem(i);
            if (sdkConfig.getConfig().getConfig().equals(item.getConfig())) {
                select_index = i;
                break;
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner spinner = new Spinner(this);
        spinner.setAdapter(adapter);
        spinner.setSelection(select_index);
        new AlertDialog.Builder(this).setView(spinner).setTitle("环境切换（切换后需要重新启动）").setPositiveButton("确认切换并退出应用", (dialog, which) -> {
            DebugConfig.Config item = adapter.getItem(spinner.getSelectedItemPosition());
            // Picking the already active entry only shows a toast and returns, leaving both the
            // config and the app as they were.
            if (item.getConfig().equals(sdkConfig.getConfig().getConfig())) {
                Toast.makeText(this, "配置没有变化", Toast.LENGTH_SHORT).show();
                return;
            }

            // The new value is stored before the delayed exit, and the 1000 ms delay lets the
            // toast appear before AppUtil.exitApp runs.
            sdkConfig.setConfig(item.getConfig());
            Toast.makeText(this, String.format("修改配置为(%s)，并已清除浏览器缓存， 稍后会退出游戏", item), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(() -> AppUtil.exitApp(this), 1000);
        }).setNeutralButton("取消", (dialog, which) -> {

        }).create().show();
    }

    /**
     * Builds payment parameters from fixed test values; only the money amount can come from the
     * edit_money field.
     */
    private PayParams makePayInfo() {
        PayParams params = new PayParams();

        // The trade number is the current time in milliseconds, so taps in different milliseconds
        // get different numbers.
        params.setCpTradeNo(String.valueOf(System.currentTimeMillis()));
        params.setServerID("1");
        params.setServerName("server_name");
        params.setRoleID("role_id_test");
        params.setAccessToken("fd30163ckpr1echovbg");
        params.setRoleLevel("111");
        params.setRoleVipLevel("1");
        params.setRoleName("role_name_中文_test");
        params.setMoney(1);
        params.setRate(100);
        params.setProductDesc("春节优惠包");
        params.setProductID("6");
        params.setProductName("test_月卡_2");
        params.setProductNumber("1");

        // The host string has pay/demoNotify appended directly, with no separator added.
        params.setNotifyUrl(FxGlobalUtil.instance().getHost() + "pay/demoNotify");

        TextInputLayout mi = findViewById(R.id.edit_money);

        Editable text = mi.getEditText().getText();
        if (text != null) {
            String s = text.toString();
            if (!TextUtils.isEmpty(s)) {
                // Text is parsed as a double and truncated by intValue, so 6.9 becomes 6 and 0.5
                // becomes 0. An empty field keeps the money value of 1, and non-numeric text makes
                // Double.parseDouble throw.
                params.setMoney(BigDecimal.valueOf(Double.parseDouble(s)).intValue());
            }
        }
        return params;
    }

    @Override
    public void loginResult(FxResult code, FxAuthInfo accountInfo, String desc, boolean logout) {

        Log.d(TAG, String.format("登录结果：[%s](%s) %s ", code, desc, AppUtil.toJson(accountInfo)));
        switch (code) {
            case SUCCESS:
                // 启动二验
                String authorizeCode = accountInfo.getAuthorizeCode();
                String xx_game_id = accountInfo.getGameId();
                String xx_game_secret = accountInfo.getGameSecret();

                String channel = accountInfo.getChannel();
                String extInfo = accountInfo.getExtInfo();

                // The ip and time strings are computed once and used both in the hash and in the
                // posted fields, so the two agree.
                String ip = AppUtil.getLocalIpAddress();
                // Whole seconds, truncated: 12345678 ms becomes "12345".
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                // Lowercase MD5 of key=value pairs joined by & in alphabetical key order; a null
                // value is concatenated as the text null. The secret goes into this hash only and
                // is not one of the posted fields.
                String sign =
                        AppUtil.md5("authorize_code="
                                + authorizeCode
                                + "&channel="
                                + channel
                                + "&ext_info="
                                + extInfo
                                + "&ip="
                                + ip
                                + "&time="
                                + time
                                + "&xx_game_id="
                                + xx_game_id
                                + "&xx_game_secret="
                                + xx_game_secret)
                                .toLowerCase();

                // Logs every signed field, but prints *** in place of the secret.
                Log.d(TAG, String.format("sign :\n" +
                                "authorize_code=%s\n" +
                                "channel=%s\n" +
                                "ext_info=%s\n" +
                                "ip=%s\n" +
                                "time=%s\n" +
                                "xx_game_id=%s\n" +
                                "xx_game_secret=%s",
                        authorizeCode,
                        channel,
                        extInfo,
                        ip,
                        time,
                        xx_game_id,
                        "***"));
                String baseUrl = FxGlobalUtil.instance().getHost();
                Log.d(TAG, "AccessToken baseUrl:  " + baseUrl);
                // Built on the same host and run with enqueue, so loginResult returns before the
                // verification finishes.
                AppUtil.makeRetrofit(baseUrl)
                        .create(AccessToken.class)
                        .accessVerify(xx_game_id, authorizeCode, ip, extInfo, channel, time,
                                sign)
                        .enqueue(new EntityCallback<Resp<AccessToken.AccountTokenMessage>>() {
                            @Override
                            public void onResponse(Call<Resp<AccessToken.AccountTokenMessage>> call, Resp<AccessToken.AccountTokenMessage> response) throws Exception {
                                // Any ret other than 1 counts as failure and is thrown with the
                                // whole response serialized in the message.
                                if (1 != response.getRet()) {
                                    throw new Exception("发行二次验证异常 :" + AppUtil.toJson(response));
                                }
                                final AccessToken.AccountTokenMessage content = response.getContent();
                                Log.d(TAG, "onResponse: Fx二验成功 " + AppUtil.toJson(response));
                                // The access token, user id and user name from the response are
                                // passed to the controller along with this activity.
                                instance.initUserInfo(MainActivity.this, content.getAccessToken(), content.getUserId(), content.getUserName());

                            }

                            @Override
                            public void onFailure(Call<Resp<AccessToken.AccountTokenMessage>> call, Throwable t) {
                                super.onFailure(call, t);
                                //验证失败需要MainLooper
                                runOnUiThread(() -> Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show());

                                // After a failed verification the SDK session is closed with
                                // logout(false).
                                instance.logout(false);
                            }
                        });
                break;

            case FAILURE:
                // desc is overwritten only for the toast text; the original description was
                // already logged at the top.
                desc = "登录失败";
                Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
                break;
            case CANCEL:
                desc = "登录取消";
                Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each forwarding override calls super first, then passes the same arguments to the
        // controller together with this activity.
        instance.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        instance.onNewIntent(this, intent);
    }

    /**
     * 用于游戏方二次验证
     */
    public interface AccessToken {
        /**
         * Retrofit form-encoded POST to oauth/token, resolved against the base URL. Each parameter
         * becomes a form field named like the keys hashed into the sign, except the secret.
         */
        @FormUrlEncoded
        @POST("oauth/token")
        Call<Resp<AccountTokenMessage>> accessVerify(@Field("xx_game_id") String gameId, @Field("authorize_code") String authorizeCode, @Field("ip") String ip, @Field("ext_info") String extInfo, @Field("channel") String channel, @Field("time") String time, @Field("sign") String sign);

        /**
         * Read through Gson, where SerializedName maps access_token, user_id and user_name onto
         * the fields; the setters return this so calls can be chained.
         */
        class AccountTokenMessage implements Serializable {

            @SerializedName("access_token")
            private String accessToken;

            @SerializedName("user_id")
            private String userId;

            @SerializedName("user_name")
            private String userName;

            public String getUserId() {
                return userId;
            }

            public AccountTokenMessage setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public String getUserName() {
                return userName;
            }

            public AccountTokenMessage setUserName(String userName) {
                this.userName = userName;
                return this;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public AccountTokenMessage setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }
        }
    }
}
