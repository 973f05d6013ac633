/*
 * Lists media folders one per row and, when a row is tapped, queries MediaStore for that folder's
 * files and switches the activity's RecyclerView to a two-column GalleryAdapter showing them. The
 * constructor puts the RecyclerView into a single-column grid. onBindViewHolder sizes each
 * thumbnail and wires the row click. That click runs loadBucket and then populateImages. State is
 * shared with the activity: its recyclerView, cursor, mediaAdapter, title and spinner views, and
 * its static galleryState. The newest adapter is also exposed through the static instance field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;

@SuppressLint("WrongConstant")
public class BucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private GalleryActivityNew_PrimaApp activity;

    private ArrayList<BucketInfo> buckets;

    private boolean showSelection;

    LayoutInflater inflater;
    /**
     * Rebuilt on each load of a non-empty bucket and handed to the GalleryAdapter; null until the
     * first such load.
     */
    ArrayList<MediaItem> images;

    /**
     * getItemViewType returns 2 for a selected bucket and 1 otherwise.
     */
    private int folderViewType = 2;
    /**
     * Id of the last tapped bucket, written by the row click listener; 0 until a row is tapped.
     */
    int selectedBucketId = 0;
    private int screenWidth;
    private int imageViewType = 1;

    int lastPosition = 0;
    int visibleCount = 0;
    /**
     * Overwritten by every constructor call, so it always refers to the most recently built
     * adapter.
     */
    public static BucketAdapter instance;
    List<Object> mItems = new ArrayList<>();
    public static int defaultSpanCount = 2;
    /**
     * Static span count starts at 2, and the constructor sets it to 1 once any bucket exists;
     * defaultSpanCount is never changed here.
     */
    public static int spanCount = 2;

    public BucketAdapter(GalleryActivityNew_PrimaApp activity, int flags, ArrayList<BucketInfo> buckets, boolean showSelection) {
        // Marks the activity's static gallery state as 1 each time a folder list adapter is built.
        GalleryActivityNew_PrimaApp.galleryState = 1;
        this.buckets = buckets;
        this.activity = activity;
        if (this.activity instanceof GalleryActivityNew_PrimaApp) {
            // One column so each bucket fills a full-width row; populateImages later replaces this
            // with a two-column grid.
            this.activity.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 1));
        }

        // A non-empty bucket list sets the shared static span count to 1; an empty list leaves its
        // earlier value in place.
        if (this.buckets.size() >= 1) {
            spanCount = 1;
        }
        this.showSelection = showSelection;
        this.inflater = LayoutInflater.from(this.activity);
        instance = this;
    }

    @Override
    public int getItemViewType(int position) {
        // Both view types inflate the same row layout in onCreateViewHolder, so the type only
        // decides which recycled holders RecyclerView may reuse for a position.
        if (buckets.get(position).isSelected()) {
            return folderViewType;
        }
        return imageViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BucketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_bucket_adapter, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public int getItemCount() {
        return buckets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        // Screen width is read again on each bind, so a later rebind picks up a changed width.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        BucketViewHolder holder = (BucketViewHolder) viewHolder;
        LinearLayout linearLayout = (LinearLayout) holder.imageView.getParent();
        try {


            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Square thumbnail a quarter of the screen wide: a 1080 px screen gives 270 × 270 px.
            params.width = screenWidth / 4;
            params.height = screenWidth / 4;
            holder.imageView.setLayoutParams(params);

            // Glide loads the bucket's sample file path, using the same drawable as both the
            // placeholder and the error image.
            Glide.with(activity).load(buckets.get(position).path.toString())
                    .apply(new RequestOptions().placeholder(R.drawable.gallery_backgroundvideo).error(R.drawable.gallery_backgroundvideo))
                    .into(holder.imageView);
            // The listener sits on the image's parent, so onClick finds the name view only if it
            // lies inside that parent. The position is captured as final at bind time.
            linearLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TextView name = (TextView) view.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);


                    // The shown folder name and the bucket id together select the files, and the
                    // title is then set to the same name.
                    loadBucket(name.getText().toString(), buckets.get(position).id);
                    if (activity instanceof GalleryActivityNew_PrimaApp) {
                        activity.titleText.setText(name.getText().toString());
                    }

                    activity.gallerySpinner.setVisibility(View.GONE);
                    activity.spinnerContainer.setVisibility(View.GONE);
                    selectedBucketId = buckets.get(position).id;

                }
            });


        } catch (Exception e) {
            // Attaches the same listener when sizing or image loading throws, so the row still
            // responds to taps.
            linearLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TextView name = (TextView) view.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);


                    loadBucket(name.getText().toString(), buckets.get(position).id);
                    if (activity instanceof GalleryActivityNew_PrimaApp) {
                        activity.titleText.setText(name.getText().toString());
                    }

                    activity.gallerySpinner.setVisibility(View.GONE);
                    activity.spinnerContainer.setVisibility(View.GONE);
                    selectedBucketId = buckets.get(position).id;

                }
            });
        }

        try {
            holder.nameView.setText(buckets.get(position).name);
            try {
                // Shows the directory holding the sample file: a path of /a/b/c.jpg shows /a/b.
                holder.pathView.setText(new File(buckets.get(position).path).getParent());
            } catch (Exception e) {
                holder.pathView.setText(new File(buckets.get(position).path).getParent());
            }
        } catch (Exception e) {
            holder.nameView.setText(buckets.get(position).name);
            try {
                holder.pathView.setText(new File(buckets.get(position).path).getParent());
            } catch (Exception e2) {
                holder.pathView.setText(new File(buckets.get(position).path).getParent());
            }

        }
    }


    /**
     * Holds the thumbnail, folder name and folder path views of one bucket row.
     */
    public class BucketViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView pathView;

        public BucketViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
            nameView = (TextView) v.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
            pathView = (TextView) v.findViewById(R.id.nameTextViewBucketPath);


        }
    }


    private void loadBucket(String bucketName, int bucketId) {

        try {
            String[] columns;
            Uri baseUri;

            // An input type of "video" queries the video table; any other value queries images.
            if (activity.inputType.equals("video")) {
                baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                columns = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
            } else {
                baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            }

            // bucket name and id are bound as arguments, not spliced into the selection
            String selection = "bucket_display_name = ? And bucket_id = ?";
            String[] selectionArgs = {bucketName, String.valueOf(bucketId)};
            // Rows are sorted newest first by date taken, and the result is stored in the
            // activity's cursor field before populateImages reads it.
            activity.cursor = activity.getContentResolver().query(baseUri,

                    columns, selection, selectionArgs, "datetaken"
                            + " DESC"
            );
            populateImages(activity.cursor, bucketName, bucketId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void populateImages(Cursor cursor, String bucketName, int bucketId) {
        if (activity.inputType.equals("video")) {

        }
        // An empty bucket changes nothing: images keeps its old value and the folder list stays
        // shown.
        if (cursor.getCount() > 0) {
            images = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // Images.Media.DATA and Video.Media.DATA name the same MediaColumns column, so
                // this index resolves for both queries.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Files whose path ends in .flv are left out of the list.
                if (!cursor.getString(index).toString().endsWith(".flv")) {
                    images.add(new MediaItem(cursor.getString(index).toString(), false));
                }


            }
            if (activity instanceof GalleryActivityNew_PrimaApp) {
                Log.e("getSpanSize", "inside bucket if");
                // Two columns for the file grid, replacing the single-column folder layout set in
                // the constructor.
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);

                Log.e("getSpanSize", "inside bucket if 3");
                activity.recyclerView.setLayoutManager(layoutManager);
                Log.e("getSpanSize", "inside bcket else");
                // The new GalleryAdapter receives this adapter and the bucket's name and id along
                // with the file list, and it replaces this adapter on the shared RecyclerView.
                activity.mediaAdapter = new GalleryAdapter(activity, 0, images, false, this, bucketName, bucketId);
                activity.recyclerView.setAdapter(activity.mediaAdapter);
            }

        }
    }


}
