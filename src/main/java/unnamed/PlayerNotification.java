/*
 * Builds and posts a custom-layout notification (id 2, channel "10002") whose buttons send
 * commands to the PlayAudio service. The constructor stores its context, builder and RemoteViews
 * in static fields and fills in the name of MainActivity_PrimaApp's current video. It then wires
 * the buttons through setPendingIntents and posts the result. Because the fields are static,
 * setPendingIntents uses the context from the most recent construction.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.io.File;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.player.MainActivity_PrimaApp;
import multiscreen.hdvideo.player.prima.player.PlayAudio;

public class PlayerNotification {


    //RemoteViews is a class in Android which is used for implementing the remote views.
    public static RemoteViews remoteViews;

    //builder of the notification
    public static NotificationCompat.Builder builder;

    //instance of context class
    public static Context context;


    /**
     * Keeps the last file name that was read successfully. If reading the current path fails, the
     * old name stays and the text view is left unset.
     */
    public static String currentFileName;

    public static NotificationManager notificationManager = null;

    public PlayerNotification(Context c) {
        //getting current context
        context = c;
        //creating the notification builder
        builder = new NotificationCompat.Builder(context, "10002");
        builder.setContentTitle("Video Popup player")
                .setSmallIcon(R.drawable.notification)
                .setAutoCancel(true)
                .setOngoing(true);

        //defining layout of remoteViews
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.big_notification);


        try {
            // A null currentVideoPath makes new File throw. The empty catch then skips the title,
            // and the finally block still posts the notification.
            File file=new File(MainActivity_PrimaApp.currentVideoPath);
            currentFileName=file.getName();
            remoteViews.setTextViewText(R.id.textSongName, currentFileName);
        }catch (Exception ex){
        }finally {
            setPendingIntents(remoteViews);

            //setting the notification layout
            builder.setContent(remoteViews);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O on, and creating a channel that
            // already exists has no further effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("10002", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_LOW));
            }
            Notification notification = builder.build();
            // Reusing id 2 replaces any earlier notification from this class instead of adding
            // another one.
            notificationManager.notify(2, notification);
        }
    }

    //setting intents
    public static void setPendingIntents(RemoteViews remoteViews) {
        //playPause
        Intent intentPlayPause = new Intent(context, PlayAudio.class);
        intentPlayPause.putExtra("DO", "playpause");
        // Each PendingIntent uses a distinct request code (0, 1, 2, 4). The intents differ only in
        // the "DO" extra, which PendingIntent matching ignores, so with one code they would
        // collapse into a single intent.
        PendingIntent pendingIntentPlayPause = PendingIntent.getService(context, 0, intentPlayPause, 0);
        remoteViews.setOnClickPendingIntent(R.id.play, pendingIntentPlayPause);

         //cross
        Intent intentCross = new Intent(context, PlayAudio.class);
        intentCross.putExtra("DO", "stop");
        PendingIntent pendingIntentCross = PendingIntent.getService(context, 1, intentCross, 0);
        remoteViews.setOnClickPendingIntent(R.id.cross, pendingIntentCross);

        //openvideo
        Intent intentVideo = new Intent(context, PlayAudio.class);
        intentVideo.putExtra("DO", "openvideo");
        PendingIntent pendingIntentVideo = PendingIntent.getService(context, 2, intentVideo, 0);
        remoteViews.setOnClickPendingIntent(R.id.imageViewAlbumArt, pendingIntentVideo);

        //next

        Intent intentNext = new Intent(context, PlayAudio.class);
        intentNext.putExtra("DO", "next");
        PendingIntent pendingIntentNext =PendingIntent.getService(context,4,intentNext,0);
        remoteViews.setOnClickPendingIntent(R.id.next, pendingIntentNext);
    }
}
