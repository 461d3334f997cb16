/*
 * Shows the backup items, lets the user select entries, and then backs them up or uninstalls them
 * one after another while tracking backup progress. BackupListLoader fills appList and backupList
 * on a worker thread. AppListLoadHandler then applies the result on the main looper: it sorts,
 * refreshes the summary, and starts PackageTimeThread and the icon thread. Backup progress arrives
 * as BackupApkEvent on the main thread, and ChangeWatchThread polls the same progress fields and
 * finishes the activity if they stall. Uninstalls run as a chain of system uninstall activities,
 * and each result launches the next selected package.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.lorlebex.antivirus.data.ApkItem;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.NameComparator;
import com.lorlebex.antivirus.data.ScoreDescComparator;
import com.lorlebex.antivirus.data.SizeDescComparator;
import com.lorlebex.antivirus.data.TimeNameComparator;
import com.lorlebex.antivirus.task.backup.BackupApkEvent;
import com.lorlebex.antivirus.ui.actions.CheckableAdapter;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.ScanResultDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Screen listing the items from AppDataHelper.getBackupItems() for backup or uninstall. An item's
 * locked flag is its checked state, and updateSummary rebuilds selectedPackages from those flags.
 */
public class AppBackupListFragment extends ToolbarFragment  {

	/**
	 * Set in onAttach and again in onCreate. It supplies resources, broadcasts and receiver
	 * registration, so it must be set before onCreate registers the receiver.
	 */
	Activity activity;
	ListView listView;
	AppListAdapter adapter;
	/**
	 * Replaced, not cleared, by BackupListLoader on a worker thread. An item's locked flag marks
	 * it selected, and during a backup its app type holds the progress count.
	 */
	List<NewAppInfo> appList = new ArrayList<>();
	/**
	 * Rebuilt from appList by updateSummary. onActivityResult consumes it from the front, one
	 * uninstall per entry, and ChangeWatchThread clears it when a backup stalls.
	 */
	List<String> selectedPackages = new ArrayList<>();
	TextView summaryText;
	TextView sizeText;
	LinearLayout actionLayout;
	TextView backupLabel;
	TextView uninstallButton;
	TextView uninstallOverlay;
	TextView selectAllButton;
	boolean allSelected = false;
	/**
	 * Holds existing backup APKs from AntivirusUtils.listBackupApks(), plus each APK reported by a
	 * BackupApkEvent. hasBackup and isNewerThanBackup search it by package name.
	 */
	List<ApkItem> backupList = new ArrayList<ApkItem>();
	LinearLayout progressLayout;
	/**
	 * Every uninstall launched from this screen uses this request code, so onActivityResult treats
	 * them all as one chain.
	 */
	int uninstallRequestCode = 100;
	PackageChangeReceiver receiver = null;
	ImageView proImage;
	/**
	 * Index into the AppSortList array chosen in showSortDialog. sortAppList handles 0 to 3 and
	 * leaves the order unchanged for any other value.
	 */
	int sortMode = 0;
	View rootView;
	/**
	 * Set by BackupListLoader before loading and cleared by AppListLoadHandler after the results
	 * are applied. A loader that finds it set does nothing.
	 */
	boolean loading = false;
	/**
	 * Keeps ChangeWatchThread looping; onEventMainThread clears it when a backup finishes.
	 */
	boolean polling = false;
	/**
	 * Latest package name and progress count from BackupApkEvent. ChangeWatchThread copies them
	 * into lastPackage and lastProgress on each pass to detect a stall.
	 */
	String pendingPackage = "";
	int pendingProgress = 0;
	String lastPackage = "";
	int lastProgress = 0;

