/*
 * Binds the scan result screen's buttons to listener classes, each given this activity, and offers
 * getAppLabel to turn a package name into its user-visible label.
 */
package com.lorlebex.antivirus;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class ScanResultActivity extends BaseActivity {

    Button rootedButton, virusButton, vulnerabilityButton, riskButton, backupButton,
        memBoostButton, webFilterButton, systemRiskButton, screenLockButton, antiTheftButton;

    Button goToSettingsButton;

    TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        rootedButton = (Button) findViewById(R.id.is_rooted_button);

        memBoostButton = (Button) findViewById(R.id.mem_boost);
        virusButton = (Button) findViewById(R.id.virus);
        riskButton = (Button) findViewById(R.id.risk);
        vulnerabilityButton = (Button) findViewById(R.id.android_vulnerability);
        backupButton = (Button) findViewById(R.id.backup);
        webFilterButton = (Button) findViewById(R.id.web_filter);
        systemRiskButton = (Button) findViewById(R.id.system_risk);
        antiTheftButton = (Button) findViewById(R.id.anti_theft);
        goToSettingsButton = (Button) findViewById(R.id.go_to_settings);
        screenLockButton = (Button) findViewById(R.id.screen_lock);

        resultText = (TextView) findViewById(R.id.result);


        // Each listener is built with this activity, so it can reach views and helpers such as
        // getAppLabel.
        rootedButton.setOnClickListener(new RootedButtonClickListener(this));
        memBoostButton.setOnClickListener(new MemBoostButtonClickListener(this));
        virusButton.setOnClickListener(new VirusButtonClickListener(this));
        riskButton.setOnClickListener(new RiskButtonClickListener(this));
        vulnerabilityButton.setOnClickListener(new VulnerabilityButtonClickListener(this));
        backupButton.setOnClickListener(new BackupButtonClickListener(this));
        webFilterButton.setOnClickListener(new WebFilterButtonClickListener(this));
        systemRiskButton.setOnClickListener(new SystemRiskButtonClickListener(this));
        antiTheftButton.setOnClickListener(new AntiTheftButtonClickListener(this));
    }

    /**
     * Looks the package up with flags 0 through the application context's PackageManager. A
     * package that is not installed yields an empty string instead of an exception.
     */
    public final String getAppLabel(String packageName) {
        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ai = null;
        }
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "");
    }
}
