/*
 * Tests whether the device's MediaPlayer reports a timed-text track in a bundled sample video. It
 * copies the raw video to .vedpop/tempvideo1.mkv on external storage, plays it in a VodView, and
 * on the first info event records whether a timed-text track was found. It then opens
 * SettingActivity, which finishes this activity through the static instance field and deletes the
 * folder. A tap on the main layout finishes it early.
 */
package multiscreen.hdvideo.player.prima.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.player.VodView;

import unnamed.AppPreferences;

public class textVideoSubtitileActivity_PrimaApp extends Activity implements 
OnInfoListener, OnPreparedListener, android.view.View.OnClickListener{

	LinearLayout mainLayout;
	/**
	 * Lets SettingActivity reach and finish this activity.
	 */
	public static textVideoSubtitileActivity_PrimaApp instance;

	String videoPath;

	boolean settingsPending;
	VodView videoView;

	AppPreferences settings;

	@Override
	public void onPrepared(MediaPlayer player) {

	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		setContentView(R.layout.activity_textvideosubtitles_primaapp);
		settings=AppPreferences.getInstance(this);
		// Makes sure SettingActivity is opened only once, though onInfo can be called many times.
		settingsPending = true;


		// The copy must finish before the path is handed to the video view.
		extractVideoToStorage();
		videoPath = Environment.getExternalStorageDirectory()
				+"/.vedpop/tempvideo1.mkv";

		mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		videoView = (VodView)findViewById(R.id.videoview);
		videoView.setVideoPath(videoPath);
		videoView.setOnPreparedListener(this);
		videoView.setOnInfoListener(this);
		mainLayout.setOnClickListener(this);
		videoView.start();

	}


	private void extractVideoToStorage(){

		final int[] video = new int[] {R.raw.tempvideo1};

		for(int i=0; i<video.length; i++){
			try{
				String baseDir = Environment.getExternalStorageDirectory() + "/.vedpop";
				File folder = new File(baseDir);
				// mkdirs is false when the folder already exists, so isDirectory lets an existing
				// folder pass too.
				if(folder.mkdirs() || folder.isDirectory()){

					String destPath = baseDir + "/tempvideo1.mkv";
					File destFile = new File(destPath);

					// An existing file is kept, so the resource is copied only when the file is
					// missing.
					if (!destFile.exists()){
						copyRawResource(video[i], destPath);
					}

				}
			}
			catch(IOException e){
				e.printStackTrace();
			}
		}

	}

	private void copyRawResource(int resourceId, String destPath)
			throws IOException {
		InputStream in = getResources().openRawResource(resourceId);
		FileOutputStream out = null;
		// Copies in 1 KB chunks until read() returns -1 at end of stream. Both streams are closed
		// in finally, even on failure, and a partial copy is deleted so the next start copies again.
		byte[] buff = new byte[1024];
		int read = 0;
		try {
			out = new FileOutputStream(destPath);
			while ((read = in.read(buff)) > 0) {
				out.write(buff, 0, read);
			}
		} catch (IOException e) {
			new File(destPath).delete();
			throw e;
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Scans all tracks and keeps the index of the last timed-text one. It stores whether internal
	 * subtitles are supported and always leaves them disabled. It returns true to mark the info
	 * event as handled.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onInfo(MediaPlayer player, int what, int extra) {

		MediaPlayer.TrackInfo[] trackInfo;

		try{
			trackInfo = player.getTrackInfo();
		}catch(Exception e){
			trackInfo = player.getTrackInfo();
		}

		int srtindex = 0;

		// remember the last timed-text track
		for(int j=0; j<trackInfo.length; j++){

			if(trackInfo[j].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT){
				srtindex = j;
			}

		}

		Intent intentSettings = new Intent(this, SettingActivity.class);

		// Index 0 stands for "none found". For example, tracks [video, audio, text] give index 2
		// and mark support as true; a timed-text track at index 0 alone is counted as none.
		if(srtindex==0){
			settings.setInternalSubtitleSupported(false);
			settings.setInternalSubtitleEnabled(false);
		}else{
			settings.setInternalSubtitleSupported(true);
			settings.setInternalSubtitleEnabled(false);
		}

		if(settingsPending){
			startActivity(intentSettings);
			settingsPending = false;
		}

		return true;
	}


	@Override
	public void onClick(View v) {

		int id = v.getId();

		// Tapping anywhere on the main layout ends the probe.
		if(id==R.id.mainLayout){
			finish();

		}

	}

}
