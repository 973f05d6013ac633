/*
 * Runs a floating video player as a service: it inflates a popup layout, adds it to the
 * WindowManager as an overlay window and plays entries of GalleryAdapter.mediaItems in a VodView,
 * with controls for seeking, skipping, repeat, mute, subtitles, fullscreen, minimize and close.
 * onCreate sets up screen size, layout params, views and listeners through initViews. Each
 * onStartCommand then picks a source, loads it and starts the progress loop, and the prepared
 * listener sizes the window from the video's aspect ratio. Static fields carry state across
 * service instances: minimize saves index, position and subtitle flags and sets playState to 300,
 * and a start with playState 400 reads them back. In background-audio mode, minimizing keeps the
 * sound going in a separate MediaPlayer, and a phone-state listener pauses and resumes whichever
 * player is active around calls.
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

import unnamed.GalleryAdapter;
import unnamed.OverlayView;
import unnamed.TimeFormatter;
import unnamed.HomeKeyWatcher;
import unnamed.HomeKeyCallback;
import unnamed.AppState;
import unnamed.AppPreferences;
import android.support.v4.app.NotificationCompat;

/**
 * The service is itself the seek bar listener for every popup, and the info listener that
 * onStartCommand registers on the video view to discover subtitle tracks.
 */
@SuppressLint({"WrongConstant"})
public class serv2 extends Service implements MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener {
    // Holds the running service while its popup exists. It is set in onCreate and nulled by close,
    // by non-audio minimize, by the error path that runs past the end of the list and by failed
    // background audio. The fullscreen click passes it to AppState.bringAppToFront.
    public static Context instance = null;
    public static int sessionCounter = 0;
    private static int pendingFlag = 0;
    // The mediaItems index saved at minimize. initViews reads it back as currentIndex when
    // playState is 400.
    static int savedIndex = 0;
    // Playback position in milliseconds, saved at minimize. It is the seek target when background
    // audio starts and when onStartCommand restores the video. In audio mode the restore first
    // refreshes it from audioPlayer, so the video resumes where the audio stopped.
    public static int savedPosition = 0;
    // Path of the item now loaded. It feeds the notification text (its file name), the .srt
    // lookup, the mute reload and the background audio source. Close and the end-of-list error
    // path set it to null.
    public static String currentPath = null;
    // 0 stops at the end of an item, 1 replays the same item and 2 moves through the list,
    // wrapping to 0. The repeat button cycles it, and a non-popup start reads it from the
    // "repeatCounter" extra.
    static int repeatMode = 0;
    // Preference singleton, filled in onCreate before initViews reads it. It supplies the
    // background-audio, external-subtitle and internal-subtitle switches, and it holds
    // launchSource and fullScreenRequested for the orientation changes.
    public static AppPreferences settings = null;
    // Copies of hasTracks and subtitlesEnabled taken at minimize, so that a restoring instance
    // keeps the same subtitle choices.
    static boolean savedTracksEnabled = false;
    static boolean savedSubtitlesOn = false;
    // Minimize sets this to 300. With 400, initViews and onStartCommand restore from the saved
    // fields, and the restore then sets it to 3. The phone listener and the home callback treat
    // 300 as "popup minimized".
    public static int playState = 0;
    // Takes the new path on every fresh popup or player start, the same value that currentPath
    // receives.
    public static String lastPath = "";
    // A Boolean object, checked for null before unboxing. It becomes true when background audio
    // could not play. The phone listener touches audioPlayer only while it is false.
    static Boolean audioOnly = false;
    Button appButton;
    HomeKeyWatcher homeKeyWatcher;
    Button backwardButton;
    Button closeButton;
    Button forwardButton;
    // True only while the popup fills the screen. The UI-thread resize runnable sets it, and
    // toggleFullScreen clears it. It selects the sizing branch in the prepared listener and the
    // drag bounds in the touch listener.
    boolean fullScreen = false;
    Button fullScreenButton;
    private GestureDetector gestureDetector;
    // Posts hideControlsTask 20 s after each start and after each confirmed single tap. Minimize
    // and close remove the task.
    private Handler hideHandler = new Handler();
    Runnable hideControlsTask;
    // The internal-subtitle switch. When it is set, prepare attaches the timed-text listener and
    // onInfo scans the player's tracks; when it is clear, onInfo does nothing.
    boolean hasTracks = false;
    protected boolean inBackground = false;
    // The background-audio switch. With it, minimize keeps sound playing through audioPlayer
    // instead of stopping the service, and close cancels notification 25 rather than 2.
    boolean audioMode = false;
    // Position in GalleryAdapter.mediaItems. The list can hold ad entries, which the skip and
    // completion logic steps over one at a time.
    private int currentIndex = 0;
    // Width over height from the last prepare, for example 1920 / 1080 = 1.777…. Every sizing path
    // computes height = width / aspectRatio or width = height * aspectRatio from it.
    float aspectRatio;
    int videoWidth;
    int videoHeight;
    private boolean isPrepared = false;
    // The one params object for the popup window. Prepare, fullscreen, pinch and drag all edit it,
    // and the drag listener keeps a reference to this same object, so its offsets and the sizes
    // stay in step.
    private WindowManager.LayoutParams layoutParams;
    LinearLayout bottomLayout;
    // A separate player that exists only after an audio-mode minimize. A restore in audio mode
    // stops and releases it.
    MediaPlayer audioPlayer;
    // The id of the notification posted by showNotification, also used as its PendingIntent
    // request code. Close cancels id 2 when not in audio mode.
    protected int notificationId = 2;
    protected boolean pendingFullScreen = false;
    // Set by each volume click and consumed by the next MuteRestoreListener prepare, which flips
    // muted once.
    boolean mutePending = false;
    public boolean muted;
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    private View popupView;
    int selectedTrack = 0;
    TextView positionText;
    Button minimizeButton;
    // Waits off the UI thread for the app to reach the foreground before the fullscreen resize is
    // applied.
    Thread resizeThread;
    // After onCreate, screenHeight is the display's short edge and screenWidth its long edge.
    int screenHeight;
    int screenWidth;
    Button playButton;
    Button subtitleButton;
    SubtitleView subtitleView;
    TextView subtitleText;
    // The player last passed to onInfo. The subtitle dialog calls selectTrack on it.
    MediaPlayer subtitlePlayer;
    boolean subtitlesEnabled = false;
    // volatile because the UI thread writes it in toggleFullScreen and the click handler, while
    // resizeThread reads it in its wait loop.
    volatile Boolean resizePending = true;
    TextView durationText;
    // Count of audio and video tracks seen during the latest onInfo scan. trackCount - 1 is the
    // offset between a dialog row and a player track index.
    int trackCount = 0;
    // Rows for the subtitle dialog: "Disable" at row 0, then one row per timed-text track. onInfo
    // rebuilds it on every info event.
    ArrayList<String> trackNames = new ArrayList<>();
    private Handler uiHandler = new Handler();
    int displayMode = 1;
    private WindowManager windowManager;
    // Formats millisecond values for the two time labels and converts between milliseconds and the
    // 0–100 seek-bar scale.
    TimeFormatter timeFormatter;
    RelativeLayout videoFrame;
    VodView videoView;
    Button volumeButton;
    // The path last loaded by playIndex, playAudioAt or the error listener. playIndex falls back
    // to it when an index lookup fails.
    private String currentUrl = "";
    Button repeatButton;
    private ScaleGestureDetector scaleDetector;
    SeekBar seekBar;
    // Shown when the popup enters fullscreen and hidden when it leaves, on minimize and on close.
    OverlayView overlayHelper;
    RelativeLayout topLayout;
    // The "mode" extra of the latest start command. "popup" selects the gallery capture path.
    String mode = "";
    // 1 normally and 2 after a playback error. The backward button reads it and resets it.
    int errorFlag = 1;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    // Each tick reads duration and position from videoView and maps them onto the 0–100 seek bar
    // through calculatePercent. It runs on the looper of uiHandler, created with the service on
    // the main thread, so it may touch views.
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long duration = serv2.this.videoView.getDuration();
            long currentTime = serv2.this.videoView.getCurrentPosition();
            serv2.this.durationText.setText("" + serv2.this.timeFormatter.formatTime(duration));
            serv2.this.positionText.setText("" + serv2.this.timeFormatter.formatTime(currentTime));
            serv2.this.seekBar.setProgress(serv2.this.timeFormatter.calculatePercent(currentTime, duration));
            // Reposts itself, giving a 100 ms refresh loop until the seek bar touch callbacks,
            // minimize or onDestroy remove it.
            serv2.this.uiHandler.postDelayed(this, 100L);
        }
    };

    // Reacts to the home key. Unless the popup is minimized, onHide calls toggleFullScreen, which
    // shrinks a fullscreen popup back to popup size, or cancels a fullscreen request that is still
    // waiting and re-enables the buttons.
    class HomeWatcherCallback implements HomeKeyCallback {
        @Override
        public void onShow() {
        }

        HomeWatcherCallback() {
        }

        @Override
        public void onHide() {
            if (serv2.playState != 300) {
                serv2.this.toggleFullScreen();
            }
        }
    }

    // Only start commands drive this service. Returning null means no client can bind to it.
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Stops the progress loop so that its ticks do not move the thumb while the user drags it.
    // onStopTrackingTouch seeks and restarts the loop.
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.uiHandler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    // Hides both control bars and clears the subtitle view, then plays the next item, stepping
    // over one ad entry. When the end of the list is reached it wraps to index 0 with a toast.
    class ForwardClickListener implements View.OnClickListener {
        ForwardClickListener() {
        }

        @Override
        public void onClick(View v) {
            serv2.this.bottomLayout.setVisibility(View.GONE);
            serv2.this.topLayout.setVisibility(View.GONE);
            if (serv2.this.subtitleView != null) {
                serv2.this.subtitleView.setText("");
                serv2.this.subtitleView.setVisibility(View.GONE);
                serv2.this.subtitleView.setPlayer(null);
            }
            // With 5 items, currentIndex 2 and item 3 an ad, item 4 plays. With currentIndex 3 and
            // item 4 an ad, the else branch wraps to 0. With currentIndex 4, the outer else wraps
            // to 0.
            if (serv2.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                Log.e("GridViewAds", "flag==" + GalleryAdapter.mediaItems.get(serv2.this.currentIndex + 1).isAd() + "and position==" + serv2.this.currentIndex + "1");
                if (!GalleryAdapter.mediaItems.get(serv2.this.currentIndex + 1).isAd()) {
                    serv2.this.playIndex(serv2.this.currentIndex + 1);
                } else if (serv2.this.currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                    serv2.this.playIndex(serv2.this.currentIndex + 2);
                } else {
                    Toast.makeText(serv2.this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                    serv2.this.playIndex(0);
                }
            } else {
                Toast.makeText(serv2.this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                serv2.this.playIndex(0);
            }
        }
    }

    // Decides what follows a finished item from repeatMode. Mode 2 advances like the forward
    // button but without toasts, mode 1 reloads the same index, and mode 0 only turns the button
    // back to its play icon, so playback stops.
    class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        VideoCompletionListener() {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (serv2.repeatMode == 2) {
                if (serv2.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                    Log.e("GridViewAds", "flag==" + GalleryAdapter.mediaItems.get(serv2.this.currentIndex + 1).isAd() + "and position==" + serv2.this.currentIndex + "1");
                    if (!GalleryAdapter.mediaItems.get(serv2.this.currentIndex + 1).isAd()) {
                        serv2.this.playIndex(serv2.this.currentIndex + 1);
                    } else if (serv2.this.currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                        serv2.this.playIndex(serv2.this.currentIndex + 2);
                    } else {
                        serv2.this.playIndex(0);
                    }
                } else {
                    serv2.this.playIndex(0);
                }
            } else if (serv2.repeatMode == 1) {
                serv2.this.playIndex(serv2.this.currentIndex);
            } else {
                serv2.this.playButton.setBackgroundResource(R.drawable.play_1);
            }
        }
    }

    // Runs once the player is prepared. It sets up timed text and external .srt subtitles, then
    // sizes the window from the video's own dimensions. In fullscreen the video is fitted inside
    // the screen; otherwise the width is fixed from AppState in dp and the height follows the
    // aspect ratio. Finally it resets the volume to full and shows both control bars.
    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        VideoPreparedListener() {
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // MediaPlayer.setOnTimedTextListener exists from API 16 on.
            if (serv2.this.hasTracks && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                serv2.this.setSubtitleListener(mp);
            }
            // An external subtitle is a file with the video's name and an .srt extension. When the
            // file exists the view is fed from it; when it does not, the view is emptied and
            // hidden but still attached to the new player.
            if (serv2.this.subtitlesEnabled && serv2.currentPath != null) {
                if (AppState.fileExists(serv2.this.getSubtitlePath(serv2.currentPath))) {
                    serv2.this.subtitleView.setVisibility(View.VISIBLE);
                    serv2.this.subtitleView.setPlayer(mp);
                    serv2.this.subtitleView.setSubtitleSource(serv2.this.getSubtitlePath(serv2.currentPath), "application/x-subrip");
                } else {
                    serv2.this.subtitleView.setText("");
                    serv2.this.subtitleView.setVisibility(View.GONE);
                    serv2.this.subtitleView.setPlayer(mp);
                    serv2.this.subtitleView.setSubtitleSource(null, "application/x-subrip");
                }
            }
            serv2.this.videoHeight = mp.getVideoHeight();
            serv2.this.videoWidth = mp.getVideoWidth();
            serv2.this.aspectRatio = ((float) serv2.this.videoWidth) / serv2.this.videoHeight;
            // Fullscreen fits by height first. On a 1920×1080 screen, a 1280×720 video gives 1080
            // × 1.777 = 1920, which fits. A 2.4 aspect gives 2592 > 1920, so the width clamps to
            // 1920 and the height becomes 1920 / 2.4 = 800.
            if (serv2.this.fullScreen) {
                serv2.this.layoutParams.x = 0;
                serv2.this.layoutParams.y = 0;
                serv2.this.layoutParams.gravity = Gravity.CENTER;
                serv2.this.layoutParams.height = serv2.this.screenHeight;
                serv2.this.layoutParams.width = (int) (serv2.this.layoutParams.height * serv2.this.aspectRatio);
                if (serv2.this.layoutParams.width > serv2.this.screenWidth) {
                    serv2.this.layoutParams.width = serv2.this.screenWidth;
                    serv2.this.layoutParams.height = (int) (serv2.this.layoutParams.width / serv2.this.aspectRatio);
                }
                serv2.this.videoView.setFixedVideoSize(serv2.this.layoutParams.width, serv2.this.layoutParams.height);
                serv2.this.fullScreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                serv2.this.windowManager.updateViewLayout(serv2.this.popupView, serv2.this.layoutParams);
            } else if (serv2.this.videoHeight > serv2.this.videoWidth) {
                serv2.this.layoutParams.width = serv2.this.dpToPx(AppState.portraitWidthDp);
                serv2.this.layoutParams.height = (int) (serv2.this.layoutParams.width / serv2.this.aspectRatio);
                serv2.this.videoView.setFixedVideoSize(serv2.this.layoutParams.width, serv2.this.layoutParams.height);
                serv2.this.windowManager.updateViewLayout(serv2.this.popupView, serv2.this.layoutParams);
            } else {
                serv2.this.layoutParams.width = serv2.this.dpToPx(AppState.landscapeWidthDp);
                serv2.this.layoutParams.height = (int) (serv2.this.layoutParams.width / serv2.this.aspectRatio);
                serv2.this.videoView.setFixedVideoSize(serv2.this.layoutParams.width, serv2.this.layoutParams.height);
                serv2.this.windowManager.updateViewLayout(serv2.this.popupView, serv2.this.layoutParams);
            }
            // Every prepare through this listener shows the unmuted icon and sets full volume.
            // MediaPlayer.setVolume treats 1.0 as full scale.
            serv2.this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
            mp.setVolume(100.0f, 100.0f);
            // The forward and backward buttons hide both bars before switching items, and they
            // return here once the new item is ready.
            serv2.this.bottomLayout.setVisibility(View.VISIBLE);
            serv2.this.topLayout.setVisibility(View.VISIBLE);
        }
    }

    // Stops the home-key watcher, unregisters the call listener and halts the progress loop.
    // popupView is not removed here; close, minimize and the end-of-list error path remove it
    // before the service stops.
    @Override
    public void onDestroy() {
        if (this.homeKeyWatcher != null) {
            this.homeKeyWatcher.stopWatching();
        }
        if (this.telephonyManager != null) {
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        this.uiHandler.removeCallbacks(this.progressUpdater);
        super.onDestroy();
    }

    // Sets up in a fixed order. The time formatter, settings, screen edges, layout params and
    // windowManager must all exist before initViews, which formats times, reads the settings,
    // calls windowManager and adds popupView with layoutParams.
    @Override
    public void onCreate() {
        super.onCreate();
        this.timeFormatter = new TimeFormatter();
        instance = this;
        // Must come before initViews, which reads the subtitle and background-audio switches on a
        // fresh start.
        settings = AppPreferences.getInstance(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Swapping in portrait makes screenWidth the display's long edge and screenHeight its short
        // edge in either orientation, so fullscreen sizing always targets landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenWidth = wm.getDefaultDisplay().getWidth();
            this.screenHeight = wm.getDefaultDisplay().getHeight();
        } else {
            this.screenHeight = wm.getDefaultDisplay().getWidth();
            this.screenWidth = wm.getDefaultDisplay().getHeight();
        }
        // Created before initViews, because the fullscreen, minimize and close handlers there call
        // it.
        this.overlayHelper = new OverlayView(this);
        // Overlay windows must use TYPE_APPLICATION_OVERLAY from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        } else {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        }
        // With Gravity.CENTER, x and y are offsets from the screen centre. This is why the
        // drag bounds below are plus or minus half a screen dimension.
        this.layoutParams.gravity = Gravity.CENTER;
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        initViews();
        setupHomeListener();
        // Created after initViews. The touch listener looks the detector up only when a touch
        // event arrives, so this order is enough.
        this.gestureDetector = new GestureDetector(this, new GestureListener());
        // From API 26 a notification must name an existing channel, so the channel is created
        // before the first post under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("220002", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                this.notificationManager.createNotificationChannel(mChannel);
            }
            // Posts a title-only notification under id 500 when the service is created. It is
            // separate from ids 2 and 25, which the close button cancels.
            this.notificationManager.notify(500, new NotificationCompat.Builder(getApplicationContext(), "220002").setSmallIcon(R.drawable.notification).setContentTitle("Video Popup player").build());
        }
        // Registered for LISTEN_CALL_STATE at the end of onCreate. onDestroy unregisters it with
        // LISTEN_NONE.
        this.phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // CALL_STATE_RINGING and CALL_STATE_OFFHOOK pause playback, and CALL_STATE_IDLE
                // resumes it. With playState 300 the background audioPlayer is handled instead of
                // the video view, and only while audioOnly is false.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (serv2.playState == 300) {
                        if (serv2.audioOnly != null) {
                            if (!serv2.audioOnly && serv2.this.audioPlayer != null) {
                                try {
                                    if (serv2.this.audioPlayer.isPlaying()) {
                                        serv2.this.audioPlayer.pause();
                                    }
                                } catch (Exception e) {
                                    super.onCallStateChanged(state, incomingNumber);
                                }
                            }
                        }
                    } else if (serv2.this.videoView != null && serv2.this.videoView.isPlaying()) {
                        serv2.this.videoView.pause();
                        serv2.this.playButton.setBackgroundResource(R.drawable.play_1);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (serv2.playState != 300) {
                        serv2.this.videoView.start();
                        serv2.this.playButton.setBackgroundResource(R.drawable.pause_1);
                    } else if (serv2.audioOnly != null) {
                        if (!serv2.audioOnly && serv2.this.audioPlayer != null) {
                            serv2.this.audioPlayer.start();
                        }
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (serv2.playState == 300) {
                        if (serv2.audioOnly != null) {
                            if (!serv2.audioOnly && serv2.this.audioPlayer != null && serv2.this.audioPlayer.isPlaying()) {
                                serv2.this.audioPlayer.pause();
                            }
                        }
                    } else if (serv2.this.videoView != null && serv2.this.videoView.isPlaying()) {
                        serv2.this.playButton.setBackgroundResource(R.drawable.play_1);
                        serv2.this.videoView.pause();
                    }
                }
            }
        };
        // The listener is registered only when the telephony service is available, and onDestroy
        // checks for null the same way.
        this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (this.telephonyManager != null) {
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    // Inflates the popup layout, binds its views and wires every control. It restores or reads the
    // index and subtitle flags, claims this service's gallery slot and finally adds popupView to
    // the window, so the window appears with all listeners already in place.
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(R.layout.pop_xml, null);
        this.scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        this.videoView = (VodView) this.popupView.findViewById(R.id.videoView);
        this.seekBar = (SeekBar) this.popupView.findViewById(R.id.mplayer_seekbar);
        this.positionText = (TextView) this.popupView.findViewById(R.id.mplayer_curpos);
        this.durationText = (TextView) this.popupView.findViewById(R.id.mplayer_maxpos);
        this.repeatButton = (Button) this.popupView.findViewById(R.id.suffle_btn);
        this.volumeButton = (Button) this.popupView.findViewById(R.id.popup_btn);
        this.playButton = (Button) this.popupView.findViewById(R.id.play_btn);
        this.bottomLayout = (LinearLayout) this.popupView.findViewById(R.id.bottom_layout);
        this.topLayout = (RelativeLayout) this.popupView.findViewById(R.id.up_layout);
        this.forwardButton = (Button) this.popupView.findViewById(R.id.forword_btn);
        this.backwardButton = (Button) this.popupView.findViewById(R.id.backword_btn);
        this.videoFrame = (RelativeLayout) this.popupView.findViewById(R.id.video_frame);
        this.subtitleView = (SubtitleView) this.popupView.findViewById(R.id.subs_box);
        this.subtitleText = (TextView) this.popupView.findViewById(R.id.SubtitleTextView);
        this.subtitleButton = (Button) this.popupView.findViewById(R.id.subtitle_btn);
        this.fullScreenButton = (Button) this.popupView.findViewById(R.id.fullscreenplayer);
        // The seek bar works in percent, 0 to 100. The progress tick and onStopTrackingTouch
        // convert between this scale and milliseconds.
        this.seekBar.setOnSeekBarChangeListener(this);
        this.seekBar.setProgress(0);
        this.seekBar.setMax(100);
        this.appButton = (Button) this.popupView.findViewById(R.id.app);
        long total = this.videoView.getDuration();
        long current = this.videoView.getCurrentPosition();
        this.positionText.setText("" + this.timeFormatter.formatTime(current));
        this.durationText.setText("" + this.timeFormatter.formatTime(total));
        this.windowManager.getDefaultDisplay().getWidth();
        this.windowManager.getDefaultDisplay().getHeight();
        // Hides the bars only when both are showing, so a late auto-hide never shows bars that a
        // tap has already hidden.
        this.hideControlsTask = new Runnable() {
            @Override
            public void run() {
                if (serv2.this.topLayout.isShown() && serv2.this.bottomLayout.isShown()) {
                    serv2.this.toggleControls();
                }
            }
        };
        // A restore takes the index and both subtitle flags from the fields saved at minimize. A
        // fresh start reads the three switches from settings and takes the index from the
        // gallery's current selection.
        if (playState == 400) {
            this.currentIndex = savedIndex;
            this.subtitlesEnabled = savedSubtitlesOn;
            this.hasTracks = savedTracksEnabled;
        } else {
            this.audioMode = settings.isBackgroundAudioEnabled();
            this.subtitlesEnabled = settings.isExternalSubtitleEnabled();
            this.currentIndex = GalleryAdapter.selectedPosition;
            this.hasTracks = settings.isInternalSubtitleEnabled();
        }
        if (this.subtitlesEnabled) {
            this.subtitleView.setVisibility(View.VISIBLE);
        } else {
        }
        // If the popup is already fullscreen, a click leaves fullscreen at once. Otherwise it
        // brings the app forward and, from API 26, turns the hosting activity to landscape. It
        // then disables the buttons and starts resizeThread, which applies the fullscreen size
        // only once the app is in the foreground.
        this.fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"NewApi"})
            public void onClick(View v) {
                if (serv2.this.fullScreen) {
                    serv2.this.toggleFullScreen();
                } else {
                    AppState.bringAppToFront(serv2.instance);
                    Toast.makeText(serv2.this, serv2.this.getString(R.string.LandScapeToPortrait), Toast.LENGTH_LONG).show();
                    // From API 26 the hosting activity is turned to landscape. launchSource 1
                    // picks FirstScreen_PrimaApp and 2 picks GalleryActivityNew_PrimaApp; any other
                    // value changes no orientation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        serv2.settings.fullScreenRequested = true;
                        if (serv2.settings.launchSource == 1) {
                            Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                            FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        if (serv2.settings.launchSource == 2) {
                            Log.e("fullscreen", "else  inisde");
                            GalleryActivityNew_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                    // The buttons are disabled and faded to half alpha while the request waits, so
                    // that no second request or other action starts. The resize runnable, its
                    // catch block or toggleFullScreen re-enable them.
                    serv2.this.fullScreenButton.setClickable(false);
                    serv2.this.appButton.setClickable(false);
                    serv2.this.minimizeButton.setClickable(false);
                    serv2.this.backwardButton.setClickable(false);
                    serv2.this.forwardButton.setClickable(false);
                    serv2.this.playButton.setClickable(false);
                    serv2.this.repeatButton.setClickable(false);
                    serv2.this.volumeButton.setClickable(false);
                    serv2.this.closeButton.setClickable(false);
                    serv2.this.fullScreenButton.setAlpha(0.5f);
                    serv2.this.appButton.setAlpha(0.5f);
                    serv2.this.minimizeButton.setAlpha(0.5f);
                    serv2.this.backwardButton.setAlpha(0.5f);
                    serv2.this.forwardButton.setAlpha(0.5f);
                    serv2.this.playButton.setAlpha(0.5f);
                    serv2.this.repeatButton.setAlpha(0.5f);
                    serv2.this.volumeButton.setAlpha(0.5f);
                    serv2.this.closeButton.setAlpha(0.5f);
                    // Set before the thread starts, so that its first check does not exit at once.
                    serv2.this.resizePending = true;
                    serv2.this.resizeThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sleeps while the app is reported in the background, then resizes on the UI thread.
                            // toggleFullScreen clears resizePending to abandon the wait without resizing.
                            do {
                                try {
                                    if (!serv2.this.resizePending) {
                                        return;
                                    }
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    return;
                                }
                            } while (AppState.isAppInBackground(serv2.this.getApplicationContext()));
                            // The window and view changes must run on the main thread, so they are
                            // posted through FirstScreen_PrimaApp.instance.
                            FirstScreen_PrimaApp.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        serv2.this.fullScreen = true;
                                        serv2.this.overlayHelper.show();
                                        serv2.this.videoFrame.setBackgroundResource(R.color.popup_background_transparent);
                                        serv2.this.layoutParams.x = 0;
                                        serv2.this.layoutParams.y = 0;
                                        serv2.this.layoutParams.gravity = Gravity.CENTER;
                                        // The same fit-inside-the-screen sizing as the prepared
                                        // listener, using the aspectRatio from the last prepare.
                                        serv2.this.layoutParams.height = serv2.this.screenHeight;
                                        serv2.this.layoutParams.width = (int) (serv2.this.layoutParams.height * serv2.this.aspectRatio);
                                        if (serv2.this.layoutParams.width > serv2.this.screenWidth) {
                                            serv2.this.layoutParams.width = serv2.this.screenWidth;
                                            serv2.this.layoutParams.height = (int) (serv2.this.layoutParams.width / serv2.this.aspectRatio);
                                        }
                                        serv2.this.fullScreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                                        serv2.this.windowManager.updateViewLayout(serv2.this.popupView, serv2.this.layoutParams);
                                        serv2.this.videoView.setFixedVideoSize(serv2.this.layoutParams.width, serv2.this.layoutParams.height);
                                        serv2.this.fullScreenButton.setClickable(true);
                                        serv2.this.appButton.setClickable(true);
                                        serv2.this.minimizeButton.setClickable(true);
                                        serv2.this.backwardButton.setClickable(true);
                                        serv2.this.forwardButton.setClickable(true);
                                        serv2.this.playButton.setClickable(true);
                                        serv2.this.repeatButton.setClickable(true);
                                        serv2.this.volumeButton.setClickable(true);
                                        serv2.this.closeButton.setClickable(true);
                                        serv2.this.fullScreenButton.setAlpha(1.0f);
                                        serv2.this.appButton.setAlpha(1.0f);
                                        serv2.this.minimizeButton.setAlpha(1.0f);
                                        serv2.this.backwardButton.setAlpha(1.0f);
                                        serv2.this.forwardButton.setAlpha(1.0f);
                                        serv2.this.playButton.setAlpha(1.0f);
                                        serv2.this.repeatButton.setAlpha(1.0f);
                                        serv2.this.volumeButton.setAlpha(1.0f);
                                        serv2.this.closeButton.setAlpha(1.0f);
                                    } catch (Exception e) {
                                        serv2.this.fullScreenButton.setClickable(true);
                                        serv2.this.appButton.setClickable(true);
                                        serv2.this.minimizeButton.setClickable(true);
                                        serv2.this.backwardButton.setClickable(true);
                                        serv2.this.forwardButton.setClickable(true);
                                        serv2.this.playButton.setClickable(true);
                                        serv2.this.repeatButton.setClickable(true);
                                        serv2.this.volumeButton.setClickable(true);
                                        serv2.this.closeButton.setClickable(true);
                                        serv2.this.fullScreenButton.setAlpha(1.0f);
                                        serv2.this.appButton.setAlpha(1.0f);
                                        serv2.this.minimizeButton.setAlpha(1.0f);
                                        serv2.this.backwardButton.setAlpha(1.0f);
                                        serv2.this.forwardButton.setAlpha(1.0f);
                                        serv2.this.playButton.setAlpha(1.0f);
                                        serv2.this.repeatButton.setAlpha(1.0f);
                                        serv2.this.volumeButton.setAlpha(1.0f);
                                        serv2.this.closeButton.setAlpha(1.0f);
                                    }
                                }
                            });
                            // Cleared after the runnable has been posted, which marks the request
                            // as finished for toggleFullScreen's check.
                            serv2.this.resizePending = false;
                        }
                    });
                    serv2.this.resizeThread.start();
                }
            }
        });
        // Opens the launcher activity in a new task, but only while the app is in the background.
        // A click in the foreground does nothing.
        this.appButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.isAppInBackground(serv2.this.getApplicationContext())) {
                    try {
                        Intent intent = new Intent(serv2.this, FirstScreen_PrimaApp.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        serv2.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Error recovery: a 1080-line video is reloaded once from the same index (its height
                // is cleared first, so a second failure moves on), otherwise the next item plays,
                // and past the end of the list the popup is torn down. Returning true marks the
                // error as handled, so VideoView opens no dialog of its own.
                serv2.this.errorFlag = 2;
                if (serv2.this.videoHeight == 1080) {
                    serv2.this.videoHeight = 0;
                    boolean handled = true;
                    try {
                        // Reloads the same index, and its height was cleared just before. If this
                        // retry also fails, the else-if branch moves on to the next item.
                        serv2.this.currentUrl = serv2.this.currentUrl = GalleryAdapter.mediaItems.get(serv2.this.currentIndex).path;
                        Uri video = Uri.parse(serv2.this.currentUrl);
                        serv2.currentPath = serv2.this.currentUrl;
                        serv2.this.videoView.setVideoURI(video);
                        serv2.this.seekBar.setProgress(0);
                        serv2.this.seekBar.setMax(100);
                        serv2.this.videoView.start();
                        serv2.this.startprogress();
                    } catch (Exception e) {
                        return handled;
                    }
                } else if (serv2.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                    serv2.this.currentUrl = serv2.this.currentUrl = GalleryAdapter.mediaItems.get(serv2.this.currentIndex + 1).path;
                    serv2.this.currentIndex = serv2.this.currentIndex + 1;
                    Uri uri = Uri.parse(serv2.this.currentUrl);
                    serv2.currentPath = serv2.this.currentUrl;
                    serv2.this.videoView.setVideoURI(uri);
                    serv2.this.seekBar.setProgress(0);
                    serv2.this.seekBar.setMax(100);
                    serv2.this.videoView.start();
                    serv2.this.startprogress();
                } else {
                    // Past the last item the popup is torn down: the path is cleared, the
                    // gallery's popup count is lowered, the service is stopped and the window view
                    // is removed.
                    serv2.currentPath = null;
                    GalleryActivityNew_PrimaApp.popupCount = GalleryActivityNew_PrimaApp.popupCount - 1;
                    serv2.this.stopSelf();
                    serv2.instance = null;
                    serv2.this.windowManager.removeView(serv2.this.popupView);
                }
                return true;
            }
        });
        this.forwardButton.setOnClickListener(new ForwardClickListener());
        // Plays the previous item, stepping over one ad entry. From the first item, or when the
        // only earlier item is an ad, it wraps to the end of the list with a toast.
        this.backwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serv2.this.bottomLayout.setVisibility(View.GONE);
                serv2.this.topLayout.setVisibility(View.GONE);
                if (serv2.this.subtitleView != null) {
                    serv2.this.subtitleView.setText("");
                    serv2.this.subtitleView.setVisibility(View.GONE);
                    serv2.this.subtitleView.setPlayer(null);
                }
                // errorFlag becomes 2 after any playback error, and the error listener may have
                // moved currentIndex forward past the failing item. In that case the next press
                // steps back once before choosing the previous item, and resets the flag.
                if (serv2.this.errorFlag == 2) {
                    serv2.this.currentIndex = serv2.this.currentIndex - 1;
                    serv2.this.errorFlag = 1;
                }
                // With 6 items and currentIndex 0, it plays item 5, or item 4 when item 5 is an
                // ad. With currentIndex 3 and item 2 an ad, item 1 plays. With currentIndex 1 and
                // item 0 an ad, the final branch wraps to index 5.
                if (serv2.this.currentIndex <= 0) {
                    Toast.makeText(serv2.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                    if (GalleryAdapter.mediaItems.get(GalleryAdapter.mediaItems.size() - 1).isAd()) {
                        serv2.this.playIndex(GalleryAdapter.mediaItems.size() - 2);
                    } else {
                        serv2.this.playIndex(GalleryAdapter.mediaItems.size() - 1);
                    }
                } else if (!GalleryAdapter.mediaItems.get(serv2.this.currentIndex - 1).isAd()) {
                    serv2.this.playIndex(serv2.this.currentIndex - 1);
                } else if (serv2.this.currentIndex > 1) {
                    serv2.this.playIndex(serv2.this.currentIndex - 2);
                } else {
                    Toast.makeText(serv2.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                    serv2.this.playIndex(GalleryAdapter.mediaItems.size() - 1);
                }
            }
        });
        // Steps repeatMode 0 → 1 → 2 → 0, then shows the icon for the new mode.
        this.repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serv2.this.cycleRepeatMode();
                serv2.this.updateRepeatIcon();
            }
        });
        this.subtitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serv2.this.showSubtitleDialog();
            }
        });
        this.videoView.setOnCompletionListener(new VideoCompletionListener());
        // Toggles mute by reloading currentPath at the current position. The new prepare goes
        // through MuteRestoreListener, which sees mutePending and flips muted.
        this.volumeButton.setOnClickListener(new View.OnClickListener() {

            // Installed by the first volume click and kept for every later prepare. It runs the
            // normal prepare steps, which force full volume, and then applies the mute state
            // again. With muted false, a click leaves volume 0 and muted true. On the next item
            // mutePending is false and muted is true, so volume stays at 0. A second click sets
            // full volume and muted false.
            class MuteRestoreListener implements MediaPlayer.OnPreparedListener {
                MuteRestoreListener() {
                }

                @Override
                public void onPrepared(MediaPlayer mp) {
                    new VideoPreparedListener().onPrepared(mp);
                    if (serv2.this.subtitlesEnabled && serv2.currentPath != null) {
                        if (AppState.fileExists(serv2.this.getSubtitlePath(serv2.currentPath))) {
                            serv2.this.subtitleView.setVisibility(View.VISIBLE);
                            serv2.this.subtitleView.setPlayer(mp);
                            serv2.this.subtitleView.setSubtitleSource(serv2.this.getSubtitlePath(serv2.currentPath), "application/x-subrip");
                        } else {
                            serv2.this.subtitleView.setText("");
                            serv2.this.subtitleView.setVisibility(View.GONE);
                            serv2.this.subtitleView.setPlayer(mp);
                            serv2.this.subtitleView.setSubtitleSource(null, "application/x-subrip");
                        }
                    }
                    if (serv2.this.mutePending) {
                        serv2.this.mutePending = false;
                        if (serv2.this.muted) {
                            serv2.this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                            mp.setVolume(100.0f, 100.0f);
                            serv2.this.muted = false;
                            return;
                        }
                        mp.setVolume(0.0f, 0.0f);
                        serv2.this.volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                        serv2.this.muted = true;
                    } else if (serv2.this.muted) {
                        mp.setVolume(0.0f, 0.0f);
                        serv2.this.volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                    } else {
                        serv2.this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                        mp.setVolume(100.0f, 100.0f);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                serv2.this.mutePending = true;
                try {
                    // Captured before setVideoURI, because the reload starts the item from its
                    // beginning.
                    int currentTime = serv2.this.videoView.getCurrentPosition();
                    Uri video = Uri.parse(serv2.currentPath);
                    // Detached so that the subtitle view stops following the player being
                    // replaced. The prepare listener attaches it to the new one.
                    if (serv2.this.subtitleView != null) {
                        serv2.this.subtitleView.setPlayer(null);
                    }
                    serv2.this.videoView.setVideoURI(video);
                    serv2.this.videoView.seekTo(currentTime);
                    serv2.this.playButton.setBackgroundResource(R.drawable.pause_1);
                    serv2.this.videoView.start();
                    // This replaces VideoPreparedListener, which it runs first. From here on,
                    // prepares still resize the window and attach the timed-text listener, and
                    // then go through the mute logic.
                    serv2.this.videoView.setOnPreparedListener(new MuteRestoreListener());
                } catch (Exception e) {
                }
            }
        });
        // Toggles between pause and start. The icon shows the action the next click will take.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serv2.this.videoView.isPlaying()) {
                    serv2.this.playButton.setBackgroundResource(R.drawable.play_1);
                    serv2.this.videoView.pause();
                    return;
                }
                serv2.this.playButton.setBackgroundResource(R.drawable.pause_1);
                serv2.this.videoView.start();
            }
        });
        this.minimizeButton = (Button) this.popupView.findViewById(R.id.minimize);
        this.closeButton = (Button) this.popupView.findViewById(R.id.cross);
        // Saves index, position and subtitle flags, and sets playState to 300 so that the call
        // listener and the home callback treat the popup as minimized. In audio mode it removes
        // the window and continues with audioPlayer while the service keeps running. Otherwise it
        // posts a reopen notification and stops the service.
        this.minimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serv2.this.hideHandler.removeCallbacks(serv2.this.hideControlsTask);
                // The progress tick stops with the popup; a restore starts it again.
                serv2.this.uiHandler.removeCallbacks(serv2.this.progressUpdater);
                try {
                    if (serv2.this.fullScreen) {
                        serv2.this.overlayHelper.hide();
                    }
                    serv2.savedPosition = serv2.this.videoView.getCurrentPosition();
                    serv2.playState = 300;
                    serv2.savedIndex = serv2.this.currentIndex;
                    serv2.savedSubtitlesOn = serv2.this.subtitlesEnabled;
                    serv2.savedTracksEnabled = serv2.this.hasTracks;
                    if (serv2.this.subtitleView != null) {
                        serv2.this.subtitleView.setPlayer(null);
                    }
                    if (serv2.this.audioMode) {
                        serv2.this.windowManager.removeView(serv2.this.popupView);
                        serv2.this.playAudioInBackground();
                        return;
                    }
                    Toast.makeText(serv2.this.getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
                    // Posted under notificationId. Tapping it opens StartService2 through
                    // PendingIntent.getActivity.
                    serv2.this.showNotification(1);
                    serv2.this.windowManager.removeView(serv2.this.popupView);
                    serv2.instance = null;
                    serv2.this.stopSelf();
                } catch (Exception e) {
                }
            }
        });
        // Closes the popup for good. It hides the fullscreen overlay, may return the hosting
        // activity to portrait, frees this service's gallery slot, lowers popupCount, removes the
        // window, cancels the notification for the current mode and stops the service. Any
        // exception along the way is swallowed.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serv2.this.hideHandler.removeCallbacks(serv2.this.hideControlsTask);
                try {
                    if (serv2.this.fullScreen) {
                        serv2.this.overlayHelper.hide();
                    }
                    // The hosting activity's orientation is restored only when popupCount is
                    // exactly 1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && GalleryActivityNew_PrimaApp.popupCount == 1) {
                        if (serv2.settings.launchSource == 1) {
                            Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                            FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            serv2.settings.fullScreenRequested = false;
                        }
                        if (serv2.settings.launchSource == 2) {
                            Log.e("fullscreen", "else  inisde");
                            GalleryActivityNew_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            serv2.settings.fullScreenRequested = false;
                        }
                    }
                    if (serv2.this.subtitleView != null) {
                        serv2.this.subtitleView.setPlayer(null);
                    }
                    // Frees this service's slot, and sets serv2Marker, in
                    // GalleryActivityNew_PrimaApp's static fields.
                    GalleryActivityNew_PrimaApp.serv2SlotFree = true;
                    serv2.currentPath = null;
                    GalleryActivityNew_PrimaApp.serv2Marker = 4;
                    GalleryActivityNew_PrimaApp.popupCount = GalleryActivityNew_PrimaApp.popupCount - 1;
                    serv2.this.windowManager.removeView(serv2.this.popupView);
                    serv2.instance = null;
                    NotificationManager mNotificationManager = (NotificationManager) serv2.this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (serv2.this.audioMode) {
                        mNotificationManager.cancel(25);
                    } else {
                        mNotificationManager.cancel(2);
                    }
                    serv2.this.stopSelf();
                } catch (Exception e) {
                }
            }
        });
        // On creation this service takes its own slot and clears servSlotFree, while serv3SlotFree
        // is set to true.
        GalleryActivityNew_PrimaApp.servSlotFree = false;
        GalleryActivityNew_PrimaApp.serv2SlotFree = false;
        GalleryActivityNew_PrimaApp.serv3SlotFree = true;
        // Every touch goes first to the pinch and tap detectors, then drives dragging. Returning
        // false keeps the listener from consuming the event.
        this.popupView.setOnTouchListener(new View.OnTouchListener() {
            // The same object as serv2.layoutParams, so drag offsets and any resize act on one set
            // of params.
            WindowManager.LayoutParams params = serv2.this.layoutParams;
            double startX;
            double startY;
            double startRawX;
            double startRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                serv2.this.scaleDetector.onTouchEvent(event);
                serv2.this.gestureDetector.onTouchEvent(event);
                int action = event.getAction();
                // ACTION_DOWN records the window origin and the raw touch point. ACTION_MOVE moves
                // the window by the raw delta since down. Raw screen coordinates are used because
                // the window moves under the finger, so view-relative coordinates would shift with
                // it.
                if (action == MotionEvent.ACTION_DOWN) {
                    this.startX = this.params.x;
                    this.startY = this.params.y;
                    this.startRawX = event.getRawX();
                    this.startRawY = event.getRawY();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    this.params.x = (int) (this.startX + (event.getRawX() - this.startRawX));
                    this.params.y = (int) (this.startY + (event.getRawY() - this.startRawY));
                    // Offsets are measured from the screen centre, so each axis is held within
                    // half a screen edge. In fullscreen y uses the short edge and x the long edge.
                    // The popup branch swaps them, so a 1080×1920 display limits y to ±960 and x
                    // to ±540.
                    if (serv2.this.fullScreen) {
                        if (this.params.y > serv2.this.screenHeight / 2) {
                            this.params.y = serv2.this.screenHeight / 2;
                        }
                        if (this.params.y < (-serv2.this.screenHeight) / 2) {
                            this.params.y = (-serv2.this.screenHeight) / 2;
                        }
                        if (this.params.x > serv2.this.screenWidth / 2) {
                            this.params.x = serv2.this.screenWidth / 2;
                        }
                        if (this.params.x < -(serv2.this.screenWidth / 2)) {
                            this.params.x = -(serv2.this.screenWidth / 2);
                        }
                    } else {
                        if (this.params.y > serv2.this.screenWidth / 2) {
                            this.params.y = serv2.this.screenWidth / 2;
                        }
                        if (this.params.y < (-serv2.this.screenWidth) / 2) {
                            this.params.y = (-serv2.this.screenWidth) / 2;
                        }
                        if (this.params.x > serv2.this.screenHeight / 2) {
                            this.params.x = serv2.this.screenHeight / 2;
                        }
                        if (this.params.x < -(serv2.this.screenHeight / 2)) {
                            this.params.x = -(serv2.this.screenHeight / 2);
                        }
                    }
                    serv2.this.windowManager.updateViewLayout(serv2.this.popupView, this.params);
                }
                return false;
            }
        });
        // Added last, after every listener is wired. If adding fails the exception is swallowed
        // and no popup window appears.
        try {
            this.windowManager.addView(this.popupView, this.layoutParams);
        } catch (Exception e) {
        }
    }

    // The first tick comes after 100 ms. Each call posts one more copy of the runnable.
    // Handler.removeCallbacks removes every pending copy, which is how the seek and minimize paths
    // stop the loop.
    public void startprogress() {
        this.uiHandler.postDelayed(this.progressUpdater, 100);
    }

    // Posts the reopen notification under notificationId on channel "20002". The channel is
    // created first from API 26. The text is the current file name, and tapping the notification
    // opens StartService2 through PendingIntent.getActivity.
    protected void showNotification(int id) {
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("20002", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            this.notificationManager.createNotificationChannel(mChannel);
        }
        // currentPath must be non-null here, since the file name becomes the notification text.
        // FLAG_UPDATE_CURRENT makes reposting update the existing pending intent for request code
        // notificationId.
        this.notificationBuilder = new NotificationCompat.Builder(this, "20002").setContentTitle("Video Popup Player").setContentText(new File(currentPath).getName()).setTicker("Notification!").setWhen(System.currentTimeMillis()).setContentIntent(PendingIntent.getActivity(this, this.notificationId, new Intent(this, StartService2.class), PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true).setOngoing(false).setSmallIcon(R.drawable.notification);
        this.notificationManager.notify(this.notificationId, this.notificationBuilder.build());
    }

    // The notification shown while background audio plays, posted under id 25 with request code 5.
    // When the service closes in audio mode it cancels this id.
    protected void showRestoreNotification(int id) {
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("20002", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            this.notificationManager.createNotificationChannel(mChannel);
        }
        Intent resultIntent = new Intent(this, StartService2.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from a non-activity
        // context.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.notificationBuilder = new NotificationCompat.Builder(this, "20002").setContentTitle("Video Popup Player").setContentText(new File(currentPath).getName()).setTicker("Notification!").setWhen(System.currentTimeMillis()).setContentIntent(PendingIntent.getActivity(this, 5, resultIntent, 0)).setAutoCancel(true).setOngoing(false).setSmallIcon(R.drawable.notification);
        this.notificationManager.notify(25, this.notificationBuilder.build());
    }

    // Loads the source for this start. With playState 400 it restores the saved path and position,
    // and in audio mode it first re-adds the window and ends audioPlayer. Mode "popup" takes the
    // gallery's capture path; any other mode takes the main player's path and the repeat extra. It
    // then starts the progress loop and installs the info and prepared listeners.
    @Override
    @SuppressLint({"NewApi"})
    public int onStartCommand(Intent intent, int flags, int startid) {
        // Clears and detaches the subtitle view, so that no line from the previous item stays on
        // screen while the new one loads.
        if (this.subtitleView != null) {
            this.subtitleView.setText("");
            this.subtitleView.setVisibility(View.GONE);
            this.subtitleView.setPlayer(null);
        }
        this.mode = intent.getStringExtra("mode");
        try {
            // Schedules the 20 s auto-hide of the controls.
            this.hideHandler.postDelayed(this.hideControlsTask, 20000);
            if (playState == 400) {
                if (this.audioMode) {
                    this.windowManager.addView(this.popupView, this.layoutParams);
                    try {
                        // The audio position replaces the saved one before the player is released,
                        // so the video continues from where the sound stopped.
                        savedPosition = this.audioPlayer.getCurrentPosition();
                        this.audioPlayer.stop();
                        this.audioPlayer.release();
                        if (this.muted) {
                            this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                            this.muted = false;
                        }
                        // Leaves fullscreen, because the window was just added back with the
                        // current layout params.
                        if (this.fullScreen) {
                            toggleFullScreen();
                        }
                    } catch (WindowManager.BadTokenException e) {
                    }
                }
                // Reloads the saved path and seeks to savedPosition before starting, so playback
                // continues where the user left it.
                this.videoView.setVideoURI(Uri.parse(currentPath));
                this.videoView.seekTo(savedPosition);
                this.playButton.setBackgroundResource(R.drawable.pause_1);
                this.videoView.start();
                // Moves off 400 so that the next fresh start does not restore again.
                playState = 3;
            } else if (this.mode.equals("popup")) {
                String path = GalleryActivityNew_PrimaApp.lastCapturePath;
                currentPath = path;
                lastPath = path;
                this.videoView.setVideoURI(Uri.parse(path));
            } else {
                String path = MainActivity_PrimaApp.currentVideoPath;
                currentPath = path;
                lastPath = path;
                repeatMode = intent.getIntExtra("repeatCounter", 0);
                this.videoView.setVideoURI(Uri.parse(path));
            }
            startprogress();
            // MediaPlayer.OnInfoListener on a VideoView exists from API 17 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.videoView.setOnInfoListener(this);
            }
            // Replaces any MuteRestoreListener left from a volume click, so each new start goes
            // back to the plain prepare steps.
            this.videoView.setOnPreparedListener(new VideoPreparedListener());
            updateRepeatIcon();
            // If anything above throws, the incoming flags value is returned unchanged.
            flags = START_NOT_STICKY;
        } catch (Exception e) {
        }
        return flags;
    }

    // Converts the released 0–100 progress back to milliseconds of the current duration, seeks
    // there and resumes the progress loop.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.uiHandler.removeCallbacks(this.progressUpdater);
        this.videoView.seekTo(this.timeFormatter.percentToMillis(seekBar.getProgress(), this.videoView.getDuration()));
        startprogress();
    }

    // Converts dp to pixels and rounds to the nearest pixel. At density 1.5, 101 dp gives 151.5 +
    // 0.5 = 152.
    public int dpToPx(int dp) {
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Hides both bars only when both are showing. In any mixed state it shows both, so the bars
    // never stay split.
    public void toggleControls() {
        if (this.topLayout.isShown() && this.bottomLayout.isShown()) {
            this.topLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            return;
        }
        this.topLayout.setVisibility(View.VISIBLE);
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.topLayout.invalidate();
        this.bottomLayout.invalidate();
    }

    // Starts the home-key watcher with HomeWatcherCallback. onDestroy stops it.
    private void setupHomeListener() {
        this.homeKeyWatcher = new HomeKeyWatcher(this);
        this.homeKeyWatcher.setCallback(new HomeWatcherCallback());
        this.homeKeyWatcher.startWatching();
    }

    // Has two roles. In fullscreen it returns the hosting activity to portrait from API 26, hides
    // the overlay and resizes the window to popup size, centred. Otherwise it cancels a pending
    // fullscreen request: it re-enables the buttons and, when resizeThread is alive, clears
    // resizePending so that the thread returns at its next check.
    @SuppressLint({"NewApi"})
    public void toggleFullScreen() {
        if (this.fullScreen) {
            // Returns the hosting activity to portrait.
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
            this.fullScreen = false;
            this.overlayHelper.hide();
            this.videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            this.fullScreenButton.setBackgroundResource(R.drawable.screen_zoomin_popup);
            // Portrait videos get the portrait dp width and landscape videos the landscape one,
            // with the height derived from aspectRatio, as in the prepared listener.
            if (this.videoHeight > this.videoWidth) {
                this.layoutParams.x = 0;
                this.layoutParams.y = 0;
                this.layoutParams.gravity = Gravity.CENTER;
                this.layoutParams.width = dpToPx(AppState.portraitWidthDp);
                this.layoutParams.height = (int) (this.layoutParams.width / this.aspectRatio);
                this.videoView.setFixedVideoSize(this.layoutParams.width, this.layoutParams.height);
                try {
                    this.windowManager.updateViewLayout(this.popupView, this.layoutParams);
                    return;
                } catch (IllegalArgumentException e) {
                    return;
                }
            }
            this.layoutParams.x = 0;
            this.layoutParams.y = 0;
            this.layoutParams.gravity = Gravity.CENTER;
            this.layoutParams.width = dpToPx(AppState.landscapeWidthDp);
            this.layoutParams.height = (int) (this.layoutParams.width / this.aspectRatio);
            this.videoView.setFixedVideoSize(this.layoutParams.width, this.layoutParams.height);
            this.windowManager.updateViewLayout(this.popupView, this.layoutParams);
            return;
        }
        this.fullScreenButton.setClickable(true);
        this.appButton.setClickable(true);
        this.minimizeButton.setClickable(true);
        this.backwardButton.setClickable(true);
        this.forwardButton.setClickable(true);
        this.playButton.setClickable(true);
        this.repeatButton.setClickable(true);
        this.volumeButton.setClickable(true);
        this.closeButton.setClickable(true);
        this.fullScreenButton.setAlpha(1.0f);
        this.appButton.setAlpha(1.0f);
        this.minimizeButton.setAlpha(1.0f);
        this.backwardButton.setAlpha(1.0f);
        this.forwardButton.setAlpha(1.0f);
        this.playButton.setAlpha(1.0f);
        this.repeatButton.setAlpha(1.0f);
        this.volumeButton.setAlpha(1.0f);
        this.closeButton.setAlpha(1.0f);
        if (this.resizeThread != null && this.resizeThread.isAlive()) {
            this.resizePending = false;
        }
    }

    // Continues the minimized item as audio only. It prepares a new player from currentPath
    // synchronously, seeks to the saved position and starts. On success it applies mute, pauses if
    // the video was not playing, posts the restore notification and installs list-stepping
    // completion handling. If the player is not playing, it marks audioOnly, posts the video
    // reopen notification, warns the user and stops the service.
    protected void playAudioInBackground() {
        this.audioPlayer = new MediaPlayer();
        try {
            this.audioPlayer.setDataSource(currentPath);
            this.audioPlayer.prepare();
            // seekTo and start are skipped if prepare threw, since an unprepared player throws on
            // them. Only isPlaying decides whether background audio carries on.
            this.audioPlayer.seekTo(savedPosition);
            this.audioPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.audioPlayer.isPlaying()) {
            try {
                if (this.muted) {
                    this.audioPlayer.setVolume(0.0f, 0.0f);
                }
                // When videoView does not report playing, the audio is paused straight away, so
                // paused playback stays paused.
                if (!this.videoView.isPlaying()) {
                    this.audioPlayer.pause();
                }
                showRestoreNotification(22);
                Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
                // Follows repeatMode like the video completion listener, but through playAudioAt.
                // Mode 0 does nothing, so the audio simply ends.
                this.audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (serv2.repeatMode == 2) {
                            if (serv2.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                                Log.e("GridViewAds", "flag==" + GalleryAdapter.mediaItems.get(serv2.this.currentIndex + 1).isAd() + "and position==" + serv2.this.currentIndex + "1");
                                if (!GalleryAdapter.mediaItems.get(serv2.this.currentIndex + 1).isAd()) {
                                    serv2.this.playAudioAt(serv2.this.currentIndex + 1);
                                } else if (serv2.this.currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                                    serv2.this.playAudioAt(serv2.this.currentIndex + 2);
                                } else {
                                    serv2.this.playAudioAt(0);
                                }
                            } else {
                                serv2.this.playAudioAt(0);
                            }
                        } else if (serv2.repeatMode == 1) {
                            serv2.this.playAudioAt(serv2.this.currentIndex);
                        }
                    }
                });
                return;
            } catch (Exception e) {
            }
        }
        // Reached when the audio did not start or a step above threw. The reopen notification lets
        // the user bring the popup back.
        audioOnly = true;
        showNotification(1);
        Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
        instance = null;
        GalleryActivityNew_PrimaApp.popupCount = GalleryActivityNew_PrimaApp.popupCount - 1;
        stopSelf();
    }

    // Replaces the extension with .srt, so "/sdcard/Movies/clip.mp4" becomes
    // "/sdcard/Movies/clip.srt". The path must contain a dot; otherwise lastIndexOf gives -1 and
    // substring throws.
    protected String getSubtitlePath(String srcPath) {
        return srcPath.substring(0, srcPath.lastIndexOf(".")) + ".srt";
    }

    // Shows each timed-text cue in subtitleText. A cue with null text clears the line, and a null
    // TimedText leaves it unchanged.
    @SuppressLint({"NewApi"})
    protected void setSubtitleListener(MediaPlayer mp) {
        mp.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                if (text != null) {
                    if (text.getText() != null) {
                        serv2.this.subtitleText.setText(text.getText());
                    } else {
                        serv2.this.subtitleText.setText("");
                    }
                }
            }
        });
    }

    // Rebuilds the subtitle track list from the player on every info event while internal
    // subtitles are on. It selects the first timed-text track automatically when none is selected
    // yet, and shows the subtitle line and its button only when a track is selected. It always
    // returns true.
    @Override
    @SuppressLint({"NewApi"})
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (this.hasTracks) {
            // A new player starts with no track selected. Later info events from the same player
            // keep the track already selected, by default or in the dialog.
            if (this.subtitlePlayer != mp) {
                this.selectedTrack = 0;
            }
            this.subtitlePlayer = mp;
            // Returns the player's tracks in player index order. That index is what selectTrack
            // and selectedTrack use.
            MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();
            if (!this.trackNames.isEmpty()) {
                this.trackNames.clear();
            }
            this.trackNames.add(0, "Disable");
            // Reset for each scan. It counts audio tracks before a text track's row is placed and
            // video tracks after, so the row offset depends on where the text track sits in the
            // list.
            this.trackCount = 0;
            // Non-null only when no track is selected yet, which allows one automatic selection in
            // this scan.
            Integer defaultSubtitleIndex = this.selectedTrack == 0 ? Integer.valueOf(1) : null;
            for (int i = 0; i < trackInfo.length; i++) {
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    this.trackCount++;
                }
                trackInfo[i].getTrackType();
                trackInfo[i].getTrackType();
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    // Track names are placed so that a dialog row and a player track index differ
                    // by trackCount - 1. Audio tracks are counted before the text check and video
                    // tracks after it. For tracks [video, audio, text], the text track at i = 2
                    // sees trackCount = 2, so it lands at index 1 as "Track 1".
                    int index = i - (this.trackCount - 1);
                    this.trackNames.add(index, "Track " + index + " - [" + trackInfo[i].getLanguage() + "]");
                    // defaultSubtitleIndex is a one-shot marker. Only the first text track is
                    // selected automatically, while no track is selected, and selectedTrack keeps
                    // its raw player index, not its row.
                    if (defaultSubtitleIndex != null) {
                        mp.selectTrack(i);
                        this.selectedTrack = i;
                        defaultSubtitleIndex = null;
                    }
                }
                trackInfo[i].getTrackType();
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    this.trackCount++;
                }
            }
            // selectedTrack is still 0 when no timed-text track was selected, which hides both
            // the subtitle line and its button.
            if (this.selectedTrack != 0) {
                this.subtitleText.setVisibility(View.VISIBLE);
                this.subtitleButton.setVisibility(View.VISIBLE);
            } else {
                this.subtitleText.setVisibility(View.GONE);
                this.subtitleButton.setVisibility(View.GONE);
            }
        }
        return true;
    }

    // Lists trackNames as single-choice rows with the current track checked. Choosing a row maps
    // it back to a player index, row + trackCount - 1, and selects that track. Row 0 only hides
    // the subtitle line and does not deselect the track in the player. The dialog is given an
    // overlay window type so that it can open from this service.
    @SuppressLint({"InlinedApi"})
    protected void showSubtitleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle("Subtitle track");
        String[] items = new String[this.trackNames.size()];
        this.trackNames.toArray(items);
        // The checked row is selectedTrack - (trackCount - 1). For [video, audio, text],
        // trackCount is 2 and selectedTrack is 2, so row 1 is checked. With selectedTrack 0 the
        // value is -1, and AlertDialog then checks no row.
        builder.setSingleChoiceItems(items, this.selectedTrack - (this.trackCount - 1), new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint({"NewApi"})
            public void onClick(DialogInterface dialog, int which) {
                // Row 1 with trackCount 2 maps to player track 2. Row 0 stores trackCount - 1, so
                // reopening the dialog checks row 0.
                serv2.this.selectedTrack = (serv2.this.trackCount - 1) + which;
                if (which == 0) {
                    serv2.this.subtitleText.setVisibility(View.GONE);
                } else {
                    serv2.this.subtitleText.setVisibility(View.VISIBLE);
                    serv2.this.subtitlePlayer.selectTrack((serv2.this.trackCount - 1) + which);
                }
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // TYPE_SYSTEM_ALERT lets the dialog open from this service without an activity window
        // token; from API 26 apps must use TYPE_APPLICATION_OVERLAY instead.
        alertDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    // Loads and starts mediaItems[index], resets the seek bar, restarts the progress loop and
    // shows the pause icon. If the lookup throws, currentUrl keeps the previously loaded path,
    // which then plays again while currentIndex still takes the requested index.
    private void playIndex(int index) {
        try {
            this.currentUrl = GalleryAdapter.mediaItems.get(index).path;
        } catch (Exception e) {
        }
        this.currentIndex = index;
        Uri uri = Uri.parse(this.currentUrl);
        currentPath = this.currentUrl;
        this.videoView.setVideoURI(uri);
        this.seekBar.setProgress(0);
        this.seekBar.setMax(100);
        this.videoView.start();
        startprogress();
        this.playButton.setBackgroundResource(R.drawable.pause_1);
    }

    // Switches background audio to mediaItems[index], reusing audioPlayer after reset. On success
    // it keeps the mute state and updates the restore notification with the new file name. If the
    // player is not playing, it takes the same stop path as playAudioInBackground.
    private void playAudioAt(int index) {
        this.currentUrl = GalleryAdapter.mediaItems.get(index).path;
        this.currentIndex = index;
        currentPath = this.currentUrl;
        try {
            // reset returns the player to its idle state, which is required before setDataSource
            // can be called again.
            this.audioPlayer.reset();
            this.audioPlayer.setDataSource(currentPath);
            this.audioPlayer.prepare();
            this.audioPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.audioPlayer.isPlaying()) {
            try {
                if (this.muted) {
                    this.audioPlayer.setVolume(0.0f, 0.0f);
                }
                showRestoreNotification(22);
                return;
            } catch (Exception e) {
                return;
            }
        }
        audioOnly = true;
        showNotification(1);
        Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
        GalleryActivityNew_PrimaApp.popupCount--;
        instance = null;
        stopSelf();
    }

    // Advances 0 → 1 → 2 → 0. Any other value is left as it is.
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

    // Shows the icon for repeat modes 0, 1 and 2. Any other value leaves the current icon in
    // place.
    private void updateRepeatIcon() {
        if (repeatMode == 0) {
            this.repeatButton.setBackgroundResource(R.drawable.popup_pause_one);
        } else if (repeatMode == 1) {
            this.repeatButton.setBackgroundResource(R.drawable.popup_reapeat_one);
        } else if (repeatMode == 2) {
            this.repeatButton.setBackgroundResource(R.drawable.popup_reapeat_list);
        }
    }

    // Passed touches by the popup's touch listener. A confirmed single tap, meaning it was not the
    // first tap of a double tap, toggles the bars and restarts the 20 s auto-hide countdown.
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        GestureListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            serv2.this.hideHandler.removeCallbacks(serv2.this.hideControlsTask);
            serv2.this.hideHandler.postDelayed(serv2.this.hideControlsTask, 20000);
            serv2.this.toggleControls();
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }
    }

    // Resizes the popup by pinching. onScaleBegin seeds the size from videoView, and each step
    // multiplies both dimensions by the step's factor, truncating to int. A new size is applied
    // only if its width exceeds the minimum popup width for the video's orientation and its height
    // stays below the screen's long edge.
    class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        private int scaledHeight;
        private int scaledWidth;

        ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The size accumulates even when a step is rejected, so a pinch past a limit can come
            // back within the limits later in the same gesture. For example, 640×360 at factor 1.1
            // becomes 704×396.
            this.scaledWidth = (int) (this.scaledWidth * detector.getScaleFactor());
            this.scaledHeight = (int) (this.scaledHeight * detector.getScaleFactor());
            serv2.this.bottomLayout.setVisibility(View.GONE);
            serv2.this.topLayout.setVisibility(View.GONE);
            if (serv2.this.videoHeight > serv2.this.videoWidth) {
                if (this.scaledWidth > serv2.this.dpToPx(AppState.portraitWidthDp) && this.scaledHeight < serv2.this.screenWidth) {
                    serv2.this.layoutParams.width = this.scaledWidth;
                    serv2.this.layoutParams.height = this.scaledHeight;
                    serv2.this.videoView.setFixedVideoSize(serv2.this.layoutParams.width, serv2.this.layoutParams.height);
                    serv2.this.videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(serv2.this.layoutParams.width, serv2.this.layoutParams.height));
                    serv2.this.videoFrame.requestLayout();
                    serv2.this.videoFrame.invalidate();
                    serv2.this.windowManager.updateViewLayout(serv2.this.popupView, serv2.this.layoutParams);
                }
            } else if (this.scaledWidth > serv2.this.dpToPx(AppState.landscapeWidthDp) && this.scaledHeight < serv2.this.screenWidth) {
                serv2.this.layoutParams.width = this.scaledWidth;
                serv2.this.layoutParams.height = this.scaledHeight;
                serv2.this.videoView.setFixedVideoSize(serv2.this.layoutParams.width, serv2.this.layoutParams.height);
                serv2.this.videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(serv2.this.layoutParams.width, serv2.this.layoutParams.height));
                serv2.this.videoFrame.requestLayout();
                serv2.this.videoFrame.invalidate();
                serv2.this.windowManager.updateViewLayout(serv2.this.popupView, serv2.this.layoutParams);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            serv2.this.videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            serv2.this.bottomLayout.setVisibility(View.GONE);
            serv2.this.topLayout.setVisibility(View.GONE);
            // Starts from the view's current on-screen size, so each gesture scales from what the
            // user sees.
            this.scaledWidth = serv2.this.videoView.getWidth();
            this.scaledHeight = serv2.this.videoView.getHeight();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
