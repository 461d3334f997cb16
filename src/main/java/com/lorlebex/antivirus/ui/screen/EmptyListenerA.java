package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.ui.ads.ActionCallback;

/**
 * Action callback for junk cards; invoking it does nothing.
 */
class EmptyListenerA implements ActionCallback {

    final ScanResultFragment fragment;

    EmptyListenerA(ScanResultFragment f) {
        fragment = f;
    }

    @Override
    public void onAction() {}

}
