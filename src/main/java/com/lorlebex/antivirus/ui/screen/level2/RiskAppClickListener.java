/*
 * Reacts to a tap on one app row of the payment screen. It colors the screen by the app's risk and
 * fills the detail container with one line per flagged activity, or with a fixed list of safe
 * texts. For risky apps it also wires the bottom-bar buttons, then has the fragment slide the
 * other rows away. An app counts as risky here exactly when its activities array is not empty.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.Arrays;
import java.util.Locale;

// Shows the details of a tapped app item and slides the other items away
class RiskAppClickListener implements View.OnClickListener {

  final NewAppInfo appInfo;
  /**
   * The fragment whose shared selection fields and containers this listener, and the button
   * listeners it creates, all read and write.
   */
  final PaymentScreenFragment owner;

  RiskAppClickListener(PaymentScreenFragment owner, NewAppInfo appInfo) {
    this.owner = owner;
    this.appInfo = appInfo;
  }

  @Override
  public void onClick(View view) {

    if (appInfo.getActivities().length != 0) {
      owner.selectedIsRisky = true;
      owner.applyBackgroundColor(owner.riskColor);
      owner.detailList = Arrays.asList(appInfo.getActivities());
    } else {
      owner.selectedIsRisky = false;
      owner.applyBackgroundColor(owner.safeColor);
      owner.detailList =
          Arrays.asList(owner.getResources().getStringArray(R.array.payment_safe_detail_item));
    }

    owner.actionListContainer.removeAllViews();

    for (String detail : owner.detailList) {
      View detailView = owner.inflater.inflate(R.layout.item_payment_detail, null);
      ImageView iconImage =
          (ImageView) detailView.findViewById(R.id.detail_item_icon_image);
      CustomTextView detailText =
          (CustomTextView) detailView.findViewById(R.id.detail_item_detail_text);

      if (appInfo.getActivities().length != 0) {
        iconImage.setImageResource(R.drawable.icon_risk_detail);
        // The button listeners are reassigned on every pass of the loop, with the same result each
        // time; a safe app never sets them, and slideOutOthers does not raise the bar for it.
        owner.uninstallButton.setOnClickListener(new UninstallClickListener5(RiskAppClickListener.this));
        if (appInfo.isHidden()) {
          // Already ignored: offer to undo it
          owner.ignoreButton.setText(owner.getString(R.string.level1_button_no_ignore).toUpperCase(Locale.getDefault()));
          owner.ignoreButton.setOnClickListener(new DoNotIgnoreClickListener(RiskAppClickListener.this));
        } else {
          owner.ignoreButton.setText(owner.getString(R.string.level1_button_ignore).toUpperCase(Locale.getDefault()));
          owner.ignoreButton.setOnClickListener(new IgnoreClickListener2(RiskAppClickListener.this));
        }
      } else {
        iconImage.setImageResource(R.drawable.icon_safe_detail);
      }
      detailText.setText(detail);

      owner.actionListContainer.addDetailView(detailView);
    }

    // indexOfChild returns -1 when the view is not in the row container, and in that case
    // slideOutOthers slides every row out.
    owner.selectedIndex = owner.riskListContainer.indexOfChild(view);
    Log.d("AV",
        "bodyView.indexOfChild(view)" + owner.riskListContainer.indexOfChild(view));
    owner.slideOutOthers(owner.selectedIndex, owner.selectedIsRisky);
  }
}
