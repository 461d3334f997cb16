/*
 * Screen listing archived APK backups, where the user can select entries, install (restore) them
 * one after another, delete them, sort the list and view per-APK details. The apkInfos list is
 * shared state that the adapter, the listeners and the load task read and change. archivedPaths is
 * rebuilt from the selected entries by updateSummary and drives both restore and delete.
 * ApkLoadTask loads the entries and each is sent for a cloud scan; results arrive over EventBus
 * and update score and category. A broadcast receiver lives from onCreate to onDestroy, while
 * EventBus registration spans onStart to onStop.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ApkInfo;
import com.lorlebex.antivirus.data.AppFlagSizeComparator;
import com.lorlebex.antivirus.data.AppInfoNameComparator;
import com.lorlebex.antivirus.data.AppScoreComparator;
import com.lorlebex.antivirus.data.AppTimeComparator;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.cloud.ApkCloudScanTask;
import com.lorlebex.antivirus.task.cloud.ApkScanData;
import com.lorlebex.antivirus.ui.adapter.RadioListAdapter;
import com.lorlebex.antivirus.ui.common.AppActionDialog;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class AppBackupArchivedFragment extends BaseScreenFragment {
    /**
     * Host activity, set in onAttach and again in onCreate. The adapter and every listener reach
     * resources and analytics through it.
     */
    Activity activity;

    ListView appListView;
    ApkListAdapter adapter;
    TextView summaryText;
    TextView sizeText;
    TextView restoreButton;
    TextView deleteButton;
    TextView selectAllButton;
    LinearLayout bottomBar;
    View rootView;

    /**
     * Entries shown in the list. ApkLoadTask replaces it wholesale, while listeners remove or
     * reorder items in place.
     */
    List<ApkInfo> apkInfos = new ArrayList<ApkInfo>();

    /**
     * Installed user apps loaded in onCreateView and read by updateAppInfo to find matching
     * packages.
     */
    List<NewAppInfo> appInfos = new ArrayList<NewAppInfo>();
    /**
     * Paths of the selected entries, rebuilt by updateSummary. During a restore it is consumed
     * from the front as each install screen returns.
     */
    List<String> archivedPaths = new ArrayList<String>();
    /**
     * Flipped by the select-all button and not changed by single checkbox clicks.
     */
    boolean allSelected = false;

    /**
     * Request code that ties install results back to the restore loop in onActivityResult.
     */
    int restoreRequestCode = 101;

    PackageChangeReceiver scanReceiver = null;
    boolean pendingFlag = false;
    int counter = 0;
    /**
     * Index into the sort options: 0 is name, 1 is flag size, 2 is score and 3 is time, matching
     * the comparators in sortApkList.
     */
    int sortOrder = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // The receiver registered here is unregistered in onDestroy, keeping registration tied to
        // the fragment's lifetime.
        scanReceiver = new PackageChangeReceiver(this);
        IntentFilter filter = new IntentFilter("COM.LORLEBEX.PACKAGE_ADDED");
        filter.addAction("COM.LORLEBEX.PACKAGE_REMOVED");
        filter.addAction("COM.LORLEBEX.APP_BACKUP");
        activity.registerReceiver(scanReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.fragment_app_backup, container, false);

        // Installed app data has to be in place before rows bind, since getView calls
        // updateAppInfo against it.
        appInfos = AppDataHelper.loadUserAppInfos();

        // The load runs asynchronously and later replaces apkInfos on the main thread, repeating
        // the summary, refresh and count broadcast itself. The sort, broadcast and summary below
        // act on the list as it is at this moment.
        new ApkLoadTask(this).execute();

        Collections.sort(apkInfos, new AppInfoNameComparator());
        bottomBar = (LinearLayout) rootView.findViewById(R.id.layout_apk_backup_bottom);
        appListView = (ListView) rootView.findViewById(R.id.listview_apps);
        summaryText = (TextView) rootView.findViewById(R.id.text_apkbackup_summary);
        sizeText = (TextView) rootView.findViewById(R.id.text_apk_size);

        restoreButton = (TextView) rootView.findViewById(R.id.btn_delete_archive);
        deleteButton = (TextView) rootView.findViewById(R.id.btn_delete_apk);
        selectAllButton = (TextView) rootView.findViewById(R.id.text_apk_selectall);

        restoreButton.setText(getString(R.string.text_me_restore).toUpperCase(Locale.getDefault()));
        deleteButton.setText(getString(R.string.text_apkinfo_delete_btn).toUpperCase(Locale.getDefault()));
        selectAllButton.setText(getString(R.string.text_apk_selectall));
        adapter = new ApkListAdapter(this);
        appListView.setAdapter(adapter);

        appListView.setOnItemClickListener(new AppItemClickListener(this));
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        restoreButton.setOnClickListener(new RestoreClickListener(this));

        deleteButton.setOnClickListener(new DeleteClickListener(this));

        //header color
        int score = AppDataHelper.getIntPref("user_score", 0);
        // The toolbar color follows user_score. Below 90 it blends the red and yellow colors with
        // ratio score/90; from 90 to 99 it blends yellow and green with ratio (score-90)/10; at
        // 100 or more it stays green. For example, score 45 gives ratio 0.5 and score 95 also
        // gives ratio 0.5.
        int toolbarColor = activity.getResources().getColor(R.color.toolbargreen);
        if (score < 90) {
            int toolbarColor_red = activity.getResources().getColor(R.color.toolbarred);
            int toolbarColor_yellow = activity.getResources().getColor(R.color.toolbaryellow);
            toolbarColor = AntivirusUtils.blendColors(toolbarColor_red, toolbarColor_yellow, score / 90.0F);
        } else if (score >= 90 && score < 100) {
            int toolbarColor_yellow = activity.getResources().getColor(R.color.toolbaryellow);
            int toolbarColor_green = activity.getResources().getColor(R.color.toolbargreen);
            score -= 90;
            toolbarColor = AntivirusUtils.blendColors(toolbarColor_yellow, toolbarColor_green, score / 10.0F);
        }
        ((ActivityMain) activity).setToolbarColor(toolbarColor);
        ((ActivityMain) activity).setToolbarColor(toolbarColor);
        broadcastApkCount();
        updateSummary();

        return rootView;
    }

    @Override
    public void onStart() {

        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.AppBackupArchivedScreen.fragmentTag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(scanReceiver);
    }

    /**
     * Copies priority (as score), version code, activities and category into the entry at index
     * from every installed app whose package name equals pkgName. It returns whether any app
     * matched. The loop does not stop at the first match, so with duplicates the last match wins.
     */
    boolean updateAppInfo(String pkgName, int index) {
        boolean exists = false;
        for (int j =0;j<appInfos.size();j++) {
            if (appInfos.get(j).getPackageName().equals(pkgName)) {
                apkInfos.get(index).setScore(appInfos.get(j).getPriority());
                apkInfos.get(index).setVersionCode(appInfos.get(j).getVersionCode());
                apkInfos.get(index).setActivities(appInfos.get(j).getActivities());
                apkInfos.get(index).setCategory(appInfos.get(j).getCategory());
                exists = true;
            }
        }

        return exists;
    }


    /**
     * Rebuilds archivedPaths from the selected entries and totals sizes in one pass, then switches
     * the header. With a selection, it shows the count and selected size, shows select-all and
     * uses the active button backgrounds. Without one, it shows the total archived size and free
     * storage, hides select-all and greys the buttons. For example, two selected APKs of 1 MB and
     * 3 MB show a count of 2 with 4 MB formatted.
     */
    void updateSummary() {
        archivedPaths.clear();
        long selectedSize = 0;
        long totalSize = 0;
        for (int i=0;i< apkInfos.size();i++) {
            if (apkInfos.get(i).isSelected()) {
                selectedSize += apkInfos.get(i).getSize();
                archivedPaths.add(apkInfos.get(i).getApkPath());
            }
            totalSize += apkInfos.get(i).getSize();
        }


        if (archivedPaths.size() > 0) {
            summaryText.setText(archivedPaths.size()+" "+activity.getResources().getString(R.string.title_apps) +" ("+ PackageUtils.formatSizeAdaptive(selectedSize) +")");
            selectAllButton.setVisibility(View.VISIBLE);
            sizeText.setVisibility(View.GONE);
            deleteButton.setBackgroundResource(R.drawable.btn_blue_bkg_selecter);
            restoreButton.setBackgroundResource(R.drawable.btn_blue_bkg_selecter);

        } else {
            summaryText.setText(PackageUtils.formatSizeAdaptive(totalSize)+" "+ activity.getResources().getString(R.string.title_appbackup_archived_apps));
            sizeText.setText(PackageUtils.formatSizeAdaptive(AntivirusUtils.getAvailableStorageBytes())+" "+activity.getResources().getString(R.string.title_appbackup_free_space));
            sizeText.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.GONE);
            deleteButton.setBackgroundResource(R.drawable.gray_btn_bkg);
            restoreButton.setBackgroundResource(R.drawable.gray_btn_bkg);

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("###","requestCode = "+requestCode);
        // Every install result, whatever its resultCode, advances the restore loop. The head of
        // archivedPaths is unselected and removed, then the next path, if any, is launched with
        // the same request code. Once the list is empty, updateSummary rebuilds state from the
        // remaining selections. archivedPaths must be non-empty on entry, which
        // RestoreClickListener ensures before starting.
        if (requestCode == restoreRequestCode) {
            for (int i =0; i< apkInfos.size();i++) {
                if (apkInfos.get(i).getApkPath().equals(archivedPaths.get(0))) {
                    apkInfos.get(i).setSelected(false);
                    break;
                }
            }
            archivedPaths.remove(0);
            adapter.notifyDataSetChanged();
            // The interim header shows how many paths remain; for example, three selected become
            // (2) after the first install returns.
            summaryText.setText(activity.getResources().getString(R.string.title_apps) +" ("+ archivedPaths.size() +")");
            if (archivedPaths.size() > 0) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(new File(archivedPaths.get(0))), "application/vnd.android.package-archive");
                startActivityForResult(install, restoreRequestCode);
            } else {
                updateSummary();
            }


        }
    }

    /**
     * Sums the selected sizes and builds a confirm dialog that lists entries through
     * AppBackupGridAdapter. OK starts AppBackupDeleteTask, and Cancel only dismisses.
     */
    void showDeleteConfirm() {
        long size = 0;
        for (int i =0;i<apkInfos.size();i++) {
            if (apkInfos.get(i).isSelected()) {
                size += apkInfos.get(i).getSize();
            }
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_delete_backup, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setView(view);
        dialog.setCancelable(true);

        final AlertDialog alert = dialog.create();

        //set list

        ListView listview = (ListView) view.findViewById(R.id.list_delete_apps);
        AppBackupGridAdapter gridadapter = new AppBackupGridAdapter(this);
        listview.setAdapter(gridadapter);

        TextView titleTextView  = (TextView) view.findViewById(R.id.appinfo_title);
        CustomTextView descTextView = (CustomTextView) view.findViewById(R.id.info_desc_text);
        CustomTextView appsizeTextView = (CustomTextView) view.findViewById(R.id.app_size_text);
        CustomTextView freeTitle = (CustomTextView) view.findViewById(R.id.title_space_to_free);
        freeTitle.setText(activity.getResources().getString(R.string.title_space_to_be_saved));
        appsizeTextView.setText(String.format(activity.getResources().getString(R.string.text_app_size), PackageUtils.formatSize(size)));

        // The singular or plural message format is chosen by the number of selected paths. The
        // caller only gets here with at least one.
        if (archivedPaths.size() == 1) {
            descTextView.setText(String.format(activity.getResources().getString(R.string.dialog_appdelete_desc_one), archivedPaths.size()));
        } else {
            descTextView.setText(String.format(activity.getResources().getString(R.string.dialog_appdelete_desc), archivedPaths.size()));
        }

        titleTextView.setText(activity.getResources().getString(R.string.dialog_apkdelete_title));

        ((TextView) view.findViewById(R.id.button_dialog_ok)).setOnClickListener(new ConfirmDeleteClickListener(this, alert));

        ((TextView) view.findViewById(R.id.button_dialog_cancel)).setOnClickListener(new CancelDeleteClickListener(this, alert));

        alert.show();
    }



    /**
     * Sends the current entry count as the number extra to any receiver of this action. It runs at
     * view creation and again after loading.
     */
    void broadcastApkCount() {
        Intent intent = new Intent("INTENT_FILTER_APP_BACKUP_APK_NUMBER");
        intent.putExtra("number", apkInfos.size());
        activity.sendBroadcast(intent);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.menu_app_backup, menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Only the sort item is handled here, and every item still returns the superclass result.
        if(item.getItemId() == R.id.action_sort) {

            ((ActivityMain)activity).trackButtonClick("/"+ FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName +"/Sort by");
            showSortDialog();
        }

        return super.onOptionsItemSelected(item);
    }


    private void showSortDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        String[] items = activity.getResources().getStringArray(R.array.app_manager_sort_options);
        // sortOrder marks the current choice both in the radio adapter and as the checked item.
        // The labels are passed on for the listener's analytics path.
        dialog.setSingleChoiceItems(new RadioListAdapter(activity, Arrays.asList(items), sortOrder), sortOrder, new SortChoiceListener(this, items))
                .setCancelable(true)
                .setTitle(R.string.dialog_sort_title);

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Sorts apkInfos in place with the comparator matching sortOrder. Any value outside 0 to 3
     * leaves the order unchanged.
     */
    void sortApkList() {

        if (sortOrder == 0) {
            Collections.sort(apkInfos, new AppInfoNameComparator());
        }
        if (sortOrder == 1) {
            Collections.sort(apkInfos, new AppFlagSizeComparator());
        }
        if (sortOrder == 2) {
            Collections.sort(apkInfos, new AppScoreComparator());
        }
        if (sortOrder == 3) {
            Collections.sort(apkInfos, new AppTimeComparator());
        }
    }


    /**
     * Opens the per-APK action dialog, with Cancel wired to close and log and Delete wired to
     * remove the file and its list entry. The second listener slot is passed null.
     */
    void showAppInfoDialog(NewAppInfo NewAppInfo) {
        AppActionDialog dialog = new AppActionDialog(getActivity(), NewAppInfo, activity.getResources().getString(R.string.text_apkinfo_delete_btn));
        dialog.setListeners(new ApkInfoCancelListener(this, dialog), null, new ApkInfoDeleteListener(this, dialog, NewAppInfo));
        dialog.setConfirmText(getString(R.string.text_apkinfo_delete_btn));
        dialog.setCancelText(getString(R.string.text_dialog_cancel));
        dialog.setCancelable(true);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Submits a cloud scan keyed by the APK path of the entry at idx. The result returns as an
     * ApkScanData event handled by onEventMainThread.
     */
    void requestScan(int idx) {
        ApkScanData data = new ApkScanData("ApkCloudScanEvent");
        data.setApkPath(apkInfos.get(idx).getApkPath());
        ApkCloudScanTask task = new ApkCloudScanTask(data);
        TaskExecutor.getInstance().submit(task);
    }





    /**
     * EventBus delivers scan results here on the main thread while the fragment is registered
     * between onStart and onStop. Only successful, non-empty results are applied, and only to the
     * first entry with the same APK path. The score comes from scoreFromChar, and the category is
     * the result text with its leading digit stripped; the rows are then redrawn.
     */
    public void onEventMainThread(ApkScanData data) {
        if (data.isSuccess() && !data.getScanResult().isEmpty()) {
            String scanResult = data.getScanResult();
            for (int i =0; i< apkInfos.size();i++) {
                if (apkInfos.get(i).getApkPath().equals(data.getApkPath())) {
                    Log.d("AV","scan result = "+data.getApkPath()+" "+data.getScanResult());
                    int score = AntivirusUtils.scoreFromChar(scanResult);
                    String category = AntivirusUtils.stripLeadingDigit(scanResult);
                    apkInfos.get(i).setScore(score);
                    apkInfos.get(i).setCategory(category);
                    adapter.notifyDataSetChanged();
                    break;

                }
            }
        }
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets activity before onCreate runs, and onCreate assigns it again from getActivity.
        this.activity = activity;
    }


}
