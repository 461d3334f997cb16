package com.lorlebex.antivirus;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.lorlebex.antivirus.common.ui.ProgressRingDrawable;
import com.lorlebex.antivirus.common.ui.RingStyle;
import com.lorlebex.antivirus.common.ui.SpinningRingDrawable;

import com.lorlebex.antivirus.utils.ApkItem;
import com.lorlebex.antivirus.utils.Utility;

import java.io.File;

/**
 * Prepares the single-APK scan: checks that the file the screen was opened with (its intent data)
 * is an APK the engine can read, then starts the scan and its ring animation. A screen opened
 * without one closes.
 */
class EngineInitTask extends AsyncTask<Void, Void, Boolean> {
    final ScanAPKActivity activity;
    final String apkPath;

    EngineInitTask(ScanAPKActivity activity) {
        this.activity = activity;
        Uri data = activity.getIntent().getData();
        this.apkPath = data == null ? null : data.getPath();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return activity.engine != null && apkPath != null && Utility.isValidApk(apkPath);
    }

    @Override
    protected void onPostExecute(Boolean ready) {
        if (!ready) {
            activity.finish();
            return;
        }
        File apk = new File(apkPath);
        activity.apkName = apk.getName();
        activity.scanNowButton.setText(R.string.scanning);
        activity.scanBar.setVisibility(View.VISIBLE);
        startRings(activity);
        ScanAPKActivity.startApkScan(activity, apkPath, activity.apkName, new ApkItem(apkPath, (String) null));
    }

    /** The outer ring turns, the inner arc sweeps back and forth, the two layers show the result colour. */
    static void startRings(final ScanAPKActivity activity) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(10 * 1000);
        rotate.setRepeatCount(Animation.INFINITE);
        activity.outerRing.startAnimation(rotate);

        activity.ringDrawable = new SpinningRingDrawable(activity);
        activity.innerRing.setBackgroundDrawable(activity.ringDrawable);
        activity.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        activity.animator.setDuration(1000);
        activity.animator.setRepeatCount(ValueAnimator.INFINITE);
        activity.animator.setRepeatMode(ValueAnimator.REVERSE);
        activity.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                activity.ringDrawable.setProgress((Float) animation.getAnimatedValue());
            }
        });
        activity.animator.start();

        activity.layer2Drawable = new ProgressRingDrawable(activity);
        activity.innerRingLayer2.setBackgroundDrawable(activity.layer2Drawable);
        activity.layer1Drawable = new ProgressRingDrawable(activity, RingStyle.INNER_LAYER);
        activity.innerRingLayer1.setBackgroundDrawable(activity.layer1Drawable);
    }
}
