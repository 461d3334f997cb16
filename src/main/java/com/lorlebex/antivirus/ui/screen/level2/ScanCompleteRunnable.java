/*
 * Switches the junk screen from the cleaning view to the result view; JunkFragment posts it two
 * seconds after the finished clean event. It moves the size area up, plays the scan-complete
 * animation on the scroll view, adds cards through showAdCards and swaps the icons' endless spins
 * for one decelerating turn each.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorlebex.antivirus.R;

class ScanCompleteRunnable implements Runnable {

    private final JunkFragment fragment;

    ScanCompleteRunnable(JunkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // isAdded guards against the fragment having left its activity during the delay, and
        // animationStarted makes any later posted runnable do nothing.
        if (fragment.isAdded() && !fragment.animationStarted) {
            fragment.animationStarted = true; // run only once
            final RelativeLayout sizeContainer = (RelativeLayout) fragment.rootView.findViewById(R.id.layout);
            ScrollView scroll = (ScrollView) fragment.rootView.findViewById(R.id.clean_scan_view);
            fragment.donutProgress.setVisibility(View.GONE);

            float topOffset = 40;
            // Moves the container's top edge to y = 40 pixels within its parent over 800 ms; a
            // ViewPropertyAnimator starts on its own without a start call.
            sizeContainer.animate().y(topOffset).setDuration(800).setInterpolator(new DecelerateInterpolator());
            scroll.startAnimation(AnimationUtils.loadAnimation(fragment.activity, R.anim.junk_scan_complete));
            //set color
            scroll.setBackgroundColor(fragment.getResources().getColor(2131558587));
            fragment.showAdCards();
            //animations
            fragment.topIcon.clearAnimation();
            // Clearing the view animations ends the endless spins started in onCreateView, leaving
            // only the decelerating 190, 200 and 240 degree property rotations below.
            fragment.middleIcon.clearAnimation();
            fragment.bottomIcon.clearAnimation();

            //new bounding animation
            fragment.topIcon.animate().rotationBy(190).setDuration(2000).setInterpolator(new DecelerateInterpolator());
            fragment.middleIcon.animate().rotationBy(200).setDuration(1000).setInterpolator(new DecelerateInterpolator());
            fragment.bottomIcon.animate().rotationBy(240).setDuration(3000).setInterpolator(new DecelerateInterpolator());
        }
    }
}
