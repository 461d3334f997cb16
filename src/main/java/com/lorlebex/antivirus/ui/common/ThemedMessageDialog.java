/*
 * Shows a themed message dialog with an icon, a title, a description and up to three buttons.
 * Texts, icon, theme and listeners follow a store-then-apply pattern: each setter keeps its value
 * in a field and updates the view only if it exists. onCreate inflates the layout, finds the views
 * and applies every stored value. Button visibility works differently, because the per-button
 * visibility setters store nothing. Only values set through setButtonVisibilities before creation
 * carry over into onCreate.
 */
package com.lorlebex.antivirus.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;

/**
 * THIS DIALOG HAS THREE BUTTONS. AND THE PROGRMMER CAN CHOOSE THE BUTTON VISIBLIITIES
 */
public class ThemedMessageDialog extends Dialog {

    private String titleText = "";
    private String messageText = "";
    private String tertiaryText = "";
    private String secondaryText = "";
    private String primaryText = "";
    /**
     * This default value matches the first branch of setTheme.
     */
    private int themeColor = 2131558551;
    private View.OnClickListener tertiaryListener = null;
    private View.OnClickListener secondaryListener = null;
    private View.OnClickListener primaryListener = null;
    private int iconResId = 2130837958;
    private LinearLayout rootLayout = null;
    private LinearLayout contentLayout = null;
    private CustomTextView titleView = null;
    private ImageView iconView = null;
    private CustomTextView messageView = null;
    private CustomTextView primaryButton = null;
    private CustomTextView secondaryButton = null;
    private CustomTextView tertiaryButton = null;
    private View firstDivider = null;
    private View secondDivider = null;
    private int tertiaryVisibility = View.VISIBLE;
    /**
     * The middle button starts INVISIBLE, keeping its space in the row, while the left and right
     * buttons start visible.
     */
    private int secondaryVisibility = View.INVISIBLE;
    private int primaryVisibility = View.VISIBLE;

