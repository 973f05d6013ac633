/*
 * Tests the lock screen activity that takes over playback from the fullscreen player: title and
 * album art, Next, playback and load errors, and phone calls. openOverThePlayer opens the player
 * through FullscreenPlayerTest, seeks it to 3 s, registers size, duration and a frame for each of
 * the three videos with the shadow retriever, and starts the lock screen with app_foreground set.
 * The lock screen's player and current path are static fields, so each opening clears mediaPlayer
 * first. Calls are simulated through the shadow telephony call state, and controller lifecycle
 * steps stand for the screen leaving and returning.
 */
package multiscreen.hdvideo.player.prima.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.player.FullscreenPlayerTest;
import multiscreen.hdvideo.player.prima.player.MainActivity_PrimaApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LockscreenTest {

	/** The player is open at 3 s; the lock screen starts from the explicit intent it reads. */
	private static ActivityController<lockscreen> openOverThePlayer() throws Exception {
		lockscreen.mediaPlayer = null; // as in a new process: an earlier test's player would get the call state at once
		FullscreenPlayerTest.openFromGallery();
		MainActivity_PrimaApp.videoView.seekTo(3000);
		for (int i = 0; i < 3; i++) {
			String path = FullscreenPlayerTest.path(i);
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
			// A 64 by 64 frame at 5,000,000 microseconds, half the 10000 ms duration, gives each
			// path a thumbnail.
			ShadowMediaMetadataRetriever.addFrame(path, 5000000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
		}
		return Robolectric.buildActivity(lockscreen.class, new Intent(RuntimeEnvironment.getApplication(), lockscreen.class)
				.putExtra("app_foreground", true)).setup();
	}

	@Test
	public void nextPlaysTheFollowingVideo() throws Exception {
		lockscreen screen = openOverThePlayer().get();
		assertEquals("a.mp4", ((TextView) screen.findViewById(R.id.textSongName)).getText().toString());
		assertNotNull(((ImageView) screen.findViewById(R.id.imageViewAlbumArt)).getDrawable());
		assertTrue(lockscreen.mediaPlayer.isPlaying());
		// The lock screen picks up at the player's 3000 ms, within 100 ms.
		assertEquals(3000, lockscreen.mediaPlayer.getCurrentPosition(), 100);
		MediaPlayer first = lockscreen.mediaPlayer;

		screen.findViewById(R.id.btnNext).performClick();
		assertEquals("b.mp4", ((TextView) screen.findViewById(R.id.textSongName)).getText().toString());
		assertEquals(FullscreenPlayerTest.path(1), lockscreen.currentPath);
		assertTrue(lockscreen.mediaPlayer.isPlaying());
		// Next releases the previous player, leaving it in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		// The error listener is checked on the replacement player, not only on the first one.
		shadowOf(lockscreen.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPlaybackErrorClosesTheScreen() throws Exception {
		lockscreen screen = openOverThePlayer().get();
		shadowOf(lockscreen.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertTrue(screen.isFinishing());
	}

	/** Clicks Next with no thumbnails known, checks the old player is released; returns the new players that play. */
	private static List<MediaPlayer> nextWithoutThumbnails(lockscreen screen) {
		// Clearing the retriever's metadata and frames leaves every path without a thumbnail from
		// here on.
		ShadowMediaMetadataRetriever.reset();
		List<MediaPlayer> created = new ArrayList<>();
		// Records every player created during the click; those not playing afterwards are removed,
		// so the list holds only players left playing.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
		MediaPlayer old = lockscreen.mediaPlayer;
		screen.findViewById(R.id.btnNext).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
		created.removeIf(player -> !player.isPlaying());
		return created;
	}

	@Test
	public void nextSkipsAVideoWithoutThumbnailAndPlaysOnlyTheOneAfter() throws Exception {
		lockscreen screen = openOverThePlayer().get();
		List<MediaPlayer> playing = nextWithoutThumbnails(screen);
		assertEquals("c.mp4", ((TextView) screen.findViewById(R.id.textSongName)).getText().toString());
		// b.mp4 has no thumbnail and is skipped to c.mp4: exactly one new player plays, and it is
		// the current one.
		assertEquals(1, playing.size());
		assertTrue(playing.contains(lockscreen.mediaPlayer));
		MediaPlayer shown = lockscreen.mediaPlayer;
		screen.findViewById(R.id.btnNext).performClick(); // c is the last one: nothing changes
		assertSame(shown, lockscreen.mediaPlayer);
	}

	@Test
	public void nextPlaysTheLastVideoEvenWithoutThumbnail() throws Exception {
		lockscreen screen = openOverThePlayer().get();
		screen.findViewById(R.id.btnNext).performClick();
		List<MediaPlayer> playing = nextWithoutThumbnails(screen);
		// After a first Next to b.mp4, c.mp4 is last; without a thumbnail it still plays rather
		// than being skipped.
		assertEquals(FullscreenPlayerTest.path(2), lockscreen.currentPath);
		assertEquals(1, playing.size());
		assertTrue(playing.contains(lockscreen.mediaPlayer));
	}

	@Test
	public void aNextVideoThatCannotBeLoadedClosesTheScreen() throws Exception {
		lockscreen screen = openOverThePlayer().get();
		// Setting b.mp4 as a data source now throws IOException, so Next cannot load it.
		ShadowMediaPlayer.addException(DataSource.toDataSource(FullscreenPlayerTest.path(1)), new IOException("gone"));
		screen.findViewById(R.id.btnNext).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aVideoThatCannotBeLoadedClosesTheScreen() throws Exception {
		lockscreen.mediaPlayer = null;
		FullscreenPlayerTest.openFromGallery();
		// The player's current path names a file not in the store, so the lock screen, built
		// without extras, finishes during setup.
		MainActivity_PrimaApp.currentVideoPath = "/sdcard/Movies/gone.mp4";
		assertTrue(Robolectric.buildActivity(lockscreen.class).setup().get().isFinishing());
	}

	@Test
	public void afterACallPlaybackGoesOnFromWhereTheCallPausedIt() throws Exception {
		ActivityController<lockscreen> screen = openOverThePlayer();
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// The call rings before the pause; the position read at pause is where playback must go on
		// after the call ends.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
		screen.pause();
		int paused = lockscreen.mediaPlayer.getCurrentPosition();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "1");
		screen.resume();
		// Runs any step posted on resume before the position is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(paused, lockscreen.mediaPlayer.getCurrentPosition());
		assertTrue(lockscreen.mediaPlayer.isPlaying());
	}

	@Test
	public void aCallKeepsPlaybackTheUserPausedAndReachesNoClosedScreen() throws Exception {
		ActivityController<lockscreen> screen = openOverThePlayer();
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// The user pauses first, so a ring followed by idle leaves playback paused.
		screen.get().findViewById(R.id.btnPause).performClick();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "1");
		assertFalse(lockscreen.mediaPlayer.isPlaying());

		// Playback resumes, then a call rings and the screen is closed and destroyed; the idle and
		// ringing states set afterwards must not drive the released player, which now throws.
		screen.get().findViewById(R.id.btnPause).performClick();
		// as on a device, a released player throws
		shadowOf(lockscreen.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
		screen.get().onBackPressed();
		screen.pause().stop().destroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "1");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
	}
}
