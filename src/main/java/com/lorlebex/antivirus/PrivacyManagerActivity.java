/*
 * Groups the installed apps by the kinds of private data their permissions reach, and shows one
 * list row per group. Each app's permissions pass through Utility.permissionRiskFlags, which gives
 * one flag per group. buildPrivacyGroups turns those flags into lists of app names and stores them
 * in the static appsByGroup map, keyed by each group's title string resource.
 * PrivacyManagerAppListActivity later reads that map by the same key. onCreate builds the map
 * before it creates the adapter, and onResume rebuilds the map from a freshly fetched app list.
 */
package com.lorlebex.antivirus;

import android.os.Bundle;
import android.widget.ListView;

import com.lorlebex.antivirus.utils.AppInfo;
import com.lorlebex.antivirus.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivacyManagerActivity extends BaseActivity {

    /**
     * Static so the app-list screen can look up a group's names by its title resource id; keys are
     * the ids in groupTitles.
     */
    public static final Map<Integer, List<String>> appsByGroup = new HashMap<Integer, List<String>>();
    Integer[] groupKeys = null;

    private ListView listView;
    PrivacyGroupAdapter adapter = null;
    private List<AppInfo> apps;

    /**
     * Position matters: buildPrivacyGroups reads flag i of each app as membership in group i, so
     * every flags array must have at least as many entries as this array.
     */
    int groupTitles[] = {R.string.perm_track_location, R.string.perm_access_account,
            R.string.perm_access_contacts, R.string.perm_access_sms,
             R.string.perm_record_av,
            R.string.perm_browser_history};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_manager);


        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.graphite_bg));
        getActionBar().setDisplayHomeAsUpEnabled(true);


        listView = (ListView) findViewById(R.id.list_view_privacy_mgr);

        apps = AntivirusApp.getAppList();

        new StringBuilder("privacy source: ").append(apps.size()).append(" items");

        buildPrivacyGroups();

        // Snapshot of the map's keys in HashMap iteration order, which need not match the order of
        // groupTitles.
        groupKeys = appsByGroup.keySet().toArray(new Integer[appsByGroup.size()]);

        adapter = new PrivacyGroupAdapter(this, appsByGroup, groupTitles, listView);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PrivacyGroupClickListener(this));
    }

    private void buildPrivacyGroups() {
        // One flag array per app, computed once so the group loop below does not recompute
        // permissions for each group. Example: with 3 apps, app 2 joins group 0 exactly when
        // environments[2][0] is true.
        boolean[][] environments = new boolean[apps.size()][];
        for (int i = 0; i < apps.size(); i++) {
            environments[i] = Utility.permissionRiskFlags(apps.get(i).getPermissions());
        }


        for (int i = 0; i < groupTitles.length; i++) {
            List<String> item = new ArrayList<String>();
            for (int j=0; j< apps.size(); j++) {
                if (environments[j][i]) {
                    item.add(apps.get(j).getAppName());
                }
            }
            // put replaces the previous list for the same key, so repeated rebuilds keep one entry
            // per group rather than adding duplicates.
            appsByGroup.put(groupTitles[i], item);

        }
    }

    @Override
    protected void onResume() {

        //refresh app list
        apps = AntivirusApp.getAppList();
        new StringBuilder("privacy source: ").append(apps.size()).append(" items");

        // Runs before super.onResume, so the static map reflects the app list fetched just above.
        buildPrivacyGroups();

        super.onResume();
    }
}
