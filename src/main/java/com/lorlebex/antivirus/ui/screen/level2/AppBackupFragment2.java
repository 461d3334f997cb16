/*
 * Shows the user's apps as a selectable list to back up or uninstall, with a footer that sums up
 * the selection. Loading runs in two stages. loadAppList fills appList at once, AppLoadTask fills
 * in details on a worker thread, and ReloadHandler finishes on the main thread by summing up,
 * sorting and starting more threads. Listener, handler and thread classes in this package read and
 * write the fragment's package-private fields directly, so appList, selectedPackages, loading and
 * watching are state they all share. Backup progress arrives as BackupData2 events.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ApkInfo;
import com.lorlebex.antivirus.data.AppNameComparator;
import com.lorlebex.antivirus.data.AppScoreComparator;
import com.lorlebex.antivirus.data.AppSizeComparator;
import com.lorlebex.antivirus.data.AppTimeComparator;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.backup2.BackupData2;
import com.lorlebex.antivirus.ui.adapter.RadioListAdapter;
import com.lorlebex.antivirus.ui.common.AppActionDialog;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AppBackupFragment2 extends BaseScreenFragment {

    /**
     * Apps shown in the list. An app's flagged state is the selection, and updateSummary derives
     * selectedPackages from it. loadAppList replaces the whole list, and sortAppList reorders it
     * in place.
     */
    List<NewAppInfo> appList = new ArrayList<NewAppInfo>();
    /**
     * Package names of the flagged apps, rebuilt by updateSummary. onActivityResult also uses it
     * as an uninstall queue, taking from the front, and RefreshWatchThread clears it.
     */
    List<String> selectedPackages = new ArrayList<String>();
    /**
     * SelectAllListener flips this on every tap and writes it to all apps. Individual flags never
     * update it.
     */
    boolean allSelected = false;
    Activity activity;
    View rootView;
    ListView listView;
    BackupAppListAdapter adapter;
    TextView backupText, uninstallText, selectAllText, summaryText, storageText;
    LinearLayout progressLayout, backupLayout;
    ImageView placeholderIcon;
    TextView sortText;
    /**
     * Archives that already exist. AppLoadTask loads this from AntivirusUtils.getBackupApkList,
     * and backup events add to it when they report new files. isInBackup and isNewerThanBackup
     * read it.
     */
    List<ApkInfo> backupApks = new ArrayList<ApkInfo>();
    /**
     * Request code shared by DialogUninstallListener and the uninstall queue in onActivityResult.
     * Results with any other code are ignored.
     */
    int uninstallRequestCode = 100;

    BackupEventReceiver receiver = null;

    /**
     * Index of the chosen sort option. sortAppList handles 0 to 3, and the sort dialog shows this
     * row as checked.
     */
    int sortMode = 0;
    /**
     * AppLoadTask sets this while it runs and ReloadHandler clears it. A second load started in
     * between skips its work.
     */
    boolean loading = false;
    /**
     * Keeps RefreshWatchThread looping. onEventMainThread clears it when a backup reports that it
     * has finished.
     */
    boolean watching = false;

    /**
     * Latest package and progress from backup events. RefreshWatchThread compares them with
     * lastPackage and lastProgress to detect a stalled backup.
     */
    String currentPackage = "";
    int currentProgress = 0;
    String lastPackage = "";
    int lastProgress = 0;

    /**
     * Bound to the main looper explicitly because AppLoadTask posts to it from a worker thread.
     */
    public Handler reloadHandler = new ReloadHandler(this, Looper.getMainLooper());

    /**
     * This handler and finishHandler use the looper of the thread that constructs the fragment.
     */
    public Handler adapterHandler = new AdapterRefreshHandler(this);

    public Handler finishHandler = new FinishHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables option-menu callbacks so that onCreateOptionsMenu can add the sort item.
        setHasOptionsMenu(true);
        activity = getActivity();

        // Registered here and unregistered in onDestroy, so the receiver listens for the
        // fragment's whole life, not only while it is visible.
        receiver = new BackupEventReceiver(this);
        IntentFilter filter = new IntentFilter("COM.LORLEBEX.PACKAGE_ADDED");
        filter.addAction("COM.LORLEBEX.APK_REMOVE");
        filter.addAction("COM.LORLEBEX.APP_BACKUP_PROGRESS");
        filter.addAction("COM.LORLEBEX.PACKAGE_REMOVED");
        filter.addAction("NOTIFICATION_MENU_APP_SECURITY_RISKY");
        activity.registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app, container, false);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new BackupAppListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppItemClickListener2(this));

        progressLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        summaryText = (TextView) rootView.findViewById(R.id.summary_text);
        storageText = (TextView) rootView.findViewById(R.id.storage_text);
        backupLayout = (LinearLayout) rootView.findViewById(R.id.backup_layout);
        sortText = (TextView) rootView.findViewById(R.id.sort_text);
        backupText = (TextView) rootView.findViewById(R.id.backup_text);
        uninstallText = (TextView) rootView.findViewById(R.id.uninstall_text);
        selectAllText = (TextView) rootView.findViewById(R.id.select_all_text);

        backupText.setText(getString(R.string.backup).toUpperCase(Locale.getDefault()));
        uninstallText.setText(getString(R.string.backup).toUpperCase(Locale.getDefault()));
        sortText.setText(getString(R.string.sort).toUpperCase(Locale.getDefault()));
        selectAllText.setText(getString(R.string.select_all));

        uninstallText.setVisibility(View.GONE);

        backupText.setVisibility(View.VISIBLE);
        backupLayout.setVisibility(View.VISIBLE);

        placeholderIcon = (ImageView) rootView.findViewById(R.id.img_backup_placeholder);
        // Credit features value 1 shows the backup controls. Any other value shows a placeholder
        // image instead. onResume can only switch to the visible state, never back.
        if (AppDataHelper.getCreditFeatures() == 1) {
            backupLayout.setVisibility(View.VISIBLE);
            placeholderIcon.setVisibility(View.GONE);
        } else {
            placeholderIcon.setVisibility(View.VISIBLE);
            backupLayout.setVisibility(View.GONE);
        }

        selectAllText.setOnClickListener(new SelectAllListener(this));

        // The layout and its text both get a BackupClickListener, so a tap on either runs the same
        // checks.
        backupLayout.setOnClickListener(new BackupClickListener(this));

        backupText.setOnClickListener(new BackupClickListener(this));

        uninstallText.setOnClickListener(new UninstallClickListener(this));

        // Posted to the view's queue so it runs later on the UI thread, not during view creation.
        rootView.post(new ProgressTintRunnable(this, progressBar));

        // The toolbar colour follows the saved score. Below 90 it blends risky_dark toward
        // score_size_normal with ratio score/90, so 45 gives 0.5. From 90 to 99 it blends
        // score_size_normal toward score_size_dark with ratio (score-90)/10, so 95 gives 0.5. At
        // 100 and above it stays score_size_dark.
        int score = AppDataHelper.getIntPref("user_score", 0);
        int toolbarColor = activity.getResources().getColor(R.color.score_size_dark);
        if (score < 90) {
            int colorFrom = activity.getResources().getColor(R.color.risky_dark);
            int colorTo = activity.getResources().getColor(R.color.score_size_normal);
            toolbarColor = AntivirusUtils.blendColors(colorFrom, colorTo, (score * 1.0f / 90));
        } else if (score >= 90 && score < 100) {
            int colorFrom = activity.getResources().getColor(R.color.score_size_normal);
            int colorTo = activity.getResources().getColor(R.color.score_size_dark);
            toolbarColor = AntivirusUtils.blendColors(colorFrom, colorTo, ((score - 90) * 1.0f / 10));
        }
        ((ActivityMain) activity).setToolbarColor(toolbarColor);

        // true makes ReloadHandler also rebuild the summary once the background load ends.
        loadAppList(true);

        return rootView;
    }

    /**
     * Rebuilds selectedPackages from the flagged apps and sums the sizes in one pass, then
     * switches the footer between two states. With nothing selected it shows the size of all apps
     * plus free storage, hides select-all and grays the buttons. Otherwise it shows the count and
     * the selected size with blue buttons. Example: apps of 10, 20 and 30 MB with the last two
     * flagged give 2 selected and 50 MB.
     */
    final void updateSummary() {
        selectedPackages.clear();
        long totalSize = 0;
        long selectedSize = 0;
        for (int i = 0; i < appList.size(); i++) {
            if (appList.get(i).isFlagged()) {
                selectedPackages.add(appList.get(i).getPackageName());
                selectedSize += appList.get(i).getSize();
            }
            totalSize += appList.get(i).getSize();
        }
        if (selectedPackages.size() == 0) {
            selectAllText.setVisibility(View.GONE);
            storageText.setVisibility(View.VISIBLE);
            summaryText.setText(PackageUtils.formatSizeAdaptive(totalSize) + " " + activity.getResources().getString(R.string.of_apps));
            storageText.setText(PackageUtils.formatSizeAdaptive(AntivirusUtils.getAvailableStorageBytes()) + " " + activity.getResources().getString(R.string.of_free_storage));
            uninstallText.setBackgroundColor(activity.getResources().getColor(R.color.manager_uninstall_gray));
            backupLayout.setBackgroundResource(R.drawable.backup_bg_gray);
            backupText.setBackgroundResource(R.drawable.backup_bg_gray);

        } else {
            selectAllText.setVisibility(View.VISIBLE);
            storageText.setVisibility(View.GONE);
            summaryText.setText(selectedPackages.size() + " " + activity.getResources().getString(R.string.of_app_selected) + " (" + PackageUtils.formatSizeAdaptive(selectedSize) + ")");
            uninstallText.setBackgroundColor(activity.getResources().getColor(R.color.score_size_dark));
            backupLayout.setBackgroundResource(R.drawable.backup_bg_blue);
            backupText.setBackgroundResource(R.drawable.backup_bg_blue);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so BackupData2 events posted while the fragment is stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.AppBackupListScreen.fragmentTag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        activity.unregisterReceiver(receiver);
    }

    final void startBackgroundLoad() {
        IconLoaderThread2 task = new IconLoaderThread2(this);
        task.start();
    }

    /**
     * Linear search of backupApks by package name. Returns false when the list is empty or nothing
     * matches.
     */
    boolean isInBackup(String packageName) {
        boolean isInBackup = false;
        for (int i = 0; i < backupApks.size(); i++) {
            if (backupApks.get(i).getPackageName().equals(packageName)) {
                isInBackup = true;
                break;
            }
        }
        return isInBackup;
    }

    /**
     * Finds the first backup entry with the same package where both sides have a category, and
     * compares the categories ignoring case. Entries with a null category are skipped and the
     * search goes on. Example: installed "b" against backed-up "A" gives true, equal strings give
     * false, and no usable entry gives false.
     */
    boolean isNewerThanBackup(NewAppInfo info) {
        String packageName = info.getPackageName();
        boolean isNewer = false;
        for (int i = 0; i < backupApks.size(); i++) {
            if (backupApks.get(i).getPackageName().equals(packageName)) {
                if ((info.getCategory() != null && backupApks.get(i).getCategory() != null)) {
                    // greater than means newer
                    if (info.getCategory().compareToIgnoreCase(backupApks.get(i).getCategory()) > 0) {
                        isNewer = true;
                    }
                    break;
                }
            }
        }
        return isNewer;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("###", "requestCode = " + requestCode);
        // Each uninstall result drops the front package and starts the uninstaller for the next,
        // so selectedPackages works as a queue. Example: with three queued, the first return
        // leaves two and starts the second. When none remain, updateSummary rebuilds the list from
        // the flags.
        if (requestCode == uninstallRequestCode) {
            if (selectedPackages.size() > 0) {
                selectedPackages.remove(0);
            }
            summaryText.setText(activity.getResources().getString(R.string.of_app_selected) + " (" + selectedPackages.size() + ")");
            if (selectedPackages.size() > 0) {
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                Uri packageUri = Uri.parse("package:" + selectedPackages.get(0));
                intent.setData(packageUri);
                // Asks the uninstaller to return a result, so this method runs again for the next
                // package.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(intent, uninstallRequestCode);
            } else {
                updateSummary();
            }
        }
    }

    /**
     * Totals the flagged apps. Above AntivirusUtils.getMaxBackupSize() it shows a toast and stops.
     * Otherwise it shows a confirmation dialog with the count, using the singular string for
     * exactly 1, and the space needed.
     */
    final void confirmBackup() {
        // Counts the flags directly instead of using selectedPackages, so the size check reflects
        // the current selection.
        int count = 0;
        long totalSize = 0;
        for (int i = 0; i < appList.size(); i++) {
            if (appList.get(i).isFlagged()) {
                count += 1;
                totalSize += appList.get(i).getSize();
            }
        }

        if (totalSize > AntivirusUtils.getMaxBackupSize()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.max_5G), Toast.LENGTH_SHORT).show();
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.num_dialog_backup, null);

        CustomTextView appNumTextView = (CustomTextView) view.findViewById(R.id.app_number);
        CustomTextView spaceTextView = (CustomTextView) view.findViewById(R.id.space_needed);
        CustomTextView hiddenTextView = (CustomTextView) view.findViewById(R.id.backup_hidden_warning);

        // The hidden-apps warning gets its text but stays hidden.
        hiddenTextView.setVisibility(View.GONE);
        hiddenTextView.setText(activity.getResources().getString(R.string.backup_hidden));

        if (count == 1) {
            appNumTextView.setText(String.format(activity.getResources().getString(R.string.d_app), count));
        } else {
            appNumTextView.setText(String.format(activity.getResources().getString(R.string.d_apps), count));
        }

        spaceTextView.setText(String.format(activity.getResources().getString(R.string.d_space_needed), PackageUtils.formatSize(totalSize)));

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setView(view);
        dialog.setCancelable(true);
        // The dialog is created before the buttons are wired, so both listeners can hold it and
        // dismiss it.
        AlertDialog confirmDialog = dialog.create();

        ListView listView = (ListView) view.findViewById(R.id.cannot_backup_list);
        // AppGridAdapter2 fills the dialog's inner list.
        listView.setAdapter(new AppGridAdapter2(this));

        TextView cancelText = (TextView) view.findViewById(R.id.dialog_negative_button);
        cancelText.setOnClickListener(new DialogDismissListener(this, confirmDialog));
        TextView okText = (TextView) view.findViewById(R.id.dialog_positive_button);
        okText.setOnClickListener(new BackupStartListener(this, confirmDialog));

        confirmDialog.show();
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name, but only while
     * registered between onStart and onStop. The progress is cast to int and stored as the count
     * of the first app whose package matches, then the list is redrawn.
     */
    public void onEventMainThread(BackupData2 data) {
        currentPackage = data.getCurrentPackage();
        currentProgress = (int) data.getProgress();
        for (int i = 0; i < appList.size(); i++) {
            if (appList.get(i).getPackageName().equals(currentPackage)) {
                appList.get(i).setCount(currentProgress);
                break;
            }
        }

        adapter.notifyDataSetChanged();

        String packageName = data.getCurrentPackage();
        String filePath = data.getCurrentFile();
        // A report carrying both a package and a file records the new archive under external
        // storage /LorleBex/backup/ and unflags that app. The flagged set therefore shrinks as
        // the backup proceeds.
        if (packageName != null && filePath != null) {
            if (!filePath.isEmpty()) {
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/LorleBex/backup/" + filePath);
                ApkInfo apkInfo = new ApkInfo(file.getAbsolutePath().toString(), "");
                backupApks.add(apkInfo);
            }

            for (int i = 0; i < appList.size(); i++) {
                if (appList.get(i).getPackageName().equals(packageName)) {
                    appList.get(i).setFlagged(false);
                    adapter.notifyDataSetChanged();
                }
            }

            // Shows the size of selectedPackages, which is not rebuilt here. The number changes
            // only when updateSummary runs.
            summaryText.setText(activity.getResources().getString(R.string.selected) + " (" + selectedPackages.size() + ")");
        }

        // On finish the list is re-enabled and watching is cleared, which stops
        // RefreshWatchThread's loop. The progress bar is then hidden, the summary is rebuilt and a
        // COM.LORLEBEX.APP_BACKUP broadcast announces completion.
        if (data.isFinished()) {
            listView.setEnabled(true);
            watching = false;
            progressLayout.setVisibility(View.GONE);
            updateSummary();
            Intent completeIntent = new Intent("COM.LORLEBEX.APP_BACKUP");
            activity.sendBroadcast(completeIntent);
        }
    }

    /**
     * Broadcasts the current size of appList in the number extra. ReloadHandler calls this after
     * each background load.
     */
    final void broadcastAppCount() {
        Intent intent = new Intent("INTENT_FILTER_APP_BACKUP_APP_NUMBER");
        intent.putExtra("number", appList.size());
        activity.sendBroadcast(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_app_backup, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the sort item is handled. Every item still falls through to super, and its result
        // is returned.
        if (item.getItemId() == R.id.action_sort) {
            ((ActivityMain) activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/Sort by");
            showSortDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSortDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        String[] sortOptions = activity.getResources().getStringArray(R.array.backup_sort_options);
        // The adapter and the dialog both mark sortMode as checked. SortChoiceListener2 applies
        // the choice.
        dialog.setSingleChoiceItems(new RadioListAdapter(activity, Arrays.asList(sortOptions), sortMode), sortMode, new SortChoiceListener2(this, sortOptions))
                .setCancelable(true)
                .setTitle(R.string.dialog_sort_title);
        AlertDialog d = dialog.create();
        d.show();
    }

    /**
     * Fills each app's last update time on a separate thread and returns at once.
     */
    void refreshUpdateTimes() {
        LastUpdateThread task = new LastUpdateThread(this);
        task.start();
    }

    /**
     * Replaces appList with a fresh load and redraws at once, then fills in the same entries on a
     * worker thread through AppLoadTask. AppLoadTask hands back to ReloadHandler.
     */
    void loadAppList(boolean forceReload) {
        appList = AppDataHelper.loadUserAppInfos();
        adapter.notifyDataSetChanged();
        Thread thread = new Thread(new AppLoadTask(this, forceReload));
        thread.start();
    }

    /**
     * Sorts appList in place by sortMode: 0 by name, 1 by size, 2 by score, 3 risky first. Any
     * other value leaves the order unchanged.
     */
    final void sortAppList() {
        if (sortMode == 0) {
            Collections.sort(appList, new AppNameComparator());
        }
        if (sortMode == 1) {
            Collections.sort(appList, new AppSizeComparator());
        }
        if (sortMode == 2) {
            Collections.sort(appList, new AppScoreComparator());
        }
        // apps with a risk level above 5 come first, the rest follow by name
        if (sortMode == 3) {
            Collections.sort(appList, new AppTimeComparator());
            // Risky apps keep time order among themselves. Example: priorities 7, 3 and 9 put the
            // 7 and 9 apps first, ordered by AppTimeComparator, then the 3 app.
            List<NewAppInfo> riskyApps = new ArrayList<NewAppInfo>();
            List<NewAppInfo> otherApps = new ArrayList<NewAppInfo>();
            for (NewAppInfo info : appList) {
                if (info.getPriority() > 5) {
                    riskyApps.add(info);
                } else {
                    otherApps.add(info);
                }
            }
            Collections.sort(riskyApps, new AppTimeComparator());
            Collections.sort(otherApps, new AppNameComparator());
            // Clearing and refilling keeps the same list object in appList instead of assigning a
            // new one.
            appList.clear();
            appList.addAll(riskyApps);
            appList.addAll(otherApps);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only turns the backup controls on. If the value is not 1, the state set in onCreateView
        // stays.
        if (AppDataHelper.getCreditFeatures() == 1) {
            backupLayout.setVisibility(View.VISIBLE);
            placeholderIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the app's action dialog with a cancel button, no middle button and an uninstall
     * button.
     */
    final void showAppInfoDialog(NewAppInfo info) {
        AppActionDialog dialog = new AppActionDialog(getActivity(), info);
        dialog.setButtons(new DialogCancelListener(this, dialog), null, new DialogUninstallListener(this, dialog, info));
        dialog.setTitle(getString(R.string.backup));
        dialog.setMessage(getString(R.string.dialog_app_hint));
        dialog.setCancelable(true);
        if (dialog != null) {
            dialog.show();
        }
    }

    final void startWatcher() {
        // Polls for a stalled backup on its own thread until watching is cleared.
        RefreshWatchThread task = new RefreshWatchThread(this);
        task.start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Also set in onCreate. The listeners and handlers reach the host activity through this
        // field.
        this.activity = activity;
    }
}
