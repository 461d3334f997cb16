/*
 * Finishes the collapse started by ExpandClickListener: once the slide-out animation ends it hides
 * the child list and puts back the evidence text captured in bindCategoryHeader, with a green
 * check icon in place of the warning one.
 */
package com.lorlebex.antivirus.ui.ads;

import android.view.View;
import android.view.animation.Animation;

import com.lorlebex.antivirus.R;

class CollapseEndListener implements Animation.AnimationListener {

    final ExpandClickListener clickListener;

    CollapseEndListener(ExpandClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        clickListener.childListView.setVisibility(View.GONE);

        clickListener.historyEvidenceTV.setText(clickListener.evidence_views);
        clickListener.historyEvidenceTV.setCompoundDrawablesWithIntrinsicBounds(clickListener.card.context.getResources().getDrawable(R.drawable.green_check), null, null, null);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
