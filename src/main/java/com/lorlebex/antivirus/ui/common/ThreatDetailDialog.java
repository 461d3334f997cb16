/*
 * Presents one flagged app in a popup. It shows the app's name and icon, a status icon and
 * description supplied by the caller, a header labeled and colored by the item's priority, the
 * developer line, the permissions as bullets, and three bottom buttons. Listeners and third-button
 * text given before show are held in fields and attached in onCreate once the views exist. Later
 * calls to the single setters update the views directly.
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
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

public class ThreatDetailDialog extends Dialog {

    private Context mContext;
    private View.OnClickListener mFirstListener = null;
    private View.OnClickListener mSecondListener = null;
    private View.OnClickListener mThirdListener = null;
    private CustomTextView mFirstCustomTextView = null;
    private CustomTextView mSecondCustomTextView = null;
    private CustomTextView mThirdCustomTextView = null;
    ImageView iconView;
    int iconResId;
    ImageView appIcon;
    CustomTextView nameText;
    LinearLayout headerLayout;
    CustomTextView subtitleText;
    private CustomTextView descriptionView;
    private CustomTextView statusLabel;
    private CustomTextView detailLabel;
    private CustomTextView itemsText;
    String description;
    private CustomTextView firstButton = null;
    private CustomTextView secondButton = null;
    private CustomTextView thirdButton = null;
    private View firstDivider = null;
    private View secondDivider = null;
    private String firstButtonText = "";
    private String thirdButtonText = "";
    private String placeholderText = "";
    private NewAppInfo item;
    private String itemName;
    String statusText;
    int backgroundRes;
    LinearLayout itemsLayout;

    public ThreatDetailDialog(Context context,NewAppInfo item,int iconResId,String description) {
        super(context);
        this.mContext = context;
        this.item = item;
        this.iconResId=iconResId;
        this.description=description;
        // The window background is white here, unlike the transparent one the themed dialogs set.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_popup);
        headerLayout=(LinearLayout)findViewById(R.id.dialog_title_background);
        nameText=(CustomTextView)findViewById(R.id.dialog_appinfo_text);
        nameText.setText(item.getAppLabel());
         subtitleText=(CustomTextView)findViewById(R.id.tv_app_virus_name);
        iconView=(ImageView)findViewById(R.id.dialog_title_status_icon);
        iconView.setImageResource(iconResId);
        statusLabel = (CustomTextView)findViewById(R.id.tv_popup_title);
        descriptionView=(CustomTextView)findViewById(R.id.tv_popup_text);
        descriptionView.setText(description);

        // versionCode 1 hides the developer subtitle and skips the status label and header styling
        // entirely.
        if(item.getVersionCode()==1)
        {
            subtitleText.setVisibility(View.GONE);
        }
        else
        {
            subtitleText.setText(item.getDeveloper());
            // Priority 8 or more, priority 7 and priority 6 each pick a title string, a header
            // background and a subtitle color. Priorities 7 and 6 share the background and color
            // and differ only in the title. Below 6 no branch matches, so statusText and
            // backgroundRes keep their defaults of null and 0. The label then gets null text, and
            // the 0 check below leaves the header as inflated.
            if (item.getPriority()>=8) {
                statusText=mContext.getResources().getString(R.string.dialog_popup_title_virus);
                backgroundRes=2130838368;
                subtitleText.setTextColor(mContext.getResources().getColor(2131558467));
            }else  if (item.getPriority()==7) {
                statusText=mContext.getResources().getString(R.string.dialog_popup_title_grayware);
                backgroundRes=2130838373;
                subtitleText.setTextColor(mContext.getResources().getColor(2131558529));


            }else  if (item.getPriority()==6) {
                statusText=mContext.getResources().getString(R.string.dialog_popup_title_nagrayware);
                backgroundRes=2130838373;
                subtitleText.setTextColor(mContext.getResources().getColor(2131558529));
            }
            statusLabel.setText(statusText);
            if (backgroundRes != 0) {
                headerLayout.setBackground(mContext.getResources().getDrawable(backgroundRes));
            }
        }
        appIcon = (ImageView)findViewById(R.id.scan_result_icon);

        appIcon.setImageDrawable(PackageUtils.getAppIcon(item.getPackageName()));
        itemName = item.getAppLabel();

        detailLabel = (CustomTextView)findViewById(R.id.tv_risk_behavior_title);
        itemsText = (CustomTextView)findViewById(R.id.dialog_description_items);
        itemsLayout = (LinearLayout)findViewById(R.id.dialog_description_items_container);

        // Each permission goes on its own bullet line, so two entries give two "• " lines with a
        // trailing newline, and the text is tinted with a fixed color. Null or empty permissions
        // hide the container instead.
        StringBuilder sb = new StringBuilder();
        if (item.getPermissions() != null && item.getPermissions().length > 0) {
            for (int i=0; i<=item.getPermissions().length-1; i++) {
                sb.append("\u2022 "+item.getPermissions()[i]+"\n");
            }
            itemsText.setText(sb.toString());
            itemsText.setTextColor(mContext.getResources().getColor(2131558472));
        } else {
            itemsLayout.setVisibility(View.GONE);
        }

        firstButton = (CustomTextView)findViewById(R.id.dialog_left_button);
        secondButton = (CustomTextView)findViewById(R.id.dialog_middle_button);
        thirdButton = (CustomTextView)findViewById(R.id.dialog_right_button);
        firstDivider = findViewById(R.id.dialog_left_divider);
        secondDivider = findViewById(R.id.dialog_right_divider);
        // Attaches the listeners stored by setButtonListeners and the stored third-button text.
        // First-button text is not applied here, so setFirstText has an effect only after
        // creation.
        setFirstListener(mFirstListener);
        setSecondListener(mSecondListener);
        setThirdListener(mThirdListener);
        setThirdText(thirdButtonText);
    }

    /**
     * Stores the listeners only; they are attached when onCreate runs, so any change after that
     * must go through the single setters.
     */
    public void setButtonListeners(View.OnClickListener leftListener, View.OnClickListener middleListener,
                             View.OnClickListener rightListener)
    {
        mFirstListener = leftListener;
        mSecondListener = middleListener;
        mThirdListener = rightListener;
    }

    /**
     * Before onCreate it only remembers the listener; after creation it attaches the listener
     * immediately.
     */
    public void setFirstListener(View.OnClickListener listener) {
        mFirstListener = listener;
        if (firstButton != null) {
            firstButton.setOnClickListener(mFirstListener);
        }
    }

    public void setThirdListener(View.OnClickListener listener) {
        mThirdListener = listener;
        if (thirdButton != null) {
            thirdButton.setOnClickListener(mThirdListener);
        }
    }

    public void setSecondListener(View.OnClickListener listener) {
        mSecondListener = listener;
        if (secondButton != null) {
            secondButton.setOnClickListener(mSecondListener);
        }
    }

    /**
     * The text is stored so onCreate can apply it again, and it is shown now if the button already
     * exists.
     */
    public void setThirdText(String text) {
        thirdButtonText = text;
        if (thirdButton != null) {
            thirdButton.setText(thirdButtonText);
        }
    }
    /**
     * Updates the first button only if it already exists; nothing reads the stored value again.
     */
    public void setFirstText(String text) {
        firstButtonText = text;
        if (firstButton != null) {
            firstButton.setText(firstButtonText);
        }
    }



}
