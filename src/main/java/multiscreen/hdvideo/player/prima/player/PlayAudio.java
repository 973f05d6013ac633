/*
 * Plays the current video's audio in a service, starting at the position of
 * MainActivity_PrimaApp.videoView, with a notification offering play/pause, next, close and open.
 * Start commands are routed by SDK level: below Jelly Bean the "DO" extra goes to handleCommand,
 * otherwise the intent action goes to handleIntentAction. Both set up the static mediaPlayer, post
 * the notification and dispatch button presses to togglePlayPause, playNext, stopPlayback and
 * openPlayerActivity. remoteViews, notificationManager and either notificationBuilder or
 * notification are kept in fields, so later commands can swap the play image and post again under
 * id 101. A phone-state listener pauses during calls; onDestroy unregisters it and releases the
 * player unless the service handed off to the player activity.
 */
package multiscreen.hdvideo.player.prima.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import multiscreen.hdvideo.player.prima.R;

import unnamed.GalleryAdapter;
import android.support.v4.app.NotificationCompat;

@SuppressLint("WrongConstant")
public class PlayAudio extends Service {

    /**
     * Static, so the player outlives any one service instance; onDestroy releases it and sets it
     * to null, except on the hand-off to the player activity.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set to 100 on every start command and to 40 by openPlayerActivity; onDestroy reads it to
     * decide whether to release the player.
     */
    public static int serviceState = 1;
    public static String currentPath;
    /**
     * Index into GalleryAdapter.mediaItems of the current item; it comes from the start intent's
     * currentSongIndex extra and is moved through selectSong.
     */
    static int currentIndex = 0;
    String command;
    NotificationCompat.Builder notificationBuilder;
    RemoteViews remoteViews;
    NotificationManager notificationManager;
    Notification notification;
    /**
     * Refers to the live service from onCreate until onDestroy, and is null otherwise.
     */
    static PlayAudio instance = null;
    private final String serviceTag = "NotificationService";
    PhoneStateListener phoneStateListener;
    TelephonyManager telephonyManager;
    /**
     * Set when a call pauses the player, so the call's end resumes only what the call paused.
     */
    boolean pausedByCall = false;

    @Override
    public IBinder onBind(Intent intent) {

        // The service is only started, never bound; returning null refuses any bind request.
        return null;

    }

    @Override

