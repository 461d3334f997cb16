/*
 * When a side ring's progress animation ends while the fragment is still added, a counter showing
 * exactly "0" is replaced by a check icon. The end of the Mem ring checks the browsing counter,
 * and the end of the Browsing ring checks the risk counter.
 */
package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;

import com.lorlebex.antivirus.R;

class ZeroCountAnimListener implements Animator.AnimatorListener {
    AvScanFragment fragment;
    String scanType;

    ZeroCountAnimListener(AvScanFragment frag, String type) {
        this.fragment = frag;
        this.scanType = type;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the fragment has left its activity; this check keeps its
        // views and resources from being used then.
        if (fragment.isAdded()) {
        /* ---------- Counter Settings ------------- */
            if (scanType.equals("Mem")) {
                if (fragment.browsingCountText.getText().equals("0")) {
                    fragment.browsingCountText.setText("");
                    fragment.browsingCountText.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.icon_check));
                }
            } else if (scanType.equals("Browsing")) {
                if (fragment.riskCountText.getText().equals("0")) {
                    fragment.riskCountText.setText("");
                    fragment.riskCountText.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.icon_check));
                }
            }
        /* ---------- End Counter Settings ------------- */
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
