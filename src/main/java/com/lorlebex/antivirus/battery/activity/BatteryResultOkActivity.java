/*
 * Shows the battery "optimised" result screen and a panel of quick toggles for brightness, GPS,
 * airplane mode, ringer mode, Bluetooth and screen-off timeout. onCreate reads each current system
 * state, picks the matching icon and text, and attaches a click listener to each tile. The panel
 * is handed to the result view, an ad loader chain is started, and after a short delay the
 * check-mark and text animations run. Changing a protected setting goes through a permission
 * check: if the permission is missing, a system settings screen is opened with a request code, and
 * onActivityResult retries the change once the user returns. The cycle methods read and update the
 * shared brightnessLevel, timeoutMillis and settingMode fields, so the icons stay in step with the
 * values written.
 */
package com.lorlebex.antivirus.battery.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.boost.view.OkClipView;
import com.lorlebex.antivirus.boost.view.ResultBackGroundView;

import java.util.ArrayList;

import unnamed.BluetoothClickListener;
import unnamed.TimeoutClickListener2;
import unnamed.ResultAnimationListener;
import unnamed.AdLoaderChain;
import unnamed.AdRequestContext;
import unnamed.AdRequestFactory;
import unnamed.BrightnessClickListener2;
import unnamed.ErrorLogger;
import unnamed.GpsClickListener2;
import unnamed.BaseActivity;
import unnamed.FlightClickListener2;
import unnamed.VoiceClickListener;
import unnamed.AdLoader;
import unnamed.BatteryUtils;
import unnamed.AdCallback;
import unnamed.BatteryHelper;

/**
 * Holds the views, the cached setting values and the handler that the lifecycle methods,
 * onActivityResult and the cycle methods all share.
 */
public class BatteryResultOkActivity extends BaseActivity {

    public ResultView3 resultView;
    public ResultBackGroundView backgroundView;
    public TextView releaseText;
    public TextView okText;
    public OkClipView okClipView;
    public FrameLayout mainLayout;
    /**
     * Reads and writes brightness and formats the timeout; created in onCreate before any tile
     * reads a value from it.
     */
    public BatteryHelper batteryHelper;
    /**
     * Toggle panel inflated from its own layout and then inserted into resultView through
     * setBatteryMore.
     */
    public View batteryView;


    public ImageView brightnessIcon;
    /**
     * Current screen-off timeout in milliseconds. It stays 0 if the setting could not be read, and
     * cycleBatterySetting then matches no branch and does nothing.
     */
    public float timeoutMillis;
    public ImageView gpsIcon;
    public ImageView flightIcon;
    public ImageView voiceIcon;
    public TextView voiceText;
    public TextView timeoutText;
    public ImageView bluetoothIcon;
    /**
     * Brightness band from 1 to 4, where 1 is the brightest band (190..255) and 4 the dimmest
     * (1..63). It is 0 when the brightness is 0 or outside 0..255, and cycling does nothing from
     * 0.
     */
    public int brightnessLevel;
    /**
     * Selects what cycleBatterySetting changes: 1 cycles brightness, 2 cycles the timeout, and any
     * other value changes nothing.
     */
    public int settingMode;

    /**
     * Posts the delayed start animation; onDestroy clears it so a pending post cannot run after
     * the activity is gone.
     */
    public Handler handler;

    /**
     * Static entry point that runs the notification-policy check before the ringer mode is cycled.
     */
    public static void requestRingerModeChange(BatteryResultOkActivity activity) {
        activity.ensureNotificationPolicyThenCycleRinger();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_result_ok);
        setStatusBarColor(getResources().getColor(R.color.main_blue));

