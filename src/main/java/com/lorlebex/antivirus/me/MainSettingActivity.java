/*
 * Builds the main settings screen. It looks up the switches and rows, sets each one's initial
 * state from stored preferences or helper checks, then attaches listener objects that receive this
 * activity to react to changes. The smart locker row is only made visible when its time and flag
 * conditions hold; otherwise it keeps the visibility from the layout. The memory threshold row is
 * coloured and enabled according to whether boost notifications are on, and its summary text is
 * chosen from the stored threshold.
 */
package com.lorlebex.antivirus.me;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import unnamed.PermissionUtils;
import unnamed.ProtectionSwitchListener;
import unnamed.ScreenShotSwitchListener;
import unnamed.IgnoreClickListener;
import unnamed.BoostNotificationSwitchListener;
import unnamed.BaseActivity;
import unnamed.MemoryUseClickListener;
import unnamed.PrefsManager;
import unnamed.AntivirusIgnoreClickListener;
import unnamed.BatteryUtils;

public class MainSettingActivity extends BaseActivity
{
    public SwitchCompat protectionSwitch;
    public SwitchCompat screenShotSwitch;
    public LinearLayout ignoreLayout;
    public SwitchCompat boostNotificationSwitch;
    public LinearLayout memoryUseLayout;
    public LinearLayout smartLockerLayout;
    public TextView memoryTextView;
    public LinearLayout antivirusIgnoreLayout;
    public TextView memoryOverView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_setting);
        setStatusBarColor(getResources().getColor(R.color.main_blue));



        smartLockerLayout = (LinearLayout) findViewById(R.id.ll_smartlcoker);
        ignoreLayout = (LinearLayout) findViewById(R.id.ll_ignore);
        protectionSwitch = (SwitchCompat) findViewById(R.id.iv_switch);
        screenShotSwitch = (SwitchCompat) findViewById(R.id.sc_notification_toggle);
        boostNotificationSwitch = (SwitchCompat) findViewById(R.id.sc_boost_notification);
        memoryTextView = (TextView) findViewById(R.id.tv_momery);
        memoryOverView = (TextView) findViewById(R.id.tv_over);
        memoryUseLayout = (LinearLayout) findViewById(R.id.ll_memory_use);
        antivirusIgnoreLayout = (LinearLayout) findViewById(R.id.ll_antivirus_ignore);

        // Show the smart locker entry once six hours have passed since installation
        long installTime = PrefsManager.getInstance().prefs.getLong("installation_time", 0);
        // open_lock defaults to true, so only an explicitly stored false keeps the row hidden.
        boolean openLock = PrefsManager.getInstance().prefs.getBoolean("open_lock",true);
        // 6 * 60 * 60 * 1000 is 21,600,000 ms, which fits in an int before being widened for the
        // long sum. For example, if installed at time T, the row appears only once the current
        // time exceeds T + 21,600,000.
        if (installTime + 6 * 60 * 60 * 1000 < System.currentTimeMillis() & openLock ) {
            smartLockerLayout.setVisibility(View.VISIBLE);
        }

        boolean protection = PermissionUtils.isProtectionEnabled();
        protectionSwitch.setChecked(protection);
        // The listener is attached after setChecked, so restoring the stored state does not fire
        // it. The same order is kept for the screenshot and boost switches.
        protectionSwitch.setOnCheckedChangeListener(new ProtectionSwitchListener(this));

        // screen_shot_switch defaults to true when never stored.
        boolean imageSwitch = PrefsManager.getInstance().prefs.getBoolean("screen_shot_switch", true);
        screenShotSwitch.setChecked(imageSwitch);
        screenShotSwitch.setOnCheckedChangeListener(new ScreenShotSwitchListener(this));

        ignoreLayout.setOnClickListener(new IgnoreClickListener(this));

        boolean boost = BatteryUtils.isBoostNotificationEnabled();
        boostNotificationSwitch.setChecked(boost);

        // When boost notifications are off, both texts take the c_214 colour and the threshold row
        // is disabled. When they are on, the texts get the separate c_117 and c_44 colours.
        if (BatteryUtils.isBoostNotificationEnabled()) {
            memoryOverView.setTextColor(getResources().getColor(R.color.c_117));
            memoryTextView.setTextColor(getResources().getColor(R.color.c_44));
            memoryUseLayout.setEnabled(true);
        } else {
            memoryOverView.setTextColor(getResources().getColor(R.color.c_214));
            memoryTextView.setTextColor(getResources().getColor(R.color.c_214));
            memoryUseLayout.setEnabled(false);
        }

        boostNotificationSwitch.setOnCheckedChangeListener(new BoostNotificationSwitchListener(this));

        // The threshold defaults to 80 when unset. The values 80, 85 and 90 fill the
        // setting_memory_over template with their matching label. 75 and any other value, such as
        // 70, fall through to the intelligence text.
        int memoryNotificationSize = PrefsManager.getInstance().prefs.getInt("boost_notification_size", 80);
        switch (memoryNotificationSize) {
            case 75:
                memoryOverView.setText(getResources().getString(R.string.setting_memory_intelligence));
                break;
            case 80:
                memoryOverView.setText(getResources().getString(R.string.setting_memory_over, getResources().getString(R.string.setting_memory_80)));
                break;
            case 85:
                memoryOverView.setText(getResources().getString(R.string.setting_memory_over, getResources().getString(R.string.setting_memory_85)));
                break;
            case 90:
                memoryOverView.setText(getResources().getString(R.string.setting_memory_over, getResources().getString(R.string.setting_memory_90)));
                break;
            default:
                memoryOverView.setText(getResources().getString(R.string.setting_memory_intelligence));
                break;
        }

        // The click listener is attached even when the row was disabled above. A disabled view
        // does not deliver clicks, so it only takes effect once the row is enabled.
        memoryUseLayout.setOnClickListener(new MemoryUseClickListener(this));

        // The antivirus ignore row is clickable regardless of the boost notification setting.
        antivirusIgnoreLayout.setOnClickListener(new AntivirusIgnoreClickListener(this));
    }
}
