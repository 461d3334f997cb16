/*
 * Builds and runs a full-screen lock-screen activity that shows the clock, date, battery, memory
 * and storage usage, a shimmering unlock hint and a settings popup over a blurred wallpaper.
 * setupLockScreen wires every view, fills the usage meters once, starts the hint animation and
 * creates a LockScreenPresenter that is handed this activity as its LockScreenView. Time, date,
 * battery and close callbacks then arrive through the interface methods, with updateBattery
 * turning a battery broadcast into an estimated time-to-full text. onDestroy cancels the hint
 * animation, detaches the presenter from this view and unregisters its receiver from the
 * application context.
 */
package com.lorlebex.antivirus.desklock;

import android.animation.ObjectAnimator;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.desklock.tools.PhoneCallReceiver;
import com.lorlebex.antivirus.desklock.view.DeskProgressView;
import com.lorlebex.antivirus.desklock.view.LightShimmerTextView;

import java.io.File;

import unnamed.BaseSwipeActivity;
import unnamed.BatteryClickListener;
import unnamed.BatteryUtils;
import unnamed.BlurUtils;
import unnamed.CrashLogger;
import unnamed.DisplayUtils;
import unnamed.ErrorLogger;
import unnamed.ImageCache;
import unnamed.LockScreenPresenter;
import unnamed.LockScreenView;
import unnamed.LockSwitchListener;
import unnamed.MemoryClickListener;
import unnamed.PermissionUtils;
import unnamed.SettingMenuClickListener;
import unnamed.ShimmerAnimator;
import unnamed.ShimmerSetupCallback;
import unnamed.ShimmerStartRunnable;
import unnamed.StatusBarUtils;
import unnamed.StorageClickListener;
import unnamed.SwipeLayout;
import unnamed.WallpaperCropper;

/**
 * Lock-screen UI; view references are plain public fields set once in setupLockScreen and read by
 * the LockScreenView callbacks, so those callbacks assume setup has already run.
 */
public class NewSimpleLockActivity extends BaseSwipeActivity implements LockScreenView {
    public TextView timeText;
    public TextView dateText;
    public TextView batteryText;
    public TextView memoryText;
    public TextView chargeText;
    public LightShimmerTextView unlockTipsText;
    public TextView storagePbText;
    public String unlockTips;
    public ScrollView scrollView;
    public PercentRelativeLayout outerLayout;
    public DeskProgressView batteryProgress;
    public DeskProgressView memoryProgress;
    public DeskProgressView storageProgress;
    /**
     * Created with the application context and this activity; onDestroy clears its lockView and
     * unregisters its receiver, so it must be non-null by then.
     */
    public LockScreenPresenter unlockReceiverHolder;
    public ImageView settingMenu;
    public PopupWindow popupWindow;
    /**
     * Holds the shimmer animator for the unlock hint; its animator field is checked before
     * starting and cancelled on destroy.
     */
    public ShimmerAnimator tipsAnimHelper;


