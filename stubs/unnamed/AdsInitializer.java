// Stand-in for the AdMob SDK initialisation (MobileAds.initialize): does nothing.
package unnamed;

import android.content.Context;

public class AdsInitializer {

    public static void initialize(Context context, String appId) {
    }
}
