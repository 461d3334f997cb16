/*
 * Runs as the expand animation starts: it slides the banner left by extraSpace over 300 ms and
 * replaces the evidence text with the recommendation string, a space and the missing category's
 * lowercased name, shown with a warning icon. The end and repeat callbacks do nothing;
 * CollapseEndListener later restores the saved text.
 */
package com.lorlebex.antivirus.ui.ads;

import android.animation.ObjectAnimator;
import android.view.animation.Animation;

import com.lorlebex.antivirus.R;

class ExpandStartListener implements Animation.AnimationListener {

    final ExpandClickListener clickListener;

    ExpandStartListener(ExpandClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ObjectAnimator slideUpAnimator = ObjectAnimator.ofFloat(clickListener.topContainer, "translationX", 0, 0 - clickListener.extraSpace);
        slideUpAnimator.setDuration(300);
        slideUpAnimator.start();
        clickListener.historyEvidenceTV.setText(clickListener.card.context.getString(R.string.history_recommend) + " " + clickListener.card.context.getString(clickListener.category.stringIndex).toLowerCase());

        clickListener.historyEvidenceTV.setCompoundDrawablesWithIntrinsicBounds(clickListener.card.context.getResources().getDrawable(R.drawable.warning), null, null, null);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