    /**
     * Static entry point that opens the lock screen from any context.
     */
    public static void launch(Context context) {
        // Nothing starts when the lock feature is off or a phone call is in progress, so the lock
        // never covers a call.
        if (PermissionUtils.isLockEnabled() && !PhoneCallReceiver.isCalling) {
            Intent intent = new Intent(context, NewSimpleLockActivity.class);
            // Required when the caller is not an Activity, for example a receiver or the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void setDateText(String date) {
        dateText.setText(date);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void setTimeText(String time) {
        timeText.setText(time);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_simple_lock;
    }

    /**
     * Runs as the base activity's setup hook; window flags come first, then view lookup,
     * listeners, the hint animation, one-off usage readings and a deferred background blur.
     */
    @Override
    public void setupLockScreen() {
        // Lets the window appear above the keyguard and dismiss it, and hides the status bar.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 设置沉浸模式全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        else
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Enables swipe-to-close from the left edge, using the swipe layout from
        // BaseSwipeActivity.
        SwipeLayout swipeBackLayout = getSwipeLayout();
        swipeBackLayout.setEnablePullToBack(true);
        setDragEdge(SwipeLayout.Edge.LEFT);


        // 状态栏颜色修改
        try {
            // Any failure while tinting the status bar is logged and ignored so the screen still
            // opens.
            StatusBarUtils.setColor(this, getResources().getColor(R.color.main_blue));
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e1) {

            }
        }

        settingMenu = (ImageView) findViewById(R.id.lock_setting_menu);
        settingMenu.setOnClickListener(new SettingMenuClickListener(this));
        memoryText = (TextView) findViewById(R.id.simple_locker_memory_pb_tv);
        memoryProgress = (DeskProgressView) findViewById(R.id.simple_locker_memory_pb);
        storageProgress = (DeskProgressView) findViewById(R.id.simple_locker_storage_pb);
        storagePbText = (TextView) findViewById(R.id.simple_locker_storage_pb_tv);
        findViewById(R.id.fl_storage).setOnClickListener(new StorageClickListener(this));

        findViewById(R.id.fl_memory).setOnClickListener(new MemoryClickListener(this));

        findViewById(R.id.fl_battery).setOnClickListener(new BatteryClickListener(this));
        FrameLayout slideLayout = (FrameLayout) findViewById(R.id.slide_layout);
        unlockTipsText = (LightShimmerTextView) findViewById(R.id.unlock_tips_text);
        unlockTips = getResources().getString(R.string.lc_unlock_tips);
        chargeText = (TextView) findViewById(R.id.simple_locker_charge_tv);
        scrollView = (ScrollView) findViewById(R.id.lock_scrollView);
        timeText = (TextView) findViewById(R.id.simple_locker_time);
        dateText = (TextView) findViewById(R.id.simple_locker_date);
        outerLayout = (PercentRelativeLayout) findViewById(R.id.pl_outer);
        batteryProgress = (DeskProgressView) findViewById(R.id.dpv_battery);
        batteryText = (TextView) findViewById(R.id.tv_battey);
        // Inflated without a parent, so WRAP_CONTENT on the PopupWindow sets its size; the final
        // true makes it focusable.
        final View popView = LayoutInflater.from(this).inflate(R.layout.popup_lock, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // An empty BitmapDrawable background is what lets the outside-touch setting dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        SwitchCompat switchCompat = (SwitchCompat) popView.findViewById(R.id.iv_switch);
        // The switch shows the current lock setting; LockSwitchListener handles toggling it.
        boolean enabled = PermissionUtils.isLockEnabled();

        switchCompat.setChecked(enabled);
        switchCompat.setOnCheckedChangeListener(new LockSwitchListener(this));

        //监听电源广播
        unlockReceiverHolder = new LockScreenPresenter(getApplicationContext(), this);

        // The hint text must be set before the shimmer starts so the animation sweeps the real
        // string.
        unlockTipsText.setText(unlockTips);
        tipsAnimHelper = new ShimmerAnimator();
        tipsAnimHelper.duration = 2800L;
        // Start the shimmer unless it is already running; wait for the view's setup if needed
        ObjectAnimator animator = tipsAnimHelper.animator;
        // Skips a second start if the animator already exists and is running.
        if (animator == null || !animator.isRunning()) {
            Runnable startAnim = new ShimmerStartRunnable(tipsAnimHelper, unlockTipsText);
            // If the shimmer view is not ready yet, the start runnable is handed to a setup
            // callback instead of running now.
            if (!unlockTipsText.isSetUp()) {
                unlockTipsText.setAnimationSetupCallback(new ShimmerSetupCallback(tipsAnimHelper, startAnim));
            } else {
                startAnim.run();
            }
        }

        // Used memory is total minus available, e.g. 4 GB total and 1.5 GB free gives 2.5 GB
        // passed to updateUsedSize.
        long mem = BatteryUtils.getTotalMemory() - BatteryUtils.getAvailableMemory(getApplicationContext());
        BatteryUtils.updateUsedSize(mem);
        int memPercent = BatteryUtils.getMemoryUsagePercent(getApplicationContext());
        // The progress views take a fraction, so a 63 percent reading becomes a sweep of 0.63.
        memoryProgress.setSweep(memPercent / 100f);
        memoryText.setText(memPercent + "%");
        int battery = getBatteryLevel();
        batteryProgress.setSweep(battery / 100f);
        batteryText.setText(battery + "%");
        // Storage errors are logged and swallowed so a failed StatFs read leaves the other meters
        // working.
        try {
            updateStorageUsage();
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e1) {

            }
        }
        // The blur runs in a one-shot pre-draw listener, after the layout has been measured.
        outerLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first keeps the blur from running on every frame.
                NewSimpleLockActivity.this.outerLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                NewSimpleLockActivity.this.outerLayout.buildDrawingCache();
                try {
                    // read here: the blur is optional (the wallpaper may be unreadable)
                    Drawable wallpaper = WallpaperManager.getInstance(NewSimpleLockActivity.this).getDrawable();
                    WallpaperCropper blurImage = new WallpaperCropper();
                    // The wallpaper is cropped against the outer layout, blurred and set as its
                    // background; any Throwable, including an unreadable wallpaper, is logged and
                    // the plain background stays.
                    Bitmap bitmap = blurImage.crop(wallpaper, NewSimpleLockActivity.this.outerLayout);
                    BlurUtils.applyBackground(NewSimpleLockActivity.this, BlurUtils.blur(bitmap), outerLayout);
                } catch (Throwable t) {
                    try {
                        ErrorLogger.log(t);
                    } catch (Exception e) {

                    }
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });


    }

