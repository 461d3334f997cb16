package rateus.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the feedback length counter as the user types.
 */
class CountTextWatcher implements TextWatcher {
    final RateUsDialog dialog;

    CountTextWatcher(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.updateCountText();
    }
}
