/*
 * Shows a floating video window over other apps that can be dragged and pinch-resized, and plays
 * entries from GalleryAdapter.mediaItems in it. Minimising can hand the audio to a separate
 * MediaPlayer. onCreate builds the window parameters, inflates and wires the popup in
 * createPopupView, and registers a home-key watcher and a call-state listener. onStartCommand then
 * loads the clip chosen by popupMode and the "mode" extra, and installs the prepared listener that
 * sizes the window from the clip's aspect ratio. Static fields carry the index, position, path,
 * repeat mode and subtitle flags from a minimised popup to the next start. The close and failure
 * paths update the gallery's static slot and counter fields.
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
 * The service implements OnInfoListener, so onInfo can list a clip's subtitle tracks, and
 * OnSeekBarChangeListener, so the seek bar can pause progress updates while dragged and seek on
 * release.
 */
@SuppressLint({"WrongConstant"})
public class serv3 extends Service implements MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener {
    // Set to this service in onCreate and cleared to null when the popup is closed, when it is
    // minimised without background audio, and when the last item or the background player fails.
    public static Context context = null;
    public static int counter = 0;
    // Index into GalleryAdapter.mediaItems saved by the minimise button; createPopupView takes it
    // as currentIndex when popupMode is 600.
    static int savedIndex = 0;
    // Playback position in milliseconds, saved from the video on minimise. The background player
    // seeks to it on start, and the popupMode 600 path in onStartCommand first overwrites it with
    // the background player's position and then seeks the video there.
    public static int savedPosition = 0;
    // Path of the clip now loaded. The volume toggle reloads it, subtitle lookup derives the .srt
    // name from it, the notifications show its file name, and the background player opens it. It
    // is set to null on close and failure.
    public static String currentPath = null;
    // 0 stops after one clip, 1 repeats the same clip, 2 moves on through the list. It is static,
    // so it survives between popups, and a non-"popup" start overwrites it with the
    // "repeatCounter" extra.
    static int repeatMode = 0;
    // Shared settings object; it supplies the subtitle and background-audio switches on a fresh
    // start and holds launchSource and fullScreenRequested for the fullscreen rotation logic.
    public static AppPreferences preferences = null;
    // Saved copies of the two subtitle switches, written on minimise and read back when popupMode
    // is 600.
    static boolean savedTrackSubtitles = false;
    static boolean savedSrtSubtitles = false;
    // 500 after a minimise and 3 once a 600 restore has run. createPopupView and onStartCommand
    // treat 600 as "restore the saved state", while the call listener and home-key callback treat
    // 500 as "the popup is minimised".
    public static int popupMode = 0;
    // Path of the last clip loaded through a fresh start; the restore and list-navigation paths
    // leave it unchanged.
    public static String lastPath = "";
    // Becomes true when the background player fails to report playing after start; the call
    // listener then leaves the background player alone.
    static Boolean audioUnsupported = Boolean.valueOf(false);
    // Current mute state. Only the volume toggle's prepared listener flips it; the restore path
    // resets it to false, and the background players apply it by setting zero volume.
    public boolean muted;
    Button forwardButton;
    Button fullscreenButton;
    // Audio-only player created by startBackgroundPlayback after a minimise with background audio
    // enabled; the 600 restore path stops and releases it.
    MediaPlayer backgroundPlayer;
    HomeKeyWatcher homeKeyWatcher;
    NotificationManager notificationManager;
    // Hides both control bars; it is posted 20 seconds after each start and after each single tap,
    // and removed on minimise, close and destroy.
    Runnable hideControlsRunnable;
    // The player whose track list onInfo last read; the subtitle dialog selects tracks on this
    // player.
    MediaPlayer trackPlayer;
    Button minimizeButton;
    NotificationCompat.Builder notificationBuilder;
    int viewMode = 1;
    Button playButton;
    Button repeatButton;
    OverlayView overlayView;
    // Long and short display sides in pixels, measured once in onCreate; they bound the fullscreen
    // size, the drag range and the pinch size.
    int maxScreenSide;
    int minScreenSide;
    SeekBar seekBar;
    // Index into the player's getTrackInfo array of the chosen text track, with 0 meaning none
    // chosen yet; the dialog converts it to a list row by subtracting nonSubtitleTrackCount - 1.
    int selectedTrack = 0;
    // Whether embedded text tracks are handled (onInfo and the timed-text listener) and whether
    // external .srt files are loaded into subtitleView.
    boolean trackSubtitlesEnabled = false;
    boolean srtSubtitlesEnabled = false;
    Button volumeButton;
    // Set by the volume button click and cleared by the next VolumePreparedListener callback,
    // which then flips muted instead of only reapplying it.
    boolean volumeToggleRequested = false;
    Button subtitleButton;
    TextView subtitleTextView;
    TextView durationText;
    SubtitleView subtitleView;
    String videoPath;
    TimeFormatter timeFormatter;
    VodView videoView;
    // Pixel size of the prepared clip. aspectRatio is width divided by height, so 1920x1080 gives
    // about 1.778, and it drives every window-size computation.
    int videoHeight;
    float aspectRatio;
    int videoWidth;
    RelativeLayout videoFrame;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private View popupView;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    // Path of the item most recently chosen by playVideoAt, playBackgroundAt or the error handler.
    private String selectedPath = "";
    // Refreshes the time labels and seek bar every 100 ms by reposting itself; the seek bar touch
    // callbacks and onDestroy remove it. The bar runs 0..100 as a percentage of the duration.
    private Runnable progressRunnable = new Runnable() {
        public void run() {
            long duration = serv3.this.videoView.getDuration();
            long currentPosition = serv3.this.videoView.getCurrentPosition();
            serv3.this.durationText.setText("" + serv3.this.timeFormatter.formatTime(duration));
            serv3.this.positionText.setText("" + serv3.this.timeFormatter.formatTime(currentPosition));
            serv3.this.seekBar.setProgress(serv3.this.timeFormatter.calculatePercent(currentPosition, duration));
            // Each run posts itself again, so the updates continue until removeCallbacks;
            // progressHandler is built in a field initialiser, so it runs on the thread that
            // created the service.
            serv3.this.progressHandler.postDelayed(this, 100);
        }
    };
    RelativeLayout topLayout;
    Button appButton;
    ArrayList<String> trackNames = new ArrayList<>();
    // True while the fullscreen button's wait thread should sleep between checks; the thread sets
    // it false after posting the layout, and exitFullscreen sets it false when the thread is still
    // alive.
    Boolean waiting = Boolean.valueOf(true);
    // Thread started by the fullscreen button that polls until the app is in the foreground.
    Thread waitThread;
    // Copied from preferences on a fresh start. It decides whether minimising keeps playing audio
    // in this service or stops the service, and whether notification 15 or 3 is cancelled.
    boolean backgroundPlayEnabled = false;
    Button backwardButton;
    LinearLayout bottomLayout;
    Button closeButton;
    TextView positionText;
    // Count of audio and video tracks seen by the last onInfo scan; it converts between track
    // indices and dialog rows.
    int nonSubtitleTrackCount = 0;
    // The "mode" extra of the last start; "popup" loads the gallery's last capture path, and any
    // other value loads MainActivity_PrimaApp.currentVideoPath.
    String startMode = "";
    protected boolean prepared = false;
    // Position of the playing clip in GalleryAdapter.mediaItems; forward, backward, completion and
    // error handling all step from it.
    private int currentIndex = 0;
    // 1 normally and 2 after a playback error; the backward button reads it to step one extra
    // place back.
    int errorState = 1;
    // True while the window is sized to the screen; prepare, drag limits, minimise, close and the
    // fullscreen button read it.
    boolean fullscreen = false;
    protected boolean stopped = false;
    // Id and request code of the notification posted by showNotification; the minimise and close
    // buttons cancel 3 when background audio is off.
    protected int notificationId = 3;
    private boolean dragging = false;
    private Handler progressHandler = new Handler();
    private Handler hideHandler = new Handler();
    // Kept so that onDestroy can unregister the listener, and the volume toggle's listener can
    // still size each new clip.
    TelephonyManager telephonyManager;
    PhoneStateListener phoneStateListener;
    MediaPlayer.OnPreparedListener preparedListener;

