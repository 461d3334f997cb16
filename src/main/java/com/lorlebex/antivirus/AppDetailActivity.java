/*
 * Shows the scan result of one installed app, looked up from the "package-name" extra in
 * AntivirusApp. When an AppInfo is found, onCreate fills version and size, the virus, adware and
 * risk sections, up to three privacy categories, and the trust, uninstall, cancel and legit
 * buttons. Uninstalling goes through requestUninstall, which registers removeReceiver and starts
 * the system delete screen for a result. onActivityResult then opens the Play Store page and
 * closes when the delete screen returns cancelled while the uninstalled flag is set.
 */
package com.lorlebex.antivirus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.utils.AppInfo;
import com.lorlebex.antivirus.utils.RiskLevel;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.Utility;

import java.util.List;

/**
 * This activity displays the detailed scan result of a app
 *
 */
public class AppDetailActivity extends AbstractActiviity {

    /**
     * Set in onCreate; if the lookup returns null the layout is shown but nothing is filled or
     * wired.
     */
    AppInfo appInfo = null;
    /**
     * Matched in onActivityResult to recognise the result of the delete screen.
     */
    int requestCode = 10001;
    /**
     * Gets its action and data scheme in onCreate only when appInfo is found; requestUninstall
     * registers the receiver with it.
     */
    IntentFilter removeFilter = new IntentFilter();
    /**
     * Read in onActivityResult together with the result code to decide whether to open the Play
     * Store and finish.
     */
    boolean uninstalled = false;
    BroadcastReceiver removeReceiver = new PackageRemovedReceiver(this);

