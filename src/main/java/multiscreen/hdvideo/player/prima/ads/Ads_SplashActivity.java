/*
 * Shows a fullscreen splash, fetches ad settings from the server on a background task, then starts
 * the next screen. FetchAdsTask posts the package name and, when the reply has success 1, copies
 * ad IDs and the ad-screen flag into static AppConfig fields that other screens read. Its
 * onPostExecute initializes MobileAds and calls openNextScreen, so the next screen is chosen only
 * after the fetch has ended, whether it worked or not. On the first launch only, a second task
 * posts the package name to a download-count endpoint.
 */
package multiscreen.hdvideo.player.prima.ads;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;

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
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdsHelper;
import com.google.android.gms.ads.MobileAds;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import android.support.v4.content.LocalBroadcastManager;

public class Ads_SplashActivity extends BaseActivity {
    /**
     * Key of a boolean in the app's private preferences; it is false until the first launch writes
     * true.
     */
    private static String installPrefKey = "install_pref_infius";
    /**
     * Holds the "success" value from the ad reply; only 1 makes the task copy the ad settings.
     */
    private int adSuccess = 0;
    /**
     * Lets the background task reach the activity for its log line.
     */
    private Ads_SplashActivity activity;
    private BroadcastReceiver receiver;
    /**
     * Raw body returned by the download-count endpoint; stays empty if that request fails.
     */
    String downloadResponse = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdsHelper adsHelper = AdsHelper.getInstance(Ads_SplashActivity.this);
        adsHelper.initialize();


        activity = this;

        // Turns off the StartApp SDK's own splash ad; this runs before the fetch task can reach
        // StartAppSDK.init.
        StartAppAd.disableSplash();

        // ADS . . . .
        new FetchAdsTask().execute();




        // checkAndMarkFirstRun returns false only on the first launch, so the count is sent once
        // per install.
        if (!checkAndMarkFirstRun()) {
            new UpdateDownloadCountTask().execute();
        }

    }

    /**
     * Returns whether the flag was already set. First launch: reads false, writes true with a
     * synchronous commit, returns false. Every later launch reads and returns true.
     */
    private boolean checkAndMarkFirstRun() {
        SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean installed = pref.getBoolean(installPrefKey, false);
        if (!installed) {
            pref.edit().putBoolean(installPrefKey, true).commit();
        }
        return installed;
    }

    /**
     * Posts to a Handler created on the main thread, so the activity starts 700 ms later on that
     * thread; finish takes the splash off the back stack.
     */
    public void openNextScreen() {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {


                // Exact, case-sensitive match: only "YES" leads to AdActivityFirst; any other
                // value goes to FirstScreen_PrimaApp.
                if (AppConfig.isAdScreenActive.equals("YES")) {
                    Intent intent = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Ads_SplashActivity.this, FirstScreen_PrimaApp.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 700);

    }


    /**
     * Runs the blocking HTTP call in doInBackground and leaves the UI work to onPostExecute.
     */
    public class FetchAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String url = AppConfig.serverUrl + "getalladswithadid.php";
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            try {
                // add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

                nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));

                // Sends the form body packagename=<this app's package>.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                String strResponse = EntityUtils.toString(resEntity);
                Log.i("getAdDataExit:", activity.getPackageName() + "");
                Log.i("Response AdPopup: ", strResponse + "");

                JSONObject resObj = new JSONObject(strResponse);
                // A missing key or bad JSON throws JSONException, which is caught below. Fields
                // set before the failing key keep their new values, the later ones keep their old
                // values, and StartAppSDK.init is skipped.
                adSuccess = resObj.getInt("success");
                if (adSuccess == 1) {
                    JSONObject jObjAdItem = resObj.getJSONObject("ad_data");
                    // Read from the top level of the reply, not from the ad_data object.
                    AppConfig.isAdScreenActive = resObj.getString("is_ad_screen_active");
                    AppConfig.nativeAdId1 = jObjAdItem.getString("f_native_ad_id1");
                    AppConfig.nativeAdId2 = jObjAdItem.getString("f_native_ad_id2");
                    AppConfig.interstitialAdId1 = jObjAdItem.getString("f_interstial_ad_id1");
                    AppConfig.interstitialAdId2 = jObjAdItem.getString("f_interstial_ad_id2");
                    AppConfig.bannerAdId = jObjAdItem.getString("f_banner_ad_id");
                    AppConfig.rewardAdId = jObjAdItem.getString("g_reward_ad_id");

                    AppConfig.gNativeAdId1 = jObjAdItem.getString("g_native_ad_id1");
                    AppConfig.gNativeAdId2 = jObjAdItem.getString("g_native_ad_id2");
                    AppConfig.gInterstitialAdId1 = jObjAdItem.getString("g_interstial_ad_id1");
                    AppConfig.gInterstitialAdId2 = jObjAdItem.getString("g_interstial_ad_id2");
                    AppConfig.gBannerAdId = jObjAdItem.getString("g_banner_ad_id");
                    AppConfig.startAppId = jObjAdItem.getString("start_app_id");

                    // Runs on the worker thread, and only once startAppId has been filled from
                    // this reply.
                    StartAppSDK.init(Ads_SplashActivity.this, AppConfig.startAppId, true);

                }

            } catch (ClientProtocolException e) {
            } catch (IOException | JSONException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs after the fetch, so the gBannerAdId it reads is the fetched one, or the offline
            // one when the fetch failed.
            MobileAds.initialize(Ads_SplashActivity.this, AppConfig.gBannerAdId);
            // Reached on success and on every caught failure, so the splash always moves on unless
            // an uncaught error stops it.
            openNextScreen();
        }
    }

    /**
     * Makes a blocking network call, so it is run only from
     * UpdateDownloadCountTask.doInBackground.
     */
    private void updateDownloadCount() {

        String url = AppConfig.serverUrl + "updatedownloadcount.php";
        // Create a new HttpClient and Post Header
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        // add your data

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity resEntity = response.getEntity();

            // The whole body is read into memory and kept in the field; nothing here parses it.
            downloadResponse = EntityUtils.toString(resEntity);
            Log.i("updateDownloadCounter: ", getPackageName() + "");

        } catch (ClientProtocolException e) {

        } catch (IOException e) {
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Keeps the download-count request off the main thread; its pre- and post-steps do nothing
     * beyond the superclass.
     */
    class UpdateDownloadCountTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            updateDownloadCount();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


}
