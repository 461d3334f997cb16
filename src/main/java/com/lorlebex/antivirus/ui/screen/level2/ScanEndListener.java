/*
 * Finishes the animated scan display: when the closing animator started by animateFinish ends, it
 * switches the fragment to its result view through refreshView. The start, cancel and repeat
 * callbacks do nothing.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;

class ScanEndListener implements Animator.AnimatorListener {

    final VirusScanFragment fragment;

    ScanEndListener(VirusScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.refreshView();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
