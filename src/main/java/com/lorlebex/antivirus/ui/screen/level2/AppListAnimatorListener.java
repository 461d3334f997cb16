package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AppDataHelper;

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
        // When the animation ends, all apps are reloaded and those whose package name is listed in
        // appNames go into affectedApps before the result is shown.
        owner.owner.owner.fragment.appList = AppDataHelper.loadNewAppInfos();
        for (NewAppInfo appInfo : owner.owner.owner.fragment.appList) {
            if (Arrays.asList(owner.owner.owner.fragment.appNames).contains(appInfo.getPackageName())) {
                owner.owner.owner.fragment.affectedApps.add(appInfo);
            }
        }
        owner.owner.owner.fragment.showResult();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
