/*
 * Shows a checkable list of APK items that the user can submit for deep audit, and keeps it in
 * step with analysis progress reported by broadcasts. onCreate wires the list, adapter, buttons,
 * switch and search listeners, registers ApkInfoReceiver and starts a RefreshTask. Many helper
 * listeners take the activity and call back into package-visible members such as adapter, apkList,
 * analyzedItems and updateSelection. onDestroy saves modified items, records the newest analysis
 * time, posts a notification if work is still running, and releases the receiver and pending
 * refresh.
 */
package com.lorlebex.antivirus;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import com.lorlebex.antivirus.account.UserAccount;
import com.lorlebex.antivirus.findmydevice.DeviceRegistry;
import com.lorlebex.antivirus.utils.ApkItem;
import com.lorlebex.antivirus.utils.ApkListAdapter;
import com.lorlebex.antivirus.utils.ApkStatus;
import com.lorlebex.antivirus.utils.ApkUploadThread;
import com.lorlebex.antivirus.utils.AppFilterMode;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApkManagerActivity extends BaseActivity {

	/**
	 * Wraps apkList, and its checked count, size and paths drive updateSelection; it stays null
	 * until onCreate builds it, so updateSelection and onDestroy rely on onCreate having run.
	 */
	ApkListAdapter adapter = null;
	List<ApkItem> apkList = new ArrayList<ApkItem>();
    /**
     * Items reported as analyzed: addAnalyzedItem appends to it, removeUnchangedSubmits prunes it
     * and onDestroy clears it.
     */
    ArrayList<ApkItem> analyzedItems;
    /**
     * Keys of finished packages; shouldAdd rejects a finished item whose key is already here.
     */
    ArrayList<String> finishedPackages;
    /**
     * Last recorded progress per item key, compared with current progress in
     * removeUnchangedSubmits.
     */
    HashMap<String, Float> submittedSizes;
    TextView leftLabel;
    Handler handler;
    Runnable refreshRunnable;
    Button submitButton = null;
    ImageButton sortByNameButton = null;
    ImageButton sortBySizeButton = null;
    ListView listView = null;
  	private Switch allAppsSwitch;
    BroadcastReceiver apkInfoReceiver;
    private SharedPreferences prefs;
    ProgressDialog progressDialog;
    /**
     * Value 10001 is kept as a field but is not read in the code shown.
     */
    int requestCode = 10001;
    private String lastQuery = "";
    String queryText = "";
    private String filterText = "";
    /**
     * Passed to Utility.getApkInfoList; it starts from the "app-include" extra and is forced to
     * true in onCreate when no APKs are found.
     */
    boolean includeSystemApps = false;

    /*
     * shows the check popup at the bottom of the screen
     */
    void showCheckDialog() {
        // The listener gets the activity so it can call back into it when the popup is used.
        PopupCheckDialog dialog = new PopupCheckDialog(this, new PopupCheckListener(this));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width with height fitted to the content, so together with bottom gravity the
        // dialog sits as a strip at the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogPopupCheck);
        dialog.show();
    }

    /**
     * Appends only when shouldAdd agrees, so a finished item is dropped if its key is in
     * finishedPackages; items with any other status are always appended, duplicates included.
     */
    void addAnalyzedItem(ApkItem analyzedApk) {
        if (shouldAdd(analyzedApk)) {
            if (analyzedApk.getStatus() == ApkStatus.finish) {
                new StringBuilder("Add Finish ").append(analyzedApk.getDisplayName());
            } else {
                new StringBuilder("Add Others ").append(analyzedApk.getDisplayName());
            }
            analyzedItems.add(analyzedApk);
        }
    }

    /*
     * drops submitted items of the first key whose progress has not changed
     */
    void removeUnchangedSubmits() {
        // With an empty list firstKey is "", and the loop below then has nothing to visit.
        String firstKey = analyzedItems.size() > 0 ? analyzedItems.get(0).getKey() : "";
        Iterator<ApkItem> iterator = analyzedItems.iterator();
        while (iterator.hasNext()) {
            ApkItem item = iterator.next();
            // The null check on submittedSizes guards the floatValue unboxing on the next line,
            // which would throw for a key with no recorded size.
            if (item.getKey().equals(firstKey) && item.getStatus() == ApkStatus.submit
                    && submittedSizes.get(item.getKey()) != null) {
                float lastProgress = submittedSizes.get(item.getKey()).floatValue();
                // Uses exact float equality: with 0.5 recorded, an item at 0.5 is removed and one
                // at 0.6 is kept.
                if (item.getProgress() == lastProgress) {
                    // Removing through the iterator keeps the loop from failing with
                    // ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
    }

    void reloadApkListIfEmpty() {
        // Reloads only when null or empty, so a non-empty list is kept even if includeSystemApps
        // has since changed.
        if (apkList == null || apkList.size() == 0) {
            apkList = Utility.getApkInfoList(includeSystemApps);
            Map params = new HashMap();
            // The size is sent as a string, for example "42" for 42 items.
            params.put("total_sdcard_apk", "" + apkList.size());
            Utility.trackEvent("reload_apklist_from_db", params);
        }
    }

    /**
     * Starts one ApkUploadThread per item in upload status, all with the same device id; each call
     * starts new threads for every such item.
     */
    void resumeUploads() {
        String deviceId = DeviceRegistry.getDeviceId(this);
        for (ApkItem item : apkList) {
            if (item.getStatus() == ApkStatus.upload) {
                new ApkUploadThread(this, deviceId, item).start();
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apk_manager);

        analyzedItems = new ArrayList<ApkItem>();
        finishedPackages = new ArrayList<String>();
        submittedSizes = new HashMap<String, Float>();

        ActionBar ab = getActionBar();
	    ab.setBackgroundDrawable(getResources().getDrawable(R.color.graphite_bg));
	    ab.setDisplayHomeAsUpEnabled(true);

        //setup apk info receiver for tracking status
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with exactly this action reach apkInfoReceiver.
        filter.addAction("APK_INSIDER_STATE_CHANGE");
        apkInfoReceiver = new ApkInfoReceiver(ApkManagerActivity.this);
        new StringBuilder("====> apkInfoReceiver").append(apkInfoReceiver);
        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(apkInfoReceiver, filter);

		//System apps
		includeSystemApps = getIntent().getBooleanExtra("app-include", false);
		
		submitButton = (Button) findViewById(R.id.submit_button);
		sortByNameButton = (ImageButton)findViewById(R.id.sortby_name);
		sortBySizeButton = (ImageButton)findViewById(R.id.sortby_size);
		allAppsSwitch = (Switch) findViewById(R.id.all_apps_switch);

        //no apk found yet: include all apps
        if((apkList == null || apkList.size() == 0) && Utility.getApkInfoList(false).size() == 0){
            includeSystemApps = true;
            allAppsSwitch.setChecked(includeSystemApps);
        } else {
            allAppsSwitch.setChecked(includeSystemApps);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        UserAccount account = AntivirusApp.getAccount();
        // Marks virus or risky items as flagged, over whatever apkList holds at this point.
        for (ApkItem item : apkList) {
            if(item.isVirus() || item.isRisky()){
                item.setFlagged(true);
            }
        }
        
        listView = (ListView) findViewById(R.id.list_view_app_mgr);
        listView.setItemsCanFocus(false);
		// Multiple choice lets several APKs be checked for one submission.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		adapter = new ApkListAdapter(this, apkList, AppFilterMode.ALL, true);
        listView.setAdapter(adapter);

		leftLabel = (TextView) findViewById(R.id.left_label);
        // Initial count from apkList; updateSelection later replaces it with adapter.getCount().
        leftLabel.setText(String.format(getResources().getString(R.string.deep_audit_apk_files), apkList.size()));

		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));
		
		submitButton.setOnClickListener(new SubmitClickListener(this, account));

        // Enabled only when at least one item is checked; updateSelection sets this again on each
        // selection change.
        submitButton.setEnabled(adapter.getCheckedCount() > 0);

		sortByNameButton.setOnClickListener(new SortByNameClickListener(this));
		sortBySizeButton.setOnClickListener(new SortBySizeClickListener(this));
		allAppsSwitch.setOnCheckedChangeListener(new AllAppsCheckListener(this));

        // filterText is "" on creation, so the first filter pass starts from an empty query.
        adapter.getNameFilter().filter(filterText);

        // Must run after adapter, submitButton and leftLabel are set, since updateSelection reads
        // all three.
        updateSelection();

        (new RefreshTask(this)).execute();
        // refreshRunnable is only created here, and onDestroy removes it from this handler.
        handler = new Handler();
        refreshRunnable = new DelayedRefresh(this);

        //Set Deep Audit Alarm
        String bcpRegistrationID = DeviceRegistry.getStoredValue(this, "BCPDeviceRegistrationID");
        String gcmRegistrationID = DeviceRegistry.getStoredValue(this, "GCMDeviceRegistrationID");
        // The alarm is set with 10 either way; the flag is false only when both stored
        // registration IDs are empty.
        if(bcpRegistrationID.isEmpty() && gcmRegistrationID.isEmpty()){
            Utility.setDeepAuditAlarm(this, 10, false);
        } else {
            Utility.setDeepAuditAlarm(this, 10, true);
        }
	}

	/*
     * update header and footer based on selection
     */
    public void updateSelection(){
        // Reads count, size and paths from the adapter and stores them in Utility, so other code
        // can see the current selection.
        int checkedCount = adapter.getCheckedCount();
        long checkedSize = adapter.getCheckedSize();
        String checkedPaths = adapter.getCheckedPaths();
        new StringBuilder("~~~allcheckedSized: ").append(checkedSize);
        Utility.setCheckedApkSize(checkedSize);
        Utility.setCheckedApkCount(checkedCount);
        Utility.setCheckedApkPaths(checkedPaths);

        // With 3 items checked the submit label is the numbered string formatted with 3; with none
        // it is the plain label.
        String btnLabel = checkedCount > 0 ? String.format(getResources().getString(R.string.deep_audit_submit_number), checkedCount)
        		: getResources().getString(R.string.deep_audit_submit);
        TextView sizeTextview;
        sizeTextview = (TextView) findViewById(R.id.selected_sizes_textview);

        submitButton.setText(btnLabel);
        submitButton.setEnabled(checkedCount > 0);
        // The selected-size line is shown only while something is checked, formatted through
        // PackageUtils.formatSize.
        if(checkedCount > 0){
            sizeTextview.setVisibility(View.VISIBLE);
            sizeTextview.setText(String.format(getResources().getString(R.string.deep_audit_apk_selected_size),PackageUtils.formatSize(checkedSize)));
        }else{
            sizeTextview.setVisibility(View.GONE);
        }

        leftLabel.setText(String.format(getResources().getString(R.string.deep_audit_apk_files), adapter.getCount()));
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();

        // Starts from the stored latest analysis time, or 0 if none was saved.
        long lastAnalyzedTime = Utility.getLongPref("APK_INSIDER_LATEST_ANALYZED_TIME", 0L) ;
        boolean stillAnalyzing = false;

        //update all changed items
        for (ApkItem apkItem : adapter.getItems()) {
            // Saves only items flagged as modified, which avoids writing unchanged entries.
            if(apkItem.isModified()){
                Utility.saveApkInfo(apkItem, false);
            }
            // Work counts as ongoing when an item is uploading, or is submitted with progress
            // above 0.
            if(ApkStatus.upload.equals(apkItem.getStatus()) || (ApkStatus.submit.equals(apkItem.getStatus()) && apkItem.getProgress() > 0)){
                stillAnalyzing = true;
            }
            // Keeps the maximum: with 100 stored and items at 90 and 120, 120 is written back.
            if(apkItem.getAnalyzedTime() > lastAnalyzedTime) lastAnalyzedTime = apkItem.getAnalyzedTime();
        }

        Utility.putLongPref("APK_INSIDER_LATEST_ANALYZED_TIME", lastAnalyzedTime);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Notification 104 reopens this activity when tapped, so the user can return to running
        // analyses.
        if(stillAnalyzing){
            //add Deep Audit notification
            Intent apkManagerIntent = new Intent(AntivirusApp.getAppContext(), ApkManagerActivity.class);
            Utility.showAlertNotification(104,
                    getString(R.string.apk_insider_analyzing_in_background), getString(R.string.apk_insider_analyzing_in_background_detail),
                    R.drawable.app_logo, apkManagerIntent);
        }
    	
        // The null check and reset prevent a second unregister.
        if(apkInfoReceiver != null){
            unregisterReceiver(apkInfoReceiver);
            apkInfoReceiver = null;
        }

        // Drops any pending delayed refresh so it cannot run after the activity is gone.
        handler.removeCallbacks(refreshRunnable);
        analyzedItems.clear();
        finishedPackages.clear();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager sm = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The action view can be null, so search setup is skipped in that case.
        SearchView sv = (SearchView) menu.findItem(R.id.action_search).getActionView();      // Get SearchView object.
        if (sv != null) {
            sv.setSearchableInfo(sm.getSearchableInfo(getComponentName()));
            sv.setIconifiedByDefault(true);
            sv.setOnQueryTextListener(new SearchQueryListener(this));
            sv.setOnCloseListener(new SearchCloseListener(this));
        }
        return true;
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause(); 
    }
    
    @Override
    protected void onStop() {
        super.onStop(); 
    }

    /**
     * Returns false only for a finished item whose key is already in finishedPackages; every other
     * item is accepted.
     */
    private boolean shouldAdd(ApkItem analyzedApk){
        boolean ret = true;

        if(analyzedApk.getStatus() == ApkStatus.finish && finishedPackages.contains(analyzedApk.getKey())){
            new StringBuilder("Finish already ").append(analyzedApk.getDisplayName());
            ret = false;
        }
        return ret;
    }

}
