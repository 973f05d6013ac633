/*
 * Plays a video in a floating overlay window from an Android service, with playlist, repeat, mute,
 * subtitle, fullscreen, pinch and drag controls. onCreate builds the window through
 * createPopupView, which binds the widgets, installs the button, gesture and media listeners and
 * adds the view, and it also registers the call-state and home-key watchers. onStartCommand then
 * loads the clip chosen by the gallery or player activities and installs the prepared listener
 * that sizes the window. Most clip switches go through playAt, or playAudioAt for background
 * audio, and index into the static GalleryAdapter.mediaItems list, skipping entries whose isAd()
 * is true. Static fields carry the index, position, mode and subtitle flags across a minimize and
 * a later start command.
 */
package multiscreen.hdvideo.player.prima.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;
import multiscreen.hdvideo.player.prima.player.MainActivity_PrimaApp;
import multiscreen.hdvideo.player.prima.player.VodView;
import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;
import multiscreen.hdvideo.player.prima.popupvideo.SubtitleView;

import unnamed.HomeKeyWatcher;
import unnamed.AppState;
import unnamed.AppPreferences;
import unnamed.GalleryAdapter;
import unnamed.OverlayView;
import unnamed.HomeKeyCallback;
import unnamed.TimeFormatter;
import android.support.v4.app.NotificationCompat;

/**
 * The class is registered as a listener on its own players. As OnInfoListener it builds the list
 * of in-file subtitle tracks. As OnSeekBarChangeListener it pauses the progress loop while the
 * user drags and seeks when the drag ends. The running instance is published through the static
 * instance field, which is cleared next to every stopSelf call in this class.
 */
@SuppressLint("WrongConstant")
public class Defaultserv extends Service implements MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener
{
    /**
     * Channel id for the notification posted in onCreate only; showPlayNotification and
     * showBackgroundNotification register and post to a separate channel id, "40004".
     */
    private static final String CHANNEL_ID = "440004";
    /**
     * Set in onCreate and reset to null wherever the service stops itself; the fullscreen button
     * passes it to AppState.bringAppToFront.
     */
    public static Defaultserv instance = null;
    public static int sharedCounter = 0;
    /**
     * Path of the clip now loaded into the video view or audio player. The mute reload, the
     * subtitle lookup, the notifications and background audio all read it, so each switch sets it
     * together with currentUri. It is null after close or after an error on the last item.
     */
    public static String currentPath = null;
    /**
     * Static so that the anonymous listeners and exitFullscreen can reach launchSource and
     * fullScreenRequested. onCreate assigns it before createPopupView, which reads the stored
     * subtitle and background-audio settings from it.
     */
    public static AppPreferences preferences = null;
    /**
     * A boxed Boolean, tested with a null guard at each use. It turns true when background audio
     * fails to start, and the call listener and onStartCommand then skip the audio player. The
     * mode 2000 path of onStartCommand sets it back to false and rereads the background-audio
     * preference.
     */
    static Boolean audioUnsupported = Boolean.valueOf( false );
    Button backwardButton;
    Button forwardButton;
    /**
     * Created only by startAudioPlayback and released by onStartCommand when the popup comes back.
     * It stays null until the first background minimize, which is why the call listener checks it.
     */
    public MediaPlayer audioPlayer;
    HomeKeyWatcher homeKeyWatcher;
    NotificationManager notificationManager;
    Runnable hideControlsTask;
    /**
     * The player most recently passed to onInfo. The subtitle dialog selects tracks on it, so the
     * dialog relies on onInfo having run first.
     */
    MediaPlayer trackPlayer;
    Button minimizeButton;
    NotificationCompat.Builder notificationBuilder;
    Button repeatButton;
    Button fullscreenButton;
    OverlayView popupController;
    int screenWidth;
    int screenHeight;
    SeekBar seekBar;
    Button muteButton;
    Button subtitleButton;
    TextView subtitleText;
    SubtitleView subtitleView;
    TextView maxPositionText;
    Button playButton;
    RelativeLayout upperLayout;
    String mediaPath;
    TimeFormatter timeFormatter;
    VodView videoView;
    int videoHeight;
    /**
     * videoHeight, videoWidth and aspectRatio are filled by the prepared listener and drive every
     * window size. aspectRatio is width divided by height, so a 1920x1080 clip gives about 1.778,
     * and a window height multiplied by it gives the matching width.
     */
    float aspectRatio;
    int videoWidth;
    RelativeLayout videoFrame;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private View popupView;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    LinearLayout bottomLayout;
    Button appButton;
    /**
     * Worker started by the fullscreen button; exitFullscreen checks isAlive before it clears
     * buttonsLocked.
     */
    Thread enableThread;
    Button closeButton;
    TextView currentPositionText;
    /**
     * Number of audio and video tracks counted by onInfo. trackOffset - 1 converts between a raw
     * track index and a position in subtitleTrackLabels, both in onInfo and in showSubtitleDialog.
     */
    int trackOffset = 0;
    /**
     * Value of the "mode" extra from the last start command. "popup" takes the clip from
     * GalleryActivityNew_PrimaApp.lastCapturePath; any other value takes
     * MainActivity_PrimaApp.currentVideoPath and continues from that player's position.
     */
    String playMode = "";
    /**
     * Dialog labels, rebuilt on each onInfo call. Position 0 holds "Disable", and the rest follow
     * the track positions computed there.
     */
    ArrayList<String> subtitleTrackLabels = new ArrayList();
    /**
     * Polled by enableThread while the buttons are dimmed. The fullscreen click sets it true, and
     * the worker or exitFullscreen set it false.
     */
    Boolean buttonsLocked = Boolean.valueOf( true );
    /**
     * savedIndex, savedPosition and the two saved subtitle flags are written by the minimize
     * button. createPopupView restores the index and the flags in mode 2000, and onStartCommand
     * and startAudioPlayback seek to savedPosition.
     */
    static int savedIndex = 0;
    public static int savedPosition = 0;
    /**
     * The minimize button sets 1000. onStartCommand branches on 2000 and sets 3 once a restore is
     * done, so a value of 3 takes the video branches of the call listener and of the home watcher.
     */
    public static int playbackMode;
    /**
     * Read from preferences in createPopupView outside mode 2000. When true, minimize keeps the
     * service alive and switches to the audio player instead of stopping.
     */
    public boolean backgroundPlayEnabled = false;
    protected boolean controlsHidden = false;
    private int currentIndex = 0;
    int errorState = 1;
    boolean fullscreen = false;
    /**
     * Set only when a call pauses playback. The idle call state consumes it, and onStartCommand
     * also restarts the video if it is still set.
     */
    boolean resumeAfterCall = false;
    public boolean muted = false;
    protected boolean pendingSwitch = false;
    /**
     * Used both as the notification id and as the PendingIntent request code in
     * showPlayNotification, so each new post replaces the one before it.
     */
    protected int notificationId = 4;
    // The activity that the minimize notifications open to restore the popup.
    protected Class<?> restoreActivity = StartDefaultService.class;
    boolean active = false;
    private boolean stateFlag = false;
    /**
     * Both handlers bind to the looper of the thread that constructs the service, which is the
     * main thread, so their runnables may touch views. uiHandler runs the progress loop and the
     * button restore; hideHandler runs only the auto-hide task.
     */
    private Handler uiHandler = new Handler();
    private Handler hideHandler = new Handler();
    int aspectRatioMode = 1;
    /**
     * Raw track index of the selected in-file text track, or 0 when none is selected. onInfo and
     * the subtitle dialog convert it with trackOffset.
     */
    int selectedSubtitleIndex = 0;
    /**
     * timedTextEnabled covers text tracks inside the media file, handled through onInfo and
     * setTimedTextListener. subtitleEnabled covers an .srt file beside the video, found through
     * toSubtitlePath.
     */
    boolean timedTextEnabled = false;
    public boolean subtitleEnabled = false;

    /**
     * Copies written by the minimize button, so that a new instance in mode 2000 can restore both
     * subtitle settings.
     */
    static boolean savedTimedText = false;
    static boolean savedSubtitles = false;

    /**
     * Set by the mute button and cleared by its prepared listener, so only the prepare caused by
     * that click toggles the volume.
     */
    boolean volumeToggleRequested = false;
    // Kept so that onDestroy can unregister the listener, and the mute toggle's listener can
    // still size each new clip.
    TelephonyManager telephonyManager;
    PhoneStateListener phoneListener;
    MediaPlayer.OnPreparedListener preparedListener;
    private String currentUri = "";
    /**
     * The seek bar runs from 0 to 100, so the value from calculatePercent is used directly as its
     * progress. The view reports duration and position in milliseconds, and both are shown through
     * formatTime.
     */
    private Runnable progressUpdater = new Runnable()
    {
        public void run()
        {
            long duration = Defaultserv.this.videoView.getDuration();
            long currentPosition = Defaultserv.this.videoView.getCurrentPosition();
            Defaultserv.this.maxPositionText.setText("" + Defaultserv.this.timeFormatter.formatTime(duration));
            Defaultserv.this.currentPositionText.setText("" + Defaultserv.this.timeFormatter.formatTime(currentPosition));
            Defaultserv.this.seekBar.setProgress(Defaultserv.this.timeFormatter.calculatePercent(currentPosition, duration));
            // Reposts itself every 100 ms until removed from uiHandler, at the latest in onDestroy.
            Defaultserv.this.uiHandler.postDelayed(this, 100);
        }
    };
    /**
     * Static repeat setting that the repeat button cycles 0, 1, 2. With 0 a clip stops at its end,
     * with 1 it replays, and with 2 playback moves on through the list and wraps to the first
     * item. A start command in non-popup mode overwrites it from the "repeatCounter" extra.
     */
    static int repeatMode = 0;


