/*
 * Expands or collapses the recommendation list under today's missing-category banner. Expanding
 * shows the list and plays a slide-up animation whose start lets ExpandStartListener shift the
 * banner left and show the recommendation; collapsing shifts the banner back and plays a slide-out
 * animation whose end lets CollapseEndListener hide the list. Both listeners read this object's
 * fields.
 */
package com.lorlebex.antivirus.ui.ads;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.HistoryCategory;

class ExpandClickListener implements View.OnClickListener {

    /**
     * Slide distance in pixels; the banner moves between translationX 0 and minus this value.
     */
    final int extraSpace;
    final LinearLayout childListView;
    final LinearLayout topContainer;
    final TextView historyEvidenceTV;
    final HistoryCategory category;
    final HistoryCard card;

    final String evidence_views;

    ExpandClickListener(HistoryCard card, LinearLayout childListView, LinearLayout topContainer, int extraSpace, TextView historyEvidenceTV, HistoryCategory category, String evidence_views) {
        this.card = card;
        this.childListView = childListView;
        this.topContainer = topContainer;
        this.extraSpace = extraSpace;
        this.historyEvidenceTV = historyEvidenceTV;
        this.category = category;
        this.evidence_views = evidence_views;
    }

    @Override
    public void onClick(final View v) {
        // Visibility is the toggle state; GONE is only set when the collapse animation ends, so a
        // tap during that animation takes the collapse branch again.
        if (childListView.getVisibility() == View.GONE) {

            childListView.setVisibility(View.VISIBLE);
            Animation longSlideUp = AnimationUtils.loadAnimation(card.context, R.anim.long_slide_up);
            childListView.startAnimation(longSlideUp);

            longSlideUp.setAnimationListener(new ExpandStartListener(this));

        } else {

            ObjectAnimator slideBack = ObjectAnimator.ofFloat(topContainer, "translationX", 0 - extraSpace, 0);
            slideBack.setDuration(300);
            slideBack.start();

            Animation animation = AnimationUtils.loadAnimation(card.context, R.anim.slide_out_to_top);
            childListView.startAnimation(animation);

            animation.setAnimationListener(new CollapseEndListener(this));
        }

    }
}
