/*
 * Shows a battery result screen with three things on it. The first is a battery view whose
 * nowPercent runs from 1 to 0 three times in a row. The second is a set of snowflake images that
 * fly in from random offsets. The third is a panel of quick settings tiles for brightness, GPS,
 * airplane mode, ringer, Bluetooth and screen-off timeout. onCreate reads each system setting once
 * to pick the starting icons and the state fields brightnessLevel and screenOffTimeout, which the
 * cycle methods then advance one step per call while keeping icons and text in step. Changes that
 * need a grant pass through requestWriteSettings or requestNotificationPolicy first, and when a
 * system screen must be shown, onActivityResult rechecks the grant before running the same cycle
 * step. onResume builds a chain of ad loaders from a configured order and starts it, and onDestroy
 * releases the ad container and clears the result view.
 */
package com.lorlebex.antivirus.battery.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.SpannableString;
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
import com.lorlebex.antivirus.battery.view.BatteryElectricQuatityView;
import com.lorlebex.antivirus.boost.view.ResultBackGroundView;

import java.util.ArrayList;
import java.util.Random;

import unnamed.TimeoutClickListener;
import unnamed.AdContainer;
import unnamed.AdUtils;
import unnamed.AnimationSetListener;
import unnamed.ShowSnowRunnable;
import unnamed.BatteryAdCallback;
import unnamed.BrightnessClickListener;
import unnamed.GpsClickListener;
import unnamed.FlightClickListener;
import unnamed.AdLoaderChain;
import unnamed.ErrorLogger;
import unnamed.CrashLogger;
import unnamed.BaseActivity;
import unnamed.SnowPosition;
import unnamed.AdLoader;
import unnamed.BatteryUtils;
import unnamed.AdCallback;
import unnamed.VoiceClickListener2;
import unnamed.BatteryHelper;
import unnamed.BluetoothClickListener2;

public class BatteryResultActivity extends BaseActivity {

	public BatteryElectricQuatityView batteryQuantityView;
	public ImageView batteryShape;
	public ImageView snowImage0;
	public ImageView snowImage1;
	public ImageView snowImage2;
	public ImageView snowImage3;
	public ImageView snowImage4;
	public ImageView snowImage5;
	public ImageView snowImage6;
	public ImageView snowImage7;
	public ImageView snowImage8;
	public ImageView snowImage9;
	public ImageView snowImage10;
	public ImageView snowImage11;
	public ImageView snowImage12;

	/**
	 * Holds the 13 snowflake views in the same order as their ids so they can be addressed by
	 * index; filled in onCreate right after each lookup.
	 */
	public ImageView[] snowImages = new ImageView[13];
	/**
	 * Candidate start offsets in pixels for a snowflake's translation; animateSnowflake picks one
	 * at random and animates from it back to zero.
	 */
	public ArrayList<SnowPosition> snowPositions = new ArrayList<SnowPosition>();
	/**
	 * Filled in onCreate; animateSnowflake draws its index with nextInt(4), so only slots 0 to 3
	 * are ever read.
	 */
	public float[] scaleFactors = new float[6];
	public ResultBackGroundView backgroundView;
	public LinearLayout memoryLayout;
	public TextView timeText;
	public TextView contentText;
	public ResultView3 resultView;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
	 */
	public Handler handler;
	public AdContainer adContainer;

