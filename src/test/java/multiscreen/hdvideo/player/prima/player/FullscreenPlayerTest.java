/*
 * Tests the fullscreen player activity and the background audio pieces it hands over to: the
 * PlayAudio service, its notification and NotificationReturnSlot. openFromGallery fills the
 * gallery adapter's static list with three TestMedia videos, selects the first and builds the
 * player through a stored controller, so later lifecycle steps in a test act on that same
 * activity; LockscreenTest reuses it and path. Time passes only by advancing the main looper
 * through idle, seek touches are dispatched as MotionEvents, and each notification button's
 * started-service intent is fed back into the running ServiceController by press.
 */
package multiscreen.hdvideo.player.prima.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.TestMedia;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;
import multiscreen.hdvideo.player.prima.service.Defaultserv;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import unnamed.AppPreferences;
import unnamed.GalleryAdapter;
import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class FullscreenPlayerTest {

	/**
	 * Controller of the player last built by openFromGallery; static so a test can drive its
	 * lifecycle after the helper returns.
	 */
	static ActivityController<MainActivity_PrimaApp> controller;

	/** Opens the player as the gallery does in fullscreen mode, on the first of a.mp4, b.mp4, c.mp4. */
	public static MainActivity_PrimaApp openFromGallery() throws Exception {
		TestMedia.install();
		// Replaces the adapter's static list, so items from an earlier test do not carry over.
		GalleryAdapter.mediaItems = new ArrayList<>();
		for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
			GalleryAdapter.mediaItems.add(new MediaItem(TestMedia.addVideo("Movies", name), false));
		}
		GalleryAdapter.selectedPosition = 0;
		GalleryActivityNew_PrimaApp.lastCapturePath = path(0);
		controller = Robolectric.buildActivity(MainActivity_PrimaApp.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity_PrimaApp.class).putExtra("id", path(0))).setup();
		MainActivity_PrimaApp player = controller.get();
		// The shadow view decodes nothing, so the duration is set here; the time labels checked
		// below read 0:10 from it, that is 10000 ms.
		shadowOf(video(player)).setDuration(TestMedia.DURATION);
		return player;
	}

	public static String path(int index) {
		// Reads the adapter's static list, so it is valid only after openFromGallery has filled
		// it.
		return GalleryAdapter.mediaItems.get(index).path;
	}

	static VodView video(MainActivity_PrimaApp player) {
		return (VodView) player.findViewById(R.id.vodView1);
	}

	static void idle(long millis) {
		// Advances the main looper's clock by the given time, running every task due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void playPauseAndSeekTheChosenVideo() throws Exception {
		MainActivity_PrimaApp player = openFromGallery();
		assertEquals(path(0), shadowOf(video(player)).getVideoURIString());
		View play = player.findViewById(R.id.play_btn);
		// The play button toggles: the first click plays, the second pauses.
		play.performClick();
		assertTrue(video(player).isPlaying());
		play.performClick();
		assertFalse(video(player).isPlaying());

		SeekBar bar = (SeekBar) player.findViewById(R.id.mplayer_seekbar);
		// The 200 ms idle lets the bar be laid out so its width is known before x is computed.
		idle(200);
		// x is three quarters along the track between the paddings; on 10000 ms that aims at 7500
		// ms, allowed 400 ms either way, and the label shows 7.5 s as 0:07.
		int x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 3 / 4;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2, 0));
		idle(200);
		assertEquals(7500, video(player).getCurrentPosition(), 400);
		assertEquals("0:07", ((TextView) player.findViewById(R.id.mplayer_curpos)).getText().toString());
		assertEquals("0:10", ((TextView) player.findViewById(R.id.mplayer_maxpos)).getText().toString());
	}

	@Test
	public void repeatListPlaysTheNextItemOnCompletion() throws Exception {
		// Starts from mode 0; after two presses of suffle_btn the player must repeat the list, so
		// completion loads path(1) and plays it.
		MainActivity_PrimaApp.repeatMode = 0;
		MainActivity_PrimaApp player = openFromGallery();
		player.findViewById(R.id.suffle_btn).performClick();
		player.findViewById(R.id.suffle_btn).performClick();
		// The completion listener is called directly, since the shadow never plays to an end.
		shadowOf(video(player)).getOnCompletionListener().onCompletion(null);
		assertEquals(path(1), shadowOf(video(player)).getVideoURIString());
		assertTrue(video(player).isPlaying());
	}

	@Test
	public void aReturnToThePlayerGoesOnWithTheItemRepeatReachedAndDestroyEndsItsUpdatesAndCallListener() throws Exception {
		// In mode 2, completion moves to b.mp4, and the pause-to-resume round trip must keep b.mp4
		// playing.
		MainActivity_PrimaApp.repeatMode = 2;
		MainActivity_PrimaApp player = openFromGallery();
		shadowOf(video(player)).getOnCompletionListener().onCompletion(null);
		controller.pause().stop().restart().start().resume();
		assertEquals(path(1), shadowOf(video(player)).getVideoURIString());
		assertTrue(video(player).isPlaying());

		// After destroy, a seek and 300 ms of idle must leave the time label unchanged, and no
		// phone state events may remain registered.
		controller.pause().stop().destroy();
		TextView time = (TextView) player.findViewById(R.id.mplayer_curpos);
		String shown = time.getText().toString();
		video(player).seekTo(7000);
		idle(300);
		assertEquals(shown, time.getText().toString());
		TelephonyManager phone = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void landscapeSizesTheVideoToTheScreen() throws Exception {
		MainActivity_PrimaApp player = openFromGallery();
		// Switches to landscape and sends the change through the controller; the root view's
		// layout params must equal the display width and height.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		View box = player.findViewById(R.id.root_view);
		assertEquals(player.getWindowManager().getDefaultDisplay().getWidth(), box.getLayoutParams().width);
		assertEquals(player.getWindowManager().getDefaultDisplay().getHeight(), box.getLayoutParams().height);
	}

	@Test
	public void popupButtonNeedsTheOverlayPermissionThenStartsThePopupAndCloses() throws Exception {
		// With multiple popups off and no overlay permission, the popup button shows a dialog and
		// starts no service.
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setMultiplePopupsEnabled(false);
		MainActivity_PrimaApp player = openFromGallery();
		Application app = RuntimeEnvironment.getApplication();
		player.findViewById(R.id.popup_btn).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(app).getNextStartedService());

		// Once overlays are allowed, the same button starts Defaultserv with mode "fullscreen" and
		// finishes the player.
		ShadowSettings.setCanDrawOverlays(true);
		player.findViewById(R.id.popup_btn).performClick();
		Intent popup = shadowOf(app).getNextStartedService();
		assertEquals(Defaultserv.class.getName(), popup.getComponent().getClassName());
		assertEquals("fullscreen", popup.getStringExtra("mode"));
		assertTrue(player.isFinishing());
	}

	@Test
	public void backgroundAudioGoesOnAndItsNotificationPausesMovesNextAndReturnsToTheVideo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppPreferences.getInstance(app).setBackgroundAudioEnabled(true);
		MainActivity_PrimaApp player = openFromGallery();
		video(player).seekTo(3000);
		// Back with background audio enabled shows a dialog; its negative button leads to the
		// service start read below, and idle(0) runs what was posted.
		player.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		// Robolectric only records started services, so the recorded intent is built into
		// PlayAudio by hand; it picks up at the player's 3000 ms.
		ServiceController<PlayAudio> audio = Robolectric.buildService(PlayAudio.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
		assertTrue(PlayAudio.mediaPlayer.isPlaying());
		assertEquals(3000, PlayAudio.mediaPlayer.getCurrentPosition());

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// PlayAudio's notification uses id 101; its channel must exist, and its RemoteViews are
		// inflated to reach the buttons.
		Notification shown = shadowOf(manager).getNotification(101);
		assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
		View buttons = shown.contentView.apply(app, null);
		assertEquals("a.mp4", ((TextView) buttons.findViewById(R.id.textSongName)).getText().toString());
		press(audio, buttons, R.id.play);
		assertFalse(PlayAudio.mediaPlayer.isPlaying());
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) audio.get().getSystemService(Context.TELEPHONY_SERVICE));
		// With playback paused by the user, an idle call state does not restart it.
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(PlayAudio.mediaPlayer.isPlaying());
		press(audio, buttons, R.id.play);
		// A ring pauses the playing audio and the following idle resumes it.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(PlayAudio.mediaPlayer.isPlaying());
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(PlayAudio.mediaPlayer.isPlaying());
		press(audio, buttons, R.id.next);
		assertEquals(path(1), PlayAudio.currentPath);

		// The album art hands back to the video: the service stops itself, and the activity it
		// starts reopens the player on b.mp4 at 3000 ms.
		press(audio, buttons, R.id.imageViewAlbumArt);
		assertTrue(shadowOf(audio.get()).isStoppedBySelf());
		MainActivity_PrimaApp returned = Robolectric.buildActivity(MainActivity_PrimaApp.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals(path(1), shadowOf(video(returned)).getVideoPath());
		assertEquals(3000, video(returned).getCurrentPosition());
	}

	@Test
	public void backgroundAudioStartedWithoutTheBackFlagPlaysStopsOnAnUnreadableFileAndReleasesAtDestroy() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		openFromGallery();
		// Started with only the start-foreground action and no extras; it still plays a.mp4
		// without a toast.
		Intent start = new Intent(app, PlayAudio.class).setAction("com.appzcloud.customnotification.action.startforeground");
		ServiceController<PlayAudio> audio = Robolectric.buildService(PlayAudio.class, start).create().startCommand(0, 1);
		MediaPlayer player = PlayAudio.mediaPlayer;
		assertTrue(player.isPlaying());
		assertFalse(shadowOf(audio.get()).isStoppedBySelf());
		assertNull(ShadowToast.getTextOfLatestToast());
		// Destroy releases the player to END and unregisters the phone listener.
		audio.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		TelephonyManager phone = (TelephonyManager) audio.get().getSystemService(Context.TELEPHONY_SERVICE);
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());

		// Setting a.mp4 as a data source now throws, so a new service stops itself and shows the
		// unsupported-format toast.
		ShadowMediaPlayer.addException(DataSource.toDataSource(path(0)), new IOException("no audio decoder"));
		audio = Robolectric.buildService(PlayAudio.class, start).create().startCommand(0, 1);
		assertTrue(shadowOf(audio.get()).isStoppedBySelf());
		assertEquals("Audio Format Not Supported in background for this video.", ShadowToast.getTextOfLatestToast());
	}

	/** Taps a notification button: its pending intent reaches the running service. */
	static void press(ServiceController<PlayAudio> audio, View buttons, int id) {
		// The click fires the button's pending intent, which Robolectric records as a started
		// service; start id 2 delivers it to the same service instance.
		buttons.findViewById(id).performClick();
		audio.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
	}

	@Test
	public void notificationSlotPostsThePlayerNotificationForTheCurrentVideo() throws Exception {
		openFromGallery();
		Application app = RuntimeEnvironment.getApplication();
		// Opened with DO set to playpause, the slot posts notification id 2 naming a.mp4 and
		// finishes straight away.
		NotificationReturnSlot slot = Robolectric.buildActivity(NotificationReturnSlot.class,
				new Intent(app, NotificationReturnSlot.class).putExtra("DO", "playpause")).setup().get();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(2);
		assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
		assertEquals("a.mp4", ((TextView) shown.contentView.apply(app, null).findViewById(R.id.textSongName)).getText().toString());
		assertTrue(slot.isFinishing());
	}
}
