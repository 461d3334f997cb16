/*
 * Click handler that refreshList attaches to the white-list count label; it holds the fragment
 * that created it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class WhiteListCountClickListener implements View.OnClickListener {
    final AppManagerFragment fragment;

    WhiteListCountClickListener(AppManagerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {

    }
}
