/*
 * Shows the privacy policy layout and tints the shared toolbar, and on Lollipop and later also the
 * window status bar, with the dark primary theme color.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;

public class PrivacyPolicyFragment extends BaseScreenFragment {
    int statusBarColor;
    Activity activity;
    View rootView;
    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        statusBarColor = this.activity.getResources().getColor(R.color.latest_themeColorPrimaryDark);
        ((ActivityMain) getActivity()).setToolbarColor(statusBarColor);
        // Window.setStatusBarColor exists only from API 21, so older devices get just the toolbar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.activity.getWindow().setStatusBarColor(statusBarColor);
        }

        rootView = inflater.inflate(R.layout.fragment_privacy, container, false);
        return rootView;
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.PrivacyPolicyScreen.fragmentTag;
    }
}
