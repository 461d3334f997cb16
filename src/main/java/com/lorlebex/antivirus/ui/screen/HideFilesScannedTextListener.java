package com.lorlebex.antivirus.ui.screen;

import android.animation.Animator;
import android.view.View;

class HideFilesScannedTextListener implements Animator.AnimatorListener {
   final SpinScreenFragment fragment;

   HideFilesScannedTextListener(SpinScreenFragment fragment) {
      this.fragment = fragment;
   }

   public void onAnimationCancel(Animator animator) {
   }

   /**
    * Also runs after a cancel, so the files-scanned text ends up invisible either way; 4 keeps its
    * layout space.
    */
   public void onAnimationEnd(Animator animator) {
      this.fragment.filesScannedText.setVisibility(View.INVISIBLE);
   }

   public void onAnimationRepeat(Animator animator) {
   }

   public void onAnimationStart(Animator animator) {
   }
}
