/*
 * Logs one app event with content type GPlus after the G+ button has been laid out, as long as the
 * fragment has its activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Bundle;
import android.view.ViewTreeObserver;

class GPlusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginFragment fragment;

    GPlusLayoutListener(LoginFragment authGooglePlusFragment) {
        fragment = authGooglePlusFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.activity != null && !fragment.gPlusLaidOut) {
            int height = fragment.gPlusButton.getHeight();
            int width = fragment.gPlusButton.getWidth();

            int px = fragment.dpToPx(height);

            // The flag is set before logging because every later layout pass fires this listener
            // again. Without it the event would repeat, and onResume also checks it before adding
            // another listener.
            fragment.gPlusLaidOut = true;
            Bundle adParams = new Bundle();
            adParams.putString("fb_content_type", "GPlus");
            fragment.analyticsLogger.logEvent("fb_mobile_complete_registration", adParams);


        }
    }

}
