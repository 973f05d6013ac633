/*
 * Adds item click and long-click callbacks to a RecyclerView without adapter changes. One instance
 * per RecyclerView is kept in the view's tag, and get() returns it or builds it. The constructor
 * registers a child-attach listener that installs the internal click handlers on each child as it
 * attaches to the window, and those handlers map the clicked view back to its adapter position.
 * Children that are already attached when a listener is first set only get the handlers after they
 * are reattached.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import multiscreen.hdvideo.player.prima.R;

public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
 
    private View.OnClickListener internalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an adapter
                // update is pending layout, so the callback may receive -1.
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
 
    private View.OnLongClickListener internalLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (itemClickListener != null) {
                // A handler is installed only if a listener exists at attach time. Detaching
                // removes nothing, so a recycled view keeps the handler it already has.
                view.setOnClickListener(internalClickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(internalLongClickListener);
            }
        }
 
        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };
 
    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Storing itself in the tag lets get() return this same instance later instead of
        // registering a second attach listener.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }
 
    public static ItemClickSupport get(RecyclerView recyclerView) {
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        return itemClickSupport == null ? new ItemClickSupport(recyclerView) : itemClickSupport;
    }
 
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }
 
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }
}
