/*
 * Restarts the weekly reminder check after the device boots. On the boot-completed broadcast it
 * marks boot as completed in AppPreferences and starts CheckRecentRun. It does this only when no
 * running service has that class name and the device is on API 11 or above.
 */
package multiscreen.hdvideo.player.prima.setting;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

import unnamed.AppPreferences;

public class AutoStartWidgetReceiver extends BroadcastReceiver {
    private final String bootAction = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals(bootAction)) {

            AppPreferences appPreferences = AppPreferences.getInstance(context);

            // Checking first keeps the service from being started again if it already runs.
            if (isServiceRunning(CheckRecentRun.class, context) == false) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    appPreferences.setBootCompleted(true);
                    context.startService(new Intent(context, CheckRecentRun.class));
                }
            }
        }
    }

    /**
     * Asks ActivityManager for all running services, using Integer.MAX_VALUE as the limit, and
     * compares each class name with the given class. It returns true when any of them matches and
     * false when none does.
     */
    @SuppressLint("WrongConstant")
    private boolean isServiceRunning(Class<?> serviceClass, Context context) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                isRunning = true;
            }
        }
        return isRunning;
    }

}
