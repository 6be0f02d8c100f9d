/*
 * Click handler that only dismisses the given MainActivity's exit dialog and leaves the activity
 * running.
 */
package app.ads.listeners;

import android.view.View;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
