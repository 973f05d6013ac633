/*
 * Lets the user pick or record videos or images. It browses MediaStore folders in a RecyclerView
 * and, in merge mode, collects recorded clips in a reorderable grid. onCreate binds the views,
 * reads the intent extras, builds the spinner and the clip grid, then wires the buttons; the
 * spinner switches between the folder list (loadVideoList) and a flat list of all media
 * (loadFolder). Every recording goes through a camera app with request code 2, and
 * onActivityResult measures it and passes it to handleCapturedMedia, which in merge mode appends
 * it to the static mergeClips list. Static fields such as mergeClips, selectedPaths, galleryState
 * and the mode flags are shared across instances; onCreate and the back handlers reset them.
 */
package multiscreen.hdvideo.player.prima.inputgallary.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.inputgallary.dynamicgrid.DynamicGridView;
import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;
import multiscreen.hdvideo.player.prima.popupvideo.MyTracker;

import com.google.android.gms.analytics.GoogleAnalytics;
import unnamed.BucketInfo;
import unnamed.BucketAdapter;
import unnamed.Segment;
import unnamed.GridSegmentAdapter;
import unnamed.SpinnerDropDownAdapter;
import unnamed.GalleryAdapter;
import unnamed.MediaItem;
import unnamed.AppState;
import unnamed.AppPreferences;
import android.support.v4.content.ContextCompat;

/**
 * Keeps its merge state in static fields, so the selected clips and mode flags outlive a single
 * instance until onCreate or a back press clears them.
 */
@SuppressLint("WrongConstant")
public class GalleryActivityNew_PrimaApp extends Activity {

    public int pendingIndex = 0;
    public String videoPath;
    public String galleryFlag;
    public List<String> spinnerItems = new ArrayList<>();
    /**
     * Running total in milliseconds of the durations read for captured media: onActivityResult
     * adds each recording's length and removeClip subtracts the length of the clip it removes.
     */
    public long totalDuration = 0L;
    public TextView videoCounter;
    public Button backButton;
    public Button cameraButton;
    /**
     * Target file URI passed to the camera as its output extra. onActivityResult reads the
     * recorded file back from this path, so it must be set before each capture is launched.
     */
    public Uri outputUri;
    Button doneButton;
    /**
     * Position of the selected clip in mergeClips; drag, click and removeClip each update it so it
     * follows list changes.
     */
    public int selectedIndex = 0;
    /**
     * Shared by loadVideoList and loadFolder, each of which stores a fresh query result here and
     * closes it when done.
     */
    public Cursor cursor;
    /**
     * True while popup slot serv is free; serv clears it when it starts.
     */
    public static boolean servSlotFree = true;
    public static boolean serv2SlotFree;
    public String outputPath;
    public File recordingFolder;
    /**
     * 0 while the merge panel has its normal height, 1 after the size button has grown it by 300;
     * the toggle relies on this to take away exactly what it added.
     */
    int expandedState = 0;
    RelativeLayout bottomLayout;
    Button viewSizeButton;
    /**
     * Set from the fullscreenmode extra in onCreate, one flag or the other; both are cleared when
     * a back press leaves the activity.
     */
    public static boolean fullscreenMode = false;
    public static boolean windowedMode = false;
    public static boolean firstLoad = true;
    public static int popupCount = 0, defaultservMarker = 0, servMarker = 0, serv2Marker = 0, serv3Marker = 0;
    public String inputType;
    public TextView titleText;
    public LinearLayout spinnerContainer;
    public BucketAdapter bucketAdapter;
    ArrayList<MediaItem> mediaItems;
    public GalleryAdapter mediaAdapter;
    public SpinnerDropDownAdapter spinnerAdapter;
    public Spinner gallerySpinner;
    public static boolean serv3SlotFree;


    /**
     * Set to the newest instance in onCreate, which also uses it to request landscape orientation.
     */
    public static GalleryActivityNew_PrimaApp instance=null;
    String fullscreenExtra;
    /**
     * Shared preferences object fetched in onCreate; onResume reads and writes it, so it must be
     * set before the first resume.
     */
    public static AppPreferences navigation;
    public RecyclerView recyclerView;

