/*
 * The click handler acts only through the MainActivity it was built with. It closes that
 * activity's exitDialog first and then hands off to openPlayStore, so exitDialog must exist before
 * any click.
 */
package app.ads.listeners;

import android.view.View;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;

/**
 * Exit dialog button: closes the dialog, then calls openPlayStore(). The activity is not finished.
 */
public class DismissAndRateListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(View view) {

        activity.exitDialog.dismiss();
        activity.openPlayStore();


    }

    public DismissAndRateListener(MainActivity activity) {
        this.activity = activity;
    }
}
