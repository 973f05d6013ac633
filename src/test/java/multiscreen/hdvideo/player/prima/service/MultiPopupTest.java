/*
 * Drives the multi-popup flow end to end under Robolectric. setUp resets the static slot and
 * service fields, turns multiple popups on, installs four videos, follows the first screen's popup
 * button into the gallery and opens the only folder. Each test taps a row's Open button through
 * tap, which returns the service intent the gallery issued. start builds that service, keeps its
 * controller in services so a test can reach or destroy it later, and returns the newest overlay
 * window. Tests then work the popup through its buttons and through the prepared, error and info
 * listeners held by the VideoView shadow.
 */
package multiscreen.hdvideo.player.prima.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.TestMedia;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;
import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import unnamed.AppPreferences;

/**
 * The popups of "multiple popups" (SettingActivity row 0), opened as the user opens them: the
 * first screen's popup button, the gallery, a folder, a video's Open. The folder lists d, c, b,
 * a (newest first); the first Open starts serv, the second serv2, the third serv3.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPopupTest {

	/**
	 * In the folder's row order, so row i plays NAMES[i] and NAMES[n] is the item a popup on row
	 * n-1 steps forward to.
	 */
	private static final String[] NAMES = {"d.mp4", "c.mp4", "b.mp4", "a.mp4"};
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Passed to the prepared and error listeners; openPlayNextClose expects the window to be sized
	 * 16:9 once this clip is prepared.
	 */
	private final MediaPlayer wide = TestMedia.wideClip();
	/**
	 * Controllers in the order the services were started; a restored popup's service is appended
	 * at the end, so index k is the k-th service started.
	 */
	private final List<ServiceController<? extends Service>> services = new ArrayList<>();
	private GalleryActivityNew_PrimaApp gallery;

	@Before
	public void setUp() throws Exception {
		// The slots are statics, which an earlier test of this class leaves behind.
		GalleryActivityNew_PrimaApp.popupCount = 0;
		// Fresh-start slot state: popupCount 0, servSlotFree true, and serv2SlotFree and
		// serv3SlotFree false.
		GalleryActivityNew_PrimaApp.servSlotFree = true;
		GalleryActivityNew_PrimaApp.serv2SlotFree = GalleryActivityNew_PrimaApp.serv3SlotFree = false;
		// Clears the static path and state fields of the three service classes, so nothing from an
		// earlier test remains.
		serv.videoPath = serv2.currentPath = serv3.currentPath = null;
		serv.playbackState = serv2.playState = serv3.popupMode = 0;
		AppPreferences.getInstance(app).setMultiplePopupsEnabled(true);
		AppPreferences.getInstance(app).setBackgroundAudioEnabled(false);
		TestMedia.install();
		// Adds a, b, c, d in that order, so the folder, newest first, lists d, c, b, a as NAMES
		// does.
		for (int i = NAMES.length - 1; i >= 0; i--) {
			TestMedia.addVideo("Movies", NAMES[i]);
		}
		// Overlay drawing and the two runtime permissions are in place before any activity starts.
		ShadowSettings.setCanDrawOverlays(true);
		shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
		FirstScreen_PrimaApp first = Robolectric.buildActivity(FirstScreen_PrimaApp.class).setup().get();
		first.findViewById(R.id.popup_firstscreenbtn).performClick();
		// The popup button only records an activity start, so its intent is used to build the
		// gallery by hand.
		gallery = Robolectric.buildActivity(GalleryActivityNew_PrimaApp.class, shadowOf(first).getNextStartedActivity())
				.setup().get();
		// Drains the main looper so the folder list is populated before its first row is clicked.
		idle();
		// Row 0 is the "Movies" folder, the only one added; opening it fills recyclerView with the
		// four videos.
		gallery.recyclerView.getChildAt(0).performClick();
		idle();
	}

	private static void idle() {
		// Runs the tasks that are due on the main looper without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the item-th video's Open; returns the service it starts, if any. */
	private Intent tap(int item) {
		gallery.recyclerView.getChildAt(item).findViewById(R.id.btnopen).performClick();
		idle();
		// Null when the gallery refused to start a popup; the refusal tests rely on this.
		return shadowOf(app).getNextStartedService();
	}

	/** Starts the service as Android would; returns the popup window it adds. */
	private View start(Intent intent) throws Exception {
		// Robolectric does not run a started service by itself, so the class named in the intent's
		// component is built, created and sent startCommand with flags 0 and startId 1.
		services.add(Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Service.class), intent).create().startCommand(0, 1));
		idle();
		List<View> windows = windows();
		// The popup a service adds is taken to be the most recently added window view.
		return windows.get(windows.size() - 1);
	}

	private View open(int item) throws Exception {
		return start(tap(item));
	}

	private List<View> windows() {
		// The window manager shadow lists the views currently added, so membership in this list
		// tells whether a popup is still on screen.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private static VideoView video(View popup) {
		return popup.findViewById(R.id.videoView);
	}

	private static String playing(View popup) {
		String uri = shadowOf(video(popup)).getVideoURIString();
		// Keeps the text after the last slash, for example ".../Movies/c.mp4" gives "c.mp4".
		return uri.substring(uri.lastIndexOf('/') + 1);
	}

	/** Opens popups on the first n videos; the n-th popup plays, steps on and closes. */
	private void openPlayNextClose(int n, Class<? extends Service> expected) throws Exception {
		// n runs from 1 to 3: rows 0 to n-1 are opened, so the last popup plays NAMES[n-1] on the
		// n-th service. It steps forward to NAMES[n], which exists because n is at most 3.
		View popup = null;
		for (int i = 0; i < n; i++) {
			popup = open(i);
		}
		Service service = services.get(n - 1).get();
		assertEquals(expected, service.getClass());
		assertEquals(NAMES[n - 1], playing(popup));
		shadowOf(video(popup)).setDuration(TestMedia.DURATION);
		shadowOf(video(popup)).getOnPreparedListener().onPrepared(wide);
		// Lets the delayed sizing and progress tasks posted after preparation run.
		shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
		WindowManager.LayoutParams window = (WindowManager.LayoutParams) popup.getLayoutParams();
		// Integer 16:9 sizing, for example a width of 640 gives a height of 360.
		assertEquals(window.width * 9 / 16, window.height);
		assertEquals("0:10", ((TextView) popup.findViewById(R.id.mplayer_maxpos)).getText().toString());
		assertTrue(video(popup).isPlaying());
		popup.findViewById(R.id.play_btn).performClick();
		assertFalse(video(popup).isPlaying());
		// Stepping forward from a paused popup starts the next item playing.
		popup.findViewById(R.id.forword_btn).performClick();
		assertEquals(NAMES[n], playing(popup));
		assertTrue(video(popup).isPlaying());
		assertTrue(windows().contains(popup));
		assertFalse(shadowOf(service).isStoppedBySelf());
		popup.findViewById(R.id.cross).performClick();
		assertFalse(windows().contains(popup));
		assertTrue(shadowOf(service).isStoppedBySelf());
		// n popups were open and one was closed, so the count drops to n-1.
		assertEquals(n - 1, GalleryActivityNew_PrimaApp.popupCount);
	}

	@Test
	public void servOpensPlaysStepsOnAndCloses() throws Exception {
		openPlayNextClose(1, serv.class);
	}

	@Test
	public void serv2OpensPlaysStepsOnAndCloses() throws Exception {
		openPlayNextClose(2, serv2.class);
	}

	@Test
	public void serv3OpensPlaysStepsOnAndCloses() throws Exception {
		openPlayNextClose(3, serv3.class);
	}

	@Test
	public void serv3RetriesAFailing1080LineClipOnceThenSkipsItAndBackStepsOncePerError() throws Exception {
		open(0);
		open(1);
		View popup = open(2);
		// A 1920x1080 clip is prepared before the errors, which makes the first error a retry
		// instead of a skip.
		shadowOf(video(popup)).getOnPreparedListener().onPrepared(new DefaultservTest.Clip(1920, 1080));
		MediaPlayer.OnErrorListener listener = shadowOf(video(popup)).getOnErrorListener();
		// The first error reloads b.mp4 and the second skips to a.mp4.
		listener.onError(wide, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("b.mp4", playing(popup));
		listener.onError(wide, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("a.mp4", playing(popup));
		// The first back from a.mp4 passes over the failed b.mp4 to c.mp4; the next back moves a
		// single item to d.mp4.
		popup.findViewById(R.id.backword_btn).performClick();
		assertEquals("c.mp4", playing(popup));
		popup.findViewById(R.id.backword_btn).performClick();
		assertEquals("d.mp4", playing(popup));
	}

	@Test
	public void serv3AfterAMuteSizesTheNextClipToItsAspect() throws Exception {
		open(0);
		open(1);
		View popup = open(2);
		shadowOf(video(popup)).getOnPreparedListener().onPrepared(wide);
		// The mute button followed by a new prepare must leave the popup muted, which is checked
		// through the serv3 field.
		popup.findViewById(R.id.popup_btn).performClick();
		shadowOf(video(popup)).getOnPreparedListener().onPrepared(wide);
		assertTrue(((serv3) services.get(2).get()).muted);
		popup.findViewById(R.id.forword_btn).performClick();
		// A portrait 720x1280 clip must give the window a height greater than its width even
		// though the popup is muted.
		shadowOf(video(popup)).getOnPreparedListener().onPrepared(new DefaultservTest.Clip(720, 1280));
		WindowManager.LayoutParams window = (WindowManager.LayoutParams) popup.getLayoutParams();
		assertTrue(window.height > window.width);
	}

	@Test
	public void aClosedServ3NoLongerAnswersCallsNorUpdatesItsProgress() throws Exception {
		open(0);
		open(1);
		View popup = open(2);
		popup.findViewById(R.id.cross).performClick();
		// Destroys the service the way the system would after the close.
		services.get(2).destroy();
		// Moves the position so that a live progress tick would change the current-position label
		// away from "0:00".
		video(popup).seekTo(4000);
		// A ringing call that reached the closed popup would stop playback, so isPlaying must stay
		// true.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
		// Neither the call listener nor the progress runnable touches the destroyed popup's views.
		assertTrue(video(popup).isPlaying());
		assertEquals("0:00", ((TextView) popup.findViewById(R.id.mplayer_curpos)).getText().toString());
	}

	@Test
	public void threeVideosOpenThreePopupsAFourthAndTheSameVideoAgainAreRefused() throws Exception {
		open(0);
		// The same row again is refused with a toast and starts no service.
		assertNull(tap(0));
		assertEquals("Video already Playing in Popup", ShadowToast.getTextOfLatestToast());
		open(1);
		open(2);
		// Three popups are the limit, so the fourth row is refused.
		assertNull(tap(3));
		assertEquals("Maximum Of 3 Popups Allowed", ShadowToast.getTextOfLatestToast());
		assertEquals(serv3.class, services.get(2).get().getClass());
	}

	@Test
	public void eachPopupMinimisesToANotificationRestoresWhereItWasAndItsSlotOpensAgain() throws Exception {
		View[] popups = {open(0), open(1), open(2)};
		for (int k = 0; k < 3; k++) {
			// The seek lets the test check that a restored popup resumes at 4000 ms.
			video(popups[k]).seekTo(4000);
			popups[k].findViewById(R.id.minimize).performClick();
			assertFalse(windows().contains(popups[k]));
			services.get(k).destroy();
			// Popup k posts its notification with id k+1, so the ids are 1, 2 and 3.
			Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
					.getNotification(k + 1);
			assertEquals(NAMES[k], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			// The notification opens an activity; building that activity starts the service again,
			// and start then runs it.
			notification.contentIntent.send();
			Intent restorer = shadowOf(app).getNextStartedActivity();
			Robolectric.buildActivity(Class.forName(restorer.getComponent().getClassName()).asSubclass(Activity.class),
					restorer).setup();
			View restored = start(shadowOf(app).getNextStartedService());
			// The restored popup runs on the same service class as the one that was minimised.
			assertEquals(services.get(k).get().getClass(), services.get(services.size() - 1).get().getClass());
			assertEquals(NAMES[k], playing(restored));
			assertEquals(4000, video(restored).getCurrentPosition());
			restored.findViewById(R.id.cross).performClick();
			// Closing the restored popup frees its slot, so a.mp4 opens on that same service
			// class.
			View again = open(3);
			assertEquals(services.get(k).get().getClass(), services.get(services.size() - 1).get().getClass());
			assertEquals(NAMES[3], playing(again));
			// Closed again so that the next pass starts with this slot free.
			again.findViewById(R.id.cross).performClick();
		}
	}

	@Test
	public void anErrorSkipsToTheNextItemWithoutVideoViewsOwnDialogAndTheLastOneClosesThePopup() throws Exception {
		View[] popups = {open(0), open(1), open(2)};
		for (int k = 0; k < 3; k++) {
			MediaPlayer.OnErrorListener listener = shadowOf(video(popups[k])).getOnErrorListener();
			for (int next = k + 1; next < NAMES.length; next++) {
				// Each error returns true (handled), which keeps VideoView from showing its own
				// error dialog, and the popup moves to the next name.
				assertTrue(listener.onError(wide, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
				assertEquals(NAMES[next], playing(popups[k]));
			}
			// An error on the last item, a.mp4, removes the popup window.
			assertTrue(listener.onError(wide, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
			assertFalse(windows().contains(popups[k]));
		}
	}

	@Test
	public void servAndServ2RetryA1080LineVideoOnceAndEachBackStepsOneItem() throws Exception {
		View[] popups = {open(0), open(1)};
		for (int k = 0; k < 2; k++) {
			shadowOf(video(popups[k])).getOnPreparedListener().onPrepared(new DefaultservTest.Clip(1920, 1080));
			MediaPlayer.OnErrorListener listener = shadowOf(video(popups[k])).getOnErrorListener();
			listener.onError(wide, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			// The first error retries the same item and the second skips it.
			assertEquals(NAMES[k], playing(popups[k]));
			listener.onError(wide, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			assertEquals(NAMES[k + 1], playing(popups[k]));
			// The first back steps over the failed item, each later one a single item.
			for (int i = 0; i < 3; i++) {
				popups[k].findViewById(R.id.backword_btn).performClick();
				// Back wraps around the list. For k=0: c, then past the failed d to a, then b,
				// then c. For k=1: b, then past c to d, then a, then b.
				assertEquals(NAMES[(k + 3 - i) % 4], playing(popups[k]));
			}
		}
	}

	@Test
	public void servAndServ2LeaveNoProgressTickNorCallListenerOnceClosed() throws Exception {
		View[] popups = {open(0), open(1)};
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		for (int k = 0; k < 2; k++) {
			popups[k].findViewById(R.id.play_btn).performClick();
			// The popup is paused first, so a call listener still registered would have playback
			// to resume.
			popups[k].findViewById(R.id.cross).performClick();
			services.get(k).destroy();
			TextView position = popups[k].findViewById(R.id.mplayer_maxpos);
			// Blanked so that any progress tick after the close would show up as new text.
			position.setText("");
			shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
			assertEquals("", position.getText().toString());
			shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
			// A call that ends could restart playback if the listener were still active; the video
			// must stay paused.
			shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
			assertFalse(video(popups[k]).isPlaying());
		}
	}

	@Test
	public void eachPopupsSubtitleMenuIsAnOverlayAndTheChosenTrackOutlastsLaterInfo() throws Exception {
		AppPreferences.getInstance(app).setInternalSubtitleEnabled(true);
		View[] popups = {open(0), open(1), open(2)};
		for (int k = 0; k < 3; k++) {
			// Each service class is cast to MediaPlayer.OnInfoListener and checked against its own
			// popup's subtitle button.
			DefaultservTest.checkSubtitleDialog((MediaPlayer.OnInfoListener) services.get(k).get(), popups[k].findViewById(R.id.subtitle_btn));
		}
		AppPreferences.getInstance(app).setInternalSubtitleEnabled(false);
	}

	@Test
	public void servAndServ2StillFitTheNextVideoAfterMute() throws Exception {
		for (View popup : new View[] {open(0), open(1)}) {
			// Here the mute comes before the first prepare, the reverse of the serv3 test.
			popup.findViewById(R.id.popup_btn).performClick();
			shadowOf(video(popup)).getOnPreparedListener().onPrepared(wide);
			popup.findViewById(R.id.forword_btn).performClick();
			shadowOf(video(popup)).getOnPreparedListener().onPrepared(new DefaultservTest.Clip(720, 1280));
			WindowManager.LayoutParams window = (WindowManager.LayoutParams) popup.getLayoutParams();
			assertTrue(window.height > window.width);
		}
	}

	@Test
	public void serv2FullscreenCancelledByHomeWhileInTheBackgroundStaysWindowed() throws Exception {
		open(0);
		View popup = open(1);
		serv2 service = (serv2) services.get(1).get();
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// This is the foreground process entry for the app's package, reported later to end the
		// wait.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		// With no process reported, the app counts as being in the background when fullscreen is
		// pressed.
		shadowOf(manager).setProcesses(Collections.emptyList());
		popup.findViewById(R.id.fullscreenplayer).performClick();
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle();
		// The resize thread gets a second while the app is in the background, then the app is
		// reported in the foreground and the thread must finish within five seconds.
		service.resizeThread.join(1000);
		shadowOf(manager).setProcesses(Collections.singletonList(process));
		service.resizeThread.join(5000);
		idle();
		assertFalse(service.resizeThread.isAlive());
		// The home key cancelled fullscreen, so the popup stays windowed.
		assertFalse(service.fullScreen);
	}
}
