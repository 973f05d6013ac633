/*
 * Runs a floating video player as an Android service. onCreate inflates the popup, wires its
 * buttons and gestures and adds it as an overlay window, and onStartCommand loads a file and
 * installs the prepared listener that sizes the window to the video. The file comes from the
 * gallery's last capture, the main player's current path, or the static state that minimize saved.
 * Forward, backward, error recovery and the repeat modes move currentIndex through
 * GalleryAdapter.mediaItems, skipping single ad entries. Minimize either hands the file and
 * position to a background MediaPlayer or posts a notification and stops the service, and phone
 * calls pause playback until the line is idle again.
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
import android.view.Window;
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

import unnamed.GalleryAdapter;
import unnamed.OverlayView;
import unnamed.TimeFormatter;
import unnamed.HomeKeyWatcher;
import unnamed.HomeKeyCallback;
import unnamed.AppState;
import unnamed.AppPreferences;
import android.support.v4.app.NotificationCompat;

/**
 * Implements OnInfoListener so the video player's info events can list and select timed-text
 * tracks, and OnSeekBarChangeListener so the popup's seek bar seeks once, on release. State lives
 * in fields that the listeners created in initViews and onStartCommand read and write. The
 * exception is the fullscreen wait thread, which itself reads only threadRunning and posts its
 * window work to the UI thread.
 */
@SuppressLint({"WrongConstant"})
public class serv extends Service implements MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener {
    // Set from the prepared player each time a file loads, and 0 until the first prepare. The error
    // listener clears it before it reloads a 1080-line video. It feeds aspectRatio and the choice
    // between the portrait and landscape popup width.
    public static int videoHeight;
    // Width from the same prepare. toggleFullScreen, the prepared listeners and ScaleListener
    // compare it with videoHeight to choose the portrait popup width (taller than wide) or the
    // landscape one; equal sides count as landscape.
    public static int videoWidth;
    public static int mediaState = 0;
    // Position in milliseconds stored by minimize. playInBackground seeks the audio player to it.
    // When background audio was running, the restore branch of onStartCommand first replaces it
    // with the audio player's position, then seeks the video there and resets it to 0.
    public static int savedPosition = 0;
    // Path of the file now loaded, shared by the mute toggle's reload, both notifications (which
    // show its file name) and the .srt lookup. The teardown paths set it to null, and the restore
    // branch of onStartCommand reloads from it, so it must still hold the minimized file when that
    // branch runs.
    public static String videoPath = null;
    public static AppPreferences settings = null;
    // Minimize sets 100, which routes call handling to audioPlayer and makes the home-key callback
    // do nothing. 200 selects the restore branches of initViews and onStartCommand; this class
    // never assigns 200 itself. After a restore it becomes 3, so later starts take the fresh-load
    // branch.
    public static int playbackState = 0;
    // Receives the same path as videoPath on a fresh load but, unlike videoPath, is not cleared
    // when the popup is torn down.
    public static String lastVideoPath = "";
    @SuppressLint("WrongConstant")
    public static Context serviceInstance = null;
    @SuppressLint("WrongConstant")
    static int savedIndex = 0;
    @SuppressLint("WrongConstant")
    static int repeatMode = 0;
    @SuppressLint("WrongConstant")
    static Boolean audioOnlyFlag = false;
    // These two flags are copies of hasSubtitleTracks and subtitlesEnabled taken by minimize. On a
    // restore, initViews reads them back in place of the settings.
    static boolean savedSubtitleFlag = false;
    static boolean savedSubtitlesEnabled = false;
    private static int pendingState = 0;
    Button playButton;
    Button repeatButton;
    OverlayView popupManager;
    @SuppressLint("WrongConstant")
    LinearLayout bottomLayout;
    @SuppressLint("WrongConstant")
    TextView positionText;
    @SuppressLint("WrongConstant")
    TextView durationText;
    @SuppressLint("WrongConstant")
    Button forwardButton;
    VodView videoView;
    Thread fullscreenThread;
    Runnable hideControlsTask;
    // Count of the audio and video tracks that onInfo has passed so far; after its loop it holds
    // the total. onInfo and the track dialog both use trackCount - 1 as the offset between a
    // dialog position and a track index.
    int trackCount = 0;
    String mode = "";
    // Dialog labels, rebuilt by onInfo. After onInfo runs, position 0 is "Disable", and each
    // timed-text track sits at a position of 1 or more.
    ArrayList<String> subtitleTrackNames = new ArrayList<>();
    // Volatile because the fullscreen wait thread polls it while the UI thread writes it.
    // toggleFullScreen clears it to abandon a pending wait, and the thread clears it after posting
    // its work.
    volatile Boolean threadRunning = true;
    Button backwardButton;
    Button fullScreenButton;
    // Read from the background-audio setting on a fresh start, and again on a restore after a
    // failed background attempt. It decides whether minimize removes the view and plays audio or
    // posts a notification and stops, and whether close cancels notification 5 or 1.
    boolean audioBackground = false;
    TimeFormatter timeFormatter;
    protected boolean isReady = false;
    int screenWidth;
    int screenHeight;
    private WindowManager windowManager;
    private View popupView;
    private WindowManager.LayoutParams layoutParams;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private int currentIndex = 0;
    // Starts at 1. The error listener sets 2, after which the next backward press steps back one
    // extra index and sets it back to 1.
    int errorState = 1;
    // True only once the wait thread's UI work has run. While it is set, the prepared listeners
    // size the window to the screen instead of the popup width, and drags use the fullscreen
    // limits.
    boolean fullScreen = false;
    MediaPlayer audioPlayer;
    RelativeLayout videoFrame;
    protected boolean isResumed = false;
    RelativeLayout topLayout;
    // Used both as the id and as the PendingIntent request code in showNotification. Close cancels
    // id 1 when background audio is off, so that cancel and this value go together.
    protected int notificationId = 1;
    public NotificationCompat.Builder notificationBuilder;
    private boolean isPrepared = false;
    // handler runs the progress tick and hideHandler runs only the auto-hide task, so each can be
    // cancelled without touching the other.
    private Handler handler = new Handler();
    private Handler hideHandler = new Handler();
    int nextState = 1;
    SubtitleView subtitleView;
    TextView subtitleText;
    Button subtitleButton;
    // Index into the player's getTrackInfo array of the selected timed-text track. 0 means none is
    // selected, and onInfo hides the subtitle text and button while it is 0.
    int selectedTrack = 0;
    // hasSubtitleTracks comes from the internal-subtitle setting: when true, prepare binds timed
    // text and onInfo lists tracks. subtitlesEnabled comes from the external-subtitle setting:
    // when true, prepare looks for a .srt file next to the video.
    boolean hasSubtitleTracks = false;
    boolean subtitlesEnabled = false;
    Button minimizeButton;
    // Survives reloads. The mute toggle's prepared listener flips it once, then reapplies it on
    // each later load until onStartCommand installs a new listener. Background audio also starts
    // silent while it is set.
    public boolean muted;
    // Set by the volume button before its reload, so that only the prepare caused by that click
    // flips muted; the listener clears it there.
    boolean pendingVolumeToggle = false;
    // The player last passed to onInfo. The track dialog selects tracks on it, so the dialog
    // depends on onInfo having run for the current player.
    MediaPlayer subtitlePlayer;
    Button appButton;
    Button closeButton;
    Button volumeButton;
    private String currentUrl = "";
    HomeKeyWatcher homeKeyWatcher;
    int counter = 0;
    // Width over height as a float, e.g. 1920 x 1080 gives 1.7778. A height of 0 gives Infinity,
    // or NaN when the width is 0 too, rather than an exception.
    float aspectRatio;
    private NotificationManager notificationManager;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    // The prepared listener set in onStartCommand; the mute toggle's listener runs it first.
    private MediaPlayer.OnPreparedListener preparedListener;
    // Its max is set to 100 in initViews and on each load, so its progress is read as a percentage
    // of the duration.
    SeekBar seekBar;
    // Each run reads duration and position from the video view, writes both as text and sets the
    // bar from their percentage. Because the Runnable posts itself again, one start keeps it going
    // until removeCallbacks, which happens on seek-bar touch, on minimize and in onDestroy.
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long duration = videoView.getDuration();
            long currentPosition = videoView.getCurrentPosition();

