/*
 * Screen for the BadKernel risk that lists the installed activities able to view a fixed web page
 * and lets the user open one. onCreate finds those activities and stores them in apps.
 * onCreateView wires up AppListAdapter5 and BadKernelItemClickListener from that list, or puts a
 * no-risk message in the toolbar title when the list is empty; the footer opens an explanatory
 * dialog. The item listener starts the chosen app with request code 209, and onActivityResult
 * answers that code by deleting stored BadKernel risks and setting result data on ActivityMain.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;

import java.util.List;

public class BadKernelFragment extends ToolbarFragment {

    Activity activity;
    View rootView;
    Toolbar toolbar;
    ListView listView;
    AppListAdapter5 adapter;
    /**
     * BadKernelItemClickListener indexes this list by the clicked row's position.
     */
    List<ResolveInfo> apps;

    LinearLayout footer;

    @Override
    public String getFragmentTag() {
        return FragmentScreen.BadKernel.fragmentTag;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this.getActivity();
        // The query runs here so that apps is filled before onCreateView checks it.
        apps = queryBrowserApps();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bad_kernel_fragment, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The toolbar belongs to the host activity and is recoloured for this screen.
        toolbar.setBackgroundColor(getResources().getColor(R.color.badkernel_toolbar_color));
        if (apps != null && apps.size() > 0) {
            adapter = new AppListAdapter5(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new BadKernelItemClickListener(this));
        }
        else {
            toolbar.setTitle(getResources().getString(R.string.risk_kernel_no_message));

        }

        footer = (LinearLayout) rootView.findViewById(R.id.kernel_fragment_footer);
        footer.setOnClickListener(new BadKernelInfoClickListener(this));

        return rootView;
    }

    /**
     * Builds the same VIEW intent the item listener later starts, so each activity returned can
     * handle it.
     */
    private List<ResolveInfo> queryBrowserApps () {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/badkernel_checker"));
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = activity.getPackageManager();
        return pm.queryIntentActivities(browserIntent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 209 is the request code BadKernelItemClickListener uses; resultCode is not checked, so
        // any return from that launch clears the BadKernel risks.
        if(requestCode == 209) {
            AntivirusApp.getDataManager().deleteRiskByType(RiskType.BadKernel);

            if(((ActivityMain)getActivity()) != null) {
                ((ActivityMain)getActivity()).setResultData(1);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is attached again on each start; it stays null when no activities were
        // found.
        listView.setAdapter(adapter);
    }

}
