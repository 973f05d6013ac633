package multiscreen.hdvideo.player.prima.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import multiscreen.hdvideo.player.prima.LocalServer;
import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void offlineSplashKeepsItsConfigOpensTheNextScreenAndCountsTheInstallOnce() throws Exception {
		try (LocalServer server = new LocalServer("1")) {
			AppConfig.isAdScreenActive = "NO";
			assertEquals(FirstScreen_PrimaApp.class.getName(), nextScreen());
			assertEquals("", AppConfig.startAppId);
			AppConfig.isAdScreenActive = "YES";
			assertEquals(AdActivityFirst.class.getName(), nextScreen());
			assertEquals(1, server.hits("/updatedownloadcount.php"));
		}
	}

	/** Launches the splash, lets its fetches end and its 700 ms pass; returns the screen it opens. */
	private static String nextScreen() throws Exception {
		Ads_SplashActivity splash = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
		LocalServer.finishTasks();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}
}
