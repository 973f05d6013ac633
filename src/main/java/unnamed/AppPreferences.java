/*
 * Holds every setting in fields that are loaded once from the preferences file, so getters only
 * read memory. A setter changes one field, then save rewrites all thirteen stored keys from the
 * fields. Any key changed in the file since the last reload is therefore replaced by the value
 * held here, and reload is the only way to pick up such a change.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single shared instance over the "AppPreferences" SharedPreferences. Each setter stores at once,
 * so a value set in SettingActivity is the one the players read. launchSource and
 * fullScreenRequested are kept in memory only.
 */
public class AppPreferences {

    /**
     * Built on the first getInstance call. The context given then decides which preferences file
     * is opened, and contexts passed later are ignored.
     */
    private static AppPreferences instance = null;
    private SharedPreferences prefs;

    /**
     * Screen that opened the popup: 1 first screen, 2 gallery. Each writes it in onResume.
     */
    public int launchSource = 0;
    /**
     * True while a popup is fullscreen; the opening screen then asks for landscape.
     */
    public boolean fullScreenRequested = false;

    private boolean multiplePopupsEnabled;
    private boolean backgroundAudioEnabled;
    private boolean notificationPlayerEnabled;
    private boolean externalSubtitleEnabled;
    private boolean internalSubtitleEnabled;
    private boolean internalSubtitleSupported;
    private boolean launchFlag;
    private boolean sessionFlag;
    private int counter;
    private boolean reminderEnabled;
    private int dayCount;
    private int lastDayOfWeek;
    private boolean bootCompleted;

    /**
     * Loads every value before the instance is handed out, so a getter returns stored data from
     * its first call.
     */
    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        reload();
    }

    /**
     * Returns the same object on every call once it exists, so a value set through one caller's
     * reference is read at once through any other's.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null)
            instance = new AppPreferences(context);
        return instance;
    }

    /**
     * Reads every stored value. Options are off until the user turns them on; the launch flag and
     * the weekly reminder start on.
     */
    public void reload() {
        multiplePopupsEnabled = prefs.getBoolean("multiplePopupsEnabled", false);
        backgroundAudioEnabled = prefs.getBoolean("backgroundAudioEnabled", false);
        notificationPlayerEnabled = prefs.getBoolean("notificationPlayerEnabled", false);
        externalSubtitleEnabled = prefs.getBoolean("externalSubtitleEnabled", false);
        internalSubtitleEnabled = prefs.getBoolean("internalSubtitleEnabled", false);
        internalSubtitleSupported = prefs.getBoolean("internalSubtitleSupported", false);
        // Absent keys take these defaults, so a fresh install reads launchFlag and reminderEnabled
        // as true and every count as 0.
        launchFlag = prefs.getBoolean("launchFlag", true);
        sessionFlag = prefs.getBoolean("sessionFlag", false);
        counter = prefs.getInt("counter", 0);
        reminderEnabled = prefs.getBoolean("reminderEnabled", true);
        dayCount = prefs.getInt("dayCount", 0);
        lastDayOfWeek = prefs.getInt("lastDayOfWeek", 0);
        bootCompleted = prefs.getBoolean("bootCompleted", false);
    }

    /**
     * Writes all thirteen fields in one edit, not just the changed one. commit writes
     * synchronously on the calling thread before it returns.
     */
    public void save() {
        prefs.edit()
                .putBoolean("multiplePopupsEnabled", multiplePopupsEnabled)
                .putBoolean("backgroundAudioEnabled", backgroundAudioEnabled)
                .putBoolean("notificationPlayerEnabled", notificationPlayerEnabled)
                .putBoolean("externalSubtitleEnabled", externalSubtitleEnabled)
                .putBoolean("internalSubtitleEnabled", internalSubtitleEnabled)
                .putBoolean("internalSubtitleSupported", internalSubtitleSupported)
                .putBoolean("launchFlag", launchFlag)
                .putBoolean("sessionFlag", sessionFlag)
                .putInt("counter", counter)
                .putBoolean("reminderEnabled", reminderEnabled)
                .putInt("dayCount", dayCount)
                .putInt("lastDayOfWeek", lastDayOfWeek)
                .putBoolean("bootCompleted", bootCompleted)
                .commit();
    }

    public boolean isMultiplePopupsEnabled() {
        return multiplePopupsEnabled;
    }

    /**
     * Setting then reading gives the new value at once: setMultiplePopupsEnabled(true) makes
     * isMultiplePopupsEnabled() true and also stores it, so it survives a restart.
     */
    public void setMultiplePopupsEnabled(boolean enabled) {
        multiplePopupsEnabled = enabled;
        save();
    }

    public boolean isBackgroundAudioEnabled() {
        return backgroundAudioEnabled;
    }

    public void setBackgroundAudioEnabled(boolean enabled) {
        backgroundAudioEnabled = enabled;
        save();
    }

    public boolean isNotificationPlayerEnabled() {
        return notificationPlayerEnabled;
    }

    public void setNotificationPlayerEnabled(boolean enabled) {
        notificationPlayerEnabled = enabled;
        save();
    }

    /**
     * An .srt file beside the video.
     */
    public boolean isExternalSubtitleEnabled() {
        return externalSubtitleEnabled;
    }

    public void setExternalSubtitleEnabled(boolean enabled) {
        externalSubtitleEnabled = enabled;
        save();
    }

    /**
     * Timed-text tracks inside the video.
     */
    public boolean isInternalSubtitleEnabled() {
        return internalSubtitleEnabled;
    }

    public void setInternalSubtitleEnabled(boolean enabled) {
        internalSubtitleEnabled = enabled;
        save();
    }

    /**
     * Whether the player reported a timed-text track for the sample video.
     */
    public boolean isInternalSubtitleSupported() {
        return internalSubtitleSupported;
    }

    /**
     * Stored like the user options, so the reported result survives a restart.
     */
    public void setInternalSubtitleSupported(boolean supported) {
        internalSubtitleSupported = supported;
        save();
    }

    public boolean isLaunchFlag() {
        return launchFlag;
    }

    /**
     * launchFlag reads true on a fresh install and stays so until it is set false here.
     */
    public void setLaunchFlag(boolean flag) {
        launchFlag = flag;
        save();
    }

    public void setSessionFlag(boolean flag) {
        sessionFlag = flag;
        save();
    }

    public void setCounter(int count) {
        counter = count;
        save();
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public int getDayCount() {
        return dayCount;
    }

    /**
     * Any int is stored as given; this class applies no range check or reset.
     */
    public void setDayCount(int count) {
        dayCount = count;
        save();
    }

    /**
     * A Calendar.DAY_OF_WEEK value, 0 before the first count.
     */
    public int getLastDayOfWeek() {
        return lastDayOfWeek;
    }

    /**
     * Stored as given, with no check that the value is a Calendar.DAY_OF_WEEK day.
     */
    public void setLastDayOfWeek(int day) {
        lastDayOfWeek = day;
        save();
    }

    /**
     * Like every setter, this rewrites the whole set of keys even though only this flag changed.
     */
    public void setBootCompleted(boolean completed) {
        bootCompleted = completed;
        save();
    }
}
