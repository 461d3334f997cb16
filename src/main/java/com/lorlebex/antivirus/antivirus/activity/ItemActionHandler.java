/*
 * Handles an action on a list row by opening a detail dialog for that app. It reads the bean at
 * the given position from the activity's items and adds the installed version code and APK size
 * when the package is found. These go into the fragment arguments together with the resolved name,
 * the status detail and the virus name. The dialog's uninstall and ignore choices are wired to
 * DetailCallback and ActionCallback, which reach the activity through this handler.
 */
package com.lorlebex.antivirus.antivirus.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;
import com.lorlebex.antivirus.base.MyApplication;

import java.io.File;

import unnamed.AntivirusAdapter;
import unnamed.AntivirusUtils;
import unnamed.CrashLogger;
import unnamed.DetailDialogFragment;
import unnamed.ExpandItemAnimator;

public class ItemActionHandler implements AntivirusAdapter.ActionListener {

    /**
     * The callbacks read items, recyclerView, the adapter and packageManager through this field.
     */
    public final AntiVirusListActivity activity;

    public ItemActionHandler(AntiVirusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(final int position) {
        // Replaces the activity's item animator on every action, before any removal that the
        // dialog may cause.
        ExpandItemAnimator itemAnimator = new ExpandItemAnimator();
        activity.recyclerView.setItemAnimator(itemAnimator);

        AntivirusBean bean = activity.items.get(position);
        String version = "";
        String size = "";
        // If the package is not installed, NameNotFoundException is logged and version and size
        // stay empty, so the dialog gets empty strings for them.
        try {
            PackageInfo installedPackage = null;
            installedPackage = activity.packageManager.getPackageInfo(bean.getPackageName(), 0);
            version = installedPackage.versionCode + "";
            // The size is the byte length of the APK file at publicSourceDir, turned into a
            // readable unit string by Formatter.
            File file = new File(installedPackage.applicationInfo.publicSourceDir);
            long s = file.length();
            size = Formatter.formatFileSize(MyApplication.instance, s);
        } catch (PackageManager.NameNotFoundException e) {
            CrashLogger.log(e);
        }
        // The label is added only when a value was found, so a missing package never produces a
        // bare label.
        if (!TextUtils.isEmpty(size)) {
            size = activity.getResources().getString(R.string.app_manager_size) + ":" + size;
        }else {
            size = "";
        }
        if (!TextUtils.isEmpty(version)) {
            version = activity.getResources().getString(R.string.versions) + version;
        }else {
            version = "";
        }

        // show dialog
        String packageName = bean.getPackageName();
        String appName = AntivirusUtils.resolve(bean.getPackageName());
        String statusDetail = AntivirusUtils.resolve(bean.getScore());
        String virusName = bean.getVirusName();
        DetailDialogFragment fragment = new DetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        bundle.putString("appName", appName);
        bundle.putString("statusDetail", statusDetail);
        bundle.putString("virusName", virusName);
        bundle.putString("version", version);
        bundle.putString("size", size);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "");
        // Both callbacks get the same bean, so uninstall and ignore act on the row that was
        // tapped.
        fragment.detailListener = new DetailCallback(this, bean);
        fragment.actionListener = new ActionCallback(this, bean);

    }


}
