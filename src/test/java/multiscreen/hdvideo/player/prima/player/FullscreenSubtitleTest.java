/*
 * Checks that the full-screen player shows cues from an .srt file written beside the video, in
 * step with the player's position, and shows no text after the activity pauses. The test writes
 * the .srt and turns external subtitles on in AppPreferences. It sets the gallery's
 * lastCapturePath and starts MainActivity_PrimaApp with the video path as its "id" extra. It then
 * hands a prepared MediaPlayer to VodView's prepared listener and moves the main looper forward by
 * simulated time.
 */
package multiscreen.hdvideo.player.prima.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;
import java.io.FileWriter;
import java.time.Duration;
import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.TestMedia;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class FullscreenSubtitleTest {

	@Test
	public void showsTheCueOfTheSrtBesideTheVideoAtThePlayersPosition() throws Exception {
		TestMedia.install();
		String video = TestMedia.addVideo("Movies", "clip.mp4");
		try (FileWriter srt = new FileWriter(video.replace(".mp4", ".srt"))) {
			// The two cues cover 1–2 s and 3–4 s, which leaves an empty gap from 2 s to 3 s.
			srt.write("1\n00:00:01,000 --> 00:00:02,000\nHello\n\n2\n00:00:03,000 --> 00:00:04,000\nWorld\n");
		}
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setExternalSubtitleEnabled(true);
		GalleryActivityNew_PrimaApp.lastCapturePath = video;
		ActivityController<MainActivity_PrimaApp> controller = Robolectric.buildActivity(
				MainActivity_PrimaApp.class, new Intent().putExtra("id", video)).setup();
		MainActivity_PrimaApp activity = controller.get();

		MediaPlayer player = new MediaPlayer();
		player.setDataSource(video);
		player.prepare();
		// The shadow keeps the listener VodView registered, so calling it directly tells the
		// activity that this player is ready.
		shadowOf((VodView) activity.findViewById(R.id.vodView1)).getOnPreparedListener().onPrepared(player);
		player.start();
		TextView subtitles = (TextView) activity.findViewById(R.id.subs_box);
		// The first 500 ms offset puts each later one-second check half a second into a second: at
		// 1.5 s inside "Hello", at 2.5 s in the gap, and at 3.5 s inside "World".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		for (String cue : new String[] {"Hello", "", "World"}) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertEquals(cue, subtitles.getText().toString());
		}
		// After the pause the looper runs one more second, and the box is expected to be empty.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("", subtitles.getText().toString());
	}
}
