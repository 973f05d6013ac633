/*
 * Drives the splash screen under Robolectric against a LocalServer that answers every request with
 * one fixed body, and checks which screen the splash opens next and what it stores in AppConfig.
 * Each test launches through nextScreen, which builds the splash, lets LocalServer's pending tasks
 * finish and then advances the main looper 700 ms so the splash's delayed step runs before the
 * started intent is read. One test serves a full ad config and follows the ad screen on to the
 * first screen; the other serves an unreadable body on two launches and checks the request count
 * per path.
 */
package multiscreen.hdvideo.player.prima.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import multiscreen.hdvideo.player.prima.LocalServer;
import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Keys of the served ad_data object; each gets the value "id-" plus its own name, so a stored
	 * field can be traced to its key, e.g. start_app_id gives "id-start_app_id".
	 */
	private static final String[] AD_KEYS = {"f_native_ad_id1", "f_native_ad_id2", "f_interstial_ad_id1",
			"f_interstial_ad_id2", "f_banner_ad_id", "g_reward_ad_id", "g_native_ad_id1", "g_native_ad_id2",
			"g_interstial_ad_id1", "g_interstial_ad_id2", "g_banner_ad_id", "start_app_id"};

	@Test
	public void servedConfigOpensTheAdScreenWhichGoesOnToTheFirstScreen() throws Exception {
		StringBuilder adData = new StringBuilder();
		for (String key : AD_KEYS) {
			// Joins the members with commas and none before the first: the first two keys give
			// "f_native_ad_id1":"id-f_native_ad_id1","f_native_ad_id2":"id-f_native_ad_id2".
			adData.append(adData.length() == 0 ? "" : ",").append('"').append(key).append("\":\"id-").append(key).append('"');
		}
		try (LocalServer server = new LocalServer(
				"{\"success\":1,\"is_ad_screen_active\":\"YES\",\"ad_data\":{" + adData + "}}")) {
			Intent next = nextScreen();
			assertEquals(AdActivityFirst.class.getName(), next.getComponent().getClassName());
			assertEquals("id-start_app_id", AppConfig.startAppId);
			assertEquals("id-g_banner_ad_id", AppConfig.gBannerAdId);
			Activity ad = Robolectric.buildActivity(AdActivityFirst.class, next).setup().get();
			assertEquals(FirstScreen_PrimaApp.class.getName(),
					shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
			// Only one launch happened, so the ad list path is expected exactly once.
			assertEquals(1, server.hits("/getalladswithadid.php"));
		}
	}

	@Test
	public void unreadableReplyKeepsTheConfigOpensTheFirstScreenAndCountsTheInstallOnce() throws Exception {
		try (LocalServer server = new LocalServer("1")) {
			// Two launches against the same server: the ad list path is hit on each, the download
			// count path only once across both.
			for (int launch = 0; launch < 2; launch++) {
				assertEquals(FirstScreen_PrimaApp.class.getName(), nextScreen().getComponent().getClassName());
				// The reply "1" is not the expected JSON object, so the stored flag stays "NO" and
				// the start app id stays empty on both launches.
				assertEquals("NO", AppConfig.isAdScreenActive);
				assertEquals("", AppConfig.startAppId);
			}
			assertEquals(2, server.hits("/getalladswithadid.php"));
			assertEquals(1, server.hits("/updatedownloadcount.php"));
		}
	}

	/** Launches the app as the launcher would, lets its fetches end and its 700 ms pass; returns the screen it opens. */
	private static Intent nextScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(Ads_SplashActivity.class, launch).setup().get();
		// The fetches finish first, so the 700 ms advance runs the splash's delayed step after the
		// reply has been applied.
		LocalServer.finishTasks();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		return shadowOf(splash).getNextStartedActivity();
	}
}
