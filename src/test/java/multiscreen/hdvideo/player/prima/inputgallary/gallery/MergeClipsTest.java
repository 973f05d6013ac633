/*
 * Builds the gallery in multi-clip video mode over one folder of three videos and taps each into
 * the merge-clip grid in setup, then checks the counter, the static mergeClips list, the grid
 * highlight, deletion, the merge toast, the cap on clips and drag reordering. Setup opens the
 * folder row and idles after each step so the RecyclerView's rows exist before tapVideo looks up a
 * view holder by position. Touches in the drag test are real MotionEvents dispatched to the grid
 * at each child's centre.
 */
package multiscreen.hdvideo.player.prima.inputgallary.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.TestMedia;
import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import unnamed.Segment;

/**
 * The merge-clip panel: the gallery opened as FirstScreen opens it when the play mode is "multy",
 * its folder opened and its three videos tapped into clips.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeClipsTest {

	/**
	 * Expected clip titles, which are the video paths, filled by setup.
	 */
	private final List<String> videos = new ArrayList<>();
	private GalleryActivityNew_PrimaApp gallery;
	private RecyclerView list;

	@Before
	public void openGalleryWithThreeClips() throws Exception {
		TestMedia.install();
		for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
			// Inserting at the front leaves c.mp4's path first and a.mp4's last, the order clips()
			// must match after positions 0, 1 and 2 are tapped.
			videos.add(0, TestMedia.addVideo("Clips", name));
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		// The gallery is opened from FirstScreen, which stays below it.
		FirstScreen_PrimaApp.instance = Robolectric.buildActivity(FirstScreen_PrimaApp.class).get();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivityNew_PrimaApp.class)
				.putExtra("flag", "multy").putExtra("inputType", "video").putExtra("fullscreenmode", "fullscreen");
		gallery = Robolectric.buildActivity(GalleryActivityNew_PrimaApp.class, intent).setup().get();
		list = gallery.recyclerView;
		idle();
		((View) list.getChildAt(0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
		// Opening the folder row replaces the folder list with its videos; the idle lets those
		// rows bind before they are tapped.
		idle();
		for (int i = 0; i < 3; i++) {
			tapVideo(i);
		}
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapVideo(int position) {
		// Finds the row by adapter position, not child index; a row not laid out gives null here.
		list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnopen).performClick();
		idle();
	}

	private List<String> clips() {
		List<String> titles = new ArrayList<>();
		for (Segment clip : GalleryActivityNew_PrimaApp.mergeClips) {
			titles.add(clip.getTitle());
		}
		return titles;
	}

	private View clip(int position) {
		return gallery.dynamicGrid.getChildAt(position);
	}

	private boolean highlighted(int position) {
		// A clip counts as highlighted only when its gridLayout background is a ColorDrawable of
		// exactly this colour; any other drawable type makes the cast throw.
		return ((ColorDrawable) clip(position).findViewById(R.id.gridLayout).getBackground()).getColor() == 0xff4fa2f2;
	}

	@Test
	public void addsSelectsAndDeletesClips() {
		assertEquals(" 3 Clip", gallery.videoCounter.getText().toString());
		assertEquals(videos, clips());

		// Selects the third clip through the grid's item click path.
		gallery.dynamicGrid.performItemClick(clip(2), 2, 2);
		idle();
		assertTrue(highlighted(2));

		clip(0).findViewById(R.id.imDeleteSeg).performClick();
		idle();
		assertEquals(" 2 Clip", gallery.videoCounter.getText().toString());
		assertEquals(videos.subList(1, 3), clips());
		// Deleting clip 0 shifts the selected clip from position 2 to 1, and the highlight follows
		// it.
		assertTrue(highlighted(1));

		// A second delete leaves one clip, and Done with that one clip shows the merge toast.
		clip(0).findViewById(R.id.imDeleteSeg).performClick();
		gallery.findViewById(R.id.doneBtn).performClick();
		assertEquals(gallery.getString(R.string.gallery_merge_video_toast), ShadowToast.getTextOfLatestToast());

		// Starting from one clip, ten taps cycling positions 0, 1, 2 would reach 11, but the
		// counter stops at 10 and the alert toast appears.
		for (int i = 0; i < 10; i++) {
			tapVideo(i % 3);
		}
		assertEquals(" 10 Clip", gallery.videoCounter.getText().toString());
		assertEquals(gallery.getString(R.string.merge_max_video_alert), ShadowToast.getTextOfLatestToast());
	}

	/** A long press on the first clip and a drag over the second to the third, as real touches. */
	@Test
	public void dragReordersClips() {
		touch(MotionEvent.ACTION_DOWN, 0);
		// Holding for twice the long-press timeout lets the grid see a long press before the moves
		// arrive.
		shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
		touch(MotionEvent.ACTION_MOVE, 1);
		touch(MotionEvent.ACTION_MOVE, 2);
		touch(MotionEvent.ACTION_UP, 2);
		idle();
		// The first clip ends last and the other two move up; the highlight is expected at
		// position 2.
		assertEquals(List.of(videos.get(1), videos.get(2), videos.get(0)), clips());
		assertTrue(highlighted(2));
	}

	/**
	 * Aims at the centre of the grid child at that position in the grid's own coordinates, since a
	 * child's left and top are relative to the grid; the event is recycled after dispatch.
	 */
	private void touch(int action, int position) {
		View item = clip(position);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action,
				item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, 0);
		gallery.dynamicGrid.dispatchTouchEvent(event);
		event.recycle();
	}
}
