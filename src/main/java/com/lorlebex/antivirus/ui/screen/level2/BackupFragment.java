/*
 * Shows how the on-device contacts, SMS and call logs compare with their backed-up copies, and
 * runs backup or restore for the categories the user ticks. onCreateView binds the views and
 * queues three lookup tasks. onStart submits the first lookup and registers for EventBus events,
 * and the first finished BackupTask event submits the rest. Three onEventMainThread handlers turn
 * lookup results, backup progress and restore progress into counts, progress bars and a combined
 * status title, using fields that persist across events. Restoring SMS may first make this app the
 * default SMS app, then hand the role back after the SMS restore finishes, with the user's answers
 * arriving in onActivityResult.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.localbackup.BackupRecordResult;
import com.lorlebex.antivirus.task.localbackup.GetLocalBackupRecordTask;
import com.lorlebex.antivirus.task.backup2.BackupResult;
import com.lorlebex.antivirus.task.backup2.BackupStatus;
import com.lorlebex.antivirus.task.backup2.BackupTask;
import com.lorlebex.antivirus.task.backup2.LocalBackupRecordTask;
import com.lorlebex.antivirus.task.backup3.BackupRestoreRequest;
import com.lorlebex.antivirus.task.backup3.RestoreBackupTask;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.DeviceUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The counters in backupViews also act as state. startBackup, startRestore and onRestoreClicked
 * read their text to decide whether a category has anything to back up or restore. So the event
 * handlers that write those counters must have run before the buttons are useful, which is why the
 * buttons start disabled.
 */
public class BackupFragment extends ToolbarFragment {

    String logTag = "FragmentBackup";
    Activity activity;
    CustomTextView footerText;

    /**
     * Top to show the general backup status
     */
    TextView statusTitle;
    /**
     * Hidden when a category is ready for backup or a restore is in progress. The backed-up and
     * no-data states make it visible again.
     */
    TextView statusMessage;
    /**
     * Individual type of backup status
     */
    TextView callLogStatus;
    TextView contactStatus;
    TextView smsStatus;
    /**
     * Each backup status row in the page
     */
    RelativeLayout contactRow;
    /**
     * A row is shown when its category has new local items or progress to report. The no-data
     * state hides all three rows, and any failure makes all three invisible, not just the failing
     * category's.
     */
    RelativeLayout smsRow;
    RelativeLayout callLogRow;
    /**
     * Selection checkboxes
     */
    CheckBox contactCheck;
    /**
     * Only contactCheck is ticked automatically, when a lookup finds more local contacts than
     * remote ones. The SMS and call-log boxes keep whatever state the user gave them.
     */
    CheckBox smsCheck;
    CheckBox callLogCheck;
    View rootView;
    /**
     * Both buttons start disabled in onCreateView. setButtonsEnabled(true) turns them on after a
     * finished lookup, a finished backup or restore, or a category skipped with a toast.
     */
    TextView backupButton;
    TextView restoreButton;
    /**
     * Resolved once in onCreate from the level2_backup color and applied to the host activity's
     * toolbar in onCreateView.
     */
    int themeColor;
    /**
     * Holds views that appear under "Backup Progress" & "Restore Progress" of BackupFragment.
     */
    RiskViewHolder backupViews;

    /**
     * Those views are greyed out when the SMS api is unavailable
     */
    ImageView callLogIcon;
    ImageView smsIcon;
    TextView smsTitle;
    TextView callLogTitle;
    TextView smsLabel;
    TextView callLogSummary;
    TextView smsSummary;
    TextView callLogLabel;
    /**
     * Made visible for the backed-up and done titles, and hidden for the empty, no-data and
     * backing-up states.
     */
    ImageView statusIcon;

    /**
     * Pending tasks
     */
    List<AppTask> pendingTasks = new ArrayList<>();

    /**
     * During backup, each bar's max is the record total and its progress is the stored count.
     * During restore, the max comes from getCompleted and the progress from getTotal. Either way
     * the bar is reset to 0 once its final value reaches the max.
     */
    ProgressBar contactProgress;
    ProgressBar callLogProgress;
    ProgressBar smsProgress;

    /**
     * Backup status
     */
    boolean contactInSync; // there is no disparity on the size and should assume this backup category has been synced
    /**
     * Only the BackupTask handler sets these flags, and nothing in this class clears them. So they
     * accumulate over the three lookup results, and the combined status is decided again from all
     * of them each time a result arrives.
     */
    boolean callLogInSync;
    boolean smsInSync;
    boolean contactBackupPending; // local > remote
    boolean callLogBackupPending;
    boolean smsBackupPending;
    boolean contactRemoteBehind; // local < remote
    boolean smsRemoteBehind;
    boolean callLogRemoteBehind;
    /**
     * RemoteEmpty is set when the local size is 0 and not above the remote size. LocalEmpty is set
     * when the remote size is 0 and not below the local size, so a 0/0 category gets both.
     */
    boolean contactRemoteEmpty;
    boolean smsRemoteEmpty;
    boolean callLogRemoteEmpty;
    boolean contactLocalEmpty;
    boolean smsLocalEmpty;
    boolean callLogLocalEmpty;

    private int totalTasks;

    /**
     * Captured once in onCreate, on KitKat and later. It stays null below KitKat, and then
     * requestDefaultSmsApp only shows its error toast while restoreSmsProvider does nothing.
     */
    private String defaultSmsPackage;

    /**
     * Request codes for the two ACTION_CHANGE_DEFAULT activities, matched in onActivityResult.
     * Because they are constant fields initialised with literals, they can serve as case labels
     * there.
     */
    private final int requestSmsDefault = 1;
    private final int requestSmsRestore = 2;
    /**
     * These carry the platform values of Activity.RESULT_CANCELED (0) and Activity.RESULT_OK (-1),
     * the result codes onActivityResult compares for the switch-back request.
     */
    private final int resultNone = 0;
    private final int resultOk = -1;
    /**
     * Whether the default SMS app has already been switched back.
     */
    private boolean smsProviderChanged = false;

    /**
     * Count the remaining task/request item
     */
    private int restoreRemaining = 0;
    /**
     * backupRemaining counts the tasks startBackup submits, and drops by one per finished SUCCESS
     * event. restoreRemaining counts the tasks startRestore submits, and drops by one per finished
     * request. startBackup zeroes its counter before counting; startRestore only adds to its
     * counter.
     */
    private int backupRemaining = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("AV", "Fragment OnCreate");

        themeColor = getActivity().getResources().getColor(R.color.level2_backup);

