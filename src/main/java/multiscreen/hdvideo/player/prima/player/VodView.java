/*
 * Extends VideoView with setFixedVideoSize, which passes width and height to its SurfaceHolder's
 * setFixedSize.
 */
package multiscreen.hdvideo.player.prima.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VodView extends VideoView {
	
	public VodView(Context context) {
        super(context);
    }
	
	 public VodView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
	 
	 public VodView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	 public void setFixedVideoSize(int width,int height){
		 // Fixes the size of the surface's buffer; the view's own layout size is not changed by
		 // this call.
		 getHolder().setFixedSize(width, height);
	 }
}
