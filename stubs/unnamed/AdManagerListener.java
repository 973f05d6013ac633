// Stand-in for the AdMob ad listener (AdListener): callbacks that do nothing unless overridden.
package unnamed;

public abstract class AdManagerListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
