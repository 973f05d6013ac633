package multiscreen.hdvideo.player.prima.ads;

import android.content.Intent;
import android.os.Bundle;

import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;

import unnamed.BaseActivity;

/**
 * Ad screen opened after the splash when AppConfig.isAdScreenActive is "YES". With no ad to show
 * it goes straight on to the first screen.
 */
public class AdActivityFirst extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(AdActivityFirst.this, FirstScreen_PrimaApp.class));
        finish();
    }
}
