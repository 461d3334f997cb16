package com.lorlebex.antivirus.ui.common;

import android.content.Context;

/**
 * The B2 name of ThemedInputDialog (same constructor); the members below are the B2 spellings:
 * negative/cancel = primary button, the single "button" = the middle one, positive/ok = tertiary,
 * password field = the input field.
 */
public class InputDialog extends ThemedInputDialog {
    public InputDialog(Context context, int iconResId, String titleText, String messageText, int themeColor) {
        super(context, iconResId, titleText, messageText, themeColor);
    }

    public void setButtonVisibility(int first, int second, int third) { setButtonVisibilities(first, second, third); }
    public void setButtonVisibility(int visibility) { setSecondaryVisibility(visibility); }
    public void setButtonText(String text) { setSecondaryText(text); }
    public void setNegativeText(String text) { setPrimaryText(text); }
    public void setPositiveText(String text) { setTertiaryText(text); }
    public void setOkText(String text) { setTertiaryText(text); }
    public void setPasswordVisibility(int visibility) { setInputVisibility(visibility); }
    public boolean isPasswordRequired() { return isInputVisible(); }
    public String getText() { return getInputText(); }
}
