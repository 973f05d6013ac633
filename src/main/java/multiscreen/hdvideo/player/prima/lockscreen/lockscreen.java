/*
 * Shows a full-screen player above the lock screen that keeps playing the current video's audio
 * with its own static MediaPlayer, starting at the position of MainActivity_PrimaApp.videoView.
 * onCreate builds the layout, registers a phone-state listener and wires the next, pause and
 * delete buttons, then creates and starts the player; any exception in that setup finishes the
 * activity. The player reference, current path and saved position are static, and the exit paths
 * set flags on MainActivity_PrimaApp. pausedByCall links the call listener with onPause and
 * onResume, which save and restore the position around a call.
 */
package multiscreen.hdvideo.player.prima.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.player.MainActivity_PrimaApp;

import unnamed.GalleryAdapter;

public class lockscreen extends Activity implements MediaPlayer.OnErrorListener {
    /**
     * Static, and replaced by a new player on each press of next, so every handler acts on
     * whichever player it points to at that moment.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Index into GalleryAdapter.mediaItems of the item now playing; it starts at
     * GalleryAdapter.selectedPosition and only the next button moves it.
     */
    private int currentIndex = 0;
    /**
     * Set true when the delete button returns to MainActivity_PrimaApp, and set false when back
     * closes the screen.
     */
    public static boolean returnedToMain = false;
    public static String currentPath;
    boolean pausedByCall = false;
    private boolean launchedForeground = false;
    /**
     * Written in onPause only while a call has paused playback, and read back in onResume.
     */
    public static  int savedPosition;
    Button pauseButton;
    Button deleteButton;
    Button nextButton;
    PhoneStateListener phoneStateListener;
    TelephonyManager mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchedForeground = this.getIntent().getBooleanExtra("app_foreground", false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must be called before setContentView, or the framework throws;
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.setContentView(R.layout.custom_notification);
        this.currentIndex = GalleryAdapter.selectedPosition;
        // Any exception during setup, such as a player that cannot be created, closes the screen.
        try {
            //Handle phone call
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // Ringing pauses and switches the button to the play image, while off-hook
                    // only pauses; both set pausedByCall only if the player was actually playing.
                    if (state == TelephonyManager.CALL_STATE_RINGING) { // Incoming call: Pause music
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                pausedByCall = true;
                                mediaPlayer.pause();
                                pauseButton.setBackgroundResource(R.drawable.lock_screen_play);
                            }
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        // Idle restarts only a player that a call paused, and clears the flag.
                        if (mediaPlayer != null && pausedByCall) {
                            pausedByCall = false;
                            mediaPlayer.start();
                            pauseButton.setBackgroundResource(R.drawable.lock_screen_pause);
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                pausedByCall = true;
                                mediaPlayer.pause();
                            }
                            // A call is dialing, active or on hold
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            // The listener registered here is removed again in onDestroy with LISTEN_NONE.
            mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

            pauseButton = findViewById(R.id.btnPause);
            deleteButton = findViewById(R.id.btnDelete);
            nextButton = findViewById(R.id.btnNext);

            //next button listener
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Advances only when another item follows: with 4 items, index 2 moves to 3,
                    // and index 3 does nothing.
                    if (lockscreen.this.currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                        try {
                            // reset() returns the current player to idle; it is released before the
                            // reference is replaced by a newly created one.
                            mediaPlayer.reset();
                            pauseButton.setBackgroundResource(R.drawable.lock_screen_pause);

                            currentPath = GalleryAdapter.mediaItems.get(currentIndex + 1).path;
                            currentIndex = currentIndex + 1;

                            TextView nameText = findViewById(R.id.textSongName);
                            nameText.setText(new File(currentPath).getName());

                            String path = currentPath;
                            TextView albumNameText = findViewById(R.id.textAlbumName);

                            albumNameText.setText(" Video Popup Player");
                            ImageView imageView = findViewById(R.id.imageViewAlbumArt);

                            // With MICRO_KIND a small thumbnail is made; createVideoThumbnail
                            // returns null when no frame can be taken from the file.
                            Bitmap songImage = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
                            imageView.setImageBitmap(songImage);
                            // A null thumbnail advances one further item if one remains; for
                            // example, from index 1 of 5, a null thumbnail for item 2 moves on to
                            // item 3. The thumbnail set afterwards is taken from the final path.
                            if (songImage == null && currentIndex < GalleryAdapter.mediaItems.size() - 1) {
                                mediaPlayer.reset();
                                currentPath = GalleryAdapter.mediaItems.get(++currentIndex).path;
                                nameText.setText(new File(currentPath).getName());

                                path = currentPath;

                                albumNameText.setText("Video Popup Player");

                                imageView = findViewById(R.id.imageViewAlbumArt);

                                mediaPlayer.release();
                                mediaPlayer = MediaPlayer.create(lockscreen.this, Uri.parse(currentPath));
                                mediaPlayer.setLooping(false);
                                mediaPlayer.start();
                            }
                            imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND));

                            // Also releases the player the branch above started, so only one plays.
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(lockscreen.this, Uri.parse(currentPath));
                            mediaPlayer.setOnErrorListener(lockscreen.this);
                            mediaPlayer.setLooping(false);
                            mediaPlayer.start();
                        } catch (Exception e) {
                            // The next file could not be played: the screen closes, as on a
                            // playback error.
                            finish();
                        }

                    }
                }
            });

            //pause button listener
            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles on the player's own state and keeps the button image in step: play
                    // image while paused, pause image while playing.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        pauseButton.setBackgroundResource(R.drawable.lock_screen_play);
                    } else {
                        mediaPlayer.start();
                        pauseButton.setBackgroundResource(R.drawable.lock_screen_pause);
                    }
                }
            });

            //delete button listener
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is only paused here, not released, before MainActivity_PrimaApp
                    // is opened and this screen finishes.
                    returnedToMain = true;
                    mediaPlayer.pause();
                    Intent myIntent = new Intent(lockscreen.this, MainActivity_PrimaApp.class);
                    startActivity(myIntent);
                    finish();
                }
            });

            // The first file played is MainActivity_PrimaApp's current video, not the item at
            // currentIndex.
            currentPath = MainActivity_PrimaApp.currentVideoPath;

            TextView nameText = findViewById(R.id.textSongName);
            nameText.setText(new File(currentPath).getName());

            String path = currentPath;
            TextView albumNameText = findViewById(R.id.textAlbumName);

            albumNameText.setText("Video Popup Player");
            ImageView imageView = findViewById(R.id.imageViewAlbumArt);

            imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND));

            // MediaPlayer.create returns an already prepared player, or null on failure. A null
            // makes the next call throw, and the outer catch closes the screen.
            mediaPlayer = MediaPlayer.create(lockscreen.this, Uri.parse(currentPath));
            mediaPlayer.setOnErrorListener(lockscreen.this);
            mediaPlayer.setLooping(false);
            // Seeks to where the video view currently is, so the audio continues from that point
            // rather than from the start.
            mediaPlayer.seekTo(MainActivity_PrimaApp.videoView.getCurrentPosition());
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion the button shows the play image; pressing it calls start,
                    // which on a completed player plays the file again from the beginning.
                    pauseButton.setBackgroundResource(R.drawable.lock_screen_play);
                }

            });
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only when a call caused the pause, so onResume can seek back to
        // it.
        if (pausedByCall) {
            savedPosition = mediaPlayer.getCurrentPosition();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Stops and releases the player and finishes directly instead of calling super;
        // popupDisabled on MainActivity_PrimaApp is reset on the way out.
        mediaPlayer.stop();

        mediaPlayer.release();
        // A call's pause no longer applies to the released player.
        pausedByCall = false;
        MainActivity_PrimaApp.popupDisabled = false;
        lockscreen.returnedToMain = false;
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedByCall) {
            pausedByCall = false;
            // Clears the flag, seeks to the position saved in onPause and shows the pause image;
            // start is not called here.
            mediaPlayer.seekTo(savedPosition);
            pauseButton.setBackgroundResource(R.drawable.lock_screen_pause);
        }
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so the completion listener is not called; the
        // screen simply closes.
        finish();
        return true;
    }

}
