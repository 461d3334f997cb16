/*
 * Hosts the screen that asks for the app-lock pattern. onCreateView reads an extra value and the
 * package name to unlock from the host activity's intent. bindViews then sets up a
 * LocusPassWordView in mode 0, whose completion goes to PatternLockCallback, plus a
 * forget-password link that opens the reset screen. The host activity sits in a static field so
 * listeners can reach it.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.LocusPassWordView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;

public class AppLockVerifyPatternFragment extends BaseScreenFragment {

    View rootView;
    LocusPassWordView patternView;

    TextView titleText, errorText, forgetPasswordText;


    /**
     * Read from the launching intent; stays 0 when the intent lacks the key.
     */
    int extra = 0;
    /**
     * Static so ForgetPasswordClickListener can read it; set again in onAttach and onCreateView.
     */
    public static Activity activity;
    /**
     * Starts empty, but getStringExtra returns null when the intent has no such key, so it can be
     * null after onCreateView.
     */
    String unlockPackageName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("density", String.valueOf(getResources().getDisplayMetrics().density));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_app_lock_verify_pattern, container, false);
        activity = getActivity();

        // Hides the activity's shared toolbar while this prompt is shown.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        Intent intent = activity.getIntent();
        if (intent != null) {
            extra = intent.getIntExtra("extra", 0);
            unlockPackageName = intent.getStringExtra("unlockPackageName");
        }

        ((ActivityMain)getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.av_dark_blue));
        bindViews();

        return rootView;
    }

    void bindViews() {
        titleText = (TextView) rootView.findViewById(R.id.pattern_lock_title);
        errorText = (TextView) rootView.findViewById(R.id.error);
        forgetPasswordText = (TextView) rootView.findViewById(R.id.pattern_lock_forget_button);
        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(this));
        patternView = (LocusPassWordView) rootView.findViewById(R.id.locus_pattern_view);
        patternView.setMode(0);
        patternView.setOnCompleteListener(new PatternLockCallback(this));
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.AppLockVerifyPatternScreen.fragmentTag;
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        activity = a;
    }
}
