/*
 * Finishes right after reading the "DO" command extra and creating a PlayerNotification helper. On
 * the first launch in the process it also records the gallery's selected position in songIndex.
 */
package multiscreen.hdvideo.player.prima.player;

import android.app.Activity;
import android.os.Bundle;

import multiscreen.hdvideo.player.prima.R;

import unnamed.GalleryAdapter;
import unnamed.PlayerNotification;

public class NotificationReturnSlot extends Activity {

    public static int launchCount=1;
    public static int songIndex=0;
    String command;
    PlayerNotification helper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transp);

        // launchCount starts at 1 and is raised once, so songIndex keeps the position from the
        // first launch; later launches leave it alone.
        if(launchCount==1){
            songIndex=GalleryAdapter.selectedPosition;
            launchCount++;}

        try {
            helper = new PlayerNotification(NotificationReturnSlot.this);
            Bundle extras = getIntent().getExtras();
            command = (String) extras.get("DO");
            if (command == null) { finish();}
            else if(!command.equals("playpause")&&!command.equals("stop")&&!command.equals("next"))
            {
                command.equals("openvideo");
            }
            finish();
        } catch (Exception e) {}
    }

}
