/*
 * Tests opening a video from another app. A VIEW intent with a content URI reaches Appopen, which
 * finishes and asks for AppopenService, and startNextService builds that service from the recorded
 * intent. Setup adds one video, grants storage and phone-state permissions and allows overlay
 * drawing. Whether the popup is on screen is read from the shadow window manager's view list.
 * Closing removes the window. Minimizing removes it and stops the service, and the notification's
 * intent, passed through StartServiceAppopenservice, starts the service again on the same file at
 * the same position.
 */
package multiscreen.hdvideo.player.prima.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import java.util.List;
import multiscreen.hdvideo.player.prima.TestMedia;
import multiscreen.hdvideo.player.prima.appopen.Appopen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A video opened from another app (VIEW intent at Appopen) plays in AppopenService's popup. */
@RunWith(RobolectricTestRunner.class)
public class AppopenServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private String path;

	@Before
	public void grantAndAddVideo() throws Exception {
		TestMedia.install();
		path = TestMedia.addVideo("Movies", "clip.mp4");
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		ShadowSettings.setCanDrawOverlays(true);
	}

	/** Starts, as Android would, the service the last activity asked for. */
	private AppopenService startNextService() {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AppopenService.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run services that were asked for, so this runs onCreate and then
		// onStartCommand with flags 0 and startId 1, as the system would for a first start.
		return Robolectric.buildService(AppopenService.class, started).create().startCommand(0, 1).get();
	}

	private List<View> windows() {
		// Lists the views added through the WindowManager; a popup is on screen exactly while its
		// root view is in this list.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** The video's content URI, as a file manager or gallery sends it to Appopen. */
	private AppopenService openWith() {
		// The assertions expect Appopen to resolve this media-store URI to the file path TestMedia
		// added in setup.
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://media/external/video/media/1"), "video/mp4");
		// Appopen hands the video off and finishes at once instead of showing a screen of its own.
		assertTrue(Robolectric.buildActivity(Appopen.class, view).setup().get().isFinishing());
		return startNextService();
	}

	@Test
	public void openWithPlaysTheVideoInAPopupThatCloses() {
		AppopenService popup = openWith();
		View window = popup.videoView.getRootView();
		assertEquals(path, shadowOf(popup.videoView).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(popup.videoView).getCurrentVideoState());
		assertTrue(windows().contains(window));

		popup.closeButton.performClick();
		assertFalse(windows().contains(window));

		// A VIEW intent with no data still finishes Appopen, but it must start no service.
		assertTrue(Robolectric.buildActivity(Appopen.class, new Intent(Intent.ACTION_VIEW)).setup().get().isFinishing());
		assertEquals(null, shadowOf(app).getNextStartedService());
	}

	@Test
	public void minimizedPopupComesBackFromItsNotificationAtItsPosition() {
		AppopenService popup = openWith();
		View window = popup.videoView.getRootView();
		// Seeks to 4000 ms before minimizing so the restored popup can be checked for the same
		// position.
		popup.videoView.seekTo(4000);
		popup.minimizeButton.performClick();
		assertFalse(windows().contains(window));
		assertTrue(shadowOf(popup).isStoppedBySelf());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(popup.notificationId);
		// Reads the intent saved in the notification's PendingIntent and starts its activity by
		// hand, which in turn asks for the service again.
		Intent restore = shadowOf(notification.contentIntent).getSavedIntent();
		Robolectric.buildActivity(StartServiceAppopenservice.class, restore).setup();
		AppopenService back = startNextService();
		assertEquals(path, shadowOf(back.videoView).getVideoURIString());
		assertEquals(4000, back.videoView.getCurrentPosition());
		assertEquals(ShadowVideoView.START, shadowOf(back.videoView).getCurrentVideoState());
		assertTrue(windows().contains(back.videoView.getRootView()));
	}
}
