package com.lorlebex.antivirus.antivirus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.base.view.MaterialRippleLayoutNowShrink;

import java.io.File;

import unnamed.CrashLogger;
import unnamed.PrefsManager;
import unnamed.MissingFileEntry;
import unnamed.BatteryUtils;
import unnamed.VirusStatusHelper;
import unnamed.InstallCancelClickListener;
import unnamed.InstallUninstallClickListener;

/**
 * Shows details of an app flagged by a scan, with cancel and uninstall actions.
 */
public class AntiVirusInstallActivity extends Activity {
    public MissingFileEntry scanResult;

    /**
     * 卸载病毒包名
     */
    public final void uninstallVirusApp(String packageName) {
        // Package name and time are stored, each with its own commit, before the uninstaller
        // starts.
        PrefsManager.getInstance().editor.putString("install_is_virus_packagename", packageName).commit();
        long nowinstallis_time = System.currentTimeMillis();
        PrefsManager.getInstance().editor.putLong("install_is_virus_packagename_time",nowinstallis_time).commit();
        Uri packageURI = Uri.fromParts("package", packageName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivityForResult(uninstallIntent, 1134);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_install);
        // The RealScanResult extra is required. Without it, the first field access below throws.
        scanResult = (MissingFileEntry) getIntent().getSerializableExtra("RealScanResult");
        MaterialRippleLayoutNowShrink cancelFrameLayout = (MaterialRippleLayoutNowShrink) findViewById(R.id.fl_cancel);
        cancelFrameLayout.setOnClickListener(new InstallCancelClickListener(this));
        MaterialRippleLayoutNowShrink uninstallFrameLayout = (MaterialRippleLayoutNowShrink) findViewById(R.id.fl_uninstall);
        uninstallFrameLayout.setOnClickListener(new InstallUninstallClickListener(this));

        ImageView iconImageView = (ImageView) findViewById(R.id.iv_app);
        TextView appNameTextView = (TextView) findViewById(R.id.app_name);
        TextView appStatusTextView = (TextView) findViewById(R.id.tv_status_detail);
        TextView virusNameTextView = (TextView) findViewById(R.id.tv_virus_name);
        TextView virusVersionTextView = (TextView) findViewById(R.id.tv_virus_version);
        TextView virusSizeTextView = (TextView) findViewById(R.id.tv_virus_size);


        Drawable icon = BatteryUtils.getAppIcon(scanResult.packageName);
        iconImageView.setImageDrawable(icon);
        appNameTextView.setText(scanResult.packageName);

        appStatusTextView.setText(VirusStatusHelper.getStatusText(scanResult.status));

        virusNameTextView.setText(scanResult.virusName);

        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(scanResult.packageName, 0);
            // versionCode turned into a string is never empty, so the version row is always filled
            // when the package is found.
            String version = packageInfo.versionCode + "";
            String apkPath = packageInfo.applicationInfo.publicSourceDir;
            long apkFileSize = new File(apkPath).length();
            String fileSizeText = Formatter.formatFileSize(MyApplication.instance, apkFileSize);
            if (!TextUtils.isEmpty(fileSizeText)) {
                virusSizeTextView.setText(getResources().getString(R.string.app_manager_size) + ":" + fileSizeText);
            } else {
                virusSizeTextView.setText("");
            }
            if (!TextUtils.isEmpty(version)) {
                virusVersionTextView.setText(getResources().getString(R.string.versions) + version);
            } else {
                virusVersionTextView.setText("");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // For an unknown package, the size and version rows keep their layout text. The icon,
            // name, status and virus name are already set.
            CrashLogger.log(e);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                AntiVirusInstallActivity.this.overridePendingTransition(0, 0);
                break;
        }
        // Back finishes with no transition and still returns false.
        return false;
    }
}
