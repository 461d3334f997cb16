/*
 * Opens the privacy policy screen in ActivityLevel3. The PrivacyPolicyScreen ordinal is passed as
 * the extra that selects the fragment, and a slide-right transition plays while the current screen
 * holds.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class PrivacyPolicyClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    public PrivacyPolicyClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ActivityLevel3.class);
        intent.putExtra("pref_key_current_fragment_index",
                FragmentScreen.PrivacyPolicyScreen.ordinal());
        fragment.startActivity(intent);
        // Called right after startActivity so that the transition applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.fragement_slide_right,
                R.anim.fragement_hold);
    }
}
