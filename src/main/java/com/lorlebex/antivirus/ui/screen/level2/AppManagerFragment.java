/*
 * Shows the app-manager list with its summary counts and runs uninstalls one after another.
 * onCreate registers two broadcast receivers, and onDestroy unregisters them. onCreateView builds
 * the list, adapter and buttons. The first onResume loads data through refreshList, which replaces
 * apps from the data manager according to filter, sorts it, redraws the adapter and recomputes the
 * counts. uninstall launches the system uninstaller for a result. onActivityResult records a
 * successful removal and then launches the next app in pendingRemovals.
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
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.PinnedNameComparator;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppManagerFragment extends ToolbarFragment {
    View view = null;
    Activity activity;

    ListView listView;
    AppManagerAdapter appAdapter;
    CustomTextView uninstallButton, ignoreButton;

    /**
     * Read by position by the adapter and IconLoadTask2; refreshList assigns a new list object
     * here rather than editing the old one.
     */
    List<NewAppInfo> apps = new ArrayList<>();
    /**
     * Apps waiting to be uninstalled; onActivityResult takes them from index 0, one per returned
     * result.
     */
    List<NewAppInfo> pendingRemovals = new ArrayList<>();

    /**
     * Tagged on each uninstall launch and checked in onActivityResult so that other results are
     * ignored.
     */
    int requestCode = 1;
    /**
     * Set after the first onResume so that later resumes do not reload the list.
     */
    boolean loaded = false;
    NewAppInfo currentApp = null;
    CleanupReceiver removedReceiver = null;
    RefreshReceiver ignoredReceiver = null;
    FilterType filter = FilterType.All;


    float lastX = 0, lastY = 0;

    @Override
    public String getFragmentTag() {
        return FragmentScreen.AppManagerScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removedReceiver = new CleanupReceiver(this);
        ignoredReceiver = new RefreshReceiver(this);

        // registerReceiver is called on the host activity, so the fragment must already be
        // attached here.
        if (activity == null) {
            activity = getActivity();
        }
        // Only broadcasts sent with exactly these action strings reach the two receivers.
        IntentFilter removedPkgFilter = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
        activity.registerReceiver(removedReceiver, removedPkgFilter);

        IntentFilter ignoredAppFilter = new IntentFilter("COM.LORLEBEX.APP_IGNORED");
        activity.registerReceiver(ignoredReceiver, ignoredAppFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_app_manager, container, false);
        activity = getActivity();
        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.app_white));

        uninstallButton = (CustomTextView) view.findViewById(R.id.button_uninstall);
        ignoreButton = (CustomTextView) view.findViewById(R.id.button_ignore);

        listView = (ListView) view.findViewById(R.id.list_view);
        appAdapter = new AppManagerAdapter(AppManagerFragment.this);
        listView.setAdapter(appAdapter);

        uninstallButton.setOnClickListener(new UninstallClickListener3(this));
        ignoreButton.setOnClickListener(new IgnoreClickListener(this));

        listView.setOnItemClickListener(new AppItemClickListener2(this));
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

    final void refreshList() {
        // The enum holds a single value, so at most one query runs. A null result skips sorting
        // and counting and leaves the labels unchanged.
        if (filter == FilterType.All) {
            apps = AntivirusApp.getDataManager().getAllAppsExcludingSelf();
        }
        if (filter == FilterType.Safe) {
            apps = AntivirusApp.getDataManager().getSafeApps(8);
        }
        if (filter == FilterType.Virus) {
            apps = AntivirusApp.getDataManager().getVirusApps(8);
        }
        if (filter == FilterType.Risky) {
            apps = AntivirusApp.getDataManager().getRiskyApps();
        }
        if (filter == FilterType.WhiteList) {
            apps = AntivirusApp.getDataManager().getWhiteListApps();
        }
        if (apps != null) {
            Collections.sort(apps, new PinnedNameComparator());
            appAdapter.notifyDataSetChanged();
            // virusCount covers priority above 7 and trusted, riskyCount covers non-empty
            // activities and locally scanned, and bothCount covers apps in both groups; safeCount
            // stays 0.
            int safeCount = 0;
            long size = 0;
            int virusCount = 0;
            int riskyCount = 0;
            int bothCount = 0;
            for (int i = 0; i < apps.size(); i++) {
                if (apps.get(i) != null) {
                    size += apps.get(i).getSize();
                    if (apps.get(i).getPriority() > 7 &&
                            apps.get(i).isTrusted2()) {
                        virusCount ++;
                    }
                    if (apps.get(i).getActivities() != null && apps.get(i).getActivities().length > 0 &&
                            apps.get(i).isLocalScanned()) {
                        riskyCount ++;
                        if (apps.get(i).getPriority() > 7 && apps.get(i).isTrusted2()) {
                            bothCount ++;
                        }
                    }
                }
            }
            // The labels are looked up in the root view, so refreshList needs onCreateView to have
            // run first.
            TextView allCount = (TextView) view.findViewById(R.id.tv_all_count);
            TextView remainCount = (TextView) view.findViewById(R.id.tv_remaining);
            TextView virusCountTextView = (TextView) view.findViewById(R.id.tv_virus);
            TextView riskyCountTextView = (TextView) view.findViewById(R.id.tv_risky);
            TextView whiteListCount = (TextView) view.findViewById(R.id.tv_white_list);

            allCount.setText(String.format(getResources().getString(R.string.app_manager_summary_all), apps.size()));
            allCount.setOnClickListener(new AllCountClickListener(this));

            // Adding bothCount back avoids subtracting an app twice: 10 apps with 3 virus, 2 risky
            // and 1 in both gives 10 - 0 - 3 - 2 + 1 = 6.
            int remainingCount = apps.size() - safeCount - virusCount - riskyCount + bothCount;
            remainCount.setText(String.format(getResources().getString(R.string.app_manager_summary_remain), remainingCount));
            remainCount.setOnClickListener(new RemainingCountClickListener(this));

            virusCountTextView.setText(String.format(getResources().getString(R.string.app_manager_summary_virus), virusCount));
            virusCountTextView.setOnClickListener(new VirusCountClickListener(this));

            riskyCountTextView.setText(String.format(getResources().getString(R.string.app_manager_summary_risky), riskyCount));
            riskyCountTextView.setOnClickListener(new RiskyCountClickListener(this));

            // The white-list label is formatted with a fixed 0.
            whiteListCount.setText(String.format(getResources().getString(R.string.app_manager_summary_whitelist), 0));
            whiteListCount.setOnClickListener(new WhiteListCountClickListener(this));
        }

    }

    final void uninstall(NewAppInfo info) {
        String pkg = info.getPackageName();
        // EXTRA_RETURN_RESULT makes the uninstaller return a result code, which drives
        // onActivityResult and the queue.
        Intent uninstall = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        uninstall.setData(Uri.parse("package:" + pkg));
        uninstall.putExtra(Intent.EXTRA_RETURN_RESULT, true);

        startActivityForResult(uninstall, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // Only RESULT_OK sets the result data and stored flag; a cancelled uninstall is just
            // logged.
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "virus result : uninstall failure");
            } else if (resultCode == Activity.RESULT_OK) {
                Log.d("AV", "virus result : uninstall ok");
                // flag for refreshing app
                ((ActivityMain) getActivity()).setResultData(1);
                AppDataHelper.putBooleanPref("APP_MANAGEMENT_REFRESH_FLAG", true);
            }

            // uninstall the next queued app, if any
            if (pendingRemovals.size() > 0) {
                // The queue advances after any result, cancelled or not, so three queued apps lead
                // to three more launches, one per result.
                Log.e("AV", "remove " + pendingRemovals.get(0).getMd5Hash());
                uninstall(pendingRemovals.get(0));
                currentApp = pendingRemovals.get(0);
                pendingRemovals.remove(0);
            }
        }
    }

    @Override
    public void onResume() {
        if (!loaded) {
            refreshList();
        }
        loaded = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, and getActivity must still return the host
        // here.
        getActivity().unregisterReceiver(removedReceiver);
        getActivity().unregisterReceiver(ignoredReceiver);
    }
}
