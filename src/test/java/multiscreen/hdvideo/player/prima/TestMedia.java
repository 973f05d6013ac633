package multiscreen.hdvideo.player.prima;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test helper: Robolectric's MediaStore, a "media" provider over SQLite that answers the app's
 * queries (projection, selection, order), filled with real video files (copies of raw/tempvideo1)
 * on the external storage. Each video is also known to Robolectric's MediaPlayer and
 * MediaMetadataRetriever, 10 s long.
 */
public class TestMedia extends ContentProvider {

	public static final int DURATION = 10000;
	private SQLiteDatabase db;
	private static int taken;

	/** Installs the provider; call before the activity starts. */
	public static void install() {
		Robolectric.setupContentProvider(TestMedia.class, "media");
	}

	/** Writes folder/name on the external storage and adds it to the store; returns its path. */
	public static String addVideo(String folder, String name) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.tempvideo1);
				FileOutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		}
		ContentValues values = new ContentValues();
		values.put("_data", file.getPath());
		values.put("bucket_id", dir.getPath().hashCode());
		values.put("bucket_display_name", folder);
		values.put("datetaken", ++taken);
		RuntimeEnvironment.getApplication().getContentResolver().insert(
				android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
				MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATION));
		return file.getPath();
	}

	/** A 16:9 clip, as a popup's player reports it once prepared. */
	public static MediaPlayer wideClip() {
		return new MediaPlayer() {
			@Override
			public int getVideoWidth() {
				return 1280;
			}

			@Override
			public int getVideoHeight() {
				return 720;
			}
		};
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		for (String table : new String[] {"video", "images"}) {
			db.execSQL("create table " + table + " (_id integer primary key, _data text, bucket_id integer,"
					+ " bucket_display_name text, datetaken integer)");
		}
		return true;
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(1);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String last = uri.getLastPathSegment();
		if (last.matches("\\d+")) {
			selection = "_id = ?";
			args = new String[] {last};
		}
		return db.query(table(uri), projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return "video/mp4";
	}
}
