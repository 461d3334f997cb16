/*
 * Lets the user choose an app-lock PIN in two passes: step 0 records the first entry in pinCode,
 * and step 1 records the repeat in repeatPinCode. Digit and delete taps go to
 * PinDigitClickListener and DeleteDigitClickListener, and refreshDots redraws the title, the
 * action text and four progress dots from whichever string the step uses. checkResetPermission
 * chooses between the accessibility dialog, the password reset and a panel slide. The dialog's
 * result returns through onActivityResult to maybeResetPassword. A receiver for
 * "COM.LORLEBEX.PERMISSION" lives from onCreate to onDestroy, and onDestroy also stops
 * CheckPermissionService.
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
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class AppLockSetPinCodeFragment extends ToolbarFragment {

    /**
     * Current pass: 0 means first entry and any other value means the repeat.
     * DelayedAdvanceRunnable sets it to 1, and ResetPinEntryClickListener sets it back to 0.
     */
    int step = 0;
    /**
     * The digits for each pass are kept as strings, so their length decides how many dots
     * refreshDots lights.
     */
    String pinCode = "";
    String repeatPinCode = "";

    View rootView;
    TextView titleText;
    TextView[] pinDots;
    TextView[] patternDots;
    TextView errorText;
    TextView deleteButton;
    TextView actionText;

    RelativeLayout topPanel;
    RelativeLayout bottomPanel;
    Button cancelButton;

    /**
     * This field is static, so all instances share one host reference. onAttach, onCreate and
     * onCreateView each overwrite it with the current activity.
     */
    public static Activity activity;
    PinBroadcastReceiver receiver;

    /**
     * Request code given to showAppLockDialog and matched in onActivityResult; both sides must use
     * this same field.
     */
    public static int resetPasswordRequestCode = 20;

    @Override
    public String getFragmentTag() {
        return FragmentScreen.AppLockSetPinCode.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // receiver leaks or unregisterReceiver throws.
        receiver = new PinBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("COM.LORLEBEX.PERMISSION");
        activity.registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_lock_set_pin, container, false);
        activity = getActivity();

        // Hides the host's own toolbar, so the activity layout must contain R.id.toolbar. The cast
        // on the next line requires the host to be an ActivityMain.
        Toolbar bar = (Toolbar) activity.findViewById(R.id.toolbar);
        bar.setVisibility(View.GONE);

        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.tl_toolbar_app_lock_bg_color));

        topPanel = (RelativeLayout) rootView.findViewById(R.id.top_panel);
        bottomPanel = (RelativeLayout) rootView.findViewById(R.id.bottom_panel);
        // Stays hidden until animateSlide slides it in.
        bottomPanel.setVisibility(View.GONE);

        cancelButton = (Button) rootView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new BackClickListener(this));

        // bindViews must run first, because refreshDots reads the views it looks up.
        bindViews();
        refreshDots();

        return rootView;
    }

    /**
     * Index i of pinDots is the key with id pin_digit_i, so array order is digit order. Despite
     * the names, pinDots holds the ten keys and patternDots holds the four progress dots.
     */
    void bindViews() {
        pinDots = new TextView[10];
        patternDots = new TextView[4];

        pinDots[0] = (TextView) rootView.findViewById(R.id.pin_digit_0);
        pinDots[1] = (TextView) rootView.findViewById(R.id.pin_digit_1);
        pinDots[2] = (TextView) rootView.findViewById(R.id.pin_digit_2);
        pinDots[3] = (TextView) rootView.findViewById(R.id.pin_digit_3);
        pinDots[4] = (TextView) rootView.findViewById(R.id.pin_digit_4);
        pinDots[5] = (TextView) rootView.findViewById(R.id.pin_digit_5);
        pinDots[6] = (TextView) rootView.findViewById(R.id.pin_digit_6);
        pinDots[7] = (TextView) rootView.findViewById(R.id.pin_digit_7);
        pinDots[8] = (TextView) rootView.findViewById(R.id.pin_digit_8);
        pinDots[9] = (TextView) rootView.findViewById(R.id.pin_digit_9);

        patternDots[0] = (TextView) rootView.findViewById(R.id.pattern_pin_dot_0);
        patternDots[1] = (TextView) rootView.findViewById(R.id.pattern_pin_dot_1);
        patternDots[2] = (TextView) rootView.findViewById(R.id.pattern_pin_dot_2);
        patternDots[3] = (TextView) rootView.findViewById(R.id.pattern_pin_dot_3);

        errorText = (TextView) rootView.findViewById(R.id.error_text);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        deleteButton = (TextView) rootView.findViewById(R.id.pin_delete);
        actionText = (TextView) rootView.findViewById(R.id.action_text);

        for (int i = 0; i < pinDots.length; i++) {
            pinDots[i].setOnClickListener(new PinDigitClickListener(this));
        }

        deleteButton.setOnClickListener(new DeleteDigitClickListener(this));
    }

    /**
     * Turns all four dots off, then lights one per character of the current pass's string. For
     * example, pinCode "12" lights dots 0 and 1 and leaves 2 and 3 off. The string is expected to
     * hold at most four characters.
     */
    void refreshDots() {
        int i = 0;

        for (i = 0; i < patternDots.length; i++) {
            patternDots[i].setBackgroundResource(R.drawable.drawable_pin_dot_off);
        }

        if (step == 0) {
            titleText.setText(activity.getResources().getString(R.string.password_enter_code_title));

            actionText.setText(activity.getResources().getString(R.string.password_click_to_use_pattern));

            for (i = 0; i < pinCode.length(); i++) {
                patternDots[i].setBackgroundResource(R.drawable.drawable_pin_dot_on);
            }

            // The action text's listener is replaced on every refresh, so its handler follows the
            // step: SwitchToPatternClickListener in step 0, and ResetPinEntryClickListener
            // otherwise.
            actionText.setOnClickListener(new SwitchToPatternClickListener(this));
        } else {
            titleText.setText(activity.getResources().getString(R.string.password_repeat_code_title));

            actionText.setText(activity.getResources().getString(R.string.password_repeat_click_to_reset));

            for (i = 0; i < repeatPinCode.length(); i++) {
                patternDots[i].setBackgroundResource(R.drawable.drawable_pin_dot_on);
            }

            actionText.setOnClickListener(new ResetPinEntryClickListener(this));
        }
    }

    /**
     * Three outcomes. With accessibility off, it shows the dialog under request code 20. With it
     * on and the reset-method pref at 0 (also the default when unset), it opens password reset.
     * Any other pref value slides the panels over one second.
     */
    void checkResetPermission() {
        if (!AntivirusUtils.isAccessibilityEnabled(activity)) {
            AntivirusUtils.showAppLockDialog(activity, resetPasswordRequestCode);
        } else {
            if (AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 0) == 0) {
                openAccessSettings();
            } else {
                animateSlide(1000);
            }
        }
    }

    /**
     * Only method 0 reopens reset; other methods do nothing here, so this path never slides the
     * panels.
     */
    void maybeResetPassword() {
        if (AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 0) == 0) {
            openAccessSettings();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AV", "onActivityResult FragmentAppLockSetPinCode = " + requestCode);
        // resultCode and data are not checked, so any return under this code reaches
        // maybeResetPassword.
        if (requestCode == resetPasswordRequestCode) {
            maybeResetPassword();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the shared static activity to unregister and to stop CheckPermissionService.
        activity.unregisterReceiver(receiver);

        Intent intent = new Intent(activity, CheckPermissionService.class);
        activity.stopService(intent);
    }

    public void openAccessSettings() {
        AntivirusUtils.openPasswordReset(activity);
    }


    /**
     * Moves the top panel from 0 to -1 parent height (off the top) and the bottom panel from +1
     * parent height (below) up to 0, both over time ms. setFillAfter keeps each panel at its end
     * position, so animateSlide(1000) leaves only the bottom panel in view after one second.
     */
    public void animateSlide(int time) {
        TranslateAnimation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1.0f);
        topAnimation.setDuration(time);
        topAnimation.setFillAfter(true);
        topPanel.startAnimation(topAnimation);

        TranslateAnimation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0);
        bottomAnimation.setDuration(time);
        bottomAnimation.setFillAfter(true);

        bottomPanel.startAnimation(bottomAnimation);
        bottomPanel.setVisibility(View.VISIBLE);

        bottomAnimation.setAnimationListener(new SlideAnimationListener(this));
    }

}
