package com.lorlebex.antivirus.findmydevice;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

/**
 * Allows sending an invitation only to a well-formed e-mail address; else shows the warning.
 */
class EmailTextWatcher implements TextWatcher {
    final DeviceMainActivity activity;
    final Button okButton;
    final TextView warning;
    final AutoCompleteTextView emailView;

    EmailTextWatcher(DeviceMainActivity activity, Button okButton, TextView warning, AutoCompleteTextView emailView) {
        this.activity = activity;
        this.okButton = okButton;
        this.warning = warning;
        this.emailView = emailView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(s.toString().trim()).matches();
        okButton.setEnabled(valid);
        warning.setVisibility(valid || s.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
