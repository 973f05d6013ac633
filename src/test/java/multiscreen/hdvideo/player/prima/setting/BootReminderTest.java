/*
 * Checks the day-count reminder run by CheckRecentRun. A boot broadcast starts the service, and
 * each run must leave exactly one alarm set in the future; firing that alarm starts the service
 * again. runOn moves the local date one day per step by changing the default time zone instead of
 * the clock, so restoreZone puts the saved zone back after each test. newUser zeroes the stored
 * day count and last day of week so counting begins fresh.
 */
package multiscreen.hdvideo.player.prima.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BootReminderTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void bootStartsTheCheckWhoseAlarmRemindsOnTheSeventhDayChange() {
		newUser();
		// The intent the boot receiver starts is checked in runOn to target CheckRecentRun.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		// One run on each of days 0 to 7; no notification may exist before a day's run, and the
		// day 7 run leaves the reminder checked below.
		for (int day = 0; day <= 7; day++) {
			assertEquals("day " + day, 0, notifications().size());
			start = runOn(day, start);
		}
		Notification reminder = notifications().getAllNotifications().get(0);
		assertEquals("We Miss You!", reminder.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(GalleryActivityNew_PrimaApp.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/** Weeks there start on Monday, so a Sunday's next day is in the next week. */
	@Test
	@Config(qualifiers = "en-rGB")
	public void aBritishWeekAlsoRemindsOnTheSeventhDayChange() {
		// Runs the same check again under the British week, which starts on Monday.
		bootStartsTheCheckWhoseAlarmRemindsOnTheSeventhDayChange();
	}

	@Test
	public void onlyTheSeventhDayChangeReminds() {
		newUser();
		Intent start = new Intent(app, CheckRecentRun.class);
		for (int day = 0; day <= 8; day++) {
			// Two runs a day (a reboot besides the alarm): the seventh counted day reminds at its second.
			for (int run = 0; run < 2; run++) {
				start = runOn(day, start);
			}
			// Notifications are cleared each day, so the count reflects only that day's two runs;
			// only day 6 shows the reminder.
			assertEquals("day " + day, day == 6 ? 1 : 0, notifications().size());
			manager.cancelAll();
		}
	}

	private void newUser() {
		AppPreferences prefs = AppPreferences.getInstance(app);
		prefs.setDayCount(0);
		prefs.setLastDayOfWeek(0);
	}

	/**
	 * Starts CheckRecentRun with the intent Android gave it, on the given day at 16:00:30 (just
	 * after its alarm time); returns the intent its re-armed alarm starts it with.
	 */
	private Intent runOn(int day, Intent start) {
		assertEquals(CheckRecentRun.class.getName(), start.getComponent().getClassName());
		long dayMs = 24 * 60 * 60 * 1000L;
		// Makes the local clock read 16:00:30 on the current UTC date plus day days. For example,
		// at 09:00 UTC with day 2 the offset is 2 days 07:00:30. The value stays within int range
		// for day up to 8.
		long offset = day * dayMs + 16 * 60 * 60 * 1000L + 30000L - System.currentTimeMillis() % dayMs;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "day" + day));
		// Only create is called, so the day check and the re-armed alarm must happen there.
		Robolectric.buildService(CheckRecentRun.class, start).create();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Each run replaces the previous alarm instead of adding one.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue("alarm ahead on day " + day, alarm.getTriggerAtMs() > System.currentTimeMillis());
		alarms.fireAlarm(alarm);
		// Firing the alarm starts the service, and that intent feeds the next runOn.
		return shadowOf(app).getNextStartedService();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf(manager);
	}
}
