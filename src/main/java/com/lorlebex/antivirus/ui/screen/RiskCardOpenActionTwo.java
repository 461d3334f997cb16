package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

/**
 * Opens the level 2 screen for a plain risk card, without a store link.
 */
class RiskCardOpenActionTwo implements ActionCallback {

    final RiskFragment screen;
    final ThreatEntry entry;
    final int requestOffset;

    RiskCardOpenActionTwo(RiskFragment fragment, ThreatEntry e, int index) {
        screen = fragment;
        entry = e;
        requestOffset = index;
    }

    @Override
    public void onAction() {

        String gaScreenName = "/" + FragmentScreen.RiskScreen.gaScreenName + "/" + entry.getRisk().getAVFragment().gaScreenName;
        Log.d("AV", "cardEvent = 1." + gaScreenName);
        RiskFragment.mActivity.trackCardClick(gaScreenName);

        // open the level 2 activity
        Intent intent = new Intent(screen.getActivity(), ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", entry.getRisk().getAVFragment().ordinal());
        // Request code is base times 100 plus offset; offsets must stay below 100 to avoid
        // overlapping the next base.
        screen.startActivityForResult(intent, RiskFragment.junkRequestCode * 100 + requestOffset);
        RiskFragment.mActivity.overridePendingTransition(R.anim.drawer_slide_up_in, R.anim.no_change);

    }
}
