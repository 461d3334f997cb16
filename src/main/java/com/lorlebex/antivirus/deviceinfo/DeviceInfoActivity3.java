/*
 * Builds a scrolling page of device details in seven sections: system, CPU, memory, camera,
 * display, network and battery. onCreate reads build properties, display metrics, Wi-Fi state, RAM
 * and storage figures, CPU clocks and the battery intent into one InfoItem list per section. Each
 * list is then wrapped in a SectionView, and the views are appended to the container in a fixed
 * order. Camera rows need CAMERA and are added either at once or later from a permission callback,
 * which then refreshes cameraSection. A BatteryReceiver registered at the end of onCreate rewrites
 * the shared batteryStatusItem whenever the charging state changes, and onDestroy unregisters it.
 */
package com.lorlebex.antivirus.deviceinfo;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.base.view.FlexibleScrollView;
import com.lorlebex.antivirus.service.ControlService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.BatteryHelper;
import unnamed.BatteryStatusReader;
import unnamed.BatteryUtils;
import unnamed.AdUtils;
import unnamed.DeviceInfoUtils;
import unnamed.HeaderInfo;
import unnamed.InfoItem;
import unnamed.ItemChangeListener;
import unnamed.PermissionCallbacks;
import unnamed.PermissionChecker;
import unnamed.PermissionUtils;
import unnamed.CrashLogger;
import unnamed.SectionView;
import unnamed.SizeInfo;
import unnamed.ScrollListener;

/**
 * As a PermissionCallbacks, the activity receives onPermissionsGranted and onPermissionsDenied,
 * and the camera rows are filled only on the granted path.
 */
public class DeviceInfoActivity3 extends BaseActivity implements PermissionCallbacks {
    /**
     * The one battery row that changes after creation: BatteryReceiver overwrites its value and
     * notifies its listener. onCreate assigns it before registerReceiver runs, so the receiver
     * never sees it null.
     */
    public InfoItem batteryStatusItem;
    /**
     * Assigned only when both the max and current clock are positive; otherwise it stays null and
     * the CPU section has no current-clock row.
     */
    public InfoItem currentClockItem;
    /**
     * Holds the title and icon that updateHeader copies into headerTitle and headerIcon.
     */
    public HeaderInfo headerInfo;
    public ImageView headerIcon;
    public TextView headerTitle;
    public LinearLayout container;
    public FlexibleScrollView scrollView;

    public SectionView systemSection;
    public SectionView cpuSection;
    public SectionView memorySection;
    public SectionView cameraSection;
    public SectionView displaySection;
    public SectionView networkSection;
    public SectionView batterySection;
    /**
     * Null until registerReceiver assigns it; onDestroy unregisters only when it is non-null.
     */
    public DeviceInfoActivity3.BatteryReceiver receiver;

