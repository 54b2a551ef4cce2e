package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;

import com.torritor.sy.channel.ChannelSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import host.Host;
import standin.StandInServer;

/** The SDK demo screen, started as a user starts it, its buttons pressed. Method a runs before any login. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DemoScreenTest {

    private StandInServer server;
    /**
     * demo is the launched screen whose buttons and fields the tests use.
     */
    private MainActivity demo;

    @Before
    public void start() throws Exception {
        server = Host.server();
        server.received.clear();
        server.answered.clear();
        // With these cleared, each test sees only its own requests and SDK calls.
        ChannelSdk.calls.clear();
        demo = Host.launch(MainActivity.class).get();
        // The SDK info is logged asynchronously, and the buttons are pressed only after it
        // appears.
        Host.waitFor("the SDK info", () -> count(MainActivity.TAG, "loadMsg") > 0);
    }

    @After
    public void reset() {
        // These static switches are set by tests to force failures, a forged code or VIP status;
        // they go back to their defaults here.
        ChannelSdk.loginResult = "SUCCESS";
        ChannelSdk.code = null;
        ChannelSdk.vip = false;
    }

    @Test
    public void a_startLogsSdkInfoAndReportAllNeedsLogin() {
        assertTrue(ChannelSdk.calls.containsAll(List.of("onCreate", "onStart", "onResume")));
        // The logged SDK info includes the channel, 12.
        assertTrue(log(MainActivity.TAG, "loadMsg").contains("channel=12,"));
        press(R.id.btn_report);
        // Before a login, the report button only shows a toast and reports nothing.
        assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
        assertNull(ChannelSdk.lastReport);
    }

    @Test
    public void b_loginVerifiesUploadsRoleAndReportsAll() throws Exception {
        login();
        Map<String, String> token = server.received.get("/oauth/token");
        // The four token fields are joined with spaces and checked in one assertion: the account's
        // authorize code, channel 12, the app key, and game id 1001.
        assertEquals(ChannelSdk.authorizeCode(ChannelSdk.account) + " 12 demo_app_key 1001",
                token.get("authorize_code") + " " + token.get("channel") + " " + token.get("ext_info") + " " + token.get("xx_game_id"));
        assertEquals(1, new JSONObject(server.answered.get("/oauth/token")).getInt("ret"));
        assertEquals(ChannelSdk.account, server.received.get("/role/upload").get("user_id"));
        assertEquals(1, new JSONObject(server.answered.get("/role/upload")).getInt("ret"));
        assertTrue(ChannelSdk.calls.contains("initUserInfo"));
        press(R.id.btn_report);
        // The report-all button makes five reportedData invocations, and the last one is
        // UPGRADE_LEVEL.
        assertEquals(5, count("sy-invoke", "sdk invoke: reportedData"));
        assertEquals("UPGRADE_LEVEL", ChannelSdk.lastReport.name());
    }

    @Test
    public void c_refusedFailedAndCancelledLogins() throws Exception {
        // A forged code makes the server's second verification fail, which logs out and skips the
        // role upload.
        ChannelSdk.code = ChannelSdk.account + ".forged";
        press(R.id.btn_login);
        // The wait ends only when both the logout log and a toast have appeared.
        Host.waitFor("the logout", () -> count(MainActivity.TAG, "logoutCallback") > 0 && ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发行二次验证异常"));
        assertFalse(server.received.containsKey("/role/upload"));
        ChannelSdk.loginResult = "FAILURE";
        press(R.id.btn_login);
        // Failed and cancelled logins each show their toast during the press itself.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        ChannelSdk.loginResult = "CANCEL";
        press(R.id.btn_login);
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void d_reportButtonsCarryTheTypedVipLevel() throws Exception {
        login();
        ((TextInputLayout) demo.findViewById(R.id.edit_level)).getEditText().setText("7");
        // ids[i] must produce reports[i], so the two arrays are paired by index.
        int[] ids = {R.id.btn_report_server_page, R.id.btn_report_create_role_page, R.id.btn_report_create_role,
                R.id.btn_report_enter_game, R.id.btn_report_upgrade_level};
        String[] reports = {"SELECT_SERVER_PAGE", "CREATE_ROLE_PAGE", "CREATE_ROLE", "ENTER_GAME", "UPGRADE_LEVEL"};
        for (int i = 0; i < ids.length; i++) {
            press(ids[i]);
            assertEquals(reports[i], ChannelSdk.lastReport.name());
            // Every report carries the VIP level typed into the field, 7.
            assertEquals(7, (int) ChannelSdk.lastRole.getVipLevel());
        }
    }

    @Test
    public void e_payTheTypedAmountAndSwitchAccount() throws Exception {
        login();
        ((TextInputLayout) demo.findViewById(R.id.edit_money)).getEditText().setText("6");
        press(R.id.btn_pay);
        Host.waitFor("the pay result", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("demo:未支付", ShadowToast.getTextOfLatestToast());
        assertEquals("6", server.received.get("/pay/order").get("total_fee"));
        assertEquals(6, ChannelSdk.lastPay.getAmount().intValue());
        assertEquals(server.lastPaySign, ChannelSdk.lastPay.getExtra());
        // Clearing first means the wait below succeeds only on a token request made after the
        // switch.
        server.received.clear();
        press(R.id.btn_switch_account);
        Host.waitFor("the second verification after the switch", () -> server.received.containsKey("/oauth/token"));
    }

    @Test
    public void f_otherButtonsReachTheSdk() {
        press(R.id.btn_vip_check);
        // With vip off, the check reports that the account is not VIP.
        assertEquals("当前账号 不是 VIP", ShadowToast.getTextOfLatestToast());
        ChannelSdk.vip = true;
        press(R.id.btn_vip_check);
        assertEquals("当前账号 是 VIP", ShadowToast.getTextOfLatestToast());
        // The calls are cleared so the list below holds only the five presses.
        ChannelSdk.calls.clear();
        for (int id : new int[]{R.id.btn_vip, R.id.btn_float_show, R.id.btn_float_dismiss, R.id.btn_stimulate_ad, R.id.btn_logout}) {
            press(id);
        }
        // Each button makes exactly one SDK call, in the order the buttons were pressed.
        assertEquals(List.of("showVIPWindows", "floatPopupShow", "floatPopupDismiss", "showStimulateAd", "logout"), ChannelSdk.calls);
        assertEquals("ad_945001", ChannelSdk.lastAd.getAdCodeId());
        // Logging out runs the logout callback once.
        assertEquals(1, count(MainActivity.TAG, "logoutCallback"));
        press(R.id.btn_host_show);
        assertEquals("FX_SERVER: https://fxapi.sample.example/", dialogMessage());
        press(R.id.btn_host_show_platform);
        assertEquals("appKey: demo_app_key\n渠道: 12", dialogMessage());
        demo.onBackPressed();
        // Back on the demo screen also exits through the SDK and finishes the activity.
        assertTrue(ChannelSdk.calls.contains("exitApp") && demo.isFinishing());
    }

    private void login() throws InterruptedException {
        press(R.id.btn_login);
        // A login counts as done once the role upload has been answered.
        Host.waitFor("the role upload", () -> server.answered.containsKey("/role/upload"));
    }

    private void press(int id) {
        demo.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Returns the last message under tag that starts with start, or null if there is none.
     */
    private static String log(String tag, String start) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                last = item.msg;
            }
        }
        return last;
    }

    private static int count(String tag, String start) {
        // Counts every message under tag that starts with start.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(start)).count();
    }
}
