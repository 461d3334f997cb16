/*
 * Builds the app-lock screen. On the first resume it loads locked and unlocked apps from the data
 * store, drops excluded packages, and moves up to five sensitive apps out of the unlocked list
 * into a recommended group. It then flattens the three groups into displayedItems, with a
 * synthetic header entry before each nonempty group. For each such group it also inflates a pinned
 * header view into appListContainer. sectionHeaders, sectionViews and sectionTitleViews are filled
 * in the same order, so index i means the same section in each, which the scroll listeners depend
 * on. onCreate also applies a package list saved in preferences and registers a broadcast receiver
 * that onDestroy unregisters.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AppInfoNameComparator;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.service.CheckPermissionService;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppLockFragment extends BaseScreenFragment {

    View rootView;
    ListView listView;
    LinearLayout appListContainer;
    TextView titleView;
    SearchView searchView;
    AppListAdapter2 adapter;
    Activity activity;
    Toolbar toolbar;

    /**
     * Sum of the three group sizes after duplicates are removed; header entries are not counted.
     * It is shown in the title.
     */
    int totalCount = 0;
    int primaryColor;

    boolean hasResumed;

    LayoutInflater layoutInflater;

    List<NewAppInfo> lockedApps = new ArrayList<>();
    List<NewAppInfo> recommendedApps = new ArrayList<>();
    List<NewAppInfo> unlockedApps = new ArrayList<>();
    /**
     * Flat list the adapter renders: a header entry, then that group's apps, for the locked,
     * recommended and unlocked groups in that order, skipping empty groups.
     */
    List<NewAppInfo> displayedItems = new ArrayList<>();

    /**
     * The same code starts the accessibility settings screen and is matched in onActivityResult.
     */
    public static int accessibilityRequestCode = 22;
    String query;
    CheckBox lockedCheckBox = null;
    CheckBox recommendedCheckBox = null;
    /**
     * These are the starting states of the select-all checkboxes. Each click inverts the flag and
     * then applies it to every app in the group, so the first click on the locked header unchecks
     * all locked apps.
     */
    boolean allLockedChecked = true;
    boolean allRecommendedChecked = false;

    List<String> selectedPackageNames = new ArrayList<>();

    AppLockReceiver receiver;
    boolean hasRecommended = false;

    /**
     * Holds the exact header texts, which HeaderScrollListener2 compares with equals against item
     * paths.
     */
    List<String> sectionHeaders = new ArrayList<>();
    List<View> sectionViews = new ArrayList<>();
    List<TextView> sectionTitleViews = new ArrayList<>();

    @Override
    public String getFragmentTag() {
        return AVFragment.AppLockMainScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        //locks the apps saved in preferences and shows the success dialog
        unlockSavedApps(activity);

        // Pairs with the unregisterReceiver call in onDestroy; without it the registration would
        // outlive the fragment.
        receiver = new AppLockReceiver(this);
        IntentFilter filter = new IntentFilter("COM.LORLEBEX.PERMISSION");
        activity.registerReceiver(receiver, filter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_app_lock_v2,container, false);
        activity = getActivity();

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        primaryColor = getResources().getColor(R.color.material_red);
        ((ActivityMain)getActivity()).setToolbarColor(primaryColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(primaryColor);
        }

        titleView = (TextView)rootView.findViewById(R.id.search_view_title);
        listView = (ListView) rootView.findViewById(R.id.list);
        // Multiplies the default friction by 70, so flings stop much sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 70);

        appListContainer = (LinearLayout)rootView.findViewById(R.id.app_list_container);

        searchView = (SearchView)rootView.findViewById(R.id.search_view);

        // SearchView's inner views are looked up at runtime by their android: ids. Any lookup may
        // return null, so each use is guarded.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView v = (ImageView) searchView.findViewById(searchImgId);
        if(v != null)
            v.setImageResource(R.drawable.magnify_red);

        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);

        View searchPlate = searchView.findViewById(searchPlateId);

        if (searchPlate!=null) {
            searchPlate.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }

        int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);

        AutoCompleteTextView searchText = (AutoCompleteTextView) searchView.findViewById(searchTextId);
        if (searchText!=null) {

            try
            {
                searchText.setTextColor(activity.getResources().getColor(R.color.avt_grey_500));
                // Sets the cursor drawable by reflection on the TextView field mCursorDrawableRes.
                // If that fails, the exception is printed and the default cursor stays.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchText, R.drawable.edittext_cursor);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // Kept because loadAppList, which runs later from onResume, inflates the section header
        // views with it.
        layoutInflater = inflater;

        rootView.findViewById(R.id.accessibility_request).setOnClickListener(new EnableAccessibilityListener(this));

        return rootView;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AV", "onActivityResult FragmentAppLockSetPinCode = " + requestCode);
        // Only the accessibility settings result refreshes the prompt card; other request codes
        // are ignored here.
        if(requestCode == accessibilityRequestCode){
            refreshAccessibilityStatus();
        }
    }

    /**
     * Shows the prompt card when accessibility is off and hides it when on; returns true only when
     * it is on.
     */
    public boolean refreshAccessibilityStatus(){
        boolean result = false;
        if (!AntivirusUtils.isAccessibilityEnabled(activity)) {
            rootView.findViewById(R.id.accessibility_request).setVisibility(View.VISIBLE);
            Log.d("accessibility_checking", "false");
        } else {
            rootView.findViewById(R.id.accessibility_request).setVisibility(View.GONE);
            Log.d("accessibility_checking", "true");
            result = true;
        }
        return result;
    }

    @Override
    public void onResume() {
        // The list loads only on the first resume. loadAppList appends to displayedItems and
        // appListContainer without clearing them, so a second run would repeat every section.
        if(!hasResumed){
            loadAppList();
        }
        // Re-checked on every resume, for example after the user returns from the settings screen.
        refreshAccessibilityStatus();
        hasResumed = true;
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_app_lock_level2, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_overflow_app_lock: {
                ((ActivityMain) activity).trackMenuClick("/AppLockMain/Menu/App Lock Settings");
                Intent intent = new Intent(activity, ActivityLevel3.class);
                // Tells the level-3 activity which screen to show by passing the ordinal of
                // AppLockSettingsScreen as an int extra.
                intent.putExtra("pref_key_current_fragment_index", AVFragment.AppLockSettingsScreen.ordinal());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.hold);
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void loadAppList() {

        // When accessibility is off, a dialog asks for it, but loading still continues.
        if(!refreshAccessibilityStatus()){
            AntivirusUtils.showAppLockDialog(activity, accessibilityRequestCode);
        }

        // The data store is queried once with true and once with false. Each result is filtered
        // and then sorted by name.
        lockedApps = AntivirusApp.getDataStore().getLockedApps(true);
        removeExcludedApps(activity, lockedApps);
        Collections.sort(lockedApps, new AppInfoNameComparator());

        unlockedApps = AntivirusApp.getDataStore().getLockedApps(false);
        removeExcludedApps(activity, unlockedApps);
        Collections.sort(unlockedApps, new AppInfoNameComparator());

        // Removes the recommended apps from unlockedApps, so they appear only under the
        // recommended header. It must run before the unlocked group is counted.
        recommendedApps = extractRecommendedApps(activity, unlockedApps);

        totalCount = 0;

        // Duplicates are removed before counting so the header count matches the rows. For
        // example, three locked apps give the locked title followed by " (3)".
        if(lockedApps != null && lockedApps.size() > 0) {
            lockedApps = AntivirusUtils.removeDuplicates(lockedApps);
            totalCount += lockedApps.size();
            StringBuilder sb = new StringBuilder();
            String head = getResources().getString(R.string.locked_apps);
            sb.append(head).append(" (").append(lockedApps.size()).append(")");
            displayedItems.add(new NewAppInfo(sb.toString(), ""));
            displayedItems.addAll(lockedApps);
            sectionHeaders.add(sb.toString());

            // A header view is inflated only for a nonempty group, so the container's children
            // line up one-to-one with sectionHeaders.
            View sectionView = layoutInflater.inflate(R.layout.list_section_header, null, false);
            appListContainer.addView(sectionView);
        }

        if(recommendedApps != null && recommendedApps.size() > 0) {

            hasRecommended = true;

            recommendedApps = AntivirusUtils.removeDuplicates(recommendedApps);
            totalCount += recommendedApps.size();
            StringBuilder sb = new StringBuilder();
            String head = getResources().getString(R.string.recommended_to_lock);
            sb.append(head).append(" (").append(recommendedApps.size()).append(")");
            displayedItems.add(new NewAppInfo(sb.toString(), ""));
            displayedItems.addAll(recommendedApps);
            sectionHeaders.add(sb.toString());

            View sectionView = layoutInflater.inflate(R.layout.list_section_header, null, false);
            appListContainer.addView(sectionView);

        } else {
            hasRecommended = false;
        }

        if(unlockedApps != null && unlockedApps.size() > 0) {
            unlockedApps = AntivirusUtils.removeDuplicates(unlockedApps);
            totalCount += unlockedApps.size();
            StringBuilder sb = new StringBuilder();
            String head = getResources().getString(R.string.all_unlocked_apps);
            sb.append(head).append(" (").append(unlockedApps.size()).append(")");
            displayedItems.add(new NewAppInfo(sb.toString(), ""));
            displayedItems.addAll(unlockedApps);
            sectionHeaders.add(sb.toString());

            View sectionView = layoutInflater.inflate(R.layout.list_section_header, null, false);
            appListContainer.addView(sectionView);
        }

        // Every pinned header starts INVISIBLE, and HeaderScrollListener2 shows it. The title text
        // decides which click and checkbox behaviour it gets; the unlocked header gets a scroll
        // action but no checkbox.
        int childCount = appListContainer.getChildCount();
        for(int i = 0; i < childCount; i++){
            View sectionView = appListContainer.getChildAt(i);
            sectionView.setVisibility(View.INVISIBLE);
            sectionViews.add(sectionView);

            TextView titleView = (TextView) sectionView.findViewById(R.id.section_title);
            sectionTitleViews.add(titleView);
            titleView.setText(sectionHeaders.get(i));

            if(titleView.getText().toString().contains(getResources().getString(R.string.locked_apps) + " (")){
                sectionView.setOnClickListener(new ScrollToTopListener2(this));
                // Stored on the fragment so the header row's listener inside the list can keep it
                // in step.
                lockedCheckBox = (CheckBox) sectionView.findViewById(R.id.section_checkbox);
                lockedCheckBox.setVisibility(View.VISIBLE);
                lockedCheckBox.setChecked(allLockedChecked);
                lockedCheckBox.setOnClickListener(new SelectAllLockedListener(this));
            } else  if(titleView.getText().toString().contains(getResources().getString(R.string.recommended_to_lock) + " (")){
                sectionView.setOnClickListener(new ScrollToRecommendedListener(this));
                recommendedCheckBox = (CheckBox) sectionView.findViewById(R.id.section_checkbox);
                recommendedCheckBox.setVisibility(View.VISIBLE);
                recommendedCheckBox.setChecked(allRecommendedChecked);
                recommendedCheckBox.setOnClickListener(new SelectAllRecommendedListener(this));
            } else  if(titleView.getText().toString().contains(getResources().getString(R.string.all_unlocked_apps) + " (")){
                sectionView.setOnClickListener(new ScrollToUnlockedListener(this));
            }
        }

        titleView.setText(String.format(getString(R.string.app_locking),"(" +Integer.toString(totalCount) + ")"));

        // The adapter and scroll listener are attached only if at least one section exists.
        // Otherwise adapter stays null and SearchQueryListener skips filtering.
        if(displayedItems != null && displayedItems.size() > 0) {
            adapter = new AppListAdapter2(this);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new HeaderScrollListener2(this));
        }

    }

    /**
     * Removes matches in place through the iterator, so the caller's list itself shrinks and no
     * ConcurrentModificationException is thrown.
     */
    public void removeExcludedApps(Context context, List<NewAppInfo> apps){
        String[] excludedApps = context.getResources().getStringArray(R.array.excluded_apps);
        Iterator<NewAppInfo> it = apps.iterator();
        while(it.hasNext()){
            NewAppInfo info = it.next();
            if(Arrays.asList(excludedApps).contains(info.getPackageName())){
                it.remove();
            }
        }
    }

    /**
     * Walks the name-sorted list, moving each sensitive package into the result and out of apps,
     * and stops after the fifth match. With seven sensitive apps installed, the first five by name
     * are recommended and two stay in the unlocked group.
     */
    public List<NewAppInfo> extractRecommendedApps(Context context, List<NewAppInfo> apps){

        List<NewAppInfo> recommendedApps = new ArrayList<>();
        if(apps != null && apps.size() > 0) {
            String[] sensitiveApps = context.getResources().getStringArray(R.array.sensitive_apps);

            Iterator<NewAppInfo> it = apps.iterator();
            while (it.hasNext()) {
                NewAppInfo newAppInfo = it.next();
                if (Arrays.asList(sensitiveApps).contains(newAppInfo.getPackageName())) {
                    recommendedApps.add(newAppInfo);
                    it.remove();
                    // at most five apps are recommended
                    if (recommendedApps.size() >= 5) {
                        break;
                    }
                }
            }
        }
        return recommendedApps;
    }

    /**
     * Any path that contains one of the three titles followed by " (" counts as a header. The
     * adapter uses this same test.
     */
    public boolean isSectionHeader(String heading){
        return heading.contains(getResources().getString(R.string.locked_apps) + " (")
                || heading.contains(getResources().getString(R.string.all_unlocked_apps)+ " (")
                || heading.contains(getResources().getString(R.string.recommended_to_lock)+ " (");
    }

    /**
     * Reads a comma-separated package list from preferences and keeps only installed packages. It
     * marks them checked and stores them, then clears the preference so the list is applied only
     * once.
     */
    public void unlockSavedApps(Activity activity) {

        String tmpPkgList = AppDataHelper.getStringPref("pref_key_app_lock_selected_package_name", "");
        // A null or empty preference gives a null array, so nothing below runs.
        String[] packageNames = (tmpPkgList == null || tmpPkgList.isEmpty()) ? null : tmpPkgList.split(",");
        List<NewAppInfo> apps = null;
        if (packageNames != null && tmpPkgList.length() > 0) {
            apps = new ArrayList<NewAppInfo>();
            for (String pkgName : packageNames) {
                if (AntivirusUtils.isPackageInstalled(pkgName, activity)) {
                    NewAppInfo app = AntivirusApp.getDataStore().getAppInfo(pkgName);
                    // An app the scan has not stored yet gets its row from the installed package.
                    apps.add(app != null ? app : PackageUtils.populateAppInfo(activity, PackageUtils.getPackageInfo(activity, pkgName)));
                }
            }
        }

        if (apps != null && apps.size() > 0) {

            // Marked checked before insertAppInfo, so the stored rows carry the checked state.
            for (NewAppInfo appInfo : apps) appInfo.setChecked(true);

            // The dialog appears only when accessibility is on, but the apps are stored either
            // way.
            if (AntivirusUtils.isAccessibilityEnabled(activity)) {
                Log.d("AppLockSuccessfulDialog", "prompt");
                AppLockFragment.showUnlockSuccessDialog(activity, apps);
            }

            for (NewAppInfo appInfo : apps) {
                AppDataHelper.insertAppInfo(appInfo);
            }

            //reset the list in preference
            AppDataHelper.putStringPref("pref_key_app_lock_selected_package_name", "");
        }

    }

    /**
     * Shows a dialog with the icons of the apps that were locked
     */
    public static void showUnlockSuccessDialog(final Activity activity, final List<NewAppInfo> apps) {
        final Dialog dialog = new Dialog(activity);
        AntivirusUtils.setScreenName(activity, "Dialog_App_Lock_Successful");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_lock_unlock_selected);
        ScrollView scrollView = (ScrollView)dialog.findViewById(R.id.scrollView);
        LinearLayout innerLayout = (LinearLayout)dialog.findViewById(R.id.app_icon_list_holder);
        if(apps != null && apps.size() != 0) {
            ImageView[] icons = new ImageView[apps.size()];
            for (int i = 0; i < apps.size(); i++) {
                icons[i] = new ImageView(activity);
                // Converts 54 dp and 5 dp to pixels. At a density of 2.0 each icon is 108 px
                // square with 10 px padding.
                int imgSize = (int)(54 * activity.getResources().getDisplayMetrics().density);
                int padding = (int)(5 * activity.getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgSize, imgSize);
                icons[i].setLayoutParams(params);
                icons[i].setPadding(padding, padding, padding, padding);
                innerLayout.addView(icons[i]);
                NewAppInfo info = apps.get(i);
                icons[i].setImageDrawable(PackageUtils.getAppIcon(info.getPackageName()));
                icons[i].invalidate();
            }
        }

        Button okBtn = (Button) dialog.findViewById(R.id.btn_done);
        okBtn.setOnClickListener(new DialogDoneListener(activity, dialog));
        dialog.show();
        // Records that the success dialog has been shown.
        AppDataHelper.putBooleanPref("pref_key_app_lock_successful_dialog_shown", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate and stops CheckPermissionService, which
        // EnableAccessibilityListener may have started.
        activity.unregisterReceiver(receiver);
        activity.stopService(new Intent(activity, CheckPermissionService.class));
    }

}
