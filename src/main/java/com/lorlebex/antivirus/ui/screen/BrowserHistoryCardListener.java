/*
 * Handles the browser history card's dismiss callback by opening ActivityLevel3 on the browser
 * history screen, passing that screen's enum ordinal as the fragment index extra.
 */
package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;

import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;

class BrowserHistoryCardListener implements CardDismissListener {
    final ScanResultFragment screen;

    BrowserHistoryCardListener(ScanResultFragment scanResultFragment) {
        this.screen = scanResultFragment;
    }

    @Override
    public void dismiss() {
        final Intent intent = new Intent(this.screen.activity, ActivityLevel3.class);
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.BrowserHistoryScreen.ordinal());
        // SINGLE_TOP reuses the activity if it is already on top instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.screen.activity.startActivity(intent);
    }
}
