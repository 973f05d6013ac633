/*
 * Follows a launch from the launcher. The launch intent resolves to Ads_SplashActivity, which
 * starts FirstScreen_PrimaApp and finishes once its server tasks run and 700 ms pass. The first
 * screen then asks for storage and phone-state permissions, and granting both leaves it open with
 * no alert dialog. A second test grants those two permissions beforehand but not overlay drawing.
 * It checks that the popup button then shows the system-permission dialog and starts no activity.
 */
package multiscreen.hdvideo.player.prima.popupvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.Arrays;
import multiscreen.hdvideo.player.prima.LocalServer;
import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.ads.Ads_SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

	@Test
	public void launcherGoesThroughTheSplashToTheFirstScreenAndItsPermissionPrompt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The package manager resolves this intent from the manifest's launcher entry, so this
		// pins the splash screen as the app's entry point.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Ads_SplashActivity.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(Ads_SplashActivity.class, launch).setup().get();
		LocalServer.finishTasks();
		// Moves simulated time on by 700 ms so the splash's delayed step runs before its started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(FirstScreen_PrimaApp.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		FirstScreen_PrimaApp first = Robolectric.buildActivity(FirstScreen_PrimaApp.class, next).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
				Arrays.asList(request.requestedPermissions));
		// Robolectric does not answer permission requests, so the test grants them on the shadow
		// and calls onRequestPermissionsResult itself. It passes the matching request code and one
		// result of 0 (PERMISSION_GRANTED) for each of the two permissions.
		shadowOf(app).grantPermissions(request.requestedPermissions);
		first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
		assertFalse(first.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void popupButtonWithoutOverlayPermissionAsksForItInsteadOfOpeningTheGallery() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		FirstScreen_PrimaApp first = Robolectric.buildActivity(FirstScreen_PrimaApp.class).setup().get();
		first.findViewById(R.id.popup_firstscreenbtn).performClick();
		// A null here means the tap did not start the gallery or any other activity.
		assertNull(shadowOf(first).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog's message must equal the string resource the screen uses for the
		// system-permission prompt.
		assertEquals(first.getString(R.string.System_permission_dialog_message),
				shadowOf(dialog).getMessage().toString());
	}
}
