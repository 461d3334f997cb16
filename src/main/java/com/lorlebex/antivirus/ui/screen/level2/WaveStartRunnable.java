/*
 * Starts the ring wave animation at the left wifi icon and adds a second wave at the right icon.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.ViewGroup;

class WaveStartRunnable implements Runnable {
    final WifiFragment owner;
    WaveStartRunnable(final WifiFragment owner){this.owner = owner;}
	@Override
    public void run() {
        // Posted with rootView.post, so it runs after layout, when the views' widths and heights
        // are known.
        int[] location = new int[]{0, 0};
        
        owner.leftIcon.getLocationOnScreen(location);

        Log.d("###", location[0] + " " + location[1]);

        // x is the icon's horizontal centre on screen; y is the content height minus the bottom
        // panel height.
        owner.ringWave.start(location[0] + owner.leftIcon.getWidth() / 2, owner.contentLayout
                .getHeight() - owner.bottomLayout.getHeight(), 1000);

        owner.rightIcon.getLocationOnScreen(location);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.rightIcon.getLayoutParams();

        Log.d("###", location[0] + " " + location[1]);

        owner.ringWave.addWave(location[0] + owner.rightIcon.getWidth() / 2, owner.contentLayout
                .getHeight() - owner.bottomLayout.getHeight() + params.topMargin, 10);

    }
}
