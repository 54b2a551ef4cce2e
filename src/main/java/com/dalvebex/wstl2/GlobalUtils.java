package com.dalvebex.wstl2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Calendar;

public class GlobalUtils {
	/**
	 * The preload root: preload/ under the app's external files folder (the internal one when
	 * external storage is unavailable), ending in '/'.
	 */
	public static String getAbsolutePath(Context context) {
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		return new File(root, "preload").getAbsolutePath() + "/";
	}

	/**
	 * The relative folder for the URL's folder, ending in '/': "https://cdn.a.com/v1/native.html"
	 * gives "https/cdn.a.com/v1/". Characters unsafe in a path become '_'.
	 */
	public static String getFileDirByUrl(String url) {
		// A URL with no '/' gives an empty folder, as lastIndexOf returns -1 and substring(0, 0)
		// is empty. Every "://" in the kept part becomes '/'.
		String dir = url.substring(0, url.lastIndexOf('/') + 1).replace("://", "/");
		// Letters, digits, '_', '.', '-' and '/' stay, so the folder levels survive; a port such
		// as "cdn.a.com:8080" becomes "cdn.a.com_8080".
		return dir.replaceAll("[^\\w.\\-/]", "_");
	}

	/**
	 * Deletes the file, or the folder with everything in it.
	 */
	public static void delAllDir(File file) {
		// listFiles returns null for a plain file or an unreadable folder, so those are only
		// deleted themselves.
		File[] subFiles = file.listFiles();
		if (subFiles != null) {
			for (File sub : subFiles) {
				delAllDir(sub);
			}
		}
		// Children are deleted first, since File.delete fails on a folder that is not empty; a
		// failed delete is ignored.
		file.delete();
	}

	public static long getFileSize(File file) {
		return file.length();
	}

	/**
	 * The file's MD5 as 32 lower-case hex digits; an empty string when it cannot be read.
	 */
	public static String fileMd5(String path) {
		try (InputStream in = new FileInputStream(path)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			// BigInteger drops leading zero bytes, so %032x pads back to the full 32 digits.
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Starts the package's launch activity in a fresh task, then ends this process.
	 */
	public static void relaunchApp(String packageName) {
		Intent intent = GlobalData.app.getPackageManager().getLaunchIntentForPackage(packageName);
		// NEW_TASK is needed to start an activity from the Application context; CLEAR_TASK drops
		// the activities already in that task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		GlobalData.app.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Sets an alarm at h:m, day days from today, that broadcasts to NotifyReceiver, which shows the
	 * notification. A later alarm with the same id replaces the earlier one.
	 */
	public static void setClock(Context context, int id, int h, int m, int day, String info, String title) {
		Calendar calendar = Calendar.getInstance();
		// The day offset is added before the time is set, so day 0 means today at h:m; a time
		// already past makes the alarm fire at once.
		calendar.add(Calendar.DAY_OF_YEAR, day);
		calendar.set(Calendar.HOUR_OF_DAY, h);
		calendar.set(Calendar.MINUTE, m);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		Intent intent = new Intent(context, NotifyReceiver.class);
		// The id in the action keeps intents for different ids distinct, so one alarm does not
		// replace another.
		intent.setAction(GlobalData.NotifyAction + id);
		intent.putExtra("title", title);
		intent.putExtra("info", info);
		intent.putExtra("id", id);
		// FLAG_UPDATE_CURRENT keeps an existing PendingIntent for this id and swaps in the new
		// extras.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}
}
