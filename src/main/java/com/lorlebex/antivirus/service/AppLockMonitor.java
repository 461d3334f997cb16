package com.lorlebex.antivirus.service;

import java.util.Arrays;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.task.CheckPaymentApp.ScreenActionReceiver;
import com.lorlebex.antivirus.ui.screen.AppLockPatternActivity;
import com.lorlebex.antivirus.ui.screen.AppLockPinActivity;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Accessibility service that shows the PIN or pattern lock screen when a package passing
 * containsRiskPackage brings a window to the front.
 */
public class AppLockMonitor extends AccessibilityService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keep the service running mode
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    /**
     * Static, so it keeps its value across events. It is set before the systemui check, so it can
     * hold com.android.systemui.
     */
    static String lastPackageName;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {

        if (accessibilityEvent.getPackageName() == null)
            return;

        lastPackageName = accessibilityEvent.getPackageName().toString();

        // System UI windows neither trigger a lock nor clear the unlocked app.
        if (lastPackageName.equals("com.android.systemui"))
            return;

        final int eventType = accessibilityEvent.getEventType();
        switch (eventType) {
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:

                if (AntivirusUtils.containsRiskPackage(lastPackageName)) {
                    // In mode 0 (the default), a package found in pref_key_locked_apps is skipped.
                    // The stored string is split into package-name tokens and matched exactly.
                    if (AppDataHelper.getIntPref("pref_key_app_lock_mode", 0) == 0
                            && Arrays.asList(AppDataHelper.getStringPref("pref_key_locked_apps", "")
                                    .split("[^A-Za-z0-9_.]+")).contains(lastPackageName)) {
                        return;
                    }

                    Intent intent;
                    String activeApp = AppDataHelper.getStringPref("pref_key_app_lock_active_app", "");
                    if(AppDataHelper.getIntPref("pref_key_app_lock_mode", 0) == 0) {
                        Log.d("AV", "App Lock:" + lastPackageName + ", " + activeApp + "," + ScreenActionReceiver.isScreenOn());
                        // Mode 0 re-locks when a different app is in front, or when a screen
                        // action is pending even for the app last unlocked.
                        if (!activeApp.equals(lastPackageName) || ScreenActionReceiver.isScreenOn()) {
                            // log out for last unlocked app
                            AppDataHelper.putStringPref("pref_key_app_lock_active_app", "");
                            AppDataHelper.putStringPref("pref_key_app_lock_being_locked_app", lastPackageName);

                            // A stored PIN selects the PIN screen; with none, the pattern screen
                            // is used. NEW_TASK is required to start an activity from a service.
                            if(!AppDataHelper.getStringPref("pref_key_app_lock_pin_code","").isEmpty()) {
                                intent = new Intent(this, AppLockPinActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                intent = new Intent(this, AppLockPatternActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    } else if (AppDataHelper.getIntPref("pref_key_app_lock_mode", 0) == 1) {
                        Log.d("AV", "App Lock:" + lastPackageName + ", " + activeApp + "," + ScreenActionReceiver.isScreenOn());
                        // Mode 1 ignores pending screen actions and re-locks only when the
                        // foreground app changes.
                        if (!activeApp.equals(lastPackageName)) {
                            // log out for last unlocked app
                            AppDataHelper.putStringPref("pref_key_app_lock_active_app", "");
                            AppDataHelper.putStringPref("pref_key_app_lock_being_locked_app", lastPackageName);

                            if(!AppDataHelper.getStringPref("pref_key_app_lock_pin_code","").isEmpty()) {
                                intent = new Intent(this, AppLockPinActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                intent = new Intent(this, AppLockPatternActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    }
                } else if (!lastPackageName.equals(AntivirusApp.getAppContext().getPackageName())) {
                    // not the risk package and self UI
                    AppDataHelper.putStringPref("pref_key_app_lock_active_app", "");
                }
                break;

        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
    }

}
