/*
 * Builds SettingActivity and lays out its list at 480 by 800, then checks there are four rows and
 * checks the first row's title text. This shows that the row layout and its strings resolve from
 * the app resources.
 */
package multiscreen.hdvideo.player.prima.setting;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;
import multiscreen.hdvideo.player.prima.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void settingsScreenInflatesItsLayoutsFromTheResourcesApk() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// ListView creates row views only during layout, so without these two calls getChildAt(0)
		// would be null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		assertEquals(4, list.getAdapter().getCount());
		TextView title = (TextView) list.getChildAt(0).findViewById(R.id.code);
		assertEquals("Enable Multiple Video Popups ", title.getText().toString());
	}
}
