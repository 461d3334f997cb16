/*
 * Opens the detail screen for a web checker card's risk. It tracks a card-click path built from
 * the risk type's screen name, then starts ActivityLevel2 for a result with that fragment's
 * ordinal and a slide-up transition.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

class OpenDetailClickListener implements View.OnClickListener {

    final WebCheckerCard card;

    OpenDetailClickListener(WebCheckerCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        String cardEvent = "/" + AVFragment.RiskScreen.gaScreenName + "/" + card.risk.getRiskType().getAVFragment().gaScreenName;
        Log.d("AV", "cardEvent = 1." + cardEvent);
        ((ActivityMain) card.context).trackCardClick(cardEvent);

        Intent i = new Intent(card.context, ActivityLevel2.class);
        // The request code packs the card into cardIndex * 100 + position. With cardIndex 3 and
        // position 5 it is 305, which stays unambiguous only while position is below 100.
        i.putExtra("pref_key_current_fragment_index", card.risk.getRiskType().getAVFragment().ordinal());
        ((ActivityMain) card.context).startActivityForResult(i, WebCheckerCard.cardIndex * 100 + card.position);
        ((ActivityMain) card.context).overridePendingTransition(R.anim.slide_up, R.anim.fader);
    }
}
