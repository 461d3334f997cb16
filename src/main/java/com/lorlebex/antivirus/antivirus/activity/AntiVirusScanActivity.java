/*
 * Runs the animated antivirus scan as a series of phases. After the storage-permission step,
 * startAnimations waits one second, then calls initScan and starts the first phase's looping
 * animations. initScan counts clipboard texts and, on older platforms, browser searches. It loads
 * whitelisted packages from the database, starts a VirusScanTask on a thread pool and arms a
 * 40-second one-shot timer. Scan messages reach the main thread through ScanHandler, which updates
 * progress and filters results into the static lists. ScanHandler then calls onScanFinished, which
 * ends the virus phase and starts the shield phase. All animators go into the inherited animators
 * list, and onDestroy stops the background work.
 */
package com.lorlebex.antivirus.antivirus.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;
import com.lorlebex.antivirus.antivirus.view.OpenRingView;
import com.lorlebex.antivirus.antivirus.view.TraceLineView;
import com.lorlebex.antivirus.base.MyApplication;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

import unnamed.PermissionResultListener;
import unnamed.VirusScanTask;
import unnamed.RhombusFrameListener;
import unnamed.ScanTimeoutConsumer;
import unnamed.PermissionUtils;
import unnamed.ShieldScanListener;
import unnamed.PackageScanUpdateListener;
import unnamed.RhombusAnimListener;
import unnamed.RhombusFrameUpdateListener;
import unnamed.ErrorLogger;
import unnamed.CrashLogger;
import unnamed.BaseActivity;
import unnamed.PrefsManager;
import unnamed.MissingFileEntry;
import unnamed.BatteryUtils;

public class AntiVirusScanActivity extends BaseActivity implements PermissionResultListener {
    /**
     * Being static, these lists outlive any one activity instance. initScan clears both.
     * scanResults is replaced wholesale by message 4, and virusResults collects the entries from
     * it that pass the filter.
     */
    public static List<MissingFileEntry> scanResults = new ArrayList<>();
    public static List<MissingFileEntry> virusResults = new ArrayList<>();
    /**
     * Holds package names read from the database. initScan appends to it, and matching entries are
     * kept out of virusResults.
     */
    public ArrayList<String> whitelistPackages = new ArrayList<>();
    public FrameLayout mainLayout;
    public ImageView virusImage;
    public ImageView rhombusRotateImage;
    public OpenRingView virusRing;
    public ImageView shieldImage;
    public OpenRingView shieldRing;
    public ImageView rocketImage;
    public OpenRingView rocketRing;
    public TextView percentText;
    public TextView nowText;
    public ImageView outlineImage;
    public TraceLineView traceLineView;
    public ImageView virusDoneImage;
    public TextView virusCountText;
    public ImageView shieldDoneImage;
    public TextView shieldCountText;
    public ImageView rocketDoneImage;
    public AnimatorSet rhombusAnimator;
    /**
     * Makes startColorFade run only once per activity, even though both progress updates and the
     * finish step call it.
     */
    public boolean colorAnimStarted;
    public ObjectAnimator virusRingAnimator;
    public ValueAnimator progressAnimator;
    public ValueAnimator packageAnimator;
    public Handler delayHandler;
    public boolean pendingScan;
    /**
     * Set in onDestroy. ScanHandler checks it so late messages do nothing.
     */
    public boolean destroyed;
    public ScanHandler scanHandler;
    public Disposable scanSubscription;
    public PackageManager packageManager;
    public ContentResolver contentResolver;
    /**
     * Running total of the scanned counts passed to updateScanProgress.
     */
    public int foundCount;
    public ExecutorService executor;
    public ClipboardManager clipboardManager;
    public int clipboardCount;
    public int searchCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        setContentView(R.layout.activity_antivirus);
        setStatusBarColor(getResources().getColor(R.color.main_blue));

        virusImage = (ImageView) findViewById(R.id.iv_virus);
        rhombusRotateImage = (ImageView) findViewById(R.id.iv_rhombus_rotate);
        virusRing = (OpenRingView) findViewById(R.id.orv_virus);
        shieldImage = (ImageView) findViewById(R.id.iv_shield);
        shieldRing = (OpenRingView) findViewById(R.id.orv_shield);
        rocketImage = (ImageView) findViewById(R.id.iv_rocket);
        rocketRing = (OpenRingView) findViewById(R.id.orv_rocket);
        percentText = (TextView) findViewById(R.id.tv_percent);
        nowText = (TextView) findViewById(R.id.tv_now);
        outlineImage = (ImageView) findViewById(R.id.iv_rhombus_outline);
        traceLineView = (TraceLineView) findViewById(R.id.tlv_one);
        virusDoneImage = (ImageView) findViewById(R.id.iv_virus_no_thread);
        virusCountText = (TextView) findViewById(R.id.tv_virus_num);
        shieldDoneImage = (ImageView) findViewById(R.id.iv_shield_no_thread);
        shieldCountText = (TextView) findViewById(R.id.tv_shield_num);
        rocketDoneImage = (ImageView) findViewById(R.id.iv_rocket_no_thread);
        TextView rocketNumText = (TextView) findViewById(R.id.tv_rocket_num);
        mainLayout = (FrameLayout) findViewById(R.id.fl_main);

