/*
 * Main scan screen. It loads the stored device id and the application's cached package and app
 * lists, and starts MD5 work in the background before a device's first scan. It wires the scan
 * button, progress area and tool buttons to listener classes, and starts a ScanTask at once when
 * opened with "scan_immediately". Static helpers let those listeners and tasks drive this
 * activity: they start and stop the ring animations, query and save app results, and turn off the
 * options menu and the back key. On destroy, the engine field is released and the scan task is
 * cancelled.
 */
package com.lorlebex.antivirus;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.common.ui.ProgressRingDrawable;
import com.lorlebex.antivirus.common.ui.RingStyle;
import com.lorlebex.antivirus.common.ui.SpinningRingDrawable;
import com.lorlebex.antivirus.scan.ScanListener;
import com.lorlebex.antivirus.scan.ScanTask;
import com.lorlebex.antivirus.utils.AppInfo;
import com.lorlebex.antivirus.utils.ScanQueryHelper;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.sdk.LORLEBEX;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScanActivity extends BaseActivity {

    /**
     * The first back press shows a toast and sets this to 1; any later press exits. Nothing in
     * this class resets it.
     */
    int backPressCount = 0;
    int pendingCount = 0;
    int extraCount = 0;
    private Button antiTheftButton;
    LinearLayout statusMiddle;
    private Button taskManagerButton, appManagerButton, backupRestoreButton;
    Button scanNowButton;
    ViewGroup taskbarBottom;
    private TextView statusLabel, scannedTitleLabel;
    TextView scanTitleLabel, scanningTitleLabel;
    LinearLayout extendedScanSection;

    SpinningRingDrawable ringDrawable;
    ProgressRingDrawable layer1Drawable, layer2Drawable;
    ValueAnimator animator;
    RelativeLayout outerRing, innerRing, innerRingLayer1, innerRingLayer2;
    private ImageView innerBall1, innerBall2;
    ProgressBar scanBar;

    ScanTask scanTask;
    Activity activity;
    private LORLEBEX engine = null;
    /**
     * Replaced in onCreate by the application's cached package list.
     */
    List<PackageInfo> installedPackages = new ArrayList<PackageInfo>();
    List<AppInfo> appInfoList = null;
    String deviceId = null;
    private Thread workerThread = null;
    boolean needsMd5; // md5 needs to be calculated?
    boolean scanImmediately = false;
    /**
     * Stays null unless onCreate starts the MD5 thread, and is passed to ScanTask either way.
     */
    Thread md5Thread = null;
    String lastResult = null;
    boolean menuCleared = false;
    boolean backEnabled = true;
    private boolean initialized = true;

    /**
     * Created when the activity object is constructed and bound to it; ScanTask reports progress
     * through it.
     */
    ScanListener scanListener = new ScanActivityScanListener(this);

    static void startScanAnimation(ScanActivity activity) {
        activity.scanBar.setVisibility(View.INVISIBLE);
        activity.outerRing.setVisibility(View.VISIBLE);
        // Pivoting at the view's centre, the outer ring turns clockwise once every 10000 ms,
        // without end, and keeps its last angle.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(10 * 1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);
        activity.outerRing.startAnimation(rotate);

        activity.innerRing.setVisibility(View.VISIBLE);
        activity.ringDrawable = new SpinningRingDrawable(activity);
        activity.innerRing.setBackgroundDrawable(activity.ringDrawable);
        // The value runs from 0 to 1 over 1000 ms and then reverses, so one full back-and-forth
        // takes 2000 ms; each frame goes to InnerRingUpdateListener.
        activity.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        activity.animator.setDuration(1000);
        activity.animator.setRepeatCount(ValueAnimator.INFINITE);
        activity.animator.setRepeatMode(ValueAnimator.REVERSE);
        activity.animator.addUpdateListener(new InnerRingUpdateListener(activity));
        activity.animator.start();

        activity.innerRingLayer2.setVisibility(View.VISIBLE);
        // The two progress layers use the default style and the SECONDARY style, each on its own
        // stacked layout.
        activity.layer2Drawable = new ProgressRingDrawable(activity);
        activity.innerRingLayer2.setBackgroundDrawable(activity.layer2Drawable);
        activity.innerRingLayer1.setVisibility(View.VISIBLE);
        activity.layer1Drawable = new ProgressRingDrawable(activity, RingStyle.SECONDARY);
        activity.innerRingLayer1.setBackgroundDrawable(activity.layer1Drawable);
    }

    static boolean setMenuCleared(ScanActivity activity, boolean cleared) {
        activity.menuCleared = true;
        return true;
    }

    /**
     * Works on the application's current app list, not on this activity's appInfoList snapshot.
     * The raw query result is applied to that list through ScanQueryHelper, the list is saved, and
     * the same string is returned to the caller.
     */
    static String queryAppInfoList(ScanActivity activity, boolean flag) {
        List<AppInfo> list = AntivirusApp.getAppInfoList();
        String result = ScanQueryHelper.query(activity.deviceId, list, false);
        new StringBuilder("====> queryResult of appInfoList (").append(list.size()).append("): ").append(result);
        ScanQueryHelper.applyResult(list, result);
        Utility.saveAppInfoList(list);
        return result;
    }

    static boolean disableBack(ScanActivity activity, boolean enabled) {
        activity.backEnabled = false;
        return false;
    }

    /**
     * Needs startScanAnimation to have run first, since animator is only created there. Layers 1
     * and 2 stay visible after this call.
     */
    static void stopScanAnimation(ScanActivity activity) {
        activity.animator.cancel();
        activity.innerRing.setVisibility(View.INVISIBLE);
        activity.outerRing.clearAnimation();
        activity.outerRing.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (engine != null) {
            engine.Release();
            engine = null;
        }
        // Any running scan task is cancelled when the screen goes away.
        if (scanTask != null)
            scanTask.cancel(true);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        statusLabel.setText(getResources().getString(R.string.status_scan_your_device));
        // Checked on every resume: when the used-memory percentage reaches the risk threshold
        // (>=), the task manager button shows the sad icon variant.
        if (Utility.getUsedMemoryPercent() >= Utility.getRiskThreshold()) {
            Drawable drawable = getResources().getDrawable(R.drawable.button_scan_task_mgr_icon_sad_selector);
            taskManagerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.button_scan_task_mgr_icon_selector);
            taskManagerButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Lets this screen appear over the keyguard, for example when it is opened from the SD
        // card notification.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_scan);
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.blue_bg));
        getActionBar().setDisplayHomeAsUpEnabled(false);

        deviceId = Utility.getStoredDeviceId();

        installedPackages = AntivirusApp.getInstalledPackages();
        appInfoList = AntivirusApp.getAppInfoList();

        // MD5s are calculated in the background before the first scan
        needsMd5 = (Utility.getLastScanTimestamp() == 0);
        // The md5Calculated flag stops a second calculation when the screen is recreated. The
        // thread gets its own CopyOnWriteArrayList copy of the APK list, so its iteration is not
        // affected by later changes to the application's list.
        if(needsMd5 && (AntivirusApp.md5Calculated == false)) {
            md5Thread = new Thread(new Md5Calculator(this, "MD5-calculator",
                        new CopyOnWriteArrayList<>(AntivirusApp.getApkList())));
            md5Thread.start();
        }

        new StringBuilder("deviceId: ").append(deviceId);
        new StringBuilder("total packages: ").append(installedPackages.size());

        // scan progress ring and scan now button area
        RelativeLayout progressComboLayout = (RelativeLayout) findViewById(R.id.progress_combo_layout);
        progressComboLayout.setOnClickListener(new ProgressComboClickListener(this));

        outerRing = (RelativeLayout) findViewById(R.id.outter_ring);
        innerRing = (RelativeLayout) findViewById(R.id.inner_ring);
        innerRingLayer1 = (RelativeLayout) findViewById(R.id.inner_ring_layer1);
        innerRingLayer2 = (RelativeLayout) findViewById(R.id.inner_ring_layer2);
        innerBall1 = (ImageView) findViewById(R.id.inner_ball_1);
        innerBall2 = (ImageView) findViewById(R.id.inner_ball_2);

        scanBar = (ProgressBar) findViewById(R.id.scan_bar);
        scanTitleLabel = (TextView) findViewById(R.id.scan_title_label);
        extendedScanSection = (LinearLayout) findViewById(R.id.extended_scan_section);
        scannedTitleLabel = (TextView) findViewById(R.id.scanned_title_label);
        scanningTitleLabel = (TextView) findViewById(R.id.scanning_title_label);

        antiTheftButton = (Button) findViewById(R.id.anti_theft_button);
        taskManagerButton = (Button) findViewById(R.id.task_manager_button);
        appManagerButton = (Button) findViewById(R.id.app_manager_button);
        backupRestoreButton = (Button) findViewById(R.id.backup_restore_button);
        taskbarBottom = (ViewGroup) findViewById(R.id.taskbar_bottom);

        scanNowButton = (Button) findViewById(R.id.scan_now_button);
        scanNowButton.setTypeface(Utility.getRobotoCondensedLight());
        scanNowButton.setOnClickListener(new ScanNowClickListener(this));
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan_button_scale)
                .setAnimationListener(new ScanButtonAnimationListener(this));

        appManagerButton.setOnClickListener(new AppManagerClickListener(this));
        taskManagerButton.setOnClickListener(new TaskManagerClickListener(this));
        antiTheftButton.setOnClickListener(new AntiTheftClickListener(this));
        backupRestoreButton.setOnClickListener(new BackupRestoreClickListener(this));

        statusMiddle = (LinearLayout) findViewById(R.id.status_middle);
        statusLabel = (TextView) findViewById(R.id.status_label);

        statusLabel.setTextColor(getResources().getColor(R.color.text_color));

        // An immediate scan hides the idle status areas, starts ScanTask with md5Thread (which may
        // be null) and turns off back navigation until something enables it again.
        scanImmediately = getIntent().getBooleanExtra("scan_immediately", false);
        if (scanImmediately) {
            scanTitleLabel.setVisibility(View.GONE);
            statusMiddle.setVisibility(View.GONE);
            taskbarBottom.setVisibility(View.INVISIBLE);
            extendedScanSection.setVisibility(View.VISIBLE);
            scanTask = new ScanTask(getBaseContext(), appInfoList, md5Thread, scanListener);
            scanTask.execute();
            backEnabled = false;
        }

        Typeface typeface = Utility.getRobotoCondensedRegular();
        scanNowButton.setTypeface(typeface);
        scanningTitleLabel.setTypeface(typeface);

        Intent intent = getIntent();
        String sdCardScanAction = intent.getStringExtra("sd_card_scan");
        // "success" is the value SDCardScanService puts in the intent for a clean SD card result.
        if ("success".equals(sdCardScanAction)) {
            showSdCardScanResult();
        }
    }

    /** Opened from the SD card scan's notification: says the SD card scan is done. */
    private void showSdCardScanResult() {
        Toast.makeText(this, R.string.sd_card_scan_completed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // When backEnabled is false, back presses are ignored entirely, including the default
        // behaviour of finishing the activity.
        if (backEnabled) {
            if (backPressCount <= 0) {
                Toast.makeText(this, R.string.press_to_exit, Toast.LENGTH_SHORT).show();
                backPressCount = 1;
            } else {
                finish();
                // Leaving through the double back press posts the shield notification with id 103.
                Utility.showShieldNotification(103, getString(R.string.protected_by), R.drawable.white_shield_small);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuCleared)
            menu.clear();

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK and "memory_task_killed" equal to 1 shows the
        // delayed prompt; data is read without a null check on that path.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.getIntExtra("memory_task_killed", 0) == 1) {
                Utility.showRandomDelayedPrompt(this);
            }
        }
    }
}
