/*
 * Turns broadcasts whose action begins with GlobalData.NotifyAction into a high-priority system
 * notification. The title and text come from the intent's "title" and "info" extras, and tapping
 * the notification opens MainActivity.
 */
package com.dalvebex.wstl2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotifyReceiver extends BroadcastReceiver {
	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		String strAction = intent.getAction();
		if (strAction.startsWith(GlobalData.NotifyAction)) {
			NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder;
			// From Android 8 a notification needs a channel. Creating the same channel id again on
			// later broadcasts does not add a duplicate.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String channelId = "notify";
				String channelName = "通知";
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
				nMgr.createNotificationChannel(channel);
				builder = new NotificationCompat.Builder(context,channelId);
			}
			else {
				builder = new NotificationCompat.Builder(context);
			}
			builder.setPriority(NotificationCompat.PRIORITY_MAX);
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setContentTitle(intent.getStringExtra("title"));
			builder.setContentText(intent.getStringExtra("info"));
			builder.setSmallIcon(UIManager.getDrawable(context, "icon"));
			builder.setAutoCancel(true);

			Intent mIntent = new Intent(context, MainActivity.class);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this receiver
			// share one PendingIntent.
			PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(mPendingIntent);
			// The id defaults to 1 when no "id" extra is given, and a new notification with an id
			// already shown replaces the old one.
			int id=intent.getIntExtra("id", 1);
			nMgr.notify(id, builder.build());
		}
	}
}
