/*
 * Each test sets static fields of ChannelSdk, launches MainActivity through Host, and waits for
 * toasts or recorded calls; reset puts the fields back after every test. One test covers a
 * cancelled sign-in, then a refused payment and failed retries. The other two cover a gateway
 * refusal of a forged code and an empty account, both ending in logout and a new sign-in.
 */
package com.dalvebex.wstl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.torritor.sy.channel.ChannelSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import standin.StandInServer;

/** Sign-ins that do not reach the game; no test here gets as far as initUserInfo. */
@RunWith(RobolectricTestRunner.class)
public class GameSignInErrorsTest {

	/**
	 * The fields are static and shared by every test, so the defaults are restored here: SUCCESS,
	 * no retry, no code and player1.
	 */
	@After
	public void reset() {
		ChannelSdk.loginResult = "SUCCESS";
		ChannelSdk.loginAgain = false;
		ChannelSdk.code = null;
		ChannelSdk.account = "player1";
	}

	@Test
	public void cancelFailureAndPayBeforeUserInfo() throws Exception {
		ChannelSdk.loginResult = "CANCEL";
		MainActivity activity = Host.launch(MainActivity.class).get();
		// Host.waitFor repeats until the condition holds. Here the latest toast must be the cancel
		// message.
		Host.waitFor("the cancel toast", () -> "取消登录".equals(ShadowToast.getTextOfLatestToast()));

		GlobalData.pay(new JSONObject("{orderId:'o1',serverId:'1',roleId:'r1',roleName:'n',zfAmount:6,rate:10,"
				+ "zfDesc:'d',productId:'p1',productName:'pn',notifyUrl:'https://gateway.game.example/notify'}"), activity);
		// With no user info after the cancelled sign-in, the payment is answered only with this
		// toast.
		assertEquals("未初始化用户信息", ShadowToast.getTextOfLatestToast());

		// a failure that asks for a new sign-in (code 104) signs in again; the second answer cancels
		ChannelSdk.loginResult = "FAILURE";
		ChannelSdk.loginAgain = true;
		int logins = Host.logins();
		// Clearing toasts lets the assertNull below tell whether this sign-in showed one.
		ShadowToast.reset();
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// runOneTask runs just one queued main-thread task. By then two sign-ins are counted and
		// no toast has been shown yet.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(logins + 2, Host.logins());
		assertNull(ShadowToast.getTextOfLatestToast());

		// a failure without that flag only shows its message
		ChannelSdk.loginAgain = false;
		// idle runs the remaining tasks. With loginAgain now off, the failure shows 登录失败 and the
		// count stays at two more.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(logins + 2, Host.logins());
	}

	@Test
	public void gatewayRefusalsLogOutAndSignInAgain() throws Exception {
		StandInServer server = Host.server();
		ChannelSdk.code = "player1.forged";
		Host.launch(MainActivity.class);
		Host.waitFor("the refusal", () -> server.answered.get("/verify.php") != null);
		// From here on, sign-ins answer CANCEL, so the new sign-in after the logout stops there.
		ChannelSdk.loginResult = "CANCEL";
		// The toast text must be the gateway's answer body itself.
		Host.waitFor("the refusal toast", () -> ShadowToast.showedToast(server.answered.get("/verify.php")));
		assertTrue(new JSONObject(server.answered.get("/verify.php")).getInt("errcode") != 0);
		// A last index of login above the last index of logout means a sign-in was recorded after
		// the latest logout.
		Host.waitFor("logout and a new sign-in", () -> ChannelSdk.calls.lastIndexOf("login") > ChannelSdk.calls.lastIndexOf("logout")
				&& ChannelSdk.calls.contains("logout"));
	}

	@Test
	public void emptyUserIdLogsOutAndSignsInAgain() throws Exception {
		ChannelSdk.account = "";
		// The calls are cleared so that indexOf below finds this test's logout, not one left by an
		// earlier test.
		ChannelSdk.calls.clear();
		Host.launch(MainActivity.class);
		Host.waitFor("the user name toast", () -> ShadowToast.showedToast("用户名错误"));
		ChannelSdk.loginResult = "CANCEL";
		Host.waitFor("logout and a new sign-in", () -> ChannelSdk.calls.lastIndexOf("login") > ChannelSdk.calls.indexOf("logout")
				&& ChannelSdk.calls.contains("logout"));
	}
}
