/*
 * Starts serv2 only while serv2.playState is 300, then marks it 400 so later launches skip it. The
 * activity closes at once.
 */
package multiscreen.hdvideo.player.prima.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartService2 extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(serv2.playState==300){
			serv2.playState=400;
			startService(new Intent(this, serv2.class));
		}
		finish();
	}

}
