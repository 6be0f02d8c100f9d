/*
 * Keeps the app's ad state in static fields shared across the process and lets screens gate
 * fragment changes on an interstitial. getInstance creates the single AdManager on first use,
 * which starts Audience Network, and gives it a new progress dialog on every call.
 * getInterstitialType returns "facebook" only when interstitials are enabled and one is loaded,
 * otherwise "none". AdsDelayRunnable uses that string to either show the ad or commit a pending
 * FragmentTransaction at once. On dismissal, InterstitialListener commits the transaction, counts
 * the show and loads the next ad. reset clears this state so the next getInstance starts fresh.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.VeldeRio.Secret.Codes.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

public class AdManager {
    public static AdManager instance;
    /**
     * Unlike shownCount, reset leaves this value unchanged.
     */
    public int maxInterstitialShows = 6;
    /**
     * Incremented only by InterstitialListener.onInterstitialDismissed; reset sets it back to 0.
     */
    public int shownCount = 0;

    public String adType = "";
    public static AdHolder adHolder;

    public ProgressDialog progressDialog;

    /**
     * Every field is static, so all AdHolder objects share one set of values; the adHolder
     * reference only records whether setup has run.
     */
    public static class AdHolder {
        public static AdView bannerView;
        public static InterstitialAd interstitial;
        public static NativeAd nativeAd;
        public static Boolean interstitialEnabled = true;
        public static Boolean nativeLoaded = false;
        public static Boolean bannerLoaded;
        public static Boolean nativeVisible;
    }

    /**
     * The static fields are cleared only when adHolder is non-null; bannerLoaded and nativeVisible
     * keep their values either way. Because instance becomes null, the next getInstance builds a
     * new manager and initializes the SDK again.
     */
    public void reset() {
        adType = "";
        shownCount = 0;

        if (adHolder != null) {
            AdHolder.interstitial = null;
            AdHolder.bannerView = null;
            AdHolder.nativeAd = null;
            AdHolder.interstitialEnabled = true;
            AdHolder.nativeLoaded = false;
        }
        adHolder = null;
        instance = null;
    }

    public AdManager(Activity context) {
        Log.e("AdManagement", "setAdsData() ");
        // Sets the Audience Network SDK to report integration problems through ad error callbacks.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        AudienceNetworkAds.initialize(context);
        if (adHolder == null) {
            adHolder = new AdHolder();
        }
    }

    public static AdManager getInstance(Activity context) {
        if (instance == null) {
            instance = new AdManager(context);

        }
        if (adHolder == null) {
            adHolder = new AdHolder();
        }
        // Replaced on every call, so the dialog belongs to the activity that asked most recently;
        // the listeners dismiss whichever dialog is current at that moment.
        instance.progressDialog = new ProgressDialog(context, R.style.waitDialog);

        return instance;
    }

    public static String getInterstitialType() {
        if (AdHolder.interstitialEnabled) {

            // Both conditions are needed: an interstitial that exists but has not finished loading
            // also gives "none".
            if (AdHolder.interstitial != null && AdHolder.interstitial.isAdLoaded())
                return "facebook";

        }
        Log.e("AdManagement", "Interstitial-whichInterstitialAd: none");
        return "none";
    }

    /**
     * Shows the loaded interstitial for adType "facebook"; any other case goes straight to
     * callback.commit().
     */
    public static class AdsDelayRunnable implements Runnable {
        public String adType;
        public FragmentTransaction callback;
        public Activity activity;
        public int counter;

        public AdsDelayRunnable(String adType, Activity activity, FragmentTransaction callback) {
            this.adType = adType;
            this.callback = callback;
            this.activity = activity;
            Log.e("AdManagement", "adsDelay()");
        }

        @Override
        public void run() {
            // The type is the string captured when the runnable was built, and the ad must still
            // be loaded when it runs. If either check fails, the transaction is committed without
            // an ad.
            if (adType.equals("facebook")
                    && AdHolder.interstitial.isAdLoaded()) {
                Log.e("AdManagement", "AdsDelay run facebook");


                AdHolder.interstitial.buildLoadAdConfig()
                        .withAdListener(new InterstitialListener(activity, callback));
                AdHolder.interstitial.show();
            } else {
                // With no ad shown, committing here makes the navigation happen at once.
                callback.commit();
            }

        }
    }

    public static class InterstitialListener implements InterstitialAdListener {
        public StringBuilder logTag;
        public FragmentTransaction callback;


        @Override
        public void onInterstitialDisplayed(Ad ad) {
            instance.progressDialog.dismiss();

            Log.e("AdManagement", logTag.toString() + "onInterstitialDisplayed");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            instance.progressDialog.dismiss();
            // Counts only shows the user has dismissed; an error does not raise the count.
            instance.shownCount++;
            // The pending fragment change is committed only after the ad closes, then a new
            // interstitial starts loading for the next call.
            callback.commit();
            Log.e("AdManagement", logTag.toString() + "onInterstitialDismissed");
            AdManager.AdHolder.interstitial.loadAd();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // On an error the dialog closes but the transaction is not committed from this
            // listener.
            instance.progressDialog.dismiss();
            Log.e("AdManagement", logTag.toString() + "onError" + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.e("AdManagement", logTag.toString() + " onAdLoaded");

        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.e("AdManagement", logTag.toString() + "onAdClicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.e("AdManagement", logTag.toString() + "onLoggingImpression");
        }

        public InterstitialListener(Activity activity, FragmentTransaction callback) {
            this.logTag = new StringBuilder();
            this.callback = callback;
            this.logTag.append("Interstitial-facebookInterstitialListener ");

        }
    }

}
