package multiscreen.hdvideo.player.prima.popupvideo;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * The Application. It hands out the analytics tracker the gallery asks for.
 */
public class MyTracker extends Application {

    public enum TrackerId {
        APP_TRACKER
    }

    public synchronized GoogleAnalytics getTracker(TrackerId trackerId) {
        return GoogleAnalytics.getInstance(this);
    }
}
