/*
 * Shows the player options as a list of checkboxes backed by AppPreferences. The list has four or
 * five rows, depending on whether internal subtitles were found to be supported. On start it
 * closes any open subtitle-probe activity and deletes the .vedpop folder on external storage.
 * Tapping a row flips its preference and rebuilds the adapter so the checkboxes show the new
 * values.
 */
package multiscreen.hdvideo.player.prima.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import multiscreen.hdvideo.player.prima.R;

import unnamed.AppPreferences;

@SuppressLint("WrongConstant")
public class SettingActivity extends Activity{

	/**
	 * Static so that OptionsAdapter and the click listener read the same preferences instance; it
	 * is set in onCreate before the list is built.
	 */
	public static AppPreferences settings;
	ListView listView;
	LinearLayout adLayout;
	String[] optionTitles;
	String[] optionDescriptions;
	
	OptionsAdapter adapter = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		Log.e("onPause :", "mylog onCreate");
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		settings=AppPreferences.getInstance(SettingActivity.this);
		
		setContentView(R.layout.settings);
		
		// The fifth row (internal subtitles) appears only when that support was recorded and the
		// API is 17 or above. getCount uses the same test, so the row count always matches these
		// arrays.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			optionTitles = new String[]{"Enable Multiple Video Popups ", "Enable Audio in BackGround ", "Enable Audio Only Player in Notification ", "Enable External Subtitle"};
			optionDescriptions = new String[]{"(For Video Popup Mode only)", "(For Full Screen Mode only)", "(For Video Popup Mode only)", "Keep .srt File in same folder and with same filename of video."};
		}else if(settings.isInternalSubtitleSupported() && Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
			optionTitles = new String[]{"Enable Multiple Video Popups ", "Enable Audio in BackGround ", "Enable Audio Only Player in Notification ", "Enable External Subtitle", "Enable Internal Subtitle"};
			optionDescriptions = new String[]{"(For Video Popup Mode only)", "(For Full Screen Mode only)", "(For Video Popup Mode only)", "Keep .srt File in same folder and with same filename of video.", "External Subtitles will not be used."};
		}else{
			optionTitles = new String[]{"Enable Multiple Video Popups ", "Enable Audio in BackGround ", "Enable Audio Only Player in Notification ", "Enable External Subtitle"};
			optionDescriptions = new String[]{"(For Video Popup Mode only)", "(For Full Screen Mode only)", "(For Video Popup Mode only)", "Keep .srt File in same folder and with same filename of video."};
		}
		
		// Ends the subtitle-probe activity through its static field and clears the field, so it is
		// not finished twice.
		if(textVideoSubtitileActivity_PrimaApp.instance!=null){
			textVideoSubtitileActivity_PrimaApp.instance.finish();
			textVideoSubtitileActivity_PrimaApp.instance = null;
		}
		
		// Deletes the .vedpop folder, which is where the probe activity copies its sample video.
		String baseDir = Environment.getExternalStorageDirectory() + "";
		File folder = new File(baseDir + "/.vedpop");
		if (folder.exists()) {
			deleteRecursive(folder);
		}
		
		setupList(); 

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only landscape changes anything. The ad area is hidden when it has been set, and other
		// orientations leave it as it is.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			if (adLayout != null) {
				adLayout.setVisibility(View.GONE);
			}
			break;
		default:
		}
	}
	
	/**
	 * Depth first: each child is deleted before its folder, because a directory with contents
	 * cannot be deleted.
	 */
	void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory()){
	        for (File child : fileOrDirectory.listFiles()){
	            deleteRecursive(child);
	        }
	    }

	    fileOrDirectory.delete();
	}
	
	private void setupList(){

		adapter = new OptionsAdapter(this, R.layout.state_info, optionTitles);

		// Initialize the list view
		listView = (ListView) this.findViewById(R.id.listView1); 
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Row positions map to preferences in array order: 0 multiple popups, 1 background
				// audio, 2 notification player, 3 external subtitles, 4 internal subtitles.
				if(position==0){
					
					if(settings.isMultiplePopupsEnabled()){
						settings.setMultiplePopupsEnabled(false);
					}else{
						settings.setMultiplePopupsEnabled(true);
					}
					
				}else if(position==1){
					
					if(settings.isBackgroundAudioEnabled()){
						settings.setBackgroundAudioEnabled(false);
					}else{
						settings.setBackgroundAudioEnabled(true);
					}
					
				}else if(position==2){
					
					if(settings.isNotificationPlayerEnabled()){
						settings.setNotificationPlayerEnabled(false);
					}else{
						settings.setNotificationPlayerEnabled(true);
					}
					
				}else if(position==3) {
					
					// External and internal subtitles are mutually exclusive. Turning one on turns
					// the other off, while turning one off leaves the other as it is.
					if(settings.isExternalSubtitleEnabled()){
						settings.setExternalSubtitleEnabled(false);
					}else{
						settings.setExternalSubtitleEnabled(true);
						if(settings.isInternalSubtitleEnabled()){
							settings.setInternalSubtitleEnabled(false);
						}
					}
					
				}else if(position==4) {
					
					if(settings.isInternalSubtitleEnabled()){
						settings.setInternalSubtitleEnabled(false);
					}else{
						settings.setInternalSubtitleEnabled(true);
						if(settings.isExternalSubtitleEnabled()){
							settings.setExternalSubtitleEnabled(false);
						}
					}
					
				}

				// A new adapter makes the list redraw every row from the preferences, so the
				// tapped checkbox and any row turned off by exclusivity both show current values.
				adapter = new OptionsAdapter(SettingActivity.this, R.layout.state_info, optionTitles);
				listView.setAdapter(adapter);
			}
		});

	}
	
	/**
	 * Row data comes from the activity's title and description arrays and from settings. The
	 * titles passed in are stored but not used by getView.
	 */
	class OptionsAdapter extends BaseAdapter{

		private String[] titles;
		ViewHolder holder = null;

		public OptionsAdapter(Context context, int textViewResourceId, String[] titles){
			super();
			this.titles = titles;
		}


		@Override
		public Object getItem(int i){
			return null;
		}

		@Override
		public long getItemId(int i){
			return i;
		}

		@Override
		public int getCount(){
			// Must match the test that chose the option arrays; otherwise getView would index past
			// them.
			if(settings.isInternalSubtitleSupported() && Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
				return 5;
			}else{
				return 4;
			}
		}

		@Override
		public View getView(final int index, View view, ViewGroup parent){

			// A row is inflated only when no view is recycled, but text and check state are set
			// for every row, since a recycled view (when the list scrolls) still shows another row.
			LayoutInflater inflater;
			try {
				if (view == null){
					inflater = (LayoutInflater)SettingActivity.this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.state_info, null);
				}
				holder = new ViewHolder();
				holder.checkBox = (CheckBox)view.findViewById(R.id.checkBox1);
				holder.titleView = (TextView)view.findViewById(R.id.code);
				holder.titleView.setText(optionTitles[index]);
				holder.descriptionView = (TextView)view.findViewById(R.id.mode);
				holder.descriptionView.setText(optionDescriptions[index]);
				// Indices 4 and above all read the internal-subtitle preference, matching the
				// fifth row.
				holder.checkBox.setChecked(index == 0 ? settings.isMultiplePopupsEnabled()
						: index == 1 ? settings.isBackgroundAudioEnabled()
						: index == 2 ? settings.isNotificationPlayerEnabled()
						: index == 3 ? settings.isExternalSubtitleEnabled()
						: settings.isInternalSubtitleEnabled());
			}catch(ArrayIndexOutOfBoundsException aioob){
			}
			return view;
		}

		class ViewHolder {
			TextView titleView;
			TextView descriptionView;
			CheckBox checkBox;
		}

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		Log.e("onPause :", "mylog onResume");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.e("onResume :", "mylog onResume");
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, so the slide animation applies to the finishing
		// transition.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

}
