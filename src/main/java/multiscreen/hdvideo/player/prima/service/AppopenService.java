package multiscreen.hdvideo.player.prima.service;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.appopen.Appopen;

/**
 * Defaultserv's popup for a video opened from another app. It plays Appopen.filePath alone, so
 * the list controls (next, previous, repeat) are hidden. playbackState 9000 marks a popup
 * minimized to its notification; StartServiceAppopenservice sets 10000 when it restores it.
 */
public class AppopenService extends Defaultserv {
    public static int playbackState = 0;
    public static Context appContext = null;

    @Override
    public void onCreate() {
        appContext = this;
        restoreActivity = StartServiceAppopenservice.class;
        super.onCreate();
        forwardButton.setVisibility(View.GONE);
        backwardButton.setVisibility(View.GONE);
        repeatButton.setVisibility(View.GONE);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                playButton.setBackgroundResource(R.drawable.play_1);
            }
        });
        // A file that cannot be played closes the popup. Returning true keeps VideoView from
        // opening its own dialog from this service.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                closeButton.performClick();
                return true;
            }
        });
    }

    /**
     * Every start goes through Defaultserv's restore branch (2000): a restore resumes the saved
     * position, and a start from Appopen plays its file from the beginning. backgroundPlayEnabled
     * stays false, so minimize always leaves the notification rather than background audio.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (playbackState != 10000) {
            currentPath = Appopen.filePath;
            savedPosition = 0;
        }
        playbackState = 0;
        playbackMode = 2000;
        backgroundPlayEnabled = false;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void showPlayNotification(int id) {
        playbackState = 9000;
        super.showPlayNotification(id);
    }

    public void togglePopupMode() {
        exitFullscreen();
    }
}
