package com.lorlebex.antivirus.ui.screen.shortcut;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;

class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ActivityShortCut activity;

    ProgressAnimationListener(ActivityShortCut activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (Integer) animation.getAnimatedValue();
        activity.progressBar.setProgress(progress);
        if (progress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
            LinearLayout resultLayout =
                    ((LinearLayout)activity.resultContainer.findViewById(R.id.layout_scan_result));
            resultLayout.setVisibility(View.VISIBLE);
        }
    }
}
