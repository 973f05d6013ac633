package multiscreen.hdvideo.player.prima.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.service.Defaultserv;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingRowTest {

	@Test
	public void backgroundAudioRowFlipsAndKeepsTheSettingThePopupReads() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AppPreferences prefs = AppPreferences.getInstance(activity);
		boolean before = prefs.isBackgroundAudioEnabled();
		shadowOf((ListView) activity.findViewById(R.id.listView1)).performItemClick(1);
		prefs.reload();
		assertEquals(!before, prefs.isBackgroundAudioEnabled());
		assertEquals(!before, Robolectric.buildService(Defaultserv.class).create().get().resumable);
	}
}
