/*
 * Attaches an invisible, zero-size view to the window manager as a toast-type window and removes
 * it again on request.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class OverlayView {
    private final WindowManager windowManager;
    private final View overlayView;

    public OverlayView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        overlayView = new View(context);
    }

    public void show() {
        try {
            // Adding the view a second time without hide() throws. That failure and any other are
            // only printed.
            windowManager.addView(overlayView, createLayoutParams());
            overlayView.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void hide() {
        // isAttachedToWindow exists only from KitKat on, so older releases remove the view without
        // checking.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) {
            this.windowManager.removeView(overlayView);
        }else{
            if (overlayView.isAttachedToWindow()) {
                this.windowManager.removeView(overlayView);
            }
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // The window is not focusable, not touchable and fully transparent, so it takes no input
        // and shows nothing. Its screenOrientation asks for landscape while the window is present.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.width = 0;
        params.height = 0;
        params.format = PixelFormat.TRANSPARENT;
        params.alpha = 0.0f;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        return params;
    }
}
