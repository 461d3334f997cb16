/*
 * Sets the host activity's toolbar title to the fragment's tag as soon as the fragment attaches,
 * except on the risk screen, whose title is left unchanged.
 */
package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

public abstract class ToolbarFragment extends BaseScreenFragment {

    @Override
    protected void onPrepareView() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getFragmentTag is called here, before onCreate, so a subclass must return its tag
        // without relying on state that is set later.
        applyToolbarTitle();
    }

    protected void applyToolbarTitle() {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            // A missing toolbar or title view leaves the title unchanged.
            if (textView != null && !getFragmentTag().equals(FragmentScreen.RiskScreen.fragmentTag)) {
                textView.setText(getFragmentTag());
            }
        }
    }
}
