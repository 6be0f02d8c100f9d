/*
 * Shows a static tips layout with no data binding, and keeps the navigation drawer unlocked while
 * the screen is visible.
 */
package app.codes.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;
import com.VeldeRio.Secret.Codes.R;

public class TipsFragment extends Fragment {
    public View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_tips_for_mobile, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlocking on resume keeps the drawer usable here even if a previously resumed screen,
        // such as CodeListFragment, locked it.
        MainActivity.setDrawerLocked(false);
    }
}
