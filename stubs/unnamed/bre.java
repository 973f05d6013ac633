// Stand-in for the analytics SDK (bre.a(context) is its instance; a and c report an activity's
// start and stop): reports nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class bre {

    public static bre a(Context context) {
        return new bre();
    }

    public void a(Activity activity) {
    }

    public void c(Activity activity) {
    }
}
