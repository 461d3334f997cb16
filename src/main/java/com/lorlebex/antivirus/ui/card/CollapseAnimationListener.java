/*
 * Completes the collapse started by ExpandClickListener. The drawer content stays visible while
 * the push animation plays; when it ends, this listener hides the content and restores the saved
 * subtitle text and down arrow.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;
import android.view.animation.Animation;

import com.lorlebex.antivirus.R;

class CollapseAnimationListener implements Animation.AnimationListener {
    final ExpandClickListener toggle;

    CollapseAnimationListener(ExpandClickListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        toggle.contentLayout.setVisibility(View.GONE);
        toggle.titleView.setText(toggle.defaultTitle);
        toggle.titleView.setCompoundDrawablesWithIntrinsicBounds(toggle.card.context.getResources().getDrawable(R.drawable.arrow_down), null, null, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
