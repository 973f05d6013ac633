/*
 * Checks SettingActivity's toggle rows against AppPreferences. Tapping the background audio row
 * flips the stored value, and a Defaultserv created afterwards reads that value into
 * backgroundPlayEnabled. In landscape, each row's title and checkbox must match the preferences,
 * also after scrolling recycles the row views. assertRow turns an adapter position into a visible
 * child through getFirstVisiblePosition.
 */
package multiscreen.hdvideo.player.prima.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.service.Defaultserv;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingRowTest {

	@Test
	public void backgroundAudioRowFlipsAndKeepsTheSettingThePopupReads() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AppPreferences prefs = AppPreferences.getInstance(activity);
		boolean before = prefs.isBackgroundAudioEnabled();
		// Row 1 is the background audio toggle.
		shadowOf((ListView) activity.findViewById(R.id.listView1)).performItemClick(1);
		prefs.reload();
		assertEquals(!before, prefs.isBackgroundAudioEnabled());
		// The service is created after the tap, so it reads the updated setting.
		assertEquals(!before, Robolectric.buildService(Defaultserv.class).create().get().backgroundPlayEnabled);
	}

	/** In landscape three of the five rows show, so scrolling recycles rows. */
	@Test
	@Config(qualifiers = "land")
	public void eachRowIsTitledByWhatItTogglesAndShowsItsStateAlsoAfterScrolling() {
		AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
		// With internal subtitles supported the list has five rows, positions 0 to 4.
		prefs.setInternalSubtitleSupported(true);
		prefs.setBackgroundAudioEnabled(true);
		prefs.setNotificationPlayerEnabled(false);
		prefs.setExternalSubtitleEnabled(true);
		prefs.setInternalSubtitleEnabled(false);
		ListView list = (ListView) Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.listView1);
		shadowOf(Looper.getMainLooper()).idle();
		assertRow(list, 1, "Enable Audio in BackGround ", true);
		assertRow(list, 2, "Enable Audio Only Player in Notification ", false);
		list.performItemClick(list.getChildAt(2), 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertRow(list, 2, "Enable Audio Only Player in Notification ", true);
		// Two scroll steps with an idle between bring rows 3 and 4 into view on recycled row
		// views.
		list.scrollListBy(150);
		shadowOf(Looper.getMainLooper()).idle();
		list.scrollListBy(250);
		assertRow(list, 3, "Enable External Subtitle", true);
		assertRow(list, 4, "Enable Internal Subtitle", false);
	}

	private static void assertRow(ListView list, int position, String title, boolean checked) {
		// For example, with position 4 and first visible position 2, this takes child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertEquals(title, ((TextView) row.findViewById(R.id.code)).getText().toString());
		// The title doubles as the failure message, so a wrong checkbox names its row.
		assertEquals(title, checked, ((CheckBox) row.findViewById(R.id.checkBox1)).isChecked());
	}
}