        /**
         * Check permission for read/write SMS, contact, call log
         */
        if (AppDataHelper.getStringPref("pref_key_permission_value", null) == null) {
            // Runs only when the permission preference has never been stored. It writes the
            // permission_value_done string through AntivirusUtils.
            String completePermission = getActivity().getResources().getString(R.string.permission_value_done);
            AntivirusUtils.setPermissionValue(getActivity(), completePermission);
        }

        // 202 is the request code for the combined contact, SMS and call-log permission request. A
        // false return finishes the host activity, but the rest of onCreate still runs.
        if (!AntivirusUtils.requestPermissions(getActivity(),
                AppConfig.contactSmsCallLogPermissions,
                202)) {
            getActivity().finish();
        }

        /**
         * Turn off the backup event of the notification menu
         */
        Intent broadcastIntent = new Intent("NOTIFICATION_MENU_BACKUP_EVENT_OFF");
        getActivity().sendBroadcast(broadcastIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Recorded before any default switch happens, so restoreSmsProvider can later hand the
            // role back to this package.
            defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(getActivity());
        }
    }


    /**
     * Returns false below KitKat and when no default SMS app is set. Otherwise it compares the
     * current default package with this app's package, ignoring case. The check is live, unlike
     * defaultSmsPackage, which is captured once.
     */
    private boolean isDefaultSmsApp() {
        boolean isDefault = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(getActivity());

            if (defaultSmsApp != null) {
                isDefault = defaultSmsApp.equalsIgnoreCase(getActivity().getPackageName());
            }
        }
        return isDefault;
    }

    /**
     * Builds one LocalBackupRecordTask per category, each wrapping a BackupTask tagged with its
     * category, in the order contact, SMS, call log. Nothing is submitted here; onStart and the
     * BackupTask handler do that. The list is not cleared, so each call appends three more tasks.
     */
    private void queueInitialTasks() {
        /**
         * Enqueue task for getting backed up event
         */
        BackupTask contactEvent = new BackupTask("Get Contact Event");
        contactEvent.setCategory(BackupRestoreConstant.ActionCategory.Contact);
        LocalBackupRecordTask contactTask = new LocalBackupRecordTask(contactEvent);
        pendingTasks.add(contactTask);

        BackupTask smsEvent = new BackupTask("Get SMS Event");
        smsEvent.setCategory(BackupRestoreConstant.ActionCategory.SMS);
        LocalBackupRecordTask smsTask = new LocalBackupRecordTask(smsEvent);
        pendingTasks.add(smsTask);

        BackupTask callLogEvent = new BackupTask("Get Call log Event");
        callLogEvent.setCategory(BackupRestoreConstant.ActionCategory.Call_log);
        LocalBackupRecordTask callLogTask = new LocalBackupRecordTask(callLogEvent);
        pendingTasks.add(callLogTask);

        totalTasks = pendingTasks.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the ActivityMain casts in startBackup and startRestore, for the notification
        // cancel and for the dialog screen name.
        activity = getActivity();

        applyToolbarTitle();
        rootView = inflater.inflate(R.layout.fragment_backup, container, false);

        /**
         * Backup status views
         */
        statusTitle = (TextView) rootView.findViewById(R.id.status_title);
        statusMessage = (TextView) rootView.findViewById(R.id.status_message);
        contactStatus = (TextView) rootView.findViewById(R.id.backup_progress_contact_status);
        smsStatus = (TextView) rootView.findViewById(R.id.backup_progress_sms_status);
        callLogStatus = (TextView) rootView.findViewById(R.id.backup_progress_call_log_status);

        contactRow = (RelativeLayout) rootView.findViewById(R.id.backup_progress_contact_row);
        smsRow = (RelativeLayout) rootView.findViewById(R.id.backup_progress_sms_row);
        callLogRow = (RelativeLayout) rootView.findViewById(R.id.backup_progress_call_log_row);

        contactCheck = (CheckBox) rootView.findViewById(R.id.backup_progress_contact_checkbox);
        smsCheck = (CheckBox) rootView.findViewById(R.id.backup_progress_sms_checkbox);
        callLogCheck = (CheckBox) rootView.findViewById(R.id.backup_progress_call_log_checkbox);

        /**
         * Views that are greyed out when the SMS api is unavailable
         */
        callLogIcon = (ImageView) rootView.findViewById(R.id.backup_selection_item_call_log);
        smsIcon = (ImageView) rootView.findViewById(R.id.backup_selection_item_sms);

        smsTitle = (TextView) rootView.findViewById(R.id.backup_progress_sms_text);
        callLogTitle = (TextView) rootView.findViewById(R.id.backup_progress_call_title);

        smsLabel = (TextView) rootView.findViewById(R.id.backup_progress_sms_label);
        callLogSummary = (TextView) rootView.findViewById(R.id.backup_progress_call_log_summary);
        smsSummary = (TextView) rootView.findViewById(R.id.backup_progress_sms_summary);
        callLogLabel = (TextView) rootView.findViewById(R.id.backup_progress_call_log_number_label);

        statusIcon = (ImageView) rootView.findViewById(R.id.backup_progress_title_icon);


        // Created once per fragment instance, then rebound to the new views each time onCreateView
        // runs.
        if (backupViews == null) {
            backupViews = new RiskViewHolder(this);
        }

        // The risk layouts are reused for backup counts. Per category, a Title/Count pair holds
        // the remote (getCompleted) and local (getSize) numbers: contact uses adultTitle and
        // financeCount, SMS uses adultCount and maliciousTitle, call log uses financeTitle and
        // maliciousCount.
        backupViews.adultRow = (RelativeLayout) rootView.findViewById(R.id.adult_risk_row);
        backupViews.financeRow = (RelativeLayout) rootView.findViewById(R.id.finance_risk_row);
        backupViews.maliciousRow = (RelativeLayout) rootView.findViewById(R.id.malicious_risk_row);

        /**
         * Individual total background progress bar
         */
        backupViews.adultBar = ((ProgressBar) rootView.findViewById(R.id.adult_background));
        backupViews.financeBar = ((ProgressBar) rootView.findViewById(R.id.finance_background));
        backupViews.maliciousBar = ((ProgressBar) rootView.findViewById(R.id.malicious_background));

        /**
         * Individual progress bar
         */
        backupViews.adultProgress = ((ProgressBar) rootView.findViewById(R.id.adult_risk_progress));
        backupViews.financeProgress = ((ProgressBar) rootView.findViewById(
                R.id.finance_risk_progress));
        backupViews.maliciousProgress = ((ProgressBar) rootView.findViewById(
                R.id.malicious_risk_progress));

        /**
         * Count texts in Backup Progress
         */

        backupViews.adultTitle = (CustomTextView) rootView.findViewById(R.id.adult_risk_title);
        backupViews.adultCount = (CustomTextView) rootView.findViewById(R.id.adult_risk_number);

        backupViews.financeTitle = (CustomTextView) rootView.findViewById(R.id.finance_risk_title);
        backupViews.financeCount = (CustomTextView) rootView.findViewById(R.id.finance_risk_number);

        backupViews.maliciousTitle = (CustomTextView) rootView.findViewById(R.id.malicious_risk_title);
        backupViews.maliciousCount = (CustomTextView) rootView.findViewById(R.id.malicious_risk_number);

        // Shows the elapsed time since the backup, formatted into gen_et. Only the contact lookup
        // result sets it.
        backupViews.totalCount = (CustomTextView) rootView.findViewById(R.id.total_risk_number);

        /**
         * Progress bar of each category
         */
        contactProgress = (ProgressBar) rootView.findViewById(R.id.backup_progress_contact_progress);
        callLogProgress = (ProgressBar) rootView.findViewById(R.id.backup_progress_call_log_progress);
        smsProgress = (ProgressBar) rootView.findViewById(R.id.backup_progress_sms_progress);


        // Lookups are queued only once the permission preference exists. Without them onStart
        // submits nothing, no lookup event arrives, and the buttons stay disabled.
        if (AppDataHelper.getStringPref("pref_key_permission_value", null) != null) {
            queueInitialTasks();
        }

        /**
         * Footer setup
         */
        footerText = (CustomTextView) rootView.findViewById(R.id.tab_session_footer);

        /**
         * Backup button
         */
        backupButton = (TextView) rootView.findViewById(R.id.backup_progress_backup_button);
        backupButton.setText(getString(R.string.backup_backup_all).toUpperCase(Locale.getDefault()));
        backupButton.setOnClickListener(new SelectionClickListener(this));

        /**
         * Restore button
         */
        restoreButton = (TextView) rootView.findViewById(R.id.backup_progress_restore);
        restoreButton.setText(getString(R.string.backup_restore_all).toUpperCase(Locale.getDefault()));
        restoreButton.setOnClickListener(new RestoreClickListener2(this));

        /**
         * Disable the button by default!
         */
        setButtonsEnabled(false);
        ((ActivityMain) getActivity()).setToolbarColor(themeColor);

        // Must run after all views are bound, because it restyles the SMS and call-log rows and
        // four of the backupViews counters.
        applyUnavailableStyle();

        return rootView;
    }

    // start restore request
    final void onRestoreClicked() {
        ((ActivityMain) getActivity()).setResultData(1);
        /**
         * Firstly checking if the current SMS permission is the App package. If not , call system API
         * to change its own package as default
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DeviceUtils.getSmsApiVersion() != 0 && smsCheck.isChecked()
                && !backupViews.adultCount.getText().equals("0")) {
            // Reaching this point needs KitKat, a nonzero SMS API version, SMS ticked and a remote
            // SMS count (adultCount) other than "0". If this app is not yet the default, restore
            // is deferred: onActivityResult for requestSmsDefault starts it only if the switch
            // took effect.
            if (!isDefaultSmsApp()) {
                requestDefaultSmsApp();
                return;
            }
        }
        // Reached in every other case, including below KitKat, when SMS is unticked, or when this
        // app already holds the default SMS role.
        startRestore();
    }

    /**
     * Changes only the enabled state. The event handlers set backgrounds and clickability
     * separately, so a button can be enabled yet unclickable after a network failure.
     */
    final void setButtonsEnabled(boolean enabled) {
        backupButton.setEnabled(enabled);
        restoreButton.setEnabled(enabled);
    }

    /**
     * With SMS API version 0, both the SMS and call-log checkboxes are disabled. Their titles,
     * labels, summaries and icons, plus the four SMS and call-log counters, switch to the
     * transparent color or the unavailable icons. Contact controls are untouched.
     */
    private void applyUnavailableStyle() {

        /**
         * It is not available currently if sms api version 0
         */
        if (DeviceUtils.getSmsApiVersion() == 0) {
            smsCheck.setEnabled(false);

            smsTitle.setTextColor(getResources().getColor(R.color.level2_transparent_text));
            smsIcon.setBackground(
                    getResources().getDrawable(R.drawable.backup_selection_icon_sms_unavailable));
            smsSummary.setTextColor(getResources().getColor(R.color.level2_transparent_text));
            smsLabel.setTextColor(getResources().getColor(R.color.level2_transparent_text));
            backupViews.adultCount.setTextColor(getResources().getColor(R.color.level2_transparent_text));
            backupViews.maliciousTitle.setTextColor(getResources().getColor(R.color.level2_transparent_text));

            callLogCheck.setEnabled(false);
            callLogTitle.setTextColor(getResources().getColor(R.color.level2_transparent_text));
            callLogIcon.setBackground(
                    getResources().getDrawable(R.drawable.backup_selection_icon_call_log_unavailable));
            callLogLabel.setTextColor(getResources().getColor(R.color.level2_transparent_text));
            callLogSummary.setTextColor(getResources().getColor(R.color.level2_transparent_text));
            backupViews.financeTitle.setTextColor(getResources().getColor(R.color.level2_transparent_text));
            backupViews.maliciousCount.setTextColor(getResources().getColor(R.color.level2_transparent_text));
        }
    }

    /**
     * Submit a backup task for each selected category that has local data.
     */
    final void startBackup() {
        String googleGAScreenFragment = "";
        // Reset before counting, so a backup started while an earlier one is still running
        // restarts the count at the number of tasks submitted by this call.
        backupRemaining = 0;

        if (contactCheck.isChecked()) {
            googleGAScreenFragment = "/" + FragmentScreen.BackupScreen.gaScreenName + "/Backup/Contact";
            ((ActivityMain) activity).setScreenName(googleGAScreenFragment);

            // financeCount holds the local contact count from the lookup. Example: local 0 shows
            // "0", so a toast appears, the buttons are re-enabled and nothing is submitted. Local
            // 12 submits a task and raises backupRemaining to 1.
            if (backupViews.financeCount.getText().equals("0")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.backup_contact_nobackup),
                        Toast.LENGTH_LONG).show();
                setButtonsEnabled(true);
            } else {
                BackupRecordResult br = new BackupRecordResult("Backup Contact Event");
                br.setActionCategory(BackupRestoreConstant.ActionCategory.Contact);
                GetLocalBackupRecordTask task = new GetLocalBackupRecordTask(br);
                TaskExecutor.getInstance().submit(task);
                // One increment per submitted task. The BackupRecordResult handler subtracts one
                // for each finished SUCCESS of any category.
                ++backupRemaining;
            }
        }
        if (smsCheck.isChecked()) {
            googleGAScreenFragment = "/" + FragmentScreen.BackupScreen.gaScreenName + "/Backup/SMS";
            ((ActivityMain) activity).setScreenName(googleGAScreenFragment);

            // maliciousTitle holds the local SMS count. Unlike startRestore, no SMS API version
            // check guards this branch; only the checkbox state does.
            if (backupViews.maliciousTitle.getText().equals("0")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.backup_sms_nobackup),
                        Toast.LENGTH_LONG).show();
                setButtonsEnabled(true);
            } else {
                BackupRecordResult br = new BackupRecordResult("Backup SMS Event");
                br.setActionCategory(BackupRestoreConstant.ActionCategory.SMS);
                GetLocalBackupRecordTask task = new GetLocalBackupRecordTask(br);
                TaskExecutor.getInstance().submit(task);
                ++backupRemaining;
            }
        }
        if (callLogCheck.isChecked()) {
            googleGAScreenFragment = "/" + FragmentScreen.BackupScreen.gaScreenName + "/Backup/Call Log";
            ((ActivityMain) activity).setScreenName(googleGAScreenFragment);

            // maliciousCount holds the local call-log count, so exactly "0" skips submission with
            // a toast.
            if (backupViews.maliciousCount.getText().equals("0")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.backup_call_nobackup),
                        Toast.LENGTH_LONG).show();
                setButtonsEnabled(true);
            } else {
                BackupRecordResult br = new BackupRecordResult("Backup Call Log Event");
                br.setActionCategory(BackupRestoreConstant.ActionCategory.Call_log);
                GetLocalBackupRecordTask task = new GetLocalBackupRecordTask(br);
                TaskExecutor.getInstance().submit(task);
                ++backupRemaining;
            }
        }
    }

    /**
     * Execute restore request for each individual selected category, link the task with RestoreBackupTask
     */
    void startRestore() {
        // Unlike startBackup, SMS and call log are skipped entirely here when the SMS API version
        // is 0. restoreRemaining is not zeroed before the increments.
        String googleGAScreenFragment = "";

        if (contactCheck.isChecked()) {
            googleGAScreenFragment = "/" + FragmentScreen.BackupScreen.gaScreenName + "/Restore/Contact";
            ((ActivityMain) activity).setScreenName(googleGAScreenFragment);

            // adultTitle holds the remote contact count from the lookup, so exactly "0" means
            // nothing to restore for contacts.
            if (backupViews.adultTitle.getText().equals("0")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.backup_contact_norestore),
                        Toast.LENGTH_LONG).show();
                setButtonsEnabled(true);
            } else {
                BackupRestoreRequest br = new BackupRestoreRequest("Restore Contact Event");
                br.setCategory(BackupRestoreConstant.ActionCategory.Contact);
                RestoreBackupTask task = new RestoreBackupTask(br);
                TaskExecutor.getInstance().submit(task);
                // Decremented in the BackupRestoreRequest handler when this request reports
                // finished.
                ++restoreRemaining;
            }
        }

        if (DeviceUtils.getSmsApiVersion() != 0 && smsCheck.isChecked()) {
            googleGAScreenFragment = "/" + FragmentScreen.BackupScreen.gaScreenName + "/Restore/SMS";
            ((ActivityMain) activity).setScreenName(googleGAScreenFragment);

            // adultCount holds the remote SMS count. It is the same value onRestoreClicked tests
            // before asking for the default SMS role.
            if (backupViews.adultCount.getText().equals("0")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.backup_sms_norestore),
                        Toast.LENGTH_LONG).show();
                setButtonsEnabled(true);
            } else {
                BackupRestoreRequest br = new BackupRestoreRequest("Restore SMS Event");
                br.setCategory(BackupRestoreConstant.ActionCategory.SMS);
                RestoreBackupTask task = new RestoreBackupTask(br);
                TaskExecutor.getInstance().submit(task);
                ++restoreRemaining;
            }
        }

        if (DeviceUtils.getSmsApiVersion() != 0 && callLogCheck.isChecked()) {
            googleGAScreenFragment = "/" + FragmentScreen.BackupScreen.gaScreenName + "/Restore/Call Log";
            ((ActivityMain) activity).setScreenName(googleGAScreenFragment);

            // financeTitle holds the remote call-log count. Exactly "0" skips submission with a
            // toast and re-enables the buttons.
            if (backupViews.financeTitle.getText().equals("0")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.backup_call_norestore),
                        Toast.LENGTH_LONG).show();
                setButtonsEnabled(true);
            } else {
                BackupRestoreRequest br = new BackupRestoreRequest("Restore Call Log Event");
                br.setCategory(BackupRestoreConstant.ActionCategory.Call_log);
                RestoreBackupTask task = new RestoreBackupTask(br);
                TaskExecutor.getInstance().submit(task);
                ++restoreRemaining;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration lasts until onStop. Events posted while the fragment is stopped are not
        // delivered to these handlers, so counters and flags can miss updates.
        EventBus.getDefault().register(this);

        Log.e("AV", "Fragment OnStart");

        // Only the first queued lookup (contact) is submitted. The others wait for a finished
        // BackupTask event, which drains the queue.
        if (pendingTasks.size() > 0) {
            AppTask task = pendingTasks.get(0);
            TaskExecutor.getInstance().submit(task);
            pendingTasks.remove(0);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("AV", "Activity onSaveInstanceState");
        outState.putInt("keyFragment", 1);
    }

    @Override
    public String getFragmentTag() {
        return FragmentScreen.BackupScreen.fragmentTag;
    }

    /**
     * Get the whole pass of getting backup remote data
     *
     * Update each individual status screen that include sync information, data count, backup time for
     * describing the remote backup state
     */
    public void onEventMainThread(BackupTask backupTask) {
        // Only finished lookups are handled. Unfinished events change nothing, and they also skip
        // the queue drain at the end.
        if (backupTask.isFinished()) {
            setButtonsEnabled(true);

            BackupResult result = backupTask.getResult();
            // Signed out, nothing was looked up: there is no cloud backup to compare with.
            if (result == null) {
                statusTitle.setText(getResources().getString(R.string.backup_progress_no_data));
                statusMessage.setText(getResources().getString(R.string.backup_progress_no_data_summary));
                return;
            }
            // Stores the lookup's backup time on every non-null finished result, whatever its
            // status. A successful backup later overwrites it with the device clock.
            AppDataHelper.putLongPref("BACKUP_REMOTE_LAST_UPDATE",
                    result.getBackupTime());

            if (result.getStatus() == BackupStatus.SUCCESS) {

                // Restyled alongside setButtonsEnabled(true) above. A network failure instead sets
                // the disabled background and makes both buttons unclickable.
                backupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
                backupButton.setClickable(true);

                restoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
                restoreButton.setClickable(true);

                // getSize is used as the local count and getCompleted as the remote count.
                // Example: size 12 and completed 9 give local > remote, and the row reports 3 new
                // contacts.
                long localDataSize = result.getSize();
                long remoteDataSize = result.getCompleted();

                if (backupTask.getCategory() == BackupRestoreConstant.ActionCategory.Contact) {
                    backupViews.adultBar.setVisibility(View.INVISIBLE);
                    backupViews.adultProgress.setVisibility(View.INVISIBLE);

                    backupViews.adultTitle.setText(String.valueOf(result.getCompleted()));
                    backupViews.financeCount.setText(String.valueOf(result.getSize()));

                    // Local ahead: shows the difference, makes the row visible, ticks the checkbox
                    // and marks backup pending. contactLocalEmpty is set here only when the remote
                    // count is 0.
                    if (localDataSize > remoteDataSize) {
                        contactStatus.setText(String.format(getResources()
                                .getString(R.string.backup_new_contact_number),
                                (int) (localDataSize - remoteDataSize)));
                        contactBackupPending = true;

                        statusTitle.setText(getResources().getString(
                                R.string.backup_progress_ready));
                        contactRow.setVisibility(View.VISIBLE);
                        statusMessage.setVisibility(View.GONE);

                        contactCheck.setChecked(true);
                        if (remoteDataSize == 0) {
                            contactLocalEmpty = true;
                        }
                    } else if (localDataSize < remoteDataSize) {
                        // Remote ahead: this branch leaves the row, checkbox and status text as
                        // they were, and only records the flags.
                        contactRemoteBehind = true;
                        if (localDataSize == 0) {
                            contactRemoteEmpty = true;
                        }
                    } else {
                        // Equal counts mean in sync. With 0 and 0, both sides are marked empty,
                        // which can feed the no-backup and no-data summaries below.
                        contactInSync = true;
                        if (localDataSize == 0) {
                            contactRemoteEmpty = true;
                            contactLocalEmpty = true;
                        }

                        ((ActivityMain) getActivity()).setResultData(1);
                    }


                    backupViews.totalCount.setText(String
                            .format(getResources().getString(
                                            R.string.gen_et),
                                    AntivirusUtils.formatElapsedTime((result
                                                    .getBackupTime()))
                            )
                    );
                } else if (backupTask.getCategory() == BackupRestoreConstant.ActionCategory.SMS) {
                    backupViews.financeBar.setVisibility(View.INVISIBLE);
                    backupViews.financeProgress.setVisibility(View.INVISIBLE);

                    backupViews.adultCount.setText(String.valueOf(result.getCompleted()));
                    backupViews.maliciousTitle.setText(String.valueOf(result.getSize()));

                    // Same three-way comparison as for contacts, but the SMS checkbox is not
                    // ticked and setResultData is not called.
                    if (localDataSize > remoteDataSize) {
                        statusTitle.setText(getResources().getString(
                                R.string.backup_progress_ready));
                        statusMessage.setVisibility(View.GONE);

                        smsStatus.setText(String.format(getResources()
                                .getString(R.string.backup_new_sms_number), (int) (localDataSize -
                                remoteDataSize)));
                        smsRow.setVisibility(View.VISIBLE);
                        smsBackupPending = true;

                        if (remoteDataSize == 0) {
                            smsLocalEmpty = true;
                        }

                    } else if (localDataSize < remoteDataSize) {
                        if (localDataSize == 0) {
                            smsRemoteEmpty = true;
                        }
                        smsRemoteBehind = true;

                    } else {
                        smsInSync = true;

                        if (localDataSize == 0) {
                            smsRemoteEmpty = true;
                            smsLocalEmpty = true;
                        }
                    }

                } else if (backupTask.getCategory() == BackupRestoreConstant.ActionCategory.Call_log) {
                    backupViews.maliciousBar.setVisibility(View.INVISIBLE);
                    backupViews.maliciousProgress.setVisibility(View.INVISIBLE);

                    backupViews.financeTitle.setText(String.valueOf(result.getCompleted()));
                    backupViews.maliciousCount.setText(String.valueOf(result.getSize()));

                    // Mirrors the SMS comparison for call logs, writing the call-log row, status
                    // text and flags.
                    if (localDataSize > remoteDataSize) {
                        statusTitle.setText(getResources().getString(
                                R.string.backup_progress_ready));
                        statusMessage.setVisibility(View.GONE);

                        callLogStatus.setText(String.format(getResources()
                                .getString(R.string.backup_new_call_number), (int) (localDataSize -
                                remoteDataSize)));
                        callLogRow.setVisibility(View.VISIBLE);
                        callLogBackupPending = true;

                        if (remoteDataSize == 0) {
                            callLogLocalEmpty = true;
                        }

                    } else if (localDataSize < remoteDataSize) {
                        if (localDataSize == 0) {
                            callLogRemoteEmpty = true;
                        }
                        callLogRemoteBehind = true;
                    } else {
                        callLogInSync = true;

                        if (localDataSize == 0) {
                            callLogRemoteEmpty = true;
                            callLogLocalEmpty = true;
                        }
                    }
                }

                /**
                 * Update the title and message from the combined status of all categories
                 */
                if (!contactBackupPending && !smsBackupPending && !callLogBackupPending) {

                    // With no category pending, the checks run in order: all three remote-empty
                    // first, then all in sync, then any remote ahead. If none holds, for example
                    // while only one category has reported, the title is left as it was. Example:
                    // contact 5/5, SMS 0/0 and call log 0/0 are all in sync but not all
                    // remote-empty, so the backed-up title shows with the last result's elapsed
                    // time.
                    if (contactRemoteEmpty && smsRemoteEmpty && callLogRemoteEmpty) {
                        statusIcon.setVisibility(View.GONE);
                        statusTitle.setText(getResources().getString(
                                R.string.backup_progress_no_backup));
                        statusMessage.setText(getResources().getString(
                                R.string.backup_progress_no_backup_summary));
                    } else if (contactInSync && smsInSync && callLogInSync) {
                        statusIcon.setVisibility(View.VISIBLE);
                        statusTitle.setText(getResources().getString(R.string.backup_progress_backed_up));
                        statusMessage.setVisibility(View.VISIBLE);
                        statusMessage.setText(String.format(getResources().getString(R.string.gen_et),
                                AntivirusUtils.formatElapsedTime(result.getBackupTime())));
                    } else if (contactRemoteBehind || smsRemoteBehind || callLogRemoteBehind) {
                        statusIcon.setVisibility(View.GONE);
                        statusTitle.setText(getResources().getString(R.string.backup_progress_backing_up));
                        statusMessage.setText(getResources().getString(
                                R.string.backup_progress_backing_up_summary));
                    }

                } else if (contactLocalEmpty && smsLocalEmpty && callLogLocalEmpty) {
                    // Reached only when some category is pending and all three are local-empty.
                    // Example: contacts 10 local and 0 remote, with SMS and call log both 0/0. All
                    // rows are then hidden behind the no-data message.
                    statusIcon.setVisibility(View.GONE);
                    statusTitle.setText(getResources().getString(R.string.backup_progress_no_data));
                    contactRow.setVisibility(View.GONE);
                    smsRow.setVisibility(View.GONE);
                    callLogRow.setVisibility(View.GONE);
                    statusMessage.setVisibility(View.VISIBLE);
                    statusMessage.setText(getResources().getString(R.string.backup_progress_no_data_summary));
                } else {
                    // Any other mix that includes a pending category shows the ready title and
                    // hides the message.
                    statusTitle.setText(getResources().getString(
                            R.string.backup_progress_ready));
                    statusMessage.setVisibility(View.GONE);
                }

                footerText.setText(getResources().getString(
                        R.string.backup_footer_description));
            } else if (result.getStatus() == BackupStatus.FAILURE) {
                // FAILURE keeps both buttons clickable. It still fills in this category's counters
                // through updateProgressLabels, so later button checks see real numbers.
                statusTitle.setText(getResources().getString(
                        R.string.backup_progress_failure_title));
                contactRow.setVisibility(View.INVISIBLE);
                smsRow.setVisibility(View.INVISIBLE);
                callLogRow.setVisibility(View.INVISIBLE);

                backupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
                backupButton.setClickable(true);

                restoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
                restoreButton.setClickable(true);

                footerText.setText(getResources().getString(
                        R.string.backup_progress_failure_title));
                updateProgressLabels(backupTask, result);
            } else if (result.getStatus() == BackupStatus.NETWORK_FAILURE) {
                // NETWORK_FAILURE makes both buttons unclickable with the disabled background.
                // setButtonsEnabled(true) above changed only their enabled state.
                statusTitle.setText(getResources().getString(
                        R.string.backup_progress_network_failure_title));
                contactRow.setVisibility(View.INVISIBLE);
                smsRow.setVisibility(View.INVISIBLE);
                callLogRow.setVisibility(View.INVISIBLE);

                footerText.setText(getResources().getString(
                        R.string.backup_progress_network_failure_title));
                backupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_disabled));
                backupButton.setClickable(false);

                restoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_disabled));
                restoreButton.setClickable(false);
                updateProgressLabels(backupTask, result);
            }

            /**
             * If there's still tasks in queue, continue to load them.
             */
            while (pendingTasks.size() > 0) {
                // Submits every remaining queued lookup at once on the first finished event, so
                // later events find the queue empty. A null result returns before this point and
                // leaves the queue as it is.
                AppTask task = pendingTasks.get(0);
                TaskExecutor.getInstance().submit(task);
                pendingTasks.remove(0);
            }
        }
    }

    /**
     * If the backup status is Failure or Network failure, hide the loading bars and show the counts
     */
    private void updateProgressLabels(BackupTask backupTask, BackupResult result) {
        // Writes the same counter pairs as the SUCCESS path, but without comparing them or
        // touching the status flags or rows.
        if (backupTask.getCategory() == BackupRestoreConstant.ActionCategory.Contact) {
            backupViews.adultBar.setVisibility(View.INVISIBLE);
            backupViews.adultProgress.setVisibility(View.INVISIBLE);

            backupViews.adultTitle.setText("" + result.getCompleted());
            backupViews.financeCount.setText("" + result.getSize());
        } else if (backupTask.getCategory() == BackupRestoreConstant.ActionCategory.SMS) {
            backupViews.financeBar.setVisibility(View.INVISIBLE);
            backupViews.financeProgress.setVisibility(View.INVISIBLE);

            backupViews.adultCount.setText("" + result.getCompleted());
            backupViews.maliciousTitle.setText("" + result.getSize());
        } else if (backupTask.getCategory() == BackupRestoreConstant.ActionCategory.Call_log) {
            backupViews.maliciousBar.setVisibility(View.INVISIBLE);
            backupViews.maliciousProgress.setVisibility(View.INVISIBLE);

            backupViews.financeTitle.setText("" + result.getCompleted());
            backupViews.maliciousCount.setText("" + result.getSize());
        }
    }

    /**
     * Progress and result of a backup task
     */
    public void onEventMainThread(BackupRecordResult result) {
        // Progress events arrive per category. The bar gets the total as max and the stored count
        // as progress, both cast to int, and the row becomes visible. adultTitle, adultCount and
        // financeTitle, which held remote counts after the lookup, now show the stored count.
        if (result.getActionCategory() == BackupRestoreConstant.ActionCategory.Contact) {

            contactProgress.setMax((int) result.getTotalSize());
            contactRow.setVisibility(View.VISIBLE);
            contactProgress.setProgress((int) result.getStoredSize());
            backupViews.adultTitle.setText(String.valueOf(result.getStoredSize()));
            contactStatus.setText(getString(R.string.context_backup) + " " + result
                    .getStoredSize());

        } else if (result.getActionCategory() == BackupRestoreConstant.ActionCategory.SMS) {
            smsProgress.setMax((int) result.getTotalSize());
            smsRow.setVisibility(View.VISIBLE);
            smsProgress.setProgress((int) result.getStoredSize());
            backupViews.adultCount.setText(String.valueOf(result.getStoredSize()));
            smsStatus.setText(getString(R.string.dialog_backup_title_backup_sms) + " " + result
                    .getStoredSize());

        } else if (result.getActionCategory() == BackupRestoreConstant.ActionCategory.Call_log) {
            callLogProgress.setMax((int) result.getTotalSize());
            callLogRow.setVisibility(View.VISIBLE);
            callLogProgress.setProgress((int) result.getStoredSize());
            backupViews.financeTitle.setText(String.valueOf(result.getStoredSize()));
            callLogStatus.setText(getString(R.string.backup_call_log_progress_text) + " " + result
                    .getStoredSize());
        }

        // The progress fields above are updated before the status is examined, so failure events
        // also move the bar first.
        switch (result.getStatus()) {
            case SUCCESS:
                if (result.isFinished()) {
                    // The stored time is the device clock at completion, not a time taken from the
                    // result.
                    AppDataHelper.putLongPref("BACKUP_REMOTE_LAST_UPDATE",
                            System.currentTimeMillis());

                    AntivirusUtils.cancelNotificationForPackage(activity, "");

                    setButtonsEnabled(true);

                    // sizes[0] is read as the final stored count, so the array must hold at least
                    // one element.
                    long[] sizes = result.getSizes();
                    if (result.getActionCategory() == BackupRestoreConstant.ActionCategory.Contact) {
                        /**
                         * Get the progress to specific progress bar
                         */
                        contactProgress.setProgress((int) sizes[0]);

                        backupViews.adultTitle.setText(String.valueOf((int) sizes[0]));
                        contactStatus.setText(getString(R.string.context_backup)
                                + " " + (int) sizes[0]);

                        // Once the final count reaches the max, the bar is emptied. ProgressBar
                        // clamps progress to max, so max 120 with sizes[0] of 130 gives 120 and
                        // then 0.
                        if (contactProgress.getProgress() >= contactProgress.getMax()) {
                            contactProgress.setProgress(0);
                        }

                        ((ActivityMain) getActivity()).setResultData(1);
                    } else if (result.getActionCategory() == BackupRestoreConstant.ActionCategory.SMS) {
                        smsProgress.setProgress((int) sizes[0]);

                        backupViews.adultCount.setText(String.valueOf((int) sizes[0]));
                        smsStatus.setText(getString(R.string.dialog_backup_title_backup_sms)
                                + " " + (int) sizes[0]);

                        if (smsProgress.getProgress() >= smsProgress.getMax()) {
                            smsProgress.setProgress(0);
                        }
                    } else if (result.getActionCategory() == BackupRestoreConstant.ActionCategory.Call_log) {
                        callLogProgress.setProgress((int) sizes[0]);

                        backupViews.financeTitle.setText(String.valueOf((int) sizes[0]));
                        callLogStatus.setText(getString(R.string.backup_call_log_progress_text)
                                + " " + (int) sizes[0]);

                        if (callLogProgress.getProgress() >= callLogProgress.getMax()) {
                            callLogProgress.setProgress(0);
                        }
                    }

                    /**
                     * If each action like contact, sms or call log is finished, we use backupRemaining
                     * as a device to update the status globally.
                     */
                    --backupRemaining;
                    // Example: contacts and SMS submitted gives 2. The first finished SUCCESS
                    // leaves 1, and the second reaches 0, which clears the NotBackup risk, shows
                    // the done title and records one BackedUp action. FAILURE does not decrement,
                    // so after a failure this run never reaches the done state.
                    if (backupRemaining == 0) {
                        updateNotBackupState();

                        statusIcon.setVisibility(View.VISIBLE);
                        statusTitle.setText(getResources().getString(R.string.backup_progress_done));
                        footerText.setText(getResources().getString(
                                R.string.backup_footer_description));

                        AntivirusApp.getDataManager().recordAction(ActionItem.BackedUp, null);
                    }
                } else {
                    // A SUCCESS event that is not finished only sets the done-empty title.
                    // Counters, bars and backupRemaining are unchanged.
                    statusTitle.setText(getResources().getString(
                            R.string.backup_progress_done_empty));
                }
                break;
            case FAILURE:
                // A failed backup keeps both buttons clickable and makes all three rows invisible,
                // not only the failed category's.
                backupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
                backupButton.setClickable(true);

                restoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
                restoreButton.setClickable(true);

                statusTitle.setText(getResources().getString(
                        R.string.backup_progress_failure_title));
                contactRow.setVisibility(View.INVISIBLE);
                smsRow.setVisibility(View.INVISIBLE);
                callLogRow.setVisibility(View.INVISIBLE);

                footerText.setText(getResources().getString(
                        R.string.backup_progress_failure_title));
                break;
            case NETWORK_FAILURE:
                // Network failure makes the rows invisible and both buttons unclickable with the
                // disabled background. Only a later FAILURE event or a non-network lookup result
                // makes them clickable again.
                statusTitle.setText(getResources().getString(
                        R.string.backup_progress_network_failure_title));
                contactRow.setVisibility(View.INVISIBLE);
                smsRow.setVisibility(View.INVISIBLE);
                callLogRow.setVisibility(View.INVISIBLE);

                footerText.setText(getResources().getString(
                        R.string.backup_progress_network_failure_title));
                backupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_disabled));
                backupButton.setClickable(false);

                restoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_disabled));
                restoreButton.setClickable(false);
                break;
            default:
                break;
        }
    }

    /**
     * Update the status for each request item.
     */
    public void onEventMainThread(BackupRestoreRequest request) {
        // Finished requests write the final count from ids[0], empty bars at or past their max and
        // count down restoreRemaining. Unfinished requests only show progress.
        if (request.isFinished()) {
            setButtonsEnabled(true);

            // ids[0] is read as the final restored count, so the array must hold at least one
            // element.
            long[] ids = request.getIds();
            if (request.getCategory() == BackupRestoreConstant.ActionCategory.Contact) {
                // financeCount, the local contact count that startBackup checks, now shows the
                // restored count.
                backupViews.financeCount.setText(String.valueOf((int) ids[0]));

                contactStatus.setText(getString(R.string.restore_contact_progress_text) +
                        " " + (int) ids[0]);
                contactProgress.setProgress((int) ids[0]);

                if (contactProgress.getProgress() >= contactProgress.getMax()) {
                    contactProgress.setProgress(0);
                }

                ((ActivityMain) getActivity()).setResultData(1);
            } else if (request.getCategory() == BackupRestoreConstant.ActionCategory.SMS) {

                // maliciousTitle, the local SMS count that startBackup checks, now shows the
                // restored SMS count.
                backupViews.maliciousTitle.setText(String.valueOf((int) ids[0]));
                smsStatus.setText(getString(R.string.restore_sms_progress_text) + " " + (int) ids[0]);
                smsProgress.setProgress((int) ids[0]);

                if (smsProgress.getProgress() >= smsProgress.getMax()) {
                    smsProgress.setProgress(0);
                }

                // Hands the default SMS role back only while this app still holds it.
                // restoreSmsProvider itself also requires a recorded earlier default other than
                // this package.
                if (isDefaultSmsApp()) {
                    restoreSmsProvider();
                }


            } else if (request.getCategory() == BackupRestoreConstant.ActionCategory.Call_log) {
                // maliciousCount, the local call-log count that startBackup checks, now shows the
                // restored count.
                backupViews.maliciousCount.setText(String.valueOf((int) ids[0]));
                callLogStatus.setText(getString(R.string.restore_call_progress_text) + " " +
                        (int) ids[0]);
                callLogProgress.setProgress((int) ids[0]);

                if (callLogProgress.getProgress() >= callLogProgress.getMax()) {
                    callLogProgress.setProgress(0);
                }
            }

            /**
             * Decrement per group restore done task. If whole restore tasks all done, then finish the view
             */
            --restoreRemaining;
            // Example: contact and call-log restores submitted gives 2. Only when the second
            // finished request brings the count to 0 is NotBackup cleared, the done title shown
            // and one Restored action recorded.
            if (restoreRemaining == 0) {
                statusIcon.setVisibility(View.VISIBLE);
                statusTitle.setText(getResources().getString(R.string.restore_progress_done));
                updateNotBackupState();
                footerText.setText(getResources().getString(
                        R.string.restore_footer_description));

                AntivirusApp.getDataManager().recordAction(ActionItem.Restored, null);
            }

        } else {
            // Unfinished requests switch the title to the restore-in-progress text and hide the
            // summary message.
            statusTitle.setText(getResources().getString(
                    R.string.restore_progress_title));
            statusMessage.setVisibility(View.GONE);

            if (request.getCategory() == BackupRestoreConstant.ActionCategory.Contact) {
                // Here the max comes from getCompleted and the progress from getTotal, and
                // getTotal is also the number shown. Example: completed 200 and total 50 show 50
                // on a bar a quarter full.
                contactProgress.setMax((int) request.getCompleted());
                contactProgress.setProgress((int) request.getTotal());

                contactRow.setVisibility(View.VISIBLE);
                backupViews.financeCount.setText(String.valueOf(request.getTotal()));
                contactStatus.setText(getString(R.string.restore_contact_progress_text)
                        + " "
                        + request.getTotal());
            } else if (request.getCategory() == BackupRestoreConstant.ActionCategory.SMS) {
                smsProgress.setMax((int) request.getCompleted());
                smsProgress.setProgress((int) request.getTotal());

                smsRow.setVisibility(View.VISIBLE);
                backupViews.maliciousTitle.setText(String.valueOf(request.getTotal()));
                smsStatus.setText(getString(R.string.restore_sms_progress_text)
                        + " "
                        + request.getTotal());
            } else if (request.getCategory() == BackupRestoreConstant.ActionCategory.Call_log) {
                callLogProgress.setMax((int) request.getCompleted());
                callLogProgress.setProgress((int) request.getTotal());
                callLogRow.setVisibility(View.VISIBLE);

                backupViews.maliciousCount.setText(String.valueOf(request.getTotal()));
                callLogStatus.setText(getString(R.string.restore_call_progress_text)
                        + " "
                        + request.getTotal());
            }
        }
    }

    /**
     * Clear the NotBackup risk.
     */
    private void updateNotBackupState() {
        // Called when all backups or all restores of a run finish. It asks the data manager to
        // delete risks of type NotBackup.
        AntivirusApp.getDataManager().deleteRiskByType(RiskType.NotBackup);
    }

    /**
     * Ask the user to make this app the default SMS app before restoring
     */
    @TargetApi(19)
    private void requestDefaultSmsApp() {
        // Uses the default captured in onCreate, not the current one. It asks only when that value
        // exists and differs from this package; otherwise it shows the error toast, and restore
        // does not start.
        if (defaultSmsPackage != null && !defaultSmsPackage.equalsIgnoreCase(
                getActivity().getPackageName())) {
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getActivity().getPackageName
                    ());
            // Cleared so that restoreSmsProvider may issue one switch-back request after this
            // switch.
            smsProviderChanged = false;
            // The user's answer arrives in onActivityResult under requestSmsDefault.
            startActivityForResult(intent, requestSmsDefault);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string
                            .backup_not_exists_new_default_sms_error_message), Toast
                            .LENGTH_LONG)
                    .show();
        }
    }


    /**
     * Be called when SMS restore has done. Changes the default SMS app back to the original one
     */
    final void restoreSmsProvider() {
        // Switches back to the app that was the default when this fragment was created.
        // smsProviderChanged limits this to one request per switch to this app. It is set as soon
        // as the request is launched, whatever the user answers.
        if (!smsProviderChanged && defaultSmsPackage != null &&
                !defaultSmsPackage.equalsIgnoreCase(getActivity().getPackageName())) {
            Log.w("AV", "restore sms provider");
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, defaultSmsPackage);
            // The answer comes back under requestSmsRestore. It is only logged, or met with an
            // explanatory dialog on cancel.
            startActivityForResult(intent, requestSmsRestore);
            smsProviderChanged = true;
        }
    }

    /**
     * Bind activity result for the default SMS app change requests
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("AV", "request = " + requestCode +
                "resultCode = " + resultCode);

        switch (requestCode) {
            case requestSmsDefault:
                // The result code is ignored. Whether restore starts depends only on whether this
                // app is now the default SMS app, checked again live.
                if (isDefaultSmsApp()) {
                    startRestore();
                } else {
                    // On refusal, a dialog explains the need for the default SMS role and both
                    // buttons are re-enabled.
                    showSmsChangeDialog(requestCode, getResources().getString(R.string
                                    .sms_change_title),
                            getString(R.string.backup_default_sms_permission_content));
                    setButtonsEnabled(true);
                }
                break;
            case requestSmsRestore:
                switch (resultCode) {
                    // Only a RESULT_CANCELED answer shows a dialog. RESULT_OK and any other code
                    // are just logged.
                    case resultOk:
                        Log.w("AV", "User choose reset default SMS app");
                        break;
                    case resultNone:
                        showSmsChangeDialog(requestCode, getResources().getString(R.string
                                        .sms_change_title),
                                getString(R.string.backup_restore_sms_result_cancle_content));
                        break;
                    default:
                        Log.w("AV", "User choose neither yes nor no");
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void showSmsChangeDialog(int type, String title, String content) {
        // Only the third button is visible; it carries cancel text but is wired to the listener.
        // The dialog is made non-cancelable, so that button is the way out. type tells the
        // listener which request was refused.
        String okButtonText = getString(R.string.common_confirm);
        final ThemedMessageDialog dialog = new ThemedMessageDialog(getActivity(), R.drawable
                .dialog_message_icon_backup, okButtonText, content, R.color.level2_backup);
        // Reports a screen name for the dialog before it is shown.
        AntivirusUtils.setScreenName(activity, "Dialog_SMS_App_Change_Permission_Request");
        SmsPermissionDialogListener listener = new SmsPermissionDialogListener(this, dialog, type);
        dialog.setButtonVisibilities(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        dialog.setListeners(null, null, listener);
        dialog.setTertiaryText(getString(R.string.common_cancel));
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Get rid initial progressing state of all progress bar
     */
    final void resetProgressBars() {
        // Sets only the progress of the three category bars to 0. Their max values and row
        // visibility are left as they are.
        contactProgress.setProgress(0);
        smsProgress.setProgress(0);
        callLogProgress.setProgress(0);
    }
}
