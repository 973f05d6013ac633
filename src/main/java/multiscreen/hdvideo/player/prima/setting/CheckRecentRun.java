/*
 * Runs once a day to decide when to show a "we miss you" reminder. With reminders on, it counts
 * each new day it sees. At seven counted days it posts a notification that opens the gallery and
 * resets the count. Whether or not reminders are on, it sets a wake-up alarm that starts it again
 * the next day at 4 PM. Then it stops itself, so all the work happens in onCreate.
 */
package multiscreen.hdvideo.player.prima.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.Calendar;

import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;

import unnamed.AppPreferences;

@SuppressLint("WrongConstant")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CheckRecentRun extends Service {

    private static Long dayMillis = 24 * 60 * 60 * 1000L;
    private static Long minuteMillis = 60 * 1000L;
    private static long minuteDelayMillis = minuteMillis * 1L;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed while
        // started.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppPreferences appPreferences = AppPreferences.getInstance(this);

        if (appPreferences.isReminderEnabled()) {
            // At seven or more counted days the reminder fires and the counter starts over from
            // zero.
            if (appPreferences.getDayCount() >= 7) {
                showNotification();
                appPreferences.setDayCount(0);
            } else {
                // A day counts only when the day of week differs from the stored one, so runs on
                // the same day add nothing. For example, stored Monday (2) and now Tuesday (3)
                // raises the count by one and stores 3.
                if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != appPreferences.getLastDayOfWeek()) {
                    appPreferences.setDayCount(appPreferences.getDayCount() + 1);
                    appPreferences.setLastDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
                }
            }
        }

        // The next run is scheduled even when reminders are off, so the daily check keeps going.
        scheduleAlarm();

        stopSelf();
    }


    public void scheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);


        // A fixed request code with FLAG_CANCEL_CURRENT, then cancel, leaves at most one pending
        // alarm for this service.
        PendingIntent pendingIntent = PendingIntent.getService(this, 131313, new Intent(this, CheckRecentRun.class), PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.cancel(pendingIntent);

        Calendar calendar = Calendar.getInstance();
        // Weeks start on Sunday here whatever the locale, so that setting DAY_OF_WEEK + 1 below
        // stays in this week; only Saturday's next day is in the next one.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // HOUR is the 12-hour field, so together with AM_PM set to PM this gives 16:00:00.
        calendar.set(Calendar.HOUR, 4);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        // Saturday is 7, so 7 + 1 = 8 has no day in this week and a day is added instead. For
        // example, Wednesday (4) becomes Thursday (5) at 16:00.
        if (calendar.get(Calendar.DAY_OF_WEEK) + 1 == 8) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.get(Calendar.DAY_OF_WEEK) + 1);
        }


        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showNotification() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping opens the gallery activity and auto-cancel removes the notification. DEFAULT_ALL
        // uses the default sound, vibration and lights.
        Notification.Builder notification = new Notification.Builder(this)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 131314, new Intent(this, GalleryActivityNew_PrimaApp.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle("We Miss You!")
                .setContentText("Start doing Real MultiTasking! Tap to Enjoy Video Popup Player!")
                .setDefaults(Notification.DEFAULT_ALL)
                .setTicker("Start doing Real MultiTasking! Tap to Enjoy Video Popup Player!")
                .setWhen(System.currentTimeMillis());

        // With a fixed id, a new reminder replaces any earlier one that is still shown.
        notificationManager.notify(131315, notification.getNotification());

    }

}
