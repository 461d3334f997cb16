/*
 * Runs the two-step screen that sets a four-digit app-lock PIN. Digits are typed into pinCode,
 * then typed again into repeatedPinCode, and step decides which of the two the dots, title and
 * mode link show. Click listeners and delayed runnables in this package change those fields
 * directly and then call refreshPinDots to redraw. Once both entries match, PinDigitClickListener
 * stores the PIN and checkResetPassword picks the next action: open security settings, slide in
 * the bottom panel, or ask for the permission through a dialog whose result returns through
 * onActivityResult. A receiver registered in onCreate and unregistered in onDestroy reopens the
 * set-PIN screen on broadcast.
 */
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.service.CheckPermissionService;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class AppLockSetPinFragment extends BaseScreenFragment {

    View rootView;
    /**
     * The ten number buttons, indexed by the digit each one shows; a click appends the clicked
     * button's text to the current code.
     */
    TextView[] pinDots;
    /**
     * The four indicator dots; refreshPinDots fills one for each digit entered in the current
     * step.
     */
    TextView[] patternDots;
    TextView errorText;
    TextView deleteButton, switchModeText, titleText;

    Button backButton;

    RelativeLayout bottomLayout, topLayout;
    /**
     * Digits entered so far in each step; PinDigitClickListener holds each to at most four
     * characters, so neither ever outgrows the four dots.
     */
    String pinCode = "", repeatedPinCode = "";
    /**
     * 0 while the first PIN is typed, 1 while it is confirmed; SwitchToConfirmRunnable sets 1 and
     * ResetPinSetupClickListener returns it to 0.
     */
    int step = 0;

    PermissionReceiver permissionReceiver;
    /**
     * Static so the listeners in this package can reach the host activity without a fragment
     * reference; reassigned in onCreate, onCreateView and onAttach.
     */
    public static Activity activity;

    /**
     * Passed to the permission dialog and matched in onActivityResult to resume the reset flow.
     */
    public static int resetRequestCode = 20;

    /** Matched in ActivityMain.onActivityResult, which hands the result back to this screen. */
    public static int requestCode = 23;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.AppLockSetPinCode.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment rather than its view; a broadcast with this action reopens the set-PIN screen.
        permissionReceiver = new PermissionReceiver(this);
        IntentFilter filter = new IntentFilter("COM.LORLEBEX.PERMISSION");
        activity.registerReceiver(permissionReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_app_lock_set_pin_code, container, false);
        activity = getActivity();

        // Hides the host activity's shared toolbar; this screen has its own back button in its
        // layout.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        ((ActivityMain)getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.av_dark_blue));

        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
        // Kept GONE until showSlideAnimation brings it in from below.
        bottomLayout.setVisibility(View.GONE);
        backButton = (Button) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new BackClickListener(this));

        bindViews();
        // Draws the starting state: step 0, an empty pinCode and four unfilled dots.
        refreshPinDots();

        return rootView;
    }

    /**
     * Each number button gets its own PinDigitClickListener, which reads the clicked view's text,
     * so the digit comes from the button label and not from the array index.
     */
    void bindViews() {
        pinDots = new TextView[10];
        patternDots = new TextView[4];
        pinDots[0] = (TextView) rootView.findViewById(R.id.number_0_button);
        pinDots[1] = (TextView) rootView.findViewById(R.id.number_1_button);
        pinDots[2] = (TextView) rootView.findViewById(R.id.number_2_button);
        pinDots[3] = (TextView) rootView.findViewById(R.id.number_3_button);
        pinDots[4] = (TextView) rootView.findViewById(R.id.number_4_button);
        pinDots[5] = (TextView) rootView.findViewById(R.id.number_5_button);
        pinDots[6] = (TextView) rootView.findViewById(R.id.number_6_button);
        pinDots[7] = (TextView) rootView.findViewById(R.id.number_7_button);
        pinDots[8] = (TextView) rootView.findViewById(R.id.number_8_button);
        pinDots[9] = (TextView) rootView.findViewById(R.id.number_9_button);
        patternDots[0] = (TextView) rootView.findViewById(R.id.dot_1);
        patternDots[1] = (TextView) rootView.findViewById(R.id.dot_2);
        patternDots[2] = (TextView) rootView.findViewById(R.id.dot_3);
        patternDots[3] = (TextView) rootView.findViewById(R.id.dot_4);
        errorText = (TextView) rootView.findViewById(R.id.error);
        titleText = (TextView) rootView.findViewById(R.id.pattern_lock_title);
        deleteButton = (TextView) rootView.findViewById(R.id.delete_button);
        switchModeText = (TextView) rootView.findViewById(R.id.pattern_switch_mode_button);
        for (int i = 0; i < pinDots.length; i++) {
            pinDots[i].setOnClickListener(new PinDigitClickListener(this));
        }

        deleteButton.setOnClickListener(new DeleteDigitClickListener(this));

    }

    /**
     * Clears all four dots first, so a shorter code after a delete or reset shows fewer filled
     * dots, then fills one dot per digit of the current step's code; for example pinCode "12" in
     * step 0 fills dots 0 and 1. The title, link text and link listener are replaced on every
     * call: in step 0 the link leads to pattern setup, and in step 1 it restarts PIN entry.
     */
    void refreshPinDots() {
        for (int i = 0; i < patternDots.length; i++) {
            patternDots[i].setBackgroundResource(R.drawable.pattern_dot_dark_blue_not);
        }
        if (step == 0) {
            titleText.setText(activity.getResources().getString(R.string.pattern_or_pin_title_setup_pin_enter));
            switchModeText.setText(activity.getResources().getString(R.string.pattern_or_pin_switch_to_pattern));
            for (int i = 0; i < pinCode.length(); i++) {
                patternDots[i].setBackgroundResource(R.drawable.pattern_dot_dark_blue);
            }
            switchModeText.setOnClickListener(new SwitchToPatternClickListener(this));
        } else {
            titleText.setText(activity.getResources().getString(R.string.pattern_or_pin_title_setup_pin_reenter));
            switchModeText.setText(activity.getResources().getString(R.string.pattern_or_pin_reset));
            for (int i = 0; i < repeatedPinCode.length(); i++) {
                patternDots[i].setBackgroundResource(R.drawable.pattern_dot_dark_blue);
            }
            switchModeText.setOnClickListener(new ResetPinSetupClickListener(this));
        }
    }

    // Requests the permission first; once granted, continues with the chosen reset method.
    void checkResetPassword() {
        // With accessibility enabled, reset method 0 (also the default when the preference is
        // unset) opens security settings and any other value slides in the bottom panel over 1000
        // ms; without it the dialog is shown and the flow resumes in onActivityResult.
        if (AntivirusUtils.isAccessibilityEnabled(activity)) {
            final int mode = AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 0);
            if (mode == 0) {
                openSecuritySettings();
            } else {
                showSlideAnimation(1000);
            }
        } else {
            AntivirusUtils.showAppLockDialog(activity, resetRequestCode);
        }
    }

    /**
     * Resumes after the permission dialog; only method 0 acts here, so any other stored method
     * leaves the screen as it is.
     */
    void checkResetPasswordMethod() {
        final int mode = AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 0);
        if (mode == 0) {
            openSecuritySettings();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AV", "onActivityResult FragmentAppLockSetPinCode = " + requestCode);
        // Compared with resetRequestCode (20); the parameter hides the static requestCode field,
        // so 23 is not what is tested here.
        if (requestCode == resetRequestCode) {
            checkResetPasswordMethod();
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
        // Uses the static activity, which must still be the one that registered the receiver in
        // onCreate; the service is stopped along with it.
        activity.unregisterReceiver(permissionReceiver);
        activity.stopService(new Intent(activity, CheckPermissionService.class));
    }

    public void openSecuritySettings() {
        AntivirusUtils.openPasswordReset(activity);
    }

    /**
     * Moves topLayout up by one parent height (Y from 0 to -1.0) while bottomLayout rises from one
     * parent height below (1.0 to 0); fillAfter keeps both at their end positions once the
     * animation finishes.
     */
    public void showSlideAnimation(int duration) {
        TranslateAnimation topAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        topAnimation.setDuration(duration);
        topAnimation.setFillAfter(true);
        topLayout.startAnimation(topAnimation);

        TranslateAnimation bottomAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        bottomAnimation.setDuration(duration);
        bottomAnimation.setFillAfter(true);
        bottomLayout.startAnimation(bottomAnimation);
        // Shown only now, together with its slide, since onCreateView left it GONE.
        bottomLayout.setVisibility(View.VISIBLE);
        bottomAnimation.setAnimationListener(new SlideAnimationListener(this));

    }
}
