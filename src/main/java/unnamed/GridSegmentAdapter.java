/*
 * Draws a grid of segment thumbnails for the gallery activity on top of the reorderable
 * ItemListAdapter. Each cell is highlighted when its position equals the activity's selectedIndex,
 * is sized from the screen width and the column count, and carries a delete button that calls back
 * into the activity. The segment list is kept in a static field that getView reads.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;

public class GridSegmentAdapter extends ItemListAdapter {
    /**
     * Static, so every instance's getView reads the list passed to the most recently built
     * adapter.
     */
    public static List<Segment> segments;

    private ImageView segmentImage;
    int columnCount =2;

    GalleryActivityNew_PrimaApp activity;

    public GridSegmentAdapter(GalleryActivityNew_PrimaApp context, List<Segment> segments, int columnCount) {

        super(context, segments, columnCount);
        GridSegmentAdapter.segments = segments;
        this.activity = context;
        this.columnCount = columnCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is never reused, so each cell
        // reflects the current selectedIndex.
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.grid_segment_adaptor, null);
        if (position == activity.selectedIndex) {

            v.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#4fa2f2"));
        } else {
            v.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#cccccc"));
        }
        segmentImage = (ImageView) v.findViewById(R.id.item_img);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) segmentImage.getLayoutParams();
        double width = activity.getResources().getDisplayMetrics().widthPixels;

        // Cells are sized for one column more than requested: a 1080 px screen with 2 columns
        // gives 360 × 360 px images.
        params.width = (int) (width / (columnCount + 1));
        params.height = (int) (width / (columnCount + 1));
        segmentImage.setLayoutParams(params);
        ImageView deleteSegmentBtn = (ImageView) v.findViewById(R.id.imDeleteSeg);
        deleteSegmentBtn.setTag("" + position);
        deleteSegmentBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes the position captured when the view was built, so the activity removes
                // the clip that was at that index.
                activity.removeClip(position);
            }
        });
        // The segment's title string is used as the image source Glide loads.
        Glide.with(getContext()).load(segments.get(position).getTitle())
                .apply(new RequestOptions().placeholder(R.drawable.gallery_backgroundvideo).error(R.drawable.gallery_backgroundvideo))
                .into(segmentImage);

        return v;
    }
}
