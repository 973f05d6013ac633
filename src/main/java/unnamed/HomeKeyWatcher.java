package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the home and recent-apps keys through the close-system-dialogs broadcast. The home key
 * calls onHide and the recent-apps key calls onShow. Keys are reported between startWatching and
 * stopWatching, which must be called once each.
 */
public class HomeKeyWatcher {

    private Context context;
    private HomeKeyCallback callback;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                callback.onHide();
            } else if ("recentapps".equals(reason)) {
                callback.onShow();
            }
        }
    };

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setCallback(HomeKeyCallback callback) {
        this.callback = callback;
    }

    public void startWatching() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatching() {
        context.unregisterReceiver(receiver);
    }
}
