/*
 * Hosts the app backup screen as a two-page swipeable tab pager, with a receiver that hides the
 * tab strip during selection and updates the counts shown in tab titles. onCreate registers
 * TabCountReceiver on the static host activity and onDestroy unregisters it from that same
 * activity. onCreateView builds the pager, then posts a LayoutHeightMeasurer so tabHeight is read
 * after layout. That height is the full size the hide and show animations run between. appCount
 * and apkCount are written by the receiver from broadcast extras, and each write is followed by a
 * tab title refresh.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomViewPager;
import com.lorlebex.antivirus.ui.common.SlidingTabLayout;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class AppBackupTabsFragment extends ToolbarFragment {
    //Host activity, also used by the pager adapter
    public static Activity hostActivity;

    //UI
    View rootView;
    CustomViewPager viewPager;
    SlidingTabLayout tabLayout;
    LinearLayout tabContainer;
    TextView emptyText;
    AppBackupPagerAdapter pagerAdapter;

    //Selection and tab count updater
    TabCountReceiver tabReceiver = null;

    //Used for tab animation
    int tabHeight = 0;
    /**
     * Written by TabCountReceiver from the "number" extra, starting at 0 until the first count
     * broadcast arrives.
     */
    int appCount = 0;
    int apkCount = 0;
    /**
     * Starts at 1 and is set to 2 once the view is built.
     */
    int pageCount = 1;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach normally runs first and has already set this, so it is only filled here if it
        // was cleared.
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
        tabReceiver = new TabCountReceiver(this);
        IntentFilter intentFilter = new IntentFilter("COM.LORLEBEX.APP_BACKUP_SELECTION");
        intentFilter.addAction("COM.LORLEBEX.APP_BACKUP_DESELECTION");
        intentFilter.addAction("INTENT_FILTER_APP_BACKUP_APP_NUMBER");
        intentFilter.addAction("INTENT_FILTER_APP_BACKUP_APK_NUMBER");
        // Registered on the activity rather than the fragment, so the receiver stays active until
        // onDestroy unregisters it from the same activity.
        hostActivity.registerReceiver(tabReceiver, intentFilter);

        AntivirusUtils.getBackupDirectory();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_apps_tabs, container, false);
        ((ActivityMain) getActivity()).setStatusBarColor(getActivity().getResources().getColor(R.color.status_blue));

        viewPager = (CustomViewPager) rootView.findViewById(R.id.app_tabs_viewpager);
        tabLayout = (SlidingTabLayout)rootView.findViewById(R.id.tabs);
        tabContainer = (LinearLayout)rootView.findViewById(R.id.navigation_bar_tab);
        emptyText = (TextView)rootView.findViewById(R.id.main_tabs_empty);

        // The pager always shows two pages here, so the empty-state text is hidden.
        pageCount = 2;
        emptyText.setVisibility(View.GONE);

        pagerAdapter = new AppBackupPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabView(R.layout.custom_tab, R.id.tabText);
        tabLayout.setViewPager(viewPager);

        // Both indicator colors are white whatever the pro status
        tabLayout.setSelectedIndicatorColors(new int[] {
                            (AppDataHelper.getProStatus() == 1 ? 0xffffffff : 0xffffffff),
                            (AppDataHelper.getProStatus() == 1 ? 0xffffffff : 0xffffffff)
                            }
        );

        viewPager.setSwipeEnabled(true);

        // Posted so the height is read after the first layout pass; reading it right away gives 0,
        // and both tab animations would then run from 0 to 0.
        rootView.post(new LayoutHeightMeasurer(this));
        tabLayout.refreshTabTitles();
        tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
        return rootView;
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public String getFragmentTag() {
        return FragmentScreen.AppBackupManagerScreen.fragmentTag;
    }

    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered; it
        // is caught so destruction still finishes.
        try {
            hostActivity.unregisterReceiver(tabReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreate, so the receiver is registered on the activity this fragment is
        // attached to.
        hostActivity = activity;
    }

    public void onDetach() {
        // Cleared only when it still points to this fragment's activity, so a newer activity
        // stored by another instance is kept.
        if (hostActivity == getActivity()) {
            hostActivity = null;
        }
        super.onDetach();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AV", "onActivityResult AppManager = " + requestCode);
        // Closes the host activity only when the result comes from the upgrade request and the
        // upgrade status is 1.
        if ((requestCode == AppBackupUpgradeFragment.requestCode) && (AppDataHelper.getUpgradeStatus() == 1))
            hostActivity.finish();
    }
}
