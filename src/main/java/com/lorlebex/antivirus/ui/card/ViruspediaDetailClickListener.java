/*
 * Opens the detail screen for the card's risk type. It logs a path built from the risk screen name
 * and the risk type's fragment name. It then starts ActivityLevel2 for a result, passing that
 * fragment's ordinal, and plays a push transition.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

class ViruspediaDetailClickListener implements View.OnClickListener {
    final ViruspediaCard card;

    ViruspediaDetailClickListener(ViruspediaCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // Requires card.risk to be set, which happens in ViruspediaCard.createView.
        final String path = "/" + AVFragment.RiskScreen.gaScreenName + "/" + this.card.risk.getRiskType().getAVFragment().gaScreenName;
        ((ActivityMain) this.card.context).trackButtonClick(path);
        // The request code is requestCodeBase * 100 + position, for example 3 * 100 + 2 = 302 at
        // list position 2, so the result maps back to the card's position.
        Intent intent = new Intent(this.card.context, ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", this.card.risk.getRiskType().getAVFragment().ordinal());
        ((ActivityMain) this.card.context).startActivityForResult(intent, ViruspediaCard.requestCodeBase * 100 + this.card.position);
        ((ActivityMain) this.card.context).overridePendingTransition(
                R.anim.push_up_in, R.anim.push_left_out);
    }
}
