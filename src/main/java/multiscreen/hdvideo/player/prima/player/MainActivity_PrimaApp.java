/*
 * Plays the gallery's selected video full screen in a VodView and maps touches to player actions.
 * A single tap shows or hides the controls, a pinch resizes the video, and vertical swipes near
 * the right or left edge change volume or window brightness. A 100 ms self-reposting runnable
 * keeps the seek bar and time labels current. The static repeatMode (0, 1, 2) decides on
 * completion whether playback stops, replays the item, or moves through GalleryAdapter.mediaItems.
 * The repeat and popup buttons may show an interstitial first; buttonAction records which action
 * the ad-close listeners then run. onStart loads the video or takes over from the PlayAudio
 * service, onStop and onPause save the position, and a back press can hand playback to PlayAudio.
 */
package multiscreen.hdvideo.player.prima.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.util.ArrayList;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;
import multiscreen.hdvideo.player.prima.popupvideo.SubtitleView;
import multiscreen.hdvideo.player.prima.service.Defaultserv;
import multiscreen.hdvideo.player.prima.service.serv;
import multiscreen.hdvideo.player.prima.service.serv2;
import multiscreen.hdvideo.player.prima.service.serv3;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import unnamed.AppConfig;
import unnamed.GalleryAdapter;
import unnamed.OverlayView;
import unnamed.TimeFormatter;
import unnamed.AppPreferences;

