/*
 * Screen for choosing which quick toggles appear in a notification shortcut bar, with a master
 * switch for the bar. The master switch state is stored under "screen_shot_switch", and while the
 * switch is off muskView covers the toggles. bindToggle links each toggle view to its own
 * preference key. A click flips that key, keeps a running count in "screen_shot_number" and calls
 * Analytics cancel and update. Selecting the camera toggle first needs the camera permission; once
 * it is granted, onCameraPermissionGranted replays the click.
 */
package com.lorlebex.antivirus.notificationtoggle.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.util.Linkify;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;

import unnamed.AppUtils;
import unnamed.PermissionUtils;
import unnamed.ErrorLogger;
import unnamed.Analytics;
import unnamed.CrashLogger;
import unnamed.BaseToggleActivity;
import unnamed.PrefsManager;
import unnamed.BatteryUtils;

public class NotificationToggleActivity extends BaseToggleActivity {

    /**
     * Assigned in onCreate before any bindToggle call. Both the click handlers and the initial
     * selected state read it.
     */
    public PrefsManager settings;
    /**
     * The number of selected toggles. It is committed to "screen_shot_number" after every change
     * and reloaded in onCreate.
     */
    public int screenShotCount;

    public View muskView;
    public TextView feedbackText;
    public TextView selectNumText;