    // Returns null, so the service cannot be bound and is driven only through start intents.
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Order matters here: timeFormatter, preferences, layoutParams and the windowManager field
    // must all be set before createPopupView, which formats times, reads preferences and adds the
    // view with those parameters.
    public void onCreate() {
        super.onCreate();
        this.timeFormatter = new TimeFormatter();
        context = this;
        preferences = AppPreferences.getInstance(this);
        // Local lookup used only to measure the display; the field of the same name is assigned
        // further down.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Either way, maxScreenSide ends up as the display's long side and minScreenSide as its
        // short side, measured at creation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.maxScreenSide = windowManager.getDefaultDisplay().getWidth();
            this.minScreenSide = windowManager.getDefaultDisplay().getHeight();
        } else {
            this.minScreenSide = windowManager.getDefaultDisplay().getWidth();
            this.maxScreenSide = windowManager.getDefaultDisplay().getHeight();
        }
        // Shown when fullscreen starts and hidden when it ends or the popup is minimised or
        // closed.
        this.overlayView = new OverlayView(this);
        // Uses TYPE_PHONE below API 26 and TYPE_APPLICATION_OVERLAY from 26, where the older
        // overlay types are refused to apps. FLAG_NOT_FOCUSABLE plus FLAG_LAYOUT_NO_LIMITS keep
        // key input with the app behind and let the window extend past the screen edges.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        } else {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        }
        // With Gravity.CENTER, x and y are offsets from the screen centre; the drag limits rely
        // on that.
        this.layoutParams.gravity = Gravity.CENTER;
        // Must be set before createPopupView, whose last step calls addView on it.
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        createPopupView();
        setupHomeWatcher();
        // Created after the popup exists; the drag listener feeds it every touch event, and its
        // single-tap callback toggles the controls.
        this.gestureDetector = new GestureDetector(this, new TapListener(this, null));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a notification needs a channel; channel "330003" is created here for
                // the notification posted right after.
                notificationChannel = new NotificationChannel("330003", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                this.notificationManager.createNotificationChannel(notificationChannel);
            }
            // Posts a title-only notification under id 600, separate from ids 3 and 15, which the
            // close and minimise buttons cancel.
            this.notificationManager.notify(600, new NotificationCompat.Builder(getApplicationContext(), "330003").setSmallIcon(R.drawable.notification).setContentTitle("Video Popup player").build());
        }
        // Ringing and off-hook pause whichever player is active: the background player
        // when popupMode is 500, the popup otherwise. Idle starts it again, whether or not it
        // was playing before the call. The background player is left alone once audioUnsupported
        // is set.
        phoneStateListener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String number) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (serv3.popupMode == 500) {
                        if (serv3.audioUnsupported != null && !serv3.audioUnsupported.booleanValue() && serv3.this.backgroundPlayer != null && serv3.this.backgroundPlayer.isPlaying()) {
                            serv3.this.backgroundPlayer.pause();
                        }
                    } else if (serv3.this.videoView != null && serv3.this.videoView.isPlaying()) {
                        serv3.this.videoView.pause();
                        serv3.this.playButton.setBackgroundResource(R.drawable.play_1);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (serv3.popupMode != 500) {
                        serv3.this.videoView.start();
                        serv3.this.playButton.setBackgroundResource(R.drawable.pause_1);
                    } else if (serv3.audioUnsupported != null && !serv3.audioUnsupported.booleanValue() && serv3.this.backgroundPlayer != null) {
                        serv3.this.backgroundPlayer.start();
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (serv3.popupMode == 500) {
                        if (serv3.audioUnsupported != null && !serv3.audioUnsupported.booleanValue() && serv3.this.backgroundPlayer != null && serv3.this.backgroundPlayer.isPlaying()) {
                            serv3.this.backgroundPlayer.pause();
                        }
                    } else if (serv3.this.videoView != null && serv3.this.videoView.isPlaying()) {
                        serv3.this.playButton.setBackgroundResource(R.drawable.play_1);
                        serv3.this.videoView.pause();
                    }
                }
                // Passes the event on after the pause or resume above.
                super.onCallStateChanged(state, number);
            }
        };
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Registration is skipped when no telephony service exists, and onDestroy checks the same
        // field before unregistering.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void onDestroy() {
        // The home-key watcher, the call listener and the runnables started in onCreate and
        // onStartCommand are stopped here.
        if (this.homeKeyWatcher != null) {
            this.homeKeyWatcher.stopWatching();
        }
        if (this.telephonyManager != null) {
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        this.progressHandler.removeCallbacks(this.progressRunnable);
        this.hideHandler.removeCallbacks(this.hideControlsRunnable);
        super.onDestroy();
    }

    // Inflates pop_xml with no parent, so the window's size and position come only from
    // layoutParams. It then binds the views, chooses the starting index and subtitle switches,
    // attaches every button, error, completion and touch handler, and finally adds the popup
    // window. The minimise and close buttons are looked up near the end, after the fullscreen
    // handler that uses them; that handler reads them only when clicked.
    public void createPopupView() {
        this.popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_xml, null);
        // Receives the same touch events as the drag logic and resizes the window during a pinch.
        this.scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener(this, null));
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
        this.fullscreenButton = (Button) this.popupView.findViewById(R.id.fullscreenplayer);
        this.subtitleView = (SubtitleView) this.popupView.findViewById(R.id.subs_box);
        this.subtitleTextView = (TextView) this.popupView.findViewById(R.id.SubtitleTextView);
        this.subtitleButton = (Button) this.popupView.findViewById(R.id.subtitle_btn);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.seekBar.setProgress(0);
        // The bar works in percent, matching what progressRunnable writes and what
        // onStopTrackingTouch converts back to milliseconds.
        this.seekBar.setMax(100);
        this.appButton = (Button) this.popupView.findViewById(R.id.app);
        // Fills the time labels before any clip has been set on the view; progressRunnable
        // refreshes them once playback starts.
        long duration = this.videoView.getDuration();
        long currentPosition = this.videoView.getCurrentPosition();
        this.positionText.setText("" + this.timeFormatter.formatTime(currentPosition));
        this.durationText.setText("" + this.timeFormatter.formatTime(duration));
        this.hideControlsRunnable = new Runnable() {
            public void run() {
                // Hides only when both bars are visible, so the timer does not bring them back if
                // a tap already hid them.
                if (serv3.this.topLayout.isShown() && serv3.this.bottomLayout.isShown()) {
                    serv3.this.toggleControls();
                }
            }
        };
        // popupMode 600 restores the index and subtitle switches saved by the last minimise;
        // otherwise they come from preferences and the gallery's selected position.
        // backgroundPlayEnabled is read only on the fresh path and keeps its current value on a
        // restore.
        if (popupMode == 600) {
            this.currentIndex = savedIndex;
            this.srtSubtitlesEnabled = savedSrtSubtitles;
            this.trackSubtitlesEnabled = savedTrackSubtitles;
        } else {
            this.backgroundPlayEnabled = preferences.isBackgroundAudioEnabled();
            this.srtSubtitlesEnabled = preferences.isExternalSubtitleEnabled();
            this.currentIndex = GalleryAdapter.selectedPosition;
            this.trackSubtitlesEnabled = preferences.isInternalSubtitleEnabled();
        }
        // Shown up front when .srt subtitles are on; the prepared listener hides it again when no
        // matching .srt file exists.
        if (this.srtSubtitlesEnabled) {
            this.subtitleView.setVisibility(View.VISIBLE);
        }
        // Starts fullscreen, or leaves it when already fullscreen. Starting brings the app to the
        // front, rotates the launching activity to landscape on API 26+, dims and disables the
        // controls, and hands the resize to a thread that waits for the app to reach the
        // foreground.
        this.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"NewApi"})
            public void onClick(View v) {
                if (serv3.this.fullscreen) {
                    serv3.this.exitFullscreen();
                    return;
                }
                // The wait thread below loops until this takes effect, so the resize happens only
                // once the app is in the foreground.
                AppState.bringAppToFront(serv3.context);
                Toast.makeText(serv3.this, serv3.this.getString(R.string.LandScapeToPortrait), Toast.LENGTH_LONG).show();
                // The rotation to landscape is only requested on API 26 and later. launchSource 1
                // and 2 choose which activity instance is rotated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serv3.preferences.fullScreenRequested = true;
                    if (serv3.preferences.launchSource == 1) {
                        Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                        FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    if (serv3.preferences.launchSource == 2) {
                        Log.e("fullscreen", "else  inisde");
                        GalleryActivityNew_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                // Nine controls are disabled and set to half opacity so that no other action runs
                // while the wait thread is pending; the UI runnable, its catch block or
                // exitFullscreen restore them.
                serv3.this.fullscreenButton.setClickable(false);
                serv3.this.appButton.setClickable(false);
                serv3.this.minimizeButton.setClickable(false);
                serv3.this.backwardButton.setClickable(false);
                serv3.this.forwardButton.setClickable(false);
                serv3.this.playButton.setClickable(false);
                serv3.this.repeatButton.setClickable(false);
                serv3.this.volumeButton.setClickable(false);
                serv3.this.closeButton.setClickable(false);
                serv3.this.fullscreenButton.setAlpha(0.5f);
                serv3.this.appButton.setAlpha(0.5f);
                serv3.this.minimizeButton.setAlpha(0.5f);
                serv3.this.backwardButton.setAlpha(0.5f);
                serv3.this.forwardButton.setAlpha(0.5f);
                serv3.this.playButton.setAlpha(0.5f);
                serv3.this.repeatButton.setAlpha(0.5f);
                serv3.this.volumeButton.setAlpha(0.5f);
                serv3.this.closeButton.setAlpha(0.5f);
                serv3.this.waiting = Boolean.valueOf(true);
                // Polls every 100 ms until AppState.isAppInBackground reports false, then applies the
                // fullscreen layout on the UI thread. The controls stay disabled and dimmed until
                // that layout is applied or exitFullscreen re-enables them.
                serv3.this.waitThread = new Thread(new Runnable() {
                    public void run() {
                        // Sleeps 100 ms per check while waiting is true; once exitFullscreen has
                        // set waiting to false the loop keeps checking without sleeping and still
                        // applies the layout when the app comes forward.
                        do {
                            try {
                                if (serv3.this.waiting.booleanValue()) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                return;
                            }
                        } while (AppState.isAppInBackground(serv3.this.getApplicationContext()));
                        // The layout is posted through FirstScreen_PrimaApp.instance, so that
                        // activity instance must exist when the app comes forward.
                        FirstScreen_PrimaApp.instance.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    serv3.this.fullscreen = true;
                                    serv3.this.overlayView.show();
                                    serv3.this.videoFrame.setBackgroundResource(R.color.popup_background_transparent);
                                    serv3.this.layoutParams.x = 0;
                                    serv3.this.layoutParams.y = 0;
                                    serv3.this.layoutParams.gravity = Gravity.CENTER;
                                    // Fits the clip to the short side first, then clamps to the
                                    // long side. On a 2340x1080 display a 16:9 clip gets
                                    // 1920x1080, while aspect 2.5 gives 2700, which is clamped to
                                    // 2340 wide and 936 high.
                                    serv3.this.layoutParams.height = serv3.this.minScreenSide;
                                    serv3.this.layoutParams.width = (int) (((float) serv3.this.layoutParams.height) * serv3.this.aspectRatio);
                                    if (serv3.this.layoutParams.width > serv3.this.maxScreenSide) {
                                        serv3.this.layoutParams.width = serv3.this.maxScreenSide;
                                        serv3.this.layoutParams.height = (int) (((float) serv3.this.layoutParams.width) / serv3.this.aspectRatio);
                                    }
                                    serv3.this.fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                                    // The window is resized before the video surface, so both
                                    // agree on the new size.
                                    serv3.this.windowManager.updateViewLayout(serv3.this.popupView, serv3.this.layoutParams);
                                    serv3.this.videoView.setFixedVideoSize(serv3.this.layoutParams.width, serv3.this.layoutParams.height);
                                    serv3.this.fullscreenButton.setClickable(true);
                                    serv3.this.appButton.setClickable(true);
                                    serv3.this.minimizeButton.setClickable(true);
                                    serv3.this.backwardButton.setClickable(true);
                                    serv3.this.forwardButton.setClickable(true);
                                    serv3.this.playButton.setClickable(true);
                                    serv3.this.repeatButton.setClickable(true);
                                    serv3.this.volumeButton.setClickable(true);
                                    serv3.this.closeButton.setClickable(true);
                                    serv3.this.fullscreenButton.setAlpha(1.0f);
                                    serv3.this.appButton.setAlpha(1.0f);
                                    serv3.this.minimizeButton.setAlpha(1.0f);
                                    serv3.this.backwardButton.setAlpha(1.0f);
                                    serv3.this.forwardButton.setAlpha(1.0f);
                                    serv3.this.playButton.setAlpha(1.0f);
                                    serv3.this.repeatButton.setAlpha(1.0f);
                                    serv3.this.volumeButton.setAlpha(1.0f);
                                    serv3.this.closeButton.setAlpha(1.0f);
                                } catch (Exception e) {
                                    serv3.this.fullscreenButton.setClickable(true);
                                    serv3.this.appButton.setClickable(true);
                                    serv3.this.minimizeButton.setClickable(true);
                                    serv3.this.backwardButton.setClickable(true);
                                    serv3.this.forwardButton.setClickable(true);
                                    serv3.this.playButton.setClickable(true);
                                    serv3.this.repeatButton.setClickable(true);
                                    serv3.this.volumeButton.setClickable(true);
                                    serv3.this.closeButton.setClickable(true);
                                    serv3.this.fullscreenButton.setAlpha(1.0f);
                                    serv3.this.appButton.setAlpha(1.0f);
                                    serv3.this.minimizeButton.setAlpha(1.0f);
                                    serv3.this.backwardButton.setAlpha(1.0f);
                                    serv3.this.forwardButton.setAlpha(1.0f);
                                    serv3.this.playButton.setAlpha(1.0f);
                                    serv3.this.repeatButton.setAlpha(1.0f);
                                    serv3.this.volumeButton.setAlpha(1.0f);
                                    serv3.this.closeButton.setAlpha(1.0f);
                                }
                            }
                        });
                        // Cleared right after posting, before the posted runnable has necessarily
                        // run; exitFullscreen checks isAlive before touching this flag.
                        serv3.this.waiting = Boolean.valueOf(false);
                    }
                });
                serv3.this.waitThread.start();
            }
        });
        // Hides the controls, clears any .srt subtitle, then plays the next item and steps over
        // one ad entry. Past the end it wraps to 0. With 5 items, from index 2 with item 3 an ad
        // it plays 4; from index 3 with item 4 an ad, or from index 4, it plays 0.
        this.forwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                serv3.this.bottomLayout.setVisibility(View.GONE);
                serv3.this.topLayout.setVisibility(View.GONE);
                if (serv3.this.subtitleView != null) {
                    serv3.this.subtitleView.setText("");
                    serv3.this.subtitleView.setVisibility(View.GONE);
                    serv3.this.subtitleView.setPlayer(null);
                }
                if (serv3.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                    Log.e("GridViewAds", "flag==" + GalleryAdapter.mediaItems.get(serv3.this.currentIndex + 1).isAd() + "and position==" + serv3.this.currentIndex + "1");
                    if (GalleryAdapter.mediaItems.get(serv3.this.currentIndex + 1).isAd()) {
                        if (serv3.this.currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                            serv3.this.playVideoAt(serv3.this.currentIndex + 2);
                        } else {
                            Toast.makeText(serv3.this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                            serv3.this.playVideoAt(0);
                        }
                    } else {
                        serv3.this.playVideoAt(serv3.this.currentIndex + 1);
                    }
                } else {
                    Toast.makeText(serv3.this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                    serv3.this.playVideoAt(0);
                }
            }
        });
        // Plays the previous item, stepping over one ad entry, and wraps to the end from index 0.
        this.backwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                serv3.this.bottomLayout.setVisibility(View.GONE);
                serv3.this.topLayout.setVisibility(View.GONE);
                if (serv3.this.subtitleView != null) {
                    serv3.this.subtitleView.setText("");
                    serv3.this.subtitleView.setVisibility(View.GONE);
                    serv3.this.subtitleView.setPlayer(null);
                }
                // After an error (errorState 2), the index is moved back one extra place before the
                // normal step back, once for that error.
                if (serv3.this.errorState == 2) {
                    serv3.this.currentIndex--;
                    serv3.this.errorState = 1;
                }
                // Traces: after an error at index 2 moved playback to 3, errorState 2 drops the
                // index to 2 and item 1 plays. From index 0 with 5 items it plays 4, or 3 when
                // item 4 is an ad.
                if (serv3.this.currentIndex <= 0) {
                    Toast.makeText(serv3.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                    if (GalleryAdapter.mediaItems.get(GalleryAdapter.mediaItems.size() - 1).isAd()) {
                        serv3.this.playVideoAt(GalleryAdapter.mediaItems.size() - 2);
                    } else {
                        serv3.this.playVideoAt(GalleryAdapter.mediaItems.size() - 1);
                    }
                } else if (GalleryAdapter.mediaItems.get(serv3.this.currentIndex - 1).isAd()) {
                    // When the ad entry is at index 0 (currentIndex is 1), it wraps to the last
                    // item.
                    if (serv3.this.currentIndex > 1) {
                        serv3.this.playVideoAt(serv3.this.currentIndex - 2);
                    } else {
                        Toast.makeText(serv3.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                        serv3.this.playVideoAt(GalleryAdapter.mediaItems.size() - 1);
                    }
                } else {
                    serv3.this.playVideoAt(serv3.this.currentIndex - 1);
                }
            }
        });
        // Cycles the static repeatMode 0 to 1 to 2 and back to 0, then updates the icon; the new
        // mode applies at the next completion.
        this.repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                serv3.this.nextRepeatMode();
                serv3.this.updateRepeatButton();
            }
        });
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // errorState 2 records that an error occurred; the backward button reads it to step
                // one extra item back, and sets it back to 1.
                serv3.this.errorState = 2;
                // A video exactly 1080 pixels tall is reloaded at the same index, once: the height
                // is cleared, and only onPrepared sets it again. Any other failure moves on to the
                // next item. Returning true reports the error as handled, so VideoView opens no
                // dialog of its own.
                if (serv3.this.videoHeight == 1080) {
                    serv3.this.videoHeight = 0;
                    try {
                        // Reloads the same index with progress reset to zero, without changing
                        // currentIndex.
                        serv3.this.selectedPath = GalleryAdapter.mediaItems.get(serv3.this.currentIndex).path;
                        Uri uri = Uri.parse(serv3.this.selectedPath);
                        serv3.currentPath = serv3.this.selectedPath;
                        serv3.this.videoView.setVideoURI(uri);
                        serv3.this.seekBar.setProgress(0);
                        serv3.this.seekBar.setMax(100);
                        serv3.this.videoView.start();
                        serv3.this.startProgressUpdates();
                    } catch (Exception e) {
                        return true;
                    }
                } else if (serv3.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                    try {
                        // The path is read before the increment, so if the lookup throws,
                        // currentIndex stays on the failed item.
                        serv3.this.selectedPath = GalleryAdapter.mediaItems.get(serv3.this.currentIndex + 1).path;
                        serv3.this.currentIndex++;
                        Uri uri = Uri.parse(serv3.this.selectedPath);
                        serv3.currentPath = serv3.this.selectedPath;
                        serv3.this.videoView.setVideoURI(uri);
                        serv3.this.seekBar.setProgress(0);
                        serv3.this.seekBar.setMax(100);
                        serv3.this.videoView.start();
                        serv3.this.startProgressUpdates();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Runs when the last item fails. It clears the shared path, updates the
                    // gallery's static counters, and removes the popup.
                    serv3.currentPath = null;
                    GalleryActivityNew_PrimaApp.popupCount--;
                    GalleryActivityNew_PrimaApp.serv3SlotFree = true;
                    GalleryActivityNew_PrimaApp.serv3Marker = 0;
                    serv3.currentPath = null;
                    serv3.this.stopSelf();
                    serv3.context = null;
                    serv3.this.windowManager.removeView(serv3.this.popupView);
                }
                return true;
            }
        });
        // The button is made visible only by onInfo, when a text track has been selected.
        this.subtitleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                serv3.this.showSubtitleTrackDialog();
            }
        });
        // At the end of a clip, repeatMode 2 advances like the forward button (stepping over one
        // ad and wrapping to 0) but shows no toast, 1 replays the current index, and 0 only shows
        // the play icon. With 4 items at index 3 in mode 2, index 0 plays next.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                if (serv3.repeatMode == 2) {
                    if (serv3.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                        Log.e("GridViewAds", "flag==" + GalleryAdapter.mediaItems.get(serv3.this.currentIndex + 1).isAd() + "and position==" + serv3.this.currentIndex + "1");
                        if (GalleryAdapter.mediaItems.get(serv3.this.currentIndex + 1).isAd()) {
                            if (serv3.this.currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                                serv3.this.playVideoAt(serv3.this.currentIndex + 2);
                            } else {
                                serv3.this.playVideoAt(0);
                            }
                        } else {
                            serv3.this.playVideoAt(serv3.this.currentIndex + 1);
                        }
                    } else {
                        serv3.this.playVideoAt(0);
                    }
                } else if (serv3.repeatMode == 1) {
                    serv3.this.playVideoAt(serv3.this.currentIndex);
                } else {
                    serv3.this.playButton.setBackgroundResource(R.drawable.play_1);
                }
            }
        });
        this.appButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Brings the launcher screen forward only while AppState.isAppInBackground reports true. Any
                // failure to start it is ignored.
                if (AppState.isAppInBackground(serv3.this.getApplicationContext())) {
                    try {
                        Intent intent = new Intent(serv3.this, FirstScreen_PrimaApp.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.LAUNCHER");
                        serv3.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });
        // The mute toggle acts on the MediaPlayer passed to onPrepared, so a click reloads the
        // current clip at its current position to get a fresh prepare callback in which the volume
        // can be set.
        this.volumeButton.setOnClickListener(new View.OnClickListener() {

            class VolumePreparedListener implements MediaPlayer.OnPreparedListener {
                VolumePreparedListener() {
                }

                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The original listener runs only for prepares not caused by a toggle. It
                    // sizes the window and sets full volume, and the mute state is reapplied after
                    // it.
                    if (!serv3.this.volumeToggleRequested) {
                        serv3.this.preparedListener.onPrepared(mediaPlayer);
                    }
                    if (serv3.this.srtSubtitlesEnabled && serv3.currentPath != null) {
                        if (AppState.fileExists(serv3.this.getSubtitlePath(serv3.currentPath))) {
                            serv3.this.subtitleView.setVisibility(View.VISIBLE);
                            serv3.this.subtitleView.setPlayer(mediaPlayer);
                            serv3.this.subtitleView.setSubtitleSource(serv3.this.getSubtitlePath(serv3.currentPath), "application/x-subrip");
                        } else {
                            serv3.this.subtitleView.setText("");
                            serv3.this.subtitleView.setVisibility(View.GONE);
                            serv3.this.subtitleView.setPlayer(mediaPlayer);
                            serv3.this.subtitleView.setSubtitleSource(null, "application/x-subrip");
                        }
                    }
                    // A toggle flips the state. Unmuted becomes volume 0 with the mute icon, and
                    // muted becomes full volume with the volume icon.
                    if (serv3.this.volumeToggleRequested) {
                        serv3.this.volumeToggleRequested = false;
                        if (serv3.this.muted) {
                            serv3.this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                            mediaPlayer.setVolume(100.0f, 100.0f);
                            serv3.this.muted = false;
                        } else {
                            mediaPlayer.setVolume(0.0f, 0.0f);
                            serv3.this.volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                            serv3.this.muted = true;
                        }
                    } else if (serv3.this.muted) {
                        mediaPlayer.setVolume(0.0f, 0.0f);
                        serv3.this.volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                    } else {
                        serv3.this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                        mediaPlayer.setVolume(100.0f, 100.0f);
                    }
                }
            }

            public void onClick(View v) {
                serv3.this.volumeToggleRequested = true;
                try {
                    // The position is read before setVideoURI, so the reloaded clip resumes where
                    // it was.
                    int currentPosition = serv3.this.videoView.getCurrentPosition();
                    Uri uri = Uri.parse(serv3.currentPath);
                    if (serv3.this.subtitleView != null) {
                        serv3.this.subtitleView.setPlayer(null);
                    }
                    serv3.this.videoView.setVideoURI(uri);
                    serv3.this.videoView.seekTo(currentPosition);
                    serv3.this.playButton.setBackgroundResource(R.drawable.pause_1);
                    serv3.this.videoView.start();
                    // This listener replaces the one set in onStartCommand. A later prepare of
                    // another clip runs that one first, for the size, aspect ratio and timed
                    // text, and then keeps the current mute state instead of the full volume.
                    serv3.this.videoView.setOnPreparedListener(new VolumePreparedListener());
                } catch (Exception e) {
                }
            }
        });
        // Toggles between pause and play and shows the icon for the action the next tap will take.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (serv3.this.videoView.isPlaying()) {
                    serv3.this.playButton.setBackgroundResource(R.drawable.play_1);
                    serv3.this.videoView.pause();
                    return;
                }
                serv3.this.playButton.setBackgroundResource(R.drawable.pause_1);
                serv3.this.videoView.start();
            }
        });
        this.minimizeButton = (Button) this.popupView.findViewById(R.id.minimize);
        this.closeButton = (Button) this.popupView.findViewById(R.id.cross);
        // Cancels the hide timer and the current notification, saves index, position and subtitle
        // switches in statics, and sets popupMode 500. With background audio it removes the window
        // and keeps the service running for the audio player; otherwise it posts notification 3,
        // removes the window and stops the service.
        this.minimizeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                serv3.this.hideHandler.removeCallbacks(serv3.this.hideControlsRunnable);
                try {
                    if (serv3.this.fullscreen) {
                        serv3.this.overlayView.hide();
                    }
                    NotificationManager notificationManager = (NotificationManager) serv3.this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels the notification tied to the current mode: 15 is the background one
                    // and 3 the popup one.
                    if (serv3.this.backgroundPlayEnabled) {
                        notificationManager.cancel(15);
                    } else {
                        notificationManager.cancel(3);
                    }
                    // Saved in statics so the next popup can restore them. popupMode 500 also
                    // steers the call listener and the home-key callback toward the background
                    // player.
                    serv3.savedPosition = serv3.this.videoView.getCurrentPosition();
                    serv3.popupMode = 500;
                    serv3.savedIndex = serv3.this.currentIndex;
                    serv3.savedSrtSubtitles = serv3.this.srtSubtitlesEnabled;
                    serv3.savedTrackSubtitles = serv3.this.trackSubtitlesEnabled;
                    if (serv3.this.subtitleView != null) {
                        serv3.this.subtitleView.setPlayer(null);
                    }
                    // The service is not stopped and context stays set, because the background
                    // player lives in this instance.
                    if (serv3.this.backgroundPlayEnabled) {
                        serv3.this.windowManager.removeView(serv3.this.popupView);
                        serv3.this.startBackgroundPlayback();
                        return;
                    }
                    Toast.makeText(serv3.this.getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
                    // Posts the notification under notificationId (3) with the current file name.
                    serv3.this.showNotification(1);
                    serv3.this.windowManager.removeView(serv3.this.popupView);
                    serv3.context = null;
                    serv3.this.stopSelf();
                } catch (Exception e) {
                }
            }
        });
        // Ends the popup for good: restores portrait when this is the only popup, detaches the
        // subtitle view, frees the gallery slot and counter, removes the window, cancels the
        // notification and stops the service. Any exception ends the handler silently.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                serv3.this.hideHandler.removeCallbacks(serv3.this.hideControlsRunnable);
                try {
                    if (serv3.this.fullscreen) {
                        serv3.this.overlayView.hide();
                    }
                    // The source activity is rotated back to sensor portrait only on API 26+ and
                    // only when popupCount is 1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && GalleryActivityNew_PrimaApp.popupCount == 1) {
                        if (serv3.preferences.launchSource == 1) {
                            Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                            FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            serv3.preferences.fullScreenRequested = false;
                        }
                        if (serv3.preferences.launchSource == 2) {
                            Log.e("fullscreen", "else  inisde");
                            GalleryActivityNew_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            serv3.preferences.fullScreenRequested = false;
                        }
                    }
                    if (serv3.this.subtitleView != null) {
                        serv3.this.subtitleView.setPlayer(null);
                    }
                    // These gallery statics are set back to their free values before the window is
                    // removed.
                    GalleryActivityNew_PrimaApp.serv3SlotFree = true;
                    serv3.currentPath = null;
                    GalleryActivityNew_PrimaApp.popupCount--;
                    serv3.this.windowManager.removeView(serv3.this.popupView);
                    serv3.context = null;
                    GalleryActivityNew_PrimaApp.serv3Marker = 0;
                    NotificationManager notificationManager = (NotificationManager) serv3.this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (serv3.this.backgroundPlayEnabled) {
                        notificationManager.cancel(15);
                    } else {
                        notificationManager.cancel(3);
                    }
                    serv3.this.stopSelf();
                } catch (Exception e) {
                }
            }
        });
        // All three gallery slot flags are set false while this popup is created.
        GalleryActivityNew_PrimaApp.servSlotFree = false;
        GalleryActivityNew_PrimaApp.serv2SlotFree = false;
        GalleryActivityNew_PrimaApp.serv3SlotFree = false;
        // Moves the window with the finger by adding the finger's travel since ACTION_DOWN to the
        // window offset recorded then.
        this.popupView.setOnTouchListener(new View.OnTouchListener() {
            double downRawX;
            double downRawY;
            double downParamX;
            double downParamY;
            WindowManager.LayoutParams params = serv3.this.layoutParams;

            public boolean onTouch(View v, MotionEvent event) {
                // Both detectors see every event before the drag logic, so pinches and taps work
                // alongside dragging.
                serv3.this.scaleGestureDetector.onTouchEvent(event);
                serv3.this.gestureDetector.onTouchEvent(event);
                switch (event.getAction()) {
                    // Records where the window and the finger were at touch-down; every move is
                    // measured from these.
                    case MotionEvent.ACTION_DOWN:
                        this.downParamX = this.params.x;
                        this.downParamY = this.params.y;
                        this.downRawX = event.getRawX();
                        this.downRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example a window at x 0, touched at raw x 300 and moved to 450, gets
                        // x 150.
                        this.params.x = (int) (this.downParamX + (((double) event.getRawX()) - this.downRawX));
                        this.params.y = (int) (this.downParamY + (((double) event.getRawY()) - this.downRawY));
                        // keep the popup within half a screen of the centre
                        if (serv3.this.fullscreen) {
                            if (this.params.y > serv3.this.minScreenSide / 2) {
                                this.params.y = serv3.this.minScreenSide / 2;
                            }
                            if (this.params.y < (-serv3.this.minScreenSide) / 2) {
                                this.params.y = (-serv3.this.minScreenSide) / 2;
                            }
                            if (this.params.x > serv3.this.maxScreenSide / 2) {
                                this.params.x = serv3.this.maxScreenSide / 2;
                            }
                            if (this.params.x < (-(serv3.this.maxScreenSide / 2))) {
                                this.params.x = -(serv3.this.maxScreenSide / 2);
                            }
                        } else {
                            if (this.params.y > serv3.this.maxScreenSide / 2) {
                                this.params.y = serv3.this.maxScreenSide / 2;
                            }
                            if (this.params.y < (-serv3.this.maxScreenSide) / 2) {
                                this.params.y = (-serv3.this.maxScreenSide) / 2;
                            }
                            if (this.params.x > serv3.this.minScreenSide / 2) {
                                this.params.x = serv3.this.minScreenSide / 2;
                            }
                            if (this.params.x < (-(serv3.this.minScreenSide / 2))) {
                                this.params.x = -(serv3.this.minScreenSide / 2);
                            }
                        }
                        serv3.this.windowManager.updateViewLayout(serv3.this.popupView, this.params);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        try {
            // If adding the window throws, the exception is ignored and no popup appears.
            this.windowManager.addView(this.popupView, this.layoutParams);
        } catch (Exception e) {
        }
    }

    // Starts the 100 ms update chain; onStartTrackingTouch, onStopTrackingTouch and onDestroy
    // remove it.
    public void startProgressUpdates() {
        this.progressHandler.postDelayed(this.progressRunnable, 100);
    }

    // Posts the tap-to-reopen notification under notificationId on channel "30003", with the
    // current file name as text; tapping it starts StartService3 as an activity.
    protected void showNotification(int id) {
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("30003", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            if (this.notificationBuilder != null) {
                this.notificationBuilder.setChannelId("30003");
            }
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        // currentPath must be non-null here, since new File(null) throws NullPointerException.
        // With FLAG_UPDATE_CURRENT, an existing pending intent with request code notificationId
        // has its extras replaced.
        this.notificationBuilder = new NotificationCompat.Builder(this, "30003").setContentTitle("Video Popup Player").setContentText(new File(currentPath).getName()).setTicker("Notification!").setWhen(System.currentTimeMillis()).setContentIntent(PendingIntent.getActivity(this, this.notificationId, new Intent(this, StartService3.class), PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true).setOngoing(false).setSmallIcon(R.drawable.notification);
        this.notificationManager.notify(this.notificationId, this.notificationBuilder.build());
    }

    // Posts the background-audio notification under id 15 with request code 5, whose tap starts
    // StartService3 in a new task; the minimise and close buttons cancel id 15 when background
    // audio is on.
    protected void showBackgroundNotification(int id) {
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("30003", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intent = new Intent(this, StartService3.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when an activity is started from outside an activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.notificationBuilder = new NotificationCompat.Builder(this, "30003").setContentTitle("Video Popup Player").setContentText(new File(currentPath).getName()).setTicker("Notification!").setWhen(System.currentTimeMillis()).setContentIntent(PendingIntent.getActivity(this, 5, intent, 0)).setAutoCancel(true).setOngoing(false).setSmallIcon(R.drawable.notification);
        this.notificationManager.notify(15, this.notificationBuilder.build());
    }

    @SuppressLint({"NewApi"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clears .srt text and detaches subtitleView from the previous clip before a new one
        // loads.
        if (this.subtitleView != null) {
            this.subtitleView.setText("");
            this.subtitleView.setVisibility(View.GONE);
            this.subtitleView.setPlayer(null);
        }
        this.startMode = intent.getStringExtra("mode");
        try {
            // Controls hide by themselves 20 seconds after each start unless a tap reschedules
            // them.
            this.hideHandler.postDelayed(this.hideControlsRunnable, 20000);
            if (popupMode == 600) {
                if (this.backgroundPlayEnabled) {
                    // The window was removed on minimise with background audio, so it is added
                    // back before audio hands over to video.
                    this.windowManager.addView(this.popupView, this.layoutParams);
                    try {
                        // The video resumes where the audio player reached, and the audio player
                        // is released before the video starts.
                        savedPosition = this.backgroundPlayer.getCurrentPosition();
                        this.backgroundPlayer.stop();
                        this.backgroundPlayer.release();
                        if (this.muted) {
                            this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                            this.muted = false;
                        }
                        if (this.fullscreen) {
                            exitFullscreen();
                        }
                    } catch (WindowManager.BadTokenException e) {
                    }
                }
                this.videoView.setVideoURI(Uri.parse(currentPath));
                this.videoView.seekTo(savedPosition);
                this.playButton.setBackgroundResource(R.drawable.pause_1);
                this.videoView.start();
                // Moves off 600 so that the next fresh start does not restore again.
                popupMode = 3;
            } else if (this.startMode.equals("popup")) {
                // Fresh starts update both the shared currentPath and lastPath.
                this.videoPath = GalleryActivityNew_PrimaApp.lastCapturePath;
                currentPath = this.videoPath;
                lastPath = this.videoPath;
                this.videoView.setVideoURI(Uri.parse(this.videoPath));
            } else {
                this.videoPath = MainActivity_PrimaApp.currentVideoPath;
                currentPath = this.videoPath;
                lastPath = this.videoPath;
                repeatMode = intent.getIntExtra("repeatCounter", 0);
                this.videoView.setVideoURI(Uri.parse(this.videoPath));
            }
            startProgressUpdates();
            // onInfo is registered only from API 17; it reads the track list for the subtitle
            // dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.videoView.setOnInfoListener(this);
            }
            // Stored in preferredListener's field so that VolumePreparedListener can call it first
            // on later prepares.
            this.videoView.setOnPreparedListener(this.preparedListener = new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Timed-text callbacks for embedded tracks need API 16.
                    if (serv3.this.trackSubtitlesEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        serv3.this.registerTimedTextListener(mediaPlayer);
                    }
                    if (serv3.this.srtSubtitlesEnabled && serv3.currentPath != null) {
                        if (AppState.fileExists(serv3.this.getSubtitlePath(serv3.currentPath))) {
                            serv3.this.subtitleView.setVisibility(View.VISIBLE);
                            serv3.this.subtitleView.setPlayer(mediaPlayer);
                            serv3.this.subtitleView.setSubtitleSource(serv3.this.getSubtitlePath(serv3.currentPath), "application/x-subrip");
                        } else {
                            serv3.this.subtitleView.setText("");
                            serv3.this.subtitleView.setVisibility(View.GONE);
                            serv3.this.subtitleView.setPlayer(mediaPlayer);
                            serv3.this.subtitleView.setSubtitleSource(null, "application/x-subrip");
                        }
                    }
                    serv3.this.videoHeight = mediaPlayer.getVideoHeight();
                    serv3.this.videoWidth = mediaPlayer.getVideoWidth();
                    // A 1280x720 clip gives aspectRatio 1280/720, about 1.778.
                    serv3.this.aspectRatio = ((float) serv3.this.videoWidth) / ((float) serv3.this.videoHeight);
                    // In fullscreen a new clip gets the same sizing as the fullscreen button: fit
                    // the short side, clamp to the long side.
                    if (serv3.this.fullscreen) {
                        serv3.this.layoutParams.x = 0;
                        serv3.this.layoutParams.y = 0;
                        serv3.this.layoutParams.gravity = Gravity.CENTER;
                        serv3.this.layoutParams.height = serv3.this.minScreenSide;
                        serv3.this.layoutParams.width = (int) (((float) serv3.this.layoutParams.height) * serv3.this.aspectRatio);
                        if (serv3.this.layoutParams.width > serv3.this.maxScreenSide) {
                            serv3.this.layoutParams.width = serv3.this.maxScreenSide;
                            serv3.this.layoutParams.height = (int) (((float) serv3.this.layoutParams.width) / serv3.this.aspectRatio);
                        }
                        serv3.this.videoView.setFixedVideoSize(serv3.this.layoutParams.width, serv3.this.layoutParams.height);
                        serv3.this.fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                        serv3.this.windowManager.updateViewLayout(serv3.this.popupView, serv3.this.layoutParams);
                    } else if (serv3.this.videoHeight > serv3.this.videoWidth) {
                        serv3.this.layoutParams.width = serv3.this.dpToPx(AppState.portraitWidthDp);
                        serv3.this.layoutParams.height = (int) (((float) serv3.this.layoutParams.width) / serv3.this.aspectRatio);
                        serv3.this.videoView.setFixedVideoSize(serv3.this.layoutParams.width, serv3.this.layoutParams.height);
                        serv3.this.windowManager.updateViewLayout(serv3.this.popupView, serv3.this.layoutParams);
                    } else {
                        serv3.this.layoutParams.width = serv3.this.dpToPx(AppState.landscapeWidthDp);
                        serv3.this.layoutParams.height = (int) (((float) serv3.this.layoutParams.width) / serv3.this.aspectRatio);
                        serv3.this.videoView.setFixedVideoSize(serv3.this.layoutParams.width, serv3.this.layoutParams.height);
                        serv3.this.windowManager.updateViewLayout(serv3.this.popupView, serv3.this.layoutParams);
                    }
                    // Each prepare through this listener resets to full volume and shows both
                    // bars.
                    serv3.this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                    mediaPlayer.setVolume(100.0f, 100.0f);
                    serv3.this.bottomLayout.setVisibility(View.VISIBLE);
                    serv3.this.topLayout.setVisibility(View.VISIBLE);
                }
            });
            // The icon reflects the static repeatMode, which a non-"popup" start may have just
            // changed.
            updateRepeatButton();
            // START_NOT_STICKY: the service is not recreated after the system kills it. If
            // anything above throws, the incoming flags value is returned instead.
            flags = START_NOT_STICKY;
        } catch (Exception e) {
        }
        return flags;
    }

    // Stops the updates while the finger is on the bar, so the runnable does not overwrite the
    // drag.
    public void onStartTrackingTouch(SeekBar bar) {
        this.progressHandler.removeCallbacks(this.progressRunnable);
    }

    public void onStopTrackingTouch(SeekBar bar) {
        this.progressHandler.removeCallbacks(this.progressRunnable);
        // Converts the released percent back to milliseconds of the current duration, seeks there,
        // and restarts the updates.
        this.videoView.seekTo(this.timeFormatter.percentToMillis(bar.getProgress(), this.videoView.getDuration()));
        startProgressUpdates();
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 100 dp at density 2.625 is 262.5 px, which becomes 263.
        return (int) (((float) dp) * getResources().getDisplayMetrics().density + 0.5f);
    }

    // Hides both bars only when both are showing; any other mix shows both.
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

    private void setupHomeWatcher() {
        this.homeKeyWatcher = new HomeKeyWatcher(this);
        this.homeKeyWatcher.setCallback(new HomeKeyCallback() {
            public void onShow() {
            }

            // On the home key, fullscreen is left unless the popup is minimised (popupMode
            // 500).
            public void onHide() {
                if (serv3.popupMode != 500) {
                    serv3.this.exitFullscreen();
                }
            }
        });
        this.homeKeyWatcher.startWatching();
    }

    @SuppressLint({"NewApi"})
    public void exitFullscreen() {
        // On API 26+ this rotates the launching activity back to sensor portrait, then resets
        // the popup to its centred windowed size.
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
            this.overlayView.hide();
            this.videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            this.fullscreenButton.setBackgroundResource(R.drawable.screen_zoomin_popup);
            // Portrait clips return to the portrait width and landscape clips to the landscape
            // width, both centred at offset 0,0. Heights come from aspectRatio.
            if (this.videoHeight > this.videoWidth) {
                this.layoutParams.x = 0;
                this.layoutParams.y = 0;
                this.layoutParams.gravity = Gravity.CENTER;
                this.layoutParams.width = dpToPx(AppState.portraitWidthDp);
                this.layoutParams.height = (int) (((float) this.layoutParams.width) / this.aspectRatio);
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
            this.layoutParams.height = (int) (((float) this.layoutParams.width) / this.aspectRatio);
            this.videoView.setFixedVideoSize(this.layoutParams.width, this.layoutParams.height);
            this.windowManager.updateViewLayout(this.popupView, this.layoutParams);
            return;
        }
        // When not yet fullscreen (the fullscreen button is still waiting), this path undoes the
        // dimming and re-enables the controls.
        this.fullscreenButton.setClickable(true);
        this.appButton.setClickable(true);
        this.minimizeButton.setClickable(true);
        this.backwardButton.setClickable(true);
        this.forwardButton.setClickable(true);
        this.playButton.setClickable(true);
        this.repeatButton.setClickable(true);
        this.volumeButton.setClickable(true);
        this.closeButton.setClickable(true);
        this.fullscreenButton.setAlpha(1.0f);
        this.appButton.setAlpha(1.0f);
        this.minimizeButton.setAlpha(1.0f);
        this.backwardButton.setAlpha(1.0f);
        this.forwardButton.setAlpha(1.0f);
        this.playButton.setAlpha(1.0f);
        this.repeatButton.setAlpha(1.0f);
        this.volumeButton.setAlpha(1.0f);
        this.closeButton.setAlpha(1.0f);
        // Stops the thread's sleeping but not the thread; it keeps polling and still applies the
        // fullscreen layout when the app comes forward.
        if (this.waitThread != null && this.waitThread.isAlive()) {
            this.waiting = Boolean.valueOf(false);
        }
    }

    // Opens currentPath in a new MediaPlayer with a blocking prepare and logs any error instead of
    // stopping. It then seeks to savedPosition and starts. If the player reports playing, it
    // applies mute, matches the video's paused state, posts notification 15 and sets repeat
    // handling. Otherwise it sets audioUnsupported, posts notification 3, frees the gallery slot
    // and stops the service.
    protected void startBackgroundPlayback() {
        this.backgroundPlayer = new MediaPlayer();
        try {
            this.backgroundPlayer.setDataSource(currentPath);
            this.backgroundPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.backgroundPlayer.seekTo(savedPosition);
        this.backgroundPlayer.start();
        if (this.backgroundPlayer.isPlaying()) {
            try {
                if (this.muted) {
                    this.backgroundPlayer.setVolume(0.0f, 0.0f);
                }
                // Pauses the audio when the video was paused at minimise, so playback state
                // carries across.
                if (!this.videoView.isPlaying()) {
                    this.backgroundPlayer.pause();
                }
                showBackgroundNotification(33);
                Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
                // Follows the same order as the video's completion handler, but mode 0 leaves the
                // player stopped with no icon change.
                this.backgroundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer player) {
                        if (serv3.repeatMode == 2) {
                            if (serv3.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                                Log.e("GridViewAds", "flag==" + GalleryAdapter.mediaItems.get(serv3.this.currentIndex + 1).isAd() + "and position==" + serv3.this.currentIndex + "1");
                                if (GalleryAdapter.mediaItems.get(serv3.this.currentIndex + 1).isAd()) {
                                    if (serv3.this.currentIndex < GalleryAdapter.mediaItems.size() - 2) {
                                        serv3.this.playBackgroundAt(serv3.this.currentIndex + 2);
                                    } else {
                                        serv3.this.playBackgroundAt(0);
                                    }
                                } else {
                                    serv3.this.playBackgroundAt(serv3.this.currentIndex + 1);
                                }
                            } else {
                                serv3.this.playBackgroundAt(0);
                            }
                        } else if (serv3.repeatMode == 1) {
                            serv3.this.playBackgroundAt(serv3.this.currentIndex);
                        }
                    }
                });
                return;
            } catch (Exception e) {
            }
        }
        // Reached when the player did not report playing or a step above threw.
        audioUnsupported = Boolean.valueOf(true);
        showNotification(1);
        Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
        context = null;
        GalleryActivityNew_PrimaApp.popupCount--;
        GalleryActivityNew_PrimaApp.serv3Marker = 0;
        GalleryActivityNew_PrimaApp.serv3SlotFree = true;
        currentPath = null;
        stopSelf();
    }

    // Replaces the text after the last dot with "srt", so "/sdcard/a.mp4" becomes "/sdcard/a.srt".
    // A path with no dot makes substring throw StringIndexOutOfBoundsException, and a dot only in
    // a folder name cuts the path at that folder.
    protected String getSubtitlePath(String path) {
        return path.substring(0, path.lastIndexOf(".")) + ".srt";
    }

    @SuppressLint({"NewApi"})
    protected void registerTimedTextListener(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            public void onTimedText(MediaPlayer mp, TimedText text) {
                if (text == null) {
                    return;
                }
                if (text.getText() != null) {
                    serv3.this.subtitleTextView.setText(text.getText());
                } else {
                    serv3.this.subtitleTextView.setText("");
                }
            }
        });
    }

    @SuppressLint({"NewApi"})
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (this.trackSubtitlesEnabled) {
            // A new player starts with no track selected. Later info events from the same player
            // keep the track already selected, by default or in the dialog.
            if (this.trackPlayer != mp) {
                this.selectedTrack = 0;
            }
            this.trackPlayer = mp;
            MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();
            if (!this.trackNames.isEmpty()) {
                this.trackNames.clear();
            }
            // Row 0 of the dialog is always "Disable"; text tracks follow.
            this.trackNames.add(0, "Disable");
            this.nonSubtitleTrackCount = 0;
            // selectFirst is 1 only when no track is selected, so the first text track found is
            // chosen.
            int selectFirst = this.selectedTrack == 0 ? 1 : 0;
            for (int index = 0; index < trackInfo.length; index++) {
                if (trackInfo[index].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    this.nonSubtitleTrackCount++;
                }
                if (trackInfo[index].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    // The row is the track index minus (audio and video tracks seen so far - 1).
                    // For tracks [video, audio, text, text], index 2 becomes row 1 ("Track 1") and
                    // index 3 becomes row 2, and selectedTrack becomes 2.
                    this.trackNames.add(index - (this.nonSubtitleTrackCount - 1), "Track " + (index - (this.nonSubtitleTrackCount - 1)) + " - [" + trackInfo[index].getLanguage() + "]");
                    // Only the first text track found is selected automatically, while no track
                    // is selected; later ones only get a label.
                    if (selectFirst != 0) {
                        mp.selectTrack(index);
                        this.selectedTrack = index;
                        selectFirst = 0;
                    }
                }
                if (trackInfo[index].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    this.nonSubtitleTrackCount++;
                }
            }
            // The subtitle line and button appear only once a track has been selected.
            if (this.selectedTrack != 0) {
                this.subtitleTextView.setVisibility(View.VISIBLE);
                this.subtitleButton.setVisibility(View.VISIBLE);
            } else {
                this.subtitleTextView.setVisibility(View.GONE);
                this.subtitleButton.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @SuppressLint({"InlinedApi"})
    protected void showSubtitleTrackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle("Subtitle track");
        String[] trackArray = new String[this.trackNames.size()];
        this.trackNames.toArray(trackArray);
        // In the [video, audio, text, text] case selectedTrack 2 maps to checked row 2 - (2 - 1) =
        // 1.
        builder.setSingleChoiceItems(trackArray, this.selectedTrack - (this.nonSubtitleTrackCount - 1), new DialogInterface.OnClickListener() {
            @SuppressLint({"NewApi"})
            public void onClick(DialogInterface dialog, int which) {
                // Reverses the row mapping: row 2 becomes track 1 + 2 = 3. Row 0 only hides
                // subtitleTextView and calls no selectTrack.
                serv3.this.selectedTrack = (serv3.this.nonSubtitleTrackCount - 1) + which;
                if (which == 0) {
                    serv3.this.subtitleTextView.setVisibility(View.GONE);
                } else {
                    serv3.this.subtitleTextView.setVisibility(View.VISIBLE);
                    serv3.this.trackPlayer.selectTrack((serv3.this.nonSubtitleTrackCount - 1) + which);
                }
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // A dialog built in a service has no activity window, so it needs an overlay window type
        // to appear: TYPE_APPLICATION_OVERLAY from API 26, which refuses TYPE_SYSTEM_ALERT to
        // apps, as for the popup window.
        alertDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Tapping outside the dialog cancels it and keeps the current track.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    // Loads the item at index, which must be within mediaItems. It updates currentIndex and the
    // shared currentPath, resets the bar, starts playback and progress updates, and shows the
    // pause icon.
    private void playVideoAt(int index) {
        this.selectedPath = GalleryAdapter.mediaItems.get(index).path;
        this.currentIndex = index;
        currentPath = this.selectedPath;
        this.videoView.setVideoURI(Uri.parse(this.selectedPath));
        this.seekBar.setProgress(0);
        this.seekBar.setMax(100);
        this.videoView.start();
        startProgressUpdates();
        this.playButton.setBackgroundResource(R.drawable.pause_1);
    }

    // Reuses the existing background player: reset, open the item and block in prepare. It then
    // starts it, and on failure takes the same shutdown path as startBackgroundPlayback.
    private void playBackgroundAt(int index) {
        this.selectedPath = GalleryAdapter.mediaItems.get(index).path;
        this.currentIndex = index;
        currentPath = this.selectedPath;
        try {
            this.backgroundPlayer.reset();
            this.backgroundPlayer.setDataSource(currentPath);
            this.backgroundPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.backgroundPlayer.start();
        if (this.backgroundPlayer.isPlaying()) {
            try {
                if (this.muted) {
                    this.backgroundPlayer.setVolume(0.0f, 0.0f);
                }
                showBackgroundNotification(33);
                return;
            } catch (Exception e) {
                return;
            }
        }
        audioUnsupported = Boolean.valueOf(true);
        showNotification(1);
        Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
        GalleryActivityNew_PrimaApp.popupCount--;
        GalleryActivityNew_PrimaApp.serv3SlotFree = true;
        GalleryActivityNew_PrimaApp.serv3Marker = 0;
        currentPath = null;
        context = null;
        stopSelf();
    }

    // Values outside 0..2, such as a "repeatCounter" extra of 5, are left unchanged;
    // updateRepeatButton then changes no icon.
    private void nextRepeatMode() {
        if (repeatMode == 0) {
            repeatMode = 1;
        } else if (repeatMode == 1) {
            repeatMode = 2;
        } else if (repeatMode == 2) {
            repeatMode = 0;
        }
        Log.e("DefaultServ", "repeatCounter==" + repeatMode);
    }

    private void updateRepeatButton() {
        if (repeatMode == 0) {
            this.repeatButton.setBackgroundResource(R.drawable.popup_pause_one);
        } else if (repeatMode == 1) {
            this.repeatButton.setBackgroundResource(R.drawable.popup_reapeat_one);
        } else if (repeatMode == 2) {
            this.repeatButton.setBackgroundResource(R.drawable.popup_reapeat_list);
        }
    }

    // A single confirmed tap shows or hides the controls and restarts the 20-second hide timer;
    // the constructor arguments are not used.
    class TapListener extends GestureDetector.SimpleOnGestureListener {
        public TapListener(serv3 service, Object unused) {
        }

        public boolean onDoubleTapEvent(MotionEvent event) {
            return super.onDoubleTapEvent(event);
        }

        public boolean onSingleTapConfirmed(MotionEvent event) {
            serv3.this.hideHandler.removeCallbacks(serv3.this.hideControlsRunnable);
            serv3.this.hideHandler.postDelayed(serv3.this.hideControlsRunnable, 20000);
            serv3.this.toggleControls();
            return true;
        }
    }

    // Pinch resize. onScaleBegin takes the video view's current size, and each onScale multiplies
    // it by the gesture's factor. The result is applied to the window, the surface and videoFrame
    // only while the width stays above the windowed default width and the height stays below the
    // long screen side.
    class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int height;
        private int width;

        public ScaleListener(serv3 service, Object unused) {
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        public boolean onScale(ScaleGestureDetector detector) {
            // Each step truncates to int and builds on the previous step: 600 px with factors 1.1
            // then 1.1 gives 660 then 726.
            this.width = (int) (((float) this.width) * detector.getScaleFactor());
            this.height = (int) (((float) this.height) * detector.getScaleFactor());
            serv3.this.bottomLayout.setVisibility(View.GONE);
            serv3.this.topLayout.setVisibility(View.GONE);
            if (serv3.this.videoHeight > serv3.this.videoWidth) {
                // Portrait clips use the portrait default width as the lower bound, so a pinch
                // cannot shrink the window below its windowed size.
                if (this.width > serv3.this.dpToPx(AppState.portraitWidthDp) && this.height < serv3.this.maxScreenSide) {
                    serv3.this.layoutParams.width = this.width;
                    serv3.this.layoutParams.height = this.height;
                    serv3.this.videoView.setFixedVideoSize(serv3.this.layoutParams.width, serv3.this.layoutParams.height);
                    // videoFrame gets fresh layout params of the same size, so the frame grows
                    // with the window.
                    serv3.this.videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(serv3.this.layoutParams.width, serv3.this.layoutParams.height));
                    serv3.this.videoFrame.requestLayout();
                    serv3.this.videoFrame.invalidate();
                    serv3.this.windowManager.updateViewLayout(serv3.this.popupView, serv3.this.layoutParams);
                }
            } else if (this.width > serv3.this.dpToPx(AppState.landscapeWidthDp) && this.height < serv3.this.maxScreenSide) {
                serv3.this.layoutParams.width = this.width;
                serv3.this.layoutParams.height = this.height;
                serv3.this.videoView.setFixedVideoSize(serv3.this.layoutParams.width, serv3.this.layoutParams.height);
                serv3.this.videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(serv3.this.layoutParams.width, serv3.this.layoutParams.height));
                serv3.this.videoFrame.requestLayout();
                serv3.this.videoFrame.invalidate();
                serv3.this.windowManager.updateViewLayout(serv3.this.popupView, serv3.this.layoutParams);
            }
            return true;
        }

        @SuppressLint("WrongConstant")
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            serv3.this.videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            serv3.this.bottomLayout.setVisibility(View.GONE);
            serv3.this.topLayout.setVisibility(View.GONE);
            this.width = serv3.this.videoView.getWidth();
            this.height = serv3.this.videoView.getHeight();
            return true;
        }
    }
}
