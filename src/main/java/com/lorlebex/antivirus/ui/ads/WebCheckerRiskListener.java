package com.lorlebex.antivirus.ui.ads;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

/**
 * Opens the level-2 screen for the card's risk when the next button is tapped. It tracks a path
 * made of the RiskScreen name and the risk's fragment name, starts ActivityLevel2 for a result
 * with that fragment's ordinal, and slides the screens left.
 */
class WebCheckerRiskListener implements View.OnClickListener {
    final WebCheckerCard card;

    WebCheckerRiskListener(WebCheckerCard card) {
      this.card = card;
    }

    @Override
    public void onClick(View view) {
        // getRisk().getAVFragment() supplies both the tracking name and the ordinal, so item must
        // already be set, as createView does.
        String cardEvent = "/" + FragmentScreen.RiskScreen.gaScreenName + "/" + card.item.getRisk().getAVFragment().gaScreenName;
        
        Log.d("AV", "cardEvent = 1." + cardEvent);
        
        ActivityMain activity = ((ActivityMain)card.context); 
        activity.trackCardClick(cardEvent);
        final Intent intent = new Intent(card.context, ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", 
    			card.item.getRisk().getAVFragment().ordinal());
        // The request code is requestCodeBase*100 plus cardIndex, for example 300 for card 0, so
        // results started from different cards carry different codes.
        activity.startActivityForResult(intent, WebCheckerCard.requestCodeBase*100 + card.cardIndex);
        // overridePendingTransition must follow the startActivity call for it to apply to this
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
     }
  }
