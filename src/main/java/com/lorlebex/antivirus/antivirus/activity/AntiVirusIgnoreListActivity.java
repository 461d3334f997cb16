package com.lorlebex.antivirus.antivirus.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;
import com.lorlebex.antivirus.base.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

import unnamed.IgnoreListAdapter;
import unnamed.ErrorLogger;
import unnamed.CrashLogger;
import unnamed.BaseActivity;

/**
 * Lists ignored scan results stored with LitePal, dropping entries whose package is no longer
 * installed.
 */
public class AntiVirusIgnoreListActivity extends BaseActivity {
    public RecyclerView ignoreRecyclerView;
    public IgnoreListAdapter adapter;
    public ArrayList<AntivirusBean> ignoredBeans = new ArrayList<>();
    public boolean firstResume = true;
    public PackageManager packageManager;


    public static IgnoreListAdapter getAdapter(AntiVirusIgnoreListActivity activity) {
        return activity.adapter;
    }

    /**
     * Opens the system uninstall screen for the package under request code 1134.
     */
    public final void uninstallPackage(String packageName) {
        Uri packageURI = Uri.fromParts("package", packageName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivityForResult(uninstallIntent, 1134);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_ignore_list);

        try {
            packageManager = getApplicationContext().getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);

            ArrayList<String> allPackageNames = new ArrayList<>();
            for (PackageInfo info : installedPackages) {
                allPackageNames.add(info.packageName);
            }

            // Drop ignored entries whose apps are no longer installed
            ignoredBeans = (ArrayList<AntivirusBean>) DataSupport.findAll(AntivirusBean.class);
            // Iterator.remove keeps the in-memory list in step with the deleted rows. The entry is
            // removed even if the delete throws.
            for (Iterator<AntivirusBean> iterator = ignoredBeans.iterator(); iterator.hasNext(); ) {
                AntivirusBean bean = iterator.next();
                if (!allPackageNames.contains(bean.getPackageName())) {
                    try {
                        DataSupport.deleteAll(AntivirusBean.class, "PackageName = ?", bean.getPackageName());
                    } catch (Exception e) {
                        try {
                            ErrorLogger.log(e);
                        } catch (Exception ignored) {

                        }
                    }
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            CrashLogger.log(e);
        }
        // Runs after loading so the adapter receives the pruned list. If loading threw, it gets
        // whatever was assigned before the failure.
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate, which has already pruned, so it is skipped.
        if (firstResume) {
            firstResume = false;
            return;
        }

        List<PackageInfo> installedPackages;
        ArrayList<String> allPackageNames = new ArrayList<>();

        try {
            installedPackages = packageManager.getInstalledPackages(0);
            for (PackageInfo info : installedPackages) {
                allPackageNames.add(info.packageName);
            }

        } catch (Exception e) {
            CrashLogger.log(e);
        }
        // An empty package list means the query failed. Pruning against it would delete every
        // ignored entry.
        if (allPackageNames.size() == 0) {
            return;
        }

        ignoredBeans = (ArrayList<AntivirusBean>) DataSupport.findAll(AntivirusBean.class);
        for (Iterator<AntivirusBean> iterator = ignoredBeans.iterator(); iterator.hasNext(); ) {
            AntivirusBean bean = iterator.next();
            if (!allPackageNames.contains(bean.getPackageName())) {
                String s = bean.getPackageName() + ">>>";
                iterator.remove();
                try {
                    DataSupport.deleteAll(AntivirusBean.class, "PackageName = ?", bean.getPackageName());
                } catch (Exception e) {
                    try {
                        ErrorLogger.log(e);
                    } catch (Exception ignored) {

                    }
                }
            } else {
                String s = bean.getPackageName() + "}}}}";
            }
        }
        String s = ignoredBeans.size() + "***";

        // The adapter is pointed at the newly loaded list rather than the one it was built with.
        adapter.items = ignoredBeans;
        adapter.notifyDataSetChanged();
    }

    public void initViews() {

        setStatusBarColor(getResources().getColor(R.color.main_blue));
        ignoreRecyclerView = (RecyclerView) findViewById(R.id.rv_ignore_main);
        ignoreRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new IgnoreListAdapter(this, ignoredBeans);
        ignoreRecyclerView.setAdapter(adapter);
        adapter.itemClickListener = new IgnoreListAdapter.ItemClickListener() {
        };

        adapter.itemActionListener = new IgnoreItemListener(AntiVirusIgnoreListActivity.this);
    }

    public static void startUninstall(AntiVirusIgnoreListActivity activity, String packageName) {
        activity.uninstallPackage(packageName);
    }

}
