/*
 * Sends the page's service actions through sendToNative and checks their effects on the Android
 * side with Robolectric shadows. The actions cover alarms and notifications, the clipboard, view
 * intents, immersive mode and a restart. The alarm test fires each scheduled alarm's saved intent
 * as a broadcast, then reads the posted notifications. The back-key tests cover exit through the
 * channel SDK, and a second-press prompt when GlobalData.useSDK is off.
 */
package com.dalvebex.wstl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.torritor.sy.channel.ChannelSdk;
import com.wxxdcq.tywxd.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import host.Host;

/** The page's service actions and the back key. */
@RunWith(RobolectricTestRunner.class)
public class ShellServicesTest {

	private static void send(String json) {
		EgretNativeAndroid.last.fromPage("sendToNative", json);
	}

	@Test
	public void notificationsAreScheduledAndPostedByTheAlarm() throws Exception {
		Host.startGame();
		Application app = RuntimeEnvironment.getApplication();
		// There are three items; the one with id 9 has no title, and it is the one expected to be
		// left unscheduled.
		send("{\"action\":\"setNotifications\",\"items\":["
				+ "{\"id\":7,\"info\":\"体力已满\",\"title\":\"体力\",\"h\":8,\"m\":30,\"day\":1},"
				+ "{\"id\":9,\"info\":\"缺标题\",\"h\":9,\"m\":0,\"day\":0},"
				+ "{\"id\":8,\"info\":\"活动开始\",\"title\":\"活动\",\"h\":20,\"m\":5,\"day\":2}]}");
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		// Only two alarms exist, because the titleless item is dropped.
		assertEquals(2, alarms.size());
		// The expected time for id 8 is two days from now at 20:05:00.000. Both sides use the same
		// clock and the same day arithmetic, so exactly one alarm matches.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_YEAR, 2);
		at.set(Calendar.HOUR_OF_DAY, 20);
		at.set(Calendar.MINUTE, 5);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		assertEquals(1, alarms.stream().filter(a -> a.triggerAtTime == at.getTimeInMillis()).count());

		for (ScheduledAlarm alarm : alarms) {
			// Broadcasting each alarm's saved intent does what the alarm going off would do.
			app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
		}
		Host.waitFor("the notifications", () -> true);
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals(2, nm.size());
		Notification n = nm.getNotification(7);
		assertEquals("体力", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("体力已满", n.extras.getString(Notification.EXTRA_TEXT));
		// The small icon is the app's drawable icon.
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());

		// the same id replaces both the alarm and the notification
		send("{\"action\":\"setNotifications\",\"items\":[{\"id\":7,\"info\":\"新\",\"title\":\"新标题\",\"h\":1,\"m\":0,\"day\":0}]}");
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// There are still two alarms: the new id 7 and the old id 8.
		assertEquals(2, alarms.size());
		for (ScheduledAlarm alarm : alarms) {
			app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
		}
		Host.waitFor("the notifications", () -> true);
		// There are still two notifications, and the one for id 7 now shows the new title.
		assertEquals(2, nm.size());
		assertEquals("新标题", nm.getNotification(7).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void pageActionsReachTheSystem() throws Exception {
		MainActivity activity = Host.startGame();
		Application app = RuntimeEnvironment.getApplication();
		send("{\"action\":\"copy\",\"msg\":\"邀请码 X7\"}");
		ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("邀请码 X7", cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

		// Clearing first means the checks below see only activities started by these actions.
		shadowOf(app).clearNextStartedActivities();
		send("{\"action\":\"gotoUrl\",\"url\":\"\"}");
		// An empty url starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
		send("{\"action\":\"gotoUrl\",\"url\":\"https://gateway.game.example/news.html\"}");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://gateway.game.example/news.html", view.getDataString());

		View decor = activity.getWindow().getDecorView();
		// The flags are cleared first, so the check proves the action set them.
		decor.setSystemUiVisibility(0);
		send("{\"action\":\"onInputFocusOut\"}");
		int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// The mask tests only these three bits and ignores any others the action adds.
		assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

		send("{\"action\":\"cdnChange\"}");
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// cdnChange relaunches MainActivity in a cleared task and kills this process.
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backKeyExitsThroughTheSdk() throws Exception {
		MainActivity activity = Host.startGame();
		// onKeyDown returns true for the back key: it handles the key and exits through the SDK.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ChannelSdk.calls.contains("exitApp"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithoutSdkAsksForASecondPress() {
		// useSDK is static, so the finally block restores it. The activity is built directly,
		// without the SDK start-up Host.startGame does.
		GlobalData.useSDK = false;
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			activity.onBackPressed();
			assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		} finally {
			GlobalData.useSDK = true;
		}
	}
}
