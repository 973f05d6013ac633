package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.List;

import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;

/**
 * Process-wide flags and popup sizes shared by the screens and the popup services.
 */
public class AppState {

    /**
     * Set when a mode button on the first screen is tapped.
     */
    public static boolean launchRequested = false;
    /**
     * Read and cleared by the gallery on creation.
     */
    public static boolean reloadPending = false;

    /**
     * Windowed popup widths in dp, for portrait and landscape videos. The height follows the
     * aspect ratio, and pinch-zoom cannot go below them.
     */
    public static int portraitWidthDp = 150;
    public static int landscapeWidthDp = 201;

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * True unless one of the app's processes is the foreground one, that is, one of its activities
     * is on screen. A popup window alone does not count.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Called when a popup goes fullscreen: while the app is in the background, the first screen
     * is brought forward, the same way the popups' app button does it. The popup waits for it and
     * then fills the screen over it, which turns landscape while fullScreenRequested is set.
     */
    public static void bringAppToFront(Context context) {
        if (isAppInBackground(context)) {
            Intent intent = new Intent(context, FirstScreen_PrimaApp.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(intent);
        }
    }
}
