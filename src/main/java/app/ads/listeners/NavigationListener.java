package app.ads.listeners;

import android.view.View;

import b.k.a.i;
import b.k.a.j;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;
import com.VeldeRio.Secret.Codes.R;

/**
 * When activity.m().d() is above zero, the toolbar's navigation click sets the title back and
 * calls P on the manager. Otherwise a drawer toggle is attached.
 */
public class NavigationListener implements i.b_2 {
    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.m().d() > 0) {
            activity.r().m(true);
            MainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The title is set before P runs.
                    MainActivity.updateTitle("Secret Codes");
                    j manager = (j) activity.m();
                    manager.P(manager.new i(null, -1, 0), false);
                }
            });
        } else {
            activity.r().m(false);
            // Each pass through this branch creates a new toggle and adds it to drawerLayout, then
            // calls f() on it.
            activity.drawerToggle =
                    new b.b.k.c_2(
                            activity,
                            MainActivity.drawerLayout,
                            MainActivity.toolbar,
                            R.string.app_name,
                            R.string.app_name);
            MainActivity.drawerLayout.a(activity.drawerToggle);
            activity.drawerToggle.f();
        }
    }
}
