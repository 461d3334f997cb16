/*
 * Click handler that refreshList attaches to the all-apps count label; it holds the fragment that
 * created it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

class AllCountClickListener implements View.OnClickListener {
    final AppManagerFragment fragment;

    AllCountClickListener(AppManagerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {

    }
}
