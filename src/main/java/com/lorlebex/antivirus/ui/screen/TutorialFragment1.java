package com.lorlebex.antivirus.ui.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.R;

/**
 * First tutorial page of the intro pager.
 */
public class TutorialFragment1 extends ToolbarFragment {

    @Override
    public String getFragmentTag() {
        return FragmentScreen.TutorialScreen1.fragmentTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_page_1, parent, false);
    }
}
