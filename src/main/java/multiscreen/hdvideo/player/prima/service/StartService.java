/*
 * Starts serv only while serv.playbackState is 100, then sets 200 so repeated launches skip it.
 * The activity finishes at once.
 */
package multiscreen.hdvideo.player.prima.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartService extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(serv.playbackState==100){
			serv.playbackState=200;
			startService(new Intent(this, serv.class));
		}

		finish();
	}

}
