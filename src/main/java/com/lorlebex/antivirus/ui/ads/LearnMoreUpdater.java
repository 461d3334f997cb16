package com.lorlebex.antivirus.ui.ads;

import android.view.animation.AlphaAnimation;

import com.lorlebex.antivirus.R;

import java.util.Locale;

/**
 * Posted to the UI thread by WebCheckerBridge. It fades the card's learn-more text in over 500 ms
 * and sets that text to LEARN MORE when learnMore is true, or to the upper-cased next string
 * otherwise. The animation listener is attached after the animation has started.
 */
class LearnMoreUpdater implements Runnable {
	 final WebCheckerBridge owner;
	 final boolean learnMore;
	 
	 LearnMoreUpdater(WebCheckerBridge owner, boolean learnMore){
		 this.owner = owner;
		 this.learnMore = learnMore;
	 }
	 
	 public void run() {
		 AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		 fadeIn.setDuration(500);
		 owner.card.learnMoreText.startAnimation(fadeIn);
		 if(learnMore){
			 owner.card.learnMoreText.setText("LEARN MORE");
		 }
		 else{
			 owner.card.learnMoreText.setText(owner.card.context.getResources().getString(R.string.next).toUpperCase(Locale.getDefault()));
		 }
		 fadeIn.setAnimationListener(new LearnMoreAnimationListener(this));
	 }
 };