    public ThemedMessageDialog(Context context, int iconResId, String titleText, String messageText, int themeColor) {
        super(context);
        this.iconResId = iconResId;
        this.titleText = titleText;
        this.messageText = messageText;
        this.themeColor = themeColor;
        // A transparent window lets the backgrounds that setTheme puts on the layout be the only
        // ones drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Called before onCreate, it only records themeColor, because the null rootLayout throws into
     * the catch; onCreate calls it again once the views are in place. A value that matches none of
     * the three branches styles only the root background.
     */
    public void setTheme(int themeColor) {
        this.themeColor = themeColor;
        try {
            rootLayout.setBackgroundDrawable(getContext().getResources().getDrawable(2130837661));
            if (themeColor == 2131558551) {
                contentLayout.setBackgroundDrawable(getContext().getResources().getDrawable(2130837679));
                primaryButton.setTextColor(getContext().getResources().getColor(2131558477));
                secondaryButton.setTextColor(getContext().getResources().getColor(2131558477));
                tertiaryButton.setTextColor(getContext().getResources().getColor(2131558474));
                firstDivider.setBackgroundColor(getContext().getResources().getColor(2131558478));
                secondDivider.setBackgroundColor(getContext().getResources().getColor(2131558478));
            } else if (themeColor == 2131558467) {
                contentLayout.setBackgroundDrawable(getContext().getResources().getDrawable(2130837681));
                primaryButton.setTextColor(getContext().getResources().getColor(2131558477));
                secondaryButton.setTextColor(getContext().getResources().getColor(2131558477));
                tertiaryButton.setTextColor(getContext().getResources().getColor(2131558475));
                firstDivider.setBackgroundColor(getContext().getResources().getColor(2131558479));
                secondDivider.setBackgroundColor(getContext().getResources().getColor(2131558479));
            } else if (themeColor == 2131558531) {
                contentLayout.setBackgroundDrawable(getContext().getResources().getDrawable(2130837683));
                primaryButton.setTextColor(getContext().getResources().getColor(2131558477));
                secondaryButton.setTextColor(getContext().getResources().getColor(2131558477));
                tertiaryButton.setTextColor(getContext().getResources().getColor(2131558476));
                firstDivider.setBackgroundColor(getContext().getResources().getColor(2131558480));
                secondDivider.setBackgroundColor(getContext().getResources().getColor(2131558480));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIconResource(int id) {
        this.iconResId = id;
        if (iconView != null) {
            iconView.setImageResource(iconResId);
        }
    }

    public void setTitleText(String text) {
        this.titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setMessageText(String text) {
        this.messageText = text;
        if (messageView != null) {
            messageView.setText(messageText);
        }
    }

    public void setSecondaryText(String text) {
        this.secondaryText = text;
        if (secondaryButton != null) {
            secondaryButton.setText(text);
        }
    }
    public void setTertiaryText(String text) {
        this.tertiaryText = text;
        if (tertiaryButton != null) {
            tertiaryButton.setText(tertiaryText);
        }
    }

    public void setPrimaryText(String text) {
        this.primaryText = text;
        if (primaryButton != null) {
            primaryButton.setText(text);
        }
    }

    /**
     * Stores the listeners only, so call it before show, since onCreate is where they get
     * attached.
     */
    public void setListeners(View.OnClickListener primaryListener, View.OnClickListener secondaryListener, View.OnClickListener tertiaryListener) {
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;
        this.tertiaryListener = tertiaryListener;
    }

    public void setPrimaryListener(View.OnClickListener listener) {
        this.primaryListener = listener;
        if (primaryButton != null) {
            primaryButton.setOnClickListener(primaryListener);
        }
    }

    public void setTertiaryListener(View.OnClickListener listener) {
        this.tertiaryListener = listener;
        if (tertiaryButton != null) {
            tertiaryButton.setOnClickListener(tertiaryListener);
        }
    }

    public void setSecondaryListener(View.OnClickListener listener) {
        this.secondaryListener = listener;
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(secondaryListener);
        }
    }
    /**
     * Nothing here reaches the views. onCreate reads these fields, so call this before the dialog
     * is created.
     */
    public void setButtonVisibilities(int firstVisibility, int secondVisibiltiy, int thirdVisibility) {
        this.secondaryVisibility = firstVisibility; // first argument goes to the middle button
        this.primaryVisibility = secondVisibiltiy; // second argument goes to the left button
        this.tertiaryVisibility = thirdVisibility;
    }
    /**
     * Applies the value straight to the view without updating primaryVisibility, so a value given
     * here before onCreate is lost and onCreate uses the field instead. Every call that finds both
     * views also hides the first divider.
     */
    public void setPrimaryVisibility(int visibility) {
        if (primaryButton != null && firstDivider != null) {
            primaryButton.setVisibility(visibility);
            firstDivider.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Like setPrimaryVisibility: secondaryVisibility is not updated, and the second divider is
     * hidden whenever both views exist.
     */
    public void setSecondaryVisibility(int visibility) {
        if (secondaryButton != null && secondDivider != null) {
            secondaryButton.setVisibility(visibility);
            secondDivider.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Also leaves tertiaryVisibility unchanged. Before the button exists, the call does nothing.
     */
    public void setTertiaryVisibility(int visibility) {
        if (tertiaryButton != null) {
            tertiaryButton.setVisibility(visibility);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The feature request must come before setContentView, because the window throws once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_universal);
        contentLayout = (LinearLayout)findViewById(R.id.dialog_content_scrolcontent);
        rootLayout = (LinearLayout)findViewById(R.id.dialog_noscrol_root_view);

        titleView = (CustomTextView)findViewById(R.id.dialog_noscrol_title);
        iconView = (ImageView)findViewById(R.id.dialog_icon);
        messageView = (CustomTextView)findViewById(R.id.dialog_description);
        primaryButton = (CustomTextView)findViewById(R.id.dialog_left_button);
        secondaryButton = (CustomTextView)findViewById(R.id.dialog_middle_button);
        tertiaryButton = (CustomTextView)findViewById(R.id.dialog_right_button);
        firstDivider = findViewById(R.id.dialog_left_divider);
        secondDivider = findViewById(R.id.dialog_right_divider);

        // Applies the stored state to the inflated views. The visibility calls read fields that
        // hold either the declared defaults or values from setButtonVisibilities.
        setTheme(themeColor);
        setTitleText(titleText);
        setIconResource(iconResId);
        setMessageText(messageText);
        setPrimaryText(primaryText);
        setSecondaryText(secondaryText);
        setTertiaryText(tertiaryText);
        setPrimaryListener(primaryListener);
        setSecondaryListener(secondaryListener);
        setTertiaryListener(tertiaryListener);
        setPrimaryVisibility(primaryVisibility);
        setSecondaryVisibility(secondaryVisibility);
        setTertiaryVisibility(tertiaryVisibility);
    }
}
