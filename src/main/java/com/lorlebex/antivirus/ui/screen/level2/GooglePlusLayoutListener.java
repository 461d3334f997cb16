/*
 * On each global layout pass, logs a one-time registration-completed analytics event with content
 * type GPlus, and sets the fragment's googlePlusLogged flag so later passes skip it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Bundle;
import android.view.ViewTreeObserver;

class GooglePlusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginFragment fragment;

    GooglePlusLayoutListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // A null activity defers the logging to a later layout pass.
        if ((fragment.activity != null) && (!fragment.googlePlusLogged)) {
            int i = fragment.googlePlusButton.getHeight();
            fragment.googlePlusButton.getWidth();
            fragment.dpToPx(i);
            fragment.googlePlusLogged = true;
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", "GPlus");

            fragment.eventLogger.logEvent("fb_mobile_complete_registration", bundle);
        }
    }
}
