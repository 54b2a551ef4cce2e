package com.dalvebex.wstl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.torritor.sy.channel.ChannelSdk;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import host.Host;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayAndReportTest {

	/**
	 * These are the shared order fields without braces or orderId, so each send adds its own
	 * orderId.
	 */
	private static final String ORDER = "\"action\":\"pay\",\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"hero\","
			+ "\"zfAmount\":6,\"rate\":10,\"zfDesc\":\"60 元宝\",\"productId\":\"p6\",\"productName\":\"元宝\","
			+ "\"notifyUrl\":\"https://gateway.game.example/notify\"";

	@Test
	public void payGoesThroughThePreOrderToTheChannelSdkOncePerSecond() throws Exception {
		StandInServer server = Host.server();
		MainActivity activity = Host.startGame();
		// startGame has already uploaded the role, and the server answered it with ret 1.
		assertEquals(1, new JSONObject(server.answered.get("/role/upload")).getInt("ret"));

		EgretNativeAndroid.last.fromPage("sendToNative", "{" + ORDER + ",\"orderId\":\"o-1\"}");
		// This second order comes within a second of the first, and the channel SDK never bills
		// it.
		EgretNativeAndroid.last.fromPage("sendToNative", "{" + ORDER + ",\"orderId\":\"o-2\"}");
		// Billing arrives asynchronously, after the pre-order's answer, so the test waits for it.
		Host.waitFor("the channel SDK's billing", () -> ChannelSdk.lastPay != null);
		Map<String, String> order = server.received.get("/pay/order");
		assertEquals("o-1", order.get("cp_trade_no"));
		assertEquals(ChannelSdk.account, order.get("user_id"));
		// total_fee comes from zfAmount 6 as the string "6".
		assertEquals("6", order.get("total_fee"));
		assertEquals("p6", order.get("product_id"));
		assertEquals("60 元宝", order.get("body"));
		assertEquals("o-1", ChannelSdk.lastPay.getOrderId());
		assertEquals(BigDecimal.valueOf(6), ChannelSdk.lastPay.getAmount());
		assertEquals(Integer.valueOf(10), ChannelSdk.lastPay.getRate());
		assertEquals(server.lastPaySign, ChannelSdk.lastPay.getExtra());

		// after the throttle, a pre-order the server refuses reaches the listener as a failure
		Thread.sleep(1100);
		// A one-element array lets the anonymous listener store its result.
		String[] failure = new String[1];
		PayParams params = new PayParams();
		params.setGorder("o-3");
		// The test expects this order, with money 0, to be refused at the pre-order.
		params.setMoney(0);
		params.setRoleLevel("1");
		params.setProductDesc("d");
		params.setProductId("p6");
		params.setNotifyUrl("https://gateway.game.example/notify");
		WXinSDK.getInstance().pay(activity, params, new CallBackListener() {
			@Override
			public void onSuccess(Object data) {
				failure[0] = "paid";
			}

			@Override
			public void onFailure(int code, String msg) {
				failure[0] = code + ":" + msg;
			}
		});
		Host.waitFor("the refused pre-order", () -> failure[0] != null);
		assertTrue(failure[0], failure[0].startsWith("113:发行支付异常"));
		// The refused order never reached billing, so lastPay is still the first order.
		assertEquals("o-1", ChannelSdk.lastPay.getOrderId());
	}

	@Test
	public void roleReportsReachTheChannelSdkWithTheirFields() throws Exception {
		Host.startGame();
		String role = "\"roleId\":\"r1\",\"roleName\":\"hero\",\"partyName\":\"g\",\"serverId\":\"s1\","
				+ "\"serverName\":\"一服\",\"vipLevel\":\"3\",\"balance\":\"150\",\"serverCreatedTime\":\"1600000000\"";
		// The i-th action must produce the i-th Report constant, so this array has to follow the
		// enum's declaration order.
		String[] actions = {"enterSelect", "enterCreateRole", "onCreateRole", "onEnterGame", "onLevelUp"};
		for (int i = 0; i < actions.length; i++) {
			EgretNativeAndroid.last.fromPage("sendToNative", "{\"action\":\"" + actions[i] + "\",\"roleLevel\":\"12\"," + role + "}");
			assertEquals(Report.values()[i], ChannelSdk.lastReport);
		}
		RoleMessage message = ChannelSdk.lastRole;
		assertEquals("r1", message.getRoleId());
		assertEquals("一服", message.getServerName());
		assertEquals(Integer.valueOf(12), message.getLevel());
		assertEquals(Integer.valueOf(3), message.getVipLevel());
		assertEquals(BigDecimal.valueOf(150), message.getMoney());
		// serverCreatedTime is sent in seconds. The expected value is that times 1000, in
		// milliseconds, compared by calendar day in one locale.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(1600000000000L),
				new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(message.getServerCreatedTime()));

		// a level that is not a number leaves only the level out
		EgretNativeAndroid.last.fromPage("sendToNative", "{\"action\":\"onLevelUp\",\"roleLevel\":\"x\"," + role + "}");
		// Only the level, "x", is left null; the VIP level is still parsed.
		assertNull(ChannelSdk.lastRole.getLevel());
		assertEquals(Integer.valueOf(3), ChannelSdk.lastRole.getVipLevel());
	}
}
