/*
 * Updates the junk screen's result labels when the post-clean value animation finishes.
 * JunkFragment builds it with the available memory from the finished CleanEvent and attaches it to
 * the ValueAnimator that drives the donut, so onAnimationEnd runs after the last frame.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

class CountdownAnimatorListener implements Animator.AnimatorListener {

    private final JunkFragment fragment;
    private final int availableMemory;

    CountdownAnimatorListener(JunkFragment fragment, int availableMemory) {
        this.fragment = fragment;
        this.availableMemory = availableMemory;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // The difference memoryTotal − availableMemory (e.g. 80 − 55 = 25) goes through
        // AntivirusUtils.getMemoryBytesPercent; only a result above 0 is formatted, otherwise the
        // size label is hidden.
        long freedBytes = AntivirusUtils.getMemoryBytesPercent(fragment.memoryTotal - availableMemory);
        if (freedBytes > 0) {
            String freedSize = PackageUtils.formatSize(freedBytes);
            // Splits the formatted string by position: all but the last three characters become
            // the number and the last two the unit, so "12.5 MB" gives "12.5" and "MB". The string
            // must be at least three characters long.
            fragment.sizeText.setText(freedSize.substring(0, freedSize.length() - 3));
            fragment.statusText.setText(freedSize.substring(freedSize.length() - 2, freedSize.length()) + " " + fragment.activity.getResources().getString(R.string.mb_opt_word_3));
        } else {
            fragment.sizeText.setVisibility(View.GONE);
            fragment.statusText.setText(fragment.activity.getResources().getString(R.string.already_optimized_text));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
