/*
 * Runs the app's main screen: a toolbar and navigation drawer over a frame that starts with the
 * brand list fragment, a banner row, and an exit confirmation dialog. The back key pops the
 * fragment back stack, and the exit dialog appears only once the stack is empty. While the
 * activity is resumed, a connectivity broadcast receiver loads or reuses a banner, a native ad for
 * the exit dialog, and an interstitial, all kept in static slots of AdManager.AdHolder. When the
 * connection drops, the receiver hides those ad views. Static fields let other classes call
 * updateTitle and setDrawerLocked without an instance, so those calls depend on onCreate having
 * run first.
 */
package com.VeldeRio.Secret.Codes.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;
import app.ads.BrandCatalog;
import app.ads.FacebookBannerListener;
import app.ads.NativeAdListenerImpl;
import app.ads.listeners.DismissAndFinishListener;
import app.ads.listeners.DismissAndRateListener;
import app.ads.listeners.DismissClickListener;
import app.ads.listeners.FragmentBackStackListener;
import app.ads.listeners.InterstitialCallbackAdapter;
import app.ads.listeners.NavigationListener;
import app.codes.ui.CompanyListFragment;
import app.codes.ui.TipsFragment;

import com.VeldeRio.Secret.Codes.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;
import com.google.android.material.navigation.NavigationView;

