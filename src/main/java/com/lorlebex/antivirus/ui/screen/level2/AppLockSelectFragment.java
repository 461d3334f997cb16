/*
 * Runs the first-time app-lock selection screen: it loads installed apps, splits them into a
 * sensitive group and an other group, and shows both in one ListView with a label entry heading
 * each group. The lists and the allSelected flag are package-visible state shared with the
 * adapter, filter and listeners here. Those classes flip NewAppInfo flags and then call
 * refreshSelection. Views are found in onCreateView and the list is filled on the first onResume,
 * so reloadApps relies on those views already existing. Pressing protect saves the selected
 * packages and opens the pattern setup screen.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AppInfoNameComparator;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppLockSelectFragment extends BaseScreenFragment {

    /**
     * Apps whose package is in the sensitive resource array; both select-all controls flag only
     * these.
     */
    List<NewAppInfo> sensitiveApps = new ArrayList<NewAppInfo>();

    List<NewAppInfo> otherApps = new ArrayList<NewAppInfo>();

    /**
     * Flat list the adapter shows: each group's label entry followed by that group's apps.
     * splitApps also uses it to hold the raw app list while splitting.
     */
    List<NewAppInfo> displayItems = new ArrayList<NewAppInfo>();

    /**
     * Package names of flagged entries, rebuilt from scratch by refreshSelection and read by
     * ProtectClickListener.
     */
    List<String> selectedPackages = new ArrayList<String>();

    ListView listView;
    TextView protectButton;

    TextView headerCountText;

    AppListAdapter adapter;

    View rootView;

    Toolbar toolbar;

    LayoutInflater inflater;

    Activity activity;

    View sensitiveHeader = null;
    TextView sensitiveHeaderText;

    View otherHeader = null;
    TextView otherHeaderText;

    View headerView = null;

    CheckBox selectAllCheckBox = null;

    /**
     * Shared select-all state, flipped by both AdapterSelectAllListener and
     * SelectAllClickListener2.
     */
    boolean allSelected = false;

    /**
     * Set after the first onResume so that coming back to the screen does not rebuild the list.
     */
    boolean loaded;

    /**
     * Pixel scroll offset at which HeaderScrollListener shows or hides the pinned headers.
     */
    int scrollThreshold;

    int totalCount = 0;

    int primaryColor;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.AppLockFirstTimeScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_lock_select, container, false);

        activity = getActivity();

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        primaryColor = getResources().getColor(R.color.card_red);
        ((ActivityMain) getActivity()).setToolbarColor(primaryColor);

        // Setting the status bar colour needs Lollipop or later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window w = activity.getWindow();
            w.setStatusBarColor(primaryColor);
        }

        listView = (ListView) rootView.findViewById(R.id.list_view);

        protectButton = (TextView) rootView.findViewById(R.id.button_protect);
        protectButton.setOnClickListener(new ProtectClickListener(this));

        this.inflater = inflater;


        sensitiveHeader = rootView.findViewById(R.id.sensitive_header);
        sensitiveHeaderText = (TextView)sensitiveHeader.findViewById(R.id.txt_header);
        sensitiveHeaderText.setText(getResources().getString(R.string.app_lock_sensitive_app));
        sensitiveHeader.setOnClickListener(new ScrollToTopListener(this));

        otherHeader = rootView.findViewById(R.id.other_header);
        otherHeaderText = (TextView)otherHeader.findViewById(R.id.txt_header);
        otherHeaderText.setText(getResources().getString(R.string.text_other) + " (" + otherApps.size() + ")");

        // This pinned-header checkbox is a second select-all control, separate from the one drawn
        // in the list's header row.
        selectAllCheckBox = (CheckBox) sensitiveHeader.findViewById(R.id.cb_header);
        selectAllCheckBox.setVisibility(View.VISIBLE);
        selectAllCheckBox.setOnClickListener(new SelectAllClickListener2(this));

        scrollThreshold = getResources().getDimensionPixelSize(R.dimen.applock_scroll_threshold);

        return rootView;
    }


    @Override
    public void onResume() {
        if (!loaded)
            reloadApps();

        loaded = true;

        super.onResume();
    }

    public void reloadApps() {
        // splitApps appends to sensitiveApps and otherApps and reassigns displayItems, which is
        // why displayItems is cleared right after it returns.
        splitApps(activity);
        //add sensitive apps to displayed items
        totalCount = 0;
        displayItems.clear();

        //header view
        headerView = LayoutInflater.from(activity).inflate(R.layout.row_app_list_header, listView, false);
        headerCountText = (TextView) headerView.findViewById(R.id.txt_header);

        // A group's label entry embeds its count, for example "<sensitive label> (3)" for three
        // apps. The adapter, filter and scroll listener find headers by matching the label plus "
        // (".
        if (sensitiveApps != null && sensitiveApps.size() > 0) {
            sensitiveApps = AntivirusUtils.removeDuplicates(sensitiveApps);
            sensitiveHeaderText.setVisibility(View.VISIBLE);
            totalCount += sensitiveApps.size();
            displayItems.add(new NewAppInfo(getResources().getString(R.string.app_lock_sensitive_app) + " (" + sensitiveApps.size() + ")", ""));
            displayItems.addAll(sensitiveApps);
            String count = String.valueOf(sensitiveApps.size());
            String strHeader = getResources().getString(R.string.app_lock_header);
            // The app_lock_header string is a format whose placeholder is filled with the count as
            // text.
            headerCountText.setText(String.format(strHeader, count));
        } else {
            String strHeader = getResources().getString(R.string.app_lock_header);
            headerCountText.setText(String.format(strHeader, Integer.toString(0)));
            // With no sensitive apps the pinned sensitive header is hidden and takes no space.
            sensitiveHeader.setVisibility(View.GONE);
            sensitiveHeaderText.setVisibility(View.GONE);
        }

        //add separate header for other apps
        if (otherApps != null && otherApps.size() > 0) {
            otherApps = AntivirusUtils.removeDuplicates(otherApps);
            totalCount += otherApps.size();
            displayItems.add(new NewAppInfo(getResources().getString(R.string.text_other) + " (" + otherApps.size() + ")", ""));
            displayItems.addAll(otherApps);
        }

        // The adapter, list header and scroll listener are attached only when there is at least
        // one entry; with no apps the list stays empty.
        if (displayItems != null && displayItems.size() > 0) {
            adapter = new AppListAdapter(this);
            // The header view is added before setAdapter, which older ListView versions require.
            listView.addHeaderView(headerView);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new HeaderScrollListener(this));
            refreshSelection();
        }
    }


    /**
     * Recomputes selectedPackages from the flags on displayItems and updates the protect button.
     * For example, two flagged apps give "<protect> (2)", and none gives the bare label. Any code
     * that changes a flag must call this afterwards.
     */
    final void refreshSelection() {
        selectedPackages.clear();
        for (int i = 0; i < displayItems.size(); i++) {
            if (displayItems.get(i).isFlagged())
                selectedPackages.add(displayItems.get(i).getPackageName());
        }

        if (selectedPackages.size() > 0)
            protectButton.setText(activity.getResources().getString(R.string.app_lock_protect) + " (" + selectedPackages.size() + ")");
        else
            protectButton.setText(activity.getResources().getString(R.string.app_lock_protect));
    }

    /**
     * Splits the installed apps into sensitive apps and other apps, each list sorted.
     */
    private void splitApps(Context context) {

        String[] excludedList = context.getResources().getStringArray(R.array.applock_auto_exclude_list);
        String[] sensitiveList = context.getResources().getStringArray(R.array.applock_sensitive_apps);

        // displayItems briefly holds the unfiltered app list here; reloadApps rebuilds it
        // afterwards.
        displayItems = AntivirusApp.getDataStore().getAllAppsExceptSelf();

        //remove system exclude app firstly
        Iterator<NewAppInfo> iterator = displayItems.iterator();
        // Excluded packages are removed through the iterator, because removing inside a for-each
        // loop would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            NewAppInfo item = iterator.next();
            if (Arrays.asList(excludedList).contains(item.getPackageName()))
                iterator.remove();
        }

        for (NewAppInfo item : displayItems) {
            // Entries without a path are put in neither group, since the path is the label that is
            // shown and searched.
            if (item.getPath() != null) {
                if (Arrays.asList(sensitiveList).contains(item.getPackageName())) {
                    sensitiveApps.add(item);
                } else {
                    otherApps.add(item);
                }
            }
        }

        if (sensitiveApps != null && sensitiveApps.size() > 0) {
            // Each group is sorted by name with AppInfoNameComparator before being passed through
            // removeDuplicates.
            Collections.sort(sensitiveApps, new AppInfoNameComparator());
            sensitiveApps = AntivirusUtils.removeDuplicates(sensitiveApps);
        }
        if (otherApps != null && otherApps.size() > 0) {
            Collections.sort(otherApps, new AppInfoNameComparator());
            otherApps = AntivirusUtils.removeDuplicates(otherApps);
        }

    }

    /**
     * open pattern set up page
     */
    public void openPatternSetup(Activity activity) {
        Intent intent = new Intent(activity, ActivityLevel3.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing ActivityLevel3 forward by finishing the
        // activities above it, and the extra carries the ordinal of AppLockSetPattern.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockSetPattern.ordinal());
        if (intent != null)
            activity.startActivity(intent);
    }

    /**
     * Estimates the scroll distance in pixels from the first visible child: its hidden part
     * (-getTop), plus the list height once past position 0, plus firstPosition times the child's
     * height. For example, first position 2, top -30, child height 100 and list height 800 give 30
     * + 800 + 200 = 1030. It returns 0 when no child is laid out.
     */
    public int getListScrollOffset() {
        View topChild = listView.getChildAt(0);
        int offset = 0;

        if(topChild != null) {
            int firstPosition = listView.getFirstVisiblePosition();

            offset += -topChild.getTop() + (firstPosition >= 1 ? listView.getHeight() : 0) + (topChild.getHeight() * firstPosition);
        }

        return offset;
    }

}
