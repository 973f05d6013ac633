package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Adds an empty view to the window manager and removes it again.
 */
public class OverlayView {
    private final WindowManager windowManager;
    private final View overlayView;

    @SuppressLint("WrongConstant")
    public OverlayView(Context context) {
        // "window" is the window-manager service key.
        windowManager = (WindowManager) context.getSystemService("window");
        overlayView = new View(context);
    }

    public void show() {
        try {
            // A failed addView is printed and ignored, and the view stays detached.
            windowManager.addView(overlayView, createLayoutParams());
            overlayView.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void hide() {
        if (Build.VERSION.SDK_INT<19) {
            this.windowManager.removeView(overlayView);
        }else{
            // From API 19 on, hide does nothing when the view is not attached, so it is harmless
            // before show or when called twice.
            if (overlayView.isAttachedToWindow()) {
                this.windowManager.removeView(overlayView);
            }
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = 2005;
        params.flags = 24;
        // Zero size and zero alpha keep the view invisible.
        params.width = 0;
        params.height = 0;
        params.format = -2;
        params.alpha = 0.0f;
        params.screenOrientation = 0;
        return params;
    }
}
