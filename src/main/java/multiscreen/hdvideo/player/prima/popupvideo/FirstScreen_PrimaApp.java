/*
 * Runs the launch screen, which opens the gallery activity in either popup or full-screen mode and
 * places interstitial ads from AdMob, Facebook and StartApp in front of that step. onCreate wires
 * everything together. It builds a hidden exit card whose grid an AsyncTask fills from a server's
 * JSON list of apps. It prepares both interstitials, and their close callbacks read selectedMode
 * to start the gallery mode the user picked. It checks storage and phone-state permissions on API
 * 23 and above, and starts a background ping that sets internetAvailable. A back press first asks
 * any running player service to leave full screen, then either reveals the exit card or goes to
 * the home screen; public static fields make this instance and several shared flags reachable from
 * elsewhere.
 */
package multiscreen.hdvideo.player.prima.popupvideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.inputgallary.gallery.GalleryActivityNew_PrimaApp;
import multiscreen.hdvideo.player.prima.service.AppopenService;
import multiscreen.hdvideo.player.prima.service.Defaultserv;
import multiscreen.hdvideo.player.prima.service.serv;
import multiscreen.hdvideo.player.prima.service.serv2;
import multiscreen.hdvideo.player.prima.service.serv3;
import multiscreen.hdvideo.player.prima.setting.textVideoSubtitileActivity_PrimaApp;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.bumptech.glide.Glide;
import unnamed.ItemClickSupport;
import unnamed.GalleryItem;
import unnamed.AppCardViewHolder;
import unnamed.AppConfig;
import unnamed.LibrarySettings;
import unnamed.SessionState;
import unnamed.HomeKeyWatcher;
import unnamed.HomeKeyCallback;
import unnamed.AppState;
import unnamed.AppPreferences;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

@SuppressLint("WrongConstant")
public class FirstScreen_PrimaApp extends Activity {
    public static String[] screenNames;
    /**
     * Set in onRequestPermissionsResult when the system would still show a rationale for the
     * permission; showPermissionDeniedToast reads it and then resets it to false.
     */
    public static boolean phoneStateDenied;
    public static boolean storageDenied;
    public static View currentView;
    /**
     * Assigned this activity in onCreate; onResume changes the screen orientation through this
     * field.
     */
    public static FirstScreen_PrimaApp instance;
    /**
     * Written from the worker thread in startInternetCheck; it stays false until the ping
     * finishes, and is also false when the ping fails or throws.
     */
    public static boolean internetAvailable;
    public static int defaultMode;
    public static LinearLayout mainLayout;
    /**
     * Assigned in onCreate; dpToPx reads screen density through it, so dpToPx can only work after
     * onCreate has run at least once.
     */
    public static FirstScreen_PrimaApp activityContext;
    /**
     * Fetched in onCreate; onResume reads fullScreenRequested and writes launchSource through it,
     * so it relies on onCreate having run first.
     */
    public static AppPreferences prefs;
    public static boolean permissionsChecked;
    static int lastAction;
    /**
     * Holds 1 for popup or 2 for full screen. The click handlers set it before showing an ad, so
     * that the ad's close callback knows which gallery mode to open.
     */
    private int selectedMode;
    /**
     * Its enabled flag records that the app-settings route has been taken; once it is set,
     * onCreate shows the settings dialog instead of asking the system for permissions again.
     */
    SessionState permissionStore;
    boolean isReady = false;
    int requestCount = 0;
    /**
     * Supplies the play mode and media type extras that are attached to every gallery launch in
     * this class.
     */
    LibrarySettings settingsHelper;

    /**
     * The AdMob interstitial, which both mode buttons check first.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialManager;
    /**
     * The Facebook interstitial, which is tried only when the AdMob one has nothing loaded.
     */
    private InterstitialAd interstitialAd;

    private Button exitNoButton;
    private Button exitYesButton;

    LinearLayout appIconLayout;


    /**
     * Matches the runtime permission request with its callback in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 21;
    /**
     * Along with settingsRequestCode, tells onActivityResult which system settings screen has
     * returned.
     */
    private int overlayRequestCode = 101;
    private int settingsRequestCode = 202;


    Button settingButton;
    HomeKeyWatcher homeKeyWatcher;
    /**
     * Created only below Honeycomb, so it stays null on newer devices; the timer task checks for
     * null before dismissing it.
     */
    Dialog progressDialog;
    TextView titleText;

