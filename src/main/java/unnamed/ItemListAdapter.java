/*
 * Keeps its own list of the items it was given, and registers a stable id for each item before
 * adding it, so ids follow the objects when they move. moveItem reorders that list and then
 * refreshes the views. getLayoutId returns whatever int was passed as the third constructor
 * argument.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter extends StableIdBaseAdapter {

    private Context context;
    private int layoutId;
    private ArrayList<Object> items = new ArrayList<Object>();

    public ItemListAdapter(Context context, List<?> items, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;

        loadItems(items);
    }

    private void loadItems(List<?> items) {
        registerStableIds(items);
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void moveItem(int oldPosition, int newPosition) {
        // Only the target index is checked. For [a,b,c], moving 0 to 2 removes a and inserts it at
        // index 2, giving [b,c,a]; a target of 3 is ignored.
        if (newPosition < getCount()) {
            LayoutUtils.moveElement(items, oldPosition, newPosition);
            this.notifyDataSetChanged();
        }
    }

    protected Context getContext() {
        return context;
    }
}
