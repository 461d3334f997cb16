/*
 * Shows a four-digit PIN pad over a locked app and lets the user through when the typed PIN
 * matches the stored one. onCreate applies the theme and sets up the toolbar, and initViews wires
 * the digit, backspace and forgot-password views to listener objects that each receive this
 * activity. Those listeners build enteredPin and call checkPin, which repaints the four dots and,
 * at four digits, compares the entry against the "pref_key_app_lock_pin_code" preference. A match
 * records the package in preferences and finishes, while a miss shows the error and clears the
 * entry. The options menu toggles the theme or hands off to ActivityLevel2 screens chosen by enum
 * ordinal.
 */
package com.lorlebex.antivirus.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.ThemeHelper;

public class AppLockPinActivity extends ActivityAnalytics {

    Toolbar toolbar;

    ImageView appIconView;
    TextView[] dotViews;
    TextView[] digitButtons;
    TextView errorView;
    CustomTextView forgotPasswordView;
    TextView clearButton;
    Context context;

    /**
     * Digits typed so far. checkPin indexes dotViews by this string's length, so it must stay at
     * four characters or fewer.
     */
    String enteredPin = "";

    /**
     * Package of the app being unlocked. onCreate sets it from the intent extra, and every
     * onResume replaces it with the "pref_key_app_lock_being_locked_app" preference.
     */
    String appPackageName = "";

