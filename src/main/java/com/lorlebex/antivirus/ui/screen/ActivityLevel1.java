/*
 * Top-level activity that chooses a screen fragment from the launch intent, saved state or a
 * stored preference. It hosts a locked navigation drawer whose items open other screens. Only the
 * risk and scan result screens are kept; any other index falls back to 0. Menu items close the
 * activity, open the drawer, start the purchase screen for a result, or open a wall through the
 * analytics helper. Drawer clicks are reported as menu clicks under a name drawn from the item's
 * title.
 */
package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.adapter.MenuItem2;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AnalyticsUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class ActivityLevel1 extends ActivityMain implements ItemClickCallback {

    /**
     * Assigned only when the menu action is chosen, so it stays null until then.
     */
    public DrawerLayout drawerLayout;
    private FragmentDrawer fragmentDrawer;
    // Firebase Analytics
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState, Toolbar toolbar) {
        // Runs first so the drawer is wired and items is filled before a fragment is shown.
        lockDrawer();
        // Allow the intent to choose the fragment to open
        currentFragmentIndex = getIntent().getIntExtra("pref_key_current_fragment_index", -1);
        // A value of 0 marks a launch from the Boost notification and 1 one from the Scan
        // notification; each sets its screen name, and -1, the value when the extra is absent,
        // sets none.
        int fragFrom = getIntent().getIntExtra("PREF_KEY_CURRENT_FRAGMENT_FROM",-1);


        if(fragFrom == 0) {
            // Analytics - Notification
            AntivirusUtils.setScreenName(this, "/Notification/Boost");
        }
        if(fragFrom == 1) {
            // Analytics - Notification
            AntivirusUtils.setScreenName(this, "/Notification/Scan");
        }

        // With no index in the intent, a fresh start uses the stored preference (default 0) and a
        // re-created activity uses the saved "CurrentFragment" value.
        if (currentFragmentIndex == -1) {
            if (savedInstanceState == null) {
                currentFragmentIndex = AppDataHelper.getIntPref("pref_key_current_fragment_index", 0);
            } else {
                currentFragmentIndex = savedInstanceState.getInt("CurrentFragment");
            }
        }
        // values() is indexed directly, so the index must lie inside the enum's range. E.g. a
        // stored index for any screen other than RiskScreen or ScanResultScreen becomes 0.
        if (FragFactory.AVFragment.values()[currentFragmentIndex] != FragFactory.AVFragment.RiskScreen &&
                FragFactory.AVFragment.values()[currentFragmentIndex] != FragFactory.AVFragment.ScanResultScreen) {
            currentFragmentIndex = 0;
        }

        // The two strings are equal, so the ad is always preloaded.
        if ("com.lorlebex.antivirus".equals("com.lorlebex.antivirus")) {
            AnalyticsUtils.preloadAd(getString(R.string.ga_trackingId));
        }

        showFragment(FragFactory.AVFragment.values()[currentFragmentIndex]);
    }

    private void lockDrawer() {
        // Wires the drawer fragment to the drawer layout and toolbar, makes this activity its item
        // listener, takes its item list as items, then locks it.
        fragmentDrawer =
                (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        fragmentDrawer.setupDrawer(R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        fragmentDrawer.setListener(this);
        items = fragmentDrawer.drawerItems;
        fragmentDrawer.lockDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_level_0, menu);
        // Hides the rating item and shows the theme item with its own icon; the whole toolbar
        // group is hidden as well.
        menu.findItem(R.id.action_check_rating).setVisible(false);
        menu.findItem(R.id.action_check_theme).setVisible(true);
        menu.findItem(R.id.action_check_theme).setIcon(R.drawable.theme_menuitem);
        menu.setGroupVisible(R.id.group_item_toolbar, false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up closes the activity and plays the horizontal back transition.
            finish();
            overridePendingTransition(R.anim.activity_horizontal_back_a, R.anim.activity_horizontal_back_b);
        } else if (id == R.id.action_menu) {
            // The layout is looked up on each use and the drawer opens from the end edge; this
            // branch returns the superclass result instead of true.
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.openDrawer(GravityCompat.END);
            return super.onOptionsItemSelected(item);
        } else if (id == R.id.action_check_rating) {
            Log.e("AV", "--->Click In App Purchase");
            Intent intent = new Intent(this, ActivityLevel2.class);
            // Asks the level-2 activity for the purchase screen by enum ordinal. The result comes
            // back under RiskFragment's request code, and clear-top finishes any activities above
            // an existing level-2 instance.
            intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.InAppPurchaseScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, RiskFragment.purchaseRequestCode);
            overridePendingTransition(R.anim.activity_horizontal_coming_a, R.anim.activity_horizontal_coming_b);
            trackMenuClick("Crown");
        } else if (id == R.id.action_check_theme) {
            AnalyticsUtils.openWall(ActivityLevel1.this, getString(R.string.ga_trackingId));
        } else {
            // Items handled above return true; anything else gets the superclass result.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores positions outside the drawer's item list, including negative ones.
        if (position < 0 || position >= items.size()) {
            return;
        }
        MenuItem2 item = items.get(position);
        // The item carries out its own action, and the forward transition is applied right after.
        item.perform(this);
        overridePendingTransition(R.anim.activity_horizontal_coming_a, R.anim.activity_horizontal_coming_b);
        try {
            // Maps the item's title resource to a screen name for the event, e.g. the Wi-Fi title
            // sends WIFIScreen's gaScreenName. Titles with no match are sent as "unknown".
            String tr = "unknown";
            if (item.getTitleRes() == R.string.nav_item_full_scan) {
                tr = "Full Scan";
            }
            if (item.getTitleRes() == R.string.tv_action_scan) {
                tr = FragFactory.AVFragment.ScanScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.tv_action_junk) {
                tr = FragFactory.AVFragment.JunkScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.tv_app_manager_screen) {
                tr = FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.tv_action_payment) {
                tr = FragFactory.AVFragment.PaymentScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.tv_backup) {
                tr = FragFactory.AVFragment.BackupScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.tv_action_device) {
                tr = FragFactory.AVFragment.DeviceScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.tv_action_wifi) {
                tr = FragFactory.AVFragment.WIFIScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.tv_idcheck_screen) {
                tr = FragFactory.AVFragment.IDTheftScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.nav_item_sdcard_scan) {
                tr = FragFactory.AVFragment.SDScanScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.tv_applock_screen) {
                tr = FragFactory.AVFragment.AppLockMainScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.notification) {
                tr = FragFactory.AVFragment.NotificationSettingScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.tv_action_settings) {
                tr = FragFactory.AVFragment.SettingScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.tv_action_about) {
                tr = FragFactory.AVFragment.AboutScreen.gaScreenName;
            }
            if (item.getTitleRes() == R.string.nav_item_feedback) {
               tr = "Feedback";
            }
            trackMenuClick(tr);
        } catch (Exception e) {
            Log.e("AV", "Menu click analytics failure");
        }
    }
}
