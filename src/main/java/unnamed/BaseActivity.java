package unnamed;

import android.app.Activity;

/**
 * Common base of the ad screens; adds nothing to Activity.
 */
public class BaseActivity extends Activity {
}
