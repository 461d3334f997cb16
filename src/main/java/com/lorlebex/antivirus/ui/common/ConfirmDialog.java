package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.view.View;

/**
 * The B2 name of ThemedMessageDialog (same constructor); the members below are the B2 spellings:
 * negative/left/cancel = primary button, positive/ok/right/action = tertiary button.
 */
public class ConfirmDialog extends ThemedMessageDialog {
    public ConfirmDialog(Context context, int iconResId, String titleText, String messageText, int themeColor) {
        super(context, iconResId, titleText, messageText, themeColor);
    }

    public void setButtonVisibility(int first, int second, int third) { setButtonVisibilities(first, second, third); }
    public void setButtonsVisibility(int first, int second, int third) { setButtonVisibilities(first, second, third); }
    public void setButtonLayout(int first, int second, int third) { setButtonVisibilities(first, second, third); }
    public void setButtonStyle(int first, int second, int third) { setButtonVisibilities(first, second, third); }

    public void setButtonListeners(View.OnClickListener primary, View.OnClickListener secondary, View.OnClickListener tertiary) {
        setListeners(primary, secondary, tertiary);
    }

    public void setNegativeText(String text) { setPrimaryText(text); }
    public void setLeftButtonText(String text) { setPrimaryText(text); }
    public void setPositiveText(String text) { setTertiaryText(text); }
    public void setOkText(String text) { setTertiaryText(text); }
    public void setOkButtonText(String text) { setTertiaryText(text); }
    public void setRightButtonText(String text) { setTertiaryText(text); }
    public void setActionText(String text) { setTertiaryText(text); }
}
