// Stand-in for the AdMob interstitial ad: never has an ad loaded, so the app's
// no-ad path runs. Like the SDK, a load reports "no fill" to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        if (listener != null) {
            // 3 is the SDK's ERROR_CODE_NO_FILL.
            listener.onAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