    public int screenIndex = 1;
    /**
     * Created in onCreate and cancelled in onDestroy, so onDestroy depends on onCreate having
     * assigned it.
     */
    Timer timer;
    ImageView popupButton;
    ImageView fullscreenButton;
    public List<Integer> integerItems = new ArrayList<>();
    public List<String> stringItems = new ArrayList<>();
    /**
     * Counts full-screen taps between ad attempts; it cycles 0, 1, 2 and then resets to 0.
     */
    int tapCount = 0;


    /**
     * Apps shown in the exit grid. It starts empty, and setupAdList later replaces it with the
     * list stored through GalleryItem.
     */
    ArrayList<GalleryItem> adItems = new ArrayList<>();
    /**
     * The "success" field of the last server reply; the data array is read only when this is 1.
     */
    int serverSuccess = 0;
    private RecyclerView exitRecycler;
    /**
     * Panel that stays hidden until a back press reveals it; it holds the app grid and the yes and
     * no exit buttons.
     */
    private CardView exitCard;

    static {
        screenNames = new String[]{"fisrtscreen", "VideoList_activity", "Player_activity", "Setting_Activity"};
        instance = null;
        internetAvailable = false;
        defaultMode = 2;
        lastAction = -1;
        permissionsChecked = false;
        phoneStateDenied = false;
        storageDenied = false;
    }

