package com.dalvebex.wstl2;

import static org.junit.Assert.assertTrue;

import com.torritor.sy.channel.ChannelSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import standin.StandInServer;

/**
 * A sign-in whose gateway request fails. It has a process of its own: while the gateway is down the
 * sign-ins go on, and one still on its way would reach the next test.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayDownTest {

	@Test
	public void unreachableGatewayLogsOutAndSignsInAgain() throws Exception {
		StandInServer server = Host.server();
		// While the server is down every gateway request fails, so each sign-in ends in the error
		// toast, a logout and a new sign-in.
		server.down = true;
		Host.launch(MainActivity.class);
		Host.waitFor("the error toast", () -> ShadowToast.showedToast("登录异常，请重新登录！"));
		// A cancelled login ends that loop. The assertion then needs a login after the logout.
		ChannelSdk.loginResult = "CANCEL";
		Host.waitFor("the cancelled sign-in", () -> ShadowToast.showedToast("取消登录"));
		assertTrue(ChannelSdk.calls.toString(), ChannelSdk.calls.contains("logout")
				&& ChannelSdk.calls.lastIndexOf("login") > ChannelSdk.calls.indexOf("logout"));
	}
}
