/*
 * Runs two seconds after the junk clean-up finishes and turns the scan view into the results view.
 * It hides the donut, lifts the info block, fades in the card list and fills it, and lets the
 * spinning icons coast to a stop.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorlebex.antivirus.R;

class ScanFinishRunnable implements Runnable {
  final JunkScreenFragment owner;
  ScanFinishRunnable(JunkScreenFragment fragment) {
    owner = fragment;
  }

  public void run() {
    // The isAdded check skips the work if the fragment has left its activity during the delay, and
    // the flag keeps a second finished event from running it again.
    if ((owner.isAdded()) && (!owner.animationStarted)) {
      owner.animationStarted = true;
      RelativeLayout infoWrapper = (RelativeLayout)owner.rootView.findViewById(R.id.cache_top_info_wrapper);
      ScrollView scrollView = (ScrollView)owner.rootView.findViewById(R.id.cardScroll);
      owner.progressDonut.setVisibility(View.GONE);
      infoWrapper.animate().y(40.0F).setDuration(800L).setInterpolator(new DecelerateInterpolator());
      scrollView.startAnimation(AnimationUtils.loadAnimation(owner.activity, R.anim.fade_in_delay_one_sec));
      scrollView.setBackgroundColor(owner.getResources().getColor(R.color.blue_grey_bg));
      owner.refreshCards();
      // Clearing the endless rotations first lets the property animations below add a final
      // decelerating spin of 190, 200 and 240 degrees.
      owner.iconTop.clearAnimation();
      owner.iconMiddle.clearAnimation();
      owner.iconBottom.clearAnimation();
      owner.iconTop.animate().rotationBy(190.0F).setDuration(2000L).setInterpolator(new DecelerateInterpolator());
      owner.iconMiddle.animate().rotationBy(200.0F).setDuration(1000L).setInterpolator(new DecelerateInterpolator());
      owner.iconBottom.animate().rotationBy(240.0F).setDuration(3000L).setInterpolator(new DecelerateInterpolator());
    }
  }
}
