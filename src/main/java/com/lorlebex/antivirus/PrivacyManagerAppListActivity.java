/*
 * Shows the apps of one privacy group, split into a user section and a system section. The group
 * is chosen by a string resource id passed as the "privacy_group" extra. That id supplies the
 * title and is also the key into PrivacyManagerActivity.appsByGroup. buildSections matches the
 * names found there back to AppInfo objects from AntivirusApp.getAppList by app name, and the
 * resulting sections feed an AppSectionAdapter. A local receiver for "package-removed-event" is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.lorlebex.antivirus;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.foound.widget.AmazingListView;
import com.lorlebex.antivirus.utils.AppComparator;
import com.lorlebex.antivirus.utils.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrivacyManagerAppListActivity extends BaseActivity {

    private AmazingListView listView;
    AppSectionAdapter  adapter = null;

    /**
     * Starts empty, so the adapter still gets a list when the group has no entry in the map.
     */
    List<Pair<String, List<AppInfo>>> sections = new ArrayList<Pair<String, List<AppInfo>>>();
    AppInfo selectedApp = null;

    BroadcastReceiver packageRemovedReceiver = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_app_list);


        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.graphite_bg));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();

        // The extras must exist and hold an Integer under this key; a missing bundle or value
        // throws a NullPointerException, and another type throws a ClassCastException.
        int privacyGroup = (Integer) intent.getExtras().get("privacy_group");

        String groupName = getResources().getString(privacyGroup);

        setTitle("Apps " + groupName);

        // This second setTitle replaces the plain "Apps " title set just above with the formatted
        // resource string.
        setTitle(String.format(getResources().getString(R.string.privacy_apps), groupName));

        List<String> appNameList = PrivacyManagerActivity.appsByGroup.get(privacyGroup);

        // A key with no entry in the map leaves sections as the empty list, so the screen shows no
        // apps.
        if (appNameList != null) {
            new StringBuilder("privacy group: ").append(groupName).append("(").append(appNameList.size()).append(")");
            sections = buildSections(appNameList);

            new StringBuilder("appList (").append(sections.size()).append(")");
        }

        listView = (AmazingListView) findViewById(R.id.list_view_privacy_app_list);

        View header1 = LayoutInflater.from(this).inflate(R.layout.list_section_privacy_app, listView, false);
        listView.a(header1);

        adapter = new AppSectionAdapter(this, sections);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppSectionClickListener(this));

        packageRemovedReceiver = new PackageRemovedReceiver2(this);
        IntentFilter intentFilter = new IntentFilter("package-removed-event");
        // Registered through LocalBroadcastManager, so only broadcasts sent through the same
        // manager inside this app reach it; onDestroy must unregister it to release the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(packageRemovedReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {

        // The null check and reset make a repeated call harmless.
        if (packageRemovedReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(packageRemovedReceiver);
            packageRemovedReceiver = null;
        }

        super.onDestroy();
    }

    /**
     * Build app sections for adapter:
     * "User apps" first, then "System apps", each sorted.
     */
    private List<Pair<String, List<AppInfo>>> buildSections(List<String> appNameList) {


        List<AppInfo> systemList = new ArrayList<AppInfo>();
        List<AppInfo> userList = new ArrayList<AppInfo>();
        // The set drops repeated names, so a name listed twice adds its apps only once.
        Set<String> appNameSet = new HashSet<String>(appNameList);

        new StringBuilder("appNames list: ").append(appNameList.size()).append(", set: ").append(appNameSet.size());

        // Matching is by display name, not package, and every AppInfo with a matching name is
        // added. Example: names [A, A, B] become {A, B}; if two installed apps are both called B,
        // the result holds one A and both Bs. Cost grows as names times installed apps.
        for (String app : appNameSet) {
            for (AppInfo item : AntivirusApp.getAppList()) {
                if (app.equals(item.getAppName())) {
                    if (item.isSystemApp()) {
                        systemList.add(item);
                    } else {
                        userList.add(item);
                    }
                }
            }
        }

        // Each section is sorted on its own with AppComparator, so the user/system split survives
        // sorting.
        Collections.sort(systemList, new AppComparator());
        Collections.sort(userList, new AppComparator());

        Pair<String, List<AppInfo>> systemSection = new Pair<String, List<AppInfo>>(getResources().getString(R.string.app_system), systemList);
        Pair<String, List<AppInfo>> userSection = new Pair<String, List<AppInfo>>(getResources().getString(R.string.app_user), userList);


        List<Pair<String, List<AppInfo>>> sections = new ArrayList<Pair<String, List<AppInfo>>>();
        sections.add(userSection);
        sections.add(systemSection);
        return sections;
    }

    @Override
    public void onBackPressed() {
        finish();
    }


}
