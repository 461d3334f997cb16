/*
 * A result screen that inflates its layout into itself, wires every tappable section to a click
 * listener, and then has its show/fill methods reveal one group of sections each. fillBatteryInfo
 * and showCpuInfo share one slot, as do showBoostResult and showFileResults, so within each pair
 * the later call decides what stays visible. Each of these methods also hides its matching "to..."
 * shortcut row. Data comes from the sticky battery broadcast, StatFs on the root and external
 * storage, the installed package list, and static flags in ControlService. Helpers open the app
 * store, show an animated toast, route to notification screens and host an ad view.
 */
package com.lorlebex.antivirus.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.deviceinfo.DeviceInfoActivity3;
import com.lorlebex.antivirus.deviceinfo.view.ItemLinearLayout2;
import com.lorlebex.antivirus.junk.view.CustomFontTextView;
import com.lorlebex.antivirus.notification.JunkOkGood;
import com.lorlebex.antivirus.notification.activity.NotificationGuideActivity;
import com.lorlebex.antivirus.notification.activity.NotificationListActivity;
import com.lorlebex.antivirus.service.ControlService;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.litepal.LitePalApplication;

import unnamed.RateClickListener;
import unnamed.SimilarClickListener;
import unnamed.AppUtils;
import unnamed.BigFileClickListener;
import unnamed.BatteryStatusReader;
import unnamed.AdUtils;
import unnamed.NotificationClickListener;
import unnamed.ShortcutClickListener;
import unnamed.BatteryClickListener;
import unnamed.CoolerClickListener;
import unnamed.BoostClickListener;
import unnamed.JunkClickListener;
import unnamed.HorizontalScrollHost;
import unnamed.ErrorLogger;
import unnamed.CrashLogger;
import unnamed.PrefsManager;
import unnamed.BatteryUtils;
import unnamed.DisplayUtils;
import unnamed.AntivirusClickListener;
import unnamed.DeviceInfoUtils;

/**
 * Result View Page 3
 */
public class ResultView3 extends HorizontalScrollHost {

	/**
	 * Receives the ad view through setAdView; it starts empty.
	 */
	public LinearLayout adWrapper;

	/**
	 * The constructor's context, kept for starting activities; the boost click handler and
	 * openNotificationSettings cast it to Activity to finish it, so those paths need an Activity
	 * here.
	 */
	public Context context;

	public LinearLayout feedbackLayout;

	public LinearLayout similarLayout, bigFileLayout, boostLayout, toBatteryLayout, toCoolerLayout, toBoostLayout,
			toJunkLayout, toAntivirusLayout, antivirusLayout, clipboardLayout, notificationLayout, dynamicLoadingLayout;
	public TextView memoryText, spaceText, cpuText, antivirusText, clipboardText;
	public ResultProgressView memoryProgress, spaceProgress, cpuProgress;
	public View boostView, similarView, bigFileView, cpuView, batteryView, cpuLayout, batteryLayout, antivirusView, clipboardView, notificationView;
	/**
	 * Five icon slots, filled from iv_1 to iv_5 in the constructor; showCleanResults writes app
	 * icons into them in order.
	 */
	public ImageView[] appIcons = new ImageView[5];
	/**
	 * Starts empty and is only set in showBoostResult; if the country lookup throws, the previous
	 * value is kept, so the Celsius branch is used unless it equals "US".
	 */
	public String countryCode = "";

	public ResultView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's views become children of this view and the later
		// findViewById calls on this resolve into them.
		View v = inflater.inflate(R.layout.result_layout3, this, true);
		adWrapper = (LinearLayout) v.findViewById(R.id.ad_wrapper);
		similarLayout = (LinearLayout) findViewById(R.id.ll_similar);
		bigFileLayout = (LinearLayout) findViewById(R.id.ll_bigfile);
		boostLayout = (LinearLayout) findViewById(R.id.ll_boost);
		boostView = findViewById(R.id.v_boost);
		similarView = findViewById(R.id.v_similar);
		bigFileView = findViewById(R.id.v_bigfile);
		cpuView = findViewById(R.id.v_cpu);
		batteryView = findViewById(R.id.v_battery);
		cpuLayout = findViewById(R.id.ll_cpu);
		batteryLayout = findViewById(R.id.ll_battery);

