/*
 * ImageButton that remembers the visibility last set through setVisibility.
 * setVisibilityInternal(v, false) changes what is shown without touching that remembered value.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageButton;

public class UserVisibleButton extends ImageButton {
    /**
     * Starts at 0, which equals View.VISIBLE, until a visibility is recorded.
     */
    private int userVisibility;

    @Override
    public void setVisibility(int visibility) {
        setVisibilityInternal(visibility, true);
    }

    public final void setVisibilityInternal(int visibility, boolean saveUservalue) {
        super.setVisibility(visibility);
        if (saveUservalue)
            userVisibility = visibility;
    }

    public final int getUserSetVisibility() {
        return userVisibility;
    }

    protected UserVisibleButton(Context context) {
        super(context);
    }
}