    /**
     * Loads the next AdMob interstitial. It is called once after setup and again after each close,
     * so a shown ad is replaced by a fresh one; the shown code calls it only after setAdUnitId.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialManager.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the singletons and instance are set before any listener can
        // fire, setContentView comes before every findViewById, and activityContext is assigned
        // before dpToPx is used for small screens.
        super.onCreate(savedInstanceState);
        permissionStore = SessionState.getInstance();
        settingsHelper = LibrarySettings.getInstance(this);
        instance = this;

        setContentView(R.layout.first_maintest);

        prefs = AppPreferences.getInstance(this);
        exitCard = findViewById(R.id.applistcard);
        exitYesButton = findViewById(R.id.exit_yes);
        exitNoButton = findViewById(R.id.exit_no);
        // The yes button starts the home screen with ACTION_MAIN and CATEGORY_HOME, then finishes
        // this activity.
        exitYesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                finish();
            }
        });

        exitNoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The no button hides the card and plays the slide-out animation on it.
                exitCard.setVisibility(View.GONE);
                Animation bottomDown = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_out_bottom);
                exitCard.startAnimation(bottomDown);
            }
        });


        exitRecycler = findViewById(R.id.recycle_exit);

        exitRecycler.setHasFixedSize(true);
        exitRecycler.setLayoutFrozen(true);

        // A three-column vertical grid, so for example seven apps fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        exitRecycler.setLayoutManager(layoutManager);


        // The field initializer leaves adItems empty, so this check always takes the else branch.
        // The task fetches the list off the UI thread and then calls setupAdList on it.
        if (adItems.size() > 0) {

            setupAdList();
        } else {

            new AdListLoadTask().execute();
        }


        // The AdMob object is created even when ads are disabled, so the click handlers can call
        // isLoaded() on it without a null check.
        interstitialManager = new com.google.android.gms.ads.InterstitialAd(this);

        if (AppConfig.adsEnabled) {

            try {

                interstitialManager.setAdUnitId(AppConfig.admobInterstitialId);
                interstitialManager.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        // Mode 1 opens the popup gallery, mode 2 opens the full-screen gallery,
                        // and mode 3 does nothing; this mirrors what the buttons do when no ad is
                        // ready.
                        if (selectedMode == 1) {
                            // Settings.canDrawOverlays exists only from API 23, so older devices
                            // go straight to the popup gallery; newer ones need overlay
                            // permission, or they get the dialog that leads to the overlay
                            // settings.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent;
                                intent = new Intent(FirstScreen_PrimaApp.this, GalleryActivityNew_PrimaApp.class);
                                intent.putExtra("flag", settingsHelper.getPlayMode());
                                intent.putExtra("inputType", settingsHelper.getMediaType());
                                intent.putExtra("fullscreenmode", "popumode");
                                startActivity(intent);
                            } else if (Settings.canDrawOverlays(FirstScreen_PrimaApp.this)) {
                                Intent intent;
                                intent = new Intent(FirstScreen_PrimaApp.this,
                                        GalleryActivityNew_PrimaApp.class);
                                intent
                                        .putExtra("flag", settingsHelper.getPlayMode());
                                intent
                                        .putExtra("inputType", settingsHelper.getMediaType());
                                intent.putExtra("fullscreenmode", "popumode");
                                startActivity(intent);
                            } else {
                                showPermissionDialog(FirstScreen_PrimaApp.this, "Permission needed",
                                        getString(R.string.System_permission_dialog_message));
                            }

                            // overridePendingTransition applies to the activity start that has
                            // just been requested, so it must come after startActivity.
                            overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                        }

                        else if (selectedMode == 2) {
                            Intent intent = new Intent(FirstScreen_PrimaApp.this,
                                    GalleryActivityNew_PrimaApp.class);
                            intent.putExtra("flag", settingsHelper.getPlayMode());
                            intent.putExtra("inputType", settingsHelper.getMediaType());
                            intent.putExtra("fullscreenmode", "fullscreen");
                            startActivity(intent);
                        }

                        else if (selectedMode == 3) {
                        }

                        // Loads a fresh ad so the next qualifying tap can show one.
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }


                });
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }

        // Created whether or not ads are enabled, so onDestroy can always destroy it and the click
        // handlers can query isAdLoaded.
        interstitialAd = new InterstitialAd(this, AppConfig.facebookInterstitialId);


        if (AppConfig.adsEnabled) {
            interstitialAd.loadAd();
            try {

                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Uses the same mode dispatch as the AdMob close callback, so whichever
                        // network showed the ad, closing it leads to the same gallery launch.
                        if (selectedMode == 1) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent = new Intent(FirstScreen_PrimaApp.this,
                                        GalleryActivityNew_PrimaApp.class);
                                intent.putExtra("flag", settingsHelper.getPlayMode());
                                intent.putExtra("inputType", settingsHelper.getMediaType());
                                intent.putExtra("fullscreenmode", "popumode");
                                startActivity(intent);
                            } else if (Settings.canDrawOverlays(FirstScreen_PrimaApp.this)) {
                                Intent intent = new Intent(FirstScreen_PrimaApp.this,
                                        GalleryActivityNew_PrimaApp.class);
                                intent.putExtra("flag", settingsHelper.getPlayMode());
                                intent.putExtra("inputType", settingsHelper.getMediaType());
                                intent.putExtra("fullscreenmode", "popumode");
                                startActivity(intent);
                            } else {
                                showPermissionDialog(FirstScreen_PrimaApp.this, "Permission needed", getString(R.string.System_permission_dialog_message));
                            }

                            overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                        }

                        else if (selectedMode == 2) {
                            Intent intent = new Intent(FirstScreen_PrimaApp.this,
                                    GalleryActivityNew_PrimaApp.class);
                            intent.putExtra("flag", settingsHelper.getPlayMode());
                            intent.putExtra("inputType", settingsHelper.getMediaType());
                            intent.putExtra("fullscreenmode", "fullscreen");
                            startActivity(intent);
                        }

                        else if (selectedMode == 3) {
                        }

                        // Reloads after dismissal, as the AdMob listener does, so an ad is ready
                        // for the next tap.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } catch (Exception e) {
            }
        }
        settingButton = findViewById(R.id.setting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstScreen_PrimaApp.this, textVideoSubtitileActivity_PrimaApp.class));
            }
        });
        popupButton = findViewById(R.id.popup_firstscreenbtn);
        fullscreenButton = findViewById(R.id.fullscreen_fistscreen);
        appIconLayout = findViewById(R.id.App_icon_layout);
        titleText = findViewById(R.id.txt1);
        activityContext = this;

        if (prefs.isLaunchFlag()) {
            prefs.setLaunchFlag(false);
        }

        // Runtime permissions exist only from API 23. If either one is missing, the settings
        // dialog appears when the settings route was taken before, and otherwise both permissions
        // are requested from the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPhoneStatePermission() || !hasStoragePermission()) {
                if (permissionStore.isEnabled()) {
                    showSettingsDialog(FirstScreen_PrimaApp.this, "Allow Permission",
                            getString(R.string.permission_dialog_message));
                } else {
                    requestPermissions();
                }
            }
        }

        // The ping runs on its own thread, so starting it here does not delay the rest of
        // onCreate.
        startInternetCheck();
        showProgressDialog();
        timer = new Timer();

        // Only below Honeycomb does showProgressDialog create a dialog, so only there is a 4000 ms
        // Timer task scheduled to dismiss it and cancel the timer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            this.timer.schedule(new TimerTask() {
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        timer.cancel();
                    }
                }
            }, 4000);
        } else {

            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 5500);
        }

        Display display = getWindowManager().getDefaultDisplay();
        display.getWidth();
        // getHeight is in pixels. On screens 320 px high or less, both mode buttons become 110 dp
        // squares.
        if (display.getHeight() <= 320) {
            // With the rounding in dpToPx, 110 dp becomes (int)(165 + 0.5) = 165 px at density
            // 1.5, and 220 px at density 2.0. One params object is shared by both buttons.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(110), dpToPx(110));
            lp.gravity = Gravity.CENTER;
            popupButton.setLayoutParams(lp);
            fullscreenButton.setLayoutParams(lp);
        }

        // Both values are reset each time this screen is created.
        prefs.setSessionFlag(false);
        prefs.setCounter(0);

        // The watcher is given empty show and hide callbacks; it is started here and stopped in
        // onDestroy.
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setCallback(new HomeKeyCallback() {
            public void onShow() {
            }

            public void onHide() {
            }
        });

        homeKeyWatcher.startWatching();
        fullscreenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppState.launchRequested = true;
                // Set before any ad is shown, so the close callback opens full screen rather than
                // popup.
                selectedMode = 2;

                // Every third tap tries to show an interstitial before opening the gallery
                if (tapCount == 2) {
                    // For example, taps 1 and 2 open the gallery directly and raise tapCount to 1
                    // and 2. Tap 3 sees 2 and tries AdMob and then Facebook; if neither is loaded,
                    // it opens the gallery and shows a StartApp ad. When an ad is shown, the
                    // gallery opens from that ad's close callback instead.
                    if (interstitialManager.isLoaded()) {
                        interstitialManager.show();
                    } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(FirstScreen_PrimaApp.this,
                                GalleryActivityNew_PrimaApp.class);
                        intent.putExtra("flag", settingsHelper.getPlayMode());
                        intent.putExtra("inputType", settingsHelper.getMediaType());
                        intent.putExtra("fullscreenmode", "fullscreen");
                        startActivity(intent);

                        // A StartApp ad is shown only when a non-empty app id is configured.
                        if (!AppConfig.startAppId.equalsIgnoreCase("")) {

                            StartAppAd.showAd(FirstScreen_PrimaApp.this);

                        }
                    }
                    // Runs after all three branches, so the count restarts whether or not an ad
                    // appeared.
                    tapCount = 0;
                } else {
                    tapCount++;
                    Intent intent = new Intent(FirstScreen_PrimaApp.this,
                            GalleryActivityNew_PrimaApp.class);
                    intent.putExtra("flag", settingsHelper.getPlayMode());
                    intent.putExtra("inputType", settingsHelper.getMediaType());
                    intent.putExtra("fullscreenmode", "fullscreen");
                    startActivity(intent);

                }
            }
        });

        popupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.launchRequested = true;

                // Unlike the full-screen button, every popup tap tries an interstitial first.
                selectedMode = 1;

                if (interstitialManager.isLoaded()) {
                    interstitialManager.show();
                } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {

                    // With no ad ready, the gallery is launched directly with the same API-level
                    // and overlay checks that the ad callbacks use.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        Intent intent = new Intent(FirstScreen_PrimaApp.this,
                                GalleryActivityNew_PrimaApp.class);
                        intent.putExtra("flag", settingsHelper.getPlayMode());
                        intent.putExtra("inputType", settingsHelper.getMediaType());
                        intent.putExtra("fullscreenmode", "popumode");
                        startActivity(intent);
                    } else if (Settings.canDrawOverlays(FirstScreen_PrimaApp.this)) {
                        Intent intent;
                        intent = new Intent(FirstScreen_PrimaApp.this,
                                GalleryActivityNew_PrimaApp.class);
                        intent
                                .putExtra("flag", settingsHelper.getPlayMode());
                        intent
                                .putExtra("inputType", settingsHelper.getMediaType());
                        intent.putExtra("fullscreenmode", "popumode");
                        startActivity(intent);
                    } else {
                        showPermissionDialog(FirstScreen_PrimaApp.this, "Permission needed",
                                getString(R.string.System_permission_dialog_message));
                    }
                    overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }

                // This sits outside the ad branches, so with a configured id a StartApp ad is
                // requested on every popup tap, even when an interstitial was also shown.
                if (!AppConfig.startAppId.equalsIgnoreCase("")) {

                    StartAppAd.showAd(FirstScreen_PrimaApp.this);

                }
            }
        });
    }

    /**
     * Lists the running services with no cap on their number, and returns true at the first one
     * whose class name matches serviceClass's fully qualified name.
     */
    private boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                ACTIVITY_SERVICE);

        // Integer.MAX_VALUE is the maximum number of entries to return, so no running service is
        // left out of the scan.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {

            if (serviceClass.getName().equals(
                    service.service.getClassName())) {

                return true;
            }
        }

        return false;
    }

    /**
     * Must run off the UI thread because it does blocking network I/O; AdListLoadTask calls it
     * from doInBackground. It posts this app's package name as a form field to the server script
     * and parses the reply. For example,
     * {"success":1,"data":[{"app_name":"A","package_name":"p","app_icon":"u"}]} adds one item with
     * title A, subtitle p and description u.
     */
    private void fetchAdList() {

        String url = AppConfig.serverUrl + "getalladswithadid.php";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
            nameValuePair.add(new BasicNameValuePair("packagename", getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String adlistresponse = (EntityUtils.toString(entity));
            Log.e("Response AdPopup: ", "" + adlistresponse);

            // Protocol and I/O failures end the method silently, while JSON errors are logged, so
            // in every failure case the list keeps whatever it held before.
            if (adlistresponse != null) {
                JSONObject JObj = new JSONObject(adlistresponse);
                serverSuccess = JObj.getInt("success");

                if (serverSuccess == 1) {

                    JSONArray JArray = JObj.getJSONArray("data");
                    for (int i = 0; i < JArray.length(); i++) {
                        JSONObject JOData = JArray.getJSONObject(i);
                        String appName = JOData.getString("app_name");
                        // Removes every tab-followed-by-space pair, so "Player\t One" becomes
                        // "PlayerOne".
                        appName = appName.replace("\t ", "");
                        String packageName = JOData.getString("package_name");
                        String icon = JOData.getString("app_icon");

                        GalleryItem galaryItem = new GalleryItem();
                        galaryItem.setTitle(appName);
                        galaryItem.setSubtitle(packageName);
                        galaryItem.setDescription(icon);

                        this.adItems.add(galaryItem);
                        // Stores the list where setupAdList reads it back through getCurrentItems;
                        // the same list is passed again on each iteration.
                        GalleryItem.setCurrentItems(adItems);
                    }
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
            Log.e("Error", e.toString());
        }
    }


    /**
     * Runs on the UI thread after the fetch has finished. It replaces adItems with the stored
     * list, and either attaches an adapter and click handler or takes the empty branch.
     */
    private void setupAdList() {

        adItems = GalleryItem.getCurrentItems();

        boolean hasItems = adItems.size() > 0;


        if (hasItems) {
            AdListAdapter listAdapter = new AdListAdapter(this, adItems);
            exitRecycler.setAdapter(listAdapter);

            ItemClickSupport.get(exitRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, int position, View v) {
                    // The subtitle holds the server's package_name, so tapping a card opens that
                    // app's store page.
                    openPlayStore(adItems.get(position).getTitle(), adItems.get(position).getSubtitle());

                    adItems.get(position).getUri();
                }
            });

        } else {
            handleEmptyAdList();

        }

    }
    /**
     * Does nothing, so a back press still opens the exit card and its grid is simply empty.
     */
    private void handleEmptyAdList() {
    }


    /**
     * Tries the market: scheme first; if no installed app can handle it, the
     * ActivityNotFoundException leads to the web store page for the same package.
     */
    private void openPlayStore(String title, String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * Never calls super, so the default finish never happens here. Each player service that is
     * running and has a live static reference is told to leave full screen or popup mode; then the
     * exit card or the home screen follows.
     */
    @Override
    public void onBackPressed() {

        // This combined check skips the per-service work when none of the five services is
        // running; each inner check queries the running services again.
        if (isServiceRunning(Defaultserv.class, this) || isServiceRunning(serv.class, this) || isServiceRunning(serv2.class, this) || isServiceRunning(serv3.class, this) || isServiceRunning(AppopenService.class, this)) {
            try {

                if (isServiceRunning(Defaultserv.class, this) && Defaultserv.instance != null) {
                    Defaultserv.instance.exitFullscreen();
                }

                if (isServiceRunning(serv.class, this) && serv.serviceInstance != null) {
                    ((serv) serv.serviceInstance).toggleFullScreen();
                }

                if (isServiceRunning(serv2.class, this) && serv2.instance != null) {
                    ((serv2) serv2.instance).toggleFullScreen();
                }

                if (isServiceRunning(serv3.class, this) && serv3.context != null) {

                    ((serv3) serv3.context).exitFullscreen();
                }

                if (isServiceRunning(AppopenService.class, this) && AppopenService.appContext != null) {

                    ((AppopenService) AppopenService.appContext).togglePopupMode();
                }
            } catch (Exception e) {
                // If any service call throws, the back press ends here and neither the exit card
                // nor the home screen appears.
                return;
            }
        }


        // The comparison is case-sensitive, so only the exact value "YES" shows the card; any
        // other value goes to the home screen and finishes.
        if (AppConfig.showExitApps.equals("YES")) {

            exitCard.setVisibility(View.VISIBLE);

            Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_in_up);

            exitCard.startAnimation(bottomUp);

        } else {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            finish();

        }
    }

    /**
     * Scales by screen density and adds 0.5 before truncating, which rounds half up: 7 dp at
     * density 1.5 gives 10.5 + 0.5 = 11 px. It needs activityContext to be set.
     */
    public static int dpToPx(int dp) {
        return (int) ((dp * activityContext.getResources().
                getDisplayMetrics().density) + 0.5f);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Written on every resume, so coming back to this screen always records 1.
        prefs.launchSource = 1;
        if (prefs.fullScreenRequested) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Orientation is forced only on API 26 and above; older devices keep whatever was
                // set before.
                instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without the full-screen flag, API 26 and above lock to portrait, following the
            // sensor between its two portrait directions.
            instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Creates the dialog only below Honeycomb. It cannot be cancelled, so the timer task in
     * onCreate is what dismisses it.
     */
    public void showProgressDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            progressDialog = new Dialog(this);
            // FEATURE_NO_TITLE must be requested before setContentView.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.show_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void startInternetCheck() {

        // The worker thread prepares its own Looper so it can build a Handler. The posted job runs
        // after 100 ms and quits that Looper at the end, which makes Looper.loop() return and lets
        // the thread end; without the quit, the thread would stay blocked in loop.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // post a job to the handler
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                        // hasInternetAccess returns null when the ping cannot run, and
                        // Boolean.TRUE.equals turns that null into false.
                        internetAvailable = Boolean.TRUE.equals(FirstScreen_PrimaApp.hasInternetAccess());

                        List<String> testDevices = new ArrayList<String>();

                        testDevices.add("1ad6c82751047c5a941c3a860fc6027c");
                        testDevices.add("79315e7d9b191b9efd406ae92434ae19");
                        testDevices.add("309afbd6b72125f64b44b3b24214c64c");
                        testDevices.add("d7d23b145e1ad8cd9acfb193215da849");
                        testDevices.add("23ec5cca3f188638fe1c3c5cedf4ebda");
                        testDevices.add("58338c6fc558b0c5c8f898f661c072a5");
                        testDevices.add("31cbe4a794ea2beb31b56b84fee426c9");
                        testDevices.add("11a5f6e738bba103b273897f50e8d86c");
                        testDevices.add("93dd1a661b36db7872d4da588b80c1d5");
                        testDevices.add("af237ba7af2723d510be0b7e5ded78e5");
                        testDevices.add("35af4d627beb7bf68efcdc6867a5118d");
                        testDevices.add("1e0e237abf183ac6a4974a65f1a655e0");
                        testDevices.add("0a2978c908713a8ca147e2d41959b2b3");
                        testDevices.add("3908bbc835bd0f4b912b60017567df44");
                        testDevices.add("f1289ae2e1eab5109a08007fce49a1aa");
                        testDevices.add("076f4404f2cef5df308be4d1a394edc9");

                        handler.removeCallbacks(this);
                        //stop the loop
                        Looper.myLooper().quit();
                    }
                }, 100);
                Looper.loop();
            }
        }.start();
    }

    /**
     * Runs the system ping for one packet and waits for it to exit; exit status 0 means a reply
     * came back. It returns TRUE or FALSE, or null when starting or waiting throws. It blocks the
     * calling thread for the whole ping, which is why startInternetCheck calls it on a worker
     * thread.
     */
    public static Boolean hasInternetAccess() {
        try {
            boolean reachable = Runtime.getRuntime().exec("ping -c 1    www.google.com").waitFor() == 0;
            if (reachable) {
                System.out.println("Internet access");
                return reachable;
            } else {
                System.out.println("No Internet access");
                return Boolean.valueOf(reachable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPhoneStatePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both permissions in one request. The results come back in the same order, storage
     * at index 0 and phone state at index 1, which onRequestPermissionsResult relies on.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
    }

    /**
     * For each denied permission, a rationale still being allowed sets the matching denied flag,
     * which later leads to a toast and finish. Otherwise the settings flag is set and the settings
     * dialog opens; the phone branch skips the dialog when the flag is already set, so one
     * callback opens at most two dialogs. For example, storage denied permanently and phone state
     * denied plainly gives the settings dialog, then the phone-state toast, then finish.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean showStorageRationale = ActivityCompat.shouldShowRequestPermissionRationale(FirstScreen_PrimaApp.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (showStorageRationale) {
                    storageDenied = true;
                } else {
                    permissionStore.setEnabled(true);
                    showSettingsDialog(FirstScreen_PrimaApp.this, "Allow Permission", getString(R.string.permission_dialog_message));
                }

            }


            if (grantResults.length <= 0 || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                boolean showPhoneStateRationale = ActivityCompat.shouldShowRequestPermissionRationale(FirstScreen_PrimaApp.this, Manifest.permission.READ_PHONE_STATE);
                if (showPhoneStateRationale) {
                    phoneStateDenied = true;
                } else if (!permissionStore.isEnabled()) {
                    permissionStore.setEnabled(true);
                    showSettingsDialog(FirstScreen_PrimaApp.this, "Allow Permission", getString(R.string.permission_dialog_message));
                }
            }
            showPermissionDeniedToast();
        }
    }

    /**
     * Picks one of three messages, finishes the activity when either flag is set, and then clears
     * both flags so a later result starts fresh. The return value is always null.
     */
    Void showPermissionDeniedToast() {
        if (storageDenied && phoneStateDenied) {
            Toast.makeText(this, "Video Popup needs Read Phone State and  Write Storage Permissions to work.", Toast.LENGTH_LONG).show();
            finish();
        } else if (phoneStateDenied) {
            Toast.makeText(this, "Video Popup needs Read Phone State Permission to work.", Toast.LENGTH_LONG).show();
            finish();

        } else if (storageDenied) {
            Toast.makeText(this, "Video Popup needs Write Storage Permission to work.", Toast.LENGTH_LONG).show();
            finish();

        }
        storageDenied = false;
        phoneStateDenied = false;
        return null;
    }

    /**
     * Opens the system overlay settings for this package, and the result comes back to
     * onActivityResult with overlayRequestCode. It does nothing below API 23 or when the
     * permission is already granted.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            String pack = getPackageName();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + pack));
            startActivityForResult(intent, overlayRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the user returns from the overlay settings, the popup gallery opens if the
        // permission is now granted; otherwise a toast explains that popup mode cannot be used.
        if (requestCode == overlayRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(this, GalleryActivityNew_PrimaApp.class);
                intent.putExtra("flag", settingsHelper.getPlayMode());
                intent.putExtra("inputType", settingsHelper.getMediaType());
                intent.putExtra("fullscreenmode", "popumode");
                startActivity(intent);
            } else {
                Toast.makeText(this, "Popup mode cannot be used without this Permission", Toast.LENGTH_LONG).show();
            }
        }

        // Shows the settings dialog again while either permission is still missing, so the user
        // keeps coming back to it until they grant both or pick Cancel, which finishes the
        // activity.
        if (requestCode == settingsRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!hasPhoneStatePermission() || !hasStoragePermission())) {
            showSettingsDialog(FirstScreen_PrimaApp.this, "Allow Permission", getString(R.string.permission_dialog_message));
        }
        if (requestCode == 3231 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Builds the overlay dialog. "Cancel" sits on the positive button and only closes the dialog,
     * while "Open Settings" sits on the negative button and calls requestOverlayPermission.
     * Because the dialog is not cancelable, the back key and outside taps cannot dismiss it, so
     * one of the two buttons must be chosen.
     */
    public void showPermissionDialog(Activity act, String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestOverlayPermission();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Cancel finishes the whole activity. Open Settings opens this app's details page under
     * settingsRequestCode, so onActivityResult checks the permissions again when the user returns.
     */
    public void showSettingsDialog(Activity act, String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        builder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, settingsRequestCode);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Releases the home-key watcher and the Facebook interstitial before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // Cancelling here stops the pending pre-Honeycomb dismissal task from running after the
        // activity is gone.
        timer.cancel();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stopWatching();
            homeKeyWatcher = null;
        }

        super.onDestroy();

    }

    /**
     * Binds each GalleryItem to a card: the title becomes the name, and the description is loaded
     * by Glide as the icon. It is an inner class because its drawable and color arrays are
     * resolved through the activity's resources when the adapter is constructed.
     */
    public class AdListAdapter extends RecyclerView.Adapter {

        ArrayList<GalleryItem> items = new ArrayList<>();
        /**
         * Nine borders, some of them repeated, so neighbouring cards look different while the
         * array stays the same length as backgroundColors.
         */
        private Drawable[] borderDrawables = {
                getResources().getDrawable(R.drawable.ad_border1),
                getResources().getDrawable(R.drawable.ad_border2),
                getResources().getDrawable(R.drawable.ad_border3),
                getResources().getDrawable(R.drawable.ad_border4),
                getResources().getDrawable(R.drawable.ad_border5),
                getResources().getDrawable(R.drawable.ad_border6),
                getResources().getDrawable(R.drawable.ad_border3),
                getResources().getDrawable(R.drawable.ad_border2),
                getResources().getDrawable(R.drawable.ad_border5),
        };

        private int[] backgroundColors = {
                getResources().getColor(R.color.back1),
                getResources().getColor(R.color.back2),
                getResources().getColor(R.color.back3),
                getResources().getColor(R.color.back4),
                getResources().getColor(R.color.back5),
                getResources().getColor(R.color.back6),
                getResources().getColor(R.color.back7),
                getResources().getColor(R.color.back8),
                getResources().getColor(R.color.back9),

        };


        Context context;

        public AdListAdapter(Context context, ArrayList<GalleryItem> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((AppCardViewHolder) holder, position);
        }

        public AppCardViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ads_adview_listitem, parent, false);
            return new AppCardViewHolder(itemView);
        }

        public void bindItemHolder(AppCardViewHolder holder, int position) {
            // Both arrays hold nine entries, so one index serves both: position 10 gives 10 % 9 =
            // 1, which selects ad_border2 and back2.
            int colorPosition = position % borderDrawables.length;
            holder.borderView.setBackground(borderDrawables[colorPosition]);



            GalleryItem item = items.get(position);

            // Glide fetches the icon from the description string the server supplied and fills the
            // view asynchronously.
            Glide.with(context)
                    .load(item.getDescription())
                    .into(holder.iconView);

            holder.nameView.setText(item.getTitle());
            holder.nameView.setBackgroundColor(backgroundColors[colorPosition]);
        }
    }

    /**
     * Runs fetchAdList on a background thread and hands control back to the UI thread, where
     * setupAdList can safely touch the RecyclerView.
     */
    class AdListLoadTask extends AsyncTask<Void, Void, Void> {

        private AdListLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... voids) {
            fetchAdList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onAdsLoaded(aVoid);
        }

        /**
         * onPostExecute routes through here, and the call to super.onPostExecute keeps the base
         * step before the grid is filled.
         */
        protected void onAdsLoaded(Void aVoid) {
            super.onPostExecute(aVoid);
            setupAdList();

        }
    }


}
