/*
 * Handles the Read More button of the news card. Hiding the button first keeps a second tap from
 * adding the extra rows again. The card then adds the remaining rows, and the click is reported
 * through ActivityMain.
 */
package com.lorlebex.antivirus.ui.ads;

import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class NewsMoreListener implements View.OnClickListener {
    final RiskItemsCard card;

    NewsMoreListener(RiskItemsCard card) {
      this.card = card;
    }

    @Override
    public void onClick(View view) {
    	card.moreButton.setVisibility(View.GONE);
    	card.showMoreNews();
    	String buttonEvent  = "/" + FragmentScreen.RiskScreen.gaScreenName + "/" + "News/Read More";
        Log.d("AV", "buttonEvent = " + buttonEvent);
        
        ActivityMain activity = (ActivityMain)card.context;
        activity.trackButtonClick(buttonEvent);
		
     }
  }
