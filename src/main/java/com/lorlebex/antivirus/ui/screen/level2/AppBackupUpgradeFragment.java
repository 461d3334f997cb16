/*
 * Shows the missing-features layout with an upgrade button, and UpgradeClickListener handles its
 * clicks using this fragment's activity field. requestCode is the code that listener passes to
 * startActivityForResult and that AppBackupFragment.onActivityResult compares against.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

public class AppBackupUpgradeFragment extends BaseScreenFragment {

    View rootView;
    Button upgradeButton;
    Activity activity;
    /**
     * Public, static and not final; both the sender and the checker read this one field.
     */
    public static int requestCode = 7;

    @Override
    public String getFragmentTag() {
        return AVFragment.AppBackupArchivedNeedProScreen.fragmentTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_missing_features, container, false);
        upgradeButton = (Button) rootView.findViewById(R.id.btnUpgradeMissingFeatures);
        upgradeButton.setOnClickListener(new UpgradeClickListener(this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first activity seen is kept, and the click listener uses it later to start the
        // purchase screen.
        if (activity == null) {
            activity = getActivity();
        }
    }
}
