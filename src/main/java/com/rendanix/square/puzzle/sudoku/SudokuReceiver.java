package com.rendanix.square.puzzle.sudoku;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

/**
 * The daily reminder. The launcher schedules it when it pauses and cancels it when it resumes.
 * When it fires it posts the reminder and schedules the one for the following day from the
 * openTime and isChangeTime the launcher saved in the "receiver" prefs.
 */
public class SudokuReceiver extends BroadcastReceiver {
	private static final long DAY_MILLIS = 24 * 3600 * 1000L;
	/**
	 * Hour of the reminder when the app was last opened at night (isChangeTime).
	 */
	private static final int DAYTIME_HOUR = 20;
	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "daily_reminder";
	private static final String EXTRA_DAY = "day";

	/**
	 * Local midnight at the start of today.
	 */
	public static long getStartOfDayMillis() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Schedules the reminder day + 1 days after openTime, at the same time of day. When the app was
	 * opened at night (isChangeTime), the reminder moves to DAYTIME_HOUR of that day instead.
	 */
	public static void scheduleNotification(Context context, long openTime, Boolean isChangeTime, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(openTime + (day + 1) * DAY_MILLIS);
		if (isChangeTime) {
			calendar.set(Calendar.HOUR_OF_DAY, DAYTIME_HOUR);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getAlarmIntent(context, day));
	}

	/**
	 * Cancels the scheduled reminder and removes one already shown.
	 */
	public static void cancelNotifications(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(getAlarmIntent(context, 0));
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_ID);
	}

	private static PendingIntent getAlarmIntent(Context context, int day) {
		Intent intent = new Intent(context, SudokuReceiver.class);
		intent.putExtra(EXTRA_DAY, day);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
	}

	private static int immutableFlag() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		showNotification(context);
		SharedPreferences prefs = context.getSharedPreferences("receiver", 0);
		scheduleNotification(context, prefs.getLong("openTime", System.currentTimeMillis()),
				prefs.getBoolean("isChangeTime", false), intent.getIntExtra(EXTRA_DAY, 0) + 1);
	}

	private void showNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String appName = context.getString(R.string.app_name);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent launch = new Intent(context, AndroidLauncher.class);
		launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(appName)
				.setContentText(context.getString(R.string.daily_reminder_text))
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag()))
				.setAutoCancel(true);
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}
}
