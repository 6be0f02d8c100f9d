/*
 * Click handler that dismisses the exit dialog of the given MainActivity and then finishes that
 * activity.
 */
package app.ads.listeners;

import android.view.View;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;

public class DismissAndFinishListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissAndFinishListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
