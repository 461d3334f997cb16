/*
 * Runs the SD card scan screen: it either starts a background scan or loads stored results,
 * follows scan progress events from EventBus on the main thread, and ends in a result view listing
 * threat files that the user can delete or ignore. State is shared with the package's listener and
 * task classes through package-private fields: scannedFiles holds the threats by path, riskFiles
 * holds the checkable list built from it, and the two progress bars carry real and simulated
 * progress. When the scan_animation_mode preference is 1, a simulated animation runs on
 * cleanProgressBar and a short closing animation comes before the result view; otherwise the real
 * bar follows the events.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ApkItem;
import com.lorlebex.antivirus.data.KeyValuePair;
import com.lorlebex.antivirus.data.RiskLevel;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.sdscan.SDScanResult;
import com.lorlebex.antivirus.task.sdscan.SDScanTask;
import com.lorlebex.antivirus.ui.common.CustomIDTheftProgressBar;
import com.lorlebex.antivirus.ui.common.CustomSDScanScrollTextView;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VirusScanFragment extends ToolbarFragment {

    LinearLayout buttonLayout, resultLayout;
    Toolbar toolbar;
    RelativeLayout headerLayout;
    Activity activity;

    View rootView;
    AppListAdapter6 adapter;

    /**
     * Rebuilt on each progress event from the file names the event carries, and fed to both
     * scrolling text views.
     */
    List<KeyValuePair> scanItems = new ArrayList<KeyValuePair>();
    /**
     * Threat files keyed by file path, with the engine's threat name as the value. DeleteFilesTask
     * removes entries by path, so the keys must stay paths.
     */
    Map<String, String> scannedFiles = new HashMap<String, String>();
    String pendingText = "";
    /**
     * Checkable rows for the result list, rebuilt from scannedFiles by buildRiskFiles with every
     * row checked; DeleteFilesTask walks this list and prunes it.
     */
    List<ApkItem> riskFiles = new ArrayList<ApkItem>();

    CustomSDScanScrollTextView scanScrollText, residualScrollText;
    ListView fileListView;
    CustomIDTheftProgressBar progressBar, cleanProgressBar;
    CustomTextView percentText, cleanPercentText, statusText, scannedCountText, totalFilesText;
    CustomTextView runInBackgroundButton, deleteButton, ignoreButton, scanProgressCountText;
    /**
     * Created by DeleteFilesTask before it runs and dismissed by the same task when it is done.
     */
    ProgressDialog progressDialog;

    /**
     * Ensures the simulated progress animation starts at most once per fragment instance, whether
     * it is triggered from loadScanResults or from the first progress event.
     */
    boolean progressAnimated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.sd_scan_layout, container, false);

        // Kept in a field because the listeners and DeleteFilesTask reach the activity through it.
        activity = getActivity();
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);

        // Green is the starting theme; it switches to red once any threat is reported.
        setThemeColor(getResources().getColor(R.color.green), R.drawable.bg_header_green);

        totalFilesText = (CustomTextView) rootView.findViewById(R.id.total_files_text);
        scannedCountText = (CustomTextView) rootView.findViewById(R.id.scanned_file_count_text);
        scanProgressCountText = (CustomTextView) rootView.findViewById(R.id.scan_progress_count);
        statusText = (CustomTextView) rootView.findViewById(R.id.scanning_text);
        runInBackgroundButton = (CustomTextView) rootView.findViewById(R.id.run_in_background_button);
        deleteButton = (CustomTextView) rootView.findViewById(R.id.delete_btn);
        ignoreButton = (CustomTextView) rootView.findViewById(R.id.ignore_btn);

        percentText = (CustomTextView) rootView.findViewById(R.id.front_percent_text);
        cleanPercentText = (CustomTextView) rootView.findViewById(R.id.clean_percent_text);
        resultLayout = (LinearLayout) rootView.findViewById(R.id.result_layout);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.button_layout);

        progressBar = (CustomIDTheftProgressBar) rootView.findViewById(R.id.progress_bar);
        cleanProgressBar = (CustomIDTheftProgressBar) rootView.findViewById(R.id.clean_progress_bar);
        scanScrollText = (CustomSDScanScrollTextView) rootView.findViewById(R.id.scan_result);
        residualScrollText = (CustomSDScanScrollTextView) rootView.findViewById(R.id.residual_scroll_text);
        fileListView = (ListView) rootView.findViewById(R.id.file_list);
        // The adapter is built with this fragment, so it reads the fragment's state when notified.
        adapter = new AppListAdapter6(this);
        fileListView.setAdapter(adapter);
        runInBackgroundButton.setOnClickListener(new RunInBackgroundListener(this));
        ignoreButton.setOnClickListener(new IgnoreClickListener5(this));
        deleteButton.setOnClickListener(new DeleteClickListener3(this));

        // subscribed before a scan starts, so a quick scan's result is not lost
        EventBus.getDefault().register(this);
        // Either starts a new scan or shows stored results, so every view above must be looked up
        // first.
        loadScanResults();

        return rootView;
    }

    @Override
    public void onStart() {
        // onCreateView has already registered; EventBus throws on a second registration and onStop
        // unregisters, so this only re-registers after a stop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Progress events that arrive while the fragment is stopped are not delivered to it.
        EventBus.getDefault().unregister(this);
        // While appLockEnabled is set (loadScanResults sets it when it submits a scan), leaving
        // the screen posts a notification that reopens it.
        if (AntivirusApp.appLockEnabled)
            showNotification();
        else {
            AntivirusApp.setNotificationBarDefault(true);
            Log.d("AV", "SD_Scan set Restart");
        }

        super.onStop();
    }

    @Override
    public String getFragmentTag() {
        return FragmentScreen.SDScanScreen.fragmentTag;
    }

    private void setThemeColor(int color, int resid) {
        headerLayout.setBackgroundResource(resid);
        ((ActivityMain) (getActivity())).setToolbarColor(color);
        // The status bar colour can only be set from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            activity.getWindow().setStatusBarColor(color);
    }

    // builds the entries shown by the scrolling scan text views
    private List<KeyValuePair> createScanItems(List<String> appNames) {
        // Pads the list with empty pairs up to the name count, then gives each pair its name as
        // key and "0" as value; three names give three pairs.
        List<KeyValuePair> totalList = new ArrayList<KeyValuePair>();
        while (totalList.size() < appNames.size())
            totalList.add(new KeyValuePair());

        for (int i = 0; i < appNames.size(); i++) {
            totalList.get(i).setKey(appNames.get(i));
            totalList.get(i).setValue(String.valueOf(0));
        }

        return totalList;
    }

    /**
     * EventBus calls this on the main thread for every posted SDScanResult, and the view fields it
     * touches need onCreateView to have run.
     */
    public void onEventMainThread(SDScanResult event) {
        if (event.isFinished()) {
            //scan is complete

            scanScrollText.setScrollPosition(scanItems.size());
            // The finished event's map replaces the field, so refreshView and later
            // DeleteFilesTask work on it.
            scannedFiles = event.getVirusNames();

            if (scannedFiles.size() > 0)
                ((ActivityMain) getActivity()).setResultData(1);

            // In animated mode the clean bar first runs up to 100, and ScanEndListener calls
            // refreshView when that animation ends.
            if (AppDataHelper.getIntPref("scan_animation_mode", 0) == 1) {
                animateFinish();
            } else
                refreshView();
        } else {
            int totalFiles = event.getTotalFiles();
            progressBar.setMax(totalFiles);
            int scanned = event.getScannedFiles();
            progressBar.setProgress(scanned);

            // Float division: 150 of 600 scanned gives 25. With a total of zero and nothing
            // scanned, the division gives NaN, which casts to 0.
            int percent = (int) ((float) scanned / totalFiles * 100.0);
            percentText.setText(percent + "%");
            scannedCountText.setText(String.valueOf(scanned));

            statusText.setText(getActivity().getResources().getString(R.string.scan_progress_title));

            scanItems = createScanItems(event.getFiles());
            scanScrollText.setScanResults(scanItems);
            // The scroll position is the scanned count, used as an index into the items just
            // built.
            scanScrollText.setScrollPosition(scanned);
            residualScrollText.setScanResults(scanItems);

            // Only the first progress event starts the simulated animation, beginning at the real
            // percent reached so far and heading toward 80.
            if (AppDataHelper.getIntPref("scan_animation_mode", 0) == 1 && !progressAnimated) {
                progressAnimated = true;
                Log.d("AV", "updateFrontProgress = " + percent);
                // For example, at 10% the first phase runs 10 to 80 over (70/80)*20 = 17.5
                // seconds, truncated to 17, and then 81 to 99 over 25 seconds.
                animateProgress(percent, 80, 20, 25);
            }

            // Threats found so far turn the header and the result box red before the scan ends.
            scannedFiles = event.getVirusNames();
            totalFilesText.setText(String.valueOf(scannedFiles.size()));
            if (scannedFiles.size() > 0) {
                setThemeColor(getResources().getColor(R.color.red), R.drawable.bg_header_red);
                resultLayout.setBackgroundResource(R.drawable.bg_result_box_red);
                totalFilesText.setTextColor(activity.getResources().getColor(R.color.GradsCardsText));
            }

            Log.d("AV", "totalFiles = " + totalFiles + " " + scanned);
        }
    }

    private void buildRiskFiles(Map<String, String> threatFiles) {

        // A fresh list is built on each call, so any rows the user unchecked come back checked.
        riskFiles = new ArrayList<ApkItem>();
        for (String by : threatFiles.keySet()) {
            String label = threatFiles.get(by);
            // The map key, a file path, is passed as the first constructor argument, and the
            // threat name becomes the virus name.
            ApkItem item = new ApkItem(by, "");
            item.setVirusName(label);
            item.setChecked(true);
            riskFiles.add(item);

        }
    }

    /**
     * Switches from progress to results: both bars are filled and hidden, the scrollers are
     * hidden, and the Delete and Ignore buttons are shown. It is reached from loadScanResults, the
     * finish event, ScanEndListener and DeleteFilesTask.
     */
    final void refreshView() {

        progressBar.setProgress(progressBar.getMax());
        percentText.setText("100%");
        scanScrollText.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        runInBackgroundButton.setVisibility(View.GONE);

        ((LinearLayout) rootView.findViewById(R.id.progress_percent_layout)).setVisibility(View.VISIBLE);
        percentText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        cleanProgressBar.setProgress(cleanProgressBar.getMax());
        cleanPercentText.setText("100%");
        cleanProgressBar.setVisibility(View.GONE);
        cleanPercentText.setVisibility(View.GONE);

        residualScrollText.setVisibility(View.GONE);

        ImageView resultFace = (ImageView) rootView.findViewById(R.id.result_face_image);
        CustomTextView resultText = (CustomTextView) rootView.findViewById(R.id.result_text);
        // The isAdded checks guard getActivity and getResources, which need the fragment attached;
        // animator and task callbacks may arrive after it has left its activity.
        if (scannedFiles.size() == 0) {
            if (isAdded()) {
                ((ActivityMain) getActivity()).setResultData(1);
                ((LinearLayout) rootView.findViewById(R.id.total_files_layout)).setVisibility(View.GONE);
                ((LinearLayout) rootView.findViewById(R.id.scanning_result_status_layout)).setVisibility(View.VISIBLE);
                fileListView.setVisibility(View.GONE);
                setThemeColor(getResources().getColor(R.color.green), R.drawable.bg_header_green);
                resultFace.setImageResource(R.drawable.ac_result_ico_happy);
                resultText.setText(activity.getResources().getString(R.string.sdscan_result_ok));
                resultText.setTextColor(activity.getResources().getColor(R.color.GradsCardsTextThin));
                resultLayout.setBackgroundColor(activity.getResources().getColor(R.color.DarkGreen));
                totalFilesText.setTextColor(activity.getResources().getColor(R.color.GradsText));
            }
        } else if (isAdded()) {
            ((LinearLayout) rootView.findViewById(R.id.total_files_layout)).setVisibility(View.VISIBLE);
            ((LinearLayout) rootView.findViewById(R.id.scanning_result_status_layout)).setVisibility(View.GONE);
            fileListView.setVisibility(View.VISIBLE);
            setThemeColor(getResources().getColor(R.color.red), R.drawable.bg_header_red);
            resultFace.setImageResource(R.drawable.ac_result_ico_thief);
            resultText.setText(activity.getResources().getString(R.string.t_sdscan_threat_found));
            resultText.setTextColor(activity.getResources().getColor(R.color.GradsCardsText));
            resultLayout.setBackgroundResource(R.drawable.bg_result_box_red);
            totalFilesText.setTextColor(activity.getResources().getColor(R.color.GradsCardsText));
        }

        totalFilesText.setText(String.valueOf(scannedFiles.size()));
        updateCategoryCounts();
        // Order matters here: riskFiles must be rebuilt before the labels count checked rows and
        // before the adapter is told to redraw.
        buildRiskFiles(scannedFiles);
        updateButtonLabels();
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts checked rows and appends the count in parentheses to both labels, so three checked
     * rows give the Delete text followed by "(3)"; with none checked, the plain labels are used.
     */
    final void updateButtonLabels() {
        // count the checked files
        int count = 0;
        for (int i = 0; i < riskFiles.size(); i++) {
            if (riskFiles.get(i).isChecked())
                count++;
        }
        // getResources needs the fragment to be attached.
        if (isAdded()) {

            if (count > 0) {
                deleteButton.setText(getResources().getString(R.string.drawer_option_str_del) +
                        "("
                        + count
                        + ")");

                ignoreButton.setText(getResources().getString(R.string.t_risk_btn_txt_ignore) +
                        "("
                        + count
                        + ")");
            } else {
                deleteButton.setText(getResources().getString(R.string.drawer_option_str_del));
                ignoreButton.setText(getResources().getString(R.string.t_risk_btn_txt_ignore));
            }

        }
    }

    @Override
    public void onDestroy() {
        Log.d("AV", "SD_Scan onDestroy");
        super.onDestroy();
    }

    private void showNotification() {

        // Opens the scan screen in ActivityLevel2, which is selected by the enum ordinal of
        // SDScanScreen.
        Intent intent = new Intent(AntivirusApp.getAppContext(), ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.SDScanScreen.ordinal());
        intent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 6);

        // Placed under the scan screen in the back stack, so Back from the notification lands on
        // the risk screen of ActivityLevel1, in a new cleared task.
        Intent intentBack = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
        intentBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentBack.putExtra("pref_key_current_fragment_index", FragmentScreen.RiskScreen.ordinal());

        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier matching pending intent, so
        // the newest extras take effect.
        PendingIntent pendingIntent =
                TaskStackBuilder.create(activity)
                        .addNextIntentWithParentStack(intentBack)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

        AntivirusUtils.showRiskNotification(
                activity,
                RiskLevel.Normal,
                activity.getResources().getString(R.string.t_sd_notification_title_red),
                activity.getResources().getString(R.string.t_sd_notification_content_red),
                0,
                "",
                pendingIntent
        );
    }

    /**
     * Nothing is loaded while appLockEnabled is set, which this method sets when it submits a
     * scan; in that case the view is driven only by events.
     */
    private void loadScanResults() {
        if (!AntivirusApp.appLockEnabled) {
            // Stored threats, keyed by path, are shown at once without rescanning.
            scannedFiles = AntivirusApp.getDataManager().getSdCardRiskyFiles();
            if (scannedFiles.size() == 0) {
                // A new scan starts only when nothing is stored and notificationBarDefault is set;
                // the flag is cleared right after submitting, and onStop calls
                // setNotificationBarDefault(true) when appLockEnabled is off.
                if (AntivirusApp.notificationBarDefault) {

                    if (AppDataHelper.getIntPref("scan_animation_mode", 0) == 1 && !progressAnimated) {
                        progressAnimated = true;
                        // Starting from 0, the first phase runs 0 to 80 over 20 seconds, then the
                        // second runs 81 to 99 over 25.
                        animateProgress(0, 80, 20, 25);
                    }
                    AntivirusApp.appLockEnabled = true;
                    SDScanResult sdScanResult = new SDScanResult("SDScanEvent", getActivity());
                    SDScanTask sdTask = new SDScanTask(sdScanResult);
                    TaskExecutor.getInstance().submit(sdTask);
                    AntivirusApp.notificationBarDefault = false;
                } else {
                    Log.d("AV", "SD_Scan restart = false");
                    refreshView();
                }
            } else {
                Log.d("AV", "SD_Scan size >0 ");
                refreshView();
            }
        }
    }

    private void updateCategoryCounts() {
        // The category names serve both as label texts and as keys into the JSON kept in the
        // preference; the arrays below hold six of each.
        String[] sdpath = activity.getResources().getStringArray(R.array.file_categories);
        CustomTextView[] labels = new CustomTextView[6];
        CustomTextView[] numbers = new CustomTextView[6];

        numbers[0] = (CustomTextView) rootView.findViewById(R.id.jpg_count_text);
        numbers[1] = (CustomTextView) rootView.findViewById(R.id.media_count_text);
        numbers[2] = (CustomTextView) rootView.findViewById(R.id.file_count_text);
        numbers[3] = (CustomTextView) rootView.findViewById(R.id.compressed_count_text);
        numbers[4] = (CustomTextView) rootView.findViewById(R.id.apk_count_text);
        numbers[5] = (CustomTextView) rootView.findViewById(R.id.others_count_text);

        labels[0] = (CustomTextView) rootView.findViewById(R.id.jpg_label);
        labels[1] = (CustomTextView) rootView.findViewById(R.id.media_label);
        labels[2] = (CustomTextView) rootView.findViewById(R.id.file_label);
        labels[3] = (CustomTextView) rootView.findViewById(R.id.compressed_label);
        labels[4] = (CustomTextView) rootView.findViewById(R.id.apk_label);
        labels[5] = (CustomTextView) rootView.findViewById(R.id.others_label);

        for (int i = 0; i < sdpath.length; i++) {
            labels[i].setText(sdpath[i]);
        }

        // Read as a JSON object that maps each category name to a count; the string is empty by
        // default.
        String fileCategoryNumbers = AppDataHelper.getStringPref("PREF_KEY_SD_SCANNED_FILES_CATEGORY", "");
        int totalNumbers = 0;

        Log.d("AV", "fileCategoryNumbers = " + fileCategoryNumbers);

        JSONObject json;
        try {
            // An empty or invalid string throws here, leaving every count unset and the total at
            // 0. A missing key throws inside the loop, so only the categories before it are shown
            // and summed; for example, counts of 2 and 3 for the first two give 5.
            json = new JSONObject(fileCategoryNumbers);
            for (int i = 0; i < sdpath.length; i++) {
                totalNumbers = totalNumbers + json.getInt(sdpath[i]);
                numbers[i].setText(String.valueOf(json.getInt(sdpath[i])));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        scannedCountText.setText(String.valueOf(totalNumbers));
        if (isAdded())
            statusText.setText(getActivity().getResources().getString(R.string.scan_progress_title));
    }

    /**
     * Shows the simulated bar in place of the real one and animates it from startvalue to endvalue
     * over a share of factor seconds, then on to 99 over delay seconds through
     * ProgressAnimatorListener2. If startvalue has already reached endvalue, a single animation
     * runs from one past startvalue to 99 instead.
     */
    private void animateProgress(int startvalue, int endvalue, int factor, int delay) {

        progressBar.setVisibility(View.GONE);
        cleanProgressBar.setVisibility(View.VISIBLE);
        percentText.setVisibility(View.GONE);
        cleanPercentText.setVisibility(View.VISIBLE);

        cleanProgressBar.setMax(100);
        cleanProgressBar.setProgress(startvalue);
        cleanPercentText.setText(startvalue + "%");
        updateProgressText(startvalue);

        // The duration is (end - start) / end of factor seconds, truncated: start 40, end 80 and
        // factor 20 give 10 seconds, while start 79 gives 0.25, which truncates to 0 and takes the
        // other branch.
        int showTime = (int) (((float) (endvalue - startvalue) / (float) endvalue) * (float) factor);
        if (showTime > 0) {
            ValueAnimator progressAnimator;
            progressAnimator = ValueAnimator.ofInt(startvalue, endvalue);
            progressAnimator.setDuration(showTime * 1000L);
            progressAnimator.addUpdateListener(new ScanProgressUpdateListener(this));
            progressAnimator.start();
            // Added after start, it still receives the end callback, which starts the second
            // phase.
            ProgressAnimatorListener2 progressAnimatorListener = new ProgressAnimatorListener2(this, endvalue, delay);
            progressAnimator.addListener(progressAnimatorListener);

        } else {
            ValueAnimator progressAnimator;
            progressAnimator = ValueAnimator.ofInt(startvalue + 1, 99);
            // The duration is (99 - start) / (99 - end) of delay seconds: start 85, end 80 and
            // delay 25 give 14/19*25 = 18.4, truncated to 18 seconds for the run from 86 to 99.
            int time = (int) (((float) (99 - startvalue) / (float) (99 - endvalue)) * (float) delay);
            progressAnimator.setDuration(time * 1000L);
            progressAnimator.addUpdateListener(new ScanProgressUpdateListener(this));
            progressAnimator.start();
        }

    }

    /**
     * Called by every progress listener: it swaps the scan scroller and count for the residual
     * ones and maps the percent onto the item list.
     */
    void updateProgressText(int progress) {
        scanScrollText.setVisibility(View.GONE);
        residualScrollText.setVisibility(View.VISIBLE);

        scannedCountText.setVisibility(View.GONE);
        scanProgressCountText.setVisibility(View.VISIBLE);

        if (residualScrollText.getScanResults() != null) {
            // Takes that percent of the item count: 50 with 40 items gives 20, which is used both
            // as the scroll index and as the shown count.
            int scanProgress = (int) (((float) progress / 100f) * (float) (residualScrollText.getScanResults().size()));
            residualScrollText.setScrollPosition(scanProgress);
            scanProgressCountText.setText(String.valueOf(scanProgress));
        }
    }

    /**
     * Runs the simulated bar from one past its current value to 100 in one second;
     * CleanProgressUpdateListener draws the frames, and ScanEndListener shows the results when it
     * ends.
     */
    private void animateFinish() {
        ValueAnimator progressAnimator;
        int startValue = cleanProgressBar.getProgress();

        progressAnimator = ValueAnimator.ofInt(startValue + 1, 100);

        progressAnimator.setDuration(1 * 1000);
        progressAnimator.addUpdateListener(new CleanProgressUpdateListener(this));
        progressAnimator.addListener(new ScanEndListener(this));
        progressAnimator.start();
    }
}
