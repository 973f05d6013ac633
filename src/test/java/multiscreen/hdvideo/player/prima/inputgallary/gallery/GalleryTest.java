/*
 * Exercises the video gallery reached from the first screen's fullscreen button, with media added
 * through TestMedia and permissions granted before each test. openGallery follows the button's
 * recorded intent into a built gallery and idles the main looper so its loading has run; rows then
 * reads one text view from each attached row of the gallery's RecyclerView. The tests cover the
 * folder list, one folder's videos with sizes, the all-videos spinner entry, the empty-store
 * toast, adding an image as a clip, and which package the camera button's capture intent names,
 * using a fake system camera registered with the shadow package manager.
 */
package multiscreen.hdvideo.player.prima.inputgallary.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import unnamed.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Before
	public void setUp() {
		// Runs before every test so each starts from TestMedia's store; the granted permissions
		// make the gallery's permission checks pass.
		TestMedia.install();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
	}

	/** Returns the size label each of them should show. */
	private static String addTwoVideosInTwoFolders() throws Exception {
		// The tests expect both videos to show the same size label, so only b.mp4's length is
		// formatted and returned.
		TestMedia.addVideo("Movies", "a.mp4");
		return new FileSizeFormatter().formatSize(new File(TestMedia.addVideo("Camera", "b.mp4")).length());
	}

	/** The first screen's fullscreen button, followed into the gallery it opens. */
	private static GalleryActivityNew_PrimaApp openGallery() {
		FirstScreen_PrimaApp first = Robolectric.buildActivity(FirstScreen_PrimaApp.class).setup().get();
		first.findViewById(R.id.fullscreen_fistscreen).performClick();
		// Robolectric does not start the gallery on the click; it records the intent, which is
		// checked and then used to build the gallery.
		Intent intent = shadowOf(first).getNextStartedActivity();
		assertEquals(GalleryActivityNew_PrimaApp.class.getName(), intent.getComponent().getClassName());
		GalleryActivityNew_PrimaApp gallery = Robolectric.buildActivity(GalleryActivityNew_PrimaApp.class, intent)
				.setup().get();
		// Runs work the gallery posted during setup before rows or buttons are read.
		shadowOf(Looper.getMainLooper()).idle();
		return gallery;
	}

	/** The texts under the given id in the gallery list's rows, once laid out. */
	private static List<String> rows(GalleryActivityNew_PrimaApp gallery, int id) {
		// Idles first so the RecyclerView has bound and laid out its rows; only attached children
		// are read, so a row off screen is not listed.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < gallery.recyclerView.getChildCount(); i++) {
			texts.add(((TextView) gallery.recyclerView.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void fullscreenButtonOpensTheGalleryListingEachFolder() throws Exception {
		addTwoVideosInTwoFolders();
		GalleryActivityNew_PrimaApp gallery = openGallery();
		// Camera is expected before Movies, although Movies was added first.
		assertEquals(Arrays.asList("Camera", "Movies"), rows(gallery, R.id.nameTextViewFromMediaChooserBucketRowView));
	}

	@Test
	public void folderTapShowsItsVideosWithTheirSizes() throws Exception {
		String size = addTwoVideosInTwoFolders();
		GalleryActivityNew_PrimaApp gallery = openGallery();
		((View) gallery.recyclerView.getChildAt(0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent())
				.performClick();
		// Row 0 is Camera; tapping the parent of its image view lists that folder's one video,
		// b.mp4, and puts the folder name in the title.
		assertEquals(Arrays.asList(size), rows(gallery, R.id.size));
		assertEquals("Camera", gallery.titleText.getText().toString());
	}

	@Test
	public void allVideosEntryListsEveryVideo() throws Exception {
		String size = addTwoVideosInTwoFolders();
		GalleryActivityNew_PrimaApp gallery = openGallery();
		// Spinner position 0 is the all-videos entry, listing both videos with the same size
		// label.
		gallery.gallerySpinner.setSelection(0);
		assertEquals(Arrays.asList(size, size), rows(gallery, R.id.size));
	}

	@Test
	public void emptyStoreShowsTheNoVideoToast() {
		openGallery();
		// With nothing added the gallery finds no video and shows this toast.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gallery_no_video_toast),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anImageTapAddsItAsAClipInImageMode() throws Exception {
		// A three-byte file registered in the image store with only its path and bucket name is
		// enough for the gallery to list it in image mode.
		File image = new File(Environment.getExternalStorageDirectory(), "Pictures/p.jpg");
		image.getParentFile().mkdirs();
		Files.write(image.toPath(), new byte[] {1, 2, 3});
		ContentValues values = new ContentValues();
		values.put("_data", image.getPath());
		values.put("bucket_display_name", "Pictures");
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// The first screen is only built, not set up, and stored in its static instance before the
		// gallery opens.
		FirstScreen_PrimaApp.instance = Robolectric.buildActivity(FirstScreen_PrimaApp.class).get();
		// Opened directly with the extras for multi-clip, image input and fullscreen mode rather
		// than through the first screen.
		GalleryActivityNew_PrimaApp gallery = Robolectric.buildActivity(GalleryActivityNew_PrimaApp.class,
				new Intent(RuntimeEnvironment.getApplication(), GalleryActivityNew_PrimaApp.class).putExtra("flag", "multy")
						.putExtra("inputType", "image").putExtra("fullscreenmode", "fullscreen")).setup().get();
		gallery.gallerySpinner.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		gallery.recyclerView.getChildAt(0).findViewById(R.id.btnopen).performClick();
		// The counter text has a leading space and the singular "Clip".
		assertEquals(" 1 Clip", gallery.videoCounter.getText().toString());
	}

	@Test
	public void cameraButtonStartsOneCaptureInThePreinstalledCamera() {
		installCamera("Camera");
		Intent capture = tapCamera();
		assertEquals("com.cam", capture.getPackage());
		// Exactly one capture is started: after taking it no further started activity is left.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void withoutACameraLabelledCameraTheSystemPicksOne() {
		installCamera("Other");
		// With the only camera labelled "Other", the intent names no package and the system
		// chooses the handler.
		assertNull(tapCamera().getPackage());
	}

	/**
	 * Registers a package com.cam with the system flag and an activity handling the video capture
	 * action in the default category; checkActivities(true) makes a start fail unless some
	 * registered activity resolves the intent.
	 */
	private static void installCamera(String label) {
		PackageInfo camera = new PackageInfo();
		camera.packageName = "com.cam";
		camera.applicationInfo = new ApplicationInfo();
		camera.applicationInfo.packageName = "com.cam";
		camera.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
		// The label is the only value the two camera tests vary.
		camera.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(camera);
		ComponentName activity = new ComponentName("com.cam", "com.cam.Capture");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/** Taps the gallery's camera button; returns the one capture it starts. */
	private static Intent tapCamera() {
		openGallery().cameraButton.performClick();
		Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Every camera tap must start the video capture action, whichever package is named.
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		return capture;
	}
}