		memoryText = (TextView) findViewById(R.id.tv_memory);
		spaceText = (TextView) findViewById(R.id.tv_space);
		cpuText = (TextView) findViewById(R.id.tv_cpu);
		memoryProgress = (ResultProgressView) findViewById(R.id.rv_memory);
		spaceProgress = (ResultProgressView) findViewById(R.id.rv_space);
		cpuProgress = (ResultProgressView) findViewById(R.id.rv_cpu);

		antivirusLayout = (LinearLayout) findViewById(R.id.ll_antivirus);
		antivirusText = (TextView) findViewById(R.id.tv_antivirus2);
		antivirusView = findViewById(R.id.v_antivirus);
		clipboardLayout = (LinearLayout) findViewById(R.id.ll_clipboard);
		clipboardText = (TextView) findViewById(R.id.tv_clipboard2);
		clipboardView = findViewById(R.id.v_clipboard);

		// The rating card is looked up and shown only while "rate_is_open" is false, so
		// feedbackLayout stays null whenever that preference is true.
		if (!PrefsManager.getInstance().preferences.getBoolean("rate_is_open", false)) {
			feedbackLayout = (LinearLayout) this.findViewById(R.id.layout_app_feedback);
			feedbackLayout.setVisibility(View.VISIBLE);
			MaterialRippleLayoutNowShrink btnRate = (MaterialRippleLayoutNowShrink) feedbackLayout
					.findViewById(R.id.action_rate);

			btnRate.setOnClickListener(new RateClickListener(this));
		}

		// Each listener is handed this view, so the listener classes can reach its public fields
		// and the static call helpers below.
		similarLayout.setOnClickListener(new SimilarClickListener(this));
		bigFileLayout.setOnClickListener(new BigFileClickListener(this));

		// cpu
		ImageView down = (ImageView) findViewById(R.id.iv_down);
		ImageView up = (ImageView) findViewById(R.id.iv_up);
		TextView tvup = (TextView) findViewById(R.id.tv_up_1);
		TextView tvup2 = (TextView) findViewById(R.id.tv_up_2);
		TextView tvdown = (TextView) findViewById(R.id.tv_down_1);
		TextView tvdown2 = (TextView) findViewById(R.id.tv_down_2);
		CustomFontTextView cv = (CustomFontTextView) findViewById(R.id.cv_cpu);

		ImageView iv_1 = (ImageView) findViewById(R.id.iv_1);
		ImageView iv_2 = (ImageView) findViewById(R.id.iv_2);
		ImageView iv_3 = (ImageView) findViewById(R.id.iv_3);
		ImageView iv_4 = (ImageView) findViewById(R.id.iv_4);
		ImageView iv_5 = (ImageView) findViewById(R.id.iv_5);
		// The array order matches the layout ids, so the first installed user app shown in
		// showCleanResults lands in iv_1.
		appIcons[0] = iv_1;
		appIcons[1] = iv_2;
		appIcons[2] = iv_3;
		appIcons[3] = iv_4;
		appIcons[4] = iv_5;

		// notification
		notificationLayout = (LinearLayout) findViewById(R.id.ll_notification);
		notificationView = findViewById(R.id.v_notification);
		notificationLayout.setOnClickListener(new NotificationClickListener(this));

		toBatteryLayout = (LinearLayout) findViewById(R.id.ll_to_battery);
		toCoolerLayout = (LinearLayout) findViewById(R.id.ll_to_cooler);
		toBoostLayout = (LinearLayout) findViewById(R.id.ll_to_boost);
		toJunkLayout = (LinearLayout) findViewById(R.id.ll_to_junk);
		toAntivirusLayout = (LinearLayout) findViewById(R.id.ll_to_antivirus);
		dynamicLoadingLayout = (LinearLayout) findViewById(R.id.ll_dynamic_loading);

		findViewById(R.id.ll_goto_shortcut).setOnClickListener(new ShortcutClickListener(this));

		toBatteryLayout.setOnClickListener(new BatteryClickListener(this));

