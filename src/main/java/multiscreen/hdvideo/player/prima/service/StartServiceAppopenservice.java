/*
 * Starts AppopenService only while its static playbackState is 9000. It switches that to 10000 so
 * repeated launches don't restart it, then finishes immediately.
 */
package multiscreen.hdvideo.player.prima.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartServiceAppopenservice extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(AppopenService.playbackState==9000){
            AppopenService.playbackState=10000;
            startService(new Intent(this, AppopenService.class));
        }

        finish();
    }

}
