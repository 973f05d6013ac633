package multiscreen.hdvideo.player.prima.popupvideo;

import android.app.Application;

import unnamed.bre;

/**
 * The Application. It hands out the analytics tracker the gallery asks for.
 */
public class MyTracker extends Application {

    public enum TrackerId {
        APP_TRACKER
    }

    public synchronized bre getTracker(TrackerId trackerId) {
        return bre.a(this);
    }
}
