/*
 * Updates AdHolder.bannerLoaded from banner load results and matches the given container to them:
 * a successful load makes it visible. An error sets the flag to false, drops the shared banner
 * view and hides the container with GONE so it takes no layout space.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FacebookBannerListener implements AdListener {
    public final LinearLayout bannerContainer;

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("AdManagement", "Banner-FacebookBanner onError: " + adError.getErrorMessage());
        AdManager.AdHolder.bannerLoaded = Boolean.FALSE;
        Log.e("AdManagement", adError.getErrorMessage());
        AdManager.AdHolder.bannerView = null;
        bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdManager.AdHolder.bannerLoaded = Boolean.TRUE;
        Log.e("AdManagement", "Banner-FacebookBanner onAdLoaded: ");
        bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    public FacebookBannerListener(AdManager.AdHolder adHolder, LinearLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

}
