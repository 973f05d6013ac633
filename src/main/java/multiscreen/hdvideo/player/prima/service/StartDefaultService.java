/*
 * Starts Defaultserv only while its static playbackMode is 1000. It sets 2000 first, so later
 * launches don't start it again, and then finishes without showing any screen.
 */
package multiscreen.hdvideo.player.prima.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class StartDefaultService extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Log.e("StartServiceDefault", "StartServiceDefault");
		if(Defaultserv.playbackMode==1000){
			Defaultserv.playbackMode=2000;
			Log.e("StartServiceDefault", "StartService Defaultstart_service6==" + Defaultserv.playbackMode);
			startService(new Intent(this, Defaultserv.class));
		}

		finish();
	}

}
