/*
 * Shows an alert for one installed package in one of two modes chosen by the intent extras. Virus
 * mode applies when "VIRUS_NAME" is non-empty; risk mode applies otherwise. Virus mode shows the
 * danger header and the virus name. Risk mode shows the warning header and lists the
 * "RISK_SUMMARY" strings as bullets in the same label, restyled as plain black text without icons.
 * The package's AppInfo, looked up by "PACKAGE_NAME", supplies the name and icon when found. A
 * "risk_alert" event records the package, the virus name and the risk score.
 */
package com.lorlebex.antivirus;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.utils.AppInfo;
import com.lorlebex.antivirus.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class RiskAlertActivity extends AbstractActiviity {

    AppInfo appInfo = null;
    /**
     * packageName to get AppInfo
     */
    String packageName = null;
    /**
     * Set again in onCreate, so the default is always overwritten.
     */
    boolean isVirus = true;
    String[] riskSummary = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_risk);


        ImageView headerLogo = (ImageView) findViewById(R.id.header_logo);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);

        packageName = getIntent().getStringExtra("PACKAGE_NAME");
        String virusName = getIntent().getStringExtra("VIRUS_NAME");
        // Example: a VIRUS_NAME of "" or no such extra gives risk mode, and only then is
        // RISK_SUMMARY read; in virus mode riskSummary stays null.
        if (virusName != null && virusName.length() > 0) {
            isVirus = true;
        } else {
            isVirus = false;
            riskSummary = getIntent().getStringArrayExtra("RISK_SUMMARY");
        }

        // A null result is logged and the screen still opens: the app label is left as the layout
        // defines it, and the score sent below is empty.
        appInfo = Utility.getAppInfo(packageName);
        if (appInfo == null) {
            Log.e("AV", "[riskalert] package: " + packageName + "not found from db");
        }

        TextView appNameLabel = (TextView) findViewById(R.id.app_name_label);
        TextView riskSubjectLabel = (TextView) findViewById(R.id.risk_subject_label);
        TextView virusNameLabel = (TextView) findViewById(R.id.virus_name_label);

        if (appInfo != null) {
            appNameLabel.setText(appInfo.getDisplayName());
            appNameLabel.setCompoundDrawablesWithIntrinsicBounds(null, appInfo.getIcon(), null, null);
        }

        riskSubjectLabel.setText(isVirus ?
                getResources().getString(R.string.found_virus) :
                getResources().getString(R.string.detected_risks));

        if (isVirus) {
            headerLogo.setImageResource(R.drawable.danger);
            headerTitle.setText(R.string.virus_detected);
            virusNameLabel.setText(virusName);

        } else {
            headerLogo.setImageResource(R.drawable.warning);
            headerTitle.setText(R.string.risk_detected);
            // The label shows the virus name in virus mode, so its color, typeface and icons are
            // reset before it is reused for the summary list.
            virusNameLabel.setTextColor(Color.BLACK);
            virusNameLabel.setTypeface(null, Typeface.NORMAL);
            virusNameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            virusNameLabel.setText(Utility.formatBulletList(riskSummary));
        }

        Button uninstallButton = (Button) findViewById(R.id.uninstall_button);
        uninstallButton.setOnClickListener(new UninstallClickListener2(this, uninstallButton));
        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener2(this));

        Map<String, String> riskParams = new HashMap<String, String>();
        riskParams.put("package_name", packageName);
        // In risk mode virusName can be null; HashMap accepts the null value as given.
        riskParams.put("virus_name", virusName);
        // The score is sent as text, so a score of 7 becomes "7", and "" is sent when no AppInfo
        // was found.
        riskParams.put("risks", (appInfo == null ? "" : "" + (appInfo.getRiskScore())));
        Utility.logFlurryEvent("risk_alert", riskParams);

    }

}
