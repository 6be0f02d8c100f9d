/*
 * Handles native ad callbacks by switching a layout between a placeholder image and the rendered
 * ad. A successful load sets nativeLoaded, shows the container and hides the placeholder. A
 * failure sets nativeLoaded and nativeVisible to false, shows the placeholder and hides the
 * container. The other callbacks only write a log line that starts with the shared logTag prefix.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public final class NativeAdListenerImpl implements NativeAdListener {
    public final StringBuilder logTag;
    public final ImageView placeholder;
    public final LinearLayout container;
    public final Activity activity;

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both flags are cleared so code reading AdHolder sees that no native ad is available or
        // shown.
        AdManager.AdHolder.nativeLoaded = Boolean.FALSE;
        AdManager.AdHolder.nativeVisible = Boolean.FALSE;
        placeholder.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        Log.e("AdManagement", logTag.toString() + "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = AdManager.AdHolder.nativeAd;
        // A load is accepted only when it comes from the NativeAd currently held in AdHolder.
        // Callbacks from an ad that has since been replaced, or that arrive after nativeAd was set
        // to null, change nothing.
        if (nativeAd != null && nativeAd == ad) {
            AdManager.AdHolder.nativeLoaded = Boolean.TRUE;
            // Create native UI using the ad metadata.
            // Nothing is removed from the container here, so each accepted load adds an empty
            // NativeAdLayout and then the rendered view below it.
            NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
            nativeAdLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            container.addView(nativeAdLayout);
            container.setVisibility(View.VISIBLE);
            // The placeholder is hidden only here, so it stays visible until a matching ad loads.
            placeholder.setVisibility(View.GONE);

            // Add the Ad view into the ad container.
            View adView = NativeAdView.render(activity, AdManager.AdHolder.nativeAd);
            // The rendered view fills the container's width with a fixed height of 800 pixels,
            // because ViewGroup.LayoutParams sizes are in pixels.
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));

            Log.e("AdManagement", logTag.toString() + "Native ad is loaded and ready to be displayed!");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.e("AdManagement", logTag.toString() + "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.e("AdManagement", logTag.toString() + "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e("AdManagement", logTag.toString() + "Native ad finished downloading all assets.");
    }

    public NativeAdListenerImpl(StringBuilder logTag, ImageView placeholder, LinearLayout container, Activity activity) {
        this.logTag = logTag;
        this.placeholder = placeholder;
        this.container = container;
        this.activity = activity;
    }
}