    /**
     * Stays null unless vibrate-on-press is enabled when initViews runs.
     */
    Vibrator vibrator = null;
    /**
     * Threshold compared against the "AL_SURVEY_FLAG" counter in onPrepareOptionsMenu and
     * onResume.
     */
    int maxSurveyCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up. The theme toggle's recreate() relies on this to re-read ThemeHelper.lightTheme.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_pin);
        context = this;
        //get the active app
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // This is null when the extras lack the key, but onResume overwrites the field before
            // the icon is loaded.
            appPackageName = extra.getString("pref_key_app_lock_active_app");
        }
        toolbar = (Toolbar) findViewById(R.id.lt_level2_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        if (toolbar != null) {
        }

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_applock_pin, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int count = AppDataHelper.getIntPref("AL_SURVEY_FLAG", 0);
        MenuItem item = menu.findItem(R.id.action_survey);
        if (count >= maxSurveyCount) {
            item.setVisible(false);
        } else {
            item.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent level2Intent = new Intent(context, ActivityLevel2.class);
        switch (item.getItemId()) {
            case R.id.action_change_theme:
                // Flips the static ThemeHelper.lightTheme flag, which other screens share, then
                // recreates so onCreate applies the new theme. The tracked path names the theme
                // that was active when the item was tapped.
                if (!ThemeHelper.lightTheme) {
                    trackMenuClick("/AppLockPinActivity/Menu/Mountains/App Lock Change Theme");
                    ThemeHelper.lightTheme = true;
                } else {
                    trackMenuClick("/AppLockPinActivity/Menu/Default/App Lock Change Theme");
                    ThemeHelper.lightTheme = false;
                }
                recreate();
                return true;
            case R.id.action_about:
                trackMenuClick("/AppLockPinActivity/Menu/App Lock Settings");
                return true;
            case R.id.action_dont_lock_this_app:
                trackMenuClick("/AppLockPinActivity/Menu/don't lock this app");
                // The target screen travels as an AVFragment ordinal that ActivityLevel2 turns
                // back into a screen, so reordering the enum changes which screen opens. The
                // verify-PIN screen is sent "extra" 3 and the package name.
                int fragmentIndex = AVFragment.AppLockVerifyPinCodeScreen.ordinal();
                level2Intent.putExtra("pref_key_current_fragment_index", fragmentIndex);
                level2Intent.putExtra("extra", 3);
                level2Intent.putExtra("unlockPackageName", appPackageName);
                if (level2Intent != null) {
                    startActivity(level2Intent);
                    finish();
                }
                return true;
            case R.id.action_forget_password:
                trackMenuClick("/AppLockPinActivity/Menu/forget password");
                int index = AVFragment.AppLockResetPasswordScreen.ordinal();
                // CLEAR_TOP reuses an ActivityLevel2 already in the back stack and clears the
                // activities above it. This activity then finishes, so pressing back does not
                // return to the PIN pad.
                level2Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                level2Intent.putExtra("pref_key_current_fragment_index", index);
                if (level2Intent != null) {
                    startActivity(level2Intent);
                    finish();
                }
                return true;
            case R.id.action_settings:
                trackMenuClick("/AppLockPinActivity/Menu/settings");
                int settingFragment = AVFragment.AppLockVerifyPinCodeScreen.ordinal();
                // Opens the same verify-PIN screen as the don't-lock case, but with "extra" 2 and
                // no package name, so that value is what tells the two flows apart.
                level2Intent.putExtra("extra", 2);
                level2Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                level2Intent.putExtra("pref_key_current_fragment_index", settingFragment);
                if (level2Intent != null) {
                    startActivity(level2Intent);
                    finish();
                }
                return true;
            case R.id.action_survey:
                AntivirusUtils.showSurveyDialog(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void initViews() {
        AntivirusUtils.setScreenName(this, "AppLockPinActivity");

        appIconView = (ImageView) findViewById(R.id.iv_full_icon);

        forgotPasswordView = (CustomTextView) findViewById(R.id.tv_forgot);

        // Index i holds the button for digit i (tv_0 to tv_9).
        digitButtons = new TextView[10];
        dotViews = new TextView[4];

        digitButtons[0] = (TextView) findViewById(R.id.tv_0);
        digitButtons[1] = (TextView) findViewById(R.id.tv_1);
        digitButtons[2] = (TextView) findViewById(R.id.tv_2);
        digitButtons[3] = (TextView) findViewById(R.id.tv_3);
        digitButtons[4] = (TextView) findViewById(R.id.tv_4);
        digitButtons[5] = (TextView) findViewById(R.id.tv_5);
        digitButtons[6] = (TextView) findViewById(R.id.tv_6);
        digitButtons[7] = (TextView) findViewById(R.id.tv_7);
        digitButtons[8] = (TextView) findViewById(R.id.tv_8);
        digitButtons[9] = (TextView) findViewById(R.id.tv_9);

        dotViews[0] = (TextView) findViewById(R.id.tv_d_0);
        dotViews[1] = (TextView) findViewById(R.id.tv_d_1);
        dotViews[2] = (TextView) findViewById(R.id.tv_d_2);
        dotViews[3] = (TextView) findViewById(R.id.tv_d_3);

        errorView = (TextView) findViewById(R.id.tv_error);

        clearButton = (TextView) findViewById(R.id.tv_clear);

        boolean enableVibrate = AppDataHelper.getBooleanPref("pref_key_app_lock_vibrate_on_press", false);
        if (enableVibrate) {
            vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        }
        for (int i = 0; i < digitButtons.length; i++) {
            // Each button gets its own listener instance, and each listener holds this activity.
            digitButtons[i].setOnClickListener(new PinDigitClickListener(this));
        }

        clearButton.setOnClickListener(new PinBackspaceClickListener(this));

        forgotPasswordView.setOnClickListener(new PinForgetClickListener(this));
    }

    void hideErrorView() {
        errorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets every dot to off, then turns on one dot per entered digit; for example, "37" lights
     * dots 0 and 1.
     */
    void checkPin() {
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setBackgroundResource(R.drawable.select_circle_1_off);
        }

        for (int j = 0; j < enteredPin.length(); j++) {
            dotViews[j].setBackgroundResource(R.drawable.select_circle_1_on);
        }

        // Only a full four-digit entry is compared with the stored PIN. A shorter entry just hides
        // any earlier error.
        if (enteredPin.length() == 4) {
            String pin = AppDataHelper.getStringPref("pref_key_app_lock_pin_code", "");
            if (enteredPin.equals(pin)) {
                AppDataHelper.putStringPref("pref_key_app_lock_active_app", appPackageName);
                // Appends the package and a ";" separator to the stored list; for example, "a.b;"
                // plus "c.d" gives "a.b;c.d;". Nothing checks whether the package is already
                // listed.
                AppDataHelper.putStringPref("pref_key_locked_apps", AppDataHelper.getStringPref("pref_key_locked_apps", "") + appPackageName + ";");
                finish();
            } else {
                errorView.setVisibility(View.VISIBLE);
                // Resets the entry and the dots, but the error stays visible until a shorter entry
                // hides it.
                clearPin();
            }
        } else {
            errorView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        hideErrorView();

        // Reads the package from preferences on every resume, replacing the value taken from the
        // intent. An empty string skips the screen-name and icon update.
        appPackageName = AppDataHelper.getStringPref("pref_key_app_lock_being_locked_app", "");
        if (!appPackageName.isEmpty()) {
            if (!ThemeHelper.lightTheme) {
                AntivirusUtils.setScreenName(this, "AppLockPinActivity/Mountains/" + appPackageName);
            } else {
                AntivirusUtils.setScreenName(this, "AppLockPinActivity/Default/" + appPackageName);
            }
            appIconView.setImageDrawable(PackageUtils.getAppIconUnscaled(appPackageName));
        }

        // show the survey once the survey flag reaches the limit
        int count = AppDataHelper.getIntPref("AL_SURVEY_FLAG", 0);
        // The survey shows only when the counter equals the threshold exactly, so a count of 4
        // shows it and a count of 5 does not.
        if(count == maxSurveyCount) {
            AntivirusUtils.showSurveyDialog(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the user to the home screen instead of the locked app, and the key still
            // goes on to the default handling.
            AntivirusUtils.goHome(context);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves the error view unchanged; callers decide whether it is visible.
     */
    public void clearPin() {
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setBackgroundResource(R.drawable.select_circle_1_off);
        }
        enteredPin = "";
    }

}
