/*
 * On tap, opens the Facebook page with the intent built by AboutFragment.createFacebookIntent,
 * which falls back to a web URL when the app is missing.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Intent;
import android.view.View;

class FacebookClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    public FacebookClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = fragment.createFacebookIntent();
        fragment.startActivity(intent);
    }
}
