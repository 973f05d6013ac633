/*
 * Gives each registered object an increasing integer id, stored in a HashMap keyed by the object,
 * so an item keeps its id when its position changes. getItemId looks up the id of whatever item is
 * now at that position.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * {@link BaseAdapter} that relies on {@link HashMap} registered ids.
 */
public abstract class StableIdBaseAdapter extends BaseAdapter implements Reorderable {

    private HashMap<Object, Integer> idMap = new HashMap<Object, Integer>();
    private int nextId = 0;

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    protected void registerStableId(Object object) {
        idMap.put(object, nextId++);
    }

    protected void registerStableIds(List<?> items) {
        for (Object item : items) {
            registerStableId(item);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Positions at or beyond the map's size return -1; equal objects share one map entry,
        // which makes that size smaller than the item count.
        return position >= 0 && position < idMap.size() ?
                idMap.get(this.getItem(position)) : -1;
    }
}
