package com.lorlebex.antivirus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlebex.antivirus.utils.AppInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps with their sizes, narrowed by the search query; a tap opens the app's details.
 */
public class AppListFragment extends ListFragment {
    final List<AppInfo> shown = new ArrayList<AppInfo>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().startService(new Intent(getActivity(), AppSizeUpdateService.class));
    }

    /** Lists the apps again on each return, so an app uninstalled meanwhile is gone. */
    @Override
    public void onResume() {
        super.onResume();
        filter(((AppManagerActivity) getActivity()).query);
    }

    /** Shows the apps whose label contains the query, ignoring case. */
    public void filter(String query) {
        shown.clear();
        List<String> rows = new ArrayList<String>();
        String q = query == null ? "" : query.toLowerCase();
        for (AppInfo info : AntivirusApp.getAppInfoList()) {
            if (String.valueOf(info.getAppName()).toLowerCase().contains(q)) {
                shown.add(info);
                rows.add(info.getAppName() + "  " + PackageUtils.formatSize(info.getSize()));
            }
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), AppDetailActivity.class);
        intent.putExtra("package-name", shown.get(position).getPackageName());
        startActivity(intent);
    }
}
