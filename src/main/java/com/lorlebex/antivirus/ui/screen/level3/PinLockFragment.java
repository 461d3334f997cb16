/*
 * Shows a four-digit PIN pad that guards an app-lock action. onCreateView stores the host activity
 * in a static field, reads the action code and package name from the launching intent, wires the
 * digit, delete and forgot-PIN listeners, and draws the empty state. Those listeners edit
 * enteredPin and call updatePinDisplay, which fills the dots and, at four digits, compares the PIN
 * with the stored one. A match runs the action chosen by launchAction and finishes the host; a
 * mismatch shows an error and resets the PIN.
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
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.ArrayList;
import java.util.List;

public class PinLockFragment extends ToolbarFragment {

    /**
     * Static so the click listeners can reach the host. It holds whichever activity last ran
     * onCreateView, until that view is destroyed.
     */
    public static Activity hostActivity;
    String emptyText = "";
    /**
     * Digits typed so far, at most four; the digit and delete listeners edit this field directly.
     */
    String enteredPin = "";
    TextView forgotPinText;
    View rootView;
    String placeholderText = "";
    TextView[] digitViews;
    TextView deleteButton;
    /**
     * Read from the intent extra "extra". After a correct PIN, 1 opens the app lock main screen, 2
     * opens the app lock settings, 3 unchecks the app in unlockPackageName, and 4 clears app data;
     * any other value just finishes the host.
     */
    int launchAction = 0;
    ImageView lockIcon;
    TextView[] dotViews;
    TextView titleText;
    int unusedIndex = 0;
    /**
     * Null when the intent has no such extra, since getStringExtra returns null in that case;
     * updatePinDisplay checks for this.
     */
    String unlockPackageName = "";
    TextView wrongPinText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static field only if it still points at this fragment's activity, so the host
        // of a newer instance is not wiped.
        if (hostActivity == getActivity()) {
            hostActivity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.screen_pin_lock, container, false);
        // Set first because the listeners and updatePinDisplay use this static field rather than
        // getActivity().
        hostActivity = getActivity();
        ((Toolbar) hostActivity.findViewById(R.id.toolbar)).setVisibility(View.GONE);
        Intent intent = hostActivity.getIntent();
        if (intent != null) {
            this.launchAction = intent.getIntExtra("extra", 0);
            this.unlockPackageName = intent.getStringExtra("unlockPackageName");
        }
        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.v3_ab_red));
        initViews();
        // This first call, with an empty PIN, draws four empty dots, sets the hint title and hides
        // the error text.
        updatePinDisplay();
        return this.rootView;
    }

    @Override
    public String getFragmentTag() {
        return FragmentScreen.AppLockVerifyPinCodeScreen.fragmentTag;
    }

    void initViews() {
        this.lockIcon = (ImageView) this.rootView.findViewById(R.id.lock_icon);
        this.forgotPinText = (CustomTextView) this.rootView.findViewById(R.id.pin_forget);
        this.forgotPinText.setOnClickListener(new ForgotPinClickListener(this));
        // digitViews[i] is the key for digit i, and dotViews[0..3] map to dot1 through dot4;
        // PinDigitClickListener2 appends the key's own text, not its array index.
        this.digitViews = new TextView[10];
        this.dotViews = new TextView[4];
        this.digitViews[0] = (TextView) this.rootView.findViewById(R.id.digit0);
        this.digitViews[1] = (TextView) this.rootView.findViewById(R.id.digit1);
        this.digitViews[2] = (TextView) this.rootView.findViewById(R.id.digit2);
        this.digitViews[3] = (TextView) this.rootView.findViewById(R.id.digit3);
        this.digitViews[4] = (TextView) this.rootView.findViewById(R.id.digit4);
        this.digitViews[5] = (TextView) this.rootView.findViewById(R.id.digit5);
        this.digitViews[6] = (TextView) this.rootView.findViewById(R.id.digit6);
        this.digitViews[7] = (TextView) this.rootView.findViewById(R.id.digit7);
        this.digitViews[8] = (TextView) this.rootView.findViewById(R.id.digit8);
        this.digitViews[9] = (TextView) this.rootView.findViewById(R.id.digit9);
        this.dotViews[0] = (TextView) this.rootView.findViewById(R.id.dot1);
        this.dotViews[1] = (TextView) this.rootView.findViewById(R.id.dot2);
        this.dotViews[2] = (TextView) this.rootView.findViewById(R.id.dot3);
        this.dotViews[3] = (TextView) this.rootView.findViewById(R.id.dot4);
        this.wrongPinText = (TextView) this.rootView.findViewById(R.id.wrong_code);
        this.titleText = (TextView) this.rootView.findViewById(R.id.locktext);
        this.deleteButton = (TextView) this.rootView.findViewById(R.id.delete);
        for (int i = 0; i < this.digitViews.length; i++) {
            this.digitViews[i].setOnClickListener(new PinDigitClickListener2(this));
        }
        this.deleteButton.setOnClickListener(new PinDeleteClickListener(this));
    }

    void updatePinDisplay() {
        // Every dot is reset before the fill, so a deleted digit leaves its dot empty.
        for (int i = 0; i < this.dotViews.length; i++) {
            this.dotViews[i].setBackgroundResource(R.drawable.circle_border);
        }
        this.titleText.setText(getResources().getString(R.string.level3_pin_code_hint2));
        for (int i = 0; i < this.enteredPin.length(); i++) {
            this.dotViews[i].setBackgroundResource(R.drawable.circle_fill);
        }
        // Example: with a stored PIN of 1234, typing 1, 2, 3, 5 reaches length four and fails the
        // match, which shows the error and clears the PIN; the next digit press gives length one
        // and hides the error again.
        if (this.enteredPin.length() == 4) {
            if (this.enteredPin.equals(AppDataHelper.getStringPref("pref_key_app_lock_pin_code", ""))) {
                if (this.launchAction == 1) {
                    Intent intent = new Intent(hostActivity, ActivityLevel2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockMainScreen.ordinal());
                    if (intent != null) {
                        hostActivity.startActivity(intent);
                    }
                } else if (this.launchAction == 3) {
                    NewAppInfo app = null;
                    // The lookup runs only once the name is non-null, non-empty and not the text
                    // "null"; the app is then unchecked and saved as a one-item list.
                    if (!(this.unlockPackageName == null || this.unlockPackageName.isEmpty() || this.unlockPackageName.equals("null") || (app = AntivirusApp.getDataManager().getAppInfo(this.unlockPackageName)) == null)) {
                        List<NewAppInfo> subList = new ArrayList<>();
                        app.setChecked(false);
                        subList.add(app);
                        AntivirusApp.getDataManager().updateNewAppInfoList(subList);
                    }
                } else if (this.launchAction == 2) {
                    Intent intent = new Intent(hostActivity, ActivityLevel2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockSettingsScreen.ordinal());
                    if (intent != null) {
                        hostActivity.startActivity(intent);
                    }
                } else if (this.launchAction == 4) {
                    AntivirusUtils.clearAppData();
                }
                // Every matching PIN finishes the host, whichever action ran.
                hostActivity.finish();
            } else {
                this.wrongPinText.setVisibility(View.VISIBLE);
                clearPin();
            }
        } else {
            this.wrongPinText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets the dots and the PIN but leaves the error text as it is, so a wrong-PIN message stays
     * visible until the next redraw.
     */
    public void clearPin() {
        for (int i = 0; i < this.dotViews.length; i++) {
            this.dotViews[i].setBackgroundResource(R.drawable.circle_border);
        }
        this.enteredPin = "";
    }
}
