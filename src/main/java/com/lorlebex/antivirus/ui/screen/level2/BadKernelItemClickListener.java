/*
 * Opens the fixed BadKernel page in the app the user tapped in BadKernelFragment's list, recording
 * the choice first.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AppDataHelper;

class BadKernelItemClickListener implements AdapterView.OnItemClickListener {

    final BadKernelFragment fragment;

    BadKernelItemClickListener(BadKernelFragment fragmentVal) {
        fragment = fragmentVal;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResolveInfo resolveInfo = fragment.apps.get(position);
        // The display label serves as both the tracking path's last segment and the preference key
        // below.
        String label = fragment.apps.get(position).loadLabel(fragment.activity.getPackageManager()).toString();
        ((ActivityMain)fragment.activity).trackButtonClick("/" + FragmentScreen.BadKernel.gaScreenName + "/" + label);
        String packageName = resolveInfo.activityInfo.packageName;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/badkernel_checker"));
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setPackage limits the intent to the tapped app, not any handler of the URL.
        browserIntent.setPackage(packageName);

        // A true flag is stored under the app's display label.
        AppDataHelper.putBooleanPref(label, true);

        // Started from the fragment with code 209 so that BadKernelFragment.onActivityResult
        // receives the result.
        fragment.startActivityForResult(browserIntent, 209);
    }
}
