package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class PrivacyPolicyClickListener
  implements View.OnClickListener
{
  final TutorialLastPageFragment fragment;
  
  PrivacyPolicyClickListener(TutorialLastPageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    ((ActivityMain)this.fragment.activity).trackButtonClick("/Tutorial last page/Privacy Policy");
    Intent intent = new Intent(this.fragment.activity, ActivityLevel3.class);
    // The screen is passed as its enum ordinal, so the value changes if the FragmentScreen
    // constants are reordered.
    intent.putExtra("pref_key_current_fragment_index", FragmentScreen.PrivacyPolicyScreen.ordinal());
    this.fragment.startActivity(intent);
    // Called right after startActivity so that this transition applies to that launch.
    this.fragment.getActivity().overridePendingTransition(R.anim.shrink_from_topleft_to_bottomright, R.anim.slide_in_bottom);
  }
}
