/*
 * Shows one application flagged by a scan as a card, with ignore and uninstall actions. onBindView
 * fills the card from appInfo: path, detection name, app icon, and a verdict style chosen from the
 * version code and priority. It also attaches the three click listeners in this package. Ignoring
 * sets a flag on the stored app record and adds an action history entry to the scan screen.
 * Uninstalling opens the system uninstall dialog. registerEventBus and unregisterEventBus add and
 * remove a receiver for a custom package-removed broadcast, which records the uninstall and
 * rebinds the card.
 */
package com.lorlebex.antivirus.ui.card;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ScanResultFragment;
import com.lorlebex.antivirus.utils.PackageUtils;

/**
 * Application related risk card
 *
 */
public class AppRiskCard extends NewAppCard {

    /**
     * Receives the action history entries added by ignore() and by PackageRemovedReceiver2.
     */
    ScanResultFragment scanScreen;
    AppRiskCard selfRef;
    /**
     * Null until registerReceiver runs; kept so that unregisterReceiver removes the same instance.
     */
    BroadcastReceiver packageRemovedReceiver;

    /**
     * One application related risk card.
     *
     * @param context
     * @param scanScreen
     */
    public AppRiskCard(Context context, ScanResultFragment scanScreen) {
        super(context);
        this.scanScreen = scanScreen;
        this.selfRef = this;
    }

    /**
     * Binds the application data and the click listeners to the card view.
     *
     * @param cardView
     */
    @Override
    public void onBindView(View cardView) {
        // Fetch reference to different content views.
        CustomTextView pathView = (CustomTextView) cardView.findViewById(R.id.app_info_desc2);
        pathView.setText(this.appInfo.getPath());
        CustomTextView footprintView = (CustomTextView) cardView.findViewById(R.id.footprint_file);
        footprintView.setText(this.appInfo.getVirusName());

        ImageView mStatusIconView = (ImageView) cardView.findViewById(R.id.scan_verdict_icon);
        CustomTextView mStatusView = (CustomTextView) cardView.findViewById(R.id.scan_verdict);
        LinearLayout verdictLayoutView = (LinearLayout) cardView.findViewById(R.id.verdict_layout);
        CustomTextView verdictExplainView = (CustomTextView) cardView.findViewById(R.id.scan_verdict_explain);

        /**
         * We use both icon and text to communicate 4 different color responses
         */
        if (this.appInfo.getVersionCode() == 1) {
            mStatusIconView.setImageResource(R.drawable.ic_action_bar_risky_icon);
            mStatusView.setText(R.string.privacy_intrusion);
            mStatusView.setTextColor(context.getResources().getColor(R.color.h2_color_green));
            verdictLayoutView.setBackgroundColor(context.getResources().getColor(R.color.h2_color_green));
            verdictExplainView.setText(R.string.ignore_this_one_explain);
        } else {
            // Only runs when the version code is not 1, which always takes the green style above.
            // Priority 8 or more is orange high risk, 7 is low risk and 6 is lower risk. For
            // priority 5 or less no branch runs, so the verdict views keep what the layout or an
            // earlier bind gave them.
            if (this.appInfo.getPriority() >= 8) {
                mStatusIconView.setImageResource(R.drawable.ic_action_bar_malware_icon);
                mStatusView.setText(R.string.high_risk);
                mStatusView.setTextColor(context.getResources().getColor(R.color.h2_color_orange));
                verdictLayoutView.setBackgroundColor(context.getResources().getColor(R.color.h2_color_orange));
                verdictExplainView.setText(R.string.card_app_scan_1);
            } else if (this.appInfo.getPriority() == 7) {
                mStatusIconView.setImageResource(R.drawable.ic_low_risk_icon);
                mStatusView.setText(R.string.low_risk);
                mStatusView.setTextColor(context.getResources().getColor(R.color.h2_color_green));
                verdictLayoutView.setBackgroundColor(context.getResources().getColor(R.color.h2_color_green));
                verdictExplainView.setText(R.string.card_app_scan_2);
            } else if (this.appInfo.getPriority() == 6) {
                mStatusIconView.setImageResource(R.drawable.ic_low_risk_icon);
                mStatusView.setText(R.string.lower_risk);
                mStatusView.setTextColor(context.getResources().getColor(R.color.h2_color_green));
                verdictLayoutView.setBackgroundColor(context.getResources().getColor(R.color.h2_color_green));
                verdictExplainView.setText(R.string.card_app_scan_3);
            }

        }

        // apk icon
        ImageView mAppIconView = (ImageView) cardView.findViewById(R.id.app_icon);
        // The icon is looked up by package name, so it follows the installed app rather than the
        // scanned file path.
        mAppIconView.setImageDrawable(PackageUtils.getAppIcon(this.appInfo.getPackageName()));

        CustomTextView ignoreBtn = (CustomTextView) cardView.findViewById(R.id.ignore_button);
        CustomTextView uninstallBtn = (CustomTextView) cardView.findViewById(R.id.uninstall_button);
        uninstallBtn.setTextColor(context.getResources().getColor(R.color.h4_button_color));
        uninstallBtn.setText(context.getString(R.string.uninstall_app).toUpperCase());
        ignoreBtn.setTextColor(context.getResources().getColor(R.color.button_color));
        ignoreBtn.setText(context.getString(R.string.ignore_this).toUpperCase());
        // Each listener holds this card. A body tap logs and dismisses, ignore logs and calls
        // ignore(), and uninstall logs and calls resolve().
        cardView.setOnClickListener(new AppDetailClickListener(this));
        ignoreBtn.setOnClickListener(new IgnoreClickListener2(this));
        uninstallBtn.setOnClickListener(new UninstallClickListener(this));
    }