    /**
     * Binds one toggle view to a preference key. The click listener flips the key, and the view's
     * selected state is set once from the saved value at bind time. It must run after settings and
     * screenShotCount are loaded.
     */
    public final void bindToggle(int id, final String packageName) {
        final TextView toggle = (TextView) findViewById(id);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast clicks on the same view id are ignored.
                if (BatteryUtils.isFastClick(v.getId())) {
                    return;
                }
                // When the toggle is already selected, the click clears it. The count is lowered
                // only when it is positive, so it never goes below zero.
                if (settings.getBoolean(packageName)) {
                    if (screenShotCount > 0) {
                        screenShotCount--;
                        settings.editor.putInt("screen_shot_number", screenShotCount).commit();
                    }
                    v.setSelected(false);
                    settings.putBoolean(packageName, false);
                    Analytics.cancel(NotificationToggleActivity.this, 3155);
                    Analytics.update(MyApplication.instance);
                } else {
                    // A new selection is allowed only while the count is 8 or less.
                    if (screenShotCount > 8) {
                        // For example, with 9 toggles already selected the message is filled with
                        // "9" and nothing is saved.
                        Toast.makeText(NotificationToggleActivity.this, getResources().getString(R.string.notification_toggle_at_most,"9"), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The camera toggle needs the runtime camera permission first. This click
                        // is dropped and replayed after the grant.
                        if(packageName.equals("com.lorlebex.antivirus.notification_camera")&& !PermissionUtils.hasPermissions(NotificationToggleActivity.this,new  String[]{Manifest.permission.CAMERA})){
                            requestCameraPermission();
                            return;
                        }
                        else if (packageName.equals("com.lorlebex.antivirus.notification_calendar") && !isPackageInstalled("com.android.calendar") && !isPackageInstalled("com.google.android.calendar")) {
                            // The calendar toggle is refused when neither of the two calendar
                            // packages checked is installed.
                            Toast.makeText(NotificationToggleActivity.this, getResources().getString(R.string.notification_toggle_no_calendar), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The key is set and the count raised only after both checks pass. For
                        // example, a count of 4 becomes 5 and is committed at once.
                        v.setSelected(true);
                        settings.putBoolean(packageName, true);
                        screenShotCount++;
                        settings.editor.putInt("screen_shot_number", screenShotCount).commit();
                        Analytics.cancel(NotificationToggleActivity.this, 3155);
                        Analytics.update(MyApplication.instance);

                    }
                }
            }
        });
        // The initial look comes from the saved key, with false as the default.
        if (settings.prefs.getBoolean(packageName, false)) {
            toggle.setSelected(true);
        } else {
            toggle.setSelected(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortcut_activity);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setThemeColor(getResources().getColor(R.color.main_blue));
        muskView = findViewById(R.id.cl_musk);
        feedbackText = (TextView) findViewById(R.id.shortcut_feedback);

        // setFlags replaces every paint flag, so anti-aliasing is turned back on in the next line.
        feedbackText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        feedbackText.getPaint().setAntiAlias(true);
        // Linkify.ALL also includes map addresses, and the catch below handles a failure when the
        // text is set with this mask.
        feedbackText.setAutoLinkMask(Linkify.ALL);
        try {
            feedbackText.setText(R.string.notification_toggle_feedback_short);
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception ig) {
            }
            // When the failure message mentions "webview", the mask is narrowed to web, email and
            // phone links, leaving map addresses out before the retry.
            if (e.getMessage().contains("webview")) {
                feedbackText.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            }
            // This is the second attempt. If it also fails, a new NullPointerException is logged
            // and the text is left unset.
            try {
                feedbackText.setText(R.string.notification_toggle_feedback_short);
            } catch (Exception e1) {
                NullPointerException nullPointerException = new NullPointerException("no webview mz");
                try {
                    ErrorLogger.log(nullPointerException);
                } catch (Exception ig) {
                }
            }
        }
        feedbackText.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BatteryUtils.isFastClick(v.getId())) {
                    return;
                }
                AppUtils.openFeedback(NotificationToggleActivity.this);
            }
        });
        selectNumText = (TextView) findViewById(R.id.iv_selet_num);
        // The hint text is filled with the range "4-9".
        selectNumText.setText(getResources().getString(R.string.notification_toggle_select,"4-9"));
        SwitchCompat shortcutS = (SwitchCompat) findViewById(R.id.shortcut_switch);
        shortcutS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches commit the state at once. muskView is hidden while the bar is on
                // and shown while it is off, and turning it off cancels Analytics ids 3154 and
                // 3155.
                if (isChecked) {
                    PrefsManager.getInstance().editor.putBoolean("screen_shot_switch", true).commit();
                    muskView.setVisibility(View.INVISIBLE);
                    Analytics.update(MyApplication.instance);
                } else {
                    PrefsManager.getInstance().editor.putBoolean("screen_shot_switch", false).commit();
                    muskView.setVisibility(View.VISIBLE);
                    Analytics.cancel(NotificationToggleActivity.this, 3154);
                    Analytics.cancel(NotificationToggleActivity.this, 3155);

                }
            }
        });
        // Loaded before the bindToggle calls below, because each binding reads settings right
        // away.
        settings = PrefsManager.getInstance();
        screenShotCount = settings.prefs.getInt("screen_shot_number", 0);
        boolean switchOn;
        // The default for a never-saved switch depends on the running package name: off for this
        // one name and on for any other.
        if (getApplicationContext().getPackageName().equals("com.lorlebex.antivirus.pro")) {
            switchOn = PrefsManager.getInstance().prefs.getBoolean("screen_shot_switch", false);
        } else {
            switchOn = PrefsManager.getInstance().prefs.getBoolean("screen_shot_switch", true);
        }
        if (switchOn) {
            muskView.setVisibility(View.INVISIBLE);
            // The switch starts unchecked, so setChecked(true) fires the listener above, which
            // commits the value again. setChecked(false) changes nothing and so does not fire it.
            shortcutS.setChecked(true);
            Analytics.update(MyApplication.instance);
        } else {
            muskView.setVisibility(View.VISIBLE);
            shortcutS.setChecked(false);
        }
        // Without Bluetooth the view is only made invisible. It is still bound below.
        if (!BatteryUtils.hasBluetooth()) {
            findViewById(R.id.tv_bluetooth).setVisibility(View.INVISIBLE);
        }
        TextView screenshot = (TextView) findViewById(R.id.tv_screenshot);
        // The screenshot toggle is shown only from API 21 onward.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            screenshot.setVisibility(View.VISIBLE);
        }else {
            screenshot.setVisibility(View.INVISIBLE);
        }
        bindToggle(R.id.tv_wifi, "com.lorlebex.antivirus.notification_wifi");
        bindToggle(R.id.tv_data, "com.lorlebex.antivirus.notification_data");
        bindToggle(R.id.tv_screenshot, "com.lorlebex.antivirus.notification_screenshot");
        bindToggle(R.id.tv_bluetooth, "com.good.notification_bluetooth");
        bindToggle(R.id.tv_camera, "com.lorlebex.antivirus.notification_camera");
        bindToggle(R.id.tv_clock, "com.lorlebex.antivirus.notification_clock");
        bindToggle(R.id.tv_calendar, "com.lorlebex.antivirus.notification_calendar");
        bindToggle(R.id.tv_apps, "com.lorlebex.antivirus.notification_apps");
        bindToggle(R.id.tv_file, "com.lorlebex.antivirus.notification_file");
        bindToggle(R.id.tv_browser, "com.lorlebex.antivirus.notification_browser");
        bindToggle(R.id.tv_picture, "com.lorlebex.antivirus.notification_picture");
    }

    /**
     * Returns true when the package manager finds the package. A NameNotFoundException is logged
     * through CrashLogger and gives false.
     */
    public final boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            CrashLogger.log(e);
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onCameraPermissionGranted() {
        // Replays the camera toggle's click after the permission is granted, so the whole
        // selection path runs again, including the fast-click and count checks.
        findViewById(R.id.tv_camera).callOnClick();
    }
}
