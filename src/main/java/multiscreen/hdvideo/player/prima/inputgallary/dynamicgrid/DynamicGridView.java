/*
 * Lets the user drag a grid item to a new slot while edit mode is on. startEditMode records the
 * touched position and tells the drag listener. Each later move that lands on another item asks a
 * Reorderable adapter to move the item there, reports the old and new positions, and follows the
 * item to its new slot. Lifting or cancelling the touch ends the drag and calls the drop listener.
 */
package multiscreen.hdvideo.player.prima.inputgallary.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import unnamed.Reorderable;

/**
 * GridView whose items can be reordered by dragging once edit mode is on (the gallery starts it
 * on a long press).
 */
public class DynamicGridView extends GridView {

    public interface OnDropListener {
        void onDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDropListener onDropListener;
    private OnDragListener onDragListener;
    // Position the dragged item sits at now, INVALID_POSITION outside edit mode.
    private int draggedPosition = INVALID_POSITION;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropListener(OnDropListener listener) {
        this.onDropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.onDragListener = listener;
    }

    public void startEditMode(int position) {
        draggedPosition = position;
        if (onDragListener != null) {
            onDragListener.onDragStarted(position);
        }
    }

    /**
     * Ends the drag without calling the drop listener.
     */
    public void stopEditMode() {
        draggedPosition = INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedPosition != INVALID_POSITION) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int position = pointToPosition((int) event.getX(), (int) event.getY());
                    // pointToPosition gives INVALID_POSITION between items or off the grid, so
                    // those moves leave the item where it is.
                    if (position != INVALID_POSITION && position != draggedPosition) {
                        if (getAdapter() instanceof Reorderable) {
                            ((Reorderable) getAdapter()).moveItem(draggedPosition, position);
                        }
                        if (onDragListener != null) {
                            onDragListener.onDragPositionsChanged(draggedPosition, position);
                        }
                        // Tracking the new slot makes each step relative: dragging item 2 onto 5
                        // moves 2 to 5, and a further move onto 6 then moves 5 to 6.
                        draggedPosition = position;
                    }
                    // Moves in edit mode are consumed and never reach GridView's own handling,
                    // while up and cancel still fall through to it below.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    draggedPosition = INVALID_POSITION;
                    if (onDropListener != null) {
                        onDropListener.onDrop();
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
