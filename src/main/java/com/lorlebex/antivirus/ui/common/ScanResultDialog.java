/*
 * Shows the details of one scanned app taken from a NewAppInfo: its label and icon, a status image
 * and description chosen from versionCode and priority, its listed permissions, its path and size,
 * and up to three bottom buttons. Button listeners and right-button text given before the dialog
 * is shown are kept in fields. onCreate pushes them onto the views when it builds the layout. The
 * single setters also update views that already exist.
 */
package com.lorlebex.antivirus.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

public class ScanResultDialog extends Dialog {

    private Context mContext;
    private View.OnClickListener mLeftListener = null;
    private View.OnClickListener mMiddleListener = null;
    private View.OnClickListener mRightListener = null;
    private CustomTextView mExtraTextOneCustomTextView = null;
    private CustomTextView mExtraTextTwoCustomTextView = null;
    private CustomTextView mExtraTextThreeCustomTextView = null;
    ImageView mStatusIcon;
    ImageView mAppIcon;
    ImageView mStatusImage;
    CustomTextView mTitleText;
    CustomTextView mSubtitleText;
    CustomTextView mPathText;
    CustomTextView mSizeText;
    LinearLayout mItemsContainer;
    private CustomTextView mLabelText;
    private CustomTextView mItemsText;
    private CustomTextView mStatusText;
    private CustomTextView mLeftButton = null;
    private CustomTextView mMiddleButton = null;
    private CustomTextView mRightButton = null;
    private View mLeftDivider = null;
    private View mRightDivider = null;
    private String mLeftText = "";
    private String mRightText = "";
    private String mExtraText = "";
    private NewAppInfo mItem;
    long fileSize;
    private String itemName;
    private String itemPath;

    /**
     * With this constructor the right button text stays as the empty default.
     */
    public ScanResultDialog(Context context, NewAppInfo item) {
        super(context);
        this.mContext = context;
        this.mItem = item;
    }

    public ScanResultDialog(Context context, NewAppInfo item, String rightText) {
        super(context);
        this.mContext = context;
        this.mItem = item;
        this.mRightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, because the window throws on
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_app_detail);

        mTitleText = (CustomTextView)findViewById(R.id.dialog_appinfo_text);
        mTitleText.setText(mItem.getAppLabel());
        mSubtitleText = (CustomTextView)findViewById(R.id.tv_app_info_virus_name);
        mStatusImage = (ImageView)findViewById(R.id.dialog_description_status_icon);
        mStatusIcon = (ImageView)findViewById(R.id.dialog_description_icon);
        mStatusText = (CustomTextView)findViewById(R.id.tv_desc);

        // versionCode 1 selects the risky-payment look and hides the subtitle. Otherwise the
        // subtitle shows the virus_name string plus the developer. Priority 8 or more then picks
        // the virus description, and any lower value picks the grayware one.
        if (mItem.getVersionCode() == 1) {

            mSubtitleText.setVisibility(View.GONE);

            mStatusImage.setImageResource(2130838053);
            mStatusIcon.setImageResource(2130838167);
            mStatusText.setText(mContext.getResources().getString(R.string.app_manager_risky_payment_description));
        } else {
            mSubtitleText.setText(mContext.getResources().getString(R.string.virus_name) + " " + mItem.getDeveloper());
            if (mItem.getPriority() >= 8) {
                mStatusImage.setImageResource(2130838111);
                mStatusIcon.setImageResource(2130838110);
                mStatusText.setText(mContext.getResources().getString(R.string.app_manager_virus_description));
            } else {
                mStatusImage.setImageResource(2130837974);
                mStatusIcon.setImageResource(2130838166);
                mStatusText.setText(mContext.getResources().getString(R.string.app_manager_grayware_description));
            }
        }

        // This runs after the branch above and overrides it. Example: priority 5 with versionCode
        // 2 first gets the grayware texts, then this block swaps the status image, hides the icon
        // and description, and shows the last update date instead. With versionCode 1 the subtitle
        // text is still set here but stays GONE.
        if (mItem.getPriority() < 6) {
            mStatusImage.setImageResource(2130838071);
            mStatusIcon.setVisibility(View.GONE);
            mStatusText.setVisibility(View.GONE);
            mSubtitleText.setText(
                    mContext.getResources().getString(R.string.app_manager_app_info_update) + " " + AntivirusUtils.formatDate(mItem.getLastUpdate()));
        }

