/*
 * Feeds a RecyclerView grid of media files and turns each tap into either a merge selection or a
 * playback launch. The constructor installs a two-span GridLayoutManager and stores the list in a
 * static field, which the static launchPlayer also reads. Each bound cell sizes its thumbnail from
 * the screen width and the activity's outputColumns, shows the file size and loads the image with
 * Glide. A tap runs handleItemClick, which checks a video's length, and then dispatchSelection.
 * That either appends a Segment to the activity's static mergeClips through addClip, or goes
 * through launchPlayer to open the player activity or one of the popup services.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;
import multiscreen.hdvideo.player.prima.player.MainActivity_PrimaApp;
import multiscreen.hdvideo.player.prima.service.Defaultserv;
import multiscreen.hdvideo.player.prima.service.serv;
import multiscreen.hdvideo.player.prima.service.serv2;
import multiscreen.hdvideo.player.prima.service.serv3;

@SuppressLint("WrongConstant")
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * launchPlayer sets this to the position being opened, even when no player or popup ends up
     * starting.
     */
    public static int selectedPosition;
    /**
     * Static and shared by every instance, so each new adapter replaces it; getItemCount, binding
     * and launchPlayer all read from it.
     */
    public static List<MediaItem> mediaItems;
    public static int spanCount=2;
    /**
     * Ads report imageViewType (2) and everything else reports videoViewType (1).
     * onCreateViewHolder ignores the code and inflates one layout for both.
     */
    private int imageViewType = 2;
    int offset = 0;
    private int videoViewType = 1;
    /**
     * Guards handleItemClick; nothing happens on a tap while this is false.
     */
    boolean clickEnabled = true;
    int pendingCount = 0;
    int resumeCount = 0;
    int lastCount = 0;
    int lastIndex = 0;
    private boolean showDuration;
    private String title;
    private int sourceMode;
    List<Object> pendingItems = new ArrayList<>();
    int spacing = 0;
    // never assigned, so the layout manager is created without a context
    private GalleryActivityNew_PrimaApp parentActivity;

    BucketAdapter bucketAdapter;

    LayoutInflater inflater;

    private GalleryActivityNew_PrimaApp galleryActivity;
    /**
     * Each GridItemHolder constructor fills this in from the display width in pixels, so a holder
     * must exist before onBindViewHolder sizes anything.
     */
    private int screenWidth;

    /**
     * mediaItemList must be non-null because its size is read below. The layout manager is
     * attached to galleryActivity.recyclerView here and replaces any manager the list already had.
     */
    public GalleryAdapter(GalleryActivityNew_PrimaApp galleryActivity, int itemCount, List<MediaItem> mediaItemList,  boolean showDuration, BucketAdapter bucketAdapter, String title, int sourceMode) {
        GalleryActivityNew_PrimaApp.galleryState = 2;
        this.mediaItems = mediaItemList;
        this.galleryActivity = galleryActivity;
        this.showDuration = showDuration;
        this.bucketAdapter = bucketAdapter;
        this.title = title;
        this.sourceMode = sourceMode;
        inflater = LayoutInflater.from(this.galleryActivity);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this.parentActivity, 2);
        // Without this lookup every item would take one span; with it, ads get the width that
        // SpanSize chooses.
        mGridLayoutManager.setSpanSizeLookup(new SpanSize());
        galleryActivity.recyclerView.setLayoutManager(mGridLayoutManager);

        if(this.mediaItems.size()>=1){
            spanCount = 2;
        }

        clickEnabled = true;
    }

    @Override
    public int getItemViewType(int position) {
        return mediaItems.get(position).isAd() ? imageViewType : videoViewType;
    }

    class SpanSize extends GridLayoutManager.SpanSizeLookup {
        SpanSize() {
        }

        @Override
        public int getSpanSize(int position) {
            // With two spans, an ad fills a whole row while two ordinary items share one. For
            // example, items [v, v, ad, v] lay out as rows {v v}, {ad}, {v}.
            return mediaItems.get(position).isAd() ? 2 : 1;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types get a GridItemHolder, and onBindViewHolder casts to it without checking
        // the type.
        return new GridItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_adaptor, parent, false));
    }


    @Override
    public long getItemId(int position) {
        // Delegates to RecyclerView.Adapter, which returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    public class GridItemHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView sizeLabel;
        TextView openButton;


        public GridItemHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            this.sizeLabel = (TextView) view.findViewById(R.id.size);
            this.openButton = (TextView) view.findViewById(R.id.btnopen);
            // Every new holder refreshes the adapter-wide screenWidth. The starting square of a
            // third of the width (360 px on a 1080 px screen) is overwritten on bind.
            screenWidth = galleryActivity.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.thumbnail.getLayoutParams();
            lp.width = screenWidth / 3;
            lp.height = screenWidth / 3;
            this.thumbnail.setLayoutParams(lp);
        }
    }


    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        GridItemHolder gridItemHolder = (GridItemHolder) viewHolder;
        try {
            RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) gridItemHolder.thumbnail.getLayoutParams();
            // Two columns leave a 20 dp margin: at screenWidth 1080 and density 3, dpToPx(20) is
            // 60, so 1080 / 2 - 60 = 480 px. Three columns give a plain 1080 / 3 = 360 px. An
            // outputColumns of 0 throws ArithmeticException, which the catch turns into an early
            // return.
            if(galleryActivity.outputColumns == 2 ) {
                vp.width = screenWidth / galleryActivity.outputColumns - dpToPx(20);
                vp.height = screenWidth / galleryActivity.outputColumns - dpToPx(20);
            }else {
                vp.width = screenWidth / galleryActivity.outputColumns;
                vp.height = screenWidth / galleryActivity.outputColumns ;
            }
            gridItemHolder.thumbnail.setLayoutParams(vp);
        FileSizeFormatter sizeFormatter = new FileSizeFormatter();
        // File.length() returns 0 for a missing file, so such an item reads "0 Byte" instead of
        // failing.
        gridItemHolder.sizeLabel.setText(sizeFormatter.formatSize(new File(mediaItems.get(position).path).length()));
            // The thumbnail and the open button call the same handler with the position captured
            // at bind time.
            gridItemHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleItemClick(view,position);
                    }
                });
            gridItemHolder.openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleItemClick(view,position);
                    }
                });

        } catch (Exception e) {
            // A failure above also skips the Glide load, so the holder's thumbnail stays as it
            // was.
            return;
        }

        // The placeholder and the error image are the same drawable, so a path Glide cannot decode
        // shows the generic video background.
        Glide.with(galleryActivity).load(mediaItems.get(position).path.toString()).apply(new RequestOptions().placeholder(R.drawable.gallery_backgroundvideo).error(R.drawable.gallery_backgroundvideo)).into(gridItemHolder.thumbnail);
    }

    /**
     * Does nothing while clickEnabled is false. For a video, a duration that cannot be read or
     * parsed (for example a null from the retriever) ends the click with a toast.
     */
    private void handleItemClick(View view, int index) {

        if (this.clickEnabled) {
            String path = mediaItems.get(index).path;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // An inputType other than "video" or "image" does nothing. A null inputType throws
                // here and ends in the toast below.
                if(galleryActivity.inputType.equals("video")) {
                    // Images have no duration, so only videos are read.
                    retriever.setDataSource(path);
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long timeInMillisec = Long.parseLong( time );

                    // Example: an 850 ms clip only shows the dialog; nothing is dispatched and
                    // totalDuration is unchanged.
                    if (timeInMillisec < 1000) {
                        showShortVideoWarning();
                    } else {
                        // Only a clip that was added counts toward totalDuration.
                        int clipCount = GalleryActivityNew_PrimaApp.mergeClips.size();
                        dispatchSelection(path, index);
                        if (GalleryActivityNew_PrimaApp.mergeClips.size() > clipCount) {
                            galleryActivity.totalDuration+=timeInMillisec;
                        }
                    }
                }else if(galleryActivity.inputType.equals("image"))
                {
                    dispatchSelection(path, index);
                }
            }catch (Exception ex){
                Toast.makeText(galleryActivity, "This file can not be opened", Toast.LENGTH_SHORT).show();
            }finally {
                try {
                    // A failure while releasing is ignored, so the click handler never throws from
                    // here.
                    retriever.release();
                } catch (Exception ex) {
                }
            }
        }
    }

    private void dispatchSelection(String path, int index) {
        // Only the exact flags "multy" and "single" act. Any other value leaves the tap without
        // effect, and a null flag throws into handleItemClick's toast.
        if(galleryActivity.galleryFlag.equals("multy")){
            addClip(path);
        }else if(galleryActivity.galleryFlag.equals("single")){
            openItem(index);
        }
    }

    private void openItem(int position){
        launchPlayer(position);
    }

    /**
     * Static, so it reaches the UI only through GalleryActivityNew_PrimaApp.instance, and position
     * indexes the static mediaItems list.
     */
    static void launchPlayer(int position) {
        // lastCapturePath and selectedPosition are written before any branch, so they change even
        // when the tap ends in a limit or duplicate toast.
        GalleryActivityNew_PrimaApp.lastCapturePath=mediaItems.get(position).path;

        selectedPosition=position;
        if(GalleryActivityNew_PrimaApp.fullscreenMode) {
            Intent intent = new Intent(GalleryActivityNew_PrimaApp.instance,MainActivity_PrimaApp.class);
            // The player activity receives the file path under the "id" extra.
            intent.putExtra("id", GalleryActivityNew_PrimaApp.lastCapturePath);
                GalleryActivityNew_PrimaApp.instance.startActivity(intent);
            GalleryActivityNew_PrimaApp.instance.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        else {

            if (GalleryActivityNew_PrimaApp.navigation.isMultiplePopupsEnabled()) {

                // Popups are capped at 3. Each popup started below adds one to popupCount.
                if(GalleryActivityNew_PrimaApp.popupCount==3){
                    Toast.makeText(GalleryActivityNew_PrimaApp.instance, "Maximum Of 3 Popups Allowed", Toast.LENGTH_LONG).show();
                    return;
                }
                // Checked in order: servSlotFree uses serv, serv2SlotFree uses serv2, serv3SlotFree
                // uses serv3. If none is set, nothing starts.
                if (GalleryActivityNew_PrimaApp.servSlotFree) {

                    // Opening the file that serv already plays does nothing and shows no message.
                    if(!GalleryActivityNew_PrimaApp.lastCapturePath.equals(serv.videoPath)) {
                        GalleryActivityNew_PrimaApp.popupCount+=1;
                        // Each slot writes its own marker field on the activity before it starts
                        // its service: servMarker here, serv2Marker and serv3Marker below.
                        GalleryActivityNew_PrimaApp.servMarker=200;
                        Intent intent = new Intent(GalleryActivityNew_PrimaApp.instance, serv.class);
                        intent.putExtra("mode","popup");
                        GalleryActivityNew_PrimaApp.instance.startService(intent);
                        Toast.makeText(GalleryActivityNew_PrimaApp.instance, "You can resize the Popup by Pinch/Zoom"  ,Toast.LENGTH_LONG).show();
                    }
                } else if (GalleryActivityNew_PrimaApp.serv2SlotFree) {
                        // While serv reports a video height of 1080, this slot refuses a second
                        // popup and nothing starts.
                        if(serv.videoHeight==1080){
                            Toast.makeText(GalleryActivityNew_PrimaApp.instance, "Only one Popup allowed ",Toast.LENGTH_SHORT).show();
                        }else if(!GalleryActivityNew_PrimaApp.lastCapturePath.equals(serv.videoPath)&&!GalleryActivityNew_PrimaApp.lastCapturePath.equals(serv2.currentPath)){
                            GalleryActivityNew_PrimaApp.popupCount+=1;
                            Log.e("counterrr",GalleryActivityNew_PrimaApp.popupCount+"");
                            GalleryActivityNew_PrimaApp.serv2Marker=300;
                            Intent intent = new Intent(GalleryActivityNew_PrimaApp.instance, serv2.class);
                            intent.putExtra("mode","popup");
                            GalleryActivityNew_PrimaApp.instance.startService(intent);
                            Toast.makeText(GalleryActivityNew_PrimaApp.instance, "You can resize the Popup by Pinch/Zoom"  ,Toast.LENGTH_LONG).show();
                        }

                        else{
                            Toast.makeText(GalleryActivityNew_PrimaApp.instance, "Video already Playing in Popup",Toast.LENGTH_LONG).show();
                        }
                }else if (GalleryActivityNew_PrimaApp.serv3SlotFree){
                    if(!GalleryActivityNew_PrimaApp.lastCapturePath.equals(serv3.currentPath)&&!GalleryActivityNew_PrimaApp.lastCapturePath.equals(serv2.currentPath)&&!GalleryActivityNew_PrimaApp.lastCapturePath.equals(serv.videoPath)) {
                        GalleryActivityNew_PrimaApp.popupCount+=1;
                        Log.e("counterrr",GalleryActivityNew_PrimaApp.popupCount+"");
                        GalleryActivityNew_PrimaApp.serv3Marker=400;
                        Intent intent = new Intent(GalleryActivityNew_PrimaApp.instance, serv3.class);
                        intent.putExtra("mode","popup");
                        GalleryActivityNew_PrimaApp.instance.startService(intent);
                        Toast.makeText(GalleryActivityNew_PrimaApp.instance, "You can resize the Popup by Pinch/Zoom"  ,Toast.LENGTH_LONG).show();
                    }
                    else{
                        Toast.makeText(GalleryActivityNew_PrimaApp.instance, "Video already Playing in Popup",Toast.LENGTH_LONG).show();
                    }

                }

            }else if(GalleryActivityNew_PrimaApp.popupCount==3){

                Toast.makeText(GalleryActivityNew_PrimaApp.instance, "Maximum limit over" ,Toast.LENGTH_LONG).show();

            }
            else{


                // This branch starts Defaultserv and does not count toward popupCount.
                if(GalleryActivityNew_PrimaApp.lastCapturePath.equals(Defaultserv.currentPath)){
                    Toast.makeText(GalleryActivityNew_PrimaApp.instance, "Video already Playing in Popup" ,Toast.LENGTH_SHORT).show();
                }else{
                    GalleryActivityNew_PrimaApp.defaultservMarker=100;
                    // The resize hint shows only when Defaultserv has no instance yet. The service
                    // is started either way, with the "popup" mode extra.
                    if (Defaultserv.instance == null) {
                        Toast.makeText(GalleryActivityNew_PrimaApp.instance, "You can resize the Popup by Pinch/Zoom" ,Toast.LENGTH_LONG).show();
                    }
                    Intent intent = new Intent(GalleryActivityNew_PrimaApp.instance, Defaultserv.class);
                    intent.putExtra("mode", "popup");
                    GalleryActivityNew_PrimaApp.instance.startService(intent);

                    GalleryActivityNew_PrimaApp.instance.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }

    }

    /**
     * Handler for the Ok button of showShortVideoWarning. That dialog is non-cancelable, so this
     * cancel() is the only way it closes.
     */
    class CancelListener implements android.content.DialogInterface.OnClickListener {
        CancelListener() {

        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.cancel();

        }
    }

    void addClip(String path) {
        // clickEnabled is false only briefly here; both branches set it back to true as their
        // first step.
        clickEnabled = false;
        // Caps the shared clip list at 10: with 10 already held, a tap only shows the limit
        // message.
        if (!(GalleryActivityNew_PrimaApp.mergeClips.size() < 10)) {
            clickEnabled = true;
            Toast.makeText(galleryActivity, galleryActivity.getResources().getString(R.string.merge_max_video_alert), Toast.LENGTH_LONG).show();
        } else {
            clickEnabled = true;
            // The Segment's second argument is the current time in milliseconds narrowed to int,
            // i.e. its low 32 bits.
            GalleryActivityNew_PrimaApp.mergeClips.add(new Segment(path, (int) System.currentTimeMillis()));
            galleryActivity.mergeClipAdapter = null;
            if (galleryActivity.mergeClipAdapter != null) {
                galleryActivity.dynamicGrid.setAdapter(galleryActivity.mergeClipAdapter);
            } else {
                // Every add builds and attaches a fresh GridSegmentAdapter over the whole
                // mergeClips list, with the column count read from resources.
                galleryActivity.mergeClipAdapter = new GridSegmentAdapter(galleryActivity, GalleryActivityNew_PrimaApp.mergeClips, galleryActivity.getResources().getInteger(R.integer.column_count));
                galleryActivity.dynamicGrid.setAdapter(galleryActivity.mergeClipAdapter);
                galleryActivity.mergeClipAdapter.notifyDataSetChanged();
            }
            // Shows the new total, e.g. " 3 Clip", with the same wording for one clip or many.
            galleryActivity.videoCounter.setText(" " + GalleryActivityNew_PrimaApp.mergeClips.size() + " Clip");
            galleryActivity.mergeClipAdapter.notifyDataSetChanged();

        }
    }

    public void showShortVideoWarning() {
        AlertDialog.Builder alert = new AlertDialog.Builder(galleryActivity);
        alert.setTitle("Info");
        alert.setMessage("Video should be more than 1 second.");
        alert.setCancelable(false);
        alert.setPositiveButton("Ok", new CancelListener());
        android.app.AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    public int dpToPx(int dp) {
        float density = galleryActivity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 20 dp at density 1.33 is 26.6, plus 0.5
        // is 27.1, which truncates to 27 px.
        return (int) (dp * density + 0.5f);
    }
}
