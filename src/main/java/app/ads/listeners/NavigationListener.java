package app.ads.listeners;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentManager;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;
import com.VeldeRio.Secret.Codes.R;

/**
 * When the back stack is not empty, the toolbar's navigation click sets the title back and
 * pops the back stack. Otherwise a drawer toggle is attached.
 */
public class NavigationListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            MainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The title is set before the pop runs.
                    MainActivity.updateTitle("Secret Codes");
                    activity.getSupportFragmentManager().popBackStack();
                }
            });
        } else {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // Each pass through this branch creates a new toggle and adds it to drawerLayout, then
            // calls syncState() on it.
            // The previous toggle is removed first, so only one listens.
            MainActivity.drawerLayout.removeDrawerListener(activity.drawerToggle);
            activity.drawerToggle =
                    new ActionBarDrawerToggle(
                            activity,
                            MainActivity.drawerLayout,
                            MainActivity.toolbar,
                            R.string.app_name,
                            R.string.app_name);
            MainActivity.drawerLayout.addDrawerListener(activity.drawerToggle);
            activity.drawerToggle.syncState();
        }
    }
}