        mAppIcon = (ImageView)findViewById(R.id.scan_result_icon);

        mAppIcon.setImageDrawable(PackageUtils.getAppIcon(mItem.getPackageName()));
        itemName = mItem.getAppLabel();
        itemPath = mItem.getApkPath();
        fileSize = mItem.getSize();
        mLabelText = (CustomTextView)findViewById(R.id.tv_risk_behavior_title);
        mItemsText = (CustomTextView)findViewById(R.id.dialog_description_items);
        mItemsContainer = (LinearLayout)findViewById(R.id.dialog_description_items_container);

        // Each permission becomes a bullet line ending in a newline, so {"A","B"} gives "• A\n•
        // B\n" with a trailing newline. A null or empty array hides the whole container instead.
        StringBuilder sb = new StringBuilder();
        if (mItem.getPermissions() != null && mItem.getPermissions().length > 0) {
            for (int i=0; i<=mItem.getPermissions().length-1; i++) {
                sb.append("\u2022 "+mItem.getPermissions()[i]+"\n");
            }
            mItemsText.setText(sb.toString());
        } else {
            mItemsContainer.setVisibility(View.GONE);
        }

        mPathText = (CustomTextView)findViewById(R.id.dialog_path_text);
        // The line is built from the version string resource, a space, and then the APK path.
        mPathText.setText(mContext.getResources().getString(R.string.version) + ' ' + mItem.getApkPath());
        mSizeText = (CustomTextView)findViewById(R.id.dialog_size_text);
        mSizeText.setText(mContext.getResources().getString(R.string.size) + ' ' + PackageUtils.formatSize((mItem.getSize())));

        mLeftButton = (CustomTextView)findViewById(R.id.dialog_left_button);
        mMiddleButton = (CustomTextView)findViewById(R.id.dialog_middle_button);
        mRightButton = (CustomTextView)findViewById(R.id.dialog_right_button);
        mLeftDivider = findViewById(R.id.dialog_left_divider);
        mRightDivider = findViewById(R.id.dialog_right_divider);
        // Now that the buttons exist, this applies whatever setListeners or the single setters
        // stored before creation. Left text is not applied here, so setLeftText only shows when it
        // is called after onCreate.
        setLeftListener(mLeftListener);
        setMiddleListener(mMiddleListener);
        setRightListener(mRightListener);
        setRightText(mRightText);
    }

    /**
     * Only stores the three listeners; onCreate is where they reach the buttons. After the dialog
     * has been created, use the single setters instead.
     */
    public void setListeners(View.OnClickListener leftListener, View.OnClickListener middleListener,
                             View.OnClickListener rightListener)
    {
        mLeftListener = leftListener;
        mMiddleListener = middleListener;
        mRightListener = rightListener;
    }

    /**
     * Before onCreate the button is null and the listener is only remembered; after creation it is
     * attached at once. Passing null removes any click handler.
     */
    public void setLeftListener(View.OnClickListener listener) {
        mLeftListener = listener;
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(mLeftListener);
        }
    }

    public void setRightListener(View.OnClickListener listener) {
        mRightListener = listener;
        if (mRightButton != null) {
            mRightButton.setOnClickListener(mRightListener);
        }
    }

    public void setMiddleListener(View.OnClickListener listener) {
        mMiddleListener = listener;
        if (mMiddleButton != null) {
            mMiddleButton.setOnClickListener(mMiddleListener);
        }
    }

    /**
     * Follows the same store-then-apply rule as the listener setters, and onCreate applies the
     * stored text again.
     */
    public void setRightText(String text) {
        mRightText = text;
        if (mRightButton != null) {
            mRightButton.setText(mRightText);
        }
    }
    /**
     * Stores the text and updates the left button only if that button already exists.
     */
    public void setLeftText(String text) {
        mLeftText = text;
        if (mLeftButton != null) {
            mLeftButton.setText(mLeftText);
        }
    }

}
