package multiscreen.hdvideo.player.prima.popupvideo;

import unnamed.AppConfig;

/**
 * The Application under Robolectric, which takes "Test" + the manifest's application class: every
 * run and test starts with AppConfig.serverUrl on this machine, where nothing listens until a test
 * starts its LocalServer.
 */
public class TestMyTracker extends MyTracker {

	@Override
	public void onCreate() {
		AppConfig.serverUrl = "http://127.0.0.1:9/";
		super.onCreate();
	}
}
