package app.ads.listeners;

import android.util.Log;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import app.codes.ui.CompanyListFragment;
import app.codes.ui.TipsFragment;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;

/**
 * Each time onBackStackChanged() runs, the drawer is unlocked only when the top fragment is a CompanyListFragment
 * or TipsFragment. Any other fragment locks it, and nothing changes when none is found.
 */
public class FragmentBackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final MainActivity activity;

    public FragmentBackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager() != null) {
            Fragment topFragment = MainActivity.findTopFragment(activity.getSupportFragmentManager());
            if (topFragment != null) {
                // This string only labels the log line.
                String label = " FragmentHome FragmentMobileTips";

                if (!(topFragment instanceof CompanyListFragment ) && !(topFragment instanceof TipsFragment )) {
                    MainActivity.setDrawerLocked(true);
                    label = "Other Fragment";
                } else
                    MainActivity.setDrawerLocked(false);

                Log.e("MainActivity", label);
            }
        }
    }

}
