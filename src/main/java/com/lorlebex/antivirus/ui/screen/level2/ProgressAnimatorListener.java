/*
 * Copies each animated value onto the scan progress bar. When the value reaches 100, it marks the
 * IDTheft risk as resolved and reports result 1 to the host activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.ui.common.CustomIDTheftProgressBar;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

class ProgressAnimatorListener implements ValueAnimator
        .AnimatorUpdateListener {

    ProgressAnimatorListener(IdTheftFragment fragment, CustomIDTheftProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    IdTheftFragment fragment;
    final CustomIDTheftProgressBar progressBar;


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        progressBar.setProgress(value);
        // The check is against a fixed 100, so it fires only for animations whose end value is
        // 100, as in the call from onCreateView.
        if (value == 100) {
            AntivirusApp.getRiskManager().resolveRisk(RiskType.IDTheft);
            // The animation runs for ten seconds, so the fragment may be detached by the time it
            // finishes and getActivity can return null.
            if ((ActivityMain) fragment.getActivity() != null)
                ((ActivityMain) fragment.getActivity()).setResultData(1);
        }
    }
}
