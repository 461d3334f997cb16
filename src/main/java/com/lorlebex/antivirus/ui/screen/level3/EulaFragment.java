/*
 * Shows the EULA screen: it hides the host activity's shared toolbar, inflates a static EULA
 * layout, and reports the EULA screen tag from FragFactory as its identity.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;

public class EulaFragment extends BaseScreenFragment {
    View rootView;
    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar belongs to the activity layout, not to this fragment's view, so it is looked
        // up on the activity.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        rootView = inflater.inflate(R.layout.fragment_eula, container, false);
        return rootView;
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.EULAScreen.fragmentTag;
    }
}