    public void onCreate() {

        super.onCreate();
        PlayAudio.instance = this;
        try {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // Ringing and off-hook behave the same here: a playing player is paused and
                    // marked; exceptions in the ringing branch are caught and ignored.
                    if (state == TelephonyManager.CALL_STATE_RINGING) { // Incoming call: Pause music
                        try {
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                    pausedByCall = true;
                                }
                            }
                            super.onCallStateChanged(state, incomingNumber);
                        } catch (Exception e) {
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        if (mediaPlayer != null && pausedByCall) {
                            pausedByCall = false;
                            mediaPlayer.start();
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                pausedByCall = true;
                            }
                            // A call is dialing, active or on hold
                        }

                    }

                }

            };
            // Any exception while creating or registering the listener is caught, and the service
            // then runs without call handling.
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
        }

    }//end on create method


    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {
        PlayAudio.serviceState = 100;

        //branch for calling the API in which Intent.action is used
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Below Jelly Bean the command arrives in the "DO" extra; from Jelly Bean on it
            // arrives as the intent action. This matches the two kinds of notification each path
            // builds.
            handleCommand(intent);
        } else {
            handleIntentAction(intent);

        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until another
        // start command arrives.
        return Service.START_NOT_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void handleIntentAction(Intent intent) {
        // The startforeground action starts playback. Any earlier player is released first,
        // because the static reference is about to be replaced.
        if (intent.getAction().equals("com.appzcloud.customnotification.action.startforeground")) {

            currentIndex = intent.getIntExtra("currentSongIndex", 0);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // playingInBackground picks the setup path: when set, it is cleared and the file is
            // prepared synchronously with setDataSource and prepare; otherwise MediaPlayer.create
            // opens and prepares the file and returns null on failure.
            if (MainActivity_PrimaApp.playingInBackground == true) {
                MainActivity_PrimaApp.playingInBackground = false;

                PlayAudio.currentPath = MainActivity_PrimaApp.currentVideoPath;

                mediaPlayer = new MediaPlayer();
                // Each failure below shows the same toast, stops the service and returns before
                // any notification is posted.
                if (PlayAudio.currentPath == null) {
                    Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video." + "", Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
                try {
                    mediaPlayer.setDataSource(PlayAudio.currentPath);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video." + "", Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }

            } else {
                PlayAudio.currentPath = MainActivity_PrimaApp.currentVideoPath;
                try {
                    mediaPlayer = MediaPlayer.create(PlayAudio.this, Uri.parse(PlayAudio.currentPath));
                } catch (NullPointerException e) {
                    mediaPlayer = null;
                }
                // create gives null for a file it cannot open or prepare.
                if (mediaPlayer == null) {
                    Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video." + "", Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
            }

            // Seeks to the video view's current position, so the audio continues where the video
            // was.
            mediaPlayer.seekTo(MainActivity_PrimaApp.videoView.getCurrentPosition());
            mediaPlayer.start();
            // isPlaying confirms that start took effect; only then is the foreground notification
            // shown and the completion listener attached.
            if (mediaPlayer.isPlaying()) {
                showForegroundNotification(PlayAudio.this);

                setupCompletionListener(mediaPlayer);
            } else {
                Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video." + "", Toast.LENGTH_LONG).show();
                stopSelf();
            }
        } else if (intent.getAction().equals("com.appzcloud.customnotification.action.open")) {

            // The remaining actions come from the notification's buttons, and each goes to one
            // helper; an action matching none of them does nothing.
            openPlayerActivity();

        } else if (intent.getAction().equals("com.appzcloud.customnotification.action.play")) {

            togglePlayPause();

        } else if (intent.getAction().equals("com.appzcloud.customnotification.action.next")) {

            playNext();

        } else if (intent.getAction().equals("com.appzcloud.customnotification.action.stopforeground")) {

            stopPlayback();
        }
    }

    /**
     * Builds the pre-Jelly Bean notification with notificationBuilder and posts it under id 101
     * without making the service foreground. The builder and remoteViews stay in fields, so
     * togglePlayPause and the completion listener can build it again. Any exception, such as new
     * File on a null path, is caught, and then no notification appears.
     */
    private void showNotification(PlayAudio context) {
        notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle("Video Popup player")
                .setSmallIcon(R.drawable.notification)
                .setAutoCancel(true)
                .setOngoing(true);

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.big_notification);

        try {
            remoteViews.setTextViewText(R.id.textSongName, new File(MainActivity_PrimaApp.currentVideoPath).getName());
            remoteViews.setImageViewResource(R.id.play, R.drawable.pause_white_60);

            bindNotificationButtons(remoteViews, context);

            notificationBuilder.setContent(remoteViews);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(101, notificationBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * Builds the notification for Jelly Bean and later; each button gets a service PendingIntent
     * whose action comes back through handleIntentAction. All four use request code 0 but carry
     * different actions, and actions count in PendingIntent matching, so they stay separate.
     */
    private void showForegroundNotification(PlayAudio context) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.big_notification);

        try {
            remoteViews.setTextViewText(R.id.textSongName, new File(MainActivity_PrimaApp.currentVideoPath).getName());
            remoteViews.setImageViewResource(R.id.play, R.drawable.pause_white_60);

            Intent playIntent = new Intent(this, PlayAudio.class);
            playIntent.setAction("com.appzcloud.customnotification.action.play");
            PendingIntent playPendingIntent = PendingIntent.getService(this, 0, playIntent, 0);

            remoteViews.setOnClickPendingIntent(R.id.play, playPendingIntent);


            Intent nextIntent = new Intent(this, PlayAudio.class);
            nextIntent.setAction("com.appzcloud.customnotification.action.next");
            PendingIntent nextPendingIntent = PendingIntent.getService(this, 0, nextIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.next, nextPendingIntent);

            Intent closeIntent = new Intent(this, PlayAudio.class);
            closeIntent.setAction("com.appzcloud.customnotification.action.stopforeground");

            PendingIntent closePendingIntent = PendingIntent.getService(this, 0, closeIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.cross, closePendingIntent);

            Intent openIntent = new Intent(this, PlayAudio.class);
            openIntent.setAction("com.appzcloud.customnotification.action.open");
            PendingIntent openPendingIntent = PendingIntent.getService(this, 0, openIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.imageViewAlbumArt, openPendingIntent);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist from Android O on; the channel must be created before a
            // notification using its id can be shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("10002", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_LOW));
            }
            // The content view, flags and icon are set directly on the built Notification, and the
            // object is kept in the notification field, so later icon changes post this same
            // object again.
            notification = new NotificationCompat.Builder(context, "10002").build();
            notification.contentView = remoteViews;
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.notification;
            // startForeground makes this a foreground service showing notification 101; the notify
            // that follows posts the same id again.
            startForeground(101, notification);

            notificationManager.notify(101, notification);
        } catch (Exception e) {

        }
    }

    /**
     * Wires the pre-Jelly Bean buttons to "DO" extras that handleCommand reads. These intents
     * differ only in extras, which PendingIntent matching ignores, so the distinct request codes
     * 0, 1, 2 and 4 keep them from becoming one shared PendingIntent.
     */
    public static void bindNotificationButtons(RemoteViews remoteViews, PlayAudio context) {
        Intent playPauseIntent = new Intent(context, PlayAudio.class);
        playPauseIntent.putExtra("DO", "playpause");
        PendingIntent playPausePendingIntent = PendingIntent.getService(context, 0, playPauseIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.play, playPausePendingIntent);


        Intent stopIntent = new Intent(context, PlayAudio.class);
        stopIntent.putExtra("DO", "stop");
        PendingIntent stopPendingIntent = PendingIntent.getService(context, 1, stopIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.cross, stopPendingIntent);

        Intent openPlayerIntent = new Intent(context, PlayAudio.class);
        openPlayerIntent.putExtra("DO", "openvideo");
        PendingIntent openPlayerPendingIntent = PendingIntent.getService(context, 2, openPlayerIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.imageViewAlbumArt, openPlayerPendingIntent);

        Intent nextIntent = new Intent(context, PlayAudio.class);
        nextIntent.putExtra("DO", "next");
        PendingIntent nextPendingIntent = PendingIntent.getService(context, 4, nextIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.next, nextPendingIntent);

    }


    private void handleCommand(Intent intent) {
        // The "Started" command sets up playback the same way as the startforeground action, but
        // posts through showNotification; the other known commands go to the matching helper, and
        // unknown ones do nothing.
        command = (String) intent.getExtras().get("DO");
        PlayAudio.serviceState = 100;

        if (command.equals("Started")) {
            currentIndex = intent.getIntExtra("currentSongIndex", 0);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (MainActivity_PrimaApp.playingInBackground == true) {
                MainActivity_PrimaApp.playingInBackground = false;

                PlayAudio.currentPath = MainActivity_PrimaApp.currentVideoPath;

                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(PlayAudio.currentPath);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video." + "", Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
            } else {

                PlayAudio.currentPath = MainActivity_PrimaApp.currentVideoPath;
                mediaPlayer = MediaPlayer.create(PlayAudio.this, Uri.parse(PlayAudio.currentPath));
                if (mediaPlayer == null) {
                    Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video." + "", Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
            }

            mediaPlayer.seekTo(MainActivity_PrimaApp.videoView.getCurrentPosition());
            mediaPlayer.start();
            if (mediaPlayer.isPlaying()) {
                showNotification(this);
                setupCompletionListener(mediaPlayer);
            } else {
                Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video." + "", Toast.LENGTH_LONG).show();
                stopSelf();
            }
        } else {

            if (command.equals("playpause")) {
                togglePlayPause();
            } else if (command.equals("stop")) {
                stopPlayback();
            } else if (command.equals("next")) {
                playNext();
            } else if (command.equals("openvideo")) {
                openPlayerActivity();
            }


        }
    }


    /**
     * Flips between pause and start and swaps the play image in the kept remoteViews. It then
     * posts notification 101 again, from the builder below Jelly Bean or from the stored
     * notification otherwise. With no player, it removes the notification and stops the service.
     */
    void togglePlayPause() {
        if (mediaPlayer == null) {
            cancelNotification();
            stopSelf();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();

                try {
                    remoteViews.setImageViewResource(R.id.play, R.drawable.play_gray_60);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        notificationManager.notify(101, notificationBuilder.build());
                    } else
                        notificationManager.notify(101, notification);
                } catch (Exception e) {
                }

            } else {
                mediaPlayer.start();
                remoteViews.setImageViewResource(R.id.play, R.drawable.pause_white_60);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    notificationManager.notify(101, notificationBuilder.build());
                } else
                    notificationManager.notify(101, notification);
            }
        }
    }

    void stopPlayback() {
        // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade before the service goes
        // away.
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        if (mediaPlayer == null) {
            cancelNotification();
            stopForeground(true);
            stopSelf();
        } else {
            // Both branches cancel the notification, leave the foreground state and stop the
            // service; the player is released later by onDestroy, since every start command has
            // set serviceState to 100.
            mediaPlayer.stop();
            cancelNotification();
            stopForeground(true);
            stopSelf();
        }


    }

    void playNext() {
        if (mediaPlayer == null) {
            cancelNotification();

            stopSelf();
        } else {
            // From the last index it wraps to 0 with a toast. Otherwise an ad at the next index is
            // skipped: with 5 items, index 2 and an ad at 3 select 4, while index 3 and an ad at 4
            // wrap to 0.
            if (currentIndex >= GalleryAdapter.mediaItems.size() - 1) {
                Toast.makeText(this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                selectSong(0);
            } else {
                if (!GalleryAdapter.mediaItems.get(currentIndex + 1).isAd()) {
                    selectSong(currentIndex + 1);

                } else if (currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                    selectSong(currentIndex + 2);
                } else {
                    Toast.makeText(this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                    selectSong(0);
                }
            }
        }

    }

    void openPlayerActivity() {
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        if (mediaPlayer == null) {
            cancelNotification();
            stopSelf();
        } else {
            // serviceState 40 is set before stopSelf, so onDestroy leaves the player alive for the
            // activity; FLAG_ACTIVITY_NEW_TASK is required when a service starts an activity.
            serviceState = 40;
            Intent intent = new Intent(this, MainActivity_PrimaApp.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            cancelNotification();
            stopSelf();
        }
    }

    private void setupCompletionListener(final MediaPlayer mp) {
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {

                // With repeatMode 2 the next item is chosen, skipping an ad as playNext does, and
                // it wraps to 0 without a toast; with 1 the same index is chosen again; any other
                // value only shows the play image in the notification.
                if (MainActivity_PrimaApp.repeatMode == 2) {
                    if (currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                        // The logged position joins currentIndex and 1 as text, so index 3 logs as
                        // 31 rather than 4.
                        Log.e("GridViewAds", "flag==" + GalleryAdapter.mediaItems.get(currentIndex + 1).isAd() + "and position==" + PlayAudio.currentIndex + "" + 1);
                        if (!GalleryAdapter.mediaItems.get(currentIndex + 1).isAd()) {
                            selectSong(currentIndex + 1);
                        } else if (currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                            selectSong(currentIndex + 2);
                        } else {

                            selectSong(0);
                        }
                    } else {
                        selectSong(0);
                    }
                } else if (MainActivity_PrimaApp.repeatMode == 1) {
                    selectSong(currentIndex);

                } else {
                    try {
                        remoteViews.setImageViewResource(R.id.play, R.drawable.play_gray_60);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            notificationManager.notify(101, notificationBuilder.build());
                        } else
                            notificationManager.notify(101, notification);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Sets only the static currentPath and currentIndex from GalleryAdapter.mediaItems; the player
     * and the notification are left as they are.
     */
    private void selectSong(int position) {
        currentPath = GalleryAdapter.mediaItems.get(position).path;
        currentIndex = position;
    }

    public void cancelNotification() {
        if (notificationManager != null) {


            // getActiveNotifications exists only from API 23 (M) on, so older versions cancel id
            // 101 unconditionally and newer ones cancel it only while it is showing.
            // notificationManager stays null until a show method reaches its getSystemService
            // call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                notificationManager.cancel(101);
            } else {
                if (isNotificationActive(101)) {
                    notificationManager.cancel(101);
                }
            }

        }
    }

    boolean isNotificationActive(int id) {
        boolean active = false;
        StatusBarNotification[] activeNotifications = this.notificationManager.getActiveNotifications();
        // Scans the app's active notifications and stops at the first whose id matches.
        for (StatusBarNotification statusBarNotification : activeNotifications) {
            if (statusBarNotification.getId() == id) {
                active = true;
                break;
            }
        }
        return active;

    }

    @Override

    public void onDestroy() {

        PlayAudio.instance = null;
        if (telephonyManager != null) {
            // Unregisters the call listener so it gets no more call states after the service ends.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // On the hand-off to the player activity (state 40) the activity still reads the position
        // from this player, and it stops and releases the player itself.
        if (mediaPlayer != null && serviceState != 40) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();

    }


}