        // Storage permission is only asked for on the first visit
        if (PrefsManager.getInstance().prefs.getBoolean("is_first_go_request_storage_virus", true)) {
            PrefsManager.getInstance().editor.putBoolean("is_first_go_request_storage_virus", false).commit();
            if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                startAnimations();
            } else {
                PermissionUtils.requestPermissions(this, getResources().getString(R.string.space_permission), 2333, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        } else {
            startAnimations();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // The timer subscription, both handlers' queues and the scan thread pool are all stopped.
        // shutdownNow also interrupts a VirusScanTask that is still running.
        BatteryUtils.disposeQuietly(scanSubscription);
        BatteryUtils.clearHandler(delayHandler);
        BatteryUtils.clearHandler(scanHandler);
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The scan starts the same way whether the permission was granted or denied.
        startAnimations();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        startAnimations();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startAnimations();
    }

    public final void startColorFade() {
        if (!colorAnimStarted) {
            colorAnimStarted = true;
            // The colour moves through three stops, blue to the centre colour to red, over 3000
            // ms.
            ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.back_blue), getResources().getColor(R.color.anim_center_color2), getResources().getColor(R.color.antivirus_back_red));
            // One drawable is reused and recoloured on every frame. The status bar gets the same
            // colour, so the two stay in step.
            final ColorDrawable backDrawable = new ColorDrawable(getResources().getColor(R.color.back_blue));
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (Integer) animation.getAnimatedValue();
                    backDrawable.setColor(animatedValue);
                    setStatusBarColor(animatedValue);
                    mainLayout.setBackgroundDrawable(backDrawable);
                }
            });
            colorAnimator.setDuration(3000);
            colorAnimator.start();
            animators.add(colorAnimator);
        }
    }

    /**
     * The class is static and holds only a weak reference, so queued scan messages do not keep a
     * finished activity alive. A null reference or the destroyed flag makes every message a no-op.
     */
    public static class ScanHandler extends Handler {
        public WeakReference<AntiVirusScanActivity> activityRef;

        public ScanHandler(AntiVirusScanActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AntiVirusScanActivity activity = activityRef.get();
            if (activity == null || activity.destroyed) {
                return;
            }
            super.handleMessage(msg);
            // Message codes: 1 is ignored, 2 carries a progress label and a count, 3 finishes with
            // the current virusResults, and 4 delivers the full result list, filters it and then
            // finishes.
            switch (msg.what) {
                case 1:
                    break;

                case 2:
                    activity.updateScanProgress((String) msg.obj, msg.arg1);
                    break;

                case 3:
                    onScanFinished(activity);
                    break;

                case 4:
                    // The static field now refers to the list object carried in the message.
                    scanResults = (List<MissingFileEntry>) msg.obj;
                    for (MissingFileEntry t : scanResults) {
                        String log = "";
                        log += t.score;

                        // An entry counts as a threat from score 6 upward, unless it is this app's
                        // own package. For example, score 5 is skipped and score 7 is kept unless
                        // the package is whitelisted.
                        if (t.score >= 6 && !t.packageName.equals(MyApplication.instance.getPackageName())) {
                            // The EICAR test file is reported with a different level
                            if (t.score == 6 && "EICAR-Test-File (not a virus)".equals(t.virusName)) {
                                // An entry with score 6 and this exact virusName string is raised
                                // to 8 before it is added.
                                t.score = 8;
                            }

                            if (!activity.whitelistPackages.contains(t.packageName)) {
                                virusResults.add(t);
                            }
                        }
                    }

                    onScanFinished(activity);
                    break;
            }
        }
    }

    public final void startAnimations() {

        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // initScan must run first. It creates the animators list the animations below are
                // added to, and it sets packageManager, which the package query later in this
                // runnable reads.
                initScan();
                virusImage.setImageDrawable(getResources().getDrawable(R.drawable.shape_oval_antivirus_grey));

                // A repeat count of -1 equals ValueAnimator.INFINITE, so the virus ring spins
                // until onScanFinished cancels it.
                virusRingAnimator = startRingRotation(virusRing, -1);

                // The percentage climbs from 0 to 70 over 7 s. The animator is kept in a field so
                // onScanFinished can cancel it early.
                progressAnimator = animatePercent(0, 70, 7000);

                // Steps through frame indexes 0 to 6 once per second, repeating forever, for the
                // rhombus frame listener.
                ValueAnimator rhombusColorAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4, 5, 6);
                rhombusColorAnimator.addUpdateListener(new RhombusFrameUpdateListener(AntiVirusScanActivity.this));
                rhombusColorAnimator.addListener(new RhombusFrameListener(AntiVirusScanActivity.this));
                rhombusColorAnimator.setInterpolator(new LinearInterpolator());
                rhombusColorAnimator.setDuration(1000);
                rhombusColorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rhombusColorAnimator.start();
                animators.add(rhombusColorAnimator);

                // Each child repeats forever. The set's 1000 ms duration applies to each pulse,
                // which scales the outline up to 1.6 times while its alpha rises and falls.
                ObjectAnimator rhombusScaleXAnimator = ObjectAnimator.ofFloat(outlineImage, "ScaleX", 1, 1.6f);
                ObjectAnimator rhombusScaleYAnimator = ObjectAnimator.ofFloat(outlineImage, "ScaleY", 1, 1.6f);
                ObjectAnimator rhombusAlphaAnimator = ObjectAnimator.ofFloat(outlineImage, "Alpha", 0.3f, 1f, 0.3f);
                rhombusScaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rhombusScaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rhombusAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

                rhombusAnimator = new AnimatorSet();
                rhombusAnimator.addListener(new RhombusAnimListener(AntiVirusScanActivity.this));
                rhombusAnimator.playTogether(rhombusScaleXAnimator, rhombusScaleYAnimator, rhombusAlphaAnimator);
                rhombusAnimator.setDuration(1000);
                rhombusAnimator.start();
                animators.add(rhombusAnimator);

                traceLineView.setVisibility(View.VISIBLE);
                // Sweeps the trace line's nowPosition from 0 to 600 every 1.5 s, at constant
                // speed.
                ObjectAnimator lineAnimator = ObjectAnimator.ofInt(traceLineView, "nowPosition", 0, 600);
                lineAnimator.setDuration(1500);
                lineAnimator.setRepeatCount(ValueAnimator.INFINITE);
                lineAnimator.setInterpolator(new LinearInterpolator());
                lineAnimator.start();
                animators.add(lineAnimator);

                List<PackageInfo> packages = new ArrayList<PackageInfo>();

                // If packageManager is null or the query throws, the error is logged and the list
                // stays empty, so the package animator below never starts.
                try {
                    packages = packageManager.getInstalledPackages(0);
                } catch (Exception e) {
                    CrashLogger.logException(e);
                }

                // Show at most the first 100 package names while scanning
                ValueAnimator packageAnimator = ValueAnimator.ofInt(0, packages.size() <= 100 ? packages.size() - 1 : 100);
                if (packages.size() != 0) {
                    packageAnimator.addUpdateListener(new PackageScanUpdateListener(AntiVirusScanActivity.this, packages));
                    packageAnimator.setInterpolator(new LinearInterpolator());
                    packageAnimator.setDuration(7000);
                    packageAnimator.start();
                    animators.add(packageAnimator);
                }


                // The field is set even when the animator was not started, so onScanFinished can
                // always cancel it.
                AntiVirusScanActivity.this.packageAnimator = packageAnimator;
            }
        }, 1000);
    }

    public final void initScan() {
        // Starts a fresh animators list. Every start helper in this class appends to it.
        animators = new ArrayList<>();

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        contentResolver = getContentResolver();

        // Counts only clip items whose text is non-empty. For example, three items with one blank
        // give 2.
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null) {
            int itemCount = clipData.getItemCount();
            int j = 0;
            for (int i = 0; i < itemCount; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                if (!TextUtils.isEmpty(item.getText())) {
                    j++;
                }
            }
            clipboardCount = j;
        } else {
            clipboardCount = 0;
        }

        int webhistorycount = 0;
        try {
            // Browser searches are read only below API 22. On newer versions searchCount stays 0.
            // The cursor is walked row by row to count the rows.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                String webHistory = "content://browser/searches";
                String[] projection = {"_id", "search", "date"};
                Cursor search = contentResolver.query(Uri.parse(webHistory), projection, null, null, null);

                if (search != null) {
                    while (search.moveToNext()) {
                        webhistorycount++;
                    }
                    search.close();
                }
            }
        } catch (Exception e) {
            try {
                // An error thrown while logging is swallowed, so initScan always goes on to create
                // the handler and start the scan.
                ErrorLogger.logException(e);
            } catch (Exception e1) {
            }
        }
        searchCount = webhistorycount;

        // The handler is created here, before the scan task is submitted, so the task has a
        // handler to post its messages to.
        scanHandler = new ScanHandler(this);

        scanResults.clear();
        virusResults.clear();


        try {
            packageManager = this.getApplicationContext().getPackageManager();
            // If the database read throws, the whitelist stays as it was and the scan still
            // starts. An exception here can also leave packageManager unset.
            List<AntivirusBean> result = DataSupport.findAll(AntivirusBean.class);
            for (AntivirusBean antivirusBean : result) {
                whitelistPackages.add(antivirusBean.getPackageName());
            }
        } catch (Exception e) {
            CrashLogger.logException(e);
        }

        executor = Executors.newCachedThreadPool();

        executor.execute(new VirusScanTask(AntiVirusScanActivity.this));

        // Single delayed emission after 40 seconds
        scanSubscription = Flowable.intervalRange(0, 1, 40 * 1000, 0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScanTimeoutConsumer(this));
    }

    public final void updateScanProgress(String text, int scanned) {
        String pkgName = text;
        text += "}}";

        nowText.setText(pkgName);


        // Example: calls with 0, 2 and 1 keep the count hidden, then show 2, then 3. The colour
        // fade starts at the first non-zero total.
        this.foundCount += scanned;

        if (foundCount != 0) {
            startColorFade();
            virusCountText.setText("" + foundCount);
            virusCountText.setVisibility(View.VISIBLE);
        } else {
            virusCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the virus phase's ring, percentage and package-name animators. It then shows either
     * the done mark or the threat count, and starts the shield phase.
     */
    public static void onScanFinished(AntiVirusScanActivity activity) {
        if (activity.virusRingAnimator != null) activity.virusRingAnimator.cancel();
        if (activity.progressAnimator != null) activity.progressAnimator.cancel();
        if (activity.packageAnimator != null) activity.packageAnimator.cancel();

        activity.virusImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.antivirus_scan_virus));
        activity.virusRing.setVisibility(View.GONE);
        // An empty virusResults shows the done mark. Otherwise the fade starts and the size of
        // virusResults replaces any running total shown earlier.
        if (virusResults.size() == 0) {
            activity.virusCountText.setVisibility(View.GONE);
            activity.virusDoneImage.setVisibility(View.VISIBLE);
        } else {
            activity.startColorFade();
            activity.virusCountText.setVisibility(View.VISIBLE);
            activity.virusDoneImage.setVisibility(View.GONE);
            activity.virusCountText.setText("" + virusResults.size());
        }


        activity.shieldImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_oval_antivirus_grey));
        // A repeat count of 10 means 11 turns of 400 ms, about 4.4 s. Meanwhile the percentage
        // runs from 70 to 80 over 4 s.
        ObjectAnimator shieldRingAnimator = activity.startRingRotation(activity.shieldRing, 10);


        activity.animatePercent(70, 80, 4000);


        activity.nowText.setText(activity.getResources().getString(R.string.antivirus_clipboard));
        shieldRingAnimator.addListener(new ShieldScanListener(activity));
    }

    /**
     * Shows start to end as whole percentages on percentText and adds the animator to the
     * animators list. The animator is returned so callers can cancel it.
     */
    public final ValueAnimator animatePercent(int start, int end, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int percent = (int) animation.getAnimatedValue();
                percentText.setText(percent + "%");
            }
        });
        animator.setDuration(duration);
        animator.start();
        animators.add(animator);
        return animator;
    }

    /**
     * The ring becomes visible only when rotation starts, so it stays hidden until the animation
     * runs. repeat follows ValueAnimator's repeat count, with -1 meaning forever.
     */
    public final ObjectAnimator startRingRotation(final OpenRingView ringView, int repeat) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ringView, "startAngle", 0, 360);
        animator.setRepeatCount(repeat);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ringView.setVisibility(View.VISIBLE);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animators.add(animator);

        return animator;
    }

    public final ObjectAnimator startRingSweep(OpenRingView ringView) {
        // Grows the arc from 270 to 360 degrees once, over 400 ms at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ringView, "sweepAngle", 270, 360);
        animator.setDuration(400);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animators.add(animator);
        return animator;
    }
}
