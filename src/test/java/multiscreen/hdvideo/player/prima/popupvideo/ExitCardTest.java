/*
 * Tests the app list that FirstScreen_PrimaApp shows on back, with AppConfig.showExitApps as the
 * switch and a LocalServer serving the list as JSON. backPressed builds the screen, lets the
 * server tasks finish, clears the recorded starts and then presses back. With "YES" the card lists
 * the server's apps, tapping an app opens its market page, the no button hides the card, and the
 * yes button starts home and finishes. With "NO" back goes straight home. A reply whose success is
 * 0 still shows the card, but with no rows.
 */
package multiscreen.hdvideo.player.prima.popupvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import multiscreen.hdvideo.player.prima.LocalServer;
import multiscreen.hdvideo.player.prima.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppConfig;
import unnamed.GalleryItem;

@RunWith(RobolectricTestRunner.class)
public class ExitCardTest {

	/**
	 * This is the tail of the reply after the success field; each test puts "{\"success\":1," or 0
	 * in front, so both cases parse the same two apps, Alpha and Beta.
	 */
	private static final String APPS = "\"data\":[{\"app_name\":\"Alpha\",\"package_name\":\"com.alpha\",\"app_icon\":\"\"},"
			+ "{\"app_name\":\"Beta\",\"package_name\":\"com.beta\",\"app_icon\":\"\"}]}";

	@Test
	public void backShowsTheServersAppsAndTheCardsButtonsWork() throws Exception {
		try (LocalServer server = new LocalServer("{\"success\":1," + APPS)) {
			AppConfig.showExitApps = "YES";
			FirstScreen_PrimaApp first = backPressed();
			View card = first.findViewById(R.id.applistcard);
			assertEquals(View.VISIBLE, card.getVisibility());
			RecyclerView apps = shownApps(first);
			assertEquals(2, apps.getChildCount());
			assertEquals("Alpha", ((TextView) apps.getChildAt(0).findViewById(R.id.appname)).getText().toString());
			assertEquals("Beta", ((TextView) apps.getChildAt(1).findViewById(R.id.appname)).getText().toString());
			apps.getChildAt(1).performClick();
			// Beta's row is index 1, and tapping it starts a market URI built from its
			// package_name.
			assertEquals("market://details?id=com.beta", shadowOf(first).getNextStartedActivity().getDataString());
			first.findViewById(R.id.exit_no).performClick();
			assertEquals(View.GONE, card.getVisibility());
			first.findViewById(R.id.exit_yes).performClick();
			assertWentHome(first);

			// The second round reuses the same server. With "NO" the card stays gone and back
			// leads home directly.
			AppConfig.showExitApps = "NO";
			first = backPressed();
			assertEquals(View.GONE, first.findViewById(R.id.applistcard).getVisibility());
			assertWentHome(first);
		}
	}

	@Test
	public void aReplyWithoutSuccessLeavesTheCardEmpty() throws Exception {
		try (LocalServer server = new LocalServer("{\"success\":0," + APPS)) {
			AppConfig.showExitApps = "YES";
			GalleryItem.setCurrentItems(new ArrayList<GalleryItem>());
			FirstScreen_PrimaApp first = backPressed();
			assertEquals(View.VISIBLE, first.findViewById(R.id.applistcard).getVisibility());
			assertEquals(0, shownApps(first).getChildCount());
		}
	}

	/** Opens the first screen, lets its app list load from the server, and presses back. */
	private static FirstScreen_PrimaApp backPressed() throws Exception {
		FirstScreen_PrimaApp first = Robolectric.buildActivity(FirstScreen_PrimaApp.class).setup().get();
		LocalServer.finishTasks();
		// Drops the activity starts recorded during setup, so the market and home checks see only
		// starts that back and the taps caused.
		shadowOf(first).clearNextStartedActivities();
		first.onBackPressed();
		return first;
	}

	private static RecyclerView shownApps(FirstScreen_PrimaApp first) {
		View root = first.getWindow().getDecorView();
		// RecyclerView creates its child rows only during measure and layout, so the decor view is
		// laid out at a fixed 480x800 before getChildCount is read.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return (RecyclerView) first.findViewById(R.id.recycle_exit);
	}

	private static void assertWentHome(FirstScreen_PrimaApp first) {
		// Expects the next started activity to be a HOME-category intent and the screen to be
		// finishing.
		Intent home = shadowOf(first).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(first.isFinishing());
	}
}
