package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

class ScanCountdownEndListener implements Animator.AnimatorListener {
  final JunkScreenFragment owner;
  final int remainingCount;
  ScanCountdownEndListener(JunkScreenFragment paramJunkScreenFragment, int paramInt) {
    owner = paramJunkScreenFragment;
    remainingCount = paramInt;

  }

  @Override
  public void onAnimationCancel(Animator paramAnimator) {

  }

  @Override
  public void onAnimationEnd(Animator paramAnimator) {
    long l = AntivirusUtils.getMemoryBytesPercent(owner.maxMemory - remainingCount);
    if (l > 0L) {
      String str = PackageUtils.formatSize(l);
      this.owner.countText.setText(str.substring(0, str.length() - 3));
      this.owner.unitText.setText(str.substring(str.length() - 2, str.length()) + " " + this.owner.activity.getResources().getString(R.string.info_junk_caches_released));
    } else {
      this.owner.countText.setVisibility(View.GONE);
      this.owner.unitText.setText(this.owner.activity.getResources().getString(R.string.info_ram_ok));
    }
  }

  @Override
  public void onAnimationRepeat(Animator paramAnimator) {

  }

  @Override
  public void onAnimationStart(Animator paramAnimator) {
  }
}
