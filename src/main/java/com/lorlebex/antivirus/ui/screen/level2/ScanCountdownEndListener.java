/*
 * Replaces the junk screen's percentage with a byte size when the count-up animator ends. The
 * freed percentage is converted to bytes and split into a number and a unit; when nothing was
 * freed, a RAM-ok message is shown instead.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

class ScanCountdownEndListener implements Animator.AnimatorListener {
  final JunkScreenFragment owner;
  final int currentMemory;
  ScanCountdownEndListener(JunkScreenFragment fragment, int currentMemory) {
    owner = fragment;
    this.currentMemory = currentMemory;

  }

  @Override
  public void onAnimationCancel(Animator animator) {

  }

  @Override
  public void onAnimationEnd(Animator animator) {
    long freedBytes = AntivirusUtils.getMemoryBytesPercent(owner.maxMemory - currentMemory);
    if (freedBytes > 0L) {
      String freedSize = PackageUtils.formatSize(freedBytes);
      // The formatted size is split by position: the number is everything but the last three
      // characters and the unit is the last two, so a value such as "12.5 MB" gives "12.5" and
      // "MB"; a string shorter than three characters would throw.
      this.owner.countText.setText(freedSize.substring(0, freedSize.length() - 3));
      this.owner.unitText.setText(freedSize.substring(freedSize.length() - 2, freedSize.length()) + " " + this.owner.activity.getResources().getString(R.string.info_junk_caches_released));
    } else {
      this.owner.countText.setVisibility(View.GONE);
      this.owner.unitText.setText(this.owner.activity.getResources().getString(R.string.info_ram_ok));
    }
  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }

  @Override
  public void onAnimationStart(Animator animator) {
  }
}
