/*
 * Hosts the backup screen as a two-page tab pager and reacts to broadcasts that change its tab
 * strip. onCreate registers a SelectionReceiver on the host activity for the selection,
 * deselection and count actions. Those broadcasts collapse or expand the tab strip and set
 * appCount and apkCount, which AppBackupPagerAdapter reads to build the tab titles. onCreateView
 * builds the pager and posts TabHeightMeasurer to record the strip height that those animations
 * use. hostActivity is static, so every instance and the adapter's title code share it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class AppBackupFragment extends BaseScreenFragment {

    View rootView;
    CustomViewPager viewPager;
    SlidingTabLayout tabLayout;
    LinearLayout tabContainer;
    TextView emptyText;
    AppBackupPagerAdapter pagerAdapter;
    /**
     * Shared by all instances. onAttach and onCreate set it, and onDetach clears it.
     */
    public static Activity hostActivity;
    SelectionReceiver selectionReceiver = null;
    /**
     * Tab strip height in pixels, measured after layout. It stays 0 until then, so a selection
     * broadcast that arrives earlier animates from 0 to 0.
     */
    int listHeight = 0;
    int appCount = 0;
    int apkCount = 0;
    /**
     * The pager adapter reads this as its page count. When it is 1, the adapter writes the title
     * into emptyText instead of the tab.
     */
    int pageCount = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach normally sets this first, so this only fills it when it is still null.
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
        selectionReceiver = new SelectionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("COM.LORLEBEX.APP_BACKUP_SELECTION");
        filter.addAction("COM.LORLEBEX.APP_BACKUP_DESELECTION");
        filter.addAction("INTENT_FILTER_APP_BACKUP_APP_NUMBER");
        filter.addAction("INTENT_FILTER_APP_BACKUP_APK_NUMBER");
        // The receiver is registered on the activity rather than the fragment, and onDestroy
        // unregisters it.
        hostActivity.registerReceiver(selectionReceiver, filter);

        AntivirusUtils.listBackupApks();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        rootView = inflater.inflate(
                R.layout.fragment_appbackup, container, false);
        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.red));
        viewPager = (CustomViewPager) rootView.findViewById(R.id.vpAppBackup);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.slAppBackupTabs);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.ll_SlidingTabContainer);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);

        // With two pages, each tab shows its own title and emptyText stays hidden.
        pageCount = 2;
        emptyText.setVisibility(View.GONE);
        pagerAdapter = new AppBackupPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabView(R.layout.tab_middle, R.id.tab_middle_title);
        tabLayout.setViewPager(viewPager);
        int[] indicatorColors = new int[2];
        // Both indicator colors are white whatever getCreditFeatures returns.
        indicatorColors[0] = (AppDataHelper.getCreditFeatures() == 1) ? Color.WHITE : Color.WHITE;
        indicatorColors[1] = (AppDataHelper.getCreditFeatures() == 1) ? Color.WHITE : Color.WHITE;
        tabLayout.setSelectedIndicatorColors(indicatorColors);
        viewPager.setSwipeEnabled(true);

        // post runs after layout, so getHeight returns the measured height instead of 0.
        rootView.post(new TabHeightMeasurer(this));

        tabLayout.refreshTabTitles();
        // Every callback of this listener is empty, so page changes do nothing here.
        tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));

        return rootView;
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
        return AVFragment.AppBackupManagerScreen.fragmentTag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The exception is caught and logged, so onDestroy still completes.
            hostActivity.unregisterReceiver(selectionReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onDetach() {
        // The field is cleared only while it still refers to this fragment's activity, so an
        // instance attached to another activity keeps its reference.
        if (hostActivity == getActivity()) {
            hostActivity = null;
        }
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AV", "onActivityResult AppManager = " + requestCode);
        // This matches the code UpgradeClickListener passes to startActivityForResult. When the
        // purchase flag reads 1 afterwards, the host activity finishes.
        if (requestCode == AppBackupUpgradeFragment.requestCode) {
            if (AppDataHelper.getPurchased() == 1) {
                hostActivity.finish();
            }
        }
    }
}
