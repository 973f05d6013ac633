package unnamed;

/**
 * Contract to implement an adapter that keeps an item reordering state.
 */
public interface Reorderable {

    /**
     * Obtains the layout used for this adapter.
     *
     * @return view layout
     */
    int getLayoutId();

    /**
     * Moves the item in position "fromPosition" to position "toPosition".
     *
     * @param fromPosition origin position
     * @param toPosition   destination position
     */
    void moveItem(int fromPosition, int toPosition);
}
