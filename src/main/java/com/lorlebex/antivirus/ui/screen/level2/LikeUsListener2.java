/*
 * Handles the Like Us card action on the junk screen: records a card click under the junk screen's
 * tracking path, then opens the Facebook page.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LikeUsListener2 implements ActionCallback{
	final JunkFragment owner;

	LikeUsListener2(JunkFragment ownerr) {
		owner = ownerr;
	}
	
	@Override
	public void onLikeUsClick() {
		((ActivityMain)owner.activity).trackCardClick("/"+FragmentScreen.JunkScreen.gaScreenName+"/Like Us");
		AntivirusUtils.openFacebookPage(owner.activity);
	}

}
