/*
 * Handles a click on any number button of the set-PIN screen. It appends that button's text to
 * pinCode until pinCode holds four characters, then to repeatedPinCode; clicks after both are full
 * are ignored.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lorlebex.antivirus.utils.AppDataHelper;

class PinDigitClickListener implements View.OnClickListener {

    final AppLockSetPinFragment fragment;

    PinDigitClickListener(AppLockSetPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.pinCode.length() < 4) {
            fragment.pinCode += ((TextView) v).getText().toString();
            Log.d("AV", "newPinCode length = " + fragment.pinCode.length());
            fragment.refreshPinDots();

            // switch to set second pin
            if (fragment.pinCode.length() == 4) {
                new Handler().postDelayed(new SwitchToConfirmRunnable(this), 250);
            }

        } else if (fragment.repeatedPinCode.length() < 4) {
            fragment.repeatedPinCode += ((TextView) v).getText().toString();
            Log.d("AV", "repeatedPinCode length = " + fragment.repeatedPinCode.length());
            fragment.errorText.setVisibility(View.INVISIBLE);
            if (fragment.repeatedPinCode.length() == 4) {
                // On a match the PIN is stored and the pattern preference emptied, so only one
                // lock code stays set. On a mismatch, for example 1234 then 1243, the error shows
                // and the repeat is cleared after 250 ms while pinCode is kept.
                if (fragment.repeatedPinCode.equals(fragment.pinCode)) {
                    // complete and save
                    AppDataHelper.putStringPref("pref_key_app_lock_pin_code", fragment.repeatedPinCode);
                    AppDataHelper.putStringPref("pref_key_app_lock_pattern_code", "");
                    new Handler().postDelayed(new CompletePinRunnable(this), 250);

                } else {
                    // error
                    fragment.errorText.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new ResetRepeatRunnable(this), 250);
                }
            }
            fragment.refreshPinDots();
        }


    }
}