        handler = new Handler();
        resultView = (ResultView3) findViewById(R.id.rv_ok);
        TextView size = (TextView) findViewById(R.id.head_memory_size);
        backgroundView = (ResultBackGroundView) findViewById(R.id.rbv_main);
        releaseText = (TextView) findViewById(R.id.tv_release);
        TextView tittle = (TextView) findViewById(R.id.tv_tittle);
        okText = (TextView) findViewById(R.id.tv_ok);
        okClipView = (OkClipView) findViewById(R.id.ok_2);
        mainLayout = (FrameLayout) findViewById(R.id.fl_main);
        // initView runs before the setters below, which attach the dynamic text, OK mark and
        // background to the view it has built.
        resultView.initView();
        resultView.setDynamicView(new View[]{releaseText});
        resultView.setOKView(okClipView);
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);

        // With the noList extra set, the ok and release texts both show the no-list message in
        // place of their layout defaults.
        if (getIntent().getBooleanExtra("noList", false)) {
            okText.setText(getResources().getString(R.string.no_list_optimize));
            releaseText.setText(getResources().getString(R.string.no_list_optimize));
        }

        batteryHelper = new BatteryHelper();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated with a null parent, so its root layout params are lost; they are
        // set explicitly before the panel is added.
        batteryView = inflater.inflate(R.layout.view_result_battery, null);

        //*********************  亮度  **********************
        FrameLayout fl_brightness = (FrameLayout) batteryView.findViewById(R.id.fl_bright);
        brightnessIcon = (ImageView) batteryView.findViewById(R.id.iv_bright);
        TextView brightnessText = (TextView) batteryView.findViewById(R.id.tv_bright);

        fl_brightness.setOnClickListener(new BrightnessClickListener2(this));

        // Starts at 0 so a brightness outside every band below leaves the level unknown and the
        // icon at its layout default.
        brightnessLevel = 0;
        // Maps the 0..255 brightness into four bands. For example, 100 is above 63 and at most
        // 126, so the level is 3 and the bright_3 icon is shown.
        if (batteryHelper.getBrightness() > 0 && batteryHelper.getBrightness() <= 63) {
            brightnessLevel = 4;
            brightnessIcon.setImageResource(R.drawable.battery_bright_4);
        } else if (batteryHelper.getBrightness() > 63 && batteryHelper.getBrightness() <= 126) {
            brightnessLevel = 3;
            brightnessIcon.setImageResource(R.drawable.battery_bright_3);
        } else if (batteryHelper.getBrightness() > 126 && batteryHelper.getBrightness() <= 189) {
            brightnessLevel = 2;
            brightnessIcon.setImageResource(R.drawable.battery_bright_2);
        } else if (batteryHelper.getBrightness() > 189 && batteryHelper.getBrightness() <= 255) {
            brightnessLevel = 1;
            brightnessIcon.setImageResource(R.drawable.battery_bright_1);
        }

        //**********************  gps  **************************
        FrameLayout fl_gps = (FrameLayout) batteryView.findViewById(R.id.fl_gps);
        gpsIcon = (ImageView) batteryView.findViewById(R.id.iv_gps);
        TextView gpsText = (TextView) batteryView.findViewById(R.id.tv_gps);
        if (BatteryHelper.isGpsEnabled()) {
            gpsIcon.setImageResource(R.drawable.battery_gps_on);
        } else {
            gpsIcon.setImageResource(R.drawable.battery_gps_off);
        }

        fl_gps.setOnClickListener(new GpsClickListener2(this));


        //**********************  flight  **********************
        FrameLayout fl_flight = (FrameLayout) batteryView.findViewById(R.id.fl_flight);
        flightIcon = (ImageView) batteryView.findViewById(R.id.iv_flight);
        TextView flightText = (TextView) batteryView.findViewById(R.id.tv_flight);

        // The airplane setting is read as a string. Null or empty is treated as off, "0" as off,
        // and any other value as on.
        String value = Settings.System.getString(MyApplication.instance.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("0")) {
                flightIcon.setImageResource(R.drawable.battery_fly_off);
            } else {
                flightIcon.setImageResource(R.drawable.battery_fly_on);
            }
        } else {
            flightIcon.setImageResource(R.drawable.battery_fly_off);
        }
        fl_flight.setOnClickListener(new FlightClickListener2(this));

        //************************* voice  ***************************
        FrameLayout fl_voice = (FrameLayout) batteryView.findViewById(R.id.fl_voice);
        voiceIcon = (ImageView) batteryView.findViewById(R.id.iv_voice);
        voiceText = (TextView) batteryView.findViewById(R.id.tv_voice);

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The icon and label match the current ringer mode. An unknown mode leaves both at their
        // layout defaults.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                voiceIcon.setImageResource(R.drawable.battery_voice_mute);
                voiceText.setText(getResources().getString(R.string.battery_result_silent));
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                voiceIcon.setImageResource(R.drawable.battery_voice_vibrate);
                voiceText.setText(getResources().getString(R.string.battery_result_vibration));
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                voiceIcon.setImageResource(R.drawable.battery_voice_normal);
                voiceText.setText(getResources().getString(R.string.battery_result_normal));
                break;
            default:
                break;
        }

        fl_voice.setOnClickListener(new VoiceClickListener(this));

        //****************************  bluetooth  **********************************
        FrameLayout fl_bluetooth = (FrameLayout) batteryView.findViewById(R.id.fl_bluetooth);
        bluetoothIcon = (ImageView) batteryView.findViewById(R.id.iv_bluetooth);
        TextView bluetoothText = (TextView) batteryView.findViewById(R.id.tv_bluetooth);
        // INVISIBLE keeps the tile's space in the row, so the other tiles do not shift. The icon
        // and listener below are still set on it.
        if (!BatteryUtils.isBluetoothSupported()) {
            fl_bluetooth.setVisibility(View.INVISIBLE);
        }

        if (BatteryUtils.isBluetoothEnabled()) {
            bluetoothIcon.setImageResource(R.drawable.bluetooth_on);
        } else {
            bluetoothIcon.setImageResource(R.drawable.bluetooth_off);
        }

        fl_bluetooth.setOnClickListener(new BluetoothClickListener(this));


        //*******************************  timeout  *********************************
        FrameLayout fl_timeout = (FrameLayout) batteryView.findViewById(R.id.fl_timeout);
        timeoutText = (TextView) batteryView.findViewById(R.id.tv_timeout);
        // If the timeout setting is missing, the exception is logged, the label keeps its default
        // text and timeoutMillis stays 0.
        try {
            timeoutMillis = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            timeoutText.setText(batteryHelper.formatTimeout(timeoutMillis) + "");
        } catch (Settings.SettingNotFoundException e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e1) {
            }
        }
        fl_timeout.setOnClickListener(new TimeoutClickListener2(this));

        //**********************************  end  *******************************
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        batteryView.setLayoutParams(params);
        resultView.setBatteryMore(batteryView);

        // Flat list read in pairs of ad type and ad unit id.
        ArrayList<String> adEntries = new ArrayList<>();
        adEntries.add("admob");
        adEntries.add("YOUR_ADMOB_AD_UNIT_ID");

        adRequestContext = new AdRequestContext(this);
        AdCallback callback = adRequestContext;
        AdLoader adLoader = null;
        // entries come in pairs: ad type, then ad unit id
        while (adEntries.size() >= 2) {
            String adType = adEntries.get(0);
            AdLoader newLoader;
            switch (adType) {
                case "admob":
                    newLoader = new AdLoader(callback, adEntries.get(1), this);
                    break;
                default:
                    newLoader = new AdLoader(callback, "YOUR_DEFAULT_AD_UNIT_ID", this);
            }
            if (null == adLoader) {
                adLoader = newLoader;
            } else if (null != adLoader.next) {
                adLoader.next.append(newLoader);
            } else {
                adLoader.next = newLoader;
            }
            adEntries.remove(0);
            adEntries.remove(0);
        }

        // Loading starts only from the head loader; the loaders linked after it are reached
        // through the head's next links.
        if (null != adLoader) {
            adLoader.loaderContext.load(AdRequestFactory.create());
        }

        // After 300 ms, the OK clip's nowPercent runs from 0 to 300 over 1500 ms while the ok text
        // fades in over 500 ms. The set is stored in animators, and the listener receives this
        // activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(okClipView, "nowPercent", 0, 300);
                ObjectAnimator textAniArg = ObjectAnimator.ofFloat(okText, "Alpha", 0, 1);
                objectAnimator.setDuration(1500);
                textAniArg.setDuration(500);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(textAniArg, objectAnimator);
                animatorSet.addListener(new ResultAnimationListener(BatteryResultOkActivity.this));
                animatorSet.start();
                animators.add(animatorSet);
            }
        }, 300);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover a destroy that comes before onCreate has assigned these fields.
        if (resultView != null) {
            resultView.removeAllViews();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches a settings screen opened by this activity. GPS and airplane
        // mode only refresh their icons, because the user changed the value in the system screen.
        // Codes 8868 and 8869 retry the pending change only if the permission is now granted.
        switch (requestCode) {
            case 8866: // GPS settings
                if (gpsIcon != null) {
                    if (BatteryHelper.isGpsEnabled()) {
                        gpsIcon.setImageResource(R.drawable.battery_gps_on);
                    } else {
                        gpsIcon.setImageResource(R.drawable.battery_gps_off);
                    }
                }
                break;
            case 8867: // airplane mode settings
                if (flightIcon != null) {
                    // Same airplane-mode reading as in onCreate, so the icon follows the value the
                    // user left in the system screen.
                    String value = Settings.System.getString(MyApplication.instance.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.equals("0")) {
                            flightIcon.setImageResource(R.drawable.battery_fly_off);
                        } else {
                            flightIcon.setImageResource(R.drawable.battery_fly_on);
                        }
                    } else {
                        flightIcon.setImageResource(R.drawable.battery_fly_off);
                    }
                }
                break;
            case 8868: // write settings permission
                if (Settings.System.canWrite(this)) cycleBatterySetting();
                break;
            case 8869: // notification policy access
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm.isNotificationPolicyAccessGranted()) cycleRingerMode();
                break;
        }
    }

    /**
     * On Android N and later, changing the ringer needs notification policy access. Without it,
     * the access screen is opened and the method returns; onActivityResult code 8869 then calls
     * cycleRingerMode once access is granted.
     */
    public final void ensureNotificationPolicyThenCycleRinger() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (!nm.isNotificationPolicyAccessGranted()) {
                startActivityForResult(new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), 8869);
                return;
            }
        }
        cycleRingerMode();
    }

    /**
     * On Android M and later, the app needs write-settings permission before it can change
     * brightness or the timeout. Without it, the method opens the manage-write-settings screen for
     * this package under code 8868 and returns; onActivityResult performs the cycle once the
     * permission is granted. If that screen cannot be opened, the error is logged and nothing is
     * changed.
     */
    public final void ensureWriteSettingsThenCycle() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + MyApplication.instance.getPackageName()));
                    startActivityForResult(intent, 8868);
                } catch (Exception e) {
                    try {
                        ErrorLogger.log(e);
                    } catch (Exception e2) {
                    }
                }
                return;
            }
        }
        cycleBatterySetting();
    }

    /*to altnar time and bright set*/
    public final void cycleBatterySetting() {
        // Auto brightness is switched off first so that the manual value written below takes
        // effect.
        switch (settingMode) {
            case 1: // brightness
                if (batteryHelper.isAutoBrightness()) {
                    batteryHelper.disableAutoBrightness();
                }
                // Steps through the levels 1 to 4 to 3 to 2 to 1. Each target value falls in the
                // band that onCreate maps to the new level. For example, from level 3 it writes
                // 161, which is within 127..189, so it becomes level 2.
                switch (brightnessLevel) {
                    case 1:
                        batteryHelper.setBrightness(this, 31);
                        brightnessIcon.setImageResource(R.drawable.battery_bright_4);
                        brightnessLevel = 4;
                        break;
                    case 4:
                        batteryHelper.setBrightness(this, 98);
                        brightnessIcon.setImageResource(R.drawable.battery_bright_3);
                        brightnessLevel = 3;
                        break;
                    case 3:
                        batteryHelper.setBrightness(this, 161);
                        brightnessIcon.setImageResource(R.drawable.battery_bright_2);
                        brightnessLevel = 2;
                        break;

                    case 2:
                        batteryHelper.setBrightness(this, 224);
                        brightnessIcon.setImageResource(R.drawable.battery_bright_1);
                        brightnessLevel = 1;
                        break;
                }
                break;
            case 2: // screen timeout
                String text = timeoutMillis + "";
                // Steps to the next preset of 15 s, 30 s, 1 m, 2 m, 10 m or 30 m. For example,
                // 45000 ms falls in 30000..59999, so the timeout becomes 60000 and the label shows
                // "1m". A value of 1800000 or more wraps back to 15000, and 0 or a negative value
                // matches no branch.
                if (timeoutMillis > 0 && timeoutMillis < 15000) {
                    setScreenOffTimeout(15000);
                    timeoutText.setText("15s");
                    timeoutMillis = 15000;
                } else if (timeoutMillis >= 15000 && timeoutMillis < 30000) {
                    setScreenOffTimeout(30000);
                    timeoutText.setText("30s");
                    timeoutMillis = 30000;
                } else if (timeoutMillis >= 30000 && timeoutMillis < 60000) {
                    setScreenOffTimeout(60000);
                    timeoutText.setText("1m");
                    timeoutMillis = 60000;
                } else if (timeoutMillis >= 60000 && timeoutMillis < 120000) {
                    setScreenOffTimeout(120000);
                    timeoutText.setText("2m");
                    timeoutMillis = 120000;
                } else if (timeoutMillis >= 120000 && timeoutMillis < 600000) {
                    setScreenOffTimeout(600000);
                    timeoutText.setText("10m");
                    timeoutMillis = 600000;
                } else if (timeoutMillis >= 600000 && timeoutMillis < 1800000) {
                    setScreenOffTimeout(1800000);
                    timeoutText.setText("30m");
                    timeoutMillis = 1800000;
                } else if (timeoutMillis >= 1800000) {
                    setScreenOffTimeout(15000);
                    timeoutText.setText("15s");
                    timeoutMillis = 15000;
                }
                break;
        }
    }

    /**
     * Cycles from silent to vibrate, vibrate to normal, and normal to silent. The icon and label
     * are updated to the new mode, and an unknown mode is left unchanged.
     */
    public final void cycleRingerMode() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                voiceIcon.setImageResource(R.drawable.battery_voice_vibrate);
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(new long[]{100, 400, 100, 400}, -1);
                voiceText.setText(getResources().getString(R.string.battery_result_vibration));
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                voiceIcon.setImageResource(R.drawable.battery_voice_normal);
                voiceText.setText(getResources().getString(R.string.battery_result_normal));
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                voiceIcon.setImageResource(R.drawable.battery_voice_mute);
                voiceText.setText(getResources().getString(R.string.battery_result_silent));
                break;
            default:
                break;
        }
    }

    /**
     * Writes the screen-off timeout in milliseconds. Any failure from the write, such as missing
     * write-settings permission, is logged and swallowed, so the label and timeoutMillis may
     * already show a value that was not applied.
     */
    public final void setScreenOffTimeout(int value) {
        try {
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, value);
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e2) {
            }
        }
    }
}
