// Stand-in for the ad network helper the splash initialises: does nothing.
package unnamed;

import android.content.Context;

public class AdsHelper {

    public static AdsHelper getInstance(Context context) {
        return new AdsHelper();
    }

    public void initialize() {
    }
}
