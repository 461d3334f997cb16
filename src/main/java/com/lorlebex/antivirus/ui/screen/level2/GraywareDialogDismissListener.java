/*
 * Click handler that dismisses whatever dialog is registered under the tag
 * "DialogFragmentGrayware" in the fragment manager of the given GraywareDialogFragment.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.DialogFragment;
import android.view.View;

class GraywareDialogDismissListener implements View.OnClickListener {

    private final GraywareDialogFragment fragment;

    GraywareDialogDismissListener(GraywareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogFragment dialog = (DialogFragment) fragment.getFragmentManager().findFragmentByTag("DialogFragmentGrayware");
        // If no fragment carries that tag, the lookup returns null and the click does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
