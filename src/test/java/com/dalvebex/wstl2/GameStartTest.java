/*
 * Host.startGame gives a MainActivity whose player is signed in, and each test drives the page
 * through EgretNativeAndroid.last. fromPage plays a message from the page, and toPage holds what
 * the app sent back, named in element 0 of each entry. The tests cover the first start and its
 * login data, a restart parameter used once, relogin and an SDK logout, a splash that outlasts its
 * fallback, and pause and resume.
 */
package com.dalvebex.wstl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torritor.fx.channel.FxChannelExpend;
import com.torritor.sy.channel.ChannelSdk;
import com.torritor.sy.channel.ChannelSplash;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	/**
	 * Counts the ImageView children of the content view, the pictures shown while the game page is
	 * not yet running.
	 */
	private static int pictures(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		int count = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			count += content.getChildAt(i) instanceof ImageView ? 1 : 0;
		}
		return count;
	}

	@Test
	public void startSignsInAndRunsTheGamePage() throws Exception {
		MainActivity activity = Host.startGame();
		EgretNativeAndroid player = EgretNativeAndroid.last;
		assertTrue(ChannelSdk.calls.contains("showSplash"));
		assertTrue(player.url, player.url.startsWith("https://cdn.game.example/newszwxgv1/native2.html?v="));
		// The player's preload path must be Preload's own path and must end in a slash.
		assertEquals(Preload.getInst().preLoadPath, player.config.preloadPath);
		assertTrue(player.config.preloadPath.endsWith("/"));
		assertEquals(1, pictures(activity));

		// Once the page reports running, every picture is removed.
		player.fromPage("@onState", "{\"state\":\"running\"}");
		assertEquals(0, pictures(activity));

		player.fromPage("sendToNative", "{\"action\":\"getLoginData\"}");
		JSONObject login = new JSONObject(Host.toPage("setLoginData"));
		assertEquals(ChannelSdk.account, login.getString("user_id"));
		assertEquals("https://cdn.game.example/newszwxgv1/resource/", login.getString("cdnroot"));
		assertEquals(GlobalData.appVer, login.getString("appVer"));
		assertEquals("1", login.getString("is_bind_ID_card"));
		assertEquals("1", login.getString("is_adult"));
		// nativeTest appears only when the game runs without the SDK.
		assertFalse(login.has("nativeTest"));

		player.fromPage("sendToNative", "{\"action\":\"getGameData\"}");
		assertEquals("setGameData", player.toPage.get(player.toPage.size() - 1)[0]);
	}

	@Test
	public void restartHandsItsParameterToTheNextLoginDataOnce() throws Exception {
		Host.startGame();
		EgretNativeAndroid player = EgretNativeAndroid.last;
		player.fromPage("sendToNative", "{\"action\":\"restart\",\"para\":\"server=7\"}");
		assertEquals("onRestart", player.toPage.get(player.toPage.size() - 1)[0]);
		player.fromPage("sendToNative", "{\"action\":\"getLoginData\"}");
		// The restart parameter is added to the next login data only. The following request lacks
		// it.
		assertEquals("server=7", new JSONObject(Host.toPage("setLoginData")).getString("enterGamePara"));
		player.fromPage("sendToNative", "{\"action\":\"getLoginData\"}");
		assertFalse(new JSONObject(Host.toPage("setLoginData")).has("enterGamePara"));
	}

	@Test
	public void reloginAndSdkLogoutShowTheLoginPicturesAndSignInAgain() throws Exception {
		MainActivity activity = Host.startGame();
		EgretNativeAndroid player = EgretNativeAndroid.last;
		player.fromPage("@onState", "{\"state\":\"running\"}");

		int logins = Host.logins();
		player.fromPage("sendToNative", "{\"action\":\"relogin\"}");
		// relogin shows two pictures at once, before the new sign-in happens.
		assertEquals(2, pictures(activity));
		Host.waitFor("the new sign-in", () -> Host.toPage("onRestart") != null);
		// After onRestart is sent, the pictures are gone and exactly one more sign-in has been
		// counted.
		assertEquals(0, pictures(activity));
		assertEquals(logins + 1, Host.logins());

		// the channel SDK logs the player out from its own screen
		FxChannelExpend.getInstance().logout(false);
		// An SDK logout is passed to the page as sdkLogout with an empty payload, and it shows the
		// two pictures again.
		assertEquals("", Host.toPage("sdkLogout"));
		assertEquals(2, pictures(activity));
		// Cleared so that the earlier onRestart cannot satisfy the wait below.
		player.toPage.clear();
		Host.waitFor("the sign-in after the SDK logout", () -> Host.toPage("onRestart") != null);
		assertEquals(logins + 2, Host.logins());
	}

	@Test
	public void splashLongerThanItsFallbackInitsOnce() throws Exception {
		Host.server();
		// 11000 ms keeps the splash up for 11 seconds.
		ChannelSplash.showMillis = 11000;
		try {
			// Cleared so the wait below only sees the player that this activity creates.
			EgretNativeAndroid.last = null;
			int logins = Host.logins();
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Advances the main looper clock 10 seconds while the splash still shows.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			Host.answerProtocol(activity, "同意");
			Host.waitFor("the game page", () -> EgretNativeAndroid.last != null && EgretNativeAndroid.last.url != null);
			// Moving the clock past the splash's end must not add a second sign-in. The count
			// grows by exactly one.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(logins + 1, Host.logins());
		} finally {
			// showMillis is static, so zero is put back for the other tests.
			ChannelSplash.showMillis = 0;
		}
	}

	@Test
	public void pauseAndResumeReachTheSdkAndThePlayer() throws Exception {
		Host.startGame();
		EgretNativeAndroid player = EgretNativeAndroid.last;
		// Cleared so only the calls made by pause and resume remain.
		ChannelSdk.calls.clear();
		Host.game.pause();
		assertTrue(player.paused);
		Host.game.resume();
		assertFalse(player.paused);
		// The SDK must see onPause then onResume, in that order and nothing else.
		assertEquals("[onPause, onResume]", ChannelSdk.calls.toString());
	}
}