    /**
     * Triggers the system application uninstall window
     *
     * @param activity
     * @param info
     */
    private void uninstallApp(Activity activity, NewAppInfo info) {
        String packageName = info.getPackageName();
        // Both branches send the same intent and differ only in the flag that blocks it: hidden
        // for version code 1, trusted otherwise. These are the flags ignore() sets. Nothing is
        // sent when the package is no longer installed.
        if (info.getVersionCode() == 1) {
            if (PackageUtils.isPackageInstalled(packageName) && !info.isHidden()) {

                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.setData(Uri.parse("package:" + packageName));
                // EXTRA_RETURN_RESULT asks the uninstaller to return its outcome to
                // onActivityResult under request code ScanResultFragment.PRIORITY_LOW.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                activity.startActivityForResult(intent, ScanResultFragment.PRIORITY_LOW);

            }
        } else {
            if (PackageUtils.isPackageInstalled(packageName) && !info.isTrusted()) {

                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.setData(Uri.parse("package:" + packageName));
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                activity.startActivityForResult(intent, ScanResultFragment.PRIORITY_LOW);

            }
        }
    }

    /**
     * Filters on a custom action string rather than the platform's ACTION_PACKAGE_REMOVED.
     * PackageRemovedReceiver2 compares the broadcast's "package" extra with this card's app.
     */
    private void registerReceiver() {
        packageRemovedReceiver = new PackageRemovedReceiver2(this);
        IntentFilter intentFilter = new IntentFilter(
                "COM.LORLEBEX.PACKAGE_REMOVED");
        // The field keeps only the latest receiver, so registerEventBus and unregisterEventBus are
        // expected to be called in pairs.
        context.registerReceiver(packageRemovedReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // The platform throws IllegalArgumentException when unregistering a receiver that is not
        // registered. This catch logs any exception and lets teardown go on.
        try {
            if (packageRemovedReceiver != null) {
                context.unregisterReceiver(packageRemovedReceiver);
            }
        } catch (Exception e) {
            Log.e("AV", "unregister receiver error");
        }
    }

    @Override
    public void registerEventBus() {
        registerReceiver();
    }

    @Override
    public void unregisterEventBus() {
        unregisterReceiver();
    }

    /**
     * resolve triggers the uninstall intent
     */
    @Override
    public void resolve() {
        // The cast requires an Activity context, because startActivityForResult is only available
        // on an Activity.
        uninstallApp((Activity) this.context, this.appInfo);
    }

    /**
     * Any 'ignore' related actions.
     */
    public void ignore() {
        // call data store to be updated
        if (this.appInfo.getVersionCode() == 1) {
            this.appInfo.setHidden(true);
        } else {
            this.appInfo.setTrusted(true);
        }
        AntivirusApp.getDataStore().updateAppInfo(appInfo);
        ActionHistory actionHistory = new ActionHistory();
        // Only version codes 1 and 0 set an action. For any other value the entry is still added,
        // with no action set.
        if (this.appInfo.getVersionCode() == 1) {
            actionHistory.setAction(ActionHistory.Action.IgnoredRiskyPayment);
        } else if (this.appInfo.getVersionCode() == 0) {
            actionHistory.setAction(ActionHistory.Action.IgnoredVirus);
        }
        actionHistory.setActionTargetDetail(this.appInfo.getPath());
        scanScreen.addActionHistory(actionHistory);

        this.showWithTitle(true);
    }

    /**
     * Gives the label used in the analytics paths of all three click listeners. The version code
     * is checked first: a version-code-1 app with priority 9 gives "Payment", priority 8 or more
     * gives "Virus", and everything else, including 6 and 7, gives "Grayware".
     */
    final String getRiskLabel() {
        String label;
        if (this.appInfo.getVersionCode() == 1) {
            label = "Payment";
        } else if (this.appInfo.getPriority() >= 8) {
            label = "Virus";
        } else {
            label = "Grayware";
        }
        return label;
    }
}
