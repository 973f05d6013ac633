/*
 * Spinner adapter over a list of strings whose drop-down rows show the label and a dot marking the
 * spinner's current selection. layoutId goes to ArrayAdapter for the closed view, while drop-down
 * rows always use a fixed layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;

public class SpinnerDropDownAdapter extends ArrayAdapter<String> {
    GalleryActivityNew_PrimaApp activity;
    List<String> items;
    int layoutResId;
    LayoutInflater inflater;

    public SpinnerDropDownAdapter(GalleryActivityNew_PrimaApp galleryActivity,
                                  List<String> itemList, int layoutId) {
        super(galleryActivity,layoutId, itemList);
        items = itemList;
        layoutResId = layoutId;
        activity = galleryActivity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so rows never carry
        // state over from another position.
        View rowView = inflater.inflate(R.layout.speener_new_adapter,
                parent, false);

        TextView dot = (TextView) rowView
                .findViewById(R.id.image);

        // Compares against activity.gallerySpinner, so the adapter must belong to that spinner for
        // the dot2 marker to land on the selected row; every other row gets dot1.
        if (activity.gallerySpinner.getSelectedItemPosition()==position) {
            dot.setBackgroundResource(R.drawable.dot2);
        }else{
            dot.setBackgroundResource(R.drawable.dot1);
        }
        TextView main_text = (TextView) rowView
                .findViewById(R.id.company);

        main_text.setText(items.get(position));

        return rowView;
    }

    @Override
    public int getCount() {
        // Counts the list handed to ArrayAdapter, which is the same list getDropDownView indexes.
        return super.getCount();
    }
}
