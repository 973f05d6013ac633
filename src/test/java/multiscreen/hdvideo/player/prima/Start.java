/*
 * Follows the app's launch path as a user would see it. Each round builds the activity named by
 * the current intent, runs it to resumed, then waits for the next activity it starts. The walk
 * ends after ten screens, when no screen follows within the wait, or when the next intent names no
 * component. The last screen's visible texts are printed and its window is drawn into a PNG.
 */
package multiscreen.hdvideo.player.prima;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app's launcher activity as Android would, follows each
 * screen it opens, prints the texts of the screen it reaches and saves it as target/start.png.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = null;
		for (int i = 0; intent != null && i < 10; i++) {
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			System.out.println("screen: " + activity.getClass().getSimpleName());
			intent = null;
			// Up to 20 polls: the real sleep gives background threads time to finish, and idleFor
			// runs main-thread work due within the next second, so a splash timer under about 20 s
			// still fires.
			for (int t = 0; intent == null && t < 20; t++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
				intent = shadowOf(activity).getNextStartedActivity();
			}
			// An implicit intent cannot be built by class name, so it is reported and the walk
			// stops there.
			if (intent != null && intent.getComponent() == null) {
				System.out.println("opens outside the app: " + intent);
				intent = null;
			}
		}
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + png.getAbsolutePath());
	}

	/**
	 * A view that is not VISIBLE is skipped together with all its children, so texts inside hidden
	 * layouts are never printed.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