            durationText.setText("" + timeFormatter.formatTime(duration));
            positionText.setText("" + timeFormatter.formatTime(currentPosition));

            int progress = timeFormatter.calculatePercent(currentPosition, duration);
            seekBar.setProgress(progress);

            // Re-run this posted Runnable object after 100ms
            handler.postDelayed(this, 100);
        }
    };

    // Returning null makes the service start-only. All input arrives through onStartCommand
    // intents and static fields.
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Left empty so that dragging does not seek on every step; the one seek happens in
    // onStopTrackingTouch.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


    }

    // Order matters here. timeFormatter and settings are set before initViews, which formats the
    // starting times and reads the settings. windowManager is assigned before initViews, which
    // adds the popup to it. The method also posts a notification, registers for call-state changes
    // and starts the home-key watcher.
    @Override
    public void onCreate() {
        super.onCreate();

        timeFormatter = new TimeFormatter();

        serviceInstance = this;
        settings = AppPreferences.getInstance(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // The swap in the else branch makes screenWidth the landscape width and screenHeight the
        // landscape height in either orientation, and fullscreen sizing and the drag limits rely
        // on that. Example: a 1080x2340 portrait display gives screenWidth 2340 and screenHeight
        // 1080.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        } else {
            screenHeight = wm.getDefaultDisplay().getWidth();
            screenWidth = wm.getDefaultDisplay().getHeight();
        }

        popupManager = new OverlayView(this);

        // Below API 26 the overlay uses TYPE_PHONE; from API 26 only TYPE_APPLICATION_OVERLAY is
        // allowed for app overlays. FLAG_NOT_FOCUSABLE leaves key input to the window underneath,
        // and FLAG_LAYOUT_NO_LIMITS lets the popup move past the screen edges, as the drag limits
        // allow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }

        // With CENTER gravity, x and y are offsets from the screen centre. That is why the drag
        // limits are plus or minus half a screen dimension, and why fullscreen and shrinking reset
        // both offsets to 0.
        layoutParams.gravity = Gravity.CENTER;

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        initViews();

        initHomeKeyWatcher();

        gestureDetector = new GestureDetector(this, new GestureListener());
        // Posts a titled notification under id 800 on each create. The channel is created only
        // from API 26, where the builder's channel id must name an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            String CHANNEL_ONE_ID = "110001";
            String CHANNEL_ONE_NAME = "NOTIFICATION_CHANNEL_NAME";
            NotificationChannel notificationChannel = null;
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, android.app.NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(800, new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                    .setSmallIcon(R.drawable.notification)
                    .setContentTitle("Video Popup player").build());
        }

        // While minimized (playbackState 100) it acts on the background audioPlayer; otherwise it
        // acts on the popup's video view and updates the play button icon to match. Ringing and
        // off-hook pause only what is playing, and idle starts playback again.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //Incoming call: pause playback
                    if (playbackState == 100) {
                        if (audioOnlyFlag != null) {
                            if (!audioOnlyFlag && audioPlayer != null) {
                                try {
                                    if (audioPlayer.isPlaying()) {
                                        audioPlayer.pause();
                                    }
                                } catch (Exception e) {
                                    Log.e("exception", "line 248" + e.toString());
                                }

                            }
                        }
                    } else {
                        if (videoView != null) {
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                playButton.setBackgroundResource(R.drawable.play_1);
                            }
                        }
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                    //Not in call: resume playback
                    if (playbackState != 100) {
                        videoView.start();
                        playButton.setBackgroundResource(R.drawable.pause_1);
                    } else {
                        if (audioOnlyFlag != null) {
                            if (!audioOnlyFlag && audioPlayer != null) {
                                audioPlayer.start();
                            }
                        }
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    if (playbackState == 100) {
                        if (audioOnlyFlag != null) {
                            if (!audioOnlyFlag && audioPlayer != null) {
                                if (audioPlayer.isPlaying()) {
                                    audioPlayer.pause();
                                }
                            }
                        }
                    } else {
                        if (videoView != null) {
                            if (videoView.isPlaying()) {
                                playButton.setBackgroundResource(R.drawable.play_1);
                                videoView.pause();
                            }
                        }
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // Registration is skipped when there is no telephony service. onDestroy unregisters with
        // LISTEN_NONE.
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    // Stops the home-key watcher, the call listener and the progress tick. The popup window is
    // removed by the close, minimize and error paths, not here.
    @Override
    public void onDestroy() {
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stopWatching();
        }
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }

    // Inflates pop_xml with no parent, since the overlay window is its root. It then looks up the
    // controls, loads the starting index and subtitle flags, wires every listener, claims the slot
    // flags and adds the popup to the window manager last. onCreate is its only caller, so the
    // listeners set here last for the whole instance, except the prepared listener, which
    // onStartCommand and the mute toggle replace.
    public void initViews() {
        @SuppressLint("WrongConstant") LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_xml, null);
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

        videoView = ((VodView) popupView.findViewById(R.id.videoView));
        seekBar = (SeekBar) popupView.findViewById(R.id.mplayer_seekbar);

        positionText = (TextView) popupView.findViewById(R.id.mplayer_curpos);
        durationText = (TextView) popupView.findViewById(R.id.mplayer_maxpos);
        repeatButton = (Button) popupView.findViewById(R.id.suffle_btn);
        volumeButton = (Button) popupView.findViewById(R.id.popup_btn);

        playButton = (Button) popupView.findViewById(R.id.play_btn);
        bottomLayout = (LinearLayout) popupView.findViewById(R.id.bottom_layout);
        topLayout = (RelativeLayout) popupView.findViewById(R.id.up_layout);


        forwardButton = (Button) popupView.findViewById(R.id.forword_btn);
        backwardButton = (Button) popupView.findViewById(R.id.backword_btn);

        videoFrame = (RelativeLayout) popupView.findViewById(R.id.video_frame);

        fullScreenButton = (Button) popupView.findViewById(R.id.fullscreenplayer);
        subtitleView = (SubtitleView) popupView.findViewById(R.id.subs_box);

        subtitleText = (TextView) popupView.findViewById(R.id.SubtitleTextView);
        subtitleButton = (Button) popupView.findViewById(R.id.subtitle_btn);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(0);
        seekBar.setMax(100);
        appButton = ((Button) this.popupView.findViewById(R.id.app));
        // Nothing is loaded yet, so these first values come straight from the new video view; the
        // progress tick rewrites them once playback starts.
        long duration = videoView.getDuration();
        long currentPosition = videoView.getCurrentPosition();
        positionText.setText("" + timeFormatter.formatTime(currentPosition));
        durationText.setText("" + timeFormatter.formatTime(duration));

        windowManager.getDefaultDisplay().getWidth();
        windowManager.getDefaultDisplay().getHeight();

        // Only ever hides. If either bar is already hidden, toggleControls would show both, so the
        // check comes first. The task is posted 20 seconds after each start and after each
        // confirmed single tap.
        hideControlsTask = new Runnable() {
            @Override
            public void run() {
                if (topLayout.isShown() && bottomLayout.isShown()) {
                    toggleControls();
                }
            }
        };
        // On a restore (playbackState 200) the index and subtitle flags come from what minimize
        // saved. Otherwise they come from the settings and the gallery's selected position, and
        // audioBackground is read only in that case.
        if (playbackState == 200) {
            currentIndex = savedIndex;
            subtitlesEnabled = savedSubtitlesEnabled;
            hasSubtitleTracks = savedSubtitleFlag;
        } else {
            audioBackground = settings.isBackgroundAudioEnabled();

            subtitlesEnabled = settings.isExternalSubtitleEnabled();
            currentIndex = GalleryAdapter.selectedPosition;
            hasSubtitleTracks = settings.isInternalSubtitleEnabled();
        }
        // Only the external .srt view is made visible here; timed-text tracks are shown later by
        // onInfo.
        if (subtitlesEnabled) {
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            if (hasSubtitleTracks) {
            }
        }

        // When already fullscreen, the click shrinks the popup. Otherwise it brings the app
        // forward and, from API 26, asks the launching activity for landscape. It then disables
        // and dims all nine controls and starts a thread that waits for the app to leave the
        // background before enlarging the popup. The controls are re-enabled by that thread's UI
        // work or by toggleFullScreen.
        this.fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                if (fullScreen) {
                    toggleFullScreen();
                } else {

                    AppState.bringAppToFront(serv.serviceInstance);
                    Toast.makeText(serv.this, getString(R.string.LandScapeToPortrait), Toast.LENGTH_LONG).show();

                    // launchSource 1 picks FirstScreen_PrimaApp and 2 picks
                    // GalleryActivityNew_PrimaApp; any other value requests no orientation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        settings.fullScreenRequested = true;
                        if (settings.launchSource == 1) {
                            Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                            // The static instance of the chosen activity must be non-null here.
                            FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        if (settings.launchSource == 2) {
                            Log.e("fullscreen", "else  inisde");
                            GalleryActivityNew_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }

                    }
                    fullScreenButton.setClickable(false);
                    appButton.setClickable(false);
                    minimizeButton.setClickable(false);
                    backwardButton.setClickable(false);
                    forwardButton.setClickable(false);
                    playButton.setClickable(false);
                    repeatButton.setClickable(false);
                    volumeButton.setClickable(false);
                    closeButton.setClickable(false);
                    fullScreenButton.setAlpha(0.5f);
                    appButton.setAlpha(0.5f);
                    minimizeButton.setAlpha(0.5f);
                    backwardButton.setAlpha(0.5f);
                    forwardButton.setAlpha(0.5f);
                    playButton.setAlpha(0.5f);
                    repeatButton.setAlpha(0.5f);
                    volumeButton.setAlpha(0.5f);
                    closeButton.setAlpha(0.5f);
                    // Reset to true before the thread starts, so a cancel left over from an
                    // earlier attempt does not stop this one at once.
                    threadRunning = true;

                    fullscreenThread = new Thread(new Runnable() {
                        public void run() {
                            // Wait until the app is back in the foreground before enlarging the popup
                            do {
                                try {
                                    if (!threadRunning) {
                                        return;
                                    }
                                    try {
                                        // The flag is checked before each sleep, so a cancel is
                                        // seen within about 100 ms. An interrupt is only printed,
                                        // and the loop goes on.
                                        Thread.sleep(100L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    Log.e("exception", "line 625" + e.toString());
                                    return;
                                }
                            } while (AppState.isAppInBackground(getApplicationContext()));

                            // Window and view updates must run on the UI thread, so the resize is
                            // posted through the first screen's runOnUiThread. That instance must
                            // exist even when the gallery launched the popup.
                            FirstScreen_PrimaApp.instance.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        fullScreen = true;
                                        popupManager.show();
                                        videoFrame.setBackgroundResource(R.color.popup_background_transparent);
                                        layoutParams.x = 0;
                                        layoutParams.y = 0;
                                        layoutParams.gravity = Gravity.CENTER;
                                        // Fits the height to the screen, then clamps the width.
                                        // Example: with screenWidth 2340 and screenHeight 1080, a
                                        // ratio of 1.7778 gives 1920 x 1080, which fits. A ratio
                                        // of 2.4 gives a width of 2592, so the width becomes 2340
                                        // and the height 975.
                                        layoutParams.height = screenHeight;
                                        layoutParams.width = (int) (layoutParams.height * aspectRatio);
                                        if (layoutParams.width > screenWidth) {
                                            layoutParams.width = screenWidth;
                                            layoutParams.height = (int) (layoutParams.width / aspectRatio);
                                        }
                                        fullScreenButton.setBackgroundResource(R.drawable.screen_zoomout2);

                                        windowManager.updateViewLayout(popupView, layoutParams);
                                        videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);

                                        fullScreenButton.setClickable(true);
                                        appButton.setClickable(true);
                                        minimizeButton.setClickable(true);
                                        backwardButton.setClickable(true);
                                        forwardButton.setClickable(true);
                                        playButton.setClickable(true);
                                        repeatButton.setClickable(true);
                                        volumeButton.setClickable(true);
                                        closeButton.setClickable(true);
                                        fullScreenButton.setAlpha(1.0F);
                                        appButton.setAlpha(1.0F);
                                        minimizeButton.setAlpha(1.0F);
                                        backwardButton.setAlpha(1.0F);
                                        forwardButton.setAlpha(1.0F);
                                        playButton.setAlpha(1.0F);
                                        repeatButton.setAlpha(1.0F);
                                        volumeButton.setAlpha(1.0F);
                                        closeButton.setAlpha(1.0F);
                                    } catch (Exception e) {
                                        fullScreenButton.setClickable(true);
                                        appButton.setClickable(true);
                                        minimizeButton.setClickable(true);
                                        backwardButton.setClickable(true);
                                        forwardButton.setClickable(true);
                                        playButton.setClickable(true);
                                        repeatButton.setClickable(true);
                                        volumeButton.setClickable(true);
                                        closeButton.setClickable(true);
                                        fullScreenButton.setAlpha(1.0F);
                                        appButton.setAlpha(1.0F);
                                        minimizeButton.setAlpha(1.0F);
                                        backwardButton.setAlpha(1.0F);
                                        forwardButton.setAlpha(1.0F);
                                        playButton.setAlpha(1.0F);
                                        repeatButton.setAlpha(1.0F);
                                        volumeButton.setAlpha(1.0F);
                                        closeButton.setAlpha(1.0F);
                                    }
                                }
                            });
                            // Marks the wait as over. The posted UI work may not have run yet at
                            // this point.
                            threadRunning = false;
                        }
                    });

                    fullscreenThread.start();


                }

            }
        });

        // Returning true marks the error as handled, so the completion listener is not called for
        // it. A video 1080 lines high is reloaded once from the same index: its height is cleared
        // first, so a second failure takes the next branch. Otherwise playback moves to the next
        // gallery item, and at the end of the list the service tears itself down.
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                errorState = 2;
                if (videoHeight == 1080) {
                    videoHeight = 0;
                    try {
                        currentUrl = (GalleryAdapter.mediaItems.get(currentIndex)).path;
                        Uri videoUri = Uri.parse(currentUrl);
                        videoPath = currentUrl;
                        videoView.setVideoURI(videoUri);
                        seekBar.setProgress(0);
                        seekBar.setMax(100);
                        videoView.start();
                        startProgressUpdates();
                    } catch (Exception e) {
                        Log.e("exception", "line 690" + e.toString());
                    }
                } else if (currentIndex < GalleryAdapter.mediaItems.size() - 1) {

                    try {
                        currentUrl = (GalleryAdapter.mediaItems.get(currentIndex + 1)).path;
                        currentIndex = currentIndex + 1;

                        Uri videoUri = Uri.parse(currentUrl);
                        videoPath = currentUrl;
                        videoView.setVideoURI(videoUri);
                        seekBar.setProgress(0);
                        seekBar.setMax(100);
                        videoView.start();
                        startProgressUpdates();
                    } catch (Exception e) {
                        Log.e("exception", "line 715 " + e.toString());
                    }
                } else {
                    videoPath = null;
                    // popupCount is decremented here, by the close button and by the failed
                    // background-audio paths, but not by minimize.
                    GalleryActivityNew_PrimaApp.popupCount--;
                    GalleryActivityNew_PrimaApp.servSlotFree = true;
                    GalleryActivityNew_PrimaApp.servMarker = 2;
                    videoPath = null;
                    stopSelf();
                    serviceInstance = null;
                    windowManager.removeView(popupView);
                }
                return true;
            }
        });
        // Hides the bars and detaches the subtitle view from the old player, then moves to the
        // next index, skipping one ad entry, and wraps to 0 with a toast at the end. Example with
        // 5 items: from index 2, when item 3 is an ad, it plays 4. From index 3, when item 4 is an
        // ad, it wraps to 0.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                if (subtitleView != null) {

                    subtitleView.setText("");
                    subtitleView.setVisibility(View.GONE);
                    subtitleView.setPlayer(null);

                }
                if (currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                    Log.e("GridViewAds", "flag==" + (GalleryAdapter.mediaItems.get(currentIndex + 1)).isAd() + "and position==" + currentIndex + "1");
                    if (!(GalleryAdapter.mediaItems.get(currentIndex + 1)).isAd()) {
                        playVideoAt(currentIndex + 1);
                    } else {

                        if (currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                            playVideoAt(currentIndex + 2);
                        } else {
                            Toast.makeText(serv.this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                            playVideoAt(0);
                        }
                    }

                } else {
                    Toast.makeText(serv.this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                    playVideoAt(0);
                }


            }
        });

        // Mirror of the forward button: it skips one ad entry backwards, and from index 0 wraps to
        // the last item, or to the one before it when the last is an ad. After a playback error,
        // the first press lowers currentIndex by one more.
        this.backwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                if (subtitleView != null) {

                    subtitleView.setText("");
                    subtitleView.setVisibility(View.GONE);
                    subtitleView.setPlayer(null);

                }
                // Example: an error at index 4 advances playback to 5 and sets errorState 2. The
                // next press lowers 5 to 4, then plays 3, unless 3 is an ad.
                if (errorState == 2) {
                    currentIndex = currentIndex - 1;
                    errorState = 1;
                }
                if (currentIndex > 0) {
                    try {
                        if (!(GalleryAdapter.mediaItems.get(currentIndex - 1)).isAd()) {
                            playVideoAt(currentIndex - 1);
                        } else {
                            if (currentIndex > 1) {
                                playVideoAt(currentIndex - 2);
                            } else {
                                Toast.makeText(serv.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                                playVideoAt(GalleryAdapter.mediaItems.size() - 1);
                            }

                        }
                    } catch (Exception e) {
                        Log.e("exception", "line 866 " + e.toString());
                    }
                } else {
                    Toast.makeText(serv.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                    if (GalleryAdapter.mediaItems.get(GalleryAdapter.mediaItems.size() - 1).isAd()) {
                        playVideoAt(GalleryAdapter.mediaItems.size() - 2);
                    } else {
                        playVideoAt(GalleryAdapter.mediaItems.size() - 1);
                    }
                }


            }
        });

        // Cycles 0, 1, 2 and back to 0, then redraws the icon; the new mode takes effect at the
        // next completion.
        this.repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cycleRepeatMode();
                updateRepeatIcon();
            }
        });


        this.subtitleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSubtitleTrackDialog();

            }
        });


        // Mode 2 advances like the forward button but without toasts, mode 1 reloads the same
        // index, and mode 0 only switches the button to the play icon.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


            public void onCompletion(MediaPlayer mp) {
                if (repeatMode == 2) {
                    if (currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                        Log.e("GridViewAds", "flag==" + (GalleryAdapter.mediaItems.get(currentIndex + 1)).isAd() + "and position==" + currentIndex + "1");
                        if (!(GalleryAdapter.mediaItems.get(currentIndex + 1)).isAd()) {
                            playVideoAt(currentIndex + 1);
                        } else {

                            if (currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                                playVideoAt(currentIndex + 2);
                            } else {

                                playVideoAt(0);
                            }
                        }

                    } else {

                        playVideoAt(0);
                    }

                } else if (repeatMode == 1) {


                    playVideoAt(currentIndex);
                } else {
                    playButton.setBackgroundResource(R.drawable.play_1);
                }

            }
        });

        // Launches FirstScreen_PrimaApp as a new launcher task only while the app is in the
        // background; otherwise the click does nothing.
        appButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean inBackground = AppState.isAppInBackground(getApplicationContext());
                if (inBackground) {
                    try {
                        Intent intent = new Intent(serv.this, FirstScreen_PrimaApp.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("exception", "line 1080" + e.toString());
                    }
                }


            }
        });

        // Volume is applied to the MediaPlayer at prepare time. So the click reloads the same file
        // at the current position and installs a prepared listener that flips muted once. Example:
        // while unmuted, the click sets pendingVolumeToggle, the reload prepares, and the listener
        // sets volume 0 and muted true. A later forward press prepares with the flag clear, and
        // the muted branch keeps the volume at 0.
        this.volumeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingVolumeToggle = true;
                Uri videoUri;
                try {
                    int currentPosition = videoView.getCurrentPosition();
                    videoUri = Uri.parse(videoPath);
                    if (subtitleView != null) {
                        subtitleView.setPlayer(null);
                    }
                    videoView.setVideoURI(videoUri);
                    videoView.seekTo(currentPosition);
                    playButton.setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                } catch (Exception e) {
                    Log.e("exception", "line 1131" + e.toString());
                }

                // Replaces the prepared listener set in onStartCommand, which it runs first, so
                // later loads are still resized and bound to timed text.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        preparedListener.onPrepared(mp);

                        if (subtitlesEnabled && videoPath != null) {
                            boolean ret = AppState.fileExists(subtitlePathFor(videoPath));
                            if (ret) {
                                subtitleView.setVisibility(View.VISIBLE);
                                subtitleView.setPlayer(mp);
                                subtitleView.setSubtitleSource(subtitlePathFor(videoPath), "application/x-subrip");
                            } else {

                                subtitleView.setText("");
                                subtitleView.setVisibility(View.GONE);
                                subtitleView.setPlayer(mp);
                                subtitleView.setSubtitleSource(null, "application/x-subrip");

                            }
                        }

                        // Runs after preparedListener, which has just raised the volume and set
                        // the volume icon, so these branches decide the final volume and icon.
                        if (pendingVolumeToggle) {
                            pendingVolumeToggle = false;
                            if (muted) {
                                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                                mp.setVolume(100, 100);

                                muted = false;
                            } else {
                                mp.setVolume(0, 0);
                                volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                                muted = true;

                            }
                        } else if (muted) {
                            mp.setVolume(0, 0);
                            volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                        } else {
                            volumeButton.setBackgroundResource(R.drawable.volume_icon);
                            mp.setVolume(100, 100);
                        }


                    }
                });

            }
        });


        // Decides from the player's own isPlaying, not from the icon shown, and sets the icon to
        // match the new state.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.play_1);
                    videoView.pause();
                } else {
                    playButton.setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                }

            }
        });
        // Looked up here, after the other listeners but before the view is added. The fullscreen
        // handler and toggleFullScreen dim and re-enable them, so they exist before any click can
        // arrive.
        minimizeButton = (Button) popupView.findViewById(R.id.minimize);
        closeButton = (Button) popupView.findViewById(R.id.cross);

        minimizeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancels the auto-hide and the progress tick so that they do not run against a
                // view being removed; a restore starts the tick again.
                hideHandler.removeCallbacks(hideControlsTask);
                handler.removeCallbacks(progressUpdater);
                try {
                    if (fullScreen) {

                        popupManager.hide();

                    }
                    // Stores in static fields what a later restore needs. playbackState 100 routes
                    // call handling to the audio player and silences the home-key callback.
                    savedPosition = videoView.getCurrentPosition();
                    playbackState = 100;
                    savedIndex = currentIndex;
                    savedSubtitlesEnabled = subtitlesEnabled;
                    savedSubtitleFlag = hasSubtitleTracks;
                    if (subtitleView != null) {
                        subtitleView.setPlayer(null);
                    }
                    // With background audio, the service keeps running and playInBackground
                    // continues from savedPosition. Otherwise notification 1 offers a way back,
                    // and the service stops.
                    if (audioBackground) {
                        windowManager.removeView(popupView);

                        playInBackground();
                    } else {
                        Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
                        showNotification(1);
                        windowManager.removeView(popupView);
                        serviceInstance = null;
                        stopSelf();
                    }
                } catch (Exception e) {
                    Log.e("exception", "line 1314" + e.toString());
                }
            }
        });
        // Tears the popup down. It leaves fullscreen, restores portrait when this is the last
        // popup, frees the slot flags and removes the window. It then cancels the notification
        // that matches the background-audio setting (5 when on, 1 when off) and stops the service.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideHandler.removeCallbacks(hideControlsTask);
                try {
                    if (fullScreen) {
                        popupManager.hide();
                    }
                    // Portrait is restored only while popupCount is 1, before this popup's own
                    // decrement below brings it to 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (GalleryActivityNew_PrimaApp.popupCount == 1) {
                            if (settings.launchSource == 1) {
                                Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                                FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                settings.fullScreenRequested = false;
                            }
                            if (settings.launchSource == 2) {
                                Log.e("fullscreen", "else  inisde");
                                GalleryActivityNew_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                settings.fullScreenRequested = false;
                            }
                        }
                    }
                    if (subtitleView != null) {
                        subtitleView.setPlayer(null);
                    }
                    GalleryActivityNew_PrimaApp.servSlotFree = true;
                    videoPath = null;
                    GalleryActivityNew_PrimaApp.servMarker = 2;
                    GalleryActivityNew_PrimaApp.popupCount--;
                    GalleryActivityNew_PrimaApp.servSlotFree = true;
                    videoPath = null;
                    GalleryActivityNew_PrimaApp.servMarker = 2;
                    windowManager.removeView(popupView);
                    serviceInstance = null;
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                    if (audioBackground) {
                        notificationManager.cancel(5);
                    } else {
                        notificationManager.cancel(1);
                    }

                    stopSelf();
                } catch (Exception e) {
                    Log.e("exception", "line 1350:37 " + e.toString());
                }
            }
        });


        // Every teardown path in this class sets servSlotFree back to true.
        GalleryActivityNew_PrimaApp.servSlotFree = false;
        GalleryActivityNew_PrimaApp.serv2SlotFree = true;
        GalleryActivityNew_PrimaApp.serv3SlotFree = false;

        // Drag handling. params is the same object as layoutParams, so drags, pinches and
        // fullscreen share one set of coordinates. Both gesture detectors see every event first.
        popupView.setOnTouchListener(

                new View.OnTouchListener() {
                    WindowManager.LayoutParams params = layoutParams;
                    double downX;
                    double downY;
                    double downRawX;
                    double downRawY;

                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        scaleDetector.onTouchEvent(motionEvent);
                        gestureDetector.onTouchEvent(motionEvent);


                        switch (motionEvent.getAction()) {
                            // DOWN records the window offset and the raw pointer position. MOVE
                            // sets the offset to the start plus the pointer's travel. Example: a
                            // down at x 0 with raw x 500, then a move to raw x 650, puts x at 150.
                            case MotionEvent.ACTION_DOWN:
                                downX = params.x;
                                downY = params.y;
                                downRawX = motionEvent.getRawX();
                                downRawY = motionEvent.getRawY();

                                return false;
                            case MotionEvent.ACTION_MOVE:
                                params.x = (int) (downX + (motionEvent.getRawX() - downRawX));
                                params.y = (int) (downY + (motionEvent.getRawY() - downRawY));
                                // Fullscreen bounds x by half of screenWidth and y by half of
                                // screenHeight; the popup case swaps them. With 2340 x 1080, the
                                // popup's y stays within plus or minus 1170 and its x within plus
                                // or minus 540.
                                if (fullScreen) {
                                    if (params.y > screenHeight / 2) {
                                        params.y = screenHeight / 2;
                                    }

                                    if (params.y < (-screenHeight) / 2) {
                                        params.y = (-screenHeight) / 2;

                                    }
                                    if (params.x > screenWidth / 2) {
                                        params.x = screenWidth / 2;
                                    }

                                    if (params.x < (-screenWidth) / 2) {
                                        params.x = (-screenWidth) / 2;
                                    }
                                } else {

                                    if (params.y > screenWidth / 2) {
                                        params.y = screenWidth / 2;
                                    }

                                    if (params.y < (-screenWidth) / 2) {
                                        params.y = (-screenWidth) / 2;

                                    }
                                    if (params.x > screenHeight / 2) {
                                        params.x = screenHeight / 2;
                                    }

                                    if (params.x < (-screenHeight) / 2) {
                                        params.x = (-screenHeight) / 2;
                                    }
                                }
                                windowManager.updateViewLayout(popupView, params);

                                return false;
                            default:
                                return false;
                        }

                    }
                }
        );
        // A BadTokenException from adding the overlay is only logged, and the popup is not shown.
        try {
            windowManager.addView(popupView, layoutParams);
        } catch (WindowManager.BadTokenException e) {
            Log.e("exception", "line : 1468:44 " + e.toString());
        }

    }

    // Schedules the first tick 100 ms out; the tick is cancelled with
    // handler.removeCallbacks(progressUpdater).
    public void startProgressUpdates() {
        handler.postDelayed(progressUpdater, 100);
    }


    // Posts under notificationId on channel "10001", creating that channel from API 26. The
    // content text is the file name of videoPath, so videoPath must be set. A tap goes to
    // StartService through PendingIntent.getActivity, and auto-cancel removes the notification on
    // that tap.
    protected void showNotification(int id) {
        String CHANNEL_ONE_ID = "10001";
        String CHANNEL_ONE_NAME = "NOTIFICATION_CHANNEL_NAME";
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, android.app.NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID).
                setContentTitle("Video Popup Player").
                setContentText(new File(videoPath).getName()).setTicker("Notification!").setWhen(System.currentTimeMillis()).
                setContentIntent(PendingIntent.getActivity(this, this.notificationId,
                        new Intent(this, StartService.class), PendingIntent.FLAG_UPDATE_CURRENT)).
                setAutoCancel(true).setOngoing(false).setSmallIcon(R.drawable.notification);
        notificationManager.notify(notificationId, this.notificationBuilder.build());
    }

    // Same content as showNotification, but posted under the fixed id 5 with request code 5, and
    // its intent carries FLAG_ACTIVITY_NEW_TASK. Close cancels id 5 when background audio is on.
    protected void showIntentNotification(int id) {
        String CHANNEL_ONE_ID = "10001";
        String CHANNEL_ONE_NAME = "NOTIFICATION_CHANNEL_NAME";
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, android.app.NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent notificationIntent = new Intent(this, StartService.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID).
                setContentTitle("Video Popup Player").
                setContentText(new File(videoPath).getName()).
                setTicker("Notification!").setWhen(
                System.currentTimeMillis()).setContentIntent(PendingIntent.getActivity(this, 5, notificationIntent, 0))
                .setAutoCancel(true).setOngoing(false).setSmallIcon(R.drawable.notification);
        notificationManager.notify(5, notificationBuilder.build());
    }

    // Each start clears the subtitle view and schedules the auto-hide. It then either restores a
    // minimized popup (playbackState 200) or loads a new file, and installs preparedListener to
    // size the window once the file is ready. The incoming flags are replaced by START_NOT_STICKY
    // as the return value, so the system does not recreate the service after killing it. If an
    // exception escapes before that assignment, the incoming flags value is returned.
    @SuppressLint("NewApi")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (subtitleView != null) {

            subtitleView.setText("");
            subtitleView.setVisibility(View.GONE);
            subtitleView.setPlayer(null);

        }
        // "popup" selects the gallery's capture path, and any other value selects the main
        // player's current path. A missing extra leaves mode null, and the mode.equals calls then
        // throw into the surrounding catch.
        mode = intent.getStringExtra("mode");
        try {
            hideHandler.postDelayed(hideControlsTask, 20000);
        } catch (Exception e) {
            Log.e("exception", "line : 1737" + e.toString());
        }


        try {
            if (playbackState == 200) {
                // When background audio was running, the popup is added back. The position is read
                // from the audio player before that player is stopped and released. The mute state
                // and fullscreen are also reset.
                if (audioBackground) {
                    try {
                        windowManager.addView(popupView, layoutParams);
                    } catch (WindowManager.BadTokenException e) {
                        Log.e("exception", "line 1756" + e.toString());
                    }

                    savedPosition = audioPlayer.getCurrentPosition();
                    audioPlayer.stop();
                    audioPlayer.release();
                    if (muted) {
                        volumeButton.setBackgroundResource(R.drawable.volume_icon);
                        muted = false;
                    }
                    if (fullScreen) {
                        toggleFullScreen();
                    }
                }
                try {
                    videoView.setVideoURI(Uri.parse(videoPath));
                    videoView.seekTo(savedPosition);
                    playButton.setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                    // Cleared once the seek has been requested, so it is not reused unless
                    // minimize stores a new value.
                    savedPosition = 0;
                    startProgressUpdates();
                } catch (Exception e) {
                    Log.e("exception", "line 1789" + e.toString());
                }
                try {
                    if (playbackState == 200) {
                        if (audioOnlyFlag != null) {
                            if (audioOnlyFlag) {
                                audioBackground = settings.isBackgroundAudioEnabled();
                                audioOnlyFlag = false;
                            }
                        }

                        // 3 keeps later starts on the fresh-load branch and lets the home-key
                        // callback act again.
                        playbackState = 3;
                    } else {
                        if (mode.equals("popup")) {
                            videoView.start();
                            seekBar.setProgress(0);
                            seekBar.setMax(100);

                            startProgressUpdates();
                        } else {
                            videoView.seekTo(MainActivity_PrimaApp.videoView.getCurrentPosition());
                            videoView.start();
                            seekBar.setProgress(0);
                            seekBar.setMax(100);

                            startProgressUpdates();
                        }
                    }
                } catch (Exception e) {
                    Log.e("exception", "line 1863" + e.toString());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    videoView.setOnInfoListener(this);
                }
                // Runs on each prepare of the video view. It is stored in preparedListener so that
                // the mute toggle's listener can call it first.
                videoView.setOnPreparedListener(preparedListener = new MediaPlayer.OnPreparedListener() {

                    public void onPrepared(MediaPlayer mp) {

                        if (hasSubtitleTracks && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            bindTimedText(mp);
                        }

                        // Looks for the .srt next to the video, e.g. /x/movie.mp4 gives
                        // /x/movie.srt. Without one, the view is cleared but still bound to the
                        // player.
                        if (subtitlesEnabled && videoPath != null) {
                            boolean ret = AppState.fileExists(subtitlePathFor(videoPath));
                            if (ret) {
                                subtitleView.setVisibility(View.VISIBLE);
                                subtitleView.setPlayer(mp);
                                subtitleView.setSubtitleSource(subtitlePathFor(videoPath), "application/x-subrip");
                            } else {
                                subtitleView.setText("");
                                subtitleView.setVisibility(View.GONE);
                                subtitleView.setPlayer(mp);
                                subtitleView.setSubtitleSource(null, "application/x-subrip");
                            }
                        }
                        videoHeight = mp.getVideoHeight();
                        videoWidth = mp.getVideoWidth();
                        aspectRatio = (float) videoWidth / videoHeight;
                        if (fullScreen) {
                            layoutParams.x = 0;
                            layoutParams.y = 0;
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.height = screenHeight;
                            layoutParams.width = (int) (layoutParams.height * aspectRatio);
                            if (layoutParams.width > screenWidth) {
                                layoutParams.width = screenWidth;
                                layoutParams.height = (int) (layoutParams.width / aspectRatio);
                            }
                            videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);
                            fullScreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                            windowManager.updateViewLayout(popupView, layoutParams);
                        } else {
                            // Outside fullscreen, the width is a fixed dp value from AppState,
                            // chosen by orientation, and the height follows the ratio. Example: a
                            // width of 600 px and a 1280 x 720 video give a height of 337 px.
                            if (videoHeight > videoWidth) {
                                layoutParams.width = dpToPx(AppState.portraitWidthDp);
                                layoutParams.height = (int) (layoutParams.width / aspectRatio);

                                videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);
                                windowManager.updateViewLayout(popupView, layoutParams);

                            } else {
                                layoutParams.width = dpToPx(AppState.landscapeWidthDp);
                                layoutParams.height = (int) (layoutParams.width / aspectRatio);

                                videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);
                                windowManager.updateViewLayout(popupView, layoutParams);

                            }


                        }
                        // Each prepare resets the volume and icon to unmuted and shows both bars.
                        // The mute toggle's listener, when installed, reapplies muted after this.
                        volumeButton.setBackgroundResource(R.drawable.volume_icon);
                        mp.setVolume(100, 100);
                        bottomLayout.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.VISIBLE);

                    }

                });
                updateRepeatIcon();
                flags = START_NOT_STICKY;

            } else {
                // Fresh load. "popup" mode plays the gallery's last capture; any other mode
                // continues the main player's current file and takes the repeat mode from the
                // intent.
                try {
                    if (mode.equals("popup")) {
                        String lastCapturePath = GalleryActivityNew_PrimaApp.lastCapturePath;
                        videoPath = lastCapturePath;
                        lastVideoPath = lastCapturePath;
                        videoView.setVideoURI(Uri.parse(lastCapturePath));
                    } else {
                        String currentVideoPath = MainActivity_PrimaApp.currentVideoPath;
                        videoPath = currentVideoPath;
                        lastVideoPath = currentVideoPath;
                        repeatMode = intent.getIntExtra("repeatCounter",0);
                        videoView.setVideoURI(Uri.parse(currentVideoPath));
                    }
                } catch (Exception e) {
                    Log.e("exception", "line 1816" + e.toString());
                }
                // Starts before the file is prepared, so until then the tick shows whatever
                // duration and position the view reports.
                startProgressUpdates();
                if (playbackState != 200) {
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                }
                // Does the same work as the restore branch's listener, for files loaded on the
                // fresh path.
                videoView.setOnPreparedListener(preparedListener = new MediaPlayer.OnPreparedListener() {

                    public void onPrepared(MediaPlayer mp) {

                        if (hasSubtitleTracks && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            bindTimedText(mp);
                        }

                        if (subtitlesEnabled && videoPath != null) {
                            boolean ret = AppState.fileExists(subtitlePathFor(videoPath));
                            if (ret) {
                                subtitleView.setVisibility(View.VISIBLE);
                                subtitleView.setPlayer(mp);
                                subtitleView.setSubtitleSource(subtitlePathFor(videoPath), "application/x-subrip");
                            } else {
                                subtitleView.setText("");
                                subtitleView.setVisibility(View.GONE);
                                subtitleView.setPlayer(mp);
                                subtitleView.setSubtitleSource(null, "application/x-subrip");
                            }
                        }
                        videoHeight = mp.getVideoHeight();
                        videoWidth = mp.getVideoWidth();
                        aspectRatio = (float) videoWidth / videoHeight;
                        if (fullScreen) {
                            layoutParams.x = 0;
                            layoutParams.y = 0;
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.height = screenHeight;
                            layoutParams.width = (int) (layoutParams.height * aspectRatio);
                            if (layoutParams.width > screenWidth) {
                                layoutParams.width = screenWidth;
                                layoutParams.height = (int) (layoutParams.width / aspectRatio);
                            }
                            videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);
                            fullScreenButton.setBackgroundResource(R.drawable.screen_zoomout2);

                            windowManager.updateViewLayout(popupView, layoutParams);
                        } else {


                            if (videoHeight > videoWidth) {
                                layoutParams.width = dpToPx(AppState.portraitWidthDp);
                                layoutParams.height = (int) (layoutParams.width / aspectRatio);

                                videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);
                                windowManager.updateViewLayout(popupView, layoutParams);

                            } else {
                                layoutParams.width = dpToPx(AppState.landscapeWidthDp);
                                layoutParams.height = (int) (layoutParams.width / aspectRatio);

                                videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);
                                windowManager.updateViewLayout(popupView, layoutParams);

                            }


                        }
                        volumeButton.setBackgroundResource(R.drawable.volume_icon);
                        mp.setVolume(100, 100);

                        bottomLayout.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.VISIBLE);


                    }
                });
                updateRepeatIcon();
                flags = START_NOT_STICKY;

            }


        } catch (Exception e) {
            Log.e("exception", "line 1824" + e.toString());
        }


        return flags;
    }


    // Stops the tick while the thumb is held, so it does not overwrite the user's drag.
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
    }

    // Converts the released bar value (0 to 100) into a position with TimeFormatter against the
    // current duration, seeks once, and restarts the tick.
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        videoView.seekTo(timeFormatter.percentToMillis(seekBar.getProgress(), videoView.getDuration()));
        startProgressUpdates();
    }

    // Rounds to the nearest pixel: 100 dp at density 2.625 is 262.5, and adding 0.5 gives 263
    // after truncation.
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    // isShown also requires the ancestors to be visible, so the bars count as shown only while the
    // popup is. If either bar is hidden, both are shown again.
    public void toggleControls() {
        if (topLayout.isShown() && bottomLayout.isShown()) {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            topLayout.invalidate();
            bottomLayout.invalidate();
        }
    }


    // Watches the home key. On onHide, unless the popup is minimized, toggleFullScreen
    // runs: it shrinks a fullscreen popup or cancels a pending fullscreen wait.
    private void initHomeKeyWatcher() {

        this.homeKeyWatcher = new HomeKeyWatcher(this);

        this.homeKeyWatcher.setCallback(new HomeKeyCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                if (serv.playbackState != 100) {
                    toggleFullScreen();
                }
            }
        });
        this.homeKeyWatcher.startWatching();
    }


    // In fullscreen, it restores portrait on the launching activity (from API 26), hides the
    // overlay helper and shrinks the popup back to its dp width at the centre. When not yet
    // fullscreen, it only re-enables the controls that the fullscreen click dimmed and stops any
    // wait thread still polling.
    @SuppressLint({"NewApi"})
    public void toggleFullScreen() {
        if (fullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settings.fullScreenRequested = false;
                if (settings.launchSource == 1) {
                    Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                    FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                if (settings.launchSource == 2) {
                    Log.e("fullscreen", "else  inisde");
                    GalleryActivityNew_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }


            fullScreen = false;
            popupManager.hide();
            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            fullScreenButton.setBackgroundResource(R.drawable.screen_zoomin_popup);
            if (videoHeight > videoWidth) {
                layoutParams.x = 0;
                layoutParams.y = 0;
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = dpToPx(AppState.portraitWidthDp);
                layoutParams.height = (int) (layoutParams.width / aspectRatio);

                videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);
                // updateViewLayout throws IllegalArgumentException when the view is not attached,
                // as after minimize has removed it. The exception is logged, and the sizes stored
                // in layoutParams still change.
                try {
                    windowManager.updateViewLayout(popupView, layoutParams);
                } catch (IllegalArgumentException e) {
                    Log.e("exception", "line 2095" + e.toString());
                }

            } else {
                layoutParams.x = 0;
                layoutParams.y = 0;
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = dpToPx(AppState.landscapeWidthDp);
                layoutParams.height = (int) (layoutParams.width / aspectRatio);

                videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);
                try {
                    windowManager.updateViewLayout(popupView, layoutParams);
                } catch (IllegalArgumentException e) {
                    Log.e("exception", "line 2116" + e.toString());
                }

            }

        } else {
            fullScreenButton.setClickable(true);
            appButton.setClickable(true);
            minimizeButton.setClickable(true);
            backwardButton.setClickable(true);
            forwardButton.setClickable(true);
            playButton.setClickable(true);
            repeatButton.setClickable(true);
            volumeButton.setClickable(true);
            closeButton.setClickable(true);
            fullScreenButton.setAlpha(1.0F);
            appButton.setAlpha(1.0F);
            minimizeButton.setAlpha(1.0F);
            backwardButton.setAlpha(1.0F);
            forwardButton.setAlpha(1.0F);
            playButton.setAlpha(1.0F);
            repeatButton.setAlpha(1.0F);
            volumeButton.setAlpha(1.0F);
            closeButton.setAlpha(1.0F);
            // Clearing the flag makes the thread return at its next check instead of enlarging the
            // popup.
            if (fullscreenThread != null && fullscreenThread.isAlive()) {
                threadRunning = false;
            }

        }

    }

    // Plays the audio of videoPath from savedPosition with a new MediaPlayer, after a synchronous
    // prepare. If it is playing, the method applies mute, pauses when the video view was not
    // playing, posts notification 5 and chains list navigation on completion. Otherwise it records
    // the failure in audioOnlyFlag, posts notification 1, frees the slot flags and stops the
    // service.
    protected void playInBackground() {
        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(videoPath);
            audioPlayer.prepare();
            // Skipped when prepare threw, since an unprepared player throws on seekTo and start;
            // the isPlaying check below decides what happens next.
            audioPlayer.seekTo(savedPosition);
            audioPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (audioPlayer.isPlaying()) {
            try {
                if (muted) {
                    audioPlayer.setVolume(0, 0);
                }
                // The audio player was started above, so a video that was paused at minimize is
                // paused again here as audio.
                if (!videoView.isPlaying()) {
                    audioPlayer.pause();
                }
            } catch (Exception e) {
                Log.e("exception", "line 2227" + e.toString());
            }

            showIntentNotification(11);
            Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
            // Mirrors the video completion listener. Mode 2 advances through playAudioAt, skipping
            // one ad entry and wrapping to 0, and mode 1 replays the current index. Mode 0 leaves
            // the player stopped at the end.
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {

                    if (repeatMode == 2) {
                        if (currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                            Log.e("GridViewAds", "flag==" + (GalleryAdapter.mediaItems.get(currentIndex + 1)).isAd() + "and position==" + currentIndex + "1");
                            if (!(GalleryAdapter.mediaItems.get(currentIndex + 1)).isAd()) {
                                playAudioAt(currentIndex + 1);
                            } else {
                                if (currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                                    playAudioAt(currentIndex + 2);
                                } else {
                                    playAudioAt(0);
                                }
                            }

                        } else {
                            playAudioAt(0);
                        }

                    } else if (repeatMode == 1) {
                        playAudioAt(currentIndex);
                    }

                }
            });

        } else {
            audioOnlyFlag = true;
            showNotification(1);
            Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
            serviceInstance = null;
            GalleryActivityNew_PrimaApp.popupCount--;
            GalleryActivityNew_PrimaApp.servSlotFree = true;
            GalleryActivityNew_PrimaApp.servMarker = 2;
            videoPath = null;
            stopSelf();
        }
    }

    // Path of the .srt file that sits next to the video
    protected String subtitlePathFor(String path) {
        // Replaces everything after the last dot: /a/b.c/movie.mp4 becomes /a/b.c/movie.srt, but
        // /a/b.c/movie becomes /a/b.srt. A path with no dot at all makes substring throw
        // StringIndexOutOfBoundsException.
        return path.substring(0, path.lastIndexOf(".")) + ".srt";
    }

    @SuppressLint("NewApi")
    protected void bindTimedText(MediaPlayer mp) {
        // Each timed-text event writes its text into subtitleText, or blanks it when the event
        // carries no text; a null event changes nothing. The listener is installed only when
        // hasSubtitleTracks is on and the API is 16 or higher.
        mp.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            public void onTimedText(MediaPlayer mp, TimedText text) {

                if (text != null) {
                    if (text.getText() != null) {
                        subtitleText.setText(text.getText());
                    } else {
                        subtitleText.setText("");
                    }
                }

            }
        });

    }

    // Handles each info event of the video view, but does work only while internal subtitles are
    // on. It rebuilds the dialog list from the player's tracks and returns true either way.
    @SuppressLint("NewApi")
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        if (hasSubtitleTracks) {
            // A new player starts with no track selected. Later info events from the same player
            // keep the track already selected, by default or in the dialog.
            if (subtitlePlayer != mp) {
                selectedTrack = 0;
            }
            subtitlePlayer = mp;
            MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();
            if (!subtitleTrackNames.isEmpty()) {
                subtitleTrackNames.clear();
            }

            subtitleTrackNames.add(0, "Disable");
            trackCount = 0;
            // Once-only marker, set while no track is selected: it stays non-null until the first
            // timed-text track has been selected.
            Integer defaultSubtitleIndex = selectedTrack == 0 ? Integer.valueOf(1) : null;

            for (int i = 0; i < trackInfo.length; i++) {

                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    trackCount++;
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    // Example: with tracks [video, audio, timed text], trackCount is 2 at index 2,
                    // so the entry goes to position 1 as "Track 1", and position 1 maps back to
                    // track 2.
                    subtitleTrackNames.add(i - (trackCount - 1), "Track " + (i - (trackCount - 1)) + " - [" + trackInfo[i].getLanguage() + "]");
                    if (defaultSubtitleIndex != null) {
                        mp.selectTrack(i);
                        selectedTrack = i;
                        defaultSubtitleIndex = null;
                    }
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN) {
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    trackCount++;

                }


            }
            if (selectedTrack != 0) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleButton.setVisibility(View.VISIBLE);
            } else {
                subtitleText.setVisibility(View.GONE);
                subtitleButton.setVisibility(View.GONE);
            }

        }
        return true;
    }

    // Maps between dialog positions and track indexes with trackCount - 1, using the list that
    // onInfo built. Example: with selectedTrack 2 and trackCount 2, the checked item is 1, and
    // choosing item 1 selects track 2 again. Item 0 only hides the text; it does not deselect the
    // track on the player.
    @SuppressLint("InlinedApi")
    protected void showSubtitleTrackDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(serv.this, R.style.AlertDialogCustom));
        dialogBuilder.setTitle("Subtitle track");
        int i = 0;
        // Copies the list into an array because setSingleChoiceItems takes a CharSequence array.
        String[] items = new String[subtitleTrackNames.size()];

        for (String s : subtitleTrackNames) {
            items[i] = s;
            i++;
        }

        dialogBuilder.setSingleChoiceItems(items, selectedTrack - (trackCount - 1), new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int item) {
                selectedTrack = trackCount - 1 + item;
                if (item == 0) {
                    subtitleText.setVisibility(View.GONE);
                } else {
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitlePlayer.selectTrack(trackCount - 1 + item);
                }
                dialog.dismiss();
            }
        });
        AlertDialog subtitleDialog = dialogBuilder.create();
        Window window = subtitleDialog.getWindow();
        // A service has no activity window token, so the dialog needs a system window type to
        // appear over other apps; from API 26 that must be TYPE_APPLICATION_OVERLAY.
        window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        subtitleDialog.setCanceledOnTouchOutside(true);
        subtitleDialog.show();
    }

    // currentIndex and videoPath change only after the list lookup succeeds, so an out-of-range
    // index is logged and leaves them as they were. The method also resets the bar and starts the
    // tick and playback; subtitle binding and sizing wait for the prepared listener.
    private void playVideoAt(int index) {

        try {
            currentUrl = (GalleryAdapter.mediaItems.get(index)).path;
            currentIndex = index;

            videoPath = currentUrl;
            videoView.setVideoURI(Uri.parse(currentUrl));
            seekBar.setProgress(0);
            seekBar.setMax(100);
            videoView.start();
            startProgressUpdates();
            playButton.setBackgroundResource(R.drawable.pause_1);
        } catch (Exception e) {
            Log.e("exception", "line 2550" + e.toString());
        }
    }

    // Reuses audioPlayer through reset, then sets the new source and prepares it synchronously.
    // When it is not playing afterwards, it falls back like playInBackground: notification 1, slot
    // flags freed, service stopped.
    private void playAudioAt(int index) {
        try {
            currentUrl = (GalleryAdapter.mediaItems.get(index)).path;

        } catch (IndexOutOfBoundsException e) {
            GalleryActivityNew_PrimaApp.popupCount--;
            GalleryActivityNew_PrimaApp.servSlotFree = true;
            GalleryActivityNew_PrimaApp.servMarker = 2;
            videoPath = null;
            stopSelf();
            Log.e("exception", "line 2569" + e.toString());
        }
        currentIndex = index;
        videoPath = currentUrl;

        try {
            // reset returns the player to the idle state, which setDataSource requires.
            audioPlayer.reset();
            audioPlayer.setDataSource(videoPath);
            audioPlayer.prepare();
            audioPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (audioPlayer.isPlaying()) {
            try {
                if (muted) {
                    audioPlayer.setVolume(0, 0);
                }
            } catch (Exception e) {
                Log.e("exception", "line 2622" + e.toString());
            }
            showIntentNotification(11);
        } else {
            audioOnlyFlag = true;
            showNotification(1);
            Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
            serviceInstance = null;
            GalleryActivityNew_PrimaApp.popupCount--;
            GalleryActivityNew_PrimaApp.servSlotFree = true;
            GalleryActivityNew_PrimaApp.servMarker = 2;
            videoPath = null;
            stopSelf();
        }
    }

    // Any value outside 0 to 2, such as one taken from the intent extra, is left unchanged.
    private void cycleRepeatMode() {
        if (repeatMode == 0) {
            repeatMode = 1;
        } else if (repeatMode == 1) {
            repeatMode = 2;
        } else if (repeatMode == 2) {
            repeatMode = 0;
        }

        Log.e("DefaultServ", "repeatCounter==" + repeatMode);
    }

    // Covers the same range; any other value keeps the current icon.
    private void updateRepeatIcon() {
        if (repeatMode == 0) {
            repeatButton.setBackgroundResource(R.drawable.popup_pause_one);
        } else if (repeatMode == 1) {
            repeatButton.setBackgroundResource(R.drawable.popup_reapeat_one);
        } else if (repeatMode == 2) {
            repeatButton.setBackgroundResource(R.drawable.popup_reapeat_list);
        }
    }

    // onSingleTapConfirmed fires only once a double tap is ruled out. It toggles the bars and
    // restarts the 20-second auto-hide timer.
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        GestureListener() {
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            hideHandler.removeCallbacks(hideControlsTask);
            hideHandler.postDelayed(hideControlsTask, 20000);
            toggleControls();
            return true;
        }
    }

    // Scales from the video view's size at the start of the gesture. Each onScale multiplies the
    // stored size by that event's factor, so growth compounds, and the int compound assignment
    // truncates at each step: 600 x 338 with a factor of 1.1 gives 660 x 371. The popup is resized
    // only while the width exceeds the base popup width and the height stays below screenWidth, so
    // a pinch cannot make it smaller than the default size.
    class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        private int scaledWidth;
        private int scaledHeight;

        ScaleListener() {
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaledWidth *= detector.getScaleFactor();
            scaledHeight *= detector.getScaleFactor();

            // The bars are hidden for the whole pinch so they do not cover the resizing video.
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            if (videoHeight > videoWidth) {
                if (scaledWidth > dpToPx(AppState.portraitWidthDp) && scaledHeight < screenWidth) {
                    layoutParams.width = scaledWidth;
                    layoutParams.height = scaledHeight;

                    videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);
                    videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height));
                    videoFrame.requestLayout();
                    videoFrame.invalidate();
                    windowManager.updateViewLayout(popupView, layoutParams);
                }
            } else {
                if (scaledWidth > dpToPx(AppState.landscapeWidthDp) && scaledHeight < screenWidth) {
                    layoutParams.width = scaledWidth;
                    layoutParams.height = scaledHeight;

                    videoView.setFixedVideoSize(layoutParams.width, layoutParams.height);
                    videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height));
                    videoFrame.requestLayout();
                    videoFrame.invalidate();
                    windowManager.updateViewLayout(popupView, layoutParams);
                }
            }

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            scaledWidth = videoView.getWidth();
            scaledHeight = videoView.getHeight();
            return true;
        }
    }
}
