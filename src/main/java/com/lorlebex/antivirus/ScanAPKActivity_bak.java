/*
 * Shows an APK scan screen built from four rotating ring images and a frame-by-frame step
 * animation. It then starts a BakStartupTask and a BakEngineTask side by side on AsyncTask's
 * thread pool. Rings 2 and 3 loop by restarting their single-run animations from their end
 * listeners. Ring 1 uses a repeating animation, and ring 4 an endless five-second
 * counter-clockwise rotation built in code. The scan runs on a BakApkScanThread started through
 * startApkScan, and setScanFinished marks completion on the activity.
 */
package com.lorlebex.antivirus;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lorlebex.antivirus.utils.ApkItem;
import com.lorlebex.antivirus.utils.CircleProgressBar;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.sdk.LORLEBEX;

public class ScanAPKActivity_bak extends BaseActivity {

    ImageView scanRing1, scanRing2, scanRing3, scanRing4, stepImage;
    private Animation clockwiseRepeatAnim;
    CircleProgressBar circleProgressBar;

    Context appContext = AntivirusApp.getContext();
    /**
     * Field initialisers run in declaration order, so appContext is set before initEngine uses it.
     */
    LORLEBEX engine = Utility.initEngine(appContext);
    Animation clockwiseAnim, antiClockwiseAnim;
    String apkName;

    private boolean menuCleared = false;
    boolean scanFinished = false;

    /**
     * Every call starts a new BakApkScanThread, keeping the scan off the UI thread.
     */
    static void startApkScan(ScanAPKActivity_bak activity, String apkPath, String apkName, ApkItem item) {
        new BakApkScanThread(activity, item, apkPath, apkName).start();
    }

    static boolean setScanFinished(ScanAPKActivity_bak activity, boolean finished) {
        activity.scanFinished = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanapk);
        menuCleared = true;

        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.graphite_bg));
        getActionBar().setDisplayHomeAsUpEnabled(false);

        scanRing1 = (ImageView) findViewById(R.id.scan_ring_1);
        scanRing2 = (ImageView) findViewById(R.id.scan_ring_2);
        scanRing3 = (ImageView) findViewById(R.id.scan_ring_3);
        scanRing4 = (ImageView) findViewById(R.id.scan_ring_4);
        stepImage = (ImageView) findViewById(R.id.step1);

        clockwiseAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise);
        antiClockwiseAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anti_clockwise);
        clockwiseRepeatAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise_repeat);

        stepImage.setBackgroundResource(R.drawable.step_transition);
        // The cast works only if step_transition is an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable scale = (AnimationDrawable) stepImage.getBackground();
        scale.start();

        // Pivot values of 0.5 relative to the view spin the ring about its own centre. Going from
        // 0 to -360 degrees turns it counter-clockwise once every 5000 ms, repeated without end,
        // and fillAfter keeps the last angle.
        RotateAnimation rotate = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(5 * 1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);
        scanRing4.startAnimation(rotate);

        // Ring 1 relies on the repeat settings in its resource; rings 2 and 3 keep running only
        // because the listeners below restart them.
        scanRing1.startAnimation(clockwiseRepeatAnim);
        scanRing2.startAnimation(antiClockwiseAnim);
        scanRing3.startAnimation(clockwiseAnim);

        // The listener is attached after startAnimation, but both run on the UI thread during
        // onCreate, so the first end event can only arrive later. Restarting in onAnimationEnd
        // makes the single-run animation loop.
        clockwiseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanRing3.startAnimation(clockwiseAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Same restart loop as ring 3, in the opposite direction, so rings 2 and 3 keep turning
        // against each other.
        antiClockwiseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanRing2.startAnimation(antiClockwiseAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Both tasks go to THREAD_POOL_EXECUTOR, so they run in parallel rather than queuing on
        // AsyncTask's default serial executor. The startup task is submitted first.
        final BakEngineTask engineTask = new BakEngineTask(this);
        (new BakStartupTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        engineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuCleared)
            menu.clear();

        return super.onPrepareOptionsMenu(menu);
    }
}
