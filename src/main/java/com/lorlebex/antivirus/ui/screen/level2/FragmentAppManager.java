/*
 * Shows the device's apps by category in a list with per-tab counters, and uninstalls them through
 * the system dialog. onCreate registers two receivers on the activity for the package-removed and
 * app-ignored broadcasts, and onDestroy unregisters both. The first onResume calls refreshAppList,
 * which replaces appList from the source for the current appType, sorts it by name, redraws the
 * list and recounts the tabs. Uninstalls run one at a time: each result in onActivityResult
 * launches the next app from pendingUninstallList.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AppInfoNameComparator;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentAppManager extends BaseScreenFragment {
    /**
     * Selects the source that refreshAppList loads appList from.
     */
    public enum AppType {
        All, Safe, Virus, Risky, WhiteList
    }

    View view;
    ListView listView;
    Activity activity;
    AppListAdapter3 adapter;
    CustomTextView uninstallCountView;
    CustomTextView ignoredCountView;

    /**
     * Replaced as a whole on each refresh, so anything still holding the old list does not see the
     * new one.
     */
    List<NewAppInfo> appList = new ArrayList<>();
    /**
     * Apps still waiting for an uninstall dialog, taken from index 0 in list order by
     * onActivityResult.
     */
    List<NewAppInfo> pendingUninstallList = new ArrayList<>();

    /**
     * Request code that ties the uninstall dialog's result back to onActivityResult.
     */
    int uninstallRequestCode = 1;
    /**
     * Set after the first onResume so that later resumes skip the reload.
     */
    boolean loaded = false;

    /**
     * The app whose uninstall dialog was most recently launched from the pending list.
     */
    NewAppInfo lastRemovedApp = null;

    AppStateReceiver packageRemovedReceiver = null;
    RefreshReceiver appIgnoredReceiver = null;

    AppType appType = AppType.All;

    float lastTouchX = 0.0F;
    float lastTouchY = 0.0F;

    public FragmentAppManager() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageRemovedReceiver = new AppStateReceiver(this);
        appIgnoredReceiver = new RefreshReceiver(this);
        // onCreate runs before onCreateView, so the activity is fetched here if it is not yet set,
        // and both receivers are registered on it.
        if (activity == null)
            activity = getActivity();
        // register reiever
        IntentFilter packageIntent = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
        activity.registerReceiver(packageRemovedReceiver, packageIntent);

        IntentFilter ignoreIntent = new IntentFilter("COM.LORLEBEX.APP_IGNORED");
        activity.registerReceiver(appIgnoredReceiver, ignoreIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_app_manager, container, false);
        activity = getActivity();

        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.app_manager_bg));

        uninstallCountView = (CustomTextView) view.findViewById(R.id.unstall_count);
        ignoredCountView = (CustomTextView) view.findViewById(R.id.ignore_count);

        listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new AppListAdapter3(this);
        listView.setAdapter(adapter);
        uninstallCountView.setOnClickListener(new UninstallClickListener(this));
        ignoredCountView.setOnClickListener(new ApplyClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public String getFragmentTag() {
        return AVFragment.AppManagerScreen.fragmentTag;
    }


    /**
     * Reloads the app list for the selected type and updates the counters.
     */
    final void refreshAppList() {

        // If the chosen source gives null, the sort, redraw and counters are skipped, and the
        // labels keep their old text.
        if (appType == AppType.All) {
            appList = AppDataHelper.loadUserAppInfos();
        }

        if (appType == AppType.Safe) {
            appList = AntivirusApp.getDataStore().getUnsafeApps(8);
        }

        if (appType == AppType.Virus) {
            appList = AntivirusApp.getDataStore().getAppInfosByRiskScore(8);
        }

        if (appType == AppType.Risky) {
            appList = AntivirusApp.getDataStore().getRiskyPaymentApps();
        }

        if (appType == AppType.WhiteList) {
            appList = AntivirusApp.getDataStore().getTrustedApps();
        }

        if (appList != null) {
            Collections.sort(appList, new AppInfoNameComparator());
            adapter.notifyDataSetChanged();

            // The counters describe only the list just loaded, so on a filtered tab they count
            // that subset.
            int virusCount = 0;
            int riskyCount = 0;
            int whiteListCount = 0;
            int listedCount = 0;

            int ignoredCount = 0;

            long size = 0;
            for (int i = 0; i < appList.size(); i++) {
                // Null entries are skipped by every counter but still count in appList.size(),
                // which feeds the All and Safe labels.
                if (appList.get(i) != null) {
                    size += appList.get(i).getSize();
                    // Snapshot of the three tab counters before this app, so listedCount rises at
                    // most once per app. For example, an untrusted hidden app with priority 9
                    // raises both virusCount and whiteListCount but raises listedCount by only 1.
                    int counted = virusCount + riskyCount + whiteListCount;
                    // Counted as the tabs' lists hold them: Virus is risk level 8 or higher and not
                    // trusted, Risky a payment app (app type 1, kept as the version code) with payment
                    // risks that is not payment-trusted, Allowed either trusted.
                    if (appList.get(i).getPriority() > 7 && !appList.get(i).isTrusted()) {
                        virusCount++;
                    }
                    if (appList.get(i).getVersionCode() == 1 && appList.get(i).getActivities() != null
                            && appList.get(i).getActivities().length > 0 && !appList.get(i).isHidden()) {
                        riskyCount++;
                    }
                    if (appList.get(i).isTrusted() || appList.get(i).isHidden()) {
                        whiteListCount++;
                    }
                    if (virusCount + riskyCount + whiteListCount > counted) {
                        listedCount++;
                    }

                    // Counts hidden apps that have at least one permission; hidden apps with no
                    // permissions are left out.
                    if (appList.get(i).getPermissions() != null && appList.get(i).getPermissions().length > 0) {
                        if (appList.get(i).isHidden()) {
                            ignoredCount++;
                        }
                    }


                }
            }

            TextView allCount = (TextView) view.findViewById(R.id.all_apps_count);
            TextView safeCountText = (TextView) view.findViewById(R.id.safe_count);
            TextView riskyCountText = (TextView) view.findViewById(R.id.risky_count);
            TextView ignoredCountText = (TextView) view.findViewById(R.id.ignored_count);
            TextView whiteListCountText = (TextView) view.findViewById(R.id.white_list_count);

            allCount.setText(String.format(getResources().getString(R.string.app_all), appList.size()));
            allCount.setOnClickListener(new IdleClickListenerA(this));

            // Safe is the total minus the apps under the other tabs, each app once. For example, 40
            // apps with 3 risky and 2 allowed shows 35.
            safeCountText.setText(String.format(getResources().getString(R.string.app_safe_number), (appList.size() - listedCount)));
            safeCountText.setOnClickListener(new IdleClickListenerB(this));

            riskyCountText.setText(String.format(getResources().getString(R.string.app_risk_level), riskyCount));
            riskyCountText.setOnClickListener(new IdleClickListenerC(this));

            ignoredCountText.setText(String.format(getResources().getString(R.string.apps_number_selected), ignoredCount));
            ignoredCountText.setOnClickListener(new IdleClickListenerD(this));

            whiteListCountText.setText(String.format(getResources().getString(R.string.app_white_list_count), whiteListCount));
            whiteListCountText.setOnClickListener(new IdleClickListenerE(this));

        }

    }

    /**
     * EXTRA_RETURN_RESULT makes the system uninstaller return RESULT_OK or RESULT_CANCELED, which
     * arrives in onActivityResult under uninstallRequestCode.
     */
    final void uninstallApp(NewAppInfo appInfo) {
        String pkgName = appInfo.getPackageName();
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        intent.setData(Uri.parse("package:" + pkgName));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(intent, uninstallRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == uninstallRequestCode) {
            // Only RESULT_OK changes state: the host ActivityMain gets result data 1 and the
            // refresh flag is stored. A cancel is only logged.
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "virus result : uninstall failure");
            } else if (resultCode == Activity.RESULT_OK) {
                Log.d("AV", "virus result : uninstall ok");
                ((ActivityMain) getActivity()).setResultData(1);
                AppDataHelper.putBooleanPref("APP_MANAGEMENT_REFRESH_FLAG", true);
            }
            // The next pending app is launched whatever the outcome, so a cancel does not stop the
            // queue. With pending apps A, B and C, the next three results launch A, then B, then
            // C, and the list is then empty.
            if (pendingUninstallList.size() > 0) {
                Log.e("AV", "remove " + pendingUninstallList.get(0).getPath());
                uninstallApp(pendingUninstallList.get(0));
                lastRemovedApp = pendingUninstallList.get(0);
                pendingUninstallList.remove(0);
            }
        }
    }


    @Override
    public void onResume() {
        // Only the first resume loads the list, because loaded stays true for this fragment
        // instance.
        if (!loaded) {
            refreshAppList();
        }
        loaded = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registerReceiver calls from onCreate, going through the hosting activity.
        getActivity().unregisterReceiver(packageRemovedReceiver);
        getActivity().unregisterReceiver(appIgnoredReceiver);
    }
}
