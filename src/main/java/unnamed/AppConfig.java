package unnamed;

/**
 * Ad ids and switches. Ads_SplashActivity overwrites the server-given ones when its fetch
 * succeeds; until then every value is the offline one: no ads, no ad screen, no exit card, and
 * empty ids (never null).
 */
public class AppConfig {

    public static String serverUrl = "https://ads.example/prank_adservice/";

    public static boolean adsEnabled = false;
    /**
     * Only exactly "YES" opens the ad screen after the splash.
     */
    public static String isAdScreenActive = "NO";
    /**
     * Only exactly "YES" shows the exit card on back press.
     */
    public static String showExitApps = "NO";
    /**
     * Empty turns the StartApp fallback ad off.
     */
    public static String startAppId = "";

    public static String admobInterstitialId = "";
    public static String facebookInterstitialId = "";

    public static String nativeAdId1 = "";
    public static String nativeAdId2 = "";
    public static String interstitialAdId1 = "";
    public static String interstitialAdId2 = "";
    public static String bannerAdId = "";
    public static String rewardAdId = "";
    public static String gNativeAdId1 = "";
    public static String gNativeAdId2 = "";
    public static String gInterstitialAdId1 = "";
    public static String gInterstitialAdId2 = "";
    public static String gBannerAdId = "";
}
