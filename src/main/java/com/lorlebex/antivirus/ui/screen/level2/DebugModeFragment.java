/*
 * Acts as a redirect rather than a screen. On creation it opens the system security settings,
 * reports result code 1 to the host, clears the stored debug warning through DebugUtils and
 * finishes the host activity. The view, checkbox and animator fields are not assigned in this
 * class, so the null checks in onResume and onPause guard every use of them.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.DebugUtils;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

public class DebugModeFragment extends BaseScreenFragment {
  View view;
  CheckBox checkBox;
  ValueAnimator animator;

  @Override
  public String getFragmentTag() {
    return FragFactory.AVFragment.DebugModeScreen.fragmentTag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    startActivity(new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
    ((ActivityMain)getActivity()).setResultData(1);
    DebugUtils.clearDebugWarning();
    getActivity().finish();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    if (checkBox != null) {
      checkBox.setBackgroundDrawable(null);
    }
    // When debug mode is reported off, the host also gets result code 1; the checkbox, if present,
    // mirrors the current setting.
    if (!IgnoreListUtils.isDebugModeEnabled(AntivirusApp.getAppContext())) {
      ((ActivityMain)getActivity()).setResultData(1);
      if (checkBox != null) {
        checkBox.setChecked(false);
      }
    } else if (checkBox != null) {
      checkBox.setChecked(true);
    }
  }

  @Override
  public void onPause() {
    // Stops any running animation before pausing so it does not keep updating views off screen.
    if (animator != null) {
      animator.cancel();
    }
    super.onPause();
  }
}
