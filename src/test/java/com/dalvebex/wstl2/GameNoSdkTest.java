/*
 * Runs MainActivity under Robolectric with GlobalData.useSDK off. It checks that the game page
 * loads from the fixed CDN with no channel login, and that its login data carries nativeTest 1 and
 * the CDN resource root.
 */
package com.dalvebex.wstl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torritor.sy.channel.ChannelSdk;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class GameNoSdkTest {

	/**
	 * useSDK is static, so it is set back after each test. Otherwise later tests would also start
	 * without the SDK.
	 */
	@After
	public void reset() {
		GlobalData.useSDK = true;
	}

	@Test
	public void withoutTheSdkTheGameStartsAtTheFixedCdn() throws Exception {
		GlobalData.useSDK = false;
		Robolectric.buildActivity(MainActivity.class).setup();
		EgretNativeAndroid player = EgretNativeAndroid.last;
		assertTrue(player.url, player.url.startsWith("https://cdn.game.example/native2.html?v="));
		assertTrue(!ChannelSdk.calls.contains("login"));

		// Plays the page asking for login data. The answer sent back under setLoginData is then
		// parsed as JSON.
		player.fromPage("sendToNative", "{\"action\":\"getLoginData\"}");
		JSONObject login = new JSONObject(Host.toPage("setLoginData"));
		assertEquals("1", login.getString("nativeTest"));
		assertEquals("https://cdn.game.example/resource/", login.getString("cdnroot"));
	}
}
