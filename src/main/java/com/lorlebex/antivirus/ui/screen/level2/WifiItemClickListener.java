/*
 * Logs a wifi row tap and opens the connect dialog for the tapped network, mapping list positions
 * to wifiList indices.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class WifiItemClickListener implements AdapterView.OnItemClickListener {
    final WifiFragment owner;
    WifiItemClickListener(final WifiFragment owner){this.owner = owner;}
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String gaScreenName = "/" + AVFragment.WIFIScreen.gaScreenName + "/WIFI network selected";
        ((ActivityMain)owner.activity).trackButtonClick(gaScreenName);

        // list positions include the ad header when it is shown
        int index = position - ((ListView) parent).getHeaderViewsCount();
        // With the ad header shown, position 0 is the header and gives -1, so nothing opens;
        // position 2 gives index 1.
        if (index >= 0) {
            owner.showWifiDialog(index);
        }
    }
}
