/*
 * Runnable that tints a progress bar's indeterminate animation white. SRC_IN keeps the drawable's
 * shape and alpha but replaces its colors.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

class ProgressTintRunnable implements Runnable {

    final AppBackupFragment2 fragment;
    final ProgressBar progressBar;

    ProgressTintRunnable(AppBackupFragment2 fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
    }
}
