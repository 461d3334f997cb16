/*
 * Shows the app-lock settings screen and ties its controls to stored preferences: two radio
 * buttons for when the lock applies, a vibrate-on-touch checkbox, and a row that opens password
 * change. onCreateView reads each preference to set the starting state, and the listeners in this
 * package write the new value as soon as a control is clicked.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class AppLockSettingsFragment extends BaseScreenFragment {

    View rootView;
    Activity activity;

    Toolbar toolbar;
    int themeColor;

    RelativeLayout changePasswordLayout;
    CheckBox vibrateCheckBox;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.AppLockSettingsScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_lock_settings, container, false);

        activity = getActivity();

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // One color tints the activity toolbar and, from Lollipop on, the status bar, because
        // setStatusBarColor exists only from API 21.
        themeColor = getResources().getColor(R.color.av_app_lock_color);

        ((ActivityMain)getActivity()).setToolbarColor(themeColor);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(themeColor);
        }


        final RadioButton screenClose = (RadioButton) rootView.findViewById(R.id.when_screen_turn_off_radio_button);
        final RadioButton exit = (RadioButton) rootView.findViewById(R.id.when_exit_radio_button);
        screenClose.setOnClickListener(new LockModeScreenOffClickListener(this));

        exit.setOnClickListener(new LockModeExitClickListener(this));


        // 0, also the default, checks the screen-off option; any other value checks the exit
        // option, which matches the 0 and 1 written by the two lock-mode listeners.
        int mode = AppDataHelper.getIntPref("pref_key_app_lock_mode", 0);
        if (mode == 0) {
            screenClose.setChecked(true);
            exit.setChecked(false);
        } else {
            screenClose.setChecked(false);
            exit.setChecked(true);
        }

        vibrateCheckBox = (CheckBox) rootView.findViewById(R.id.vibrate_on_touch_check_box);
        // False when the preference has never been written.
        boolean vibrate = AppDataHelper.getBooleanPref("pref_key_app_lock_vibrate_on_press", false);
        vibrateCheckBox.setChecked(vibrate);
        vibrateCheckBox.setOnClickListener(new VibrateCheckListener(this));

        changePasswordLayout = (RelativeLayout) rootView.findViewById(R.id.change_password_layout);
        // Opens the set-PIN or set-pattern screen, depending on which code is stored.
        changePasswordLayout.setOnClickListener(new ChangePasswordClickListener(this));


        return rootView;
    }

}
