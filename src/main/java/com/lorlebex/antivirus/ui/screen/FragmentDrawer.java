/*
 * Builds the navigation drawer. onCreate fills an ordered list of menu actions, and onCreateView
 * hands that list to a MenuAdapter on a RecyclerView whose touch listener wraps a
 * DrawerItemClickListener built on this fragment. onCreateView also binds a header that shows the
 * signed-in account or a login prompt. The host activity must then call setupDrawer with its
 * DrawerLayout and toolbar to attach the toggle, and lockDrawer only works after that call.
 * setListener stores a callback supplied by the host.
 */
package com.lorlebex.antivirus.ui.screen;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.adapter.AboutAction;
import com.lorlebex.antivirus.ui.adapter.AppBackupAction;
import com.lorlebex.antivirus.ui.adapter.AppLockAction;
import com.lorlebex.antivirus.ui.adapter.BackupAction;
import com.lorlebex.antivirus.ui.adapter.ClearAction;
import com.lorlebex.antivirus.ui.adapter.CloudScanAction;
import com.lorlebex.antivirus.ui.adapter.DeviceAction;
import com.lorlebex.antivirus.ui.adapter.IdTheftAction;
import com.lorlebex.antivirus.ui.adapter.JunkAction;
import com.lorlebex.antivirus.ui.adapter.MenuAdapter;
import com.lorlebex.antivirus.ui.adapter.MenuItem2;
import com.lorlebex.antivirus.ui.adapter.NoOpAction;
import com.lorlebex.antivirus.ui.adapter.NotificationSettingAction;
import com.lorlebex.antivirus.ui.adapter.PaymentAction;
import com.lorlebex.antivirus.ui.adapter.SdScanAction;
import com.lorlebex.antivirus.ui.adapter.WifiScreenAction;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment managing the behaviors, interactions and presentation of the
 * navigation drawer.
 */
public class FragmentDrawer extends BaseScreenFragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private RecyclerView recyclerView;

    View rootView;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    View drawerView;
    MenuAdapter drawerAdapter;

    /**
     * Rebuilt in every onCreate, and the order items are added is the order they appear in the
     * drawer.
     */
    List<MenuItem2> drawerItems;

    private static List<String> drawerItemNames = new ArrayList<String>();
    ItemClickCallback itemListener;

    @Override
    public String getFragmentTag() {
        // getNewScreenName maps this tag to an empty analytics screen name.
        return "FragmentDrawer";
    }

    public void setListener(ItemClickCallback s) {
        this.itemListener = s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The existing list is cleared and reused, so a second onCreate on the same instance does
        // not duplicate entries.
        drawerItemNames.clear();
        if (drawerItems == null) {
            drawerItems = new ArrayList<MenuItem2>();
        } else {
            drawerItems.clear();
        }
        CloudScanAction cloudScanAction = new CloudScanAction(R.string.tv_action_scan, R.drawable.task_scan);
        drawerItems.add(cloudScanAction);

        JunkAction junkAction = new JunkAction(R.string.tv_action_junk, R.drawable.task_junk);
        drawerItems.add(junkAction);

        AppBackupAction appbackAction = new AppBackupAction(R.string.tv_app_manager_screen, R.drawable.task_app_manager);
        drawerItems.add(appbackAction);

        AppLockAction appLockAction = new AppLockAction(R.string.tv_applock_screen, R.drawable.task_app_lock);
        drawerItems.add(appLockAction);

        PaymentAction paymentAction = new PaymentAction(R.string.tv_action_payment, R.drawable.task_payment);
        // The payment entry is added to the list but disabled.
        paymentAction.setEnabled(false);
        drawerItems.add(paymentAction);

        BackupAction backupAction = new BackupAction(R.string.tv_backup, R.drawable.task_backup);
        drawerItems.add(backupAction);

        DeviceAction deviceAction = new DeviceAction(R.string.tv_action_device, R.drawable.task_device);
        drawerItems.add(deviceAction);

        WifiScreenAction wifiScreenAction = new WifiScreenAction(R.string.tv_action_wifi, R.drawable.task_wifi);
        drawerItems.add(wifiScreenAction);

        IdTheftAction idTheftAction = new IdTheftAction(R.string.tv_idcheck_screen, R.drawable.task_idtheft);
        drawerItems.add(idTheftAction);


        // The SD scan entry is built with an extra true argument whenever getCreditFeatures()
        // returns anything other than 1.
        if (AppDataHelper.getCreditFeatures() == 1) {
            SdScanAction sdScanAction = new SdScanAction(R.string.nav_item_sdcard_scan, R.drawable.task_sd_scan);
            drawerItems.add(sdScanAction);
        } else {
            SdScanAction sdScanAction = new SdScanAction(R.string.nav_item_sdcard_scan, R.drawable.task_sd_scan, true);
            drawerItems.add(sdScanAction);
        }

        NoOpAction noOpAction = new NoOpAction(R.string.tv_action_settings, R.drawable.task_settings);
        drawerItems.add(noOpAction);

        NotificationSettingAction action = new NotificationSettingAction(R.string.notification, R.drawable.task_notification);
        drawerItems.add(action);

        // Reuses the settings icon.
        ClearAction clearAction = new ClearAction(R.string.tv_action_clear, R.drawable.task_settings);
        drawerItems.add(clearAction);

        AboutAction aboutAction = new AboutAction(R.string.tv_action_about, R.drawable.task_about);
        drawerItems.add(aboutAction);
    }

    void bindHeader(View view) {
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        CustomTextView name = (CustomTextView) view.findViewById(R.id.tv_account);

        // A stored account token counts as signed in. The username is shown truncated if present;
        // otherwise the layout's own text stays.
        if (AppDataHelper.getAccountToken() != null) {
            String me = AppDataHelper.getAccountUsername();

            if (me != null)
                name.setText(AntivirusUtils.truncateEmail(me));

            icon.setImageResource(R.drawable.noun_154234);
        } else {
            name.setText(getString(R.string.action_login));
            icon.setImageResource(R.drawable.noun_314004);
        }

        // The same click listener is attached whether or not an account is signed in.
        name.setOnClickListener(new SignInClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_drawer, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        // onCreate, which always adds items, runs before onCreateView in the fragment lifecycle,
        // so the adapter receives the filled list.
        drawerAdapter = new MenuAdapter(getActivity(), drawerItems);
        recyclerView.setAdapter(drawerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new DrawerItemClickListener(this)));

        bindHeader(rootView);
        return rootView;
    }

    /**
     * Users of this fragment must call this method to set up the navigation
     * drawer interactions.
     *
     * @param fragmentId   The id of this fragment's view in its parent's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param toolbar      The toolbar the drawer toggle is attached to.
     */
    public void setupDrawer(int fragmentId, DrawerLayout drawerLayout,
                            Toolbar toolbar) {
        // Looks up the fragment's container in the activity's views, so the activity layout must
        // already be set.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;


        drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout,
                toolbar, R.string.drawer_open, R.string.drawer_close, toolbar);

        // Turns off the drawer indicator the toggle would otherwise draw on the toolbar.
        drawerToggle.setDrawerIndicatorEnabled(false);
        this.drawerLayout.setDrawerListener(drawerToggle);
        // Posting defers the refresh task until the DrawerLayout's message queue runs it, after
        // the current pass completes.
        this.drawerLayout.post(new DrawerRefreshTask(this));
    }

    public void lockDrawer() {
        // setupDrawer must run first; until then drawerLayout is null and this call throws
        // NullPointerException.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }


}
