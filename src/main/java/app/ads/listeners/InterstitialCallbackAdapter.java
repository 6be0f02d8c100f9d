/*
 * Interstitial listener whose only action is to start loading the shared interstitial again after
 * it is dismissed. Every other callback, and the activity passed to the constructor, is ignored.
 */
package app.ads.listeners;

import app.ads.AdManager;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/*Ads Listeners and callbacks
 * */

public class InterstitialCallbackAdapter implements InterstitialAdListener {

    public InterstitialCallbackAdapter(MainActivity activity) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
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

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Reloading keeps AdHolder.interstitial filled so getInterstitialType can report it as
        // loaded for the next show.
        AdManager.AdHolder.interstitial.loadAd();

    }
}
