/*
 * Drives Defaultserv, the single popup, along the user's path. setUp fixes the static playback
 * flags, adds three videos and grants overlay and phone-state permissions. openInGallery walks
 * from the first screen to the gallery, into the folder and onto a video's Open button, and start
 * builds the service from the recorded start intent. Tests act through the service's public
 * buttons and listeners. They observe the shadow VideoView, the window manager's view list,
 * notifications, toasts and dialogs. Clip and checkSubtitleDialog are package-visible so
 * MultiPopupTest can reuse them.
 */
package multiscreen.hdvideo.player.prima.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.TestMedia;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;
import multiscreen.hdvideo.player.prima.player.MainActivity_PrimaApp;
import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import unnamed.AppPreferences;

/**
 * The single popup (multiple popups off), opened as the user opens it: the first screen, the
 * gallery, a folder, a video's Open. The folder lists c.mp4, b.mp4, a.mp4 (newest first).
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultservTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the default player handed to the prepared listener; the aspect check below treats
	 * its size as 16:9.
	 */
	private final MediaPlayer wide = TestMedia.wideClip();
	private FirstScreen_PrimaApp first;
	private ServiceController<Defaultserv> controller;
	private Defaultserv popup;

	@Before
	public void setUp() throws Exception {
		// These values can outlive a single test, so each test starts from playback mode 0, with
		// fullscreen mode and background audio off.
		Defaultserv.playbackMode = 0;
		GalleryActivityNew_PrimaApp.fullscreenMode = false;
		AppPreferences.getInstance(app).setBackgroundAudioEnabled(false);
		TestMedia.install();
		// Added in the order a, b, c; since the folder lists newest first, its rows read c, b, a
		// and item 1 is b.mp4.
		for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
			TestMedia.addVideo("Movies", name);
		}
		ShadowSettings.setCanDrawOverlays(true);
		shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the first screen's button, the folder and the Open of the item-th video. */
	private GalleryActivityNew_PrimaApp openInGallery(int button, int item) {
		first = Robolectric.buildActivity(FirstScreen_PrimaApp.class).setup().get();
		first.findViewById(button).performClick();
		GalleryActivityNew_PrimaApp gallery = Robolectric.buildActivity(GalleryActivityNew_PrimaApp.class,
				shadowOf(first).getNextStartedActivity()).setup().get();
		// Runs the gallery's posted work so its rows exist; row 0 is the folder that holds the
		// three videos.
		idle();
		gallery.recyclerView.getChildAt(0).performClick();
		idle();
		// Each idle lets the tap's posted work finish before the next row lookup or the read of
		// the started service.
		gallery.recyclerView.getChildAt(item).findViewById(R.id.btnopen).performClick();
		idle();
		return gallery;
	}

	private void openPopup(int item) {
		openInGallery(R.id.popup_firstscreenbtn, item);
		start(shadowOf(app).getNextStartedService());
	}

	private void start(Intent intent) {
		// create followed by startCommand(0, 1) runs the service's first start. The same
		// controller is kept so later tests can destroy it or send it a second start command.
		controller = Robolectric.buildService(Defaultserv.class, intent).create().startCommand(0, 1);
		popup = controller.get();
		idle();
	}

	private String playing() {
		String uri = shadowOf(popup.videoView).getVideoURIString();
		// Keeps only the last path segment so tests can compare plain file names.
		return uri.substring(uri.lastIndexOf('/') + 1);
	}

	private void prepared() {
		prepared(wide);
	}

	private void prepared(MediaPlayer clip) {
		// Calls the listener the popup set on its VideoView, which is when the popup sizes its
		// window to the clip.
		shadowOf(popup.videoView).getOnPreparedListener().onPrepared(clip);
		idle();
	}

	/** A clip of the given size with a video, an audio and two text tracks; MultiPopupTest uses it too. */
	static class Clip extends MediaPlayer {
		/**
		 * Fixed sizes returned as the video's dimensions, so a test can choose a landscape or
		 * portrait clip.
		 */
		final int width, height;
		/**
		 * Starts at -1 and records the last selectTrack index, so checks can see which track the
		 * service picked.
		 */
		int selectedTrack = -1;

		Clip(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public int getVideoWidth() {
			return width;
		}

		@Override
		public int getVideoHeight() {
			return height;
		}

		@Override
		public TrackInfo[] getTrackInfo() {
			TrackInfo[] tracks = new TrackInfo[4];
			try {
				// TrackInfo's constructor is not public, so reflection builds four tracks with
				// types 1, 2, 3, 3. In Android's track-type constants these are video, audio and
				// two timed-text tracks, which puts the text tracks at indexes 2 and 3.
				java.lang.reflect.Constructor<TrackInfo> track = TrackInfo.class.getDeclaredConstructor(int.class, MediaFormat.class);
				track.setAccessible(true);
				for (int i = 0; i < 4; i++) {
					tracks[i] = track.newInstance(new int[] {1, 2, 3, 3}[i], new MediaFormat());
				}
			} catch (ReflectiveOperationException e) {
				// Any reflection failure becomes an AssertionError, so the test fails at once
				// instead of running on with null tracks.
				throw new AssertionError(e);
			}
			return tracks;
		}

		@Override
		public void selectTrack(int index) {
			selectedTrack = index;
		}
	}

	private WindowManager.LayoutParams window() {
		return (WindowManager.LayoutParams) popup.videoView.getRootView().getLayoutParams();
	}

	private boolean shown() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()
				.contains(popup.videoView.getRootView());
	}

	/** Taps the notification, which opens StartDefaultService, which starts the popup again. */
	private Intent tapNotification(int id) throws Exception {
		// The text check ties this helper to item 1, b.mp4. send() fires the PendingIntent, and
		// Robolectric records the resulting StartDefaultService start for the test to build.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(id);
		assertEquals("b.mp4", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		notification.contentIntent.send();
		Intent restore = shadowOf(app).getNextStartedActivity();
		assertEquals(StartDefaultService.class.getName(), restore.getComponent().getClassName());
		Robolectric.buildActivity(StartDefaultService.class, restore).setup();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void opensAtTheVideosAspectPlaysStepsThroughTheFolderAndCloses() {
		openPopup(1);
		prepared();
		assertTrue(shown());
		// With the 16:9 clip the window's height is its width times 9/16; a 640-pixel-wide window,
		// for example, must be 360 high.
		assertEquals(window().width * 9 / 16, window().height);
		assertTrue(popup.videoView.isPlaying());
		popup.playButton.performClick();
		assertFalse(popup.videoView.isPlaying());
		// In the folder order c, b, a, forward steps from b to a and then wraps from a to c with
		// the "First Video of Folder" toast. Backward from c wraps back to a.
		popup.forwardButton.performClick();
		assertEquals("a.mp4", playing());
		popup.forwardButton.performClick();
		assertEquals("c.mp4", playing());
		assertEquals("First Video of Folder", ShadowToast.getTextOfLatestToast());
		popup.backwardButton.performClick();
		assertEquals("a.mp4", playing());
		popup.closeButton.performClick();
		assertFalse(shown());
		assertTrue(shadowOf(popup).isStoppedBySelf());
	}

	@Test
	public void minimisesToANotificationAndRestoresWhereItWas() throws Exception {
		openPopup(1);
		popup.videoView.seekTo(4000);
		popup.minimizeButton.performClick();
		assertFalse(shown());
		assertTrue(shadowOf(popup).isStoppedBySelf());
		// The first service is destroyed, so the popup restored from the notification is a new
		// instance built from that notification's intent.
		controller.destroy();
		start(tapNotification(4));
		assertTrue(shown());
		assertEquals("b.mp4", playing());
		assertEquals(4000, popup.videoView.getCurrentPosition());
	}

	@Test
	public void minimisedWithBackgroundAudioTheSoundPlaysOnAndTheVideoResumesFromIt() throws Exception {
		AppPreferences.getInstance(app).setBackgroundAudioEnabled(true);
		openPopup(1);
		popup.minimizeButton.performClick();
		idle();
		assertFalse(shown());
		assertTrue(popup.audioPlayer.isPlaying());
		shadowOf(popup.audioPlayer).setCurrentPosition(6000);
		// With background audio on, the service stays alive, and the restore intent arrives as its
		// second start command. The video must resume within 500 ms of the audio player's 6000 ms
		// position.
		controller.withIntent(tapNotification(5)).startCommand(0, 2);
		assertTrue(shown());
		assertEquals(6000, popup.videoView.getCurrentPosition(), 500);
	}

	@Test
	public void fullscreenReturnsToThePopupOnBackAndOnHome() throws Exception {
		openPopup(1);
		prepared();
		int width = window().width;
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, Defaultserv.class);
		// Reports Defaultserv as running, so any running-services query made while the popup
		// leaves full screen finds it.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		for (Runnable leave : new Runnable[] {first::onBackPressed,
				() -> app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))}) {
			popup.fullscreenButton.performClick();
			// Going full screen finishes on enableThread, so the test waits up to 5 s for it and
			// then runs the posted window changes.
			popup.enableThread.join(5000);
			idle();
			assertEquals(popup.screenWidth, window().width);
			leave.run();
			idle();
			assertEquals(width, window().width);
		}
	}

	@Test
	public void anErrorSkipsToTheNextItemWithoutVideoViewsOwnDialog() {
		openPopup(1);
		// Returning true from onError marks the error handled, which stops VideoView from showing
		// its own error dialog. The popup then moves from b to a.
		assertTrue(shadowOf(popup.videoView).getOnErrorListener().onError(wide, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		assertEquals("a.mp4", playing());
	}

	@Test
	public void aCallPausesThePopupAndItsEndResumesIt() {
		openPopup(1);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The call state goes to ringing and then back to idle. The popup must pause on the first
		// change and resume on the second.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(popup.videoView.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(popup.videoView.isPlaying());
	}

	@Test
	public void thePlayersPopupButtonCarriesOnAtThePlayersPosition() {
		GalleryActivityNew_PrimaApp gallery = openInGallery(R.id.fullscreen_fistscreen, 1);
		MainActivity_PrimaApp player = Robolectric.buildActivity(MainActivity_PrimaApp.class,
				shadowOf(gallery).getNextStartedActivity()).setup().get();
		// The player gets a duration and a 2000 ms position. Its popup button must finish the
		// player and start the service on the same file at that position.
		shadowOf(MainActivity_PrimaApp.videoView).setDuration(TestMedia.DURATION);
		MainActivity_PrimaApp.videoView.seekTo(2000);
		player.findViewById(R.id.popup_btn).performClick();
		assertTrue(player.isFinishing());
		start(shadowOf(app).getNextStartedService());
		assertEquals("b.mp4", playing());
		assertEquals(2000, popup.videoView.getCurrentPosition());
	}

	@Test
	public void aFailing1080LineClipIsRetriedOnceThenSkippedAndBackStepsOncePerError() {
		openPopup(1);
		// A 1920x1080 clip is prepared. The first error replays b.mp4 and the second skips on to
		// a.mp4.
		prepared(new Clip(1920, 1080));
		MediaPlayer.OnErrorListener listener = shadowOf(popup.videoView).getOnErrorListener();
		listener.onError(wide, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("b.mp4", playing());
		listener.onError(wide, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("a.mp4", playing());
		// Right after the two errors, one backward press lands on c.mp4, two places back from
		// a.mp4. The next two presses step one at a time, from c to a and then to b.
		popup.backwardButton.performClick();
		assertEquals("c.mp4", playing());
		popup.backwardButton.performClick();
		popup.backwardButton.performClick();
		assertEquals("b.mp4", playing());
	}

	@Test
	public void afterAMuteTheNextClipIsStillSizedToItsAspect() {
		openPopup(1);
		prepared();
		// After muting and preparing again, the mute must survive the switch to the next clip. The
		// portrait 720x1280 clip must still produce a window taller than wide.
		popup.muteButton.performClick();
		prepared();
		assertTrue(popup.muted);
		popup.forwardButton.performClick();
		prepared(new Clip(720, 1280));
		assertTrue(window().height > window().width);
		assertTrue(popup.muted);
	}

	@Test
	public void theSubtitleDialogIsAnOverlayAndTheChosenTrackOutlastsLaterInfo() {
		AppPreferences.getInstance(app).setInternalSubtitleEnabled(true);
		openPopup(1);
		checkSubtitleDialog(popup, popup.subtitleButton);
		// Turned back off so the subtitle setting ends the way the other tests expect it.
		AppPreferences.getInstance(app).setInternalSubtitleEnabled(false);
	}

	/** The popup's subtitle dialog is an overlay, and the track picked in it outlasts later info; MultiPopupTest uses it too. */
	static void checkSubtitleDialog(MediaPlayer.OnInfoListener service, View subtitleButton) {
		Clip clip = new Clip(1280, 720);
		service.onInfo(clip, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(2, clip.selectedTrack);
		subtitleButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
		shadowOf(dialog).clickOnItem(2);
		service.onInfo(clip, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertEquals(3, clip.selectedTrack);
	}

	@Test
	public void aClosedPopupNoLongerAnswersCallsNorUpdatesItsProgress() {
		openPopup(1);
		popup.closeButton.performClick();
		controller.destroy();
		popup.videoView.seekTo(4000);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// 200 ms of looper time gives any scheduled progress update the chance to run after the
		// popup is destroyed.
		shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
		// Neither the call listener nor the progress updater touches the destroyed popup's views.
		assertTrue(popup.videoView.isPlaying());
		assertEquals("0:00", popup.currentPositionText.getText().toString());
	}

	@Test
	public void aStartCommandIsNotSticky() {
		openInGallery(R.id.popup_firstscreenbtn, 1);
		Intent intent = shadowOf(app).getNextStartedService();
		Defaultserv service = Robolectric.buildService(Defaultserv.class, intent).create().get();
		// Calls onStartCommand directly so its return value can be read; it must be
		// START_NOT_STICKY.
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1));
	}
}
