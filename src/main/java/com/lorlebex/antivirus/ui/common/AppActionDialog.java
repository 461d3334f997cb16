package com.lorlebex.antivirus.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;

/**
 * The NewAppInfo twin of ScanResultDialog: one app's name (or the message), path, size and
 * permissions, with up to three bottom buttons (left = cancel, right = the action). Listeners and
 * texts set before the dialog is created are applied in onCreate.
 */
public class AppActionDialog extends Dialog {

    private final NewAppInfo mItem;
    private View.OnClickListener mLeftListener;
    private View.OnClickListener mMiddleListener;
    private View.OnClickListener mRightListener;
    private String mLeftText;
    private String mRightText;
    private String mMessage;
    private TextView mLeftButton;
    private TextView mMiddleButton;
    private TextView mRightButton;
    private TextView mTitleText;

    public AppActionDialog(Context context, NewAppInfo item) {
        super(context);
        this.mItem = item;
    }

    public AppActionDialog(Context context, NewAppInfo item, String rightText) {
        this(context, item);
        this.mRightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_app_detail);

        mTitleText = (TextView) findViewById(R.id.dialog_appinfo_text);
        String label = mItem.getAppLabel() != null ? mItem.getAppLabel() : mItem.getPackageName();
        mTitleText.setText(mMessage != null ? mMessage : label);

        TextView itemsText = (TextView) findViewById(R.id.dialog_description_items);
        LinearLayout itemsContainer = (LinearLayout) findViewById(R.id.dialog_description_items_container);
        StringBuilder sb = new StringBuilder();
        if (mItem.getPermissions() != null && mItem.getPermissions().length > 0) {
            for (String permission : mItem.getPermissions()) {
                sb.append("\u2022 ").append(permission).append("\n");
            }
            itemsText.setText(sb.toString());
        } else {
            itemsText.setVisibility(View.GONE);
            itemsContainer.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.dialog_path_text)).setText(mItem.getPath());
        ((TextView) findViewById(R.id.dialog_size_text)).setText(Formatter.formatFileSize(getContext(), mItem.getSize()));

        mLeftButton = (TextView) findViewById(R.id.dialog_left_button);
        mMiddleButton = (TextView) findViewById(R.id.dialog_middle_button);
        mRightButton = (TextView) findViewById(R.id.dialog_right_button);
        // Without a middle listener the middle button and its divider are hidden.
        if (mMiddleListener == null) {
            mMiddleButton.setVisibility(View.GONE);
            findViewById(R.id.dialog_right_divider).setVisibility(View.GONE);
        }
        setListeners(mLeftListener, mMiddleListener, mRightListener);
        if (mLeftText != null) {
            mLeftButton.setText(mLeftText);
        }
        if (mRightText != null) {
            mRightButton.setText(mRightText);
        }
    }

    public void setListeners(View.OnClickListener left, View.OnClickListener middle, View.OnClickListener right) {
        mLeftListener = left;
        mMiddleListener = middle;
        mRightListener = right;
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(left);
            mMiddleButton.setOnClickListener(middle);
            mRightButton.setOnClickListener(right);
        }
    }

    public void setButtons(View.OnClickListener left, View.OnClickListener middle, View.OnClickListener right) {
        setListeners(left, middle, right);
    }

    public void setButtonListeners(View.OnClickListener left, View.OnClickListener middle, View.OnClickListener right) {
        setListeners(left, middle, right);
    }

    /** Text of the right (action) button. */
    public void setConfirmText(String text) {
        mRightText = text;
        if (mRightButton != null) {
            mRightButton.setText(text);
        }
    }

    public void setActionText(String text) {
        setConfirmText(text);
    }

    /** Text of the left (cancel) button. */
    public void setCancelText(String text) {
        mLeftText = text;
        if (mLeftButton != null) {
            mLeftButton.setText(text);
        }
    }

    public void setIgnoreText(String text) {
        setCancelText(text);
    }

    /** Shown in place of the app name. */
    public void setMessage(String message) {
        mMessage = message;
        if (mTitleText != null) {
            mTitleText.setText(message);
        }
    }
}