    /**
     * Static, so chosen paths survive between instances; clearLists empties this list and
     * mergeClips when a new instance is created.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Ordered clips for merging. The grid adapter shows this list and dragging swaps its entries
     * in place, so its order is the order in which the done button joins the clips.
     */
    public static ArrayList<Segment> mergeClips = new ArrayList<>();
    public DynamicGridView dynamicGrid;
    public GridSegmentAdapter mergeClipAdapter;
    public int outputColumns = 2;
    public RelativeLayout halfView;
    public static String lastCapturePath;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Order matters: bindViews must run before readIntentExtras and setupSpinner, which use the
     * views it finds, and readIntentExtras must fill spinnerItems before setupSpinner builds the
     * adapter over that list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        navigation = AppPreferences.getInstance(this);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (navigation.fullScreenRequested){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.e("fullscreen", "else  inisde");
                // Landscape is applied only on API 26 and above.
                instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.e("fullscreen", "GalleryActivityNew.navigation==null");
                // This request goes to the FirstScreen_PrimaApp instance, not to this activity.
                FirstScreen_PrimaApp.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        setContentView(R.layout.activity_gallery_new_primaapp);
        bindViews();

        // Empties the static lists so clips from an earlier instance don't appear in this one.
        clearLists();

        readIntentExtras();

        // Any value other than 1 makes back return to the folder list instead of closing the
        // activity.
        galleryState = 2;
        setupSpinner();

        setupGrid();
        if (AppState.reloadPending) {

        }
        // The pending reload flag is consumed here: every create clears it, whatever its value.
        AppState.reloadPending = false;
        try {
            // The fullscreenmode extra must be present: a null here throws into the catch below,
            // and every listener set up after this line is then skipped.
            fullscreenExtra=getIntent().getStringExtra("fullscreenmode");
            if(fullscreenExtra.equals("fullscreen")){
                fullscreenMode=true;
            }else{
                windowedMode=true;
            }
            navigation = AppPreferences.getInstance(GalleryActivityNew_PrimaApp.this);
            GoogleAnalytics.getInstance(this).reportActivityStart(this);

            ((MyTracker) this.getApplication()).getTracker(MyTracker.TrackerId.APP_TRACKER);

            viewSizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the height of the merge clip panel
                    if (expandedState == 0) {
                        expandedState = 1;
                        viewSizeButton.setBackgroundResource(R.drawable.thumb_output_segment_bg_doun);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) halfView.getLayoutParams();
                        // Height is in pixels; for example, a panel at 400 grows to 700 here and
                        // goes back to 400 on the next click.
                        params.height += 300;
                        halfView.setLayoutParams(params);
                    } else {
                        expandedState = 0;

                        viewSizeButton.setBackgroundResource(R.drawable.thumb_output_segment_bg_up);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) halfView.getLayoutParams();
                        params.height -= 300;
                        halfView.setLayoutParams(params);
                    }

                }
            });

            doneButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Merging needs at least two clips. The loop joins their titles, each followed
                    // by ###, so clips a.mp4 and b.mp4 give a.mp4###b.mp4###.
                    if (mergeClips.size() >= 2) {
                        String paths = "";
                        titleText.setText(getResources().getString(R.string.MergeVideo).toUpperCase());
                        for (int index = 0; index < mergeClips.size(); ++index) {
                            paths = paths + mergeClips.get(index).getTitle() + "###";
                        }
                    } else {
                        Toast.makeText(GalleryActivityNew_PrimaApp.this, getResources().getString(R.string.gallery_merge_video_toast), Toast.LENGTH_SHORT).show();
                    }

                }
            });
            cameraButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // inputType picks the capture action; a value other than video or image does
                    // nothing.
                    if (inputType.equals("video")) {
                        captureVideo();
                    } else if (inputType.equals("image")) {
                        captureImage();
                    }


                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Mirrors onBackPressed, except that here finish is called before the clip
                    // list is cleared.
                    if (galleryState == 1) {
                        windowedMode=false;
                        fullscreenMode=false;
                        finish();
                        mergeClips.clear();
                    } else {

                        loadVideoList();
                        spinnerContainer.setVisibility(View.VISIBLE);
                        gallerySpinner.setVisibility(View.VISIBLE);
                        // Reselects the last spinner entry, which is the folder entry that
                        // readIntentExtras adds last.
                        gallerySpinner.setSelection(spinnerAdapter.getCount() - 1);

                        if (galleryFlag.equals("multy")) {
                            titleText.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
                        } else {

                            titleText.setText(getResources().getString(R.string.GalleryText).toUpperCase());
                        }


                    }
                }
            });
        }catch (Exception e){

        }

    }


    /**
     * Static view state read by both back handlers: 1 closes the activity, and any other value
     * reloads the bucket list. onCreate sets it to 2.
     */
    public static int galleryState = 2;



    /**
     * Builds a timestamped .jpg path in the recordings folder on external storage, creating the
     * folder if needed, and asks a camera app to write the photo there.
     */
    private void captureImage() {
        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        String folderName = this.getResources().getString(R.string.CamerarecordingsfolderName);
        this.recordingFolder = new File(storageRoot + "/" + folderName);
        if (!this.recordingFolder.exists()) {
            this.recordingFolder.mkdirs();
        }

        // Example: a folder named Rec, a file prefix IMG and a current time of 12345 give
        // <root>/Rec/IMG12345.jpg.
        this.outputPath = this.recordingFolder.getAbsolutePath() + "/" + this.getResources().getString(R.string.CamerarecordingsvideoOrImageName) + System.currentTimeMillis() + ".jpg";
        File file = new File(this.outputPath);

        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            this.outputUri = Uri.fromFile(file);
            // The preinstalled camera app is tried first. Without one (an empty package), the
            // second intent lets the system pick a camera app. Both write to the same file and use
            // request code 2, so onActivityResult handles either result in the same way.
            intent.setPackage(this.findCameraPackage());
            intent.putExtra("output", this.outputUri);
            try {
                this.startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException notFound) {
                Intent fallbackIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                this.outputUri = Uri.fromFile(file);
                fallbackIntent.putExtra("output", this.outputUri);
                this.startActivityForResult(fallbackIntent, 2);
            }
        } catch (Exception e) {
            // Any other exception while building or launching either intent ends in the
            // recording-failed toast.
            Toast.makeText(this, this.getResources().getString(R.string.gallery_recording_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works like captureImage but uses the video capture action and an .mp4 file. The result
     * arrives with the same request code 2.
     */
    private void captureVideo() {
        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        String folderName = this.getResources().getString(R.string.CamerarecordingsfolderName);
        this.recordingFolder = new File(storageRoot + "/" + folderName);
        if (!this.recordingFolder.exists()) {
            this.recordingFolder.mkdirs();
        }

        this.outputPath = this.recordingFolder.getAbsolutePath() + "/" + this.getResources().getString(R.string.CamerarecordingsvideoOrImageName) + System.currentTimeMillis() + ".mp4";
        File file = new File(this.outputPath);

        try {
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            this.outputUri = Uri.fromFile(file);
            intent.setPackage(this.findCameraPackage());

            intent.putExtra("output", this.outputUri);
            try {
                this.startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException notFound) {
                Intent fallbackIntent = new Intent("android.media.action.VIDEO_CAPTURE");
                this.outputUri = Uri.fromFile(file);
                fallbackIntent.putExtra("output", this.outputUri);
                this.startActivityForResult(fallbackIntent, 2);
            }
        } catch (Exception e) {
            Toast.makeText(this, this.getResources().getString(R.string.gallery_recording_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks only write access; setupSpinner closes the activity when it is missing instead of
     * querying media.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds the spinner over spinnerItems, so it must run after readIntentExtras has filled that
     * list.
     */
    private void setupSpinner() {
        this.spinnerAdapter = new SpinnerDropDownAdapter(this, this.spinnerItems, R.layout.spinner_items);
        this.spinnerAdapter.setDropDownViewResource(R.layout.speener_new_adapter);
        this.gallerySpinner.setAdapter(spinnerAdapter);
        // Selecting the last entry makes the listener fire on first layout, which loads the first
        // view.
        this.gallerySpinner.setSelection(this.spinnerAdapter.getCount() - 1);
        this.gallerySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> parent) {
            }

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only an entry whose text equals Folder opens the bucket list. Every other entry
                // shows all media of the input type, because loadFolder's query has no selection.
                if(spinnerItems.get(position).equals("Folder")) {
                    if(GalleryActivityNew_PrimaApp.this.hasStoragePermission()){
                        GalleryActivityNew_PrimaApp.this.loadVideoList();
                    }
                    else{
                        // finish does not stop this method: the visibility and title changes below
                        // still run before the activity goes.
                        finish();
                    }

                    spinnerContainer.setVisibility(View.VISIBLE);
                    gallerySpinner.setVisibility(View.VISIBLE);

                    if (galleryFlag.equals("multy")) {
                        titleText.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
                    } else {
                        titleText.setText(getResources().getString(R.string.GalleryText).toUpperCase());
                    }

                } else {
                    GalleryActivityNew_PrimaApp.this.loadFolder("", 0);
                }
            }
        });
    }

    /**
     * Connects the draggable grid to mergeClips: a long press starts edit mode, drags reorder the
     * list, a drop ends edit mode and redraws, and a tap selects a clip.
     */
    private void setupGrid() {
        this.mergeClipAdapter = new GridSegmentAdapter(this,mergeClips,getResources().getInteger(R.integer.column_count));

        this.dynamicGrid.setAdapter(this.mergeClipAdapter);
        this.dynamicGrid.setOnDropListener(new DynamicGridView.OnDropListener() {
            public void onDrop() {
                GalleryActivityNew_PrimaApp.this.dynamicGrid.stopEditMode();
                if (GalleryActivityNew_PrimaApp.this.mergeClipAdapter != null) {
                    // Setting the adapter again after a drop redraws every cell from the reordered
                    // list.
                    dynamicGrid.setAdapter(mergeClipAdapter);
                    GalleryActivityNew_PrimaApp.this.mergeClipAdapter.notifyDataSetChanged();
                } else {
                    mergeClipAdapter = new GridSegmentAdapter(GalleryActivityNew_PrimaApp.this,GalleryActivityNew_PrimaApp.mergeClips,getResources().getInteger(R.integer.column_count));
                    dynamicGrid.setAdapter(mergeClipAdapter);
                    GalleryActivityNew_PrimaApp.this.mergeClipAdapter.notifyDataSetChanged();
                }

            }
        });
        this.dynamicGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            public void onDragStarted(int position) {
            }

            public void onDragPositionsChanged(int startPosition, int draggedPosition) {
                int index;

                // Move the dragged clip step by step to its new position
                if (startPosition != draggedPosition) {
                    // Example: dragging from 1 to 3 swaps 1 with 2, then 2 with 3, so the clip
                    // ends at 3 and the two clips that were after it move down to 1 and 2.
                    if (startPosition < draggedPosition) {
                        for (index = startPosition; index < draggedPosition; ++index) {
                            Collections.swap(mergeClips, index, index + 1);
                        }
                    } else {
                        for (index = startPosition; index > draggedPosition; --index) {
                            Collections.swap(mergeClips, index, index - 1);
                        }
                    }
                }

                // The dragged clip stays selected at its new position.
                selectedIndex = draggedPosition;
            }
        });
        this.dynamicGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dynamicGrid.startEditMode(position);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        this.dynamicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Rebuilds the cells so the new selection is drawn.
                mergeClipAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * A missing flag defaults to single. The inputType extra has no default and must be present,
     * because it is dereferenced below without a null check.
     */
    private void readIntentExtras() {
        this.galleryFlag = this.getIntent().getStringExtra("flag");
        this.inputType = this.getIntent().getStringExtra("inputType");
        if(this.galleryFlag == null){
            this.galleryFlag="single";
        }
        // Merge mode shows the clip panel. Otherwise the panel is hidden and the bottom bar's
        // margins are set to zero.
        if (this.galleryFlag.equals("multy")) {
            this.halfView.setVisibility(View.VISIBLE);
        } else {
            this.halfView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.bottomLayout.getLayoutParams();
            params.bottomMargin = 0;
            params.setMargins(0, 0, 0, 0);
            this.bottomLayout.setLayoutParams(params);
        }

        // The folder entry always goes last, which setupSpinner and the back handlers rely on when
        // they select the last position.
        if (this.inputType.equals("video")) {
            this.spinnerItems.add(this.getResources().getString(R.string.VideogalleryString));
            this.spinnerItems.add(this.getResources().getString(R.string.FolderString));
        } else {
            this.spinnerItems.add(this.getResources().getString(R.string.ImagegalleryString));
            this.spinnerItems.add(this.getResources().getString(R.string.FolderString));
        }
    }

    private void clearLists() {
        selectedPaths.clear();
        mergeClips.clear();
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated layout.
     */
    private void bindViews() {
        this.outputColumns = this.getResources().getInteger(R.integer.column_count_outputlist);
        this.halfView = (RelativeLayout) this.findViewById(R.id.halfview);
        this.videoCounter = (TextView) this.findViewById(R.id.tv_videoCounter);
        this.cameraButton = (Button) this.findViewById(R.id.cameraBtn);
        this.doneButton = (Button) this.findViewById(R.id.doneBtn);
        this.bottomLayout = (RelativeLayout) this.findViewById(R.id.relative1);
        this.viewSizeButton = (Button) this.findViewById(R.id.btnViewSizeChange);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.gridview12);
        this.dynamicGrid = (DynamicGridView) this.findViewById(R.id.dynamic_grid);
        this.gallerySpinner = (Spinner) this.findViewById(R.id.gallery_spinner);
        this.spinnerContainer = (LinearLayout) this.findViewById(R.id.gallery_spinner_parent);
        this.titleText = (TextView) this.findViewById(R.id.txt);
        this.backButton = (Button) this.findViewById(R.id.btn);

        // Starts as a one-column list for buckets; populateFolderItems switches it to two columns
        // for media items.
        this.recyclerView.setItemViewCacheSize(18);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 1));
        this.recyclerView.setHasFixedSize(true);
    }

    /**
     * Queries bucket id, bucket name and file path for every video or image, newest first, and
     * shows one BucketAdapter row per distinct BucketInfo.
     */
    private void loadVideoList() {
        String[] projection = new String[]{"bucket_id", "bucket_display_name", "_data"};
        Uri uri;
        if (this.inputType.equals("video")) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        String sortOrder = "datetaken DESC";
        cursor = this.getContentResolver().query(uri, projection, null, null, sortOrder);
        ArrayList<BucketInfo> list = new ArrayList<>();

        while (cursor != null && cursor.moveToNext()) {
            try {
                BucketInfo bucket = new BucketInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2), false);
                // list.contains decides what counts as a duplicate through BucketInfo's equality.
                // With newest-first order, the row kept for each distinct entry is the first one
                // met.
                if (!list.contains(bucket)) {
                    list.add(bucket);
                }
            } catch (Throwable e) {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // When the query returns no rows, the no-media toast shows and the current adapter stays
        // in place.
        if (cursor != null && cursor.getCount() > 0) {
            this.bucketAdapter = new BucketAdapter(this, 0, list, true);
            this.recyclerView.setAdapter(this.bucketAdapter);
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.gallery_no_video_toast), Toast.LENGTH_SHORT).show();
        }

        if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * Queries the path and id of every item of the input type, newest first, and passes the cursor
     * on. bucketName and bucketPosition are only forwarded to the adapter and do not filter rows.
     * Any exception is printed and otherwise ignored.
     */
    private void loadFolder(String bucketName, int bucketPosition) {
        try {
            Uri uri = null;
            if (this.inputType.equals("video")) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            String[] projection = new String[]{"_data", "_id"};
            String sortOrder = "datetaken DESC";
            cursor = this.getContentResolver().query(uri, projection, null, null, sortOrder);
            this.populateFolderItems(this.cursor, bucketName, bucketPosition);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the cursor by absolute position from 0 to count minus one, keeping each path as a
     * MediaItem.
     */
    private void populateFolderItems(Cursor mediaCursor, String bucketName, int bucketPosition) {
        int position = 0;
        if (this.inputType.equals("video")) {

        }

        if (mediaCursor.getCount() > 0) {
            this.mediaItems = new ArrayList<>();

            // FLV files are left out of the list
            while (position < mediaCursor.getCount()) {
                mediaCursor.moveToPosition(position);
                int dataColumn = mediaCursor.getColumnIndex("_data");
                if (!mediaCursor.getString(dataColumn).endsWith(".flv")) {

                    this.mediaItems.add(new MediaItem(mediaCursor.getString(dataColumn), false));
                }
                ++position;
            }
            // Two columns for media thumbnails, replacing the one-column bucket layout.
            recyclerView.setLayoutManager(new GridLayoutManager(GalleryActivityNew_PrimaApp.this,2));
            Log.e("getSpanSize","inside else");
            // The adapter also receives the bucket adapter's static instance and the bucket name
            // and position passed in.
            this.mediaAdapter = new GalleryAdapter(this, 0, this.mediaItems, false, BucketAdapter.instance, bucketName, bucketPosition);
            this.recyclerView.setAdapter(this.mediaAdapter);
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.gallery_no_video_toast), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles only request code 2, the code used by every capture launch in this activity.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // With an output extra the camera writes to outputUri's file instead of returning
                // data, so the path comes from the field set before launch.
                String path = this.outputUri.getPath();
                this.videoPath = path.trim();
                Log.e("GalleryActivity","u="+path);
                Log.e("GalleryActivity","videoPath="+videoPath);
                // Starts at 0, so a file whose duration can't be read counts as shorter than one
                // second.
                long durationMs=0;
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(this.videoPath);
                    // The duration is returned as a decimal string of milliseconds.
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    durationMs=Long.parseLong(duration);
                    Log.e("GalleryActivity","timeInmillisec="+durationMs);
                    this.totalDuration = this.totalDuration + durationMs;
                } catch (Exception e) {
                    Log.e("GalleryActivity","exception e1="+e);
                }
                // Recorded videos shorter than one second are rejected
                if (this.inputType.equals("video")) {
                    // Example: a duration string of 850 parses to 850 ms and opens the retry
                    // dialog, while 1200 passes.
                    if (durationMs >= 1000L) {
                        this.handleCapturedMedia();
                    } else {

                        showShortVideoDialog();
                    }
                } else if (this.inputType.equals("image")) {
                    // Images skip the length check, so the duration read above matters for them
                    // only through totalDuration.
                    this.handleCapturedMedia();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, this.getResources().getString(R.string.gallery_recording_cancle), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.gallery_recording_failed), Toast.LENGTH_LONG).show();

            }
        }

    }

    /**
     * Chooses by gallery flag: single goes to finishSingleSelection, multy appends a merge clip,
     * and other values do nothing.
     */
    private void handleCapturedMedia() {

        if (this.galleryFlag.equals("single")) {
            this.finishSingleSelection();

        } else if (this.galleryFlag.equals("multy")) {
            this.addMergeClip();
        } else if (this.galleryFlag.equals("")) {

        }
    }

    private void finishSingleSelection() {

    }

    /**
     * Caps the merge list at 10 clips. Once it is full, a new capture only brings up a toast and
     * is not added.
     */
    private void addMergeClip() {

        if (mergeClips.size() >= 10) {
            Toast.makeText(this, this.getResources().getString(R.string.merge_max_video_alert), Toast.LENGTH_LONG).show();
        } else {
            if (this.mergeClipAdapter != null) {
                this.mergeClipAdapter = null;
                // Both branches append the clip and build a new adapter over the same list. The
                // clip id is the current time cast to int, which keeps only its low 32 bits.
                mergeClips.add(new Segment(this.videoPath,(int)System.currentTimeMillis()));
                mergeClipAdapter = new GridSegmentAdapter(GalleryActivityNew_PrimaApp.this,mergeClips,getResources().getInteger(R.integer.column_count));
                this.dynamicGrid.setAdapter(this.mergeClipAdapter);
                // Example: after the third clip is added the counter reads " 3 Clip".
                this.videoCounter.setText(" " + mergeClips.size() + " Clip");
                this.mergeClipAdapter.notifyDataSetChanged();
            } else {
                mergeClips.add(new Segment(this.videoPath,(int)System.currentTimeMillis()));
                mergeClipAdapter = new GridSegmentAdapter(GalleryActivityNew_PrimaApp.this,mergeClips,getResources().getInteger(R.integer.column_count));
                this.dynamicGrid.setAdapter(this.mergeClipAdapter);
                this.videoCounter.setText(" " + mergeClips.size() + " Clip");
                this.mergeClipAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Yes relaunches video capture with request code 2, so the result loops back through
     * onActivityResult and its one-second check until a clip is long enough or the user picks No.
     * Unlike captureVideo, this launch sets no camera package and uses its own folder and file
     * prefix.
     */
    public void showShortVideoDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("Pl.Record another video. Video should be more than 1 second.");
        // Not cancelable, so the back key cannot dismiss it and one of the two buttons must be
        // chosen.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Videditor_CamCapture";

                        GalleryActivityNew_PrimaApp.this.recordingFolder = new File(folderPath);
                        if (!GalleryActivityNew_PrimaApp.this.recordingFolder.exists()) {
                            GalleryActivityNew_PrimaApp.this.recordingFolder.mkdirs();
                        }
                        GalleryActivityNew_PrimaApp.this.outputPath = GalleryActivityNew_PrimaApp.this.recordingFolder.getAbsolutePath() + "/Vid_Cam" + System.currentTimeMillis()
                                + ".mp4";
                        final File outFile = new File(GalleryActivityNew_PrimaApp.this.outputPath);
                        final Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        GalleryActivityNew_PrimaApp.this.outputUri = Uri.fromFile(outFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, GalleryActivityNew_PrimaApp.this.outputUri);
                        GalleryActivityNew_PrimaApp.this.startActivityForResult(intent, 2);

                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("No",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setIcon(R.drawable.info);
        alertDialog.show();
    }

    // Returns the package of the preinstalled app labelled "Camera", or an empty string
    public String findCameraPackage() {
        PackageManager pm = this.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also lists apps that were uninstalled but kept their data.
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for(int i=0;i<apps.size();i++)
        {
            // FLAG_SYSTEM is bit 0, so comparing the masked flags with 1 tests for a system app.
            boolean isSystemPackage= ((apps.get(i).flags & ApplicationInfo.FLAG_SYSTEM)==1);
            if(isSystemPackage)
            {
                String name=apps.get(i).loadLabel(pm).toString();
                // If several system apps have that label, the first one in list order wins.
                if(name.equalsIgnoreCase("Camera"))
                {
                    return apps.get(i).packageName;
                }
            }
        }
        return "";
    }

    /**
     * Only galleryState 1 leaves the activity, after clearing the mode flags and the merge list.
     * Any other state reloads the bucket list and resets the spinner and title.
     */
    @Override
    public void onBackPressed() {
        if (galleryState == 1) {
            windowedMode=false;
            fullscreenMode=false;
            mergeClips.clear();
            super.onBackPressed();

        } else {
            loadVideoList();
            spinnerContainer.setVisibility(View.VISIBLE);
            gallerySpinner.setVisibility(View.VISIBLE);
            gallerySpinner.setSelection(spinnerAdapter.getCount() - 1);

            if (galleryFlag.equals("multy")) {
                titleText.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
            } else {
                titleText.setText(getResources().getString(R.string.GalleryText).toUpperCase());
            }
        }
    }

    /**
     * Removes the clip at index, subtracts its duration from totalDuration, rebuilds the grid
     * adapter and moves selectedIndex so it still points at the same clip where it can.
     */
    public void removeClip(int index) {
        // index must be a valid position in mergeClips. This call is outside the try, so an
        // invalid index throws to the caller.
        Segment removedClip = mergeClips.remove(index);

        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // The clip's title serves as its file path for reading the duration.
            retriever.setDataSource(removedClip.getTitle());
            String clipDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            this.totalDuration = this.totalDuration - Long.parseLong(clipDuration);
            mergeClipAdapter=null;
            mergeClipAdapter=new GridSegmentAdapter(GalleryActivityNew_PrimaApp.this,mergeClips,getResources().getInteger(R.integer.column_count));
            dynamicGrid.setAdapter(this.mergeClipAdapter);
            videoCounter.setText(" " + mergeClips.size() + " Clip");
            this.mergeClipAdapter.notifyDataSetChanged();
            // Keep the selection pointing at the same clip, or reset it
            if(selectedIndex <= mergeClips.size()){
                // Example: with four clips and clip 2 selected, removing clip 0 leaves three and
                // moves the selection to 1. Removing clip 2 itself resets it to 0. Removing clip 3
                // keeps it at 2.
                if(index<selectedIndex){
                    selectedIndex=selectedIndex-1;
                }else if(index == selectedIndex){
                    selectedIndex=0;
                }
                if (selectedIndex<=0){
                    selectedIndex=0;
                }
            }else{
                selectedIndex=0;
            }


            // Last guard: a selection past the end falls back to 0, and an empty list also leaves
            // it at 0.
            if(selectedIndex >= mergeClips.size()){
                selectedIndex=0;
            }

        } catch (Exception e) {

        }

    }




    /**
     * Reports the start to Google Analytics; onStop reports the matching stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.e("tag","galleryactvity");
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sets launchSource to 2 in the shared preferences object before the superclass resumes;
     * navigation must already have been set by onCreate.
     */
    @Override
    protected void onResume() {
        Log.e("onResume",navigation.fullScreenRequested+"");
        navigation.launchSource=2;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
