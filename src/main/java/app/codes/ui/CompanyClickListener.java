/*
 * Handles a tap on a brand row by building a CodeListFragment for that brand's codes and adding it
 * over the list in frame_container on the back stack. It also decides whether to put an
 * interstitial ad in front of the transition. The ad check needs a live network on
 * MainActivity.activity, and it reads and updates the counters in AdManager.instance. When an ad
 * is due and its type is not "none", a blocking progress dialog appears and the transaction is
 * handed to AdManager.AdsDelayRunnable. Every other branch commits the transaction at once.
 */
package app.codes.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;
import com.VeldeRio.Secret.Codes.R;

public class CompanyClickListener implements View.OnClickListener {
    public final int position;
    public final CompanyListFragment.CompanyAdapter adapter;

    @Override
    public void onClick(View view) {
        // position indexes the same brandNames list that CompanyAdapter binds from, and the name
        // is then the key into codesByBrand.
        String brandName = MainActivity.sharedInstance.brandNames.get(position);
        CompanyListFragment companyListFragment = adapter.owner;

        // Alokasikan Title
        MainActivity.updateTitle(brandName + " Codes");

        /*
         * Membuat instance baru dari CodeListFragment dan
         * menambahkan CodeListFragment ke tampilan
         */
        @SuppressLint("CommitTransaction") FragmentTransaction ft = companyListFragment.getFragmentManager().beginTransaction();

        // Membuat CodeListFragment
        CodeListFragment codeFragment = new CodeListFragment(
                MainActivity.sharedInstance.codesByBrand.get(brandName),
                companyListFragment.context);

        // Menambahkan animasi transisi
        ft.setCustomAnimations(
                R.anim.enter,   // Enter
                R.anim.exit,    // Exit
                R.anim.pop_enter,  // Pop Enter
                R.anim.pop_exit);  // Pop Exit

        // Menambahkan fragment baru ke fragment container
        ft.add(R.id.frame_container, codeFragment, "SecretCodeList");

        // Menyimpan perubahan ke backstack
        ft.addToBackStack("SecretCodeList");

        // Menampilkan iklan interstitial bila perlu, lalu mengaplikasikan FragmentTransaction
        Activity activity = MainActivity.activity;
        StringBuilder log = new StringBuilder("Interstitial-showInterstitialAds: ");
        // This stays false when MainActivity.activity is null, which skips the ad logic and simply
        // commits.
        boolean networkAvailable = false;
        if (activity != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // On Android 10 and later, a network counts only if its capabilities include
                // cellular, Wi-Fi or Ethernet transport. A null capabilities result is treated as
                // no network.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                        networkAvailable = true;
                    } else {
                        Log.i("update_statut", "Network is available : FALSE ");
                    }
                } else {
                    // Older versions use NetworkInfo instead, and any exception is logged and
                    // counted as no network.
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            Log.i("update_statut", "Network is available : true");
                            networkAvailable = true;
                        }
                    } catch (Exception ex) {
                        Log.i("update_statut", "" + ex.getMessage());
                    }
                    if (!networkAvailable) {
                        Log.i("update_statut", "Network is available : FALSE ");
                    }
                }
            } else {
                Log.i("update_statut", "Network is available : FALSE ");
            }
        }

        if (networkAvailable) {
            AdManager adManager = AdManager.instance;
            // An ad is due when shownCount is a multiple of maxInterstitialShows, so with frequency 3 that
            // is counts 0, 3 and 6. maxInterstitialShows must not be zero. shownCount is not raised on this
            // path.
            if (adManager.shownCount % adManager.maxInterstitialShows == 0) {
                adManager.adType = AdManager.getInterstitialType();
                log.append("needs to show: " + AdManager.instance.shownCount + "   " + AdManager.instance.adType);
                // A type of "none" means there is no interstitial to show, so the fragment appears
                // without delay.
                if (!AdManager.instance.adType.equals("none")) {
                    AdManager.instance.progressDialog = new ProgressDialog(activity, R.style.waitDialog);
                    AdManager.instance.progressDialog.setMessage("Please Wait while Loading Ads.....");
                    AdManager.instance.progressDialog.setCancelable(false);
                    AdManager.instance.progressDialog.show();
                    // A Handler built without a Looper binds to the calling thread's looper, which
                    // for a click callback is the main thread.
                    Handler handler = new Handler();
                    String adType = AdManager.instance.adType;
                    // ft goes to AdsDelayRunnable, which runs 1000 ms later. Nothing on this path
                    // commits it.
                    handler.postDelayed(new AdManager.AdsDelayRunnable(adType, activity, ft), 1000L);
                } else {
                    ft.commit();
                }
            } else {
                // Off-cycle clicks refresh a "none" type and advance the counter. With
                // maxInterstitialShows 3 and shownCount 1, 1 % 3 is 1, so the count becomes 2 and
                // the next click is off-cycle too. That click moves it from 2 to 3, and the click
                // after that takes the ad branch.
                if (adManager.adType.equals("none")) {
                    AdManager.instance.adType = AdManager.getInterstitialType();
                }
                log.append("no needs to show: " + AdManager.instance.shownCount + "   " + AdManager.instance.adType);
                AdManager.instance.shownCount++;
                ft.commit();
            }
        } else {
            // Without a network, no counter changes and no ad is attempted.
            ft.commit();
        }
        // This is logged at error level on every click, and the text after the prefix is added
        // only when the network check passed.
        Log.e("AdManagement", log.toString());
    }

    public CompanyClickListener(CompanyListFragment.CompanyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
