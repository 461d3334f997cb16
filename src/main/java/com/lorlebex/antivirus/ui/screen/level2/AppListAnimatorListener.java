package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.Arrays;

class AppListAnimatorListener implements Animator.AnimatorListener {
    final TimeoutFinishRunnable owner;

    AppListAnimatorListener(TimeoutFinishRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When the animation ends, all apps are reloaded and those whose name is listed in
        // appNames go into affectedApps before the result is shown.
        owner.owner.host.screen.appList = AntivirusApp.getDataStore().getAllAppInfos();
        for (NewAppInfo appInfo : owner.owner.host.screen.appList) {
            // Matching is by exact display name, so every app sharing a listed name is added.
            if (Arrays.asList(owner.owner.host.screen.appNames).contains(appInfo.getAppName())) {
                owner.owner.host.screen.affectedApps.add(appInfo);
            }
        }
        owner.owner.host.screen.showResult();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
