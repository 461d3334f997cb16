package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;

/**
 * Ends a side-ring animation. If that ring's count is still "0", it swaps the number for an icon.
 */
class ZeroCountAnimatorListener implements Animator.AnimatorListener {

    final String label;
    final ScanScreenFragment screen;

    ZeroCountAnimatorListener(ScanScreenFragment screen, String label) {
        this.screen = screen;
        this.label = label;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the fragment is detached, and getResources would then throw.
        if (!screen.isAdded()) return;

        if (label.equals("Mem")) {
            // Only an unchanged "0" is replaced. A count set by a result is kept.
            if (screen.memoryCountText.getText().equals("0")) {
                screen.memoryCountText.setText("");
                screen.memoryCountText.setBackgroundDrawable(screen.getResources().getDrawable(2130838099));
            }
        } else if (label.equals("Browsing")) {
            if (screen.browsingCountText.getText().equals("0")) {
                screen.browsingCountText.setText("");
                screen.browsingCountText.setBackgroundDrawable(screen.getResources().getDrawable(2130838099));
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
