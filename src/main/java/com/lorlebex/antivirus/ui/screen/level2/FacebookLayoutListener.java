/*
 * Logs one app event with content type Facebook after the Facebook button has been laid out, as
 * long as the fragment has its activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Bundle;
import android.view.ViewTreeObserver;

class FacebookLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginFragment fragment;

    FacebookLayoutListener(LoginFragment authFragment) {
        fragment = authFragment;
    }

    @Override
    public void onGlobalLayout() {

        if (fragment.activity != null && !fragment.facebookLaidOut) {

            int height = fragment.facebookButton.getHeight();
            int width = fragment.facebookButton.getWidth();

            int px = fragment.dpToPx(height);

            // The flag is set before logging because every later layout pass fires this listener
            // again. Without it the event would repeat, and onResume also checks it before adding
            // another listener.
            fragment.facebookLaidOut = true;
            Bundle adParams = new Bundle();
            adParams.putString("fb_content_type", "Facebook");
            fragment.analyticsLogger.logEvent("fb_mobile_complete_registration", adParams);

        }
    }

}
