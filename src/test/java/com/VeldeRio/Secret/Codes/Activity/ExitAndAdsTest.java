/*
 * Tests four areas of MainActivity: the exit dialog's buttons, how connectivity broadcasts load
 * and clear ads, the interstitial wait shown before every few brand openings, and the ad reset on
 * destroy. connectivityChanges fakes a Wi-Fi network and sends CONNECTIVITY_ACTION, which the
 * activity's registered receiver reacts to. AdManager and AdHolder keep static state, so @After
 * resets them.
 */
package com.VeldeRio.Secret.Codes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.listeners.InterstitialCallbackAdapter;
import app.codes.ui.CodeListFragment;

import com.VeldeRio.Secret.Codes.R;
import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitAndAdsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void resetAds() {
        // The instance can already be null here after a test that went offline or destroyed the
        // activity.
        if (AdManager.instance != null) {
            AdManager.instance.reset();
        }
    }

    private void connectivityChanges(boolean online) {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Wi-Fi capabilities are set every time, so only the active flag decides online or
        // offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        shadowOf(connectivity).setDefaultNetworkActive(online);
        // The idle delivers the broadcast and then runs whatever ad loads it posted.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapBrand(int position) {
        RecyclerView brands = activity.findViewById(R.id.rvComapny);
        // This helper does not scroll, so only rows already laid out can be tapped; the tests use
        // positions 0 to 2.
        brands.getLayoutManager().findViewByPosition(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean codeListShows() {
        return MainActivity.findTopFragment(activity.getSupportFragmentManager()) instanceof CodeListFragment;
    }

    @Test
    public void exitDialogButtons() {
        // Back on the brand list shows the exit dialog instead of finishing.
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.btnNo).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.btnRateApp).performClick();
        assertFalse(activity.exitDialog.isShowing());
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The rate button first tries the market link for the app's package.
        assertEquals(Uri.parse("market://details?id=com.VeldeRio.Secret.Codes"), market.getData());

        // With no app for the market link, the store's web page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.VeldeRio.Secret.Codes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for any intent
        // that nothing resolves. Only the web intent resolves, so the market attempt fails and the
        // web page is started instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.btnRateApp).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // Rating leaves the activity running; only btnYes finishes it.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.btnYes).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineBroadcastLoadsTheAds() {
        // A pause that is not followed by a stop leaves one connectivity receiver, not two.
        controller.pause().resume();
        // Receivers are counted by action. Registering on every resume without unregistering on
        // pause would give two.
        assertEquals(1, shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)).count());
        connectivityChanges(true);

        LinearLayout banner = activity.findViewById(R.id.llAds);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, activity.nativeAdContainer.getVisibility());
        assertEquals(2, activity.nativeAdContainer.getChildCount());
        // While ads are online, the dialog background stays hidden.
        assertEquals(View.GONE, activity.dialogBackground.getVisibility());
        assertTrue(AdManager.AdHolder.interstitial.isAdLoaded());
        assertTrue(AdManager.AdHolder.interstitial.listener instanceof InterstitialCallbackAdapter);
    }

    @Test
    public void offlineBroadcastClearsTheAds() {
        connectivityChanges(true);
        // Going offline after being online checks that loaded ads are torn down, not merely never
        // loaded.
        connectivityChanges(false);

        LinearLayout banner = activity.findViewById(R.id.llAds);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, activity.nativeAdContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.dialogBackground.getVisibility());
        assertNull(AdManager.AdHolder.interstitial);
        // Going offline also resets AdManager, which leaves no instance.
        assertNull(AdManager.instance);
    }

    @Test
    public void interstitialShowsBeforeEveryFewBrandOpenings() {
        // Before any broadcast no interstitial is loaded, so the tap opens the list at once and
        // counts nothing.
        tapBrand(0);
        assertTrue("no interstitial loaded: the list opens at once", codeListShows());
        assertEquals(0, AdManager.instance.shownCount);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        connectivityChanges(true);
        // Each round is maxInterstitialShows openings. The first tap of a round waits for the ad,
        // and the rest open at once. If the maximum were 3, the counts would run 1 (wait), 2, 3,
        // then 4 (wait), 5, 6.
        for (int round = 0; round < 2; round++) {
            tapBrand(1);
            ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            assertEquals("Please Wait while Loading Ads.....", shadowOf(wait).getMessage().toString());
            assertFalse(codeListShows());

            // The wait dialog is closed by delayed work, so one second of clock time must pass
            // before the list opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(wait.isShowing());
            assertTrue(codeListShows());
            int count = AdManager.instance.shownCount;
            assertEquals(round * AdManager.instance.maxInterstitialShows + 1, count);
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();

            for (int tap = count + 1; tap <= (round + 1) * AdManager.instance.maxInterstitialShows; tap++) {
                tapBrand(2);
                // The same dialog staying latest proves that no new wait dialog appeared for these
                // taps.
                assertSame(wait, ShadowDialog.getLatestDialog());
                assertTrue(codeListShows());
                assertEquals(tap, AdManager.instance.shownCount);
                activity.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void destroyResetsTheAdState() {
        AdManager before = AdManager.instance;
        // Running the full shutdown sequence must end with AdManager reset.
        controller.pause().stop().destroy();

        assertNull(AdManager.instance);
        assertNull(AdManager.adHolder);
        // After the reset, getInstance builds a new instance rather than returning the old one.
        assertNotSame(before, AdManager.getInstance(activity));
    }
}
