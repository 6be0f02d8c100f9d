/*
 * Tests AdManager's shared ad state: which interstitial type it reports, what reset clears, and
 * how the banner and native listeners fall back when an ad fails. AdManager.AdHolder keeps its
 * fields in statics, so the tests write them directly. The @After reset keeps one test's ads from
 * leaking into the next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private Activity activity;
    private AdManager manager;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getInstance hands out a shared instance. The reset after each test nulls it, so every
        // test gets a fresh one.
        manager = AdManager.getInstance(activity);
    }

    @After
    public void resetAds() {
        manager.reset();
    }

    /**
     * The type reads facebook only when three things hold together: an interstitial is held, it
     * has loaded, and interstitialEnabled is true. The steps below add or remove one condition at
     * a time.
     */
    @Test
    public void interstitialTypeIsFacebookOnlyWhenEnabledAndLoaded() {
        assertEquals("none", AdManager.getInterstitialType());

        AdManager.AdHolder.interstitial = new InterstitialAd(activity, "placement");
        assertEquals("none", AdManager.getInterstitialType());

        AdManager.AdHolder.interstitial.loadAd();
        // Idling lets whatever loadAd posted on the main looper run before the type is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("facebook", AdManager.getInterstitialType());

        AdManager.AdHolder.interstitialEnabled = false;
        assertEquals("none", AdManager.getInterstitialType());
    }

    @Test
    public void resetClearsTheSharedAdState() {
        // Every field is moved off its default first, so each assertion after reset shows a real
        // change.
        manager.shownCount = 5;
        manager.adType = "facebook";
        AdManager.AdHolder.interstitial = new InterstitialAd(activity, "placement");
        AdManager.AdHolder.nativeAd = new NativeAd(activity, "placement");
        AdManager.AdHolder.interstitialEnabled = false;
        AdManager.AdHolder.nativeLoaded = true;

        manager.reset();

        assertEquals(0, manager.shownCount);
        assertEquals("", manager.adType);
        assertNull(AdManager.AdHolder.interstitial);
        assertNull(AdManager.AdHolder.nativeAd);
        assertTrue(AdManager.AdHolder.interstitialEnabled);
        assertFalse(AdManager.AdHolder.nativeLoaded);
        assertNull(AdManager.instance);
        assertNull(AdManager.adHolder);
    }

    @Test
    public void listenersFallBackWhenAnAdFails() {
        LinearLayout bannerContainer = new LinearLayout(activity);
        AdManager.AdHolder.bannerView = new AdView(activity, "placement", AdSize.BANNER_HEIGHT_50);
        // A failed banner hides its container and drops the held AdView, so a later load starts
        // from nothing.
        new FacebookBannerListener(AdManager.adHolder, bannerContainer).onError(null, new AdError(1001, "No fill"));
        assertEquals(View.GONE, bannerContainer.getVisibility());
        assertNull(AdManager.AdHolder.bannerView);

        ImageView background = new ImageView(activity);
        // The background starts hidden, so the VISIBLE check below proves that onError turned it
        // on.
        background.setVisibility(View.GONE);
        LinearLayout nativeContainer = new LinearLayout(activity);
        NativeAdListenerImpl nativeListener = new NativeAdListenerImpl(new StringBuilder(), background, nativeContainer, activity);
        AdManager.AdHolder.nativeAd = new NativeAd(activity, "placement");
        AdManager.AdHolder.nativeLoaded = false;

        // A load reported for another ad than the one held changes nothing.
        nativeListener.onAdLoaded(new NativeAd(activity, "placement"));
        assertEquals(0, nativeContainer.getChildCount());
        assertFalse(AdManager.AdHolder.nativeLoaded);
        assertEquals(View.GONE, background.getVisibility());

        // An error for the held native ad shows the fallback background and hides the native
        // container.
        nativeListener.onError(AdManager.AdHolder.nativeAd, new AdError(1001, "No fill"));
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.GONE, nativeContainer.getVisibility());
    }
}
