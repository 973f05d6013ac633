package multiscreen.hdvideo.player.prima.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;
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
		assertEquals(3000, lockscreen.mediaPlayer.getCurrentPosition(), 100);

		screen.findViewById(R.id.btnNext).performClick();
		assertEquals("b.mp4", ((TextView) screen.findViewById(R.id.textSongName)).getText().toString());
		assertEquals(FullscreenPlayerTest.path(1), lockscreen.currentPath);
		assertTrue(lockscreen.mediaPlayer.isPlaying());
	}

	@Test
	public void afterACallPlaybackGoesOnFromWhereTheCallPausedIt() throws Exception {
		ActivityController<lockscreen> screen = openOverThePlayer();
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
		screen.pause();
		int paused = lockscreen.mediaPlayer.getCurrentPosition();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "1");
		screen.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(paused, lockscreen.mediaPlayer.getCurrentPosition());
		assertTrue(lockscreen.mediaPlayer.isPlaying());
	}
}
