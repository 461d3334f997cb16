/*
 * Toggles the recommendation drawer, using the content layout's visibility as the open-or-closed
 * state. Opening shows the content and plays the pull animation, and ExpandAnimationListener
 * slides the header and changes the subtitle. Closing slides the header back and plays the push
 * animation, and CollapseAnimationListener hides the content and restores the saved subtitle.
 */
package com.lorlebex.antivirus.ui.card;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionCategory;

class ExpandClickListener implements View.OnClickListener {
    final ActionHistoryCard card;
    final LinearLayout contentLayout;
    final LinearLayout headerLayout;
    final int slideOffset;
    final TextView titleView;
    final ActionCategory category;
    /**
     * Subtitle text captured at binding, restored when the drawer closes.
     */
    final String defaultTitle;

    ExpandClickListener(ActionHistoryCard card, LinearLayout recommendContent, LinearLayout headerContainer, int offset, TextView recommendationSubtitle, ActionCategory category, String text) {
        this.card = card;
        contentLayout = recommendContent;
        headerLayout = headerContainer;
        slideOffset = offset;
        titleView = recommendationSubtitle;
        this.category = category;
        defaultTitle = text;
    }

    @Override
    public void onClick(View v) {
        if(contentLayout.getVisibility() == View.GONE) {
            // Made visible first so the pull animation can be seen; GONE views do not draw.
            contentLayout.setVisibility(View.VISIBLE);
            Animation a = AnimationUtils.loadAnimation(card.context, R.anim.card_history_drawer_pull);
            contentLayout.startAnimation(a);
            a.setAnimationListener(new ExpandAnimationListener(this));
        }
        else {
            // Reverses the opening slide, from minus the offset back to 0, over the same 300 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(headerLayout, "translationX", 0 - slideOffset, 0);
            anim.setDuration(300);
            anim.start();

            Animation a = AnimationUtils.loadAnimation(card.context, R.anim.card_history_drawer_push);
            // The content stays visible until this animation ends, when CollapseAnimationListener
            // sets it GONE.
            contentLayout.startAnimation(a);
            a.setAnimationListener(new CollapseAnimationListener(this));
        }
    }
}
