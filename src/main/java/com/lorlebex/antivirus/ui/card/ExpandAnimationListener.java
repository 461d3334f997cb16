/*
 * Opens the recommendation drawer's visual state. When the pull animation starts, it slides the
 * header left by the toggle's offset over 300 ms and swaps the subtitle to the hide text with an
 * up arrow. End and repeat do nothing; ExpandClickListener's collapse branch slides the header
 * back.
 */
package com.lorlebex.antivirus.ui.card;

import android.animation.ObjectAnimator;
import android.view.animation.Animation;

import com.lorlebex.antivirus.R;

class ExpandAnimationListener implements Animation.AnimationListener {
    final ExpandClickListener toggle;

    ExpandAnimationListener(ExpandClickListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Slides from 0 to minus the offset, the mirror of the collapse slide in
        // ExpandClickListener.
        ObjectAnimator anim = ObjectAnimator.ofFloat(toggle.headerLayout, "translationX", 0, 0 - toggle.slideOffset);
        anim.setDuration(300);
        anim.start();

        // The hide string is followed by the lowercased category name.
        toggle.titleView.setText(toggle.card.context.getString(R.string.hide_recommendation) + " " + toggle.card.context.getString(toggle.category.stringIndex).toLowerCase());
        toggle.titleView.setCompoundDrawablesWithIntrinsicBounds(toggle.card.context.getResources().getDrawable(R.drawable.arrow_up), null, null, null);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
