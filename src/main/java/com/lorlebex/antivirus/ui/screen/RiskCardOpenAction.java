package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

/**
 * Opens the level 2 screen for a risk card that carries an ad label and store link.
 */
class RiskCardOpenAction implements ActionCallback {

    final RiskFragment screen;
    final ThreatEntry entry;
    final String label;
    final String googlePlayUrl;
    final int requestOffset;

    RiskCardOpenAction(RiskFragment fragment, ThreatEntry e, String ad_label, String url, int offset) {
        screen = fragment;
        entry = e;
        label = ad_label;
        googlePlayUrl = url;
        requestOffset = offset;
    }

    @Override
    public void onAction() {

        // Tracked as "/<risk screen>/<risk>/<label>".
        String gaScreenName = "/" + FragmentScreen.RiskScreen.gaScreenName + "/" + entry.getRisk() + "/" + label;
        Log.d("AV", "cardEvent = AB." + gaScreenName);
        RiskFragment.mActivity.trackCardClick(gaScreenName);

        // open the level 2 activity
        Intent intent = new Intent(screen.getActivity(), ActivityLevel2.class);
        // The ordinal of the enum is passed, so reordering that enum changes which screen opens.
        intent.putExtra("pref_key_current_fragment_index", entry.getRisk().getAVFragment().ordinal());
        intent.putExtra("googlePlayUrl", googlePlayUrl);
        // Request code is base times 100 plus offset, e.g. base 3, offset 7 gives 307; offsets
        // must stay below 100.
        screen.startActivityForResult(intent, RiskFragment.junkRequestCode * 100 + requestOffset);
        RiskFragment.mActivity.overridePendingTransition(R.anim.drawer_slide_up_in, R.anim.no_change);
    }
}
