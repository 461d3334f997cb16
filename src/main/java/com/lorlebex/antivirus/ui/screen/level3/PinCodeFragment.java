/*
 * Runs a four-digit PIN check. DigitClickListener and DeleteClickListener edit enteredPin and call
 * updatePinDisplay, which redraws the dots and, once four digits are present, compares them with
 * the saved app-lock PIN. A match performs the action chosen by the launching intent's "extra"
 * value and then finishes the host activity; a mismatch shows the error text and empties the PIN.
 * The listeners reach the activity through the static hostActivity, which is set in onCreateView
 * and cleared in onDestroyView.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;
import java.util.List;

public class PinCodeFragment extends BaseScreenFragment {
    /**
     * Set in onCreateView. The click listeners reach the activity through this static field, so it
     * holds whichever activity last created this view, until that view is destroyed.
     */
    public static Activity hostActivity;
    View rootView;
    String firstInput = "";
    String secondInput = "";
    TextView errorText;
    TextView titleText;
    TextView[] pinDots;
    TextView deleteButton;
    TextView[] digitButtons;
    ImageView logoImage;
    TextView forgotPasswordButton;
    int pinLength = 0;
    /**
     * Digits typed so far; never longer than four, because DigitClickListener stops appending at
     * that length.
     */
    String enteredPin = "";

    int unlockAction = 0;   // 1: app lock main screen, 2: app lock settings, 3: unlock an app, 4: floating window
    String unlockPackageName = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only if it still points at this fragment's activity, so tearing down an older
        // view cannot wipe a newer one's reference.
        if (hostActivity == getActivity()) {
            hostActivity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_lock_verify_pin, container, false);
        hostActivity = getActivity();
        Toolbar toolbar = (Toolbar) hostActivity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        // Launch parameters come from the activity's intent. Without "extra" the action is 0,
        // which matches no branch, so a correct PIN only finishes the activity.
        Intent intent = hostActivity.getIntent();
        if (intent != null) {
            unlockAction = intent.getIntExtra("extra", 0);
            // May be null when the extra is absent; the action-3 branch checks for that.
            unlockPackageName = intent.getStringExtra("unlockPackageName");
        }

        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.theme_primary));

        setupViews();
        // The first redraw with an empty PIN shows four empty dots and hides the error text.
        updatePinDisplay();

        return rootView;
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.AppLockVerifyPinCodeScreen.fragmentTag;
    }

    void setupViews() {
        logoImage = (ImageView) rootView.findViewById(R.id.logo);
        forgotPasswordButton = (CustomTextView) rootView.findViewById(R.id.forgot_password);

        forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));

        digitButtons = new TextView[10];
        pinDots = new TextView[4];
        digitButtons[0] = (TextView) rootView.findViewById(R.id.keyboard_button_0);
        digitButtons[1] = (TextView) rootView.findViewById(R.id.keyboard_button_1);
        digitButtons[2] = (TextView) rootView.findViewById(R.id.keyboard_button_2);
        digitButtons[3] = (TextView) rootView.findViewById(R.id.keyboard_button_3);
        digitButtons[4] = (TextView) rootView.findViewById(R.id.keyboard_button_4);
        digitButtons[5] = (TextView) rootView.findViewById(R.id.keyboard_button_5);
        digitButtons[6] = (TextView) rootView.findViewById(R.id.keyboard_button_6);
        digitButtons[7] = (TextView) rootView.findViewById(R.id.keyboard_button_7);
        digitButtons[8] = (TextView) rootView.findViewById(R.id.keyboard_button_8);
        digitButtons[9] = (TextView) rootView.findViewById(R.id.keyboard_button_9);
        pinDots[0] = (TextView) rootView.findViewById(R.id.pin_code_dot_1);
        pinDots[1] = (TextView) rootView.findViewById(R.id.pin_code_dot_2);
        pinDots[2] = (TextView) rootView.findViewById(R.id.pin_code_dot_3);
        pinDots[3] = (TextView) rootView.findViewById(R.id.pin_code_dot_4);
        errorText = (TextView) rootView.findViewById(R.id.error_text);
        titleText = (TextView) rootView.findViewById(R.id.title);
        deleteButton = (TextView) rootView.findViewById(R.id.keyboard_delete_button);

        // Every digit button gets the same listener type; the digit itself comes from each
        // button's text.
        for (int i = 0; i < digitButtons.length; i++) {
            digitButtons[i].setOnClickListener(new DigitClickListener(this));
        }

        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    void updatePinDisplay() {
        // Resets all four dots, then fills one per entered digit. For "12", dots 0 and 1 get the
        // disable frame and dots 2 and 3 keep the enable frame.
        for (int i = 0; i < pinDots.length; i++) {
            pinDots[i].setBackgroundResource(R.drawable.pincode_dot_frame_enable);
        }

        titleText.setText(getResources().getString(R.string.app_lock_enter_pin));
        for (int i = 0; i < enteredPin.length(); i++) {
            pinDots[i].setBackgroundResource(R.drawable.pincode_dot_frame_disable);
        }

        // Only a full four-digit entry is checked; shorter entries just hide any error left from
        // an earlier miss.
        if (enteredPin.length() == 4) {
            String appLockPin = AppDataHelper.getStringPref("pref_key_app_lock_pin_code", "");

            if (enteredPin.equals(appLockPin)) {

                if (unlockAction == 1) {
                    Intent intent = new Intent(hostActivity, ActivityLevel2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockMainScreen.ordinal());
                    if (intent != null) {
                        hostActivity.startActivity(intent);
                    }
                } else if (unlockAction == 3) {
                    // unlock the requested app
                    if (unlockPackageName != null && !unlockPackageName.isEmpty() && !unlockPackageName.equals("null")) {
                        NewAppInfo item = AntivirusApp.getDataStore().getAppInfo(unlockPackageName);
                        if (item != null) {
                            List<NewAppInfo> list = new ArrayList<>();
                            item.setChecked(false);
                            list.add(item);
                            // The entry is saved through the list update method as a one-element
                            // list.
                            AntivirusApp.getDataStore().updateNewAppInfoList(list);
                        }
                    }
                } else if (unlockAction == 2){
                    Intent intent = new Intent(hostActivity, ActivityLevel2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockSettingsScreen.ordinal());
                    if (intent != null) {
                        hostActivity.startActivity(intent);
                    }
                }

                else if (unlockAction == 4) {
                    AntivirusUtils.clearAppData();
                }
                // Runs after every branch, so any correct PIN closes the screen, including action
                // 3 when the package name is missing or has no stored entry.
                hostActivity.finish();

            } else {
                // The error stays visible after the PIN is emptied, until the next digit or delete
                // redraws with fewer than four digits.
                errorText.setVisibility(View.VISIBLE);
                clearPin();
            }
        }

        else {
            errorText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets only the dots and the entered text; the title and error text are left as they are.
     */
    public void clearPin() {
        for (int i = 0; i < pinDots.length; i++) {
            pinDots[i].setBackgroundResource(R.drawable.pincode_dot_frame_enable);
        }
        enteredPin = "";
    }

}
