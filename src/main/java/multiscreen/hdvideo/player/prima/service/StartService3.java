package multiscreen.hdvideo.player.prima.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class StartService3 extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Log.e("StartService3", "StartService3");

		// Starts serv3 only while popupMode is 500; setting 600 keeps later launches from
		// restarting it.
		if(serv3.popupMode==500){
			Log.e("StartService3", "StartService3 flag");
			serv3.popupMode=600;
			startService(new Intent(this, serv3.class));
		}
		finish();
	}

}
