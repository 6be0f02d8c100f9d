/*
 * Robolectric tests that drive MainActivity through its brand list. Tapping a row opens a
 * CodeListFragment filled from BrandCatalog, and its rows copy or share a code. Back, the up arrow
 * and a recreate must each return to a single brand list with the drawer unlocked. The helpers
 * scroll and idle the main looper before reading rows, because rows and fragment transactions
 * appear only after queued work runs. Network checks swap the capabilities of the
 * ConnectivityManager shadow, and start() marks the default network inactive so every test begins
 * offline.
 */
package app.codes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BrandCatalog;
import app.ads.StringPair;
import app.ads.listeners.FragmentBackStackListener;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;
import com.VeldeRio.Secret.Codes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BrandCodesTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ConnectivityManager connectivity;

    @Before
    public void start() {
        // setup() runs create, start and resume. The controller is kept so that a test can
        // recreate the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        connectivity = activity.getSystemService(ConnectivityManager.class);
        // Starting offline keeps ad loading out of what a tap does in these tests.
        shadowOf(connectivity).setDefaultNetworkActive(false);
    }

    /**
     * RecyclerView lays out only the rows on screen. The helper therefore scrolls the position
     * into view and idles before asking; findViewByPosition returns null for a row that is still
     * off screen.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The click commits a fragment transaction that runs on the looper, so the idle must come
     * before the top fragment is read. The cast assumes the tap opened a CodeListFragment.
     */
    private CodeListFragment openBrand(int position) {
        row(activity.findViewById(R.id.rvComapny), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CodeListFragment) MainActivity.findTopFragment(activity.getSupportFragmentManager());
    }

    /**
     * This is the lock mode of the left drawer. The tests expect LOCK_MODE_LOCKED_CLOSED only
     * while a code list is on top.
     */
    private static int lockMode() {
        return MainActivity.drawerLayout.getDrawerLockMode(Gravity.START);
    }

    /**
     * This is the shared end state after leaving a code list: an empty back stack, the brand list
     * on top, the app title restored and the drawer unlocked.
     */
    private void assertBackOnBrandList() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(MainActivity.findTopFragment(activity.getSupportFragmentManager()) instanceof CompanyListFragment);
        assertEquals("Secret Codes", MainActivity.toolbar.getTitle().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, lockMode());
    }

    @Test
    public void tapOnBrandOpensItsCodesInCatalogOrder() {
        // Positions 0 and 2 check the first brand and one further down, so a list that always
        // showed the first brand's codes would fail.
        for (int position : new int[] {0, 2}) {
            String brand = BrandCatalog.instance.brandNames.get(position);
            CodeListFragment codes = openBrand(position);
            ArrayList<StringPair> expected = BrandCatalog.instance.codesByBrand.get(brand);
            assertEquals(expected.size(), codes.recyclerView.getAdapter().getItemCount());
            // Rows are compared index by index, which proves the adapter keeps catalog order for
            // both code and description.
            for (int i = 0; i < expected.size(); i++) {
                View codeRow = row(codes.recyclerView, i);
                assertEquals(expected.get(i).first, ((TextView) codeRow.findViewById(R.id.tvCode)).getText().toString());
                assertEquals(expected.get(i).second, ((TextView) codeRow.findViewById(R.id.tvDesc)).getText().toString());
            }
            assertEquals(brand + " Codes", MainActivity.toolbar.getTitle().toString());
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, lockMode());
            // Back pops the code list so the next iteration taps the brand list again.
            activity.onBackPressed();
        }
        // These assertions pin the catalog resources themselves, because the loop above only
        // compares the UI with BrandCatalog.
        assertEquals("*#06#", BrandCatalog.instance.codesByBrand.get("Samsung").get(0).first);
        assertEquals("*#*#4636#*#*", BrandCatalog.instance.codesByBrand.get("Google").get(1).first);
    }

    @Test
    public void copyPutsTheCodeOnTheClipboard() {
        // This is row 1 of brand 0, Samsung. The clip holds the code and its description joined by
        // " - ".
        row(openBrand(0).recyclerView, 1).findViewById(R.id.imgCopy).performClick();

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("*#0*# - Hardware test menu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsAChooserForTheCode() {
        row(openBrand(0).recyclerView, 2).findViewById(R.id.imgSend).performClick();

        // Sharing wraps an ACTION_SEND intent in a chooser, so the share intent is read back from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Share Code", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("*#1234# - Firmware version", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backKeyReturnsToTheBrandList() {
        openBrand(1);
        activity.onBackPressed();
        assertBackOnBrandList();
    }

    @Test
    public void upArrowReturnsToTheBrandList() {
        openBrand(1);
        // The code list turns on home-as-up. The loop clicks the toolbar's ImageButton, which is
        // the navigation button that shows the arrow.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        for (int i = 0; i < MainActivity.toolbar.getChildCount(); i++) {
            if (MainActivity.toolbar.getChildAt(i) instanceof ImageButton) {
                MainActivity.toolbar.getChildAt(i).performClick();
            }
        }
        assertBackOnBrandList();
    }

    @Test
    public void recreatingWhileCodesShowKeepsOneBrandListAndTheCodes() {
        openBrand(0);
        // recreate() destroys and rebuilds the activity with its saved state, so the fragment
        // manager restores the code list by itself. A second brand list added again in onCreate
        // would make the count below 2.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof CompanyListFragment).count());
        // The restored CodeListFragment must still be able to copy, which needs a live context
        // after recreation.
        CodeListFragment codes = (CodeListFragment) MainActivity.findTopFragment(activity.getSupportFragmentManager());
        row(codes.recyclerView, 1).findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("*#0*# - Hardware test menu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.onBackPressed();
        assertBackOnBrandList();

        // The recreated brand list hands a working context to the codes it opens.
        row(openBrand(2).recyclerView, 0).findViewById(R.id.imgCopy).performClick();
        // Only the part before " - " is compared: the code of Google's first entry, which is brand
        // position 2.
        assertEquals(BrandCatalog.instance.codesByBrand.get("Google").get(0).first,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString().split(" - ")[0]);
    }

    @Test
    public void onlyCellularWifiOrEthernetCountAsOnline() {
        // A null context counts as offline rather than throwing.
        assertFalse(MainActivity.isNetworkAvailable(null));
        assertFalse(MainActivity.isNetworkAvailable(activity));

        shadowOf(connectivity).setDefaultNetworkActive(true);
        // An active network whose capabilities are null still counts as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        assertFalse(MainActivity.isNetworkAvailable(activity));
        int[] online = {NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_ETHERNET};
        for (int transport : online) {
            // withTransport replaces the capabilities of the same active network each time, so
            // each check sees exactly one transport.
            assertTrue(MainActivity.isNetworkAvailable(withTransport(transport)));
        }
        // Bluetooth is a transport, but it is not one of the three accepted.
        assertFalse(MainActivity.isNetworkAvailable(withTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)));
    }

    /**
     * This returns the activity only so the call can be passed as the argument; the real effect is
     * on the shared ConnectivityManager shadow.
     */
    private Context withTransport(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return activity;
    }

    @Test
    public void drawerIsLockedOnlyUnderOtherFragments() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // The listener is called by hand after each change. The lock is first set to the opposite
        // of the expected result, so each assertion shows that the listener itself changed it.
        FragmentBackStackListener listener = new FragmentBackStackListener(activity);

        MainActivity.setDrawerLocked(true);
        listener.onBackStackChanged();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, lockMode());

        // CodeListFragment takes its codes and a context directly, and an empty list is enough to
        // test the lock.
        manager.beginTransaction().add(R.id.frame_container, new CodeListFragment(new ArrayList<>(), activity), "SecretCodeList")
                .addToBackStack("SecretCodeList").commit();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.setDrawerLocked(false);
        listener.onBackStackChanged();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, lockMode());

        // Tips on top of a code list unlocks the drawer, because only the top fragment counts.
        manager.beginTransaction().add(R.id.frame_container, new TipsFragment(), "FragmentMobileTips")
                .addToBackStack("FragmentMobileTips").commit();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.setDrawerLocked(true);
        listener.onBackStackChanged();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, lockMode());

        // An entry without a name finds no top fragment, and the lock stays as it is.
        manager.beginTransaction().addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.setDrawerLocked(true);
        listener.onBackStackChanged();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, lockMode());
        assertNull(MainActivity.findTopFragment(manager));
    }
}
