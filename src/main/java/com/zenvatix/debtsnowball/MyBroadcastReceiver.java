package com.zenvatix.debtsnowball;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

/**
 * Fired by the daily alarm that ActivityDebtSnowball.startAlert sets. It posts one notification
 * naming each unpaid debt whose reminder box is ticked and whose due day is today; on other days,
 * or with no such debt, nothing is posted.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "debt_reminders";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		new Database(context);
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		StringBuilder due = new StringBuilder();
		for (Debt d : Database.getDebtsValues(0)) {
			if (d.Reminder == 1 && d.PayDate == today) {
				if (due.length() > 0) due.append(", ");
				due.append(d.Creditor);
			}
		}
		if (due.length() == 0)
			return;

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.noti_layout);
		views.setTextViewText(R.id.notificationTxt, "Payment due today: " + due);
		manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContent(views)
				.setAutoCancel(true)
				.build());
	}
}