import java.util.Iterator;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Points at the shared BrandCatalog.instance, which onCreate creates only if no earlier
     * activity in the process has already done so.
     */
    public static BrandCatalog sharedInstance;
    /**
     * onCreate and every connected broadcast fetch this again; onDestroy and the offline branch of
     * the receiver call reset on it.
     */
    public static AdManager adHelper;

    public NavigationView navigationView;
    /**
     * Holds the most recently created MainActivity, assigned in onCreate.
     */
    public static Activity activity;

    public static Toolbar toolbar;
    public static DrawerLayout   drawerLayout;
    /**
     * updateTitle reads this to decide whether to ignore its argument; onBackPressed stores the
     * fragment currently in frame_container here.
     */
    public static Fragment currentFragment;

    public ActionBarDrawerToggle drawerToggle;
    /**
     * Built once in onCreate and shown by onBackPressed only when the back stack is empty.
     */
    public Dialog exitDialog;
    /**
     * Background image inside the exit dialog; it is visible whenever no native ad is displayed
     * there.
     */
    public ImageView dialogBackground;
    public LinearLayout adContainer;

    /**
     * A new receiver is created on every onResume and unregistered in the matching onPause.
     */
    public BroadcastReceiver networkReceiver;

    /**
     * Native ad area inside the exit dialog, found through the dialog in onCreate.
     */
    public LinearLayout nativeAdContainer = null;

    @Override
    public void onBackPressed() {


        // This lookup runs before any pop, so it captures the fragment being left, not the one
        // about to be revealed.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (getSupportFragmentManager() != null) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment topFragment = fragmentManager.findFragmentByTag(
                        fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
                // When the top entry's fragment is tagged SecretCodeList, two pops are queued so
                // that screen and the entry under it both close; otherwise only one entry goes.
                if (topFragment != null && topFragment.getTag() == "SecretCodeList") {
                    getSupportFragmentManager().popBackStack();
                }
                // popBackStack is asynchronous, so the pops run after this method returns and the
                // back stack listeners see the result.
                getSupportFragmentManager().popBackStack();
            } else {
                this.exitDialog.show();
            }
        }
        // Both branches of updateTitle produce the same text for this argument, so the home title
        // is set after every back press.
        updateTitle("Secret Codes");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHelper = AdManager.getInstance(this);
        setContentView(R.layout.activity_main);
        // The catalog lives in a static field, so an activity recreated after rotation reuses the
        // existing one instead of building it again.
        if (BrandCatalog.instance == null) {
            BrandCatalog.instance = new BrandCatalog(this);
        }
        sharedInstance = BrandCatalog.instance;

        this.drawerLayout = findViewById(R.id.drawerlayout);
        this.navigationView = findViewById(R.id.navigation);
        this.toolbar = findViewById(R.id.toolbar);
        this.adContainer = findViewById(R.id.llAds);
        this.activity = this;

        navigationView.setNavigationItemSelectedListener(this);
        setSupportActionBar(toolbar);

        // The up arrow is turned off because the ActionBarDrawerToggle created with the toolbar
        // supplies the drawer icon and its click handling.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout,
                this.toolbar, R.string.app_name, R.string.app_name);
        this.drawerLayout.addDrawerListener(this.drawerToggle);

        // syncState makes the toggle icon match the drawer's current open or closed state.
        this.drawerToggle.syncState();

        // register the back stack change listeners
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new NavigationListener(this));
        fragmentManager.addOnBackStackChangedListener(new FragmentBackStackListener(this));

        // A recreated activity gets its fragments back from the saved state, so the home fragment
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added without addToBackStack, so back presses never remove the home fragment; they
            // only remove what is stacked above it.
            CompanyListFragment homeFragment = new CompanyListFragment(this);
            transaction.add(R.id.frame_container, homeFragment, "FragmentHome");
            transaction.commit();
        }

        this.exitDialog = new Dialog(this);
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.exitDialog.setContentView(R.layout.dialog_exit);
        // setLayout is applied after setContentView so the dialog spans the full width and wraps
        // its content height.
        this.exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // These views belong to the dialog's layout, so they must be looked up through the dialog
        // rather than the activity.
        this.nativeAdContainer = exitDialog.findViewById(R.id.native_ad_container);
        this.dialogBackground = exitDialog.findViewById(R.id.imgBackground);

        exitDialog.findViewById(R.id.btnYes).setOnClickListener(new DismissAndFinishListener(this));
        exitDialog.findViewById(R.id.btnNo).setOnClickListener(new DismissClickListener(this));
        exitDialog.findViewById(R.id.btnRateApp).setOnClickListener(new DismissAndRateListener(this));

        // With cancelable off, neither the back key nor a tap outside closes the dialog, so one of
        // its three buttons has to be pressed.
        this.exitDialog.setCancelable(false);
    }



    /**
     * Prefers the fragment of the last back stack entry. Otherwise it returns the first non-null
     * added fragment that is not hidden, or null if there is none.
     */
    public static Fragment findTopFragment(FragmentManager fragmentManager) {
        int i = fragmentManager.getBackStackEntryCount();
        if (i > 0) {
            // Turns the count into the index of the last entry; for example, three entries give
            // index 2.
            i--;
            // The entry's name is used as a fragment tag, which works only where a transaction
            // names its entry the same as its tag, as onNavigationItemSelected does with
            // FragmentMobileTips; any other name returns null.
            return fragmentManager.findFragmentByTag(
                    fragmentManager.getBackStackEntryAt(i).getName());
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if ((fragments != null) && (fragments.size() > 0)) {
            Iterator<Fragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                // Takes the first visible fragment in the order getFragments returns them,
                // skipping null slots.
                if ((fragment != null) && (!fragment.isHidden())) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public static void updateTitle(String title) {

        // Whenever currentFragment is a CompanyListFragment the argument is ignored and the home
        // title is shown; otherwise the given title is used as is.
        if(currentFragment instanceof CompanyListFragment)
            toolbar.setTitle("Secret Codes");
        else
            toolbar.setTitle(title);
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager, or no active network; on
     * older releases any exception from the lookup also counts as false.
     */
    public static boolean isNetworkAvailable(Context context) {

        if (context == null)
            return false;
        ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityMgr != null) {
            // From Android 10 (API 29) the active network's capabilities are checked, and a
            // cellular, Wi-Fi or Ethernet transport is enough to count as available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network activeNetwork = connectivityMgr.getActiveNetwork();
                // When there is no active network, the capabilities come back null and the method
                // falls through to return false.
                NetworkCapabilities networkCapabilities = connectivityMgr.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    }
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    }
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                try {
                    // Older releases fall back to NetworkInfo.isConnected on the active network.
                    NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
                    if ((networkInfo != null) && (networkInfo.isConnected())) {
                        Log.i("update_statut", "Network is available : true");
                        return true;
                    }
                } catch (Exception e) {
                    Log.i("update_statut", "" + e.getMessage());
                }
            }
        }
        Log.i("update_statut", "Network is available : FALSE ");
        return false;
    }

    public static void setDrawerLocked(boolean value) {
        if (value) {
            // Locked closed means a swipe cannot open the drawer; false restores normal swiping.
            // Both depend on onCreate having set drawerLayout.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void onDestroy() {
        // Ad state is reset before the activity is torn down by super.onDestroy.
        adHelper.reset();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button opens or closes the drawer, and the item is still passed on
            // to super.
            if (this.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                this.drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                this.drawerLayout.openDrawer(Gravity.LEFT);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer menu: Tips goes over the brand list on the back stack, Privacy Policy opens its own
     * screen. Either closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_tips) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // add rather than replace leaves the brand list underneath, and the back stack entry
            // name equals the tag so findTopFragment and onBackPressed can find it by tag.
            transaction.add(R.id.frame_container, new TipsFragment(), "FragmentMobileTips");
            transaction.addToBackStack("FragmentMobileTips");
            transaction.commit();
            updateTitle("Mobile Tips");
        } else if (item.getItemId() == R.id.nav_privacy) {
            startActivity(new Intent(this, PrivacyPolicy.class));
        }
        // The drawer closes for every item, including ids not handled above, and returning true
        // marks the item as selected.
        this.drawerLayout.closeDrawer(Gravity.LEFT);
        return true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (this.drawerToggle != null) {
            // Called again after state restore so the toggle icon reflects the drawer's restored
            // state.
            this.drawerToggle.syncState();
        }
    }

    @Override
    public void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // In the connected branch, banner, native and interstitial ads are handled in that
                // order, and all three are gated by the same AdHolder.interstitialEnabled flag.
                if (MainActivity.isNetworkAvailable(context)) {


                    // Fetched again because onDestroy or the offline branch may have reset it.
                    MainActivity.adHelper = AdManager.getInstance(MainActivity.this);

                    // banner ads
                    MainActivity mainActivity = MainActivity.this;
                    LinearLayout adContainer = mainActivity.adContainer;
                    adContainer.removeAllViews();
                    Log.e("AdManagement", "\nBanner-loadBannerAds:\t\nisAdmobFirst: \t\nisFacebookAds: "
                            + AdManager.AdHolder.interstitialEnabled);
                    // The banner has three cases: none yet, so create one and load it;
                    // invalidated, so hide and drop it; otherwise reuse the existing view.
                    if (AdManager.AdHolder.interstitialEnabled) {
                        AdManager.AdHolder adHolder = AdManager.adHolder;
                        StringBuilder builder = new StringBuilder();
                        builder.append("\nBanner-loadFacebookBannerAds()");
                        adContainer.removeAllViews();
                        AdView bannerView = AdManager.AdHolder.bannerView;
                        if (bannerView == null) {
                            builder.append("\nfbAdView == null");
                            Log.e("AdManagement", "isTablet()");
                            // large and xlarge screens get the taller banner
                            AdSize size = (mainActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                                    ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
                            // The placement id comes from the fb_banner string resource, and the
                            // size chosen above sets the height.
                            AdManager.AdHolder.bannerView = new AdView(mainActivity,
                                    mainActivity.getResources().getString(R.string.fb_banner), size);
                            FacebookBannerListener bannerListener = new FacebookBannerListener(adHolder, adContainer);
                            AdView.AdViewLoadConfig config = AdManager.AdHolder.bannerView.buildLoadAdConfig()
                                    .withAdListener(bannerListener).build();
                            AdManager.AdHolder.bannerView.loadAd(config);
                            // The view is attached immediately, before loading finishes; the
                            // listener also receives the container.
                            adContainer.addView(AdManager.AdHolder.bannerView);
                            Log.e("AdManagement", builder.toString());
                        } else if (bannerView.isAdInvalidated()) {
                            builder.append("\nBanner-adsInValidity " + AdManager.AdHolder.bannerView.isAdInvalidated() + " ");
                            adContainer.setVisibility(View.GONE);
                            // Clearing the slot makes the next connected broadcast take the null
                            // branch and build a fresh banner.
                            AdManager.AdHolder.bannerView = null;
                        } else {
                            builder.append("\nBanner-Else Part: " + AdManager.AdHolder.bannerView.isAdInvalidated() + " ");
                            // A view can have only one parent, and the shared banner may still be
                            // attached to the container of an earlier activity, so that parent is
                            // emptied before reattaching.
                            if (AdManager.AdHolder.bannerView.getParent() != null) {
                                ((ViewGroup) AdManager.AdHolder.bannerView.getParent()).removeAllViews();
                            }
                            adContainer.addView(AdManager.AdHolder.bannerView);
                            // Visibility is restored here because the invalidated or offline
                            // branch may have set the container to GONE.
                            adContainer.setVisibility(View.VISIBLE);
                            Log.e("AdManagement", builder.toString());
                        }
                    }

                    // native ads in the exit dialog
                    LinearLayout nativeAdContainer = mainActivity.nativeAdContainer;
                    ImageView dialogBackground = mainActivity.dialogBackground;
                    Log.e("AdManagement", "Native-loadNativeAds: : isFacebookAds: " + AdManager.AdHolder.interstitialEnabled);
                    Log.e("AdManagement", "Native-loadNativeAd isFbNativeLoaded: " + AdManager.AdHolder.nativeLoaded);
                    if (AdManager.AdHolder.interstitialEnabled) {
                        nativeAdContainer.removeAllViews();
                        StringBuilder nativeLog = new StringBuilder().append("Native-loadFacebookNativeAds ");
                        NativeAdBase nativeAd = AdManager.AdHolder.nativeAd;
                        if (nativeAd == null) {
                            AdManager.AdHolder.nativeAd = new NativeAd(mainActivity,
                                    mainActivity.getResources().getString(R.string.fb_native));
                            // The listener receives the background image and the container so it
                            // can swap their visibility once loading ends.
                            NativeAdListenerImpl nativeListener = new NativeAdListenerImpl(nativeLog, dialogBackground,
                                    nativeAdContainer, mainActivity);
                            NativeAdBase.NativeAdLoadConfigBuilder configBuilder = AdManager.AdHolder.nativeAd
                                    .buildLoadAdConfig().withAdListener(nativeListener);
                            AdManager.AdHolder.nativeAd.loadAd(configBuilder.build());
                        } else if (nativeAd.isAdInvalidated()) {
                            // When the ad is invalidated, the dialog falls back to its background
                            // image.
                            // The ad is dropped, so the next broadcast loads a new one.
                            AdManager.AdHolder.nativeLoaded = Boolean.FALSE;
                            AdManager.AdHolder.nativeAd = null;
                            dialogBackground.setVisibility(View.VISIBLE);
                            nativeAdContainer.setVisibility(View.GONE);
                        } else {
                            // For a loaded ad, an empty NativeAdLayout is added first, then the
                            // rendered ad view at full width and a fixed height of 800 pixels.
                            NativeAdLayout layout = new NativeAdLayout(mainActivity);
                            layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                            nativeAdContainer.addView(layout);
                            nativeAdContainer.addView(NativeAdView.render(mainActivity, AdManager.AdHolder.nativeAd),
                                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
                            // While an ad is shown, the fallback background is hidden.
                            dialogBackground.setVisibility(View.GONE);
                            nativeAdContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    // interstitial ads
                    Log.e("AdManagement", "Interstitial-loadInterstitialAds()");
                    if (AdManager.AdHolder.interstitialEnabled) {
                        // A missing interstitial is created and loaded; an existing one is loaded
                        // again unless it is already loaded.
                        if (AdManager.AdHolder.interstitial == null) {
                            Log.e("AdManagement", "Interstitial-loadFacebookInterstitial()  interstitialAd == null");
                            AdManager.AdHolder.interstitial = new InterstitialAd(mainActivity,
                                    mainActivity.getResources().getString(R.string.fb_init));
                        } else {
                            Log.e("AdManagement", "Interstitial-loadFacebookInterstitial()  interstitialAd != null");
                            if (AdManager.AdHolder.interstitial.isAdLoaded()) {
                                // This return ends onReceive early, which is harmless because the
                                // interstitial step is the last thing it does.
                                return;
                            }
                        }
                        AdManager.AdHolder.interstitial.loadAd(AdManager.AdHolder.interstitial.buildLoadAdConfig()
                                .withAdListener(new InterstitialCallbackAdapter(mainActivity)).build());
                    }
                }
                else
                {
                    // Offline: ads are reset, the banner row and native area are hidden, and the
                    // exit dialog falls back to its background image.
                    adHelper.reset();
                    MainActivity.this.adContainer.removeAllViews();
                    MainActivity.this.adContainer.setVisibility(View.GONE);
                    MainActivity.this.nativeAdContainer.setVisibility(View.GONE);
                    MainActivity.this.dialogBackground.setVisibility(View.VISIBLE);
                }


            }
        };

        // Each resume registers a new receiver, and onPause unregisters it.
        registerReceiver(this.networkReceiver, filter);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Undoes the registration from onResume; since onResume always assigns the field first, it
        // is set when this runs.
        unregisterReceiver(this.networkReceiver);
        super.onPause();
    }

    public final void openPlayStore() {
        // The market URI is built from getPackageName, so it points at the installed app id and
        // opens the store app when one is present.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
        // CLEAR_TOP is added to the store intent, and the web fallback below repeats the same
        // package id.
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // no store app installed, open the web page instead
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
            startActivity(webIntent);
        }
    }
}
