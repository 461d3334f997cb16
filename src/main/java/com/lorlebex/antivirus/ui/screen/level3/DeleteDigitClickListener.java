/*
 * Removes the last digit from whichever code the current step is filling, then redraws the dots;
 * for example pinCode "123" becomes "12" and one dot empties.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class DeleteDigitClickListener implements View.OnClickListener {

    final AppLockSetPinFragment fragment;

    DeleteDigitClickListener(AppLockSetPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click is logged before any change, under the set-PIN screen name plus /Delete.
        AntivirusUtils.logButtonClick(AppLockSetPinFragment.activity, "/" + FragFactory.AVFragment.AppLockSetPinCode.gaScreenName + "/Delete");

        if (fragment.step == 0) {
            // An empty code is left as it is, so deleting past the start does nothing.
            if (fragment.pinCode.length() > 0) {
                fragment.pinCode = fragment.pinCode.substring(0, fragment.pinCode.length() - 1);
            }
        } else {
            if (fragment.repeatedPinCode.length() > 0) {
                fragment.repeatedPinCode = fragment.repeatedPinCode.substring(0, fragment.repeatedPinCode.length() - 1);
            }
        }
        fragment.refreshPinDots();
    }
}
