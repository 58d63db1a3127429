/*
 * Checks the reminder notification service. Each run backdates the stored first start, creates the
 * service and waits for its timer, then reads the notification it posted and the days recorded in
 * preferences. The preferences and the notification manager carry over between runs within one
 * test.
 */
package com.dalmevia.pizzamakerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest extends GameTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("PizzaPicasso", 0);
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

	/** Starts the service with the first start that many days (and an hour) ago; waits for the timer's first run. */
	private ServiceController<NotifyService> service(long days) throws InterruptedException {
		// Example: days 1 sets startDate (1 * 24 + 1) * 3600000 = 90,000,000 ms before now.
		prefs.edit().putLong("startDate", System.currentTimeMillis() - (days * 24 + 1) * 3600000L).commit();
		ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class).create();
		// Timer runs its tasks one at a time on one thread, in order of due time, so once this 1
		// ms task runs, any service task due no later has finished.
		CountDownLatch ran = new CountDownLatch(1);
		((Timer) field(service.get(), "timer")).schedule(new TimerTask() {
			public void run() { ran.countDown(); }
		}, 1);
		// The ten-second cap makes a stuck timer fail the test rather than hang it.
		assertTrue(ran.await(10, TimeUnit.SECONDS));
		return service;
	}

	@Test
	public void notifiesOncePerReminderDayAndCancelsOnDestroy() throws Exception {
		ServiceController<NotifyService> service = service(1);
		Notification n = notifications.getNotification(R.string.service_started);
		assertEquals(context.getText(R.string.first_msg), n.tickerText);
		assertEquals(R.drawable.notification, n.icon);
		assertEquals(context.getText(R.string.app_name), shadowOf(n).getContentTitle());
		assertEquals(PizzaMakerAndroid_AndroidActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// notifyString records each day notified as its number followed by a comma.
		assertEquals("1,", prefs.getString("notifyString", ""));
		service.destroy();
		// Destroying the service leaves no notification behind.
		assertEquals(0, notifications.size());

		// Day 1 is already recorded and day 2 gets nothing, so neither run posts a notification.
		for (long day : new long[] {1, 2}) {
			service = service(day);
			assertEquals(0, notifications.size());
			service.destroy();
		}
		service = service(20);
		assertEquals(context.getText(R.string.second_msg), notifications.getNotification(R.string.service_started).tickerText);
		// Day 20 posts the second message and is appended after day 1.
		assertEquals("1,20,", prefs.getString("notifyString", ""));
		service.destroy();
	}
}