    public Drawable deviceDrawable;
    public String manufacturer;
    /**
     * Each list becomes the rows of one SectionView. cameraItems alone can grow after onCreate,
     * when camera permission arrives.
     */
    public ArrayList<InfoItem> systemItems = new ArrayList<>();
    public ArrayList<InfoItem> cpuItems = new ArrayList<>();
    public ArrayList<InfoItem> memoryItems = new ArrayList<>();
    public ArrayList<InfoItem> cameraItems = new ArrayList<>();
    public ArrayList<InfoItem> displayItems = new ArrayList<>();
    public ArrayList<InfoItem> networkItems = new ArrayList<>();
    public ArrayList<InfoItem> batteryItems = new ArrayList<>();
    /**
     * 51dp converted to pixels once, when the activity object is constructed.
     */
    public float headerHeight = BatteryUtils.dpToPx(51.0F);

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        addCameraSpecs();
        cameraSection.update();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info_3);
        setStatusBarColor(getResources().getColor(R.color.main_blue));

        headerIcon = (ImageView) findViewById(R.id.header_iv);
        headerTitle = (TextView) findViewById(R.id.header_title);
        // Hides the divider under the header on this screen.
        findViewById(R.id.divider).setVisibility(View.GONE);//分割线
        container = (LinearLayout) findViewById(R.id.scroll_ll);
        scrollView = (FlexibleScrollView) findViewById(R.id.scroll_sv);
        // The listener is given this activity so it can react to scrolling of the page.
        scrollView.setScrollViewListener(new ScrollListener(this));

        // Strings are read through the application instance's resources rather than the
        // activity's.
        Resources res = MyApplication.instance.getResources();
        String strDead = res.getString(R.string.device_info_dead);
        String strGoodStatus = res.getString(R.string.device_info_battery_good);
        String strOverHeat = res.getString(R.string.device_info_over_heat);
        String strOverVoltage = res.getString(R.string.device_info_over_voltage);
        String strUnknow = res.getString(R.string.device_info_unknow);

        PermissionChecker checker = new PermissionChecker(DeviceInfoActivity3.this);
        String releaseVersion = Build.VERSION.RELEASE;
        String codeName = Build.VERSION.CODENAME;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String fingerPrint = Build.FINGERPRINT;
        String board = Build.HARDWARE;
        String radio = Build.getRadioVersion();
        String device = Build.DEVICE;
        String otherBoardInfo = Build.BOARD;
        String display = Build.DISPLAY;
        String brand = Build.BRAND;
        String host = Build.HOST;
        long buildTime = Build.TIME;
        String user = Build.USER;

        String serial = Build.SERIAL;
        String androidVersion = Build.VERSION.RELEASE;
        String language = Locale.getDefault().getLanguage();
        int api = Build.VERSION.SDK_INT;
        // densityDpi is later mapped to a bucket name by the switch further down.
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        String density;
        int screenRealHeight;
        int screenRealWidth;

        // getSize fills the Point with the display size in pixels; y is kept as height and x as
        // width.
        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realPoint = new Point();
        defaultDisplay.getSize(realPoint);
        screenRealHeight = realPoint.y;
        defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        realPoint = new Point();
        defaultDisplay.getSize(realPoint);
        screenRealWidth = realPoint.x;

        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        // This is whether Wi-Fi is enabled and joined to a network. The network section shows it
        // as connected or unconnected.
        boolean isWifiConnected = wifiManager.isWifiEnabled()
                && wifiManager.getConnectionInfo().getNetworkId() != -1;
        String macAddress;
        // Without ACCESS_WIFI_STATE this branch throws a RuntimeException, so onCreate stops here
        // and no sections are built.
        if (checker.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } else {
            throw new RuntimeException("Access Wifi state permission not granted!");
        }
        // Checks the multi-touch feature and stores it in hasTouchScreen, which the display
        // section prints as "true" or "false".
        boolean hasTouchScreen = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        if (checker.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } else {
            throw new RuntimeException("Access Wifi state permission not granted!");
        }
        // 255 is kept only when reading the system brightness throws; a value of 0 later hides the
        // brightness row.
        int brightness = 255;
        try {
            brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }


        String manufacturerName = Build.MANUFACTURER;
        String modelName = Build.MODEL;
        if (modelName.startsWith(manufacturerName)) {
        } else {
        }

        // The local manufacturer shadows the field and holds Build.MANUFACTURER here, so the
        // header title is the manufacturer string.
        this.manufacturer = manufacturer;
        // The header always uses the default device drawable, whatever the device.
        this.deviceDrawable = getResources().getDrawable(R.drawable.device_default);
        headerInfo = new HeaderInfo(this.manufacturer, this.deviceDrawable);
        // Must run after headerIcon and headerTitle are looked up above; otherwise updateHeader
        // would dereference null views.
        updateHeader();

        strDead = res.getString(R.string.device_info_dead);
        strGoodStatus = res.getString(R.string.device_info_battery_good);
        strOverHeat = res.getString(R.string.device_info_over_heat);
        strOverVoltage = res.getString(R.string.device_info_over_voltage);
        strUnknow = res.getString(R.string.device_info_unknow);

        checker = new PermissionChecker(DeviceInfoActivity3.this);
        releaseVersion = Build.VERSION.RELEASE;
        codeName = Build.VERSION.CODENAME;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        product = Build.PRODUCT;
        fingerPrint = Build.FINGERPRINT;
        board = Build.HARDWARE;
        radio = Build.getRadioVersion();
        device = Build.DEVICE;
        otherBoardInfo = Build.BOARD;
        display = Build.DISPLAY;
        brand = Build.BRAND;
        host = Build.HOST;
        buildTime = Build.TIME;
        user = Build.USER;

        serial = Build.SERIAL;
        androidVersion = Build.VERSION.RELEASE;
        language = Locale.getDefault().getLanguage();
        api = Build.VERSION.SDK_INT;
        // Exact matches only: 120 gives ldpi, 160 mdpi, 240 hdpi, 320 xhdpi. Any other value, such
        // as 480 or 213, is shown as "other".
        switch (getResources().getDisplayMetrics().densityDpi) {
            case 120:
                density = "ldpi";
                break;
            case 160:
                density = "mdpi";
                break;
            case 240:
                density = "hdpi";
                break;
            case 320:
                density = "xhdpi";
                break;
            default:
                density = "other";
                break;
        }
        defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        realPoint = new Point();
        defaultDisplay.getSize(realPoint);
        screenRealHeight = realPoint.y;
        defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        realPoint = new Point();
        defaultDisplay.getSize(realPoint);
        screenRealWidth = realPoint.x;

        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        isWifiConnected = wifiManager.isWifiEnabled()
                && wifiManager.getConnectionInfo().getNetworkId() != -1;
        if (checker.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } else {
            throw new RuntimeException("Access Wifi state permission not granted!");
        }
        hasTouchScreen = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        if (checker.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } else {
            throw new RuntimeException("Access Wifi state permission not granted!");
        }
        brightness = 255;
        try {
            brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception ex) {
        }

        manufacturerName = Build.MANUFACTURER;
        modelName = Build.MODEL;
        if (modelName.startsWith(manufacturerName)) {
        } else {
        }

        // The system section has three rows: Android release, model and product.
        systemItems.add(new InfoItem(getString(R.string.device_info_android_version), androidVersion));
        systemItems.add(new InfoItem(getString(R.string.device_info_model), model));
        systemItems.add(new InfoItem(getString(R.string.product), product));

        // The core count is turned into text by concatenation with an empty string.
        cpuItems.add(new InfoItem(getString(R.string.device_info_cores), DeviceInfoUtils.getCoreCount() + ""));
        cpuItems.add(new InfoItem(getString(R.string.min_clock), DeviceInfoUtils.getMinClock() + "MHz"));
        int maxClock = DeviceInfoUtils.getMaxClock();
        int curClock = DeviceInfoUtils.getCurrentClock();
        cpuItems.add(new InfoItem(getString(R.string.max_clock), AdUtils.join(maxClock, "MHz")));
        // Both clocks must be positive to avoid dividing by zero and to skip unknown readings. The
        // third argument is the current clock as an integer percentage of the max, e.g. 1200 of
        // 1800 MHz gives 120000/1800 = 66.
        if (maxClock > 0 && curClock > 0) {
            currentClockItem = new InfoItem(getString(R.string.current_clock), AdUtils.join(curClock, "MHz"), curClock*100/maxClock);
            cpuItems.add(currentClockItem);
        }

        strDead = res.getString(R.string.device_info_dead);
        strGoodStatus = res.getString(R.string.device_info_battery_good);
        strOverHeat = res.getString(R.string.device_info_over_heat);
        strOverVoltage = res.getString(R.string.device_info_over_voltage);
        strUnknow = res.getString(R.string.device_info_unknow);

        // memorySize and availableSize start at 0 and are set only when external storage is
        // mounted. Otherwise both stay 0 and the storage row shows the formatted zero total with
        // no percentage.
        long memorySize = 0;
        long availableSize = 0;
        String state = Environment.getExternalStorageState();
        boolean result = false;
        api = Build.VERSION.SDK_INT;
        long totalMemSizeRam = 0;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // totalMem is the device's total RAM in bytes, as ActivityManager reports it.
        am.getMemoryInfo(info);
        totalMemSizeRam = info.totalMem;
        String path = Environment.getDataDirectory().getPath();
        long availableBlocks = 0;
        long blockCount = 0;
        long blockSize = 0;

        // From JELLY_BEAN_MR2 on, the long-returning StatFs getters are used; older releases fall
        // back to the int versions.
        StatFs stat = new StatFs(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        path = Environment.getDataDirectory().getPath();
        stat = new StatFs(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
        }
        // Only the MEDIA_MOUNTED state counts. Any other state, such as removed or read-only,
        // leaves the external figures at 0.
        result = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (result) {
            path = Environment.getExternalStorageDirectory().getPath();
            stat = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }
            // Free external bytes are the block size times the available blocks, e.g. 4096 ×
            // 4,000,000 = 16,384,000,000.
            availableSize = blockSize * availableBlocks;
        }
        result = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (result) {
            path = Environment.getExternalStorageDirectory().getPath();
            stat = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                blockCount = stat.getBlockCountLong();
            } else {
                blockSize = stat.getBlockSize();
                blockCount = stat.getBlockCount();
            }
            // Total external bytes are the block size times the block count; this becomes
            // totalMemSizeRom below.
            memorySize = blockSize * blockCount;
        }
        final long totalMemSizeRom = memorySize;

        api = Build.VERSION.SDK_INT;
        long availMemSizeRam = 0;
        info = new ActivityManager.MemoryInfo();
        am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(info);
        // availMem is the RAM in bytes currently available, so used RAM is derived as total minus
        // this.
        availMemSizeRam = info.availMem;
        long usedMemSizeRam = 0;
        long usedMemSizeRom = 0;
        SizeInfo totalMemSizeRamInfo = BatteryUtils.formatSize(MyApplication.instance, totalMemSizeRam);
        SizeInfo usedMemSizeRamInfo = null;
        // If used RAM comes out at 0 or below, including when totalMem is 0, the row shows only
        // the total. That also keeps the percentage division below from dividing by zero.
        usedMemSizeRam = totalMemSizeRam - availMemSizeRam;
        if (usedMemSizeRam > 0) {
            usedMemSizeRamInfo = BatteryUtils.formatSize(this, usedMemSizeRam);
            // With a percentage the row carries total, used and used*100/total, e.g. 8 GB total
            // and 2 GB available gives 6 GB used and 75.
            memoryItems.add(new InfoItem(getString(R.string.device_info_ram),
                    totalMemSizeRamInfo.value + totalMemSizeRamInfo.unit,
                    getString(R.string.head_memory_desc_percent),
                    usedMemSizeRamInfo.value + usedMemSizeRamInfo.unit,
                    (int)(usedMemSizeRam*100/totalMemSizeRam)));
        } else {
            memoryItems.add(new InfoItem(getString(R.string.device_info_ram),
                    totalMemSizeRamInfo.value + totalMemSizeRamInfo.unit));
        }
        SizeInfo totalMemSizeRomInfo = BatteryUtils.formatSize(MyApplication.instance, totalMemSizeRom);
        SizeInfo usedMemSizeRomInfo = null;
        // Same rule as for RAM: with external storage unmounted both figures are 0, used is 0, and
        // the plain total row is added instead of the percentage row.
        usedMemSizeRom = totalMemSizeRom - availableSize;
        if (usedMemSizeRom > 0) {
            usedMemSizeRomInfo = BatteryUtils.formatSize(this, usedMemSizeRom);
            memoryItems.add(new InfoItem(getString(R.string.space_analysis_tittle),
                    totalMemSizeRomInfo.value + totalMemSizeRomInfo.unit,
                    getString(R.string.head_memory_desc_percent),
                    usedMemSizeRomInfo.value + usedMemSizeRomInfo.unit,
                    (int)(usedMemSizeRom*100/totalMemSizeRom)));
        } else {
            memoryItems.add(new InfoItem(getString(R.string.space_analysis_tittle),
                    totalMemSizeRomInfo.value + totalMemSizeRomInfo.unit));
        }

        // If CAMERA is already held, the rows are added now. Otherwise a request goes out with
        // code 123, and addCameraSpecs runs later from onPermissionsGranted or
        // onRequestPermissionsResult, which then has cameraSection show the added rows.
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            addCameraSpecs();
        } else {
            PermissionUtils.requestPermissions(
                    this,
                    getResources().getString(R.string.space_permission),
                    123,
                    new String[]{Manifest.permission.CAMERA});
        }

        // Written as height, then width, e.g. "1920*1080" on a portrait phone.
        displayItems.add(new InfoItem(getString(R.string.device_info_resolution), screenRealHeight + "*" + screenRealWidth));
        displayItems.add(new InfoItem("DPI", density));
        // The row is skipped when brightness is 0 or less.
        if (brightness > 0) {
            displayItems.add(new InfoItem(getString(R.string.screen_luminance), AdUtils.join(brightness, "")));
        }
        displayItems.add(new InfoItem(getString(R.string.multi_touch), hasTouchScreen + ""));
        networkItems.add(new InfoItem(getString(R.string.wifi_status),
                getString(isWifiConnected ? R.string.connected : R.string.unconnected)));
        // The MAC address string is shown exactly as WifiInfo returned it.
        networkItems.add(new InfoItem(getString(R.string.wifi_mac_address), macAddress));
        networkItems.add(new InfoItem(getString(R.string.battery_result_gps),
                getString(BatteryHelper.isGpsEnabled() ? R.string.open : R.string.close)));


        // Health, level, voltage, temperature, technology and plug state are all read from the
        // intent this reader supplies.
        BatteryStatusReader bsr = new BatteryStatusReader(this);
        Intent intent = bsr.getBatteryIntent();
        int levelBattery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int batteryPct = -1;
        // The percentage is set only when the level is non-negative and the scale positive;
        // otherwise it stays -1. Example: level 150 with scale 200 gives 15000/200 = 75.
        if (levelBattery >= 0 && scale > 0) {
            batteryPct = levelBattery * 100 / scale;
        }
        int plugged = bsr.getBatteryIntent().getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // The health text starts as the reader's unknown status, and that text stays for any
        // health code the switch does not list.
        strGoodStatus = bsr.statusUnknown;
        switch (bsr.getBatteryIntent().getIntExtra(BatteryManager.EXTRA_HEALTH, 0)) {
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                strGoodStatus = bsr.statusUnknown;
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                strGoodStatus = bsr.statusGood;
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                strGoodStatus = bsr.statusOverHeat;
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                strGoodStatus = bsr.statusDead;
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                strGoodStatus = bsr.statusOverVoltage;
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                strGoodStatus = "Unspecified failure";
                break;
            // The value 7 is shown as the literal string "cold".
            case 7:
                strGoodStatus = "cold";
                break;
            default:
                break;
        }
        String technology = bsr.getBatteryIntent().getStringExtra(
                BatteryManager.EXTRA_TECHNOLOGY);
        int temp = bsr.getBatteryIntent().getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // The temperature extra is in tenths of a degree Celsius, so 312 becomes 31.2.
        float temperature = (float) (temp / 10D);
        int voltage = bsr.getBatteryIntent().getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        plugged = bsr.getBatteryIntent().getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        boolean present = bsr.getBatteryIntent().getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        batteryItems.add(new InfoItem(getString(R.string.device_info_health_status),
                strGoodStatus));
        // This row shows the battery percentage, even though its label resource is the same one
        // the charging-status row below uses.
        batteryItems.add(new InfoItem(getString(R.string.device_info_current_battery_status),
                AdUtils.join(batteryPct, "%")));

        batteryItems.add(new InfoItem(getString(R.string.device_info_total_capacity),
                DeviceInfoUtils.getTotalCapacity() + "mAh"));

        batteryItems.add(new InfoItem(getString(R.string.device_info_current_voltage),
                AdUtils.join(voltage, "")));

        batteryItems.add(new InfoItem(getString(R.string.device_info_current_temperature),
                temperature + ""));

        // The initial charging text comes from ControlService's static flag. BatteryReceiver
        // replaces it once a battery broadcast arrives.
        boolean isChrage = ControlService.isCharging;
        String strStatus = "";
        if (isChrage) {
            strStatus = getString(R.string.device_info_chargeing);
        } else {
            strStatus = getString(R.string.device_info_notcharging);
        }
        // The row is kept in a field so BatteryReceiver can edit it in place instead of rebuilding
        // the section.
        batteryStatusItem = new InfoItem(getString(R.string.device_info_current_battery_status),
                strStatus);
        batteryItems.add(batteryStatusItem);
        batteryItems.add(new InfoItem(getString(R.string.device_info_current_battery_technology),
                technology));

        // The order of addView calls sets the on-screen order, and each SectionView gets its own
        // index from 0 to 6. cameraSection may start with no rows and be filled later.
        systemSection = new SectionView(this, container, systemItems, 0);
        container.addView(systemSection.view);
        cpuSection = new SectionView(this, container, cpuItems, 1);
        container.addView(cpuSection.view);
        memorySection = new SectionView(this, container, memoryItems, 2);
        container.addView(memorySection.view);
        cameraSection = new SectionView(this, container, cameraItems, 3);
        container.addView(cameraSection.view);

        displaySection = new SectionView(this, container, displayItems, 4);
        container.addView(displaySection.view);
        networkSection = new SectionView(this, container, networkItems, 5);
        container.addView(networkSection.view);
        batterySection = new SectionView(this, container, batteryItems, 6);
        container.addView(batterySection.view);
        // Registration comes last so the receiver only runs once batteryStatusItem and
        // batterySection exist.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        // receiver is the only registration this activity makes, so unregistering it here ends all
        // battery updates for this screen.
        super.onDestroy();
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            addCameraSpecs();
            cameraSection.update();
        }
    }

    /**
     * Appends exactly two rows on each call, front camera first and rear second, so each call adds
     * two more rows to cameraItems. The camera ids come from scanning Camera.getCameraInfo in
     * index order.
     */
    public final void addCameraSpecs() {
        int backCameraId = 0;
        int frontCameraId;
        // falls back to 2 when no front camera is found
        findFront: {
            // The scan exits the labeled block on the first front-facing camera, which skips the
            // fallback. Example: camera 0 faces back and camera 1 faces front, so frontCameraId is
            // 1. A failing camera query is logged and also reaches the fallback.
            try {
                int numberOfCameras = Camera.getNumberOfCameras();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                for (frontCameraId = 0; frontCameraId < numberOfCameras; frontCameraId++) {
                    Camera.getCameraInfo(frontCameraId, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        break findFront;
                    }
                }
            } catch (Exception e) {
                CrashLogger.log(e);
            }
            frontCameraId = 2;
        }
        // The power value from BatteryUtils is divided by 1000000 and shown with a "w" suffix.
        float frontPower = BatteryUtils.getCameraPower(frontCameraId) / 1000000;
        cameraItems.add(new InfoItem(getString(R.string.device_info_front_camera), frontPower + "w"));
        // falls back to 2 when no back camera is found
        findBack: {
            // Unlike the front loop, this scan starts from the backCameraId initialised to 0 at
            // the top, and it stops at the first back-facing camera. In the example above that is
            // camera 0.
            try {
                int numberOfCameras = Camera.getNumberOfCameras();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                for (; backCameraId < numberOfCameras; backCameraId++) {
                    Camera.getCameraInfo(backCameraId, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break findBack;
                    }
                }
            } catch (Exception e) {
                CrashLogger.log(e);
            }
            backCameraId = 2;
        }
        float backPower = BatteryUtils.getCameraPower(backCameraId) / 1000000;
        cameraItems.add(new InfoItem(getString(R.string.device_info_rear_camera), backPower + "w"));
    }

    /**
     * Listens for battery-changed and power-disconnected broadcasts. Because battery-changed is a
     * sticky broadcast, registering usually delivers the current battery state to onReceive right
     * away.
     */
    public void registerReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // receiver is assigned before registration, so it stays non-null even when
            // registerReceiver throws and the exception is swallowed.
            receiver = new BatteryReceiver();
            registerReceiver(receiver, filter);
        } catch (Exception ex) {
        }
    }

    /**
     * Copies whatever headerInfo holds into the header views. It needs headerInfo set and both
     * views looked up.
     */
    public final void updateHeader() {
        headerIcon.setImageDrawable(headerInfo.icon);
        headerTitle.setText(headerInfo.title);
    }

    /**
     * Denial does nothing, so the camera section stays with whatever rows it already has, none on
     * a first run.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Inner class that reaches the activity's batteryStatusItem and strings through
     * DeviceInfoActivity3.this. The three flags keep the latest broadcast's values but are not
     * read outside onReceive.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        public boolean isCharging;
        public boolean isUsbPowered;
        public boolean isAcPowered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch on a String throws NullPointerException when the action is null.
            String action = intent.getAction();

            // Only battery-changed has a case; power-disconnected is received but matches nothing
            // and changes nothing.
            switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                // A full battery counts as charging, so a phone at 100% on a charger still shows a
                // charging state.
                isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                // -1 when the extra is absent, which matches neither USB nor AC.
                int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                isUsbPowered = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
                isAcPowered = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
                String strStatus = "";
                if (isCharging) {
                    strStatus = DeviceInfoActivity3.this
                            .getString(R.string.device_info_chargeing);
                } else {
                    strStatus = DeviceInfoActivity3.this
                            .getString(R.string.device_info_notcharging);
                }
                // The later checks override earlier text. USB or AC text replaces the generic
                // charging text, and the final not-charging check wins over both. Example: status
                // FULL with AC plugged shows the AC text; status DISCHARGING with USB plugged
                // shows not charging.
                if (isUsbPowered) {
                    strStatus =
                            DeviceInfoActivity3.this.getString(R.string.device_info_usb);
                }
                if (isAcPowered) {
                    strStatus = DeviceInfoActivity3.this.getString(R.string.device_info_ac);
                }
                if (!isCharging) {
                    strStatus = DeviceInfoActivity3.this
                            .getString(R.string.device_info_notcharging);
                }
                // The shared row is changed in place, so the section sees the new value without
                // its list being rebuilt.
                InfoItem item = DeviceInfoActivity3.this.batteryStatusItem;
                item.value = strStatus;
                InfoItem.OnChangeListener listener = item.listener;
                // The listener is cast to ItemChangeListener, so any other OnChangeListener type
                // would throw ClassCastException here. With no listener the value changes
                // silently.
                if (listener != null) {
                    ((ItemChangeListener) listener).onItemChanged(item);
                }
                break;
            }
        }
    }
}