	/**
	 * Static forwarder to requestNotificationPolicy, callable with only an activity reference.
	 */
	public static void callRequestNotificationPolicy(BatteryResultActivity activity) {
		activity.requestNotificationPolicy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code ties back to a settings screen opened for result; state is rechecked
		// here because the user may have granted, declined or changed it there.
		switch (requestCode) {
		// Opened by requestWriteSettings; the brightness or timeout step runs only if write
		// permission was actually granted, otherwise nothing changes.
		case 8868:
			if (Settings.System.canWrite(this)) {
				cycleBatterySetting();
			}
			break;
		// Opened by requestNotificationPolicy; the ringer is cycled only once policy access is
		// granted.
		case 8869:
			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager.isNotificationPolicyAccessGranted()) {
				cycleRingerMode();
			}
			break;
		// Codes 8866 and 8867 are not started in this class; on return the GPS icon is refreshed
		// from the current provider state, guarded against a null icon.
		case 8866:
			if (gpsIcon != null) {
				if (BatteryHelper.isGpsEnabled()) {
					gpsIcon.setImageResource(R.drawable.battery_gps_on);
				}else {
					gpsIcon.setImageResource(R.drawable.battery_gps_off);
				}
			}
			break;
		case 8867:
			if (flightIcon != null) {
				// AIRPLANE_MODE_ON is read as a string: "0" means off, any other non-empty value
				// means on, and a missing or empty value is treated as off.
				String isFly = android.provider.Settings.System.getString(MyApplication.instance.getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON);
				if (!TextUtils.isEmpty(isFly)) {
					if (isFly.equals("0")) {
						flightIcon.setImageResource(R.drawable.battery_fly_off);
					}else {
						flightIcon.setImageResource(R.drawable.battery_fly_on);
					}
				}else {
					flightIcon.setImageResource(R.drawable.battery_fly_off);
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_result);

		setStatusBarColor(getResources().getColor(R.color.main_blue));

		resultView = (ResultView3) findViewById(R.id.rv_ok);

		batteryQuantityView = (BatteryElectricQuatityView) findViewById(R.id.bv_eletric_quatity);
		batteryShape = (ImageView) findViewById(R.id.iv_battery_shape);
		snowImage0 = (ImageView) findViewById(R.id.iv_snow_0);
		snowImage1 = (ImageView) findViewById(R.id.iv_snow_1);
		snowImage2 = (ImageView) findViewById(R.id.iv_snow_2);
		snowImage3 = (ImageView) findViewById(R.id.iv_snow_3);
		snowImage4 = (ImageView) findViewById(R.id.iv_snow_4);
		snowImage5 = (ImageView) findViewById(R.id.iv_snow_5);
		snowImage6 = (ImageView) findViewById(R.id.iv_snow_6);
		snowImage7 = (ImageView) findViewById(R.id.iv_snow_7);
		snowImage8 = (ImageView) findViewById(R.id.iv_snow_8);
		snowImage9 = (ImageView) findViewById(R.id.iv_snow_9);
		snowImage10 = (ImageView) findViewById(R.id.iv_snow_10);
		snowImage11 = (ImageView) findViewById(R.id.iv_snow_11);
		snowImage12 = (ImageView) findViewById(R.id.iv_snow_12);
		snowImages[0] = snowImage0;
		snowImages[1] = snowImage1;
		snowImages[2] = snowImage2;
		snowImages[3] = snowImage3;
		snowImages[4] = snowImage4;
		snowImages[5] = snowImage5;
		snowImages[6] = snowImage6;
		snowImages[7] = snowImage7;
		snowImages[8] = snowImage8;
		snowImages[9] = snowImage9;
		snowImages[10] = snowImage10;
		snowImages[11] = snowImage11;
		snowImages[12] = snowImage12;

		backgroundView = (ResultBackGroundView) findViewById(R.id.rbv_main);
		memoryLayout = (LinearLayout) findViewById(R.id.ll_memory_outer);
		timeText = (TextView) findViewById(R.id.tv_time);
		contentText = (TextView) findViewById(R.id.tv_content);

		resultView.fillBatteryInfo();
		resultView.setDynamicView(new View[]{contentText,timeText});
		resultView.setMarginTop(180);
		resultView.setMarginTopEnd(48);
		resultView.setRbv_main(backgroundView);

		systemSettingsHelper = new BatteryHelper();
		// The tile panel is inflated without a parent and handed to the result view through
		// setBatteryMore only after its layout params are set.
		batteryMoreView = LayoutInflater.from(this).inflate(R.layout.view_result_battery, null);

		FrameLayout brightView = (FrameLayout) batteryMoreView.findViewById(R.id.fl_bright);
		brightnessIcon = (ImageView) batteryMoreView.findViewById(R.id.iv_bright);
		TextView brighttv = (TextView) batteryMoreView.findViewById(R.id.tv_bright);
		brightView.setOnClickListener(new BrightnessClickListener(this));
		// Brightness 0 to 255 is split into four bands, level 4 the dimmest (1 to 63) and level 1
		// the brightest (190 to 255); e.g. 150 falls in 127 to 189 and gives level 2. A reading of
		// 0 or outside the range leaves level 0 and the icon from the layout.
		brightnessLevel = 0;
		if (systemSettingsHelper.getBrightness() > 0 && systemSettingsHelper.getBrightness() <= 63) {
			brightnessLevel = 4;
			brightnessIcon.setImageResource(R.drawable.battery_bright_4);
		}else if (systemSettingsHelper.getBrightness() > 63 && systemSettingsHelper.getBrightness() <= 126) {
			brightnessLevel = 3;
			brightnessIcon.setImageResource(R.drawable.battery_bright_3);
		}else if (systemSettingsHelper.getBrightness() > 126 && systemSettingsHelper.getBrightness() <= 189) {
			brightnessLevel = 2;
			brightnessIcon.setImageResource(R.drawable.battery_bright_2);
		}else if (systemSettingsHelper.getBrightness() > 189 && systemSettingsHelper.getBrightness() <= 255) {
			brightnessLevel = 1;
			brightnessIcon.setImageResource(R.drawable.battery_bright_1);
		}

		FrameLayout locationView = (FrameLayout) batteryMoreView.findViewById(R.id.fl_gps);
		gpsIcon = (ImageView) batteryMoreView.findViewById(R.id.iv_gps);
		TextView locationtv = (TextView) batteryMoreView.findViewById(R.id.tv_gps);
		if (BatteryHelper.isGpsEnabled()) {
			gpsIcon.setImageResource(R.drawable.battery_gps_on);
		}else {
			gpsIcon.setImageResource(R.drawable.battery_gps_off);
		}
		locationView.setOnClickListener(new GpsClickListener(this));

		FrameLayout flightView = (FrameLayout) batteryMoreView.findViewById(R.id.fl_flight);
		flightIcon = (ImageView) batteryMoreView.findViewById(R.id.iv_flight);
		TextView flighttv = (TextView) batteryMoreView.findViewById(R.id.tv_flight);
		// Same airplane-mode reading as in onActivityResult.
		String isFly = Settings.System.getString(MyApplication.instance.getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
		if (!TextUtils.isEmpty(isFly)) {
			if (isFly.equals("0")) {
				flightIcon.setImageResource(R.drawable.battery_fly_off);
			}else {
				flightIcon.setImageResource(R.drawable.battery_fly_on);
			}
		}else {
			flightIcon.setImageResource(R.drawable.battery_fly_off);
		}
		flightView.setOnClickListener(new FlightClickListener(this));

		final FrameLayout voiceView = (FrameLayout) batteryMoreView.findViewById(R.id.fl_voice);
		voiceIcon = (ImageView) batteryMoreView.findViewById(R.id.iv_voice);
		voiceText = (TextView) batteryMoreView.findViewById(R.id.tv_voice);
		// Sets the starting ringer icon and label; a mode outside the three cases keeps the layout
		// defaults.
		switch (((AudioManager)getSystemService(AUDIO_SERVICE)).getRingerMode()) {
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
		}
		voiceView.setOnClickListener(new VoiceClickListener2(this));

		//bluetooth
		FrameLayout bluetoothView = (FrameLayout) batteryMoreView.findViewById(R.id.fl_bluetooth);
		bluetoothIcon = (ImageView) batteryMoreView.findViewById(R.id.iv_bluetooth);
		TextView bluetoothtv = (TextView) batteryMoreView.findViewById(R.id.tv_bluetooth);
		// Without Bluetooth support the tile is made invisible but keeps its space and its click
		// listener.
		if (!BatteryUtils.isBluetoothSupported()) {
			bluetoothView.setVisibility(View.INVISIBLE);
		}
		if (BatteryUtils.isBluetoothEnabled()) {
			bluetoothIcon.setImageResource(R.drawable.bluetooth_on);
		}else {
			bluetoothIcon.setImageResource(R.drawable.bluetooth_off);
		}
		bluetoothView.setOnClickListener(new BluetoothClickListener2(this));

		//setting screen off time
		FrameLayout timeoutView = (FrameLayout) batteryMoreView.findViewById(R.id.fl_timeout);
		timeoutText = (TextView) batteryMoreView.findViewById(R.id.tv_timeout);
		// The timeout is read in milliseconds; if the setting is missing the error is logged and
		// screenOffTimeout stays 0, so later timeout cycling matches no branch and does nothing.
		try {
			screenOffTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
			timeoutText.setText(systemSettingsHelper.formatTimeout(screenOffTimeout)+"");
		} catch (Settings.SettingNotFoundException e) {
			try {
				ErrorLogger.log(e);
			} catch (Exception e2) {
			}
		}
		timeoutView.setOnClickListener(new TimeoutClickListener(this));


		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		batteryMoreView.setLayoutParams(params);

		resultView.setBatteryMore(batteryMoreView);

		handler = new Handler();

		//set up textview
		long extendTime = getIntent().getLongExtra("extendTime", 0) / 60000;
		String time = "" + extendTime;
		String text = getResources().getString(R.string.battery_extended,time);
		// The helper receives the full formatted sentence plus the minutes substring to highlight
		// inside it.
		SpannableString spanTime = BatteryUtils.highlightText(text,time, 17, R.color.text_grey);
		timeText.setText(spanTime);


		//snowflake start scales
		scaleFactors[0] = 1.2f;
		scaleFactors[1] = 1.6f;
		scaleFactors[2] = 1.8f;
		scaleFactors[3] = 1.9f;
		scaleFactors[4] = 2.1f;

		//snowflake start offsets
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(200), BatteryUtils.dpToPx(350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-200), BatteryUtils.dpToPx(350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-200), BatteryUtils.dpToPx(-350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(200), BatteryUtils.dpToPx(-350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(100), BatteryUtils.dpToPx(350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-100), BatteryUtils.dpToPx(350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-100), BatteryUtils.dpToPx(-350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(100), BatteryUtils.dpToPx(-350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(80), BatteryUtils.dpToPx(350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-80), BatteryUtils.dpToPx(350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-80), BatteryUtils.dpToPx(-350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(80), BatteryUtils.dpToPx(-350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(100), BatteryUtils.dpToPx(300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-100), BatteryUtils.dpToPx(300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-100), BatteryUtils.dpToPx(-300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(100), BatteryUtils.dpToPx(-300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(300), BatteryUtils.dpToPx(300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-300), BatteryUtils.dpToPx(300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-300), BatteryUtils.dpToPx(-300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(300), BatteryUtils.dpToPx(-300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(300), BatteryUtils.dpToPx(350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-300), BatteryUtils.dpToPx(350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-300), BatteryUtils.dpToPx(-350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(300), BatteryUtils.dpToPx(-350)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(350), BatteryUtils.dpToPx(300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-350), BatteryUtils.dpToPx(300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-350), BatteryUtils.dpToPx(-300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(350), BatteryUtils.dpToPx(-300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(120), BatteryUtils.dpToPx(300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-120), BatteryUtils.dpToPx(300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-120), BatteryUtils.dpToPx(-300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(120), BatteryUtils.dpToPx(-300)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(200), BatteryUtils.dpToPx(250)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-200), BatteryUtils.dpToPx(250)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-200), BatteryUtils.dpToPx(-250)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(200), BatteryUtils.dpToPx(-250)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(250), BatteryUtils.dpToPx(250)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-250), BatteryUtils.dpToPx(250)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(-250), BatteryUtils.dpToPx(-250)));
		snowPositions.add(new SnowPosition(BatteryUtils.dpToPx(250), BatteryUtils.dpToPx(-250)));

		//show snowsflake
		handler.postDelayed(new ShowSnowRunnable(this), 300);

		//animation
		ObjectAnimator animator7 = ObjectAnimator.ofFloat(batteryQuantityView, "nowPercent", 1, 0f);
		animator7.setDuration(3000);
		ObjectAnimator animator8 = ObjectAnimator.ofFloat(batteryQuantityView, "nowPercent", 1, 0f);
		animator8.setDuration(2000);
		ObjectAnimator animator9 = ObjectAnimator.ofFloat(batteryQuantityView, "nowPercent", 1, 0f);
		AnimatorSet set = AdUtils.createSetWithDuration(animator9, 1000);
		set.playSequentially(animator7, animator8, animator9);
		set.addListener(new AnimationSetListener(this));
		set.start();
		// Added to animatorSets alongside each snowflake set started by animateSnowflake.
		animatorSets.add(set);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The ad container is released before the result view drops its children.
		BatteryUtils.destroyAd(adContainer);
		if (resultView != null) {
			resultView.removeAllViews();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The order list alternates type and key entries; each pass consumes one pair, so a
		// trailing unpaired entry is ignored and an empty list loads nothing.
		ArrayList<String> adOrder = AdUtils.getAdOrder("admob", "ADMOB_BATTERY_AD_UNIT_ID");
		adCallback = new BatteryAdCallback(this);
		AdCallback currentTask = adCallback;
		AdLoaderChain adLoader = null;
		AdLoaderChain newAdLoader = null;
		while (adOrder.size() >= 2) {
			String type = adOrder.get(0);
			String adKey = "";
			// Switches on the type's hash and then confirms with equals: only an exact match uses
			// the pair's own key, and any other type falls back to the fallback key name.
			switch (type.hashCode()) {
			case 92668925:
				if (type.equals("admob")) {
					adKey = adOrder.get(1);
				}else {
					adKey = "ADMOB_FALLBACK_AD_UNIT_ID";
				}
				break;
			default:
				adKey = "ADMOB_FALLBACK_AD_UNIT_ID";
				break;
			}
			// Every loader shares the same callback; the first becomes the chain head and later
			// ones are attached through setNext on that head.
			newAdLoader = new AdLoader(currentTask, adKey, this);
			if (adLoader == null) {
				adLoader = newAdLoader;
			}else {
				adLoader.setNext(newAdLoader);
			}
			adOrder.remove(0);
			adOrder.remove(0);
		}
		// Loading starts from the head only; a fresh chain and callback are built on every resume.
		if (adLoader != null) {
			adLoader.load();
		}
	}

	/**
	 * Inflated tile panel handed to the result view.
	 */
	public View batteryMoreView;
	/**
	 * Reads and writes brightness and formats timeouts for the tiles; created in onCreate before
	 * any tile uses it.
	 */
	public BatteryHelper systemSettingsHelper;
	public ImageView brightnessIcon;
	public ImageView gpsIcon;
	public ImageView flightIcon;
	public ImageView voiceIcon;
	public ImageView bluetoothIcon;
	public TextView timeoutText;
	public TextView voiceText;

	public int settingMode; //1 for brightness adjustment, 2 for screen off time
	/**
	 * Current brightness band, 1 brightest to 4 dimmest, or 0 when the reading fell outside 1 to
	 * 255.
	 */
	public int brightnessLevel;
	/**
	 * Last known screen-off timeout in milliseconds, kept as the input for the next cycle step
	 * rather than rereading the setting.
	 */
	public float screenOffTimeout;

	/**
	 * On Android N and later, changing the ringer to or from silent can require notification
	 * policy access. Without it, the system access screen opens for result 8869 and the cycle
	 * waits for onActivityResult. Earlier versions cycle directly.
	 */
	public final void requestNotificationPolicy(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			if (!notificationManager.isNotificationPolicyAccessGranted()) {
				Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
				startActivityForResult(intent, 8869);
			}else {
				cycleRingerMode();
			}

		}else {
			cycleRingerMode();
		}
	}

	/**
	 * On Android M and later, writing system settings needs the user's grant; without it the
	 * manage screen for this package opens for result 8868, and a failure to start it is only
	 * logged. settingMode must already hold the wanted setting, because the cycle step reads it.
	 */
	public final void requestWriteSettings(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.System.canWrite(this)) {
				try {
					Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
					intent.setData(Uri.parse("package:" + MyApplication.instance.getPackageName()));
					startActivityForResult(intent, 8868);
				} catch (Exception e) {
					try {
						ErrorLogger.log(e);
					} catch (Exception e2) {
					}
				}
			}else {
				cycleBatterySetting();
			}
		}else {
			cycleBatterySetting();
		}
	}

	/**
	 * Advances the setting chosen by settingMode by one step, writing the new value and updating
	 * icon, text and state field together so the next call continues from there; any other mode
	 * does nothing.
	 */
	public final void cycleBatterySetting(){

		switch (settingMode) {
		case 1:
			// Auto brightness is switched off first, since while it is on the system keeps
			// adjusting brightness itself.
			if (systemSettingsHelper.isAutoBrightness()) {
				systemSettingsHelper.stopAutoBrightness();
			}
			// Levels cycle 4, 3, 2, 1, 4, dimmest to brightest and back, and each written value
			// sits mid-band so onCreate would map it back to the same level. For example, level 4
			// writes 98, which falls in 64 to 126 and becomes level 3. Level 0 matches no case, so
			// nothing is written.
			switch (brightnessLevel) {
			case 4:
				systemSettingsHelper.setBrightness(this, 98);
				brightnessIcon.setImageResource(R.drawable.battery_bright_3);
				brightnessLevel = 3;
				break;
			case 3:
				systemSettingsHelper.setBrightness(this, 161);
				brightnessIcon.setImageResource(R.drawable.battery_bright_2);
				brightnessLevel = 2;
				break;
			case 2:
				systemSettingsHelper.setBrightness(this, 224);
				brightnessIcon.setImageResource(R.drawable.battery_bright_1);
				brightnessLevel = 1;
				break;
			case 1:
				systemSettingsHelper.setBrightness(this, 31);
				brightnessIcon.setImageResource(R.drawable.battery_bright_4);
				brightnessLevel = 4;
				break;
			
			}
			break;
		case 2:
			// Steps in milliseconds to the next preset: 15s, 30s, 1m, 2m, 10m, 30m, then wraps to
			// 15s; e.g. 45000 lies in 30000 to 60000 and becomes 60000, shown as 1m. Zero or
			// negative values match no branch.
			String number = screenOffTimeout + "";
			if (screenOffTimeout > 0 && screenOffTimeout < 15000) {
				setScreenOffTimeout(15000);
				timeoutText.setText("15s");
				screenOffTimeout = 15000;
			}else if (screenOffTimeout >= 15000 && screenOffTimeout < 30000) {
				setScreenOffTimeout(30000);
				timeoutText.setText("30s");
				screenOffTimeout = 30000;
			}else if (screenOffTimeout >= 30000 && screenOffTimeout < 60000) {
				setScreenOffTimeout(60000);
				timeoutText.setText("1m");
				screenOffTimeout = 60000;
			}else if (screenOffTimeout >= 60000 && screenOffTimeout < 120000) {
				setScreenOffTimeout(120000);
				timeoutText.setText("2m");
				screenOffTimeout = 120000;
			}else if (screenOffTimeout >= 120000 && screenOffTimeout < 600000) {
				setScreenOffTimeout(600000);
				timeoutText.setText("10m");
				screenOffTimeout = 600000;
			}else if (screenOffTimeout >= 600000 && screenOffTimeout < 1800000) {
				setScreenOffTimeout(1800000);
				timeoutText.setText("30m");
				screenOffTimeout = 1800000;
			}else if (screenOffTimeout >= 1800000) {
				setScreenOffTimeout(15000);
				timeoutText.setText("15s");
				screenOffTimeout = 15000;
			}
			break;

		}
	}

	/**
	 * Rotates normal to silent, silent to vibrate and vibrate to normal, updating the tile icon
	 * and label to the new mode.
	 */
	public final void cycleRingerMode(){
		AudioManager mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE); 
		switch (mAudioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_VIBRATE:
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			voiceIcon.setImageResource(R.drawable.battery_voice_normal);
			voiceText.setText(getResources().getString(R.string.battery_result_normal));
			break;
		case AudioManager.RINGER_MODE_SILENT:
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

			// Vibrates as feedback for the switch into vibrate mode; the pattern spans one second
			// in total.
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = {100,400,100,400};   // 停止 开启 停止 开启
			vibrator.vibrate(pattern,-1);           // -1: play the pattern once

			voiceIcon.setImageResource(R.drawable.battery_voice_vibrate);
			voiceText.setText(getResources().getString(R.string.battery_result_vibration));
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			voiceIcon.setImageResource(R.drawable.battery_voice_mute);
			voiceText.setText(getResources().getString(R.string.battery_result_silent));
			break;
		}
	}

	/**
	 * Animates one snowflake from a random offset and scale back to its layout position while
	 * shrinking to 0.6 and fading out over 700 ms. The listener shows the view only while the set
	 * runs and sets it GONE when it ends, so the view can be animated again later.
	 */
	public final void animateSnowflake(final View view){
		Random random = new Random();
		SnowPosition snowPosition = snowPositions.get(random.nextInt(snowPositions.size()));

		// Indexes 0 to 3, so the start scale is 1.2, 1.6, 1.8 or 1.9; X and Y share it to keep the
		// flake's proportions.
		int randomNumber2 = random.nextInt(4);
		ObjectAnimator aniX = ObjectAnimator.ofFloat(view, "TranslationX", snowPosition.x, 0);
		ObjectAnimator aniY = ObjectAnimator.ofFloat(view, "TranslationY", snowPosition.y, 0);
		ObjectAnimator aniX2 = ObjectAnimator.ofFloat(view, "ScaleX", scaleFactors[randomNumber2], 0.6f);
		ObjectAnimator aniY2 = ObjectAnimator.ofFloat(view, "ScaleY", scaleFactors[randomNumber2], 0.6f);
		ObjectAnimator a = ObjectAnimator.ofFloat(view, "Alpha", 1, 0);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(aniX,aniY,aniX2, aniY2, a);
		set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		set.setDuration(700);
		set.start();
		animatorSets.add(set);
	}

	/**
	 * Writes the screen-off timeout in milliseconds. A failed write, such as one made without
	 * write-settings permission, is only logged, and the caller still updates its text and field.
	 */
	public final void setScreenOffTimeout(int time){
		try{
			Settings.System.putInt(getContentResolver(), 
					Settings.System.SCREEN_OFF_TIMEOUT, time);
		}catch(Exception e){
			CrashLogger.log(e);

		}
	}
}
