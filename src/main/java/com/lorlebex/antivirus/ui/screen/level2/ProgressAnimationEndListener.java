/*
 * When the progress animation ends, reloads every app info from the data manager into the
 * fragment's monthlyPrice list, appends to yearlyPrice each entry whose package name appears in
 * the accentColor array, then calls initImageViews. It reaches the fragment through
 * ProgressAnimationTask, then TimeoutTask, then controller. Start, cancel and repeat events do
 * nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.Arrays;

class ProgressAnimationEndListener implements Animator.AnimatorListener {
    final ProgressAnimationTask progressRunnable;

    ProgressAnimationEndListener(ProgressAnimationTask progressRunnable) {
        this.progressRunnable = progressRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        progressRunnable.timeoutTask.controller.fragment.monthlyPrice = AntivirusApp.getDataManager().getAllAppInfo();
        for (NewAppInfo appInfoComp: progressRunnable.timeoutTask.controller.fragment.monthlyPrice) {
            // The array is wrapped and scanned in full for each app. An app listed twice in
            // monthlyPrice is added twice.
            if (Arrays.asList(progressRunnable.timeoutTask.controller.fragment.accentColor).contains(appInfoComp.getPackageName())) {
                progressRunnable.timeoutTask.controller.fragment.yearlyPrice.add(appInfoComp);
            }
        }
        // Runs after the loop, so initImageViews sees the matched entries.
        progressRunnable.timeoutTask.controller.fragment.initImageViews();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
