package unnamed;

import android.view.View;

import java.util.List;

public class LayoutUtils {
    /**
     * Removes the element at index "from" and inserts it at the "to" position.
     *
     * @param arrayList array in which the move is performed
     * @param from      origin position
     * @param to        destination position
     */
    public static void moveElement(List arrayList, int from, int to) {
        // Remove happens before insert, so "to" counts positions after the removal, e.g. [A,B,C]
        // from 0 to 2 gives [B,C,A].
        Object origin = arrayList.remove(from);
        arrayList.add(to, origin);
    }

    /**
     * Calculates the abs of half view width.
     *
     * @param view input view
     * @return view half width
     */
    public static float getHalfWidth(View view) {
        // The integer division happens before the float conversion, so odd widths round down: a
        // width of 101 gives 50.0.
        return Math.abs((view.getRight() - view.getLeft()) / 2);
    }

    /**
     * Calculates the abs of half view height.
     *
     * @param view input view
     * @return view half height
     */
    public static float getHalfHeight(View view) {
        return Math.abs((view.getBottom() - view.getTop()) / 2);
    }
}