	/**
	 * Bound to the main looper because it touches views after the loader thread posts to it. A
	 * message with what == 1 also asks it to refresh the summary.
	 */
	public Handler loadHandler = new AppListLoadHandler(this, Looper.getMainLooper());
    /**
     * Created without a looper argument, so these two handlers bind to the looper of the thread
     * that constructs the fragment.
     */
    public Handler adapterHandler = new AdapterRefreshHandler(this);
    public Handler exitHandler = new FinishActivityHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		activity = getActivity();
		// Registered on the activity here and unregistered in onDestroy, so the receiver outlives
		// view recreation. PackageChangeReceiver receives these five actions.
		receiver = new PackageChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter("COM.LORLEBEX.PACKAGE_ADDED");
		intentFilter.addAction("COM.LORLEBEX.APK_REMOVE");
		intentFilter.addAction("COM.LORLEBEX.APP_BACKUP_PROGRESS");
		intentFilter.addAction("COM.LORLEBEX.PACKAGE_REMOVED");
		intentFilter.addAction("NOTIFICATION_MENU_APP_SECURITY_RISKY");
		activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_app_selection, container, false);
		ProgressBar loadingIndicator = (ProgressBar) rootView.findViewById(R.id.loading_indicator);
		listView = (ListView) rootView.findViewById(R.id.listview);
		adapter = new AppListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));
		progressLayout = (LinearLayout) rootView.findViewById(R.id.action_progress_layout);
		summaryText = (TextView) rootView.findViewById(R.id.summary);
		sizeText = (TextView) rootView.findViewById(R.id.size);
		actionLayout = (LinearLayout) rootView.findViewById(R.id.action_container);
		backupLabel = (TextView) rootView.findViewById(R.id.backup_label);
		uninstallButton = (TextView) rootView.findViewById(R.id.action_button);
		uninstallOverlay = (TextView) rootView.findViewById(R.id.active_button);
		selectAllButton = (TextView) rootView.findViewById(R.id.select_all);
		uninstallButton.setText(getString(R.string.Uninstall).toUpperCase(Locale.getDefault()));
		uninstallOverlay.setText(getString(R.string.Uninstall).toUpperCase(Locale.getDefault()));
		backupLabel.setText(getString(R.string.Backup).toUpperCase(Locale.getDefault()));
		selectAllButton.setText(getString(R.string.SelectAll));
		uninstallOverlay.setVisibility(View.GONE);
		uninstallButton.setVisibility(View.VISIBLE);
		actionLayout.setVisibility(View.VISIBLE);
		proImage = (ImageView) rootView.findViewById(R.id.pro_action);
		// The backup and uninstall actions show only when getPurchased() returns 1; otherwise the
		// pro image replaces them.
		if (AppDataHelper.getPurchased() == 1) {
			actionLayout.setVisibility(View.VISIBLE);
			proImage.setVisibility(View.GONE);
		} else {
			proImage.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.GONE);
		}
		selectAllButton.setOnClickListener(new SelectAllClickListener2(this));
		actionLayout.setOnClickListener(new BackupClickListener(this));
		uninstallButton.setOnClickListener(new UninstallClickListener(this));
		uninstallOverlay.setOnClickListener(new UninstallClickListener2(this));
        rootView.post(new ProgressColorRunnable(this,loadingIndicator));
		// Tints the toolbar by the stored score. Below 90 it blends red toward yellow by score/90,
		// so 45 gives 0.5. From 90 to 99 it blends yellow toward green by (score-90)/10, so 95
		// gives 0.5. A score of 100 or more stays green.
		int scanScore = AppDataHelper.getIntPref("user_score", 0);
		int toolbarColor = activity.getResources().getColor(R.color.bg_green);
		if(scanScore < 90) {
			toolbarColor = AntivirusUtils.blendColors(activity.getResources().getColor(R.color.bg_red), activity.getResources().getColor(R.color.bg_yellow), (float)scanScore / (float)90);
		} else if(scanScore >= 90 && scanScore < 100) {
			toolbarColor = AntivirusUtils.blendColors(activity.getResources().getColor(R.color.bg_yellow), activity.getResources().getColor(R.color.bg_green), (float)(scanScore - 90) / (float)10);
		}
		((ActivityMain)activity).setToolbarColor(toolbarColor);
		// Passes updateSummary as true so the summary is filled once the list arrives.
		loadAppList(true);
		return rootView;
	}

	/**
	 * Rebuilds selectedPackages from the locked flags in list order and sums sizes in the same
	 * pass. With nothing selected it shows the total installed size and free data space, and greys
	 * the buttons. Otherwise it shows the count and the selected size; two locked items of 10 MB
	 * and 5 MB give a count of 2 and 15 MB.
	 */
	final void updateSummary() {
		selectedPackages.clear();
		long totalSize = 0;
		long seletedSize = 0;
		for (int i = 0; i < appList.size(); i++) {
			if (appList.get(i).isLocked()) {
				selectedPackages.add(appList.get(i).getPackageName());
				seletedSize += appList.get(i).getSize();
			}
			totalSize += appList.get(i).getSize();
		}
		if (selectedPackages.size() == 0) {
			selectAllButton.setVisibility(View.GONE);
			sizeText.setVisibility(View.VISIBLE);
			summaryText.setText(PackageUtils.formatSizeTwoDecimals(totalSize) + " " + activity.getResources().getString(R.string.AppsInstalled));
			sizeText.setText(PackageUtils.formatSizeTwoDecimals(AntivirusUtils.getAvailableDataBytes()) + " " + activity.getResources().getString(R.string.AvailableToBackup));
			uninstallOverlay.setBackgroundColor(activity.getResources().getColor(R.color.button_bg_disabled));
			actionLayout.setBackgroundResource(R.drawable.button_selector_disabled);
			uninstallButton.setBackgroundResource(R.drawable.button_selector_disabled);
		} else {
			selectAllButton.setVisibility(View.VISIBLE);
			sizeText.setVisibility(View.GONE);
			summaryText.setText(selectedPackages.size() + " " + activity.getResources().getString(R.string.Selected) + " (" + PackageUtils.formatSizeTwoDecimals(seletedSize) + ")");
			uninstallOverlay.setBackgroundColor(activity.getResources().getColor(R.color.bg_green));
			actionLayout.setBackgroundResource(R.drawable.button_selector);
			uninstallButton.setBackgroundResource(R.drawable.button_selector);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// EventBus delivers BackupApkEvent to this screen only between onStart and onStop; events
		// posted while stopped are not received here.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	public String getFragmentTag() {
		return FragmentScreen.AppBackupListScreen.fragmentTag;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(receiver);
	}

	final void startBackgroundScan() {
		new IconLoaderThread(this).start();
	}

	/**
	 * Linear search of backupList by exact package name. It returns true on the first match and
	 * false for an empty list.
	 */
	private boolean hasBackup(String packageName) {
		boolean exist = false;
		for (int i = 0; i < backupList.size(); i++) {
			if (backupList.get(i).getPackageName().equals(packageName)) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * Only the first backup entry with the same package and non-null APK paths on both sides is
	 * compared. The app counts as newer when its path sorts after the backup's path, ignoring
	 * case. If no such entry exists, the result is false.
	 */
	private boolean isNewerThanBackup(NewAppInfo appInfo) {
		boolean newer = false;
		String currentPackage = appInfo.getPackageName();
		for (int i = 0; i < backupList.size(); i++) {
			if (backupList.get(i).getPackageName().equals(currentPackage) && appInfo.getApkPath() != null && backupList.get(i).getApkPath() != null) {
				if (appInfo.getApkPath().compareToIgnoreCase(backupList.get(i).getApkPath()) > 0) {
					newer = true;
				}
				break;
			}
		}
		return newer;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("###", "requestCode = " + requestCode);
		// Each uninstall result drops the head of selectedPackages and launches the next, whatever
		// resultCode says. For example, [a, b, c] becomes [b, c], shows 2 and uninstalls b. When
		// the list empties, updateSummary rebuilds it from the locked flags.
		if (requestCode == uninstallRequestCode) {
			if (selectedPackages.size() > 0)
				selectedPackages.remove(0);
			summaryText.setText(activity.getResources().getString(R.string.Selected) + " (" + selectedPackages.size() + ")");
			if (selectedPackages.size() > 0) {
				Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
				intent.setData(Uri.parse("package:" + selectedPackages.get(0)));
				intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
				startActivityForResult(intent, uninstallRequestCode);
			} else updateSummary();
		}
	}

	/**
	 * Counts and sizes the locked items, and shows only a toast if their total exceeds
	 * AntivirusUtils.getAvailableStorageBytes(). Otherwise it builds a confirmation dialog with
	 * singular or plural count text, the total size and an AppGridAdapter list. It then hands the
	 * dialog to BackupConfirmListener and DismissClickListener.
	 */
	final void showBackupDialog() {
		int selectedCount = 0;
		long totalSize = 0;
		for (int i = 0; i < appList.size(); i++) {
			if (appList.get(i).isLocked()) {
				selectedCount += 1;
				totalSize += appList.get(i).getSize();
			}
		}
		if (totalSize > AntivirusUtils.getAvailableStorageBytes()) {
			Toast.makeText(activity, activity.getResources().getString(R.string.BackupAppsSizeExceedStorageSize), Toast.LENGTH_SHORT).show();
		} else {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_backup_selection, null);
			CustomTextView textAppCount = (CustomTextView) view.findViewById(R.id.txt_app_number);
			CustomTextView textSize = (CustomTextView) view.findViewById(R.id.txt_app_size);
			CustomTextView textHint = (CustomTextView) view.findViewById(R.id.txt_hint);
			textHint.setVisibility(View.GONE);
			textHint.setText(activity.getResources().getString(R.string.MoreAppsToBeAvailable));
			if (selectedCount == 1)
				textAppCount.setText(String.format(activity.getResources().getString(R.string.NumAppsSelectedSingle), selectedCount));
			else textAppCount.setText(String.format(activity.getResources().getString(R.string.NumAppsSelectedTotal), selectedCount));
			textSize.setText(String.format(activity.getResources().getString(R.string.TotalAppSize), PackageUtils.formatSize(totalSize)));
			AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(view);
			builder.setCancelable(true);
			final AlertDialog dialog = builder.create();
			ListView listView = (ListView) view.findViewById(R.id.lv_selected_apps);
			AppGridAdapter adapter = new AppGridAdapter(this);
			listView.setAdapter(adapter);
			TextView textOkButton = (TextView) view.findViewById(R.id.txt_dialog_action);
			textOkButton.setOnClickListener(new BackupConfirmListener(this, dialog));
			TextView textCancel = (TextView) view.findViewById(R.id.txt_dialog_cancel);
			textCancel.setOnClickListener(new DismissClickListener(this, dialog));
			dialog.show();
		}
	}

	/**
	 * EventBus calls this on the main thread. The progress count is stored as the matching item's
	 * app type, which the adapter redraws. It is also stored in pendingPackage and pendingProgress
	 * for ChangeWatchThread.
	 */
	public void onEventMainThread(BackupApkEvent event) {
		pendingPackage = event.getCurrentPackageName();
		pendingProgress = (int) event.getProgressCount();
		for (int i = 0; i < appList.size(); i++) {
			if (appList.get(i).getPackageName().equals(pendingPackage)) {
				appList.get(i).setAppType(pendingProgress);
				break;
			}
		}
		adapter.notifyDataSetChanged();
		String currentPackage = event.getCurrentPackageName();
		String currentApk = event.getCurrentApkName();
		if (currentPackage != null && currentApk != null) {
			if (!currentApk.isEmpty()) {
				// A non-empty APK name becomes a path under LorleBex/backup on external storage
				// and is appended to backupList.
				File apkfile = new File(Environment.getExternalStorageDirectory().toString() + "/LorleBex/backup/" + currentApk);
				ApkItem item = new ApkItem(apkfile.getAbsolutePath().toString(), "");
				backupList.add(item);
			}
			for (int i = 0; i < appList.size(); i++) {
				if (appList.get(i).getPackageName().equals(currentPackage)) {
					appList.get(i).setLocked(false);
					adapter.notifyDataSetChanged();
				}
			}
			// selectedPackages is not rebuilt until the finished event, so this count is the
			// selection size from the last updateSummary.
			summaryText.setText(activity.getResources().getString(R.string.Backed) + " (" + selectedPackages.size() + ")");
		}
		// Only the finished event re-enables the list, stops ChangeWatchThread and sends
		// COM.LORLEBEX.APP_BACKUP.
		if (event.isFinished()) {
			listView.setEnabled(true);
			polling = false;
			progressLayout.setVisibility(View.GONE);
			updateSummary();
			Intent intent = new Intent("COM.LORLEBEX.APP_BACKUP");
			activity.sendBroadcast(intent);
		}
	}

	/**
	 * Broadcasts the size of the whole loaded list, not of the selection.
	 */
	final void broadcastBackupCount() {
		Intent intent = new Intent("INTENT_FILTER_APP_BACKUP_APP_NUMBER");
		intent.putExtra("number", appList.size());
		activity.sendBroadcast(intent);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_level3, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_sort) {
			((ActivityMain) activity).trackButtonClick("/" + FragmentScreen.AppBackupManagerScreen.gaScreenName + "/Sort by");
			showSortDialog();
		}
		// The menu item still goes to the superclass after the sort dialog opens.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The current sortMode is pre-checked. SortChoiceClickListener2 applies the choice and
	 * receives the item labels for tracking.
	 */
	private void showSortDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String[] items = activity.getResources().getStringArray(R.array.AppSortList);
		builder.setSingleChoiceItems(new CheckableAdapter(activity, Arrays.asList(items), sortMode), sortMode, new SortChoiceClickListener2(this, items)).setCancelable(true).setTitle(R.string.dialog_title_sort);
		builder.create().show();
	}

	void startPackageTimeThread() {
		new PackageTimeThread(this).start();
	}

	private void loadAppList(boolean updateSummary) {
		new Thread(new BackupListLoader(this, updateSummary)).start();
	}

	/**
	 * Sorts appList in place for modes 0 to 2. Mode 3 puts items with a risk score above 5 first,
	 * ordered by TimeNameComparator, then the rest by name. For example, scores 8, 2 and 6 place
	 * the 8 and 6 items ahead of the 2 item.
	 */
	final void sortAppList() {
		if (sortMode == 0) {
			Collections.sort(appList, new NameComparator());
		}
		if (sortMode == 1) {
			Collections.sort(appList, new SizeDescComparator());
		}
		if (sortMode == 2) {
			Collections.sort(appList, new ScoreDescComparator());
		}
		if (sortMode == 3) {
			Collections.sort(appList, new TimeNameComparator());
			List<NewAppInfo> threatList = new ArrayList<>();
			List<NewAppInfo> safeList = new ArrayList<>();
			for (NewAppInfo appInfo : appList) {
				if (appInfo.getRiskScore() > 5) threatList.add(appInfo);
				else safeList.add(appInfo);
			}
			Collections.sort(threatList, new TimeNameComparator());
			Collections.sort(safeList, new NameComparator());
			appList.clear();
			appList.addAll(threatList);
			appList.addAll(safeList);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only ever reveals the actions, so a purchase made while away shows them on return; it
		// never hides them.
		if (AppDataHelper.getPurchased() == 1) {
			actionLayout.setVisibility(View.VISIBLE);
			proImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancel dismisses the dialog and the middle listener is null. Uninstall starts an uninstall
	 * whose result enters the onActivityResult chain.
	 */
	final void showAppInfoDialog(final NewAppInfo appItem) {
		ScanResultDialog dialog = new ScanResultDialog(getActivity(), appItem);
		dialog.setListeners(new AppInfoCancelClickListener(this, dialog),
				null, new AppInfoUninstallClickListener(this, dialog, appItem));
		dialog.setRightText(getString(R.string.Uninstall));
		dialog.setLeftText(getString(R.string.Cancel));
		dialog.setCancelable(true);
		if (dialog != null) {
			dialog.show();
		}
	}

	final void startChangeWatch() {
		new ChangeWatchThread(this).start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Sets activity before onCreate runs, which needs it to register the receiver.
		this.activity = activity;
	}
}