    /**
     * Listens for package removal and starts the system uninstall dialog.
     */
    void requestUninstall() {
        // The receiver is registered before the delete screen starts, so a removal broadcast sent
        // while it is open can reach it.
        registerReceiver(removeReceiver, removeFilter);
        // The URI has the form "package:" followed by the package name, which the delete intent
        // uses to pick the app.
        Uri packageUri = Uri.parse("package:" + appInfo.getPackageName());
        startActivityForResult(new Intent("android.intent.action.DELETE", packageUri), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_detail);

        String aPkg = getIntent().getStringExtra("package-name");
        appInfo = AntivirusApp.getAppInfo(aPkg);
        
        if (appInfo != null) {
            new StringBuilder("AppDetail: ").append(appInfo);
            removeFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            // Package-removed broadcasts carry a package: data URI, so the filter needs this
            // scheme to match them.
            removeFilter.addDataScheme("package");

            TextView version = (TextView) findViewById(R.id.version_label);
            TextView size = (TextView) findViewById(R.id.size_label);
            RelativeLayout foundVirusRL = (RelativeLayout) findViewById(R.id.found_virus_label_container);
            TextView foundVirusLabel = (TextView) findViewById(R.id.found_virus_section_label);
            TextView detectionMatch = (TextView) findViewById(R.id.risk_subject_label);
            RelativeLayout detectedRisksRL = (RelativeLayout) findViewById(R.id.detected_risks_label_container);
            TextView detectedRisksLabel = (TextView) findViewById(R.id.detected_risks_label);
            TextView detectedRisks = (TextView) findViewById(R.id.virus_name_label);

            ImageView header = (ImageView) findViewById(R.id.header_logo);
            TextView tvTitle = (TextView) findViewById(R.id.header_title);
            header.setImageDrawable(appInfo.getIcon());
            tvTitle.setText(appInfo.getAppName());
            version.setText(getResources().getString(R.string.version) + " "
                    + (appInfo.getVersion() == null ? "n/a" : appInfo.getVersion()));
            size.setText(getResources().getString(R.string.size) + " " + PackageUtils.formatSize(appInfo.getSize()));

            // if virus detected
            if(appInfo.isVirus()){
                foundVirusRL.setVisibility(View.VISIBLE);
                foundVirusLabel.setText(Html.fromHtml("<b>"
                        + getResources().getString(R.string.found_virus) + "</b>"));
                detectionMatch.setVisibility(View.VISIBLE);
                detectionMatch.setText(Html.fromHtml("<font color=\"#D6463D\">" + appInfo.getVirusName() + "</font>"));
            }

            // if adware detected
            if (Utility.isAdwareName(appInfo.getVirusName())) {
                foundVirusRL.setVisibility(View.VISIBLE);
                foundVirusLabel.setText(Html.fromHtml("<b>"
                        + getResources().getString(R.string.found_adware) + "</b>"));
                detectionMatch.setVisibility(View.VISIBLE);
                detectionMatch.setText(Html.fromHtml("<font color=\"#EAA203\">" + appInfo.getVirusName() + "</font>"));
            }
            // With null or empty risks, the risk views keep whatever visibility the layout gives
            // them.
            if (appInfo.getRisks() != null && appInfo.getRisks().length > 0) {
                detectedRisksRL.setVisibility(View.VISIBLE);
                detectedRisksLabel.setText(Html.fromHtml(""
                        + getResources().getString(R.string.detected_risks)));
                detectedRisks.setVisibility(View.VISIBLE);
                detectedRisks.setText(Html.fromHtml(formatRisks(appInfo.getRisks())));
            }

            // init action buttons
            Button uninstallButton = (Button) findViewById(R.id.uninstall_button);
            uninstallButton.setOnClickListener(new UninstallClickListener(this, uninstallButton));

            Button cancelButton = (Button) findViewById(R.id.cancel_button);
            cancelButton.setOnClickListener(new CancelClickListener(this));

            Button trustButton = (Button) findViewById(R.id.trust_it_button);
            // The trust button is hidden for apps that cannot be trusted or are viruses; otherwise
            // its label toggles to untrust when already trusted.
            if (!appInfo.isTrustable() || appInfo.isVirus()) {
                trustButton.setVisibility(View.GONE);
            }
            if (appInfo.isTrusted()) {
                trustButton.setText(getResources().getString(R.string.untrust_it));
            }
            trustButton.setOnClickListener(new TrustClickListener(this));

            //section privacy
            RelativeLayout privacySectionRL = (RelativeLayout) findViewById(R.id.privacy_section_label_container);
            TextView privacyLabel1 = (TextView) findViewById(R.id.privacy_1_label);
            TextView privacyLabel2 = (TextView) findViewById(R.id.privacy_2_label);
            TextView privacyLabel3 = (TextView) findViewById(R.id.privacy_3_label);
            // The list holds string resource ids, which setText reads as resources, and
            // getMappedRiskValue maps each to a left-side drawable id.
            List<Integer> privacyRiskCategories = Utility.permissionRiskCategories(appInfo.getPermissions());
            if (privacyRiskCategories.size() > 0) {
                privacyLabel1.setText(privacyRiskCategories.get(0));
                privacyLabel1.setCompoundDrawablesWithIntrinsicBounds(
                        Utility.getMappedRiskValue(privacyRiskCategories.get(0)),
                        0, 0, 0);
            } else {
                // With no categories the whole section is hidden; the no-risks text is then set on
                // a label that is already hidden.
                privacySectionRL.setVisibility(View.GONE);
                privacyLabel1.setVisibility(View.GONE);
                privacyLabel1.setText(R.string.no_privacy_risks);
            }
            // At most three categories are shown, and any beyond the third are ignored.
            if (privacyRiskCategories.size() > 1) {
                privacyLabel2.setText(privacyRiskCategories.get(1));
                privacyLabel2.setCompoundDrawablesWithIntrinsicBounds(
                        Utility.getMappedRiskValue(privacyRiskCategories.get(1)),
                        0, 0, 0);
            } else {
                privacyLabel2.setVisibility(View.GONE);
            }
            if (privacyRiskCategories.size() > 2) {
                privacyLabel3.setText(privacyRiskCategories.get(2));
                privacyLabel3.setCompoundDrawablesWithIntrinsicBounds(
                        Utility.getMappedRiskValue(privacyRiskCategories.get(2)),
                        0, 0, 0);
            } else {
                privacyLabel3.setVisibility(View.GONE);
            }

            //show LEGIT container if marked BAD
            if(appInfo.getRiskLevel() == RiskLevel.BAD && Utility.isPlayStoreInstalled()){

                LinearLayout containerLegit = (LinearLayout) findViewById(R.id.container_legit);
                containerLegit.setVisibility(View.VISIBLE );

                //set text view listener
                TextView ignoreTxtView = (TextView) findViewById(R.id.legit_ignore);
                ignoreTxtView.setOnClickListener(new LegitIgnoreClickListener(this,containerLegit));
                TextView updateTxtView = (TextView) findViewById(R.id.legit_update);
                updateTxtView.setOnClickListener(new LegitUpdateClickListener(this));
            }


        }
    }

    /**
     * Returns a string a appInfo's risks.
     */
    private static String formatRisks(String[] risks) {
        // Null or empty input gives "".
        if (risks == null || risks.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < risks.length; ++i) {
            // Stops after index 4, so 7 risks give 5 lines.
            if (i > 4) {
                break; // limit up to 5 risks
            }
            // Each line is a "› " marker, the risk cut to 36 characters by abbreviateText, and an
            // HTML break; trim removes only whitespace, so the final "<br>" stays.
            sb.append("\u203A ").append(Utility.abbreviateText(risks[i], 36))
                    .append("<br>");
        }
        return sb.toString().trim();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and super is not called here.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_CANCELED && uninstalled) {
                Utility.openPlayStoreApp(this, appInfo.getPackageName());
                finish();
            }
        }
    }

}