    /**
     * Only defers to Service; no player or view is released here.
     */
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    /**
     * Unhooks the watchers and stops both handler loops, so no queued runnable touches views after
     * the service ends. The overlay window is not removed here; the buttons and the error listener
     * remove it before they call stopSelf.
     */
    public void onDestroy()
    {
        if (homeKeyWatcher != null)
        {
            homeKeyWatcher.stopWatching();
        }
        if (telephonyManager != null)
        {
            // Passing LISTEN_NONE unregisters the listener; otherwise the telephony service would
            // keep calling into this ended service.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        uiHandler.removeCallbacks(progressUpdater);
        hideHandler.removeCallbacks(hideControlsTask);
        super.onDestroy();
    }


    /**
     * The order of steps matters. timeFormatter must exist before createPopupView fills the time
     * labels, preferences must be loaded before it reads the subtitle settings, and the
     * windowManager field must be set before it calls addView at its end.
     */
    public void onCreate()
    {
        super.onCreate();
        timeFormatter = new TimeFormatter();
        // This local variable shadows the field and is used only to read the display size.
        WindowManager windowManager = (WindowManager) getSystemService( Context.WINDOW_SERVICE );
        preferences = AppPreferences.getInstance( this );
        // After this branch screenWidth always holds the longer
        // display side and screenHeight the shorter, whatever the orientation at creation.
        // Example: portrait 1080x1920 gives screenWidth 1920 and screenHeight 1080.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // The display's width and height follow the current orientation, which is why the two
            // branches read them in opposite order.
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }
        else
        {
            screenHeight = windowManager.getDefaultDisplay().getWidth();
            screenWidth = windowManager.getDefaultDisplay().getHeight();
        }
        // Published before createPopupView, whose fullscreen listener passes it to AppState.
        instance = this;
        // Overlays must use TYPE_APPLICATION_OVERLAY from API 26; older releases use TYPE_PHONE.
        // FLAG_NOT_FOCUSABLE | FLAG_LAYOUT_NO_LIMITS keeps key input with the app below and lets
        // the popup be dragged past the screen edge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            this.layoutParams = new WindowManager.LayoutParams( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);

        else
            this.layoutParams = new WindowManager.LayoutParams( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        // With Gravity.CENTER, layoutParams.x and y are offsets from the screen centre, not
        // from the top-left corner. The drag clamps below depend on this.
        layoutParams.gravity = Gravity.CENTER;
        this.windowManager = (WindowManager) getSystemService( Context.WINDOW_SERVICE );
        createPopupView();
        setupHomeWatcher();
        // popupController is shown when the window goes fullscreen, and hidden when it leaves
        // fullscreen, minimizes or closes.
        popupController = new OverlayView( this);
        // The gesture detector is created after createPopupView has added the window. The touch
        // listener uses it only when an event arrives, and events arrive only after onCreate
        // returns to the main looper.
        this.mGestureDetector = new GestureDetector( this, new GestureListener( this, null ) );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26, a notification posted to a channel that does not exist is not
                // shown, so the channel is created first. Creating it again on a later onCreate is
                // allowed.
                NotificationChannel notificationChannel = new NotificationChannel( CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Posts a plain notification under id 300 on each onCreate. It has no content intent,
            // unlike the notifications from showPlayNotification and showBackgroundNotification.
            notificationManager.notify( 300, new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID).setSmallIcon( R.drawable.notification).setContentTitle("Video Popup player").build());
        }
        // The listener is created on the main thread and delivers its callbacks there, so it can
        // change the play button directly.
        phoneListener = new PhoneStateListener()
        {
            public void onCallStateChanged(int state, String number)
            {
                // Ringing and off-hook pause
                // whichever player is active and remember that to resume. In mode 1000 that is the
                // background audio player, otherwise the video.
                if (state == TelephonyManager.CALL_STATE_RINGING)
                {
                    if (Defaultserv.playbackMode == 1000)
                    {
                        // The audio player is paused only when background audio started
                        // successfully and the player exists. A ring before any minimize therefore
                        // changes nothing in mode 1000.
                        if (Defaultserv.audioUnsupported != null && !Defaultserv.audioUnsupported.booleanValue() && Defaultserv.this.audioPlayer != null && Defaultserv.this.audioPlayer.isPlaying())
                        {
                            Defaultserv.this.resumeAfterCall = true;
                            Defaultserv.this.audioPlayer.pause();
                        }
                    }
                    else if (Defaultserv.this.videoView != null && Defaultserv.this.videoView.isPlaying())
                    {
                        Defaultserv.this.resumeAfterCall = true;
                        Defaultserv.this.videoView.pause();
                        Defaultserv.this.playButton.setBackgroundResource( R.drawable.play_1);
                    }
                }
                else if (state == TelephonyManager.CALL_STATE_IDLE && Defaultserv.this.resumeAfterCall)
                {
                    // Idle restarts playback when the call ends, only if the call paused it.
                    Defaultserv.this.resumeAfterCall = false;
                    if (Defaultserv.playbackMode != 1000)
                    {
                        Defaultserv.this.videoView.start();
                        Defaultserv.this.playButton.setBackgroundResource( R.drawable.pause_1);
                    }
                    else if (Defaultserv.audioUnsupported != null && !Defaultserv.audioUnsupported.booleanValue() && Defaultserv.this.audioPlayer != null)
                    {
                        Defaultserv.this.audioPlayer.start();
                    }
                }
                else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
                {
                    // Off-hook is handled like ringing, so a call placed by the user, which has no
                    // ringing phase, still pauses playback and sets resumeAfterCall.
                    if (Defaultserv.playbackMode == 1000)
                    {
                        if (Defaultserv.audioUnsupported != null && !Defaultserv.audioUnsupported.booleanValue() && Defaultserv.this.audioPlayer != null && Defaultserv.this.audioPlayer.isPlaying())
                        {
                            Defaultserv.this.resumeAfterCall = true;
                            Defaultserv.this.audioPlayer.pause();
                        }
                    }
                    else if (Defaultserv.this.videoView != null && Defaultserv.this.videoView.isPlaying())
                    {
                        Defaultserv.this.resumeAfterCall = true;
                        Defaultserv.this.playButton.setBackgroundResource( R.drawable.play_1);
                        Defaultserv.this.videoView.pause();
                    }
                }
                super.onCallStateChanged( state,  number);
            }
        };
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null where telephony is missing, and call-state pausing is
        // then simply absent.
        if (telephonyManager != null)
        {
            // LISTEN_CALL_STATE delivers only call-state changes to the listener.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }


    /**
     * Only defers to Service; when the app's task is swiped away, the overlay and this service
     * stay as they are.
     */
    @SuppressLint({"NewApi"})

    public void onTaskRemoved(Intent intent)
    {
        super.onTaskRemoved(intent);
    }


    /**
     * Called once, from onCreate. It inflates the overlay, binds the widgets, installs the click,
     * touch, error and completion listeners, restores the index and subtitle flags for the current
     * mode, and finally adds the window. No clip is loaded here; onStartCommand does that.
     */
    public void createPopupView()
    {
        // A null parent is passed because the view becomes the root of its own window, whose size
        // comes from layoutParams and not from the layout's root attributes.
        this.popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_xml, null);
        this.mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener(this, null));
        this.videoView = (VodView) popupView.findViewById(R.id.videoView);
        this.seekBar = (SeekBar) popupView.findViewById(R.id.mplayer_seekbar);
        this.currentPositionText = (TextView) popupView.findViewById(R.id.mplayer_curpos);
        this.maxPositionText = (TextView) popupView.findViewById(R.id.mplayer_maxpos);
        this.repeatButton = (Button) popupView.findViewById(R.id.suffle_btn);
        this.muteButton = (Button) popupView.findViewById(R.id.popup_btn);
        this.playButton = (Button) popupView.findViewById(R.id.play_btn);
        this.bottomLayout = (LinearLayout) popupView.findViewById(R.id.bottom_layout);
        this.upperLayout = (RelativeLayout) popupView.findViewById(R.id.up_layout);

        this.forwardButton = (Button) popupView.findViewById(R.id.forword_btn);
        this.backwardButton = (Button) popupView.findViewById(R.id.backword_btn);
        this.videoFrame = (RelativeLayout) popupView.findViewById(R.id.video_frame);
        // SubtitleView and the TextView need no cast because findViewById is generic.
        this.subtitleView =  popupView.findViewById(R.id.subs_box);
        this.subtitleText =  popupView.findViewById(R.id.SubtitleTextView);
        this.subtitleButton = (Button) popupView.findViewById(R.id.subtitle_btn);
        this.fullscreenButton = (Button) popupView.findViewById(R.id.fullscreenplayer);
        // With a maximum of 100, progress is a percentage of the duration; onStopTrackingTouch
        // turns it back into milliseconds.
        this.seekBar.setOnSeekBarChangeListener(this);
        this.seekBar.setProgress(0);
        this.seekBar.setMax(100);
        this.minimizeButton = (Button) popupView.findViewById(R.id.minimize);
        this.closeButton = (Button) popupView.findViewById(R.id.cross);
        this.appButton = (Button) popupView.findViewById(R.id.app);
        // No clip is set yet, so the labels show whatever formatTime gives for the view's initial
        // duration and position until the progress loop runs.
        long duration = this.videoView.getDuration();
        long currentPosition = this.videoView.getCurrentPosition();
        StringBuilder sb = new StringBuilder();
        sb.append(this.timeFormatter.formatTime(currentPosition));
        sb.append("");
        this.currentPositionText.setText(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.timeFormatter.formatTime(duration));
        sb2.append("");
        this.maxPositionText.setText(sb2.toString());
        // When the popup is already fullscreen, a press calls exitFullscreen. Otherwise the
        // buttons are disabled and dimmed, the launching activity is rotated to landscape on API
        // 26 and later, and enableThread resizes the window once the app is in the foreground.
        this.fullscreenButton.setOnClickListener(new View.OnClickListener()
        {
            @SuppressLint({"NewApi"})

            public void onClick(View view)
            {
                if (Defaultserv.this.fullscreen)
                {
                    Defaultserv.this.exitFullscreen();
                }
                else
                {
                    AppState.bringAppToFront( Defaultserv.instance);
                    Toast.makeText(Defaultserv.this, Defaultserv.this.getString( R.string.LandScapeToPortrait), Toast.LENGTH_LONG).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        // Set here, and cleared by exitFullscreen and by the close button on API
                        // 26 and later.
                        Defaultserv.preferences.fullScreenRequested = true;
                        // launchSource picks which activity is rotated.
                        if (Defaultserv.preferences.launchSource == 1)
                        {
                            Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                            // The rotation is requested directly on the static activity instance.
                            // screenWidth and screenHeight keep their onCreate values whatever the
                            // rotation, so the fullscreen height is always the shorter display
                            // side.
                            FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        if ( Defaultserv.preferences.launchSource == 2)
                        {
                            Log.e("fullscreen", "else  inisde");
                            GalleryActivityNew_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                    // All nine control buttons are disabled and set to half alpha. They stay that
                    // way until restoreButtons, the fullscreen runnable or exitFullscreen undo
                    // both settings.
                    Defaultserv.this.fullscreenButton.setClickable(false);
                    Defaultserv.this.appButton.setClickable(false);
                    Defaultserv.this.minimizeButton.setClickable(false);
                    Defaultserv.this.backwardButton.setClickable(false);
                    Defaultserv.this.forwardButton.setClickable(false);
                    Defaultserv.this.playButton.setClickable(false);
                    Defaultserv.this.repeatButton.setClickable(false);
                    Defaultserv.this.muteButton.setClickable(false);
                    Defaultserv.this.closeButton.setClickable(false);
                    Defaultserv.this.fullscreenButton.setAlpha(0.5f);
                    Defaultserv.this.appButton.setAlpha(0.5f);
                    Defaultserv.this.minimizeButton.setAlpha(0.5f);
                    Defaultserv.this.backwardButton.setAlpha(0.5f);
                    Defaultserv.this.forwardButton.setAlpha(0.5f);
                    Defaultserv.this.playButton.setAlpha(0.5f);
                    Defaultserv.this.repeatButton.setAlpha(0.5f);
                    Defaultserv.this.muteButton.setAlpha(0.5f);
                    Defaultserv.this.closeButton.setAlpha(0.5f);
                    // Set before the thread starts, so its first pass already sees the lock.
                    Defaultserv.this.buttonsLocked = Boolean.valueOf(true);
                    Defaultserv.this.enableThread = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            // Views may only be changed on the main thread, so this thread
                            // restores the buttons through uiHandler.
                            final Runnable restoreButtons = new Runnable()
                            {
                                public void run() {
                                    Defaultserv.this.fullscreenButton.setClickable( true);
                                    Defaultserv.this.appButton.setClickable( true);
                                    Defaultserv.this.minimizeButton.setClickable( true);
                                    Defaultserv.this.backwardButton.setClickable( true);
                                    Defaultserv.this.forwardButton.setClickable( true);
                                    Defaultserv.this.playButton.setClickable( true);
                                    Defaultserv.this.repeatButton.setClickable( true);
                                    Defaultserv.this.muteButton.setClickable( true);
                                    Defaultserv.this.closeButton.setClickable( true);
                                    Defaultserv.this.fullscreenButton.setAlpha( 1.0f);
                                    Defaultserv.this.appButton.setAlpha( 1.0f);
                                    Defaultserv.this.minimizeButton.setAlpha( 1.0f);
                                    Defaultserv.this.backwardButton.setAlpha( 1.0f);
                                    Defaultserv.this.forwardButton.setAlpha( 1.0f);
                                    Defaultserv.this.playButton.setAlpha( 1.0f);
                                    Defaultserv.this.repeatButton.setAlpha( 1.0f);
                                    Defaultserv.this.muteButton.setAlpha( 1.0f);
                                    Defaultserv.this.closeButton.setAlpha( 1.0f);
                                }
                            };
                            // On each pass, while locked, the worker sleeps 100 ms and posts
                            // restoreButtons, and then it posts it once more. If the app is in the
                            // background it loops; otherwise it posts the fullscreen layout to
                            // FirstScreen_PrimaApp's UI thread, clears buttonsLocked and ends. The
                            // resize therefore waits until the app reaches the foreground.
                            while (true) {
                                    if (Defaultserv.this.buttonsLocked.booleanValue()) {
                                        try {
                                            // An interrupt is only printed, and the pass goes on.
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace( );

                                        }
                                        Defaultserv.this.uiHandler.post(restoreButtons);
                                    }
                                    Defaultserv.this.uiHandler.post(restoreButtons);
                                    if (AppState.isAppInBackground(Defaultserv.this.getApplicationContext())) {
                                        continue;
                                    }
                                    // Runs on the main thread of FirstScreen_PrimaApp, so its
                                    // static instance must be set; all view and window updates
                                    // below depend on that.
                                    FirstScreen_PrimaApp.instance.runOnUiThread(new Runnable()
                                    {
                                        public void run() {
                                            Defaultserv.this.fullscreen = true;
                                            Defaultserv.this.popupController.show();
                                            Defaultserv.this.videoFrame.setBackgroundResource( R.color.popup_background_transparent);
                                            Defaultserv.this.layoutParams.x = 0;
                                            Defaultserv.this.layoutParams.y = 0;
                                            Defaultserv.this.layoutParams.gravity = Gravity.CENTER;
                                            // Fits the video inside the screen: the height comes
                                            // first, then the width from the aspect ratio, clamped
                                            // to screenWidth with the height recomputed. Example:
                                            // on a 1920x1080 screen a 2.35 clip gives 1080 x 2.35
                                            // = 2538, which is more than 1920, so the width is
                                            // 1920 and the height 1920 / 2.35 = 817. A 16:9 clip
                                            // gets 1920x1080 directly.
                                            Defaultserv.this.layoutParams.height = Defaultserv.this.screenHeight;
                                            Defaultserv.this.layoutParams.width = (int) (((float) Defaultserv.this.layoutParams.height) * Defaultserv.this.aspectRatio);
                                            if (Defaultserv.this.layoutParams.width > Defaultserv.this.screenWidth) {
                                                Defaultserv.this.layoutParams.width = Defaultserv.this.screenWidth;
                                                Defaultserv.this.layoutParams.height = (int) (((float) Defaultserv.this.layoutParams.width) / Defaultserv.this.aspectRatio);
                                            }
                                            Defaultserv.this.fullscreenButton.setBackgroundResource( R.drawable.screen_zoomout2);
                                            Defaultserv.this.windowManager.updateViewLayout(Defaultserv.this.popupView, Defaultserv.this.layoutParams);
                                            // Keeps the video surface the same size as the window
                                            // just set.
                                            Defaultserv.this.videoView.setFixedVideoSize(Defaultserv.this.layoutParams.width, Defaultserv.this.layoutParams.height);
                                            Defaultserv.this.fullscreenButton.setClickable( true);
                                            Defaultserv.this.appButton.setClickable( true);
                                            Defaultserv.this.minimizeButton.setClickable( true);
                                            Defaultserv.this.backwardButton.setClickable( true);
                                            Defaultserv.this.forwardButton.setClickable( true);
                                            Defaultserv.this.playButton.setClickable( true);
                                            Defaultserv.this.repeatButton.setClickable( true);
                                            Defaultserv.this.muteButton.setClickable( true);
                                            Defaultserv.this.closeButton.setClickable( true);
                                            Defaultserv.this.fullscreenButton.setAlpha( 1.0f);
                                            Defaultserv.this.appButton.setAlpha( 1.0f);
                                            Defaultserv.this.minimizeButton.setAlpha( 1.0f);
                                            Defaultserv.this.backwardButton.setAlpha( 1.0f);
                                            Defaultserv.this.forwardButton.setAlpha( 1.0f);
                                            Defaultserv.this.playButton.setAlpha( 1.0f);
                                            Defaultserv.this.repeatButton.setAlpha( 1.0f);
                                            Defaultserv.this.muteButton.setAlpha( 1.0f);
                                            Defaultserv.this.closeButton.setAlpha( 1.0f);
                                        }
                                    });
                                    Defaultserv.this.buttonsLocked = Boolean.valueOf( false);
                                return;
                            }
                        }
                    });
                    Defaultserv.this.enableThread.start();
                }
            }
        });
        // Only ever hides. If the controls are already hidden, toggleControls would show them
        // again, so the check keeps a late run from reopening them.
        this.hideControlsTask = new Runnable()
        {
            public void run()
            {
                if (Defaultserv.this.upperLayout.isShown() && Defaultserv.this.bottomLayout.isShown())
                {
                    Defaultserv.this.toggleControls();
                }
            }
        };
        // In mode 2000 the index and the subtitle flags come from the statics written by the
        // minimize button, and backgroundPlayEnabled keeps its initial false here. Otherwise they
        // come from the gallery selection and the stored preferences.
        if (playbackMode == 2000)
        {
            this.currentIndex = savedIndex;
            this.subtitleEnabled = savedSubtitles;
            this.timedTextEnabled = savedTimedText;
        }
        else
        {
            this.currentIndex = GalleryAdapter.selectedPosition;
            this.backgroundPlayEnabled = preferences.isBackgroundAudioEnabled();
            this.subtitleEnabled = preferences.isExternalSubtitleEnabled();
            this.timedTextEnabled = preferences.isInternalSubtitleEnabled();
        }
        // Only makes the .srt view visible; the prepared listener attaches the file later.
        if (this.subtitleEnabled)
        {
            this.subtitleView.setVisibility(View.VISIBLE);
        }
        // Returning true tells VideoView that the error is handled, so it shows no error dialog of
        // its own.
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
            {
                // errorState 2 marks that a playback error has happened. The backward button then steps
                // currentIndex back by one first, and sets errorState back to 1.
                Defaultserv.this.errorState = 2;
                // A failure on a 1080-line video reloads the same item from the start, once: the
                // height is cleared, and only onPrepared sets it again. Any other failure moves
                // to the next item, and a failure on the last item tears the popup down.
                if (Defaultserv.this.videoHeight == 1080) {
                    Defaultserv.this.videoHeight = 0;
                    try {
                        // Retries the same index; when it succeeds, playback restarts from the
                        // beginning.
                        Defaultserv.this.currentUri = GalleryAdapter.mediaItems.get(Defaultserv.this.currentIndex).path;

                        Uri uri = Uri.parse(Defaultserv.this.currentUri);
                        Defaultserv.currentPath = Defaultserv.this.currentUri;
                        Defaultserv.this.videoView.setVideoURI(uri);
                        Defaultserv.this.seekBar.setProgress(0);
                        Defaultserv.this.seekBar.setMax(100);
                        Defaultserv.this.videoView.start();
                        Defaultserv.this.startProgressUpdates();
                    } catch (Exception ignored) {
                        return true;
                    }
                } else if (Defaultserv.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                    Defaultserv.this.currentUri = GalleryAdapter.mediaItems.get(Defaultserv.this.currentIndex+1).path;
                    Defaultserv.this.currentIndex = Defaultserv.this.currentIndex + 1;

                    Uri uri = Uri.parse(Defaultserv.this.currentUri);
                    Defaultserv.currentPath = Defaultserv.this.currentUri;
                    Defaultserv.this.videoView.setVideoURI(uri);
                    Defaultserv.this.seekBar.setProgress(0);
                    Defaultserv.this.seekBar.setMax(100);
                    Defaultserv.this.videoView.start();
                    Defaultserv.this.startProgressUpdates();
                } else {
                    Defaultserv.currentPath = null;
                    Defaultserv.this.stopSelf();
                    Defaultserv.instance = null;
                    Defaultserv.this.windowManager.removeView(Defaultserv.this.popupView);
                }
                return true;
            }
        });

        // Plays the next non-ad item and wraps to index 0. Example with five items: at index 2
        // with item 3 an ad, it plays index 4; at index 3 with item 4 an ad, and also at index 4,
        // it shows the toast and plays index 0. The controls and the .srt output are cleared
        // first, and onPrepared sets them up again for the new clip.
        this.forwardButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Defaultserv.this.bottomLayout.setVisibility(View.GONE);
                Defaultserv.this.upperLayout.setVisibility(View.GONE);
                if (Defaultserv.this.subtitleView != null)
                {
                    Defaultserv.this.subtitleView.setText("");
                    Defaultserv.this.subtitleView.setVisibility(View.GONE);
                    Defaultserv.this.subtitleView.setPlayer(null);
                }
                if (Defaultserv.this.currentIndex < GalleryAdapter.mediaItems.size() - 1)
                {
                    // Logs the next item's flag before the choice is made.
                    Log.e("GridViewAds", "flag==" + GalleryAdapter.mediaItems.get(Defaultserv.this.currentIndex+1).isAd() + "and position==" + Defaultserv.this.currentIndex +"1");
                    if (!GalleryAdapter.mediaItems.get(Defaultserv.this.currentIndex+1).isAd())
                    {
                        Defaultserv.this.playAt(Defaultserv.this.currentIndex + 1);

                    } else if (Defaultserv.this.currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                        Defaultserv.this.playAt(Defaultserv.this.currentIndex + 2);

                    } else {


                        Toast.makeText(Defaultserv.this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                        Defaultserv.this.playAt(0);
                    }
                }
                else
                    {

                    Toast.makeText(Defaultserv.this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                        Defaultserv.this.playAt(0);
                }
            }
        });

        // Plays the previous non-ad item and wraps to the end. Example with five items: at index 0
        // it plays index 4, or index 3 if item 4 is an ad; at index 3 with item 2 an ad it plays
        // index 1; at index 1 with item 0 an ad it wraps to index 4.
        this.backwardButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Defaultserv.this.bottomLayout.setVisibility(View.GONE);
                Defaultserv.this.upperLayout.setVisibility(View.GONE);
                if (Defaultserv.this.subtitleView != null)
                {
                    Defaultserv.this.subtitleView.setText("");
                    Defaultserv.this.subtitleView.setVisibility(View.GONE);
                    Defaultserv.this.subtitleView.setPlayer(null);
                }
                // After a playback error, currentIndex may already point past the item that
                // failed, so it is stepped back once, for that error only, before the neighbour
                // is chosen.
                if (Defaultserv.this.errorState == 2) {
                    Defaultserv.this.currentIndex = Defaultserv.this.currentIndex - 1;
                    Defaultserv.this.errorState = 1;
                }
                if (Defaultserv.this.currentIndex <= 0) {
                    Toast.makeText(Defaultserv.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                    // When the last entry is an ad, the one before it is played without its own
                    // isAd check.
                    if (GalleryAdapter.mediaItems.get(GalleryAdapter.mediaItems.size() - 1).isAd())
                     {
                        Defaultserv.this.playAt(GalleryAdapter.mediaItems.size() - 2);
                    } else {
                        Defaultserv.this.playAt(GalleryAdapter.mediaItems.size() - 1);
                    }
                } else if (!GalleryAdapter.mediaItems.get(Defaultserv.this.currentIndex - 1).isAd()) {
                    Defaultserv.this.playAt(Defaultserv.this.currentIndex - 1);
                } else if (Defaultserv.this.currentIndex > 1) {
                    Defaultserv.this.playAt(Defaultserv.this.currentIndex - 2);
                } else {
                    Toast.makeText(Defaultserv.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                    Defaultserv.this.playAt(GalleryAdapter.mediaItems.size() - 1);
                }
            }
        });
        // The icon follows the new value at once, since updateRepeatIcon reads the static
        // repeatMode.
        this.repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {
                Defaultserv.this.cycleRepeatMode();
                Defaultserv.this.updateRepeatIcon();
            }
        });
        // The dialog lists the labels that onInfo built, so before onInfo has run the list is
        // empty.
        this.subtitleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Defaultserv.this.showSubtitleDialog();
            }
        });
        // At the end of a clip, mode 2 steps to the next non-ad item the same way as the forward
        // button but without toasts. Mode 1 restarts the same index. Mode 0 leaves the video at
        // its end with the play icon shown.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (Defaultserv.repeatMode == 2) {
                    if (Defaultserv.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                        Log.e("GridViewAds", "flag==" + GalleryAdapter.mediaItems.get(Defaultserv.this.currentIndex+1).isAd() + "and position==" + Defaultserv.this.currentIndex +"1");
                        if (!GalleryAdapter.mediaItems.get(Defaultserv.this.currentIndex+1).isAd())
                        {
                            Defaultserv.this.playAt(Defaultserv.this.currentIndex + 1);
                        }
                        else if (Defaultserv.this.currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                            Defaultserv.this.playAt(Defaultserv.this.currentIndex + 2);
                            return;
                        } else {
                            Defaultserv.this.playAt(0);
                            return;
                        }
                    }
                    else {
                        Defaultserv.this.playAt(0);
                        return;
                    }

                } else if (Defaultserv.repeatMode == 1) {
                    Defaultserv.this.playAt(Defaultserv.this.currentIndex);
                } else {
                    Defaultserv.this.playButton.setBackgroundResource(R.drawable.play_1);
                }
            }
        });
        // Acts only when the app is in the background, and then starts FirstScreen_PrimaApp in a
        // new task. In the foreground a press does nothing, and a failed start is ignored.
        this.appButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               boolean inBackground = AppState.isAppInBackground( Defaultserv.this.getApplicationContext() );
               if(inBackground)
               {
                   try {
                       Intent appintent = new Intent(Defaultserv.this, FirstScreen_PrimaApp.class);
                       // The MAIN/LAUNCHER pair brings the app forward the same way the
                       // launcher would.
                       appintent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                       appintent.setAction("android.intent.action.MAIN");
                       appintent.addCategory("android.intent.category.LAUNCHER");
                       Defaultserv.this.startActivity(appintent);


                   }
                   catch (Exception e)
                   {

                   }
               }
            }
        });
        // Volume can only be set on the MediaPlayer that VideoView hands to onPrepared. A mute
        // toggle therefore reloads the current path, seeks back to where it was, and changes the
        // volume once the reload is prepared.
        this.muteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {

                    Defaultserv.this.volumeToggleRequested = true;
                    try {
                        // Read before setVideoURI, which resets the view's player.
                        int myprogress = Defaultserv.this.videoView.getCurrentPosition();
                        Uri myUri = Uri.parse( Defaultserv.currentPath );
                        if (Defaultserv.this.subtitleView != null) {
                            Defaultserv.this.subtitleView.setPlayer(null);
                        }
                        Defaultserv.this.videoView.setVideoURI( myUri );
                        // Before preparation, VideoView keeps the seek target and applies it once
                        // the clip is prepared, so this call is not lost.
                        Defaultserv.this.videoView.seekTo( myprogress );
                        Defaultserv.this.playButton.setBackgroundResource( R.drawable.pause_1 );
                        Defaultserv.this.videoView.start();
                        // This replaces the prepared listener installed in onStartCommand. A
                        // later prepare of another clip runs that listener first, for the size,
                        // aspect ratio and timed text, and then this body keeps the mute state.
                        Defaultserv.this.videoView.setOnPreparedListener( new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Skipped on the prepare caused by the toggle, so the window keeps
                                // its size and the original listener's full-volume step cannot
                                // undo the toggle.
                                if (!Defaultserv.this.volumeToggleRequested) {
                                    Defaultserv.this.preparedListener.onPrepared(mp);
                                }
                                // When the original listener has just run, this attaches the .srt
                                // file to the same player a second time.
                                if (Defaultserv.this.subtitleEnabled && Defaultserv.currentPath != null) {

                                    if (AppState.fileExists(Defaultserv.this.toSubtitlePath( Defaultserv.currentPath ))) {


                                        Defaultserv.this.subtitleView.setVisibility( View.VISIBLE);
                                        Defaultserv.this.subtitleView.setPlayer( mp);
                                        Defaultserv.this.subtitleView.setSubtitleSource( Defaultserv.this.toSubtitlePath( Defaultserv.currentPath ), "application/x-subrip" );

                                    } else {
                                        Defaultserv.this.subtitleView.setText( "" );
                                        Defaultserv.this.subtitleView.setVisibility(View.GONE);
                                        Defaultserv.this.subtitleView.setPlayer( mp );
                                        Defaultserv.this.subtitleView.setSubtitleSource( null, "application/x-subrip" );
                                    }
                                }
                                // After a toggle, a muted clip goes to full volume and an unmuted
                                // one to silence, and muted flips. On any later prepare the
                                // original listener has already set full volume, so an existing
                                // mute is applied again after it.
                                if (Defaultserv.this.volumeToggleRequested) {
                                    Defaultserv.this.volumeToggleRequested = false;
                                    if (Defaultserv.this.muted) {
                                        Defaultserv.this.muteButton.setBackgroundResource( R.drawable.volume_icon );
                                        mp.setVolume( 100.0f, 100.0f );
                                        Defaultserv.this.muted = false;
                                    } else {
                                        mp.setVolume( 0.0f, 0.0f );
                                        Defaultserv.this.muteButton.setBackgroundResource( R.drawable.mute_blue_60 );
                                        Defaultserv.this.muted = true;
                                    }
                                } else if (Defaultserv.this.muted) {
                                    mp.setVolume( 0.0f, 0.0f );
                                    Defaultserv.this.muteButton.setBackgroundResource( R.drawable.mute_blue_60 );
                                } else {
                                    Defaultserv.this.muteButton.setBackgroundResource( R.drawable.volume_icon );
                                    mp.setVolume( 100.0f, 100.0f );
                                }
                            }
                        } );
                    } catch (Exception e) {
                    }


            }
        });

        // The icon shows the action the next press will take: play while paused, pause while
        // playing.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {
                if (Defaultserv.this.videoView.isPlaying()) {
                    Defaultserv.this.playButton.setBackgroundResource( R.drawable.play_1);
                    Defaultserv.this.videoView.pause();
                } else {
                    Defaultserv.this.playButton.setBackgroundResource( R.drawable.pause_1);
                    Defaultserv.this.videoView.start();
                }
            }
        });

        // Saves the position, index and subtitle flags to the statics and sets mode 1000. With
        // background play on, the overlay is removed and the same file goes on as audio in this
        // service. Otherwise a notification is posted, the overlay is removed and the service
        // stops. Any exception is swallowed.
        this.minimizeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Defaultserv.this.hideHandler.removeCallbacks(Defaultserv.this.hideControlsTask);
                try {
                    if (Defaultserv.this.fullscreen) {
                        Defaultserv.this.popupController.hide();
                    }
                    // Read before removeView, while the video view still has its player.
                    Defaultserv.savedPosition = Defaultserv.this.videoView.getCurrentPosition();
                    Defaultserv.playbackMode = 1000;
                    Defaultserv.savedIndex = Defaultserv.this.currentIndex;
                    Defaultserv.savedSubtitles = Defaultserv.this.subtitleEnabled;
                    Defaultserv.savedTimedText = Defaultserv.this.timedTextEnabled;
                    if (Defaultserv.this.subtitleView != null) {
                        Defaultserv.this.subtitleView.setPlayer(null);
                    }
                    // In the background path instance stays set, because the service keeps running
                    // for the audio player.
                    if (Defaultserv.this.backgroundPlayEnabled) {
                        Defaultserv.this.windowManager.removeView(Defaultserv.this.popupView);
                        Defaultserv.this.startAudioPlayback();
                        return;
                    }
                    Toast.makeText(Defaultserv.this.getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
                    // showPlayNotification reads currentPath, so it runs before anything could
                    // clear it; tapping the notification opens restoreActivity.
                    Defaultserv.this.showPlayNotification(1);
                    Defaultserv.this.windowManager.removeView(Defaultserv.this.popupView);
                    Defaultserv.instance = null;
                    Defaultserv.this.stopSelf();
                } catch (Exception e) {
                }
            }
        });

        // Restores the launching activity's orientation when this is the only popup, detaches
        // subtitles, clears currentPath, updates the gallery's popup counters, removes the overlay
        // and stops the service. Any exception is swallowed.
        this.closeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Defaultserv.this.hideHandler.removeCallbacks(Defaultserv.this.hideControlsTask);
                try {
                    if (Defaultserv.this.fullscreen) {
                        Defaultserv.this.popupController.hide();
                    }
                    // The orientation is restored to sensor portrait only when popupCount is 1.
                    // It is checked before the decrement below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && GalleryActivityNew_PrimaApp.popupCount == 1) {
                        if (Defaultserv.preferences.launchSource == 1) {
                            Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                            FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            Defaultserv.preferences.fullScreenRequested = false;
                        }
                        if (Defaultserv.preferences.launchSource == 2) {
                            Log.e("fullscreen", "else  inisde");
                            GalleryActivityNew_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            Defaultserv.preferences.fullScreenRequested = false;
                        }
                    }
                    if (Defaultserv.this.subtitleView != null) {
                        Defaultserv.this.subtitleView.setPlayer(null);
                    }
                    Defaultserv.currentPath = null;
                    // Updates the two static fields shared with GalleryActivityNew_PrimaApp before
                    // the window goes away; popupCount drops by one for this popup.
                    GalleryActivityNew_PrimaApp.defaultservMarker = 1;
                    GalleryActivityNew_PrimaApp.popupCount--;
                    Defaultserv.this.windowManager.removeView(Defaultserv.this.popupView);
                    Defaultserv.instance = null;
                    Defaultserv.this.stopSelf();
                } catch (Exception e) {
                }
            }
        });

        // Each event goes first to the pinch and tap detectors, and only then moves the window.
        // Returning false leaves the event unconsumed by this listener.
        this.popupView.setOnTouchListener(new View.OnTouchListener() {
            // paramsT is the same object as layoutParams, so drag offsets and the sizes set
            // elsewhere live in one set of window parameters.
            WindowManager.LayoutParams paramsT = Defaultserv.this.layoutParams;
            private double startX;
            private double startY;
            private double downRawX;
            private double downRawY;

            public boolean onTouch( View v, MotionEvent event) {
                Defaultserv.this.mScaleGestureDetector.onTouchEvent( event);
                Defaultserv.this.mGestureDetector.onTouchEvent( event);
                // The new offset is the offset at DOWN plus the
                // raw finger travel. Raw screen coordinates are used because the view moves under
                // the finger, so view-local coordinates would drift.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        this.startX = this.paramsT.x;
                        this.startY = this.paramsT.y;
                        this.downRawX = event.getRawX();
                        this.downRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double moveX = event.getRawX();
                        double moveY = event.getRawY();
                        double NEWxDis = this.startX + (moveX - this.downRawX);
                        double NEWyDis = this.startY + (moveY - this.downRawY);
                        this.paramsT.x = (int) NEWxDis;
                        this.paramsT.y = (int) NEWyDis;
                        // Clamps the centre offset to half the screen on each axis. The axes
                        // differ: fullscreen limits x by screenWidth and y by screenHeight, and
                        // the small popup uses the other pairing. Example with 1920x1080: in
                        // fullscreen x stays within -960 to 960 and y within -540 to 540;
                        // otherwise x stays within -540 to 540 and y within -960 to 960.
                        if (Defaultserv.this.fullscreen) {
                            if (this.paramsT.y > Defaultserv.this.screenHeight / 2) {
                                this.paramsT.y = Defaultserv.this.screenHeight / 2;
                            }
                            if (this.paramsT.y < (-Defaultserv.this.screenHeight) / 2) {
                                this.paramsT.y = (-Defaultserv.this.screenHeight) / 2;
                            }
                            if (this.paramsT.x > Defaultserv.this.screenWidth / 2) {
                                this.paramsT.x = Defaultserv.this.screenWidth / 2;
                            }
                            if (this.paramsT.x < (-Defaultserv.this.screenWidth) / 2) {
                                this.paramsT.x = (-Defaultserv.this.screenWidth) / 2;
                            }
                        } else {
                            if (this.paramsT.y > Defaultserv.this.screenWidth / 2) {
                                this.paramsT.y = Defaultserv.this.screenWidth / 2;
                            }
                            if (this.paramsT.y < (-Defaultserv.this.screenWidth) / 2) {
                                this.paramsT.y = (-Defaultserv.this.screenWidth) / 2;
                            }
                            if (this.paramsT.x > Defaultserv.this.screenHeight / 2) {
                                this.paramsT.x = Defaultserv.this.screenHeight / 2;
                            }
                            if (this.paramsT.x < (-Defaultserv.this.screenHeight) / 2) {
                                this.paramsT.x = (-Defaultserv.this.screenHeight) / 2;
                            }
                        }

                        // Applied on each MOVE, so the window follows the finger as it goes.
                        Defaultserv.this.windowManager.updateViewLayout( Defaultserv.this.popupView, this.paramsT);
                        break;
                }
                return false;
            }
        });
        try {

            // If the overlay cannot be added, the BadTokenException is ignored and the service
            // runs without a visible window.
            this.windowManager.addView( this.popupView, this.layoutParams);
        } catch (WindowManager.BadTokenException badToken) {
        }
                      return;
       }

    /**
     * The single entry for switching the video by index. It sets currentUri, currentIndex and the
     * static currentPath together, resets the seek bar, starts playback and the progress loop, and
     * shows the pause icon. The index must be valid for mediaItems, or get throws.
     */
    private void playAt(int index)
    {
        currentUri = GalleryAdapter.mediaItems.get(index).path;
        currentIndex = index;
        currentPath = currentUri;
        // Calling start right after setVideoURI is fine, because VideoView records the request and
        // begins once the clip is prepared.
        videoView.setVideoURI(Uri.parse(currentUri));
        seekBar.setProgress(0);
        seekBar.setMax(100);
        videoView.start();
        startProgressUpdates();
        playButton.setBackgroundResource( R.drawable.pause_1);
    }

    /**
     * The audio counterpart of playAt. It reuses audioPlayer through reset, setDataSource and a
     * synchronous prepare; exceptions are only printed, and isPlaying after start decides success.
     * On success the background notification is refreshed; otherwise the same failure steps as in
     * startAudioPlayback run and the service stops.
     */
    private void playAudioAt( int index)
    {
        this.currentUri = GalleryAdapter.mediaItems.get(index).path;
        this.currentIndex = index;
        this.currentPath = this.currentUri;
        try
        {
            this.audioPlayer.reset();
            this.audioPlayer.setDataSource(this.currentPath);
            this.audioPlayer.prepare();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }
        catch ( IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        this.audioPlayer.start();
        if ( this.audioPlayer.isPlaying())
        {
            try
            {
                // The mute state carries over to the new clip because the volume is set on the
                // player after each start.
                if ( this.muted) {
                    this.audioPlayer.setVolume(0.0f, 0.0f);
                }
                showBackgroundNotification(44);
            }
            catch (Exception e)
            {
                return;
            }
        }
        else {
            this.audioUnsupported = Boolean.valueOf(true);
            showPlayNotification(1);
            Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
            instance = null;
            stopSelf();
        }
    }
    /**
     * Steps 0 to 1 to 2 and back to 0. A value outside that range, which can come from the
     * "repeatCounter" extra, stays unchanged.
     */
    private void cycleRepeatMode()
    {
        if ( repeatMode == 0) {
            repeatMode = 1;
        } else if ( repeatMode == 1) {
            repeatMode = 2;
        } else if ( repeatMode == 2) {
            repeatMode = 0;
        }
        Log.e( "DefaultServ", "repeatCounter==" + repeatMode);
    }

    /**
     * The first tick comes 100 ms later, and after that the runnable reposts itself.
     */
    public void startProgressUpdates()
    {
        this.uiHandler.postDelayed(this.progressUpdater, 100);
    }


    /**
     * Posts the notification for reopening the popup. Its text is the file name of currentPath, so
     * "/sdcard/Movies/clip.mp4" shows as "clip.mp4", and a tap opens restoreActivity. currentPath
     * must not be null here, since new File rejects null. On API 26 and later the channel is
     * registered again on each call, which Android accepts.
     */
    protected void showPlayNotification( int id) {
        notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("40004", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // FLAG_UPDATE_CURRENT makes repeated posts reuse the pending intent with fresh extras.
        // The notification is posted under notificationId (4).
        this.notificationBuilder = new NotificationCompat.Builder( this, "40004").setContentTitle("Video Popup Player").setContentText(new File( this.currentPath).getName()).setTicker("Notification!").setWhen(System.currentTimeMillis()).setContentIntent( PendingIntent.getActivity( this, this.notificationId, new Intent( this, restoreActivity), PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true).setOngoing(false).setSmallIcon( R.drawable.notification);
        this.notificationManager.notify( this.notificationId, this.notificationBuilder.build());
    }

    /**
     * Runs for each start command. Mode 2000 resumes currentPath at savedPosition, first bringing
     * the overlay back and releasing the audio player when background play was on. Other modes
     * take the clip from the activity named by the "mode" extra. It then installs the info and
     * prepared listeners and returns START_NOT_STICKY, or the incoming flags if something threw.
     */
    @SuppressLint({"NewApi"})

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        this.playMode = intent.getStringExtra("mode");
        // Clears any .srt output of the previous clip; the prepared listener attaches the new one.
        if (this.subtitleView != null)
        {
            this.subtitleView.setText("");
            this.subtitleView.setVisibility(View.GONE);
            this.subtitleView.setPlayer(null);
        }
        try {
            // Schedules the 20-second auto-hide of the controls for each start command; a single
            // tap reschedules it.
            this.hideHandler.postDelayed(this.hideControlsTask, 20000);
            // If a call paused the video and no idle state has arrived yet, a new start command
            // resumes it here.
            if (this.resumeAfterCall)
            {
                this.videoView.start();
                this.playButton.setBackgroundResource( R.drawable.pause_1);
            }
            if (Defaultserv.playbackMode == 2000)
            {
                if (this.backgroundPlayEnabled)
                {
                    try
                    {
                        // The overlay was removed when the popup went to background audio, so it
                        // is added again before the audio player's position is read and the player
                        // is released.
                        this.windowManager.addView( this.popupView, this.layoutParams);
                        savedPosition = this.audioPlayer.getCurrentPosition();
                        this.audioPlayer.stop();
                        this.audioPlayer.release();
                        // The coming prepare sets full volume, so the mute state and its icon are
                        // reset to match.
                        if (this.muted)
                        {
                            this.muteButton.setBackgroundResource( R.drawable.volume_icon);
                            this.muted = false;
                        }
                        if ( this.fullscreen)
                        {
                            exitFullscreen();
                        }
                    }
                    catch (WindowManager.BadTokenException e)
                    {
                    }
                }
                    // Runs whether or not background play was on, and restarts at the position
                    // saved by the minimize button or taken from the audio player just above.
                    this.videoView.setVideoURI(Uri.parse(currentPath));
                    this.videoView.seekTo(savedPosition);
                    this.playButton.setBackgroundResource( R.drawable.pause_1);
                    this.videoView.start();
                    startProgressUpdates();
            }
            else
            {
            this.currentIndex = GalleryAdapter.selectedPosition;
            // A return from background audio outside mode 2000: the overlay is added again and the
            // audio position is taken before release. This needs audioPlayer to exist.
            if (audioUnsupported != null && !audioUnsupported.booleanValue() && this.backgroundPlayEnabled && Defaultserv.playbackMode == 1000) {
                this.windowManager.addView(popupView, layoutParams);
                savedPosition = this.audioPlayer.getCurrentPosition();
                this.audioPlayer.stop();
                this.audioPlayer.release();
            }
            // "popup" reads the clip from the gallery activity's last path, and other modes read
            // it from the main player. Both go into mediaPath and into the static currentPath,
            // which subtitles and notifications read.
            if (this.playMode.equals("popup")) {
                String galleryPath = GalleryActivityNew_PrimaApp.lastCapturePath;
                this.mediaPath = galleryPath;
                currentPath = galleryPath;
                this.videoView.setVideoURI(Uri.parse(galleryPath));
            } else {
                String playerPath = MainActivity_PrimaApp.currentVideoPath;
                this.mediaPath = playerPath;
                currentPath = playerPath;
                repeatMode = intent.getIntExtra( "repeatCounter", 0);
                this.videoView.setVideoURI(Uri.parse( this.mediaPath));
            }
            }
                try {
                    if (Defaultserv.playbackMode == 2000)
                    {
                        // Gives background audio another try after a failure, by rereading the
                        // preference and clearing the flag.
                        if (audioUnsupported != null && audioUnsupported.booleanValue())
                        {
                            this.backgroundPlayEnabled = preferences.isBackgroundAudioEnabled();
                            audioUnsupported = Boolean.valueOf(false);
                        }
                        // Leaves 2000, so that a later start command takes the normal loading
                        // path.
                        Defaultserv.playbackMode = 3;
                    }
                    else
                    {
                        // Also leaves 1000 once the background audio has been handed back to the
                        // video.
                        if (this.backgroundPlayEnabled && Defaultserv.playbackMode == 1000)
                        {
                            Defaultserv.playbackMode = 3;
                        }
                        if (this.playMode.equals("popup"))
                        {
                            this.videoView.start();
                            this.seekBar.setProgress(0);
                            this.seekBar.setMax(100);
                            startProgressUpdates();
                        }
                        else
                        {
                            // Continues from the main player's position, which needs
                            // MainActivity_PrimaApp.videoView to be set.
                            this.videoView.seekTo(MainActivity_PrimaApp.videoView.getCurrentPosition());
                            this.videoView.start();
                            this.seekBar.setProgress(0);
                            this.seekBar.setMax(100);
                            startProgressUpdates();
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // VideoView.setOnInfoListener needs API 17; on older releases onInfo never
                        // runs and no track list is built.
                        this.videoView.setOnInfoListener( this);
                    }
                    // Runs on each prepare of a clip started here, by playAt or by the error
                    // listener: directly at first, and through the mute button's replacement once
                    // that is installed. It hooks timed text and attaches the .srt file. It then
                    // sizes the window from the clip: fullscreen fits the screen; otherwise the
                    // width comes from portraitWidthDp or landscapeWidthDp and the height from the
                    // aspect ratio. It ends with full volume and visible controls.
                    this.videoView.setOnPreparedListener(this.preparedListener = new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            if (Defaultserv.this.timedTextEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                Defaultserv.this.setTimedTextListener( mp);
                            }
                            if (Defaultserv.this.subtitleEnabled && Defaultserv.currentPath != null) {
                                if (AppState.fileExists(Defaultserv.this.toSubtitlePath( Defaultserv.currentPath ))) {

                                    Defaultserv.this.subtitleView.setVisibility( View.VISIBLE);
                                    Defaultserv.this.subtitleView.setPlayer( mp);
                                    Defaultserv.this.subtitleView.setSubtitleSource( Defaultserv.this.toSubtitlePath( Defaultserv.currentPath ), "application/x-subrip" );

                                } else {
                                    Defaultserv.this.subtitleView.setText( "" );
                                    Defaultserv.this.subtitleView.setVisibility(View.GONE);
                                    Defaultserv.this.subtitleView.setPlayer( mp );
                                    Defaultserv.this.subtitleView.setSubtitleSource( null, "application/x-subrip" );
                                }
                            }
                            // For a clip without video, both sizes are 0; aspectRatio is then 0f /
                            // 0f, which is NaN, and the derived sizes cast to int become 0.
                            Defaultserv.this.videoHeight = mp.getVideoHeight();
                            Defaultserv.this.videoWidth = mp.getVideoWidth();
                            Defaultserv.this.aspectRatio = ((float) Defaultserv.this.videoWidth) / ((float) Defaultserv.this.videoHeight);
                            if (Defaultserv.this.fullscreen) {
                                Defaultserv.this.layoutParams.x = 0;
                                Defaultserv.this.layoutParams.y = 0;
                                Defaultserv.this.layoutParams.gravity = Gravity.CENTER;
                                Defaultserv.this.layoutParams.height = Defaultserv.this.screenHeight;
                                Defaultserv.this.layoutParams.width = (int) (((float) Defaultserv.this.layoutParams.height) * Defaultserv.this.aspectRatio);
                                if (Defaultserv.this.layoutParams.width > Defaultserv.this.screenWidth) {
                                    Defaultserv.this.layoutParams.width = Defaultserv.this.screenWidth;
                                    Defaultserv.this.layoutParams.height = (int) (((float) Defaultserv.this.layoutParams.width) / Defaultserv.this.aspectRatio);
                                }
                                Defaultserv.this.videoView.setFixedVideoSize( Defaultserv.this.layoutParams.width,  Defaultserv.this.layoutParams.height);
                                Defaultserv.this.fullscreenButton.setBackgroundResource( R.drawable.screen_zoomout2);
                                Defaultserv.this.windowManager.updateViewLayout( Defaultserv.this.popupView,  Defaultserv.this.layoutParams);
                            } else if ( Defaultserv.this.videoHeight > Defaultserv.this.videoWidth) {
                                Defaultserv.this.layoutParams.width = Defaultserv.this.dpToPx(AppState.portraitWidthDp);
                                Defaultserv.this.layoutParams.height = (int) (((float) Defaultserv.this.layoutParams.width) / Defaultserv.this.aspectRatio);
                                Defaultserv.this.videoView.setFixedVideoSize(Defaultserv.this.layoutParams.width,  Defaultserv.this.layoutParams.height);
                                Defaultserv.this.windowManager.updateViewLayout(Defaultserv.this.popupView, Defaultserv.this.layoutParams);
                            } else {
                                // Example: if landscapeWidthDp converts to 600 px, a 1280x720 clip
                                // with ratio 1.778 gets a 600x337 window.
                                Defaultserv.this.layoutParams.width = Defaultserv.this.dpToPx(AppState.landscapeWidthDp);
                                Defaultserv.this.layoutParams.height = (int) (((float) Defaultserv.this.layoutParams.width) / Defaultserv.this.aspectRatio);
                                Defaultserv.this.videoView.setFixedVideoSize( Defaultserv.this.layoutParams.width,  Defaultserv.this.layoutParams.height);
                                Defaultserv.this.windowManager.updateViewLayout( Defaultserv.this.popupView,  Defaultserv.this.layoutParams);
                            }
                            // Resets the volume for each new clip; the mute button's listener
                            // applies an existing mute again after this.
                            Defaultserv.this.muteButton.setBackgroundResource( R.drawable.volume_icon);
                            mp.setVolume( 100.0f, 100.0f);
                            Defaultserv.this.bottomLayout.setVisibility(View.VISIBLE);
                            Defaultserv.this.upperLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    // Shows the icon for repeatMode as this command left it.
                    updateRepeatIcon();
                    // After being killed, the service is not restarted without a new start command.
                    return START_NOT_STICKY;
                } catch (Exception e) {
                }
        }
        catch (Exception e)
        {
            // A thrown exception ends the command and returns the incoming flags instead of a
            // START_ constant.
            return flags;
        }
            return flags;
    }

    /**
     * Stops the progress loop, so it does not move the thumb while the user drags it.
     */
    public void onStartTrackingTouch(SeekBar bar)
    {
        this.uiHandler.removeCallbacks(this.progressUpdater);
    }


    /**
     * Turns the 0 to 100 thumb position back into milliseconds of the current duration through
     * percentToMillis, seeks there, and restarts the loop that was stopped when the drag began.
     */
    public void onStopTrackingTouch(SeekBar bar)
    {
        this.uiHandler.removeCallbacks(this.progressUpdater);
        this.videoView.seekTo(this.timeFormatter.percentToMillis(bar.getProgress(), this.videoView.getDuration()));
        startProgressUpdates();
    }

    /**
     * Left empty: seeking happens once, when the thumb is released, not on each move.
     */
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
    {
    }


    /**
     * Hides both bars when both are showing, and otherwise shows both. isShown also requires each
     * ancestor to be visible and attached, so one hidden bar counts as hidden and both are shown.
     */
    public void toggleControls() {
        if ( this.upperLayout.isShown() && this.bottomLayout.isShown()) {
            this.upperLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            return;
        }
        this.upperLayout.setVisibility(View.VISIBLE);
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.upperLayout.invalidate();
        this.bottomLayout.invalidate();
    }

    /**
     * When the watcher reports onHide, the popup leaves fullscreen, except in mode 1000, which
     * only the minimize button sets as it removes the overlay. onShow does nothing.
     */
    private void setupHomeWatcher()
    {
        this.homeKeyWatcher = new HomeKeyWatcher( this);
        this.homeKeyWatcher.setCallback(new HomeKeyCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                if (Defaultserv.playbackMode != 1000) {
                    Defaultserv.this.exitFullscreen();
                }
            }
        });
        // onDestroy calls stopWatching on this watcher.
        this.homeKeyWatcher.startWatching();


    }

    /**
     * Leaves fullscreen. On API 26 and later it returns the launching activity to sensor portrait;
     * it then hides the controller and re-centres a popup sized from portraitWidthDp or
     * landscapeWidthDp. When not fullscreen it only re-enables and undims the buttons and releases
     * a running enableThread, so a call during the fullscreen transition also ends the lock.
     */
    @SuppressLint({"NewApi"})
    public void exitFullscreen() {
        if (this.fullscreen) { 
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                preferences.fullScreenRequested = false;
                if (preferences.launchSource == 1) {
                    Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                    FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                if (preferences.launchSource == 2) {
                    Log.e("fullscreen", "else  inisde");
                    GalleryActivityNew_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }
            this.fullscreen = false;
            this.popupController.hide();
            this.videoFrame.setBackgroundResource( R.color.popup_background_transparent);
            this.fullscreenButton.setBackgroundResource( R.drawable.screen_zoomin_popup);
            if ( this.videoHeight > this.videoWidth) {
                this.layoutParams.x = 0;
                this.layoutParams.y = 0;
                this.layoutParams.gravity = Gravity.CENTER;
                this.layoutParams.width =  dpToPx(AppState.portraitWidthDp);
                // Example: a 1080x1920 clip has ratio 0.5625, so a 300 px width gives a 533 px
                // height.
                this.layoutParams.height = (int) (((float) this.layoutParams.width) /  this.aspectRatio);
                this.videoView.setFixedVideoSize( this.layoutParams.width,  this.layoutParams.height);
                try {
                    this.windowManager.updateViewLayout( this.popupView, this.layoutParams);
                } catch (IllegalArgumentException e) {
                    // updateViewLayout throws IllegalArgumentException when the view is not
                    // attached to the window manager, as after a minimize, and this branch then
                    // returns quietly.
                    return;
                }
                return;
            }
            this.layoutParams.x = 0;
            this.layoutParams.y = 0;
            this.layoutParams.gravity = Gravity.CENTER;
            this.layoutParams.width =  dpToPx(AppState.landscapeWidthDp);
            this.layoutParams.height = (int) (((float) this.layoutParams.width) /  this.aspectRatio);
            this.videoView.setFixedVideoSize( this.layoutParams.width,  this.layoutParams.height);
            this.windowManager.updateViewLayout( this.popupView,  this.layoutParams);
            return;
        }
        this.fullscreenButton.setClickable( true);
        this.appButton.setClickable( true);
        this.minimizeButton.setClickable( true);
        this.backwardButton.setClickable( true);
        this.forwardButton.setClickable( true);
        this.playButton.setClickable( true);
        this.repeatButton.setClickable( true);
        this.muteButton.setClickable( true);
        this.closeButton.setClickable( true);
        this.fullscreenButton.setAlpha( 1.0f);
        this.appButton.setAlpha( 1.0f);
        this.minimizeButton.setAlpha( 1.0f);
        this.backwardButton.setAlpha( 1.0f);
        this.forwardButton.setAlpha( 1.0f);
        this.playButton.setAlpha( 1.0f);
        this.repeatButton.setAlpha( 1.0f);
        this.muteButton.setAlpha( 1.0f);
        this.closeButton.setAlpha( 1.0f);
        if (this.enableThread != null && this.enableThread.isAlive()) {
            this.buttonsLocked = Boolean.valueOf(false);
        }
    }

    /**
     * Started-only service: returning null means it cannot be bound.
     */
    public IBinder onBind( Intent intent) {
        return null;
    }


    /**
     * Background audio after a minimize. A new MediaPlayer plays currentPath from savedPosition
     * and is paused at once if the video view is not playing. It posts the background notification
     * and installs a completion listener that follows repeatMode through playAudioAt. If playback
     * did not start, the method falls through to the failure steps at its end.
     */
    protected void startAudioPlayback() {
        this.audioPlayer = new MediaPlayer();
        try {
            this.audioPlayer.setDataSource( currentPath);
            this.audioPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch ( IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // prepare is synchronous, so when it succeeded, seekTo and start act on a prepared player.
        this.audioPlayer.seekTo( savedPosition);
        this.audioPlayer.start();
        if (this.audioPlayer.isPlaying()) {
            try {
                if (this.muted) {
                    this.audioPlayer.setVolume(0.0f, 0.0f);
                }
                if (!this.videoView.isPlaying()) {
                    this.audioPlayer.pause();
                }
                showBackgroundNotification(44);
                Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
                this.audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Mirrors the video completion listener, using playAudioAt and no toasts;
                        // in mode 0 the audio simply stops at its end.
                        if (Defaultserv.repeatMode == 2) {
                            if (Defaultserv.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                                Log.e("GridViewAds", "flag==" + GalleryAdapter.mediaItems.get(Defaultserv.this.currentIndex + 1).isAd() + "and position==" + Defaultserv.this.currentIndex + "1");
                                if (!GalleryAdapter.mediaItems.get(Defaultserv.this.currentIndex + 1).isAd())
                                {
                                    Defaultserv.this.playAudioAt(Defaultserv.this.currentIndex + 1);
                                }
                                else if (Defaultserv.this.currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                                    Defaultserv.this.playAudioAt(Defaultserv.this.currentIndex + 2);
                                } else {
                                    Defaultserv.this.playAudioAt(0);
                                }

                            }
                            else {
                                Defaultserv.this.playAudioAt(0);
                            }
                        } else if (Defaultserv.repeatMode == 1) {
                            Defaultserv.this.playAudioAt(Defaultserv.this.currentIndex);
                        }
                    }
                });
                return;
            } catch (Exception e) {
            }
        }
        // Reached when the audio could not start playing. audioUnsupported true marks this, and the
        // phone listener and onStartCommand then leave the audio player alone.
        audioUnsupported = Boolean.valueOf(true);
        showPlayNotification(1);
        Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
        instance = null;
        stopSelf();
    }

    /**
     * Posts the background-audio notification under id 5, apart from id 4, so both can be shown at
     * once. The PendingIntent uses request code 5 and flags 0, so an existing one for the same
     * intent is reused unchanged.
     */
    protected void showBackgroundNotification(int id) {
        this.notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("40004", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intent = new Intent( this, restoreActivity);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
        // context. The notification uses id 5.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        this.notificationBuilder = new NotificationCompat.Builder( this, "40004").setContentTitle("Video Popup Player").setContentText(new File( this.currentPath).getName()).setTicker("Notification!").setWhen(System.currentTimeMillis()).setContentIntent( PendingIntent.getActivity( this, 5, intent, 0)).setAutoCancel(true).setOngoing(false).setSmallIcon( R.drawable.notification);
        this.notificationManager.notify(5, this.notificationBuilder.build());
    }

    /**
     * Swaps the extension for .srt, so "/movies/clip.mp4" gives "/movies/clip.srt". It cuts at the
     * last dot anywhere in the path, so "/a.b/clip" gives "/a.srt", and a path with no dot makes
     * substring throw.
     */
    protected String toSubtitlePath(String path) {
        return path.substring(0, path.lastIndexOf(".")) + ".srt";
    }

    /**
     * Registered by the prepared listener when timedTextEnabled is set. Each text event from the
     * selected track replaces the label's text, an event with no text body clears it, and a null
     * event is ignored.
     */
    @SuppressLint({"NewApi"})
    protected void setTimedTextListener( MediaPlayer mediaPlayer) {
        mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            public void onTimedText(MediaPlayer mp, TimedText text) {
                if (text != null) {
                    if (text.getText() != null) {
                        Defaultserv.this.subtitleText.setText(text.getText());
                    } else {
                        Defaultserv.this.subtitleText.setText("");
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the subtitle label list on each info event while timedTextEnabled is set, and
     * always returns true. Example with tracks video, audio, text(eng), text(fra) and none
     * selected: trackOffset is 2 at index 2, which gives label position 1 "Track 1 - [eng]"; that
     * track is selected on the player and stored as 2. Index 3 gives position 2, "Track 2 -
     * [fra]".
     */
    @SuppressLint({"NewApi"})

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (this.timedTextEnabled) {
            // A new player starts with no track selected. Later info events from the same player
            // keep the track already selected, by default or in the dialog.
            if (this.trackPlayer != mp) {
                this.selectedSubtitleIndex = 0;
            }
            this.trackPlayer = mp;
            MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();
            if (!this.subtitleTrackLabels.isEmpty()) {
                this.subtitleTrackLabels.clear();
            }
            // Position 0 is "Disable", so track labels start at position 1.
            this.subtitleTrackLabels.add(0, "Disable");
            this.trackOffset = 0;
            Integer defaultTrackIndex = this.selectedSubtitleIndex == 0 ? Integer.valueOf(1) : null;
            for (int i = 0; i < trackInfo.length; i++) {
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    this.trackOffset++;
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Track ");
                    sb.append(i - (this.trackOffset - 1));
                    sb.append(" - [");
                    sb.append(trackInfo[i].getLanguage());
                    sb.append("]");
                    this.subtitleTrackLabels.add(i - (this.trackOffset - 1), sb.toString());
                    // defaultTrackIndex is only a one-shot flag, set while no track is selected.
                    // The first text track found is then selected on the player and remembered by
                    // its raw index; later text tracks are only listed.
                    if (defaultTrackIndex != null) {
                        mp.selectTrack( i);
                        this.selectedSubtitleIndex = i;
                        defaultTrackIndex = null;
                    }
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    this.trackOffset++;
                }
            }
            // The subtitle label and button are visible only while a text track is selected.
            if (this.selectedSubtitleIndex != 0) {
                this.subtitleText.setVisibility(View.VISIBLE);
                this.subtitleButton.setVisibility(View.VISIBLE);
            } else {
                this.subtitleText.setVisibility(View.GONE);
                this.subtitleButton.setVisibility(View.GONE);
            }
        }
        return true;
    }

    /**
     * Shows the labels with the current track checked at selectedSubtitleIndex - (trackOffset -
     * 1). With the example from onInfo, stored index 2 and offset 2 check position 1.
     */
    protected void showSubtitleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,  R.style.AlertDialogCustom));
        builder.setTitle("Subtitle track");
        CharSequence[] labels = new CharSequence[this.subtitleTrackLabels.size()];
        this.subtitleTrackLabels.toArray(labels);
        builder.setSingleChoiceItems(labels,  this.selectedSubtitleIndex - (this.trackOffset - 1), new DialogInterface.OnClickListener()
        {

            @SuppressLint({"NewApi"})
            public void onClick(DialogInterface dialog, int id) {
                // Maps the chosen position back to a raw track index, so position 2 with offset 2
                // selects track 3. Choosing "Disable" only hides the label: the player keeps its
                // selected track, and the stored index becomes trackOffset - 1.
                Defaultserv.this.selectedSubtitleIndex = (Defaultserv.this.trackOffset - 1) + id;
                if (id == 0) {
                    Defaultserv.this.subtitleText.setVisibility(View.GONE);
                } else {
                    Defaultserv.this.subtitleText.setVisibility(View.VISIBLE);
                    Defaultserv.this.trackPlayer.selectTrack( (Defaultserv.this.trackOffset - 1) + id);
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // A service has no activity window for the dialog to attach to, so the dialog gets its own
        // overlay window type: TYPE_APPLICATION_OVERLAY from API 26, which refuses
        // TYPE_SYSTEM_ALERT to apps, as for the popup window.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Tapping outside closes the dialog without changing the selection.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * A value outside 0 to 2 leaves the previous icon in place.
     */
    private void updateRepeatIcon() {
        if (repeatMode == 0) {
            this.repeatButton.setBackgroundResource(R.drawable.popup_pause_one);
        } else if (repeatMode == 1) {
            this.repeatButton.setBackgroundResource(R.drawable.popup_reapeat_one);
        } else if (repeatMode == 2) {
            this.repeatButton.setBackgroundResource(R.drawable.popup_reapeat_list);
        }
    }


    /**
     * Rounds half up: 180 dp at density 2.625 gives 472.5, plus 0.5 is 473.0, so 473 px.
     */
    public int dpToPx(int dp) {
        return (int) ((((float) dp) * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Pinch resizing of the popup. Each gesture starts from the video view's current size and
     * multiplies it by each scale factor in turn, truncating to int every time, so 600x337 with a
     * factor of 1.1 becomes 660x370. A new size is applied only while the width stays above the
     * default popup width for the clip's orientation and the height stays below screenWidth, so
     * the popup cannot be pinched smaller than its default.
     */
    class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int height;
        private int width;

        /**
         * The constructor arguments are not used; the inner class reaches the service through
         * Defaultserv.this.
         */
        public ScaleListener(Defaultserv service, Object ignored) {
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            Defaultserv.this.videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            Defaultserv.this.bottomLayout.setVisibility(View.GONE);
            Defaultserv.this.upperLayout.setVisibility(View.GONE);
            // Baseline for this gesture, taken from the view rather than from the window
            // parameters.
            this.width = Defaultserv.this.videoView.getWidth();
            this.height = Defaultserv.this.videoView.getHeight();
            return true;
        }

        public boolean onScale(ScaleGestureDetector detector) {
            this.width = (int) (((float) this.width) * detector.getScaleFactor());
            this.height = (int) (((float) this.height) * detector.getScaleFactor());
            Defaultserv.this.bottomLayout.setVisibility(View.GONE);
            Defaultserv.this.upperLayout.setVisibility(View.GONE);
            if (Defaultserv.this.videoHeight > Defaultserv.this.videoWidth) {
                if (this.width > Defaultserv.this.dpToPx(AppState.portraitWidthDp) && this.height < Defaultserv.this.screenWidth) {
                    Defaultserv.this.layoutParams.width = this.width;
                    Defaultserv.this.layoutParams.height = this.height;
                    Defaultserv.this.videoView.setFixedVideoSize( Defaultserv.this.layoutParams.width,  Defaultserv.this.layoutParams.height);
                    // The frame is resized with the window, so its layout size matches the new
                    // window size.
                    Defaultserv.this.videoFrame.setLayoutParams(new RelativeLayout.LayoutParams( Defaultserv.this.layoutParams.width,  Defaultserv.this.layoutParams.height));
                    Defaultserv.this.videoFrame.requestLayout();
                    Defaultserv.this.videoFrame.invalidate();
                    Defaultserv.this.windowManager.updateViewLayout( Defaultserv.this.popupView,  Defaultserv.this.layoutParams);
                }
            } else if (this.width > Defaultserv.this.dpToPx(AppState.landscapeWidthDp) && this.height < Defaultserv.this.screenWidth) {
                Defaultserv.this.layoutParams.width = this.width;
                Defaultserv.this.layoutParams.height = this.height;
                Defaultserv.this.videoView.setFixedVideoSize( Defaultserv.this.layoutParams.width,  Defaultserv.this.layoutParams.height);
                Defaultserv.this.videoFrame.setLayoutParams(new RelativeLayout.LayoutParams( Defaultserv.this.layoutParams.width,  Defaultserv.this.layoutParams.height));
                Defaultserv.this.videoFrame.requestLayout();
                Defaultserv.this.videoFrame.invalidate();
                Defaultserv.this.windowManager.updateViewLayout( Defaultserv.this.popupView,  Defaultserv.this.layoutParams);
            }
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    /**
     * Tap handling for the popup; as in ScaleListener, the constructor arguments are not used. A
     * confirmed single tap, one with no second tap after it, toggles the controls and restarts the
     * 20-second auto-hide.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener(Defaultserv service, Object ignored) {
        }

        /**
         * Passes through unchanged; double taps have no action of their own.
         */
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            Defaultserv.this.hideHandler.removeCallbacks(Defaultserv.this.hideControlsTask);
            Defaultserv.this.hideHandler.postDelayed(Defaultserv.this.hideControlsTask, 20000);
            Defaultserv.this.toggleControls();
            return true;
        }
    }
}
