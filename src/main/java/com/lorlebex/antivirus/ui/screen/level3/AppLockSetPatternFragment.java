package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.LocusPassWordView;
import com.lorlebex.antivirus.ui.common.StringResultListener;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Two-step pattern setup: draw a pattern, then draw it again. A match saves the pattern and clears
 * any stored PIN, like the PIN setup screen does the other way round.
 */
public class AppLockSetPatternFragment extends BaseScreenFragment {

    View rootView;
    LocusPassWordView patternView;
    TextView titleText, errorText, switchModeText;

    /** First drawing and its repeat (the repeat slot keeps the PIN screen's name). */
    String patternCode = "", pinCode = "";
    int step = 0;

    UnlockRequestReceiver unlockRequestReceiver;

    public static Activity activity;

    /** Passed to requestPermission and matched again in ActivityMain.onActivityResult. */
    public static int requestCode = 21;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.AppLockSetPattern.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        unlockRequestReceiver = new UnlockRequestReceiver(this);
        activity.registerReceiver(unlockRequestReceiver, new IntentFilter("COM.LORLEBEX.PERMISSION"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_lock_set_pattern, container, false);
        activity = getActivity();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.av_dark_blue));

        titleText = (TextView) rootView.findViewById(R.id.pattern_lock_title);
        errorText = (TextView) rootView.findViewById(R.id.error);
        switchModeText = (TextView) rootView.findViewById(R.id.pattern_switch_mode_button);
        patternView = (LocusPassWordView) rootView.findViewById(R.id.locus_pattern_view);
        patternView.setMode(0);
        patternView.setOnCompleteListener(new PatternSetListener());
        refreshPinDots();
        return rootView;
    }

    /** Title and switch text for the current step. */
    void refreshPinDots() {
        if (step == 0) {
            titleText.setText(R.string.pattern_or_pin_title_setup_pattern_enter);
            switchModeText.setText(R.string.pattern_or_pin_switch_to_pin);
            switchModeText.setOnClickListener(new SwitchToPinClickListener(this));
        } else {
            titleText.setText(R.string.pattern_or_pin_title_setup_pattern_reenter);
            switchModeText.setText(R.string.pattern_or_pin_reset);
            switchModeText.setOnClickListener(new ClearInputClickListener(this));
        }
    }

    class PatternSetListener implements StringResultListener {
        @Override
        public void onStringResult(String result) {
            patternView.clearPattern();
            if (step == 0) {
                patternCode = result;
                step = 1;
                errorText.setVisibility(View.INVISIBLE);
            } else {
                pinCode = result;
                if (pinCode.equals(patternCode)) {
                    AppDataHelper.putStringPref("pref_key_app_lock_pattern_code", pinCode);
                    AppDataHelper.putStringPref("pref_key_app_lock_pin_code", "");
                    checkResetPassword();
                } else {
                    // Only the repeat is dropped; the first drawing is kept.
                    pinCode = "";
                    errorText.setVisibility(View.VISIBLE);
                }
            }
            refreshPinDots();
        }
    }

    // Same flow as the PIN setup: permission first, then the reset-password setup.
    void checkResetPassword() {
        if (AntivirusUtils.isAccessibilityEnabled(activity)) {
            AntivirusUtils.openPasswordReset(activity);
        } else {
            AntivirusUtils.showAppLockDialog(activity, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AV", "onActivityResult FragmentAppLockSetPattern = " + requestCode);
        if (requestCode == AppLockSetPatternFragment.requestCode) {
            AntivirusUtils.openPasswordReset(activity);
        }
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        activity = a;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(unlockRequestReceiver);
    }
}
