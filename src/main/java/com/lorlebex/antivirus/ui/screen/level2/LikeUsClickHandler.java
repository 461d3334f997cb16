/*
 * Callback for the Like Us action on the virus screen: it reaches the fragment through the
 * RefreshListener holder, records the click under the screen's name, and opens the page through
 * AntivirusUtils.openFacebookPage with the fragment's activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.ads.ActionCallback;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class LikeUsClickHandler implements ActionCallback {

	final RefreshListener holder;

	LikeUsClickHandler(RefreshListener holder) {
		this.holder = holder;
	}

	@Override
	public void onLikeUsClick() {
		String gaActionName = "/" + FragmentScreen.VirusScreen.gaScreenName + "/Like Us";
		((ActivityMain)holder.fragment.activity).trackButtonClick(gaActionName);
		AntivirusUtils.openFacebookPage(holder.fragment.activity);
	}

}
