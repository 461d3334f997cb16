/*
 * Handles a tap on one app row of PaymentFragment. It picks the orange or green theme from whether
 * the app has permissions. It fills the fragment's subContainer with one row per permission, or
 * with a fixed string list for apps without any, and wires the bottom-bar buttons for risky apps.
 * It then expands the tapped row. The selectedRisky, subItems and selectedIndex values it writes
 * on the fragment are read later by collapseItem and the button listeners.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.Arrays;
import java.util.Locale;

/**
 * The ignore and uninstall listeners reach both the tapped app and the fragment through this
 * object.
 */
class AppClickListener implements View.OnClickListener {

    final PaymentFragment fragment;
    final com.lorlebex.antivirus.data.NewAppInfo appInfo;

    AppClickListener(PaymentFragment fragment, com.lorlebex.antivirus.data.NewAppInfo appInfo) {
        this.fragment = fragment;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        if (appInfo.getPermissions().length != 0) {
            fragment.selectedRisky = true;
            fragment.setThemeColor(fragment.colorRisk);
            fragment.subItems = Arrays.asList(appInfo.getPermissions());
        } else {
            fragment.selectedRisky = false;
            fragment.setThemeColor(fragment.colorSafe);
            fragment.subItems = Arrays.asList(fragment.getResources().getStringArray(R.array.payment_sub_list));
        }
        // Old sub-rows are removed first so that repeated taps don't stack lists.
        fragment.subContainer.removeAllViews();
        for (String subItem : fragment.subItems) {
            View subView = fragment.inflater.inflate(com.lorlebex.antivirus.R.layout.subcontainer_level2_template, null);
            ImageView subItemImage = (ImageView) subView.findViewById(R.id.subImageView);
            CustomTextView subItemDescription = (CustomTextView) subView.findViewById(R.id.subItemDescription);
            if (appInfo.getPermissions().length != 0) {
                subItemImage.setImageResource(R.drawable.common_v2_icon_log);
                // The buttons are rewired on every pass with the same choice, so the listeners
                // from the final pass are the ones that stay; for apps without permissions the
                // buttons keep whatever listeners they already had.
                fragment.uninstallButton.setOnClickListener(new UninstallClickListener8(this));
                if (appInfo.isLocalScanned()) {
                    fragment.ignoreButton.setText(fragment.getString(R.string.dialog_acceptrisk_title).toUpperCase(Locale.getDefault()));
                    fragment.ignoreButton.setOnClickListener(new IgnoreClickListener4(this));
                } else {
                    fragment.ignoreButton.setText(fragment.getString(R.string.alert_title_ignore).toUpperCase(Locale.getDefault()));
                    fragment.ignoreButton.setOnClickListener(new IgnoreClickListener5(this));
                }
            } else {
                subItemImage.setImageResource(R.drawable.common_v2_icon_yes);
            }
            subItemDescription.setText(subItem);
            fragment.subContainer.addItemView(subView);
        }
        // The row's child position becomes selectedIndex; expandItem slides that row up by this
        // many of its own heights, and -1 for a view outside bodyContainer leaves every row
        // sliding out.
        fragment.selectedIndex = fragment.bodyContainer.indexOfChild(v);
        Log.d("AV", "bodyView.indexOfChild(view)" + fragment.bodyContainer.indexOfChild(v));
        fragment.expandItem(fragment.selectedIndex, fragment.selectedRisky);
    }
}
