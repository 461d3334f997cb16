package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;

/**
 * Required supertype for every FragmentScreen fragmentClass.
 */
public abstract class BaseScreenFragment extends TrackedFragment {
    protected void onPrepareView() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
