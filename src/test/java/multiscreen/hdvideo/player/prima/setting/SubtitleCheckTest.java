/*
 * Follows the settings button through the embedded-subtitle check. The first screen starts
 * textVideoSubtitileActivity_PrimaApp, whose VideoView plays a copied file. rowsAfterCheck feeds
 * that view's info listener a metadata update from a given player, follows the started activity
 * into SettingActivity and counts the rows shown. The second test checks that turning one subtitle
 * row on turns the other off, and that the choice persists. newInstallNext clears the
 * AppPreferences singleton so each test starts with a fresh one.
 */
package multiscreen.hdvideo.player.prima.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.TrackInfo;
import android.widget.ListView;
import android.widget.VideoView;
import java.io.File;
import multiscreen.hdvideo.player.prima.LocalServer;
import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SubtitleCheckTest {

	@After
	public void newInstallNext() {
		// AppPreferences outlives the test's app as a static singleton.
		ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
	}

	@Test
	public void settingsButtonChecksForEmbeddedSubtitlesAndSettingsListsTheAnswer() throws Exception {
		// The LocalServer stays up for the whole check and is closed by the try-with-resources
		// block.
		try (LocalServer server = new LocalServer("")) {
			FirstScreen_PrimaApp first = Robolectric.buildActivity(FirstScreen_PrimaApp.class).setup().get();
			// Discards earlier starts so the next started activity is the one from the settings
			// button.
			shadowOf(first).clearNextStartedActivities();
			first.findViewById(R.id.setting).performClick();
			Intent check = shadowOf(first).getNextStartedActivity();
			assertEquals(textVideoSubtitileActivity_PrimaApp.class.getName(), check.getComponent().getClassName());
			// Robolectric's own player reports no tracks; the other one reports video + timed text.
			assertEquals(4, rowsAfterCheck(check, new MediaPlayer()));
			// A timed-text track adds the fifth row, the internal subtitle toggle.
			assertEquals(5, rowsAfterCheck(check, new MediaPlayer() {
				@Override
				public TrackInfo[] getTrackInfo() {
					return new TrackInfo[] {track(TrackInfo.MEDIA_TRACK_TYPE_VIDEO), track(TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)};
				}
			}));
		}
	}

	@Test
	public void turningOneSubtitleKindOnTurnsTheOtherOffAndTheChoiceIsKept() {
		AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setInternalSubtitleSupported(true);
		prefs.setInternalSubtitleEnabled(true);
		prefs.setExternalSubtitleEnabled(false);
		ListView list = (ListView) Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.listView1);
		// Row 3 is external subtitles and row 4 is internal; the two exclude each other.
		tap(list, 3);
		assertTrue(prefs.isExternalSubtitleEnabled() && !prefs.isInternalSubtitleEnabled());
		tap(list, 4);
		assertTrue(prefs.isInternalSubtitleEnabled() && !prefs.isExternalSubtitleEnabled());
		// Tapping internal again turns both off, and the state survives a reload.
		tap(list, 4);
		prefs.reload();
		assertFalse(prefs.isInternalSubtitleEnabled() || prefs.isExternalSubtitleEnabled());
	}

	/** Runs the check with the given player as its VideoView would; returns the settings rows shown. */
	private static int rowsAfterCheck(Intent check, MediaPlayer player) {
		textVideoSubtitileActivity_PrimaApp activity = Robolectric.buildActivity(textVideoSubtitileActivity_PrimaApp.class, check).setup().get();
		VideoView video = (VideoView) activity.findViewById(R.id.videoview);
		File copy = new File(shadowOf(video).getVideoPath());
		// The check plays a non-empty copy of the video, and that copy must be deleted once the
		// check finishes.
		assertTrue(copy.length() > 0);
		// VideoView has no getter for its info listener, so the private field is read by
		// reflection.
		MediaPlayer.OnInfoListener listener = ReflectionHelpers.getField(video, "mOnInfoListener");
		// A metadata update is what triggers the track check on the given player.
		listener.onInfo(player, MediaPlayer.MEDIA_INFO_METADATA_UPDATE, 0);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertTrue(activity.isFinishing());
		assertFalse(copy.exists());
		ListView list = (ListView) settings.findViewById(R.id.listView1);
		// A negative position only lays out, at a height of 1600, so every row becomes a child and
		// getChildCount equals the row count.
		tap(list, -1);
		return list.getChildCount();
	}

	/** Lays the list out and taps the row at position (none when negative). */
	private static void tap(ListView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		if (position >= 0) {
			list.performItemClick(list.getChildAt(position), position, position);
		}
	}

	private static TrackInfo track(int type) {
		// TrackInfo's (int, MediaFormat) constructor is not public, so it is called by reflection
		// with an empty format.
		return ReflectionHelpers.callConstructor(TrackInfo.class, ClassParameter.from(int.class, type),
				ClassParameter.from(MediaFormat.class, new MediaFormat()));
	}
}