    /**
     * Sums the system partition and, when mounted, external storage, then shows used space as a
     * whole percent on the storage meter.
     */
    public final void updateStorageUsage() {
        File rootDir = Environment.getRootDirectory();
        StatFs rootStat = new StatFs(rootDir.getPath());
        long rootBlockSize, rootBlockCount, rootFreeBlocks;
        // External values start at zero so an unmounted card adds nothing to either total or used.
        long blockSize = 0, rootBlocks = 0, availableBlocks = 0;
        // The long getters exist from API 18; older versions use the int getters, widened to long
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rootBlockSize = rootStat.getBlockSizeLong();
            rootBlockCount = rootStat.getBlockCountLong();
            rootFreeBlocks = rootStat.getAvailableBlocksLong();
        } else {
            rootBlockSize = rootStat.getBlockSize();
            rootBlockCount = rootStat.getBlockCount();
            rootFreeBlocks = rootStat.getAvailableBlocks();
        }


        // External storage size
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = stat.getBlockSizeLong();
                    rootBlocks = stat.getBlockCountLong();
                    availableBlocks = stat.getAvailableBlocksLong();
                } else {
                    blockSize = stat.getBlockSize();
                    rootBlocks = stat.getBlockCount();
                    availableBlocks = stat.getAvailableBlocks();
                }
            } else {
                // Any state other than MEDIA_MOUNTED, such as removed or read-only, counts as no
                // external storage.
                blockSize = 0;
                rootBlocks = 0;
                availableBlocks = 0;
            }
        } catch (Exception e) {
            CrashLogger.log(e);
        }

        // Example: 1000 system blocks of 4096 bytes with 400 free and no external card give total
        // 4,096,000 and used 2,457,600 bytes, so storage is 60.
        long total = rootBlocks * blockSize + rootBlockCount * rootBlockSize;
        long used = (rootBlockCount - rootFreeBlocks) * rootBlockSize + (rootBlocks - availableBlocks) * blockSize;
        BatteryUtils.updateUsedSize(used);
        // The double result is truncated by the int cast, so 59.9 shows as 59; if total is zero
        // the NaN from the division casts to 0.
        int storage = (int) ((double) used * 1.0D / (double) total * 100.0D);
        storageProgress.setSweep(storage / 100f);
        storagePbText.setText(storage + "%");
    }

    /**
     * Reads the current battery percent from the sticky ACTION_BATTERY_CHANGED intent, or returns
     * -1 when level or scale is missing.
     */
    public int getBatteryLevel() {

        // A null receiver registers nothing and only returns the last sticky broadcast.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level >= 0 && scale > 0) {

            // Scales to percent with integer division, e.g. level 90 on scale 200 gives 45.
            return level * 100 / scale;
        }

        return -1;

    }

    @Override
    public void onDestroy() {
        // The image cache's memory is cleared before super.onDestroy.
        ImageCache.get(this).clearMemory();
        super.onDestroy();
        if (tipsAnimHelper != null && tipsAnimHelper.animator != null) {
            tipsAnimHelper.animator.cancel();
        }
        if (scrollView != null) {
            scrollView.removeAllViews();
        }
        LockScreenPresenter receiverHolder = unlockReceiverHolder;
        // Clearing lockView drops the presenter's reference to this activity before its receiver
        // is unregistered.
        receiverHolder.lockView = null;
        BroadcastReceiver receiver = receiverHolder.receiver;
        // Unregistered through the application context, the same context passed to the presenter.
        if (receiver != null)
            getApplicationContext().unregisterReceiver(receiver);

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Builds the charging hint from a battery broadcast; the text shows only while charging or
     * full and a time string exists.
     */
    @Override
    public void updateBattery(Intent intent) {
        int maxLevel = intent.getIntExtra("scale", 0);
        int level = intent.getIntExtra("level", 0);
        // Percent of level over scale as computed by DisplayUtils; the estimate below subtracts
        // this percent from scale.
        int battery = DisplayUtils.getPercent(level, maxLevel);
        int status = intent.getIntExtra("status", 0);
        int batteryTime;
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        Context mContext = getApplicationContext();
        String needTimeToCharge = null;
        long accumulatedTimeToTake;
        long elapsedTime = SystemClock.elapsedRealtime() / 1000L;
        long[] timeAndPower = new long[2];
        long[] chargeOffset = new long[2];
        // A zero plug value means unplugged, which sets the estimate to -1 and leaves the text
        // empty.
        int chargeType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        if (chargeType != 0) {
            switch (chargeType) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    timeAndPower[0] = battery;
                    timeAndPower[1] = elapsedTime;
                    // AC and USB share the level offset of 50 but differ in the time offset; any
                    // other plug type leaves both arrays zero, so the estimate becomes 0.
                    chargeOffset[0] = 50L;
                    chargeOffset[1] = 3967350L;
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    timeAndPower[0] = battery;
                    timeAndPower[1] = elapsedTime;
                    chargeOffset[0] = 50L;
                    chargeOffset[1] = 12288400L;
                    break;
            }
            // Example, AC at 40 percent with 1000 s uptime and scale 100: 90 levels and 3,968,350
            // units give about 44,092.8 per level, times 60 levels is 2,645,566, divided by 1000
            // is 2645.
            long accumulatedPowerChange = timeAndPower[0] + chargeOffset[0];
            long accumulatedTime = timeAndPower[1] + chargeOffset[1];
            double timePerLevel = 0.0;
            // The guard keeps the per-level time at 0 instead of dividing by zero.
            if (accumulatedPowerChange > 0) {
                timePerLevel = (double) accumulatedTime / (double) accumulatedPowerChange;
            }
            // Calculates expected remaining charging time
            accumulatedTimeToTake = (long) (timePerLevel * (double) (maxLevel - battery)) / 1000L;
        } else {
            accumulatedTimeToTake = -1L;
        }
        // With the example's 2645, hour is 0 and minute is 44, so the minute-only branch applies.
        batteryTime = (int) accumulatedTimeToTake;
        if (batteryTime != -1) {
            // Seconds are split into whole hours and leftover minutes; leftover seconds are
            // dropped.
            int hour = (batteryTime / 60) / 60;
            int minute = (batteryTime / 60) % 60;
            String timeStart = mContext.getResources().getString(
                    R.string.battery_full_time_start_text);
            // Plural resources pick the right word form for the count, e.g. 1 minute versus 44
            // minutes.
            if (hour == 0 && minute > 0) {
                needTimeToCharge = timeStart + " "
                        + mContext
                        .getResources()
                        .getQuantityString(R.plurals.battery_full_time_minute,
                                minute, minute);
            } else if (hour > 0 && minute == 0) {
                needTimeToCharge = timeStart + " "
                        + mContext.getResources().getQuantityString(
                        R.plurals.battery_full_time_hour, hour, hour);
            } else if (hour > 0 && minute > 0) {
                needTimeToCharge = timeStart + " "
                        + mContext.getResources().getQuantityString(
                        R.plurals.battery_full_time_hour, hour, hour)
                        + " "
                        + mContext
                        .getResources()
                        .getQuantityString(R.plurals.battery_full_time_minute,
                                minute, minute);
            } else if (hour == 0 && minute == 0 && battery < 100) {
                // Under a minute left but not full still shows one minute, so the hint never reads
                // zero.
                needTimeToCharge = timeStart + " "
                        + mContext.getResources().getQuantityString(
                        R.plurals.battery_full_time_minute, 1, 1);
            }
            // A full battery overrides any time estimate with the full-battery message.
            if (battery == 100) {
                needTimeToCharge = mContext.getResources().getString(
                        R.string.battery_is_full);
            }
        }
        // Charging covers both the charging and full statuses; otherwise the hint is hidden.
        if (charging) {
            chargeText.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hint's space in the layout when there is no
            // text.
            if (TextUtils.isEmpty(needTimeToCharge)) {
                chargeText.setVisibility(View.INVISIBLE);
            } else
                chargeText.setText(needTimeToCharge);
        } else {
            chargeText.setVisibility(View.INVISIBLE);
        }
    }
}