		toCoolerLayout.setOnClickListener(new CoolerClickListener(this));

		toBoostLayout.setOnClickListener(new BoostClickListener(this));

		toJunkLayout.setOnClickListener(new JunkClickListener(this));

		toAntivirusLayout.setOnClickListener(new AntivirusClickListener(this));
	}

	/**
	 * Static route into openStore for code that holds a view reference; a null view throws
	 * NullPointerException.
	 */
	public static void callOpenStore(ResultView3 view) {
		view.openStore();
	}

	/**
	 * Static route into openNotificationSettings, with the same null behaviour as callOpenStore.
	 */
	public static void callOpenNotificationSettings(ResultView3 view) {
		view.openNotificationSettings();
	}

	/**
	 * Passing a null receiver to registerReceiver registers nothing and just returns the current
	 * sticky ACTION_BATTERY_CHANGED intent.
	 */
	private Intent getBatteryStatusIntent() {
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		return MyApplication.instance.registerReceiver(null, batteryFilter);
	}

	/**
	 * Shows the battery detail block and hides the CPU block, then fills eight labelled rows from
	 * the battery broadcast and ControlService flags; calling showCpuInfo afterwards reverses the
	 * visibility.
	 */
	public void fillBatteryInfo() {
		toBatteryLayout.setVisibility(View.GONE);

		batteryView.setVisibility(View.VISIBLE);
		batteryLayout.setVisibility(View.VISIBLE);
		cpuView.setVisibility(View.GONE);
		cpuLayout.setVisibility(View.GONE);

		ItemLinearLayout2 itemHealthStatus = (ItemLinearLayout2) findViewById(R.id.il_healthstatus);
		ItemLinearLayout2 itemCurrentCapacity = (ItemLinearLayout2) findViewById(R.id.il_ccurrentcapacity);
		ItemLinearLayout2 itemTotalCapacity = (ItemLinearLayout2) findViewById(R.id.il_totalcapacity);
		ItemLinearLayout2 itemCurrentVoltage = (ItemLinearLayout2) findViewById(R.id.il_voltage);
		ItemLinearLayout2 itemTemperature = (ItemLinearLayout2) findViewById(R.id.il_temperature);
		ItemLinearLayout2 itemBatteryStatus = (ItemLinearLayout2) findViewById(R.id.il_batterystatus);
		ItemLinearLayout2 itemChargeingStatus = (ItemLinearLayout2) findViewById(R.id.il_chargeingstatus);
		ItemLinearLayout2 itemBatteryTechnology = (ItemLinearLayout2) findViewById(R.id.il_battery_technology);

		// All the extras below come from the intent that BatteryStatusReader returns, not from
		// getBatteryStatusIntent.
		BatteryStatusReader batteryStatusReader = new BatteryStatusReader(MyApplication.instance);
		Intent batteryStatus = batteryStatusReader.getBatteryIntent();

		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// Stays -1 unless both extras are usable, so a missing level or a zero scale shows "-1%";
		// for example level 45 and scale 100 give 45.
		int percentage = -1;
		if (level >= 0 && scale > 0) {
			percentage = level * 100 / scale;
		}

		batteryStatusReader.getBatteryIntent().getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

		// The default covers any health code the switch does not match; cold and unspecified
		// failure use fixed English strings instead of reader fields.
		String status = batteryStatusReader.healthUnknown;
		int health = batteryStatusReader.getBatteryIntent().getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

		switch (health) {
		case BatteryManager.BATTERY_HEALTH_COLD:
			status = "cold";
			break;
		case BatteryManager.BATTERY_HEALTH_DEAD:
			status = batteryStatusReader.healthDead;
			break;
		case BatteryManager.BATTERY_HEALTH_GOOD:
			status = batteryStatusReader.healthGood;
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			status = batteryStatusReader.healthOverheat;
			break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			status = batteryStatusReader.healthOverVoltage;
			break;
		case BatteryManager.BATTERY_HEALTH_UNKNOWN:
			status = batteryStatusReader.healthUnknown;
			break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			status = "Unspecified failure";
			break;
		default:
			break;
		}

		String tech = batteryStatusReader.getBatteryIntent().getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

		// The extra is in tenths of a degree, so a raw 312 becomes 31.2.
		float temperature = (float) (batteryStatusReader.getBatteryIntent().getIntExtra("temperature", 0) / 10.0);
		// EXTRA_VOLTAGE is in millivolts; it is displayed without a unit.
		int voltagedata = batteryStatusReader.getBatteryIntent().getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		batteryStatusReader.getBatteryIntent().getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		batteryStatusReader.getBatteryIntent().getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);

		itemHealthStatus.setNameS(getResources().getString(R.string.device_info_health_status));
		itemHealthStatus.setDescribe(status);
		itemCurrentCapacity.setNameS(getResources().getString(R.string.device_info_current_battery_status));
		itemCurrentCapacity.setDescribe(percentage + "%");
		itemTotalCapacity.setNameS(getResources().getString(R.string.device_info_total_capacity));
		itemTotalCapacity.setDescribe(DeviceInfoUtils.getTotalCapacity() + "mAh");
		itemCurrentVoltage.setNameS(getResources().getString(R.string.device_info_current_voltage));
		itemCurrentVoltage.setDescribe(voltagedata + "");
		itemTemperature.setNameS(getResources().getString(R.string.device_info_current_temperature));
		itemTemperature.setDescribe(temperature + "");
		itemBatteryStatus.setNameS(getResources().getString(R.string.device_info_current_battery_status));
		// Charging state comes from ControlService's static flags, not from the intent read above.
		if (ControlService.isCharging) {
			itemBatteryStatus.setDescribe(getResources().getString(R.string.device_info_chargeing));
		} else {
			itemBatteryStatus.setDescribe(getResources().getString(R.string.device_info_notcharging));
		}
		itemChargeingStatus.setNameS(getResources().getString(R.string.device_info_current_charge_status));
		// If neither flag is set, the row keeps whatever description it had; if both are set, AC
		// wins because it is written last.
		if (ControlService.isUsbPlugged) {
			itemChargeingStatus.setDescribe(getResources().getString(R.string.device_info_usb));
		}
		if (ControlService.isAcPlugged) {
			itemChargeingStatus.setDescribe(getResources().getString(R.string.device_info_ac));
		}
		itemBatteryTechnology.setNameS(getResources().getString(R.string.device_info_current_battery_technology));
		itemBatteryTechnology.setDescribe(tech);
	}

	/**
	 * Shows the boost block with memory, storage and temperature figures and hides the similar and
	 * big-file rows, then animates the three ring gauges from zero to their values together.
	 */
	public void showBoostResult() {

		toBoostLayout.setVisibility(View.GONE);

		boostLayout.setVisibility(View.VISIBLE);
		boostView.setVisibility(View.VISIBLE);
		similarView.setVisibility(View.GONE);
		bigFileView.setVisibility(View.GONE);
		similarLayout.setVisibility(View.GONE);
		bigFileLayout.setVisibility(View.GONE);
		// Used memory is divided by 10 and offset by 50, so a value of 300 gives 50 + 30 = 80%.
		int percentMemory = (int) (50 + (float) BatteryUtils.getUsedMemory(context.getApplicationContext()) / 10);
		memoryText.setText(percentMemory + "%");

		// Stays 0 if anything in the outer try throws, and that 0 then sets the storage gauge's
		// sweep.
		int percentSpace = 0;
		try {
			File path = Environment.getRootDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = 0;
			long availableBlocks = 0;
			long totalBlocks = 0;
			// From API 18 the long getters are used; the int versions are for older releases.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSize = stat.getBlockSizeLong();
				totalBlocks = stat.getBlockCountLong();
				availableBlocks = stat.getAvailableBlocksLong();
			} else {
				blockSize = stat.getBlockSize();
				totalBlocks = stat.getBlockCount();
				availableBlocks = stat.getAvailableBlocks();
			}

			long externalTotalBlocks = 0;
			long externalAvailableBlocks = 0;
			long externalBlockSize = 0;
			// An external storage failure is logged and leaves the external figures at zero, so
			// only the root partition is counted.
			try {
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					File externalPath = Environment.getExternalStorageDirectory();
					StatFs externalStat = new StatFs(externalPath.getPath());

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						externalBlockSize = externalStat.getBlockSizeLong();
						externalTotalBlocks = externalStat.getBlockCountLong();
						externalAvailableBlocks = externalStat.getAvailableBlocksLong();
					} else {
						externalBlockSize = externalStat.getBlockSize();
						externalTotalBlocks = externalStat.getBlockCount();
						externalAvailableBlocks = externalStat.getAvailableBlocks();
					}
				}
			} catch (Exception e) {
				CrashLogger.log(e);
			}
			// Root and external capacities are summed into one figure before the percentage is
			// taken.
			long totalSize = blockSize * totalBlocks + externalBlockSize * externalTotalBlocks;
			long availableSize = blockSize * availableBlocks + externalBlockSize * externalAvailableBlocks;
			// For example 100 GB total with 25 GB free gives 75%; if totalSize is zero, 0/0 is NaN
			// and the int cast turns it into 0.
			float percent = ((float) (totalSize - availableSize)) / (totalSize) * 100;
			percentSpace = (int) percent;
			spaceText.setText(percentSpace + "%");
		} catch (Exception e) {
			CrashLogger.log(e);
		}

		// The temperature figure is built from the battery temperature, truncated to whole
		// degrees.
		int cpu = (int) getBatteryTemperature();
		Random rand = new Random();
		// nextInt(2) adds 0 or 1 on top of 6, so a battery reading of 30 gives 36 or 37.
		int percentCpu = rand.nextInt(2) + 6 + cpu;
		String label = "";
		try {
			// Both logging calls are wrapped separately, so a failure in one still lets the other
			// run and never escapes this method.
			countryCode = AppUtils.getCountryCode(LitePalApplication.getContext());
		} catch (Exception e) {
			try {
				ErrorLogger.logMessage("getCountryZipCode");
			} catch (Exception e1) {
			}
			try {
				ErrorLogger.logException(e);
			} catch (Exception e1) {
			}
		}
		if (countryCode.equals("US")) {
			// Celsius to Fahrenheit, truncated: 36 becomes 1.8*36+32 = 96.8, shown as 96.
			int F = (int) (1.8f * percentCpu + 32);
			label = AdUtils.formatWithUnit(F, "\u2109");
		} else {
			label = AdUtils.formatWithUnit(percentCpu, "\u2103");
		}

		cpuText.setText(label);

		// Replaced on each call; the fast-click guard drops repeated taps, and the host activity
		// is finished after device info is opened.
		boostLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// open device info, ignoring repeated fast clicks
				if (!BatteryUtils.isFastClick(v.getId())) {
					Intent intent = new Intent(context, DeviceInfoActivity3.class);
					context.startActivity(intent);
					((Activity) context).finish();
				}
			}
		});

		// Each percentage maps to an arc out of 360 degrees, so 80% sweeps 288; readings over 100
		// give more than a full circle.
		float degreesMemory = 360f * percentMemory / 100;
		float degreesSpace = 360f * percentSpace / 100;
		float degreesCpu = 360f * percentCpu / 100;
		ObjectAnimator mem = ObjectAnimator.ofFloat(memoryProgress, "sweepAngle", 0, degreesMemory);
		ObjectAnimator spa = ObjectAnimator.ofFloat(spaceProgress, "sweepAngle", 0, degreesSpace);
		ObjectAnimator cpuAnimator = ObjectAnimator.ofFloat(cpuProgress, "sweepAngle", 0, degreesCpu);
		// playTogether starts the three gauge animators at the same time.
		AnimatorSet as = new AnimatorSet();
		as.playTogether(mem, spa, cpuAnimator);
		as.start();
	}

	/**
	 * Shows the CPU block and hides the battery, similar and big-file rows, then fills model, core
	 * count and clock range from DeviceInfoUtils.
	 */
	public void showCpuInfo() {
		toCoolerLayout.setVisibility(View.GONE);

		similarView.setVisibility(View.GONE);
		bigFileView.setVisibility(View.GONE);
		similarLayout.setVisibility(View.GONE);
		bigFileLayout.setVisibility(View.GONE);
		batteryView.setVisibility(View.GONE);
		batteryLayout.setVisibility(View.GONE);

		cpuView.setVisibility(View.VISIBLE);
		cpuLayout.setVisibility(View.VISIBLE);

		ItemLinearLayout2 itemModel = (ItemLinearLayout2) findViewById(R.id.il_modle);
		ItemLinearLayout2 itemCores = (ItemLinearLayout2) findViewById(R.id.il_cores);
		ItemLinearLayout2 itemClockRange = (ItemLinearLayout2) findViewById(R.id.il_clockrange);

		itemModel.setNameS(getResources().getString(R.string.device_info_model));
		itemModel.setDescribe(DeviceInfoUtils.getCpuModel());
		itemCores.setNameS(getResources().getString(R.string.device_info_cores));
		itemCores.setDescribe(DeviceInfoUtils.getCoreCount() + "");
		itemClockRange.setNameS(getResources().getString(R.string.device_info_clock_range));
		// Both frequencies are shown with a MHz suffix, joined as "min MHz-max MHz".
		itemClockRange.setDescribe(DeviceInfoUtils.getMinFrequency() + "MHz" + "-" + DeviceInfoUtils.getMaxFrequency() + "MHz");
	}

	/**
	 * Shows only the similar and big-file entries; it does not hide the boost block, and a later
	 * showBoostResult hides these rows again.
	 */
	public void showFileResults() {
		toJunkLayout.setVisibility(View.GONE);
		similarView.setVisibility(View.VISIBLE);
		bigFileView.setVisibility(View.VISIBLE);
		similarLayout.setVisibility(View.VISIBLE);
		bigFileLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Reads the sticky battery intent on each call and converts tenths to degrees, so 285 becomes
	 * 28.5.
	 */
	public final float getBatteryTemperature() {
		Intent batteryStatus = getBatteryStatusIntent();

		return (float) (batteryStatus.getIntExtra("temperature", 0) / 10.0);
	}

	/**
	 * A zero count leaves its section at its layout visibility; a non-zero count shows it with the
	 * count before the "clean" text.
	 */
	public void showCleanResults(int virusCount, int clipboardCount) {

		toAntivirusLayout.setVisibility(View.GONE);

		if (virusCount != 0) {
			antivirusLayout.setVisibility(View.VISIBLE);
			antivirusView.setVisibility(View.VISIBLE);
			antivirusText.setText(virusCount + " " + getResources().getString(R.string.clean));

		}
		if (clipboardCount != 0) {
			clipboardLayout.setVisibility(View.VISIBLE);
			clipboardView.setVisibility(View.VISIBLE);
			clipboardText.setText(clipboardCount + " " + getResources().getString(R.string.clean));
		}
		try {
			PackageManager packageManager = LitePalApplication.getContext().getPackageManager();
			List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
			int j = 0;
			// System apps and this app's own package are skipped; the icons are taken in the order
			// getInstalledPackages returns them.
			for (int i = 0; i < packageInfos.size(); i++) {
				PackageInfo packageInfo = packageInfos.get(i);
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					continue;
				} else if (packageInfo.packageName.equals(MyApplication.instance.getPackageName())) {
					continue;
				} else {
					appIcons[j].setImageDrawable(AppUtils.getAppIcon(packageInfo.packageName));
					// j is the next free slot; the loop stops after slot 4 is filled, so at most
					// five icons are set, and with fewer apps the remaining slots keep their
					// layout images.
					if (++j > 4) {
						break;
					}
				}
			}
		} catch (Exception e) {
			CrashLogger.log(e);
		}

		// The notification row appears only on API 18 and up while
		// "notification_cleaner_switch_key" is false; in every other case it is hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (!PrefsManager.getInstance().preferences.getBoolean("notification_cleaner_switch_key", false)) {
				notificationLayout.setVisibility(View.VISIBLE);
				notificationView.setVisibility(View.VISIBLE);
			} else {
				notificationLayout.setVisibility(View.GONE);
				notificationView.setVisibility(View.GONE);
			}
		} else {
			notificationLayout.setVisibility(View.GONE);
			notificationView.setVisibility(View.GONE);
		}
	}

	/**
	 * First tries the market URL in the store app named by setPackage, with a thumbs-up toast on
	 * success; if that throws, it retries the same URL with no package so any handler can open it.
	 */
	public final void openStore() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DisplayUtils
					.getMarketUrl(context.getApplicationContext())));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("com.android.vending");
			context.startActivity(intent);
			showThumbUpToast();
		} catch (Exception e) {
			Uri uri = Uri.parse(DisplayUtils.getMarketUrl(context.getApplicationContext()));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A failure of the fallback is only logged, so the method never throws.
			try {
				context.startActivity(intent);
			} catch (Exception e1) {
				try {
					ErrorLogger.logException(e1);
				} catch (Exception e2) {
				}
			}
		}
	}

	/**
	 * Builds a custom full-screen toast whose thumbs-up image floats upward while the toast is
	 * shown.
	 */
	public final void showThumbUpToast() {

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View toastView = layoutInflater.inflate(R.layout.toast_togp, null);
		((FrameLayout) toastView.findViewById(R.id.fl_outer)).setLayoutParams(
				new FrameLayout.LayoutParams(DisplayUtils.getScreenWidth(MyApplication.instance),
						DisplayUtils.getScreenHeight(MyApplication.instance)));
		final ImageView thumbUpView = (ImageView) toastView.findViewById(R.id.iv_thumbup);
		// dpToPx(150) sets the height the icon rises, and the negative value moves it up.
		final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(thumbUpView, "TranslationY", 0, -dpToPx(150));
		objectAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				thumbUpView.setVisibility(View.VISIBLE);
			}
		});
		objectAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				thumbUpView.setVisibility(View.GONE);
			}
		});
		// Four repeats plus the first run give five 1000 ms rises, about five seconds; the end
		// listener hides the icon only after the last run.
		objectAnimator.setRepeatCount(4);

		objectAnimator.setDuration(1000);
		Toast defaultToast = new Toast(context);
		defaultToast.setDuration(Toast.LENGTH_LONG);
		defaultToast.setView(toastView);
		defaultToast.setGravity(Gravity.CENTER, 0, 0);
		// Asks the toast's view to lay out as if fullscreen, to match the screen-sized frame set
		// above.
		defaultToast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		defaultToast.show();
		// The animation starts after show() so the icon moves while the toast is displayed.
		objectAnimator.start();

	}

	/**
	 * Routes by two conditions: with listener access and the cleaner switch on, it opens the
	 * notification list; with access but the switch off, the guide with from=menu_notification;
	 * without access, the guide with no extra; each branch finishes the host activity.
	 */
	public final void openNotificationSettings() {
		try {
			if (JunkOkGood.isNotificationListenerEnabled(getContext().getApplicationContext())) {
				if (PrefsManager.getInstance().preferences.getBoolean("notification_cleaner_switch_key", false)) {
					getContext().startActivity(
							new Intent(getContext().getApplicationContext(), NotificationListActivity.class));
					((Activity) context).finish();
				} else {
					Intent intent = new Intent(getContext().getApplicationContext(),
							NotificationGuideActivity.class);
					intent.putExtra("from", "menu_notification");
					getContext().startActivity(intent);
					((Activity) context).finish();
				}
			} else {
				getContext().startActivity(
						new Intent(getContext().getApplicationContext(), NotificationGuideActivity.class));
				((Activity) context).finish();
			}
		} catch (Exception e) {
			try {
				ErrorLogger.logException(e);
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * Both branches end with adView as the wrapper's only child and the wrapper visible; the
	 * removal just clears any earlier ad.
	 */
	public void setAdView(View adView) {
		if (adWrapper.getChildCount() != 0) {
			adWrapper.removeAllViews();
			adWrapper.addView(adView);
			adWrapper.setVisibility(View.VISIBLE);
		} else {
			adWrapper.addView(adView);
			adWrapper.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Appends without clearing, so repeated calls stack views inside dynamicLoadingLayout.
	 */
	public void setBatteryMore(View view) {
		dynamicLoadingLayout.setVisibility(View.VISIBLE);
		dynamicLoadingLayout.addView(view);
	}
}