@SuppressLint("WrongConstant") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity_PrimaApp extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so it refers to the view found by the most recent onCreate of any instance of this
     * activity.
     */
    public static VodView videoView;
    /**
     * Number of audio and video tracks counted so far during the scan in onInfo.
     * showSubtitleTrackDialog uses it to convert between raw track indexes and positions in
     * subtitleTracks.
     */
    int trackOffset = 0;
    /**
     * Request code for the overlay-permission settings screen; onActivityResult matches results
     * against it.
     */
    private int overlayRequestCode = 101;

    LinearLayout actionBar;
    /**
     * Labels for the subtitle dialog, rebuilt on every onInfo call, with "Disable" always at
     * position 0.
     */
    ArrayList<String> subtitleTracks = new ArrayList<String>();
    private boolean wasPlayingBeforeStop = false;

    public static boolean audioSessionFlag = false;
    /**
     * Position of the playing item in GalleryAdapter.mediaItems. The completion and error handlers
     * advance it, and it is passed to PlayAudio as "currentSongIndex".
     */
    private int currentIndex = 0;
    int rewindSeekState, playState = 1;
    /**
     * True until the first onResume, and set true again when playback is handed to PlayAudio.
     * onStart reloads the gallery's selection while it is true and otherwise resumes the current
     * path at savedPosition. onResume pauses the freshly started video while it is true.
     */
    private boolean resumeFlag = true;
    int seekDirection;
    boolean controlsShown = true;

    boolean isLandscape = false;
    boolean wasLandscape = false;

    /**
     * 1 while playback is paused by the phone listener. onResume moves it to 2 after resuming, so
     * a later idle call state does not start the video a second time.
     */
    int pausedByCall = 0;
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    private Handler hideHandler = new Handler();

    public static AppPreferences playerSettings;
    private boolean isPlaylistMode = false;

    /**
     * Path picked by playVideoAt or by the error handler when moving to another list item.
     */
    public static String playlistVideoPath;
    /**
     * 0 stops at the end, 1 replays the current item, 2 plays on through the list. Being static,
     * the value carries over to new instances within the process, and it is passed to the popup
     * services as "repeatCounter".
     */
    static int repeatMode;

    OverlayView overlayView;
    /**
     * savedPosition is written in onStop, and in onPause after a call pause; onStart and onResume
     * seek back to it.
     */
    int videoViewWidth, videoViewHeight, screenWidth, defaultScreenWidth, screenHeight, savedPosition;
    boolean landscapeMode = false;
    LinearLayout playerLayout;
    FrameLayout rootLayout;

    private InterstitialAd interstitialAd;


    /**
     * -1 means no brightness swipe is in progress. The first adjustBrightness call of a swipe
     * captures the window's level, and resetGestureState sets it back to -1 on finger up.
     */
    private float brightnessLevel = -1;
    public static int videoWidth;
    private Handler progressHandler = new Handler();
    private Handler controlsHandler = new Handler();

    /**
     * -1 means no volume swipe is in progress; it is used the same way as brightnessLevel, with
     * the stream volume at swipe start.
     */
    private int startVolume = -1;

    public  int  pendingSeek = 0;
    int playbackSpeed = 1;
    private AudioManager audioManager;
    private int maxVolume;
    private ImageView operationBg;
    private ImageView operationPercent;
    private GestureDetector gestureDetector;
    private View operationVolumeBrightness;

    private boolean popupButtonTinted = false;
    public static String currentVideoPath;
    static public MainActivity_PrimaApp instance = null;

    private int restoredPosition = 0;
    private int rewindMs = 5000;
    private int forwardMs = 5000;
    int gestureSeekMs = 5000;
    int seekStepMs = 5000;

    int selectedSubtitleIndex = 0;
    boolean timedTextEnabled = false;
    public boolean subtitleEnabled = false;


    int seekOffsetMs = 10000;
    /**
     * Counts repeat-button presses. The press that finds it at 2, which is every third press,
     * tries to show an interstitial and then resets it to 0.
     */
    int tapCount = 0;
    /**
     * Pending action for the ad-close listeners: 1 cycles the repeat mode, 2 starts the popup
     * player.
     */
    private int buttonAction;
    private static boolean isAdLoaded = false;
    /**
     * Layout params of root_view, changed in place on orientation changes and applied to the video
     * view while pinching.
     */
    private FrameLayout.LayoutParams videoLayoutParams;

    /**
     * Player last seen by onInfo; showSubtitleTrackDialog selects tracks on it. It stays null
     * until onInfo runs with timedTextEnabled set.
     */
    MediaPlayer mediaPlayer;
    Button subtitleButton, forwardButton, backwardButton, popupButton, repeatButton;
    TextView subtitleText, subtitleTextView;
    Button playButton;
    TextView currentPosText, maxPosText;
    private SeekBar progressBar;
    public static int defaultPopupState = 0;
    public static int fullscreenPopupState = 0;
    public static int videoHeight = 0;
    public static boolean popupDisabled = false;
    private TimeFormatter timeFormatter;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;
    private long lastTouchTime;
    private com.google.android.gms.ads.InterstitialAd adManager;
    Runnable
            hideControlsRunnable;
    SubtitleView subtitleView;
    public static boolean playingInBackground = false;
    /**
     * Reposts itself every 100 ms, so each chain keeps running until onDestroy removes the
     * callbacks. The seek bar maximum is reset on every tick, which picks up the duration once the
     * new source is prepared.
     */
    Runnable progressUpdater = new Runnable() {
        public void run() {

            progressBar.setMax(videoView.getDuration());
            progressBar.setProgress(videoView.getCurrentPosition());
            long max = videoView.getDuration();
            long current = videoView.getCurrentPosition();

            maxPosText.setText("" + timeFormatter.formatTime(max));
            currentPosText.setText("" + timeFormatter.formatTime(current));

            progressHandler.postDelayed(this, 100);
        }
    };

    /**
     * Loads the next Google interstitial. It is called once in onCreate and again after each
     * close, so an ad can be ready for the next gated button press.
     */
    private void requestNewInterstitial() {
        // The hashed device ID for test ads is printed to logcat.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        adManager.loadAd(adRequest);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Wires everything in a fixed order: both ad networks, then view lookups, subtitle flags, the
     * phone-state listener and the initial source. Player listeners and touch handling come last.
     * Most setup steps swallow their exceptions, so a failure in one leaves the later steps
     * running.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility", "WrongViewCast"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle icicle)
	{
        super.onCreate(icicle);
		setContentView(R.layout.player_activity);
        overlayView = new OverlayView(this);

        playerSettings = AppPreferences.getInstance(this);
        adManager = new com.google.android.gms.ads.InterstitialAd(this);

        // Both interstitial blocks run only when AppConfig.adsEnabled is set; any exception during
        // setup is ignored.
        if (AppConfig.adsEnabled) {
            try {
                adManager.setAdUnitId(AppConfig.admobInterstitialId);
                adManager.setAdListener(new AdListener() {
                    // Runs the action the user asked for before the ad appeared. Below Android M
                    // overlay permission is granted at install time, so the popup starts directly;
                    // from M on it needs Settings.canDrawOverlays first.
                    @Override
                    public void onAdClosed() {
                        if (buttonAction == 1) {
                            cycleRepeatMode();
                            updateRepeatIcon();
                        } else if (buttonAction == 2) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                startPopupPlayer();
                            } else if (!Settings.canDrawOverlays(MainActivity_PrimaApp.this)) {
                                showPermissionDialog(MainActivity_PrimaApp.this, "Permission needed", getString(R.string.System_permission_dialog_message));
                            } else {
                                startPopupPlayer();
                            }
                        } else if (buttonAction == 3) {
                        }
                        requestNewInterstitial();
                    }
                    @Override
                    public void onAdLoaded() {
                    }
                    @Override
                    public void onAdFailedToLoad(int error) {
                        super.onAdFailedToLoad(error);
                    }
                });
                requestNewInterstitial();
            } catch (Exception localException) {
            }
        }
        // The Facebook interstitial is constructed even with ads disabled, because the button
        // handlers call isAdLoaded on it; it is only loaded when ads are enabled.
        interstitialAd = new InterstitialAd(this, AppConfig.facebookInterstitialId);

        if (AppConfig.adsEnabled) {
            interstitialAd.loadAd();

            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (buttonAction == 1) {
                            cycleRepeatMode();
                            updateRepeatIcon();
                        } else if (buttonAction == 2) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                startPopupPlayer();
                            } else if (!Settings.canDrawOverlays(MainActivity_PrimaApp.this)) {
                                showPermissionDialog(MainActivity_PrimaApp.this, "Permission needed", getString(R.string.System_permission_dialog_message));
                            } else {
                                startPopupPlayer();
                            }
                        } else if (buttonAction == 3) {
                        }
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            } catch (Exception localException) {
            }
        }

        // The cast holds only while root_view sits inside a FrameLayout, since a view's layout
        // params type comes from its parent.
        videoLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.root_view).getLayoutParams();
		playerLayout = findViewById(R.id.player);
		rootLayout = findViewById(R.id.root_view);

		videoView = findViewById(R.id.vodView1);
        actionBar = findViewById(R.id.actiobar);


        playButton = findViewById(R.id.play_btn);
        progressBar = findViewById(R.id.mplayer_seekbar);
        this.forwardButton = findViewById(R.id.forword_btn);
        backwardButton = findViewById(R.id.backword_btn);
        popupButton = findViewById(R.id.popup_btn);

		currentPosText = findViewById(R.id.mplayer_curpos);
		maxPosText = findViewById(R.id.mplayer_maxpos);
        timeFormatter = new TimeFormatter();
        progressBar.setOnSeekBarChangeListener(this);
		playerLayout = findViewById(R.id.player);
        Button settingButton = findViewById(R.id.setting);
        operationVolumeBrightness = findViewById(R.id.operation_volume_brightness);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        operationBg = findViewById(R.id.operation_bg);
        operationPercent = findViewById(R.id.operation_percent);
        gestureDetector = new GestureDetector(this, new ScrollGestureListener());
        repeatButton = findViewById(R.id.suffle_btn);
        subtitleView = findViewById(R.id.subs_box);
        subtitleButton = findViewById(R.id.subtitle_btn);
        subtitleText = findViewById(R.id.SubtitleTextView);
        subtitleTextView = findViewById(R.id.subtitle_text);
        Log.e("ShowingAd", "ShowingAd : mainActivity3");

        setForwardButtonEffect(forwardButton);
        setRewindButtonEffect(backwardButton);
        buttonEffectRepeat(repeatButton);


        long max = videoView.getDuration();
        long current = videoView.getCurrentPosition();
        Log.e("ShowingAd", "ShowingAd : mainActivity4");

        maxPosText.setText("" + timeFormatter.formatTime(max));
        currentPosText.setText("" + timeFormatter.formatTime(current));

		hideControlsRunnable = new HideControlsTask();

        // Screen size is read once here. defaultScreenWidth and screenHeight keep these values for
        // restoring the portrait layout, and screenWidth and screenHeight bound the pinch resize.
        final Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
        defaultScreenWidth = screenWidth;
        videoViewWidth = videoView.getWidth();
        videoViewHeight = videoView.getHeight();
        // External subtitles are a .srt file beside the video, shown through subtitleView.
        // Internal ones are the container's timed text tracks, handled in onInfo and
        // PreparedListener.
        subtitleEnabled=playerSettings.isExternalSubtitleEnabled();
        timedTextEnabled=playerSettings.isInternalSubtitleEnabled();

        if(subtitleEnabled){
            subtitleView.setVisibility(View.VISIBLE);
        }else {
            boolean isShow=timedTextEnabled;
        }

        try {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // Playback restarts on idle only if this listener was the one that paused it.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        if(videoView != null){
                            if (videoView.isPlaying()) {
                                pausedByCall = 1;
                                videoView.pause();
                                playButton.setBackgroundResource(R.drawable.tab_play);
                            }
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        if (pausedByCall == 1) {
                            pausedByCall = 0;
                            videoView.start();
                            playButton.setBackgroundResource(R.drawable.tab_pos_blue);
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK && videoView != null) {
                        if (videoView.isPlaying()) {
                            pausedByCall = 1;
                            videoView.pause();
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };

            // The listener is only registered when the telephony service exists; onDestroy
            // unregisters it.
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        subtitleButton.setOnClickListener(new SubtitleButtonListener());
        forwardButton.setOnClickListener(new ForwardClickListener());
        backwardButton.setOnClickListener(new BackwardClickListener());
        playButton.setOnClickListener(new PlayPauseClickListener());

        try {
            // The gallery's current selection is loaded here, and onStart loads it again when
            // resumeFlag is still true.
            currentVideoPath=GalleryActivityNew_PrimaApp.lastCapturePath;
            currentIndex = GalleryAdapter.selectedPosition;
            playerSettings.reload();
            // finish only schedules closing the activity, so the rest of this block still runs for
            // a .mpeg path.
            if(currentVideoPath.contains(".mpeg")){
                Toast.makeText(getApplicationContext(), "Unsupported Video Format. Pl. Select another Video", Toast.LENGTH_LONG).show();
                finish();
            }
            playerSettings.reload();
            Uri uri = Uri.parse(currentVideoPath);
            File video = new File(currentVideoPath);
            videoView.setVideoURI(uri);
            progressBar.setProgress(0);
            progressBar.setMax(videoView.getDuration());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // VideoView.setOnInfoListener exists from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoView.setOnInfoListener(this);
        }
        videoView.setOnPreparedListener(new PreparedListener());
		popupButton.setOnClickListener(new PopupClickListener());
        // The first two presses only cycle the mode. The third press shows a loaded interstitial,
        // and the ad-close listener then does the cycling; with no ad loaded it cycles at once and
        // may show a StartApp ad.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonAction = 1;

                if (tapCount == 2) {

                    if (adManager.isLoaded()) {
                        adManager.show();
                    } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        cycleRepeatMode();
                        updateRepeatIcon();

                        if (!AppConfig.startAppId.equalsIgnoreCase("")) {

                            StartAppAd.showAd(MainActivity_PrimaApp.this);
                        }
                    }
                    tapCount = 0;
                } else {
                    tapCount++;

                    cycleRepeatMode();
                    updateRepeatIcon();
                }
            }
        });

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener. In playlist mode the next list item is tried; past the end of the
        // list the get throws, the catch prints the trace, and nothing further is played.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    Toast.makeText(getApplicationContext(), "Unsupported Video Format. Pl. Select another Video", Toast.LENGTH_LONG).show();

                    if (isPlaylistMode) {

                        try {
                            currentIndex = currentIndex + 1;

                            playlistVideoPath = GalleryAdapter.mediaItems.get(currentIndex).path;
                            currentVideoPath = playlistVideoPath;

                            Uri uri = Uri.parse(playlistVideoPath);
                            playerSettings.reload();
                            videoView.setVideoURI(uri);

                            progressBar.setProgress(0);
                            progressBar.setMax(videoView.getDuration());

                            playerSettings.reload();
                            videoView.start();
                            scheduleProgressUpdates();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        finish();
                    }
                    return true;
                }
            });

        // Mode 2 skips one ad entry after the current item and wraps to index 0 at the end of the
        // list. Example with 5 items and currentIndex 3: item 4 is an ad, and 3 < 5 - 2 fails, so
        // playback wraps to 0.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (repeatMode == 2) {
                    if (currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                        if (!GalleryAdapter.mediaItems.get(currentIndex + 1).isAd()) {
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

                    playButton.setBackgroundResource(R.drawable.new_ply);
                }
            }
        });

        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        tapDetector = new GestureDetector(this, new TapGestureListener());

        // Every event goes to all three detectors, so a single touch can count as a tap, a pinch
        // and a swipe. Returning true keeps the rest of the gesture coming to this listener.
        // Finger up ends a swipe and hides the volume/brightness indicator.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapDetector.onTouchEvent(event);
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastTouchTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastTouchTime = System.currentTimeMillis();
                    resetGestureState();
                }
                return true;
            }
        });
	}

    /**
     * Shows the white icon for the current mode; a value outside 0 to 2 leaves the icon as it is.
     */
    private void updateRepeatIcon() {
        if (repeatMode == 0) {
            repeatButton.setBackgroundResource(R.drawable.pause_one_white);
        } else if (repeatMode == 1) {
            repeatButton.setBackgroundResource(R.drawable.reapeat_one_white);
        } else if (repeatMode == 2) {
            repeatButton.setBackgroundResource(R.drawable.reapeat_list_white);
        }
    }

    /**
     * Shows the blue icon while pressed and the white one on release. Returning false lets the
     * click listener run afterwards, and that listener changes the mode and redraws the icon.
     */
    public void buttonEffectRepeat(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (repeatMode == 0) {
                            repeatButton.setBackgroundResource(R.drawable.pause_one_blue);
                        } else if (repeatMode == 1) {
                            repeatButton.setBackgroundResource(R.drawable.reapeat_one_blue);
                        } else if (repeatMode == 2) {
                            repeatButton.setBackgroundResource(R.drawable.reapeat_list_blue);
                        } else {
                            repeatButton.setBackgroundResource(R.drawable.reapeat_one_blue);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (repeatMode == 0) {
                          repeatButton.setBackgroundResource(R.drawable.pause_one_white);
                         } else if (repeatMode == 1) {
                            repeatButton.setBackgroundResource(R.drawable.reapeat_one_white);
                        } else if (repeatMode == 2) {
                          repeatButton.setBackgroundResource(R.drawable.reapeat_list_white);
                        } else {
                             repeatButton.setBackgroundResource(R.drawable.reapeat_one_white);
                        }

                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Swaps the extension for .srt: "/videos/clip.mp4" gives "/videos/clip.srt". A path with no
     * dot makes lastIndexOf return -1, and substring throws. A dot only in a directory name cuts
     * the path at that directory.
     */
    protected String getSubtitlePath(String path) {
        return path.substring(0, path.lastIndexOf(".")) + ".srt";
    }

    /**
     * delta is the fraction of screen height swiped, positive upward, and always measured from the
     * level captured at swipe start. A window brightness of 0 or less (the follow-system default
     * is negative) is taken as 0.50. Example: start 0.50, swipe up a quarter of the height, so
     * delta 0.25 gives 0.75, and the bar is 75% of operation_full's width.
     */
    @SuppressLint("WrongViewCast")
    private void adjustBrightness(float delta) {
        if (brightnessLevel < 0) {
            brightnessLevel = getWindow().getAttributes().screenBrightness;
            if (brightnessLevel <= 0.00f) {
                brightnessLevel = 0.50f;
            }
            if (brightnessLevel < 0.01f) {
                brightnessLevel = 0.01f;
            }

            operationBg.setImageResource(R.drawable.video_brightness_bg);
            operationVolumeBrightness.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightnessLevel + delta;
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lp);
        ViewGroup.LayoutParams percentLayoutParams = operationPercent.getLayoutParams();
        percentLayoutParams.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lp.screenBrightness);
        operationPercent.setLayoutParams(percentLayoutParams);
    }

    /**
     * Works like adjustBrightness on the music stream, scaled by maxVolume. Example: maxVolume 15,
     * startVolume 5, delta 0.4 gives (int) 6.0 + 5 = 11, and the bar is 11/15 of the full width.
     * The result is clamped to 0..maxVolume.
     */
    @SuppressLint("WrongViewCast")
    private void adjustVolume(float delta) {
        if (startVolume == -1) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) {
                startVolume = 0;
            }
            operationBg.setImageResource(R.drawable.video_volumn_bg);
            operationVolumeBrightness.setVisibility(View.VISIBLE);
        }

        int volume = (int) (maxVolume * delta) + startVolume;
        if (volume > maxVolume) {
            volume = maxVolume;
        } else if (volume < 0) {
            volume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        ViewGroup.LayoutParams percentLayoutParams = operationPercent.getLayoutParams();
        percentLayoutParams.width = volume * findViewById(R.id.operation_full).getLayoutParams().width / maxVolume;
        operationPercent.setLayoutParams(percentLayoutParams);
    }

    /**
     * Clears the swipe-start captures so the next swipe reads fresh volume and brightness, and
     * hides the indicator.
     */
    private void resetGestureState() {
        startVolume = -1;
        brightnessLevel = -1f;
        operationVolumeBrightness.setVisibility(View.GONE);
    }

    public void scheduleProgressUpdates()
	{
		progressHandler.postDelayed(progressUpdater, 100);
	}

	//Method for implementing forward button
	private void setForwardButtonEffect(View button)
	{
		// Swaps the background while pressed and released. Returning false lets
		// ForwardClickListener still receive the click and do the seek.
		button.setOnTouchListener(new View.OnTouchListener()
		{
			

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
                        v.setBackgroundResource(R.drawable.tab_frwd_blue);
						seekDirection = 5;

						v.invalidate();
						break;
					}
					case MotionEvent.ACTION_UP:
					{

						v.setBackgroundResource(R.drawable.tab_frd);
						v.invalidate();
						break;
					}
				}

				return false;
			}
		});
	}

	//Method for implementing backward button
	private void setRewindButtonEffect(View button)
	{
		// Same press effect for the rewind button; the click itself is handled by
		// BackwardClickListener.
		button.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{

                        v.setBackgroundResource(R.drawable.tab_bck_blue);
                        seekDirection = 5;


						v.invalidate();
						break;
					}
					case MotionEvent.ACTION_UP:
					{

						v.setBackgroundResource(R.drawable.tab_bckd);
						v.invalidate();
						break;
					}
				}

				return false;
			}
		});
	}

	/**
	 * On the first resume after launch, or after a handoff to background play, the video onStart
	 * just started is paused and shows the play icon. After a call pause it seeks to savedPosition
	 * and plays.
	 */
	@Override
	protected void onResume()
	{
		if (resumeFlag)
		{
			videoView.pause();
			playButton.setBackgroundResource(R.drawable.tab_play);
			playState = 2;

			resumeFlag = false;

		}

		resumeFlag = false;

		if (pausedByCall == 1)
		{
			pausedByCall = 2;
			videoView.seekTo(savedPosition);
			videoView.start();
			playButton.setBackgroundResource(R.drawable.tab_pos_blue);
		}


		super.onResume();

	}

	/**
	 * onPause also fills savedPosition, but only after a call pause.
	 */
	@Override
	protected void onStop()
	{
		// onStart seeks back here when the user returns.
		savedPosition = videoView.getCurrentPosition();
		super.onStop();

	}

	@Override
	protected void onDestroy()
	{
		// The queued hide and progress updates are removed so they cannot run after the activity
		// is destroyed.
		controlsHandler.removeCallbacks(hideControlsRunnable);
		progressHandler.removeCallbacks(progressUpdater);
		// LISTEN_NONE stops call-state events from reaching this destroyed activity.
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();

	}

	/**
	 * Detaches the player from the external subtitle view before pausing. While a popup marker
	 * holds the value startPopupPlayer assigns, this activity is finished; otherwise the
	 * preferences are saved and reloaded. Playback is paused in either case.
	 */
	@Override
	protected void onPause()
	{
	    if(subtitleEnabled && subtitleView != null) {
	        subtitleView.setPlayer(null);
        }
        super.onPause();
		if (pausedByCall == 1)
		{

			savedPosition = videoView.getCurrentPosition();
		}

        if (GalleryActivityNew_PrimaApp.defaultservMarker == 100) {
            finish();
        }
        else if (GalleryActivityNew_PrimaApp.servMarker == 200) {

            finish();
        }
        else if (GalleryActivityNew_PrimaApp.serv2Marker == 300) {

            finish();
        }
        else if (GalleryActivityNew_PrimaApp.serv3Marker == 400) {

            finish();
        } else {
            playerSettings.save();
            playerSettings.reload();
        }
        if(videoView.isPlaying()){
            videoView.pause();
            playButton.setBackgroundResource(R.drawable.tab_play);
        }
    }

	/**
	 * Restarts the 20 s auto-hide timer, then picks the source by PlayAudio.serviceState. With 40,
	 * it takes over the service's path and position and stops the service. Otherwise, with 100, it
	 * first stops and releases the service's player. Whatever the path, serviceState is 50
	 * afterwards.
	 */
	@Override
	protected void onStart()
    {
        super.onStart();
        try {
            controlsHandler.postDelayed(hideControlsRunnable, 20000);

        }catch (Exception e){
            e.printStackTrace();
        }

		Log.e("on appopen","on appopen PlayAudio.flag_open_video="+PlayAudio.serviceState);
		// The position is read before the service's player is released, since the released player
		// can no longer report it.
		if(PlayAudio.serviceState==40) {
			try{
                PlayAudio.serviceState=50;
                currentIndex = PlayAudio.currentIndex;
				int currentPosition = PlayAudio.mediaPlayer.getCurrentPosition();
				currentVideoPath = PlayAudio.currentPath;
				videoView.setVideoPath(Uri.parse(currentVideoPath).toString());
				videoView.seekTo(currentPosition);
				videoView.start();
				playButton.setBackgroundResource(R.drawable.tab_pos_blue);
				scheduleProgressUpdates();
				PlayAudio.mediaPlayer.pause();
				PlayAudio.mediaPlayer.stop();
				PlayAudio.mediaPlayer.release();
				stopService(new Intent(this, PlayAudio.class));
			}catch (Exception e){
				e.printStackTrace();
			}
		}else{
			try {
                if(PlayAudio.serviceState==100) {

                    if (PlayAudio.mediaPlayer != null) {
                        if (PlayAudio.mediaPlayer.isPlaying()) {
                            PlayAudio.mediaPlayer.pause();
                        }
                        PlayAudio.mediaPlayer.stop();
                        PlayAudio.mediaPlayer.release();

                        // The notification is cancelled only when the service instance and its
                        // notification manager both exist.
                        if (PlayAudio.instance != null && PlayAudio.instance.notificationManager != null) {
                            PlayAudio.instance.cancelNotification();
                        }
                    }

                    stopService(new Intent(this, PlayAudio.class));
                }

                PlayAudio.serviceState = 50;
                // The gallery's video is loaded on the first start and after handing off to
                // background play. A return from elsewhere goes on with the current item, at the
                // position saved in onStop.
                if (resumeFlag) {
                    currentIndex = GalleryAdapter.selectedPosition;
                    currentVideoPath = GalleryActivityNew_PrimaApp.lastCapturePath;
                    videoView.setVideoURI(Uri.parse(currentVideoPath));
                } else {
                    videoView.setVideoURI(Uri.parse(currentVideoPath));
                    videoView.seekTo(savedPosition);
                }
                videoView.start();
                playButton.setBackgroundResource(R.drawable.tab_pos_blue);
                scheduleProgressUpdates();
            }catch (Exception e){
                e.printStackTrace();
            }
		}
        updateRepeatIcon();
    }

    /**
     * Stores the playback position under "Position". If the handoff state 40 is still set,
     * playback starts and the state is moved to 50.
     */
    @Override
    public void onSaveInstanceState(Bundle outInstance) {
        super.onSaveInstanceState(outInstance);
        outInstance.putInt("Position", videoView.getCurrentPosition());

        if(PlayAudio.serviceState==40){
            videoView.start();
            PlayAudio.serviceState=50;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstance) {
        super.onRestoreInstanceState(savedInstance);
        try {
            restoredPosition = savedInstance.getInt("Position");
            videoView.seekTo(restoredPosition);
            videoView.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // seekbar change events
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only drags by the user seek; progress set by progressUpdater reports fromUser false and
        // is ignored here.
        if (fromUser) {
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(seekBar.getProgress());
        }
    }

    /**
     * seekOffsetMs grows by 10000 at the start of each drag.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {

        playerSettings.reload();
        seekOffsetMs += 10000;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Cancels the pending auto-hide. With background audio enabled the user is asked; otherwise
     * the subtitle view is detached and the activity closes with a slide animation.
     */
    @Override
    public void onBackPressed()
	{
	    try {
            controlsHandler.removeCallbacks(hideControlsRunnable);
        }catch (Exception e){
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }

	    if (playerSettings.isBackgroundAudioEnabled()) {
            showBackgroundPlayDialog();
        } else {
            if(subtitleView != null){
                subtitleView.setPlayer(null);
            }
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}

	}


    /**
     * Runs only when the activity handles orientation changes itself. Landscape stretches the
     * layout params to the current display and hides the action bar. Portrait restores the screen
     * size captured in onCreate.
     */
    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
           try{
                isLandscape = true;
                landscapeMode = true;
                Display display = getWindowManager().getDefaultDisplay();
                int newWidth = display.getWidth();
                int newHeight = display.getHeight();

               screenWidth = newWidth;
               videoLayoutParams.width = newWidth;
               videoLayoutParams.height = newHeight;
               actionBar.setVisibility(View.GONE);
               actionBar.invalidate();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            try{
                videoLayoutParams.width = defaultScreenWidth;
                videoLayoutParams.height = screenHeight;
                actionBar.setVisibility(View.VISIBLE);
                actionBar.invalidate();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rounds to the nearest pixel: density 1.5 and 5 dp give 7.5 + 0.5 = 8.0, so 8.
     */
    public int dpToPx(int dp)
    {
        float density = getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    /**
     * isShown is also false while an ancestor is hidden, in which case this makes the player
     * controls visible.
     */
    public void toggleControls()
	{
		if (playerLayout.isShown())
		{
			playerLayout.setVisibility(View.GONE);

		}
		else
		{
			playerLayout.setVisibility(View.VISIBLE);
			playerLayout.invalidate();

		}
	}

    /**
     * "Yes Play" is the negative button and "No" the positive one. Choosing yes moves the task
     * back and starts PlayAudio with currentIndex; below Jelly Bean it uses a "DO" extra, and from
     * Jelly Bean on it uses a foreground action. It also sets resumeFlag so the next onStart and
     * onResume reload and pause.
     */
    public void showBackgroundPlayDialog() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage("Do you want to Play Audio in Background");
        myAlertDialog.setNegativeButton("Yes Play", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                try {
                    if(subtitleView != null){
                        subtitleView.setPlayer(null);
                    }
                    moveTaskToBack(true);
                    Intent intent = new Intent(MainActivity_PrimaApp.this, PlayAudio.class);
                    intent.putExtra("currentSongIndex", currentIndex);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        intent.putExtra("DO", "Started");
                    } else {
                        intent.setAction("com.appzcloud.customnotification.action.startforeground");
                    }
                    startService(intent);
                    playingInBackground = true;
                    resumeFlag = true;
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        myAlertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if(subtitleView != null){
                        subtitleView.setPlayer(null);
                    }
                    playingInBackground = false;
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        myAlertDialog.create().show();
    }

    /**
     * Runs on every info event from the player, rebuilding the track list each time. It shows or
     * hides the subtitle controls by whether a timed text track ended up selected. It always
     * returns true.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (timedTextEnabled) {
            // A new player starts with no track selected. Later info events from the same player
            // keep the track already selected, by default or in the dialog.
            if (mediaPlayer != mp) {
                selectedSubtitleIndex = 0;
            }
            mediaPlayer = mp;

            MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();


            boolean noMediaSelectedYet = selectedSubtitleIndex == 0;

            if (!subtitleTracks.isEmpty()) {
                subtitleTracks.clear();
            }

            subtitleTracks.add(0, "Disable");
            trackOffset = 0;

            // Audio and video tracks shift the list position of the timed text tracks
            for (int i = 0; i < trackInfo.length; i++) {
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    trackOffset++;
                }

                trackInfo[i].getTrackType();

                trackInfo[i].getTrackType();

                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    // The list position for a timed text track is its raw index minus
                    // (trackOffset - 1), with "Disable" kept at position 0. For tracks
                    // [video, audio, audio, text, text] the count is 3 when i reaches 3, so the
                    // text tracks land at 3 - 2 = 1 and 4 - 2 = 2. The insert position must not
                    // exceed the list size, which holds while every audio and video track comes
                    // before the timed text tracks.
                    subtitleTracks.add((i - (trackOffset - 1)), "Track " + (i - (trackOffset - 1)) + " - [" + trackInfo[i].getLanguage() + "]");


                    if (noMediaSelectedYet) {

                        mp.selectTrack(i);
                        selectedSubtitleIndex = i;

                        noMediaSelectedYet = false;
                    }
                }
                trackInfo[i].getTrackType();
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {

                    trackOffset++;
                }
            }

            // selectedSubtitleIndex holds a raw track index, so any nonzero value means a timed
            // text track was selected.
            if (selectedSubtitleIndex != 0) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleButton.setVisibility(View.VISIBLE);
                subtitleTextView.setVisibility(View.VISIBLE);
            } else {
                subtitleText.setVisibility(View.GONE);
                subtitleButton.setVisibility(View.GONE);
                subtitleTextView.setVisibility(View.GONE);
            }
        }
    return true;

	}


    /**
     * Needs onInfo to have run first, because it reads mediaPlayer, trackOffset and subtitleTracks
     * from that scan.
     */
    @SuppressLint("InlinedApi")
    protected void showSubtitleTrackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle("Subtitle track");

        String[] tracks = new String[subtitleTracks.size()];
        subtitleTracks.toArray(tracks);

        // The checked item converts the raw track index back to a list position. For example, raw
        // index 3 with trackOffset 3 gives 3 - 2 = 1, the first real track.
        builder.setSingleChoiceItems(tracks, (selectedSubtitleIndex - (trackOffset - 1)), new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // This is the reverse of the mapping in onInfo: list position 2 with
                // trackOffset 3 gives raw index 4. Position 0 is "Disable", so its raw
                // value has no track behind it.
                selectedSubtitleIndex = (trackOffset - 1) + which;


                if (which == 0) {

                    subtitleText.setVisibility(View.GONE);
                } else {
                    subtitleText.setVisibility(View.VISIBLE);
                    mediaPlayer.selectTrack(trackOffset - 1 + which);
                }

                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Where the gesture started decides the action: the right fifth of the width changes volume,
     * the left fifth changes brightness, and the middle does nothing. Example: height 1920, start
     * y 1200, current raw y 720 gives (1200 - 720) / 1920 = 0.25. The start uses view coordinates
     * and the current point uses raw screen coordinates.
     */
    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            float mOldX = e1.getX(), mOldY = e1.getY();

            int y = (int) e2.getRawY();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();
            if (mOldX > windowWidth * 4.0 / 5)
                adjustVolume((mOldY - y) / windowHeight);
            else if (mOldX < windowWidth / 5.0)
                adjustBrightness((mOldY - y) / windowHeight);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Only ever hides the controls; it is posted 20 s after onStart and after each single tap.
     */
    class HideControlsTask implements Runnable
	{

		@Override
		public void run()
		{
			if (playerLayout.isShown())
			{
				toggleControls();
			}

		}
	}

	/**
	 * Each click also queues another progress update, then toggles between pause and start and
	 * swaps the icon to match.
	 */
	class PlayPauseClickListener implements View.OnClickListener
	{
		

		@Override
        public void onClick(View view)
		{
			scheduleProgressUpdates();
            if (videoView.isPlaying())
            {

				playButton.setBackgroundResource(R.drawable.tab_play);
				videoView.pause();
			}
			else
			{
				try
				{

					playButton.setBackgroundResource(R.drawable.tab_pos_blue);
					videoView.start();
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Steps back rewindMs and clamps at 0: position 3000 minus 5000 is negative, so it seeks to 0.
	 */
	class BackwardClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			int currentPosition = videoView.getCurrentPosition();
			if (currentPosition - rewindMs >= 0)
			{
				videoView.seekTo(currentPosition - rewindMs);
				rewindSeekState = 3;
			}
			else
				videoView.seekTo(0);
		}
	}

	//ForwardClickListener
	class ForwardClickListener implements View.OnClickListener
	{
		

		/**
		 * Steps forward forwardMs and clamps at the duration: with duration 60000 and position
		 * 57000, 62000 is too far, so it seeks to 60000.
		 */
		@Override
		public void onClick(View view)
		{
			int currentPosition = videoView.getCurrentPosition();
			if (currentPosition + forwardMs <= videoView.getDuration())
			{
				seekDirection = 2;

				videoView.seekTo(currentPosition + forwardMs);
			}

			else
				videoView.seekTo(videoView.getDuration());
		}
	}

	/**
	 * Hooks up subtitles and records the video size once the source is ready. The timed text
	 * listener needs API 16. The external .srt is looked up beside currentVideoPath. videoWidth
	 * and videoHeight are static; startPopupPlayer reads videoHeight.
	 */
	class PreparedListener implements MediaPlayer.OnPreparedListener
	{
		

		@Override
		public void onPrepared(MediaPlayer mp)
        {
            if(timedTextEnabled){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mp.setOnTimedTextListener(new TimedTextListener());
                }
            }
            if(subtitleEnabled && currentVideoPath != null){
                subtitleView.setPlayer(mp);
                subtitleView.setSubtitleSource(getSubtitlePath(currentVideoPath), "application/x-subrip");
            }

            videoWidth = mp.getVideoWidth();
            playerSettings.reload();
            videoHeight = mp.getVideoHeight();
            playerSettings.reload();
		}

        /**
         * Shows each timed text cue; a cue with no text clears the line, and a null cue leaves the
         * line unchanged.
         */
        class TimedTextListener implements MediaPlayer.OnTimedTextListener {

            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {

                if (text != null) {
                    if (text.getText() != null) {
                        subtitleText.setText(text.getText());
                    } else {
                        subtitleText.setText("");
                    }
                }
            }
        }
    }

    /**
     * Cycles 0 to 1 to 2 and back to 0; any other value is left unchanged.
     */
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

    /**
     * index must be valid in GalleryAdapter.mediaItems. currentIndex and currentVideoPath are
     * updated before playback starts, so popups and PlayAudio get this item.
     */
    private void playVideoAt(int index) {
        playlistVideoPath = GalleryAdapter.mediaItems.get(index).path;

        currentVideoPath = playlistVideoPath;
        currentIndex = index;

        videoView.setVideoURI(Uri.parse(playlistVideoPath));
        progressBar.setProgress(0);
        progressBar.setMax(videoView.getDuration());

        videoView.start();
        scheduleProgressUpdates();

        playButton.setBackgroundResource(R.drawable.tab_pos_blue);
    }

    /**
     * With multiple popups enabled, a fourth is refused. Otherwise the first free slot among serv,
     * serv2 and serv3 gets a service, unless the path already plays in one it checks. The
     * service's marker is set, and onPause then finishes this activity. Single mode uses
     * Defaultserv. The activity finishes at the end even when nothing was started.
     */
    void startPopupPlayer()
    {
        if (!popupButtonTinted)
        {
            popupButton.setBackgroundResource(R.drawable.popup_tab_blue);
        }
        if (playerSettings.isMultiplePopupsEnabled())
        {
            // popupCount counts the popups started; a fourth one is refused.
            if (GalleryActivityNew_PrimaApp.popupCount == 3)
            {
                Toast.makeText(getApplicationContext(), "Maximum Of 3 Popups Allowed", Toast.LENGTH_LONG).show();
            }
            else if (GalleryActivityNew_PrimaApp.servSlotFree)
            {
                if (!currentVideoPath.equals(serv.videoPath))
                {
                    GalleryActivityNew_PrimaApp.popupCount++;

                    GalleryActivityNew_PrimaApp.servMarker = 200;

                    new StringBuilder().append("");

                    new StringBuilder().append("");

                    Intent intent = new Intent(this, serv.class);
                    intent.putExtra("mode", "fullscreen");
                    intent.putExtra("repeatCounter", repeatMode);
                    startService(intent);

                    Toast.makeText(getApplicationContext(), "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                }
            }
            else if (GalleryActivityNew_PrimaApp.serv2SlotFree)
            {
                // videoHeight comes from the last onPrepared.
                if (videoHeight == 1080)
                {
                    Toast.makeText(getApplicationContext(), "Only one Popup allowed ", Toast.LENGTH_SHORT).show();

                }
                else
                {
                    if (!currentVideoPath.equals(serv.videoPath))
                    {
                        if (!currentVideoPath.equals(serv2.currentPath))
                        {

                            GalleryActivityNew_PrimaApp.popupCount++;

                            GalleryActivityNew_PrimaApp.serv2Marker = 300;

                            new StringBuilder().append("");

                            new StringBuilder().append("");

                            Intent intent = new Intent(this, serv2.class);
                            intent.putExtra("mode", "fullscreen");
                            intent.putExtra("repeatCounter", repeatMode);
                            startService(intent);

                            Toast.makeText(getApplicationContext(), "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                        }
                    }
                    if (currentVideoPath.equals(serv.videoPath) || currentVideoPath.equals(serv2.currentPath))
                    {
                        Toast.makeText(getApplicationContext(), "Video already Playing in Popup", Toast.LENGTH_LONG).show();
                    }

                }
            }
            else if (GalleryActivityNew_PrimaApp.serv3SlotFree)
            {
                if (!currentVideoPath.equals(serv3.currentPath))
                {
                    if (!currentVideoPath.equals(serv2.currentPath))
                    {
                        if (!currentVideoPath.equals(serv.videoPath))
                        {

                            GalleryActivityNew_PrimaApp.popupCount++;

                            GalleryActivityNew_PrimaApp.serv3Marker = 400;

                            new StringBuilder().append("");

                            new StringBuilder().append("");

                            Intent intent = new Intent(this, serv3.class);
                            intent.putExtra("mode", "fullscreen");
                            intent.putExtra("repeatCounter", repeatMode);
                            startService(intent);

                            Toast.makeText(getApplicationContext(), "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                if (currentVideoPath.equals(serv3.currentPath) || currentVideoPath.equals(serv2.currentPath) || currentVideoPath.equals(serv.videoPath))
                {
                    Toast.makeText(getApplicationContext(), "Video already Playing in Popup", Toast.LENGTH_LONG).show();
                }
            }
        }
        else
        {
            if (GalleryActivityNew_PrimaApp.popupCount == 3)
            {
                Toast.makeText(getApplicationContext(), "Maximum limit over", Toast.LENGTH_LONG).show();
            }
            else if (currentVideoPath.equals(Defaultserv.currentPath))
            {
                Toast.makeText(getApplicationContext(), "Video already Playing in Popup", Toast.LENGTH_SHORT).show();
            }
            else
            {
                GalleryActivityNew_PrimaApp.defaultservMarker=100;
                new StringBuilder().append("");

                new StringBuilder().append("");

                Intent intent = new Intent(this, Defaultserv.class);
                intent.putExtra("mode","fullscreen");
                intent.putExtra("repeatCounter",repeatMode);
                startService(intent);

                Toast.makeText(getApplicationContext(),"You can resize the Popup by Pinch/Zoom",Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }

    class SubtitleButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showSubtitleTrackDialog();
        }
    }

    /**
     * onScaleBegin captures the view's current size and each onScale multiplies it; the int fields
     * drop the fraction, so width 1080 times 1.05 gives 1134. The new size is applied only while
     * the video is wider than screenWidth and shorter than screenHeight.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener
    {

        private int scaledWidth, scaledHeight;

        @Override
        public void onScaleEnd(ScaleGestureDetector detector)
        {

        }

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            scaledWidth *= detector.getScaleFactor();
            scaledHeight *= detector.getScaleFactor();

            if (scaledWidth > screenWidth && scaledHeight < screenHeight)
            {
                videoView.setFixedVideoSize(scaledWidth, scaledHeight);
                videoLayoutParams.width = scaledWidth;
                videoLayoutParams.height = scaledHeight;
                videoView.setLayoutParams(videoLayoutParams);
            }
            else if (landscapeMode && (scaledWidth > screenWidth && scaledHeight < screenHeight))
            {
                videoView.setFixedVideoSize(scaledWidth, scaledHeight);
                videoLayoutParams.width = scaledWidth;
                videoLayoutParams.height = scaledHeight;
                videoView.setLayoutParams(videoLayoutParams);
            }

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            scaledWidth = videoView.getWidth();
            scaledHeight = videoView.getHeight();
            return true;
        }

    }

    /**
     * onSingleTapConfirmed fires only once a double tap is ruled out. It restarts the 20 s hide
     * timer before toggling, so shown controls stay up for 20 s from the latest tap.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event)
        {

            controlsHandler.removeCallbacks(hideControlsRunnable);
            controlsHandler.postDelayed(hideControlsRunnable, 20000);

            toggleControls();
            return true;
        }
    }

    /**
     * Records action 2, then shows a loaded interstitial and lets its close listener open the
     * popup. With no ad loaded, the popup or the permission dialog comes at once, possibly
     * followed by a StartApp ad.
     */
    class PopupClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            buttonAction = 2;

            if (adManager.isLoaded()) {
                adManager.show();
            } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startPopupPlayer();
                } else if (!Settings.canDrawOverlays(MainActivity_PrimaApp.this)) {
                    showPermissionDialog(MainActivity_PrimaApp.this, "Permission needed", getString(R.string.System_permission_dialog_message));
                } else {
                    startPopupPlayer();
                }
                if (!AppConfig.startAppId.equalsIgnoreCase("")) {

                    StartAppAd.showAd(MainActivity_PrimaApp.this);
                }
            }
        }
    }

    /**
     * "Cancel" is the positive button and "Open Settings" the negative one. A null title is
     * skipped, so the dialog shows only the message.
     */
    public void showPermissionDialog(Activity mActivity, String sTitle, CharSequence sMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (sTitle != null) {
            builder.setTitle(sTitle);
        }
        builder.setMessage(sMsg);

        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openOverlaySettings();
            }
        });
        builder.show();
    }

    /**
     * The "package:" URI opens the overlay settings on this app's own entry. Nothing happens if
     * permission is already granted or the device is below M.
     */
    public void openOverlaySettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, overlayRequestCode);
            }
        }
    }

  /**
   * Only reports a refusal. Once permission is granted, the popup still needs another press of the
   * popup button.
   */
  @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == overlayRequestCode) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "Popup mode cannot be used without this Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
