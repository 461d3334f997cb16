/*
 * Runs the antivirus scan screen. onCreate builds a list of background check tasks, onStart
 * registers with EventBus and submits them, and the onEventMainThread handlers update counters and
 * colors as each result comes in. App-info generation starts the cloud scan. In mode 1 the cloud
 * result starts the definition update, and its result starts an engine scan, so these stages run
 * one after another. pendingEventCount tracks the results still expected, and safeState and
 * riskAlerted decide which transition the background, icons, texts and status bar take while the
 * progress rings animate on their own.
 */
package com.lorlebex.antivirus.ui.screen;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.b.a.BaseEvent;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.task.CheckPaymentApp.CheckOverlayRiskTask;
import com.lorlebex.antivirus.task.CheckPaymentApp.OverlayRiskEvent;
import com.lorlebex.antivirus.task.GetBackupRecord.BackupData;
import com.lorlebex.antivirus.task.GetBackupRecord.BackupRecordResult;
import com.lorlebex.antivirus.task.GetBackupRecord.LocalBackupRecordTask;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.avupdate.AVUpdateResult;
import com.lorlebex.antivirus.task.avupdate.AVUpdateTask;
import com.lorlebex.antivirus.task.stagefright.StageFrightCheckEvent;
import com.lorlebex.antivirus.task.stagefright.StageFrightCheckTask;
import com.lorlebex.antivirus.task.unknownsource.UnknownSourceCheckEvent;
import com.lorlebex.antivirus.task.unknownsource.UnknownSourceCheckTask;
import com.lorlebex.antivirus.task.vulnerability.VulnerabilityCheckEvent;
import com.lorlebex.antivirus.task.vulnerability.VulnerabilityCheckTask;
import com.lorlebex.antivirus.task.appinfo.EnhanceAppLockData;
import com.lorlebex.antivirus.task.appinfo.GenAppInfoTask;
import com.lorlebex.antivirus.task.avlscan.AvlScanResult;
import com.lorlebex.antivirus.task.avlscan.AvlScanTask;
import com.lorlebex.antivirus.task.bindingcheck.BindingCheckEvent;
import com.lorlebex.antivirus.task.bindingcheck.BindingCheckTask;
import com.lorlebex.antivirus.task.chromehistory.ChromeHistoryEvent;
import com.lorlebex.antivirus.task.chromehistory.ChromeHistoryTask;
import com.lorlebex.antivirus.task.cleanup.DeepCleanEvent;
import com.lorlebex.antivirus.task.cleanup.DeepCleanInitializationTask;
import com.lorlebex.antivirus.task.cloud.CloudScanData;
import com.lorlebex.antivirus.task.cloud.CloudScanTask;
import com.lorlebex.antivirus.task.junkscan.JunkScanResult;
import com.lorlebex.antivirus.task.junkscan.JunkScanTask;
import com.lorlebex.antivirus.task.payment.FindRiskPaymentAppTask;
import com.lorlebex.antivirus.task.payment.RiskyPaymentData;
import com.lorlebex.antivirus.task.root.RootCheckResult;
import com.lorlebex.antivirus.task.root.RootedCheckTask;
import com.lorlebex.antivirus.task.wifi.DefaultWifiTask;
import com.lorlebex.antivirus.ui.common.CustomRoundProgressBar2;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.IgnoreListUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

public class AvScanFragment extends BaseScreenFragment {

    View rootView;
    Activity activity;
    int screenWidth;
    int screenHeight;

    /**
     * True from onCreate and onResume until onStop.
     */
    boolean isResumed = false;
    Toolbar toolbar;
    CustomRoundProgressBar2 scanProgressBar;
    CustomRoundProgressBar2 memProgressBar;
    CustomRoundProgressBar2 browsingProgressBar;

    RelativeLayout topPanel, middlePanel, bottomPanel;
    LinearLayout memLayout, browsingLayout, riskLayout;

    CustomTextView statusText, memTitleText, browsingTitleText, riskTitleText;
    CustomTextView virusCountText;
    /**
     * Package-private because ZeroCountAnimListener reads and replaces browsingCountText and
     * riskCountText directly.
     */
    CustomTextView memCountText, browsingCountText, riskCountText, headlineText;

    ImageView memIcon, browsingIcon, riskIcon;

    /**
     * Read in onCreate from the teal dark color and applied to the window's status bar on Lollipop
     * and later.
     */
    int statusBarColor;

    /**
     * riskCount is written by both the engine-scan and the cloud-scan handlers, so whichever of
     * them finishes last decides the stored value.
     */
    int scanDuration = 500, riskCount = 0;
    /**
     * Progress is in ring units: the main ring animates to 400 of 995 at start, and
     * mainProgressEnd works out to 400 + 300 = 700.
     */
    int maxProgress = 995, mainProgressTarget = 400, mainProgressEnd = mainProgressTarget + 300;
    final ValueAnimator colorAnimator = null;
    /**
     * transitionDuration is the time in milliseconds used for every background, icon, text and
     * status bar fade below.
     */
    int timeoutLeft = 0, transitionDuration = 1000;
    /**
     * memScanDone is set when an engine scan finishes and cleared each time another one is
     * chained; browsingScanDone is set once the cloud scan finishes.
     */
    boolean memScanDone = false, browsingScanDone = false;
    boolean scanDoneFlagN = false, scanDoneFlagO = false, scanDoneFlagP = false;
    boolean startAnimationDone = false, progressAnimationDone = false;
    /**
     * Once riskAlerted is set, the chrome-history handler no longer starts the safe transition,
     * and switchToRiskBackground picks its starting drawables from safeState.
     */
    boolean safeState = false;
    boolean riskAlerted = false;

    /**
     * Filled by hasNoAliveRisks with the risks of levels 1, 2 and 3 from the data store, and kept
     * after that call returns.
     */
    List<Risk> aliveRisksA;
    List<Risk> aliveRisksB;
    List<Risk> aliveRisksC;

    /**
     * AV update mode: 1 = update after the cloud scan, 0 = update once the app info is generated
     */
    public static int avUpdateMode = 1;

    /**
     * Starts at the size of the initial task list. It rises by one each time a mode 1 definition
     * update or an engine scan is chained, and falls by one in onEventFinished.
     */
    int pendingEventCount;

    /**
     * Filled in onCreate and emptied in onStart after submission, so each instance submits its
     * initial tasks at most once.
     */
    List<AppTask> taskEvents;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.ScanScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("AV", "add diamond by scan ");
        isResumed = true;
        statusBarColor = getActivity().getResources().getColor(R.color.primary_teal_dark);
        // If the list already exists it is reused, so a repeated onCreate on the same instance
        // starts from an empty list instead of adding the tasks twice.
        if (taskEvents == null) {
            taskEvents = new ArrayList<AppTask>();
        } else {
            taskEvents.clear();
        }

        // Each task gets a fresh result event whose name appears in the handlers' log lines; the
        // onEventMainThread overloads below are chosen by these event types.
        EnhanceAppLockData genAppInfoEvent = new EnhanceAppLockData("GenAppInfoEvent");
        GenAppInfoTask genAppInfoTask = new GenAppInfoTask(genAppInfoEvent);
        taskEvents.add(genAppInfoTask);

        JunkScanResult junkScanEvent = new JunkScanResult("JunkScanEvent");
        JunkScanTask junkScanTask = new JunkScanTask(junkScanEvent);
        taskEvents.add(junkScanTask);

        RootCheckResult rootedCheckEvent = new RootCheckResult("RootedCheckEvent");
        RootedCheckTask rootedCheckTask = new RootedCheckTask(rootedCheckEvent);
        taskEvents.add(rootedCheckTask);

        BindingCheckEvent bindingCheckEvent = new BindingCheckEvent("BindingCheckEvent");
        BindingCheckTask bindingCheckTask = new BindingCheckTask(bindingCheckEvent);
        taskEvents.add(bindingCheckTask);

        BackupRecordResult backupRecordEvent = new BackupRecordResult("Get Contact Event");
        backupRecordEvent.setCategory(BackupRestoreConstant.ActionCategory.Contact);
        LocalBackupRecordTask backupRecordTask = new LocalBackupRecordTask(backupRecordEvent);
        taskEvents.add(backupRecordTask);

        // the chrome history check is skipped only for the Urdu locale of the .ts build
        Locale l = this.getResources().getConfiguration().locale;
        if (!l.getLanguage().contains("ur") || !"com.lorlebex.antivirus".equals("com.lorlebex.antivirus.ts")) {
            ChromeHistoryEvent chromeHistoryEvent = new ChromeHistoryEvent("ChromeHistoryEvent");
            ChromeHistoryTask chromeHistoryTask = new ChromeHistoryTask(chromeHistoryEvent, getActivity());
            taskEvents.add(chromeHistoryTask);
        }

        OverlayRiskEvent checkOverLayRiskEvent = new OverlayRiskEvent("CheckOverLayRiskEvent");
        CheckOverlayRiskTask checkOverlayRiskTask = new CheckOverlayRiskTask(checkOverLayRiskEvent);
        taskEvents.add(checkOverlayRiskTask);

        UnknownSourceCheckEvent unknownSourceCheckEvent = new UnknownSourceCheckEvent("UnknownSourceCheckEvent");
        UnknownSourceCheckTask unknownSourceCheckTask = new UnknownSourceCheckTask(unknownSourceCheckEvent);
        taskEvents.add(unknownSourceCheckTask);

        VulnerabilityCheckEvent vulnerabilityCheckEvent = new VulnerabilityCheckEvent("VulnerabilityCheckEvent");
        VulnerabilityCheckTask vulnerabilityCheckTask = new VulnerabilityCheckTask(vulnerabilityCheckEvent);
        taskEvents.add(vulnerabilityCheckTask);

        StageFrightCheckEvent stageFrightCheckEvent = new StageFrightCheckEvent("StageFrightCheckEvent");
        StageFrightCheckTask stageFrightCheckTask = new StageFrightCheckTask(stageFrightCheckEvent);
        taskEvents.add(stageFrightCheckTask);

        DeepCleanEvent deepCleanInitializationEvent = new DeepCleanEvent("DeepCleanInitializationEvent");
        DeepCleanInitializationTask deepCleanInitializationTask = new DeepCleanInitializationTask(deepCleanInitializationEvent);
        taskEvents.add(deepCleanInitializationTask);

        // With the chrome-history task added the count is 11; without it, 10.
        pendingEventCount = taskEvents.size();

        // Window.setStatusBarColor exists only from API 21 (Lollipop), hence this guard and the
        // same one before each animateBackgroundColor call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(statusBarColor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedState) {
        rootView = inflater.inflate(R.layout.frag_av_scan, viewGroup, false);
        activity = this.getActivity();

        //texts
        headlineText = (CustomTextView) rootView.findViewById(R.id.screen_av_scan_headline_text);
        memTitleText = (CustomTextView) rootView.findViewById(R.id.screen_av_scan_mem_text);
        browsingTitleText = (CustomTextView) rootView.findViewById(R.id.screen_av_scan_browsing_text);
        riskTitleText = (CustomTextView) rootView.findViewById(R.id.screen_av_scan_risk_text);
        //sections
        memLayout = (LinearLayout) rootView.findViewById(R.id.screen_av_scan_mem_section);
        browsingLayout = (LinearLayout) rootView.findViewById(R.id.screen_av_scan_browsing_section);
        riskLayout = (LinearLayout) rootView.findViewById(R.id.screen_av_scan_risk_section);
        //icons
        memIcon = (ImageView) rootView.findViewById(R.id.screen_av_scan_mem_icon);
        browsingIcon = (ImageView) rootView.findViewById(R.id.screen_av_scan_browsing_icon);
        riskIcon = (ImageView) rootView.findViewById(R.id.screen_av_scan_risk_icon);

        //counters
        memCountText = (CustomTextView) rootView.findViewById(R.id.screen_av_scan_mem_count);
        browsingCountText = (CustomTextView) rootView.findViewById(R.id.screen_av_scan_browsing_count);
        riskCountText = (CustomTextView) rootView.findViewById(R.id.screen_av_scan_risk_count);

        statusText = (CustomTextView) rootView.findViewById(R.id.screen_av_scanprogress_status_text);
        statusText.setText(AntivirusApp.getAppContext().getResources().getString(R.string.scanning));

        //panels
        topPanel = (RelativeLayout) rootView.findViewById(R.id.screen_av_scan_top_panel);
        middlePanel = (RelativeLayout) rootView.findViewById(R.id.screen_av_scan_middle_panel);
        bottomPanel = (RelativeLayout) rootView.findViewById(R.id.screen_av_diamond_panel);

        virusCountText = (CustomTextView) rootView.findViewById(R.id.screen_av_scanprogress_status_virus_text);
        // Shows the size of the stored list from loadNewAppInfos, for example three entries give
        // "3 " followed by the virus_detected string. This is read before onStart submits any
        // task.
        virusCountText.setText(AppDataHelper.loadNewAppInfos().size() + " " + this.getActivity().getResources().getString(R.string.virus_detected));

        //screen dimensions
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills the point with the display width and height in pixels, which feed the
        // aspect-ratio test and the ring widths below.
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        float density = getResources().getDisplayMetrics().density;

        // ring width depends on the screen ratio and the density
        int height;
        // A ratio of at most 0.60 picks a divisor by density: at least 1.6 gives width/14, at most
        // 1.40 gives width/24, and exactly 1.5 gives width/15. Other densities and wider screens
        // use 85% of the width over 14. Example: 1080×1920 at density 3.0 has ratio 0.5625, so
        // height = 1080/14 = 77. A 1200×1920 screen has ratio 0.625 and gets (int)(1020.0)/14 =
        // 72.
        if ((float) screenWidth / screenHeight <= 0.60 && density >= 1.6) {
            height = screenWidth / 14;
            int iconHeight = screenWidth / 25;
        } else if ((float) screenWidth / screenHeight <= 0.60 && density <= 1.40) {
            height = screenWidth / 24;
            int iconHeight = screenWidth / 35;
        } else if ((float) screenWidth / screenHeight <= 0.60 && density == 1.5) {
            height = screenWidth / 15;
            int iconHeight = screenWidth / 28;
        } else {
            height = (int) (screenWidth * 0.85) / 14;
            int iconHeight = screenWidth / 25;
        }

        // The same value sets the three section rows here and the stroke width of the three rings
        // below.
        memLayout.getLayoutParams().height = height;
        browsingLayout.getLayoutParams().height = height;
        riskLayout.getLayoutParams().height = height;

        // The toolbar belongs to the host activity, not this layout, so it is looked up there and
        // hidden while this screen shows.
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        //Initialize progress bars
        //main circle
        scanProgressBar = (CustomRoundProgressBar2) rootView.findViewById(R.id.custom_progressBar_av_main);
        scanProgressBar.setRoundWidth(height);
        // All three rings share 995 as their maximum, which is also the end value of the side-ring
        // animations.
        scanProgressBar.setMaxProgress(maxProgress);
        scanProgressBar.setCricleProgressColor(getActivity().getResources().getColor(R.color.blue));

        //second circle
        memProgressBar = (CustomRoundProgressBar2) rootView.findViewById(R.id.custom_progressBar_av_mem);
        memProgressBar.setRoundWidth(height);
        memProgressBar.setMaxProgress(maxProgress);
        memProgressBar.setCricleProgressColor(getActivity().getResources().getColor(R.color.orange));

        //third circle
        browsingProgressBar = (CustomRoundProgressBar2) rootView.findViewById(R.id.custom_progressBar_av_browsing);
        browsingProgressBar.setRoundWidth(height);
        browsingProgressBar.setMaxProgress(maxProgress);
        browsingProgressBar.setCricleProgressColor(getActivity().getResources().getColor(R.color.orange_dark));

        //starting animations
        animateMainProgress();
        // Each side ring gets its own random duration and a scan type that tells
        // ZeroCountAnimListener which counter to check when the animation ends.
        animateProgressBar(memProgressBar, "Mem");
        animateProgressBar(browsingProgressBar, "Browsing");
        startAppIconRotation();

        return rootView;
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

        // onStart can run again after onStop; because the list is emptied once its tasks are
        // submitted, later starts neither resubmit the tasks nor register a second time.
        if (!taskEvents.isEmpty()) {
            EventBus.getDefault().register(this);

            for (AppTask task : taskEvents) {
                TaskExecutor.getInstance().submit(task);
            }
            taskEvents.clear();
        }
    }

    @Override
    public void onStop() {
        // The fragment stays registered while stopped, so events posted then are still delivered.
        isResumed = false;

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart; after this the default bus delivers nothing more
        // to this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        isResumed = true;
        if (activity != null) {
            this.activity = this.getActivity();
        }
        super.onResume();
    }

    @Override
    protected void showRiskNotification() {
        super.showRiskNotification();
        // Skipped while activity is still null, before onCreateView has run. FLAG_CANCEL_CURRENT
        // cancels any earlier PendingIntent matching this intent and request code 0 before making
        // the new one.
        Intent intent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
        if (activity != null) {
            PendingIntent pending = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            String message = "Tap to open";
            AntivirusUtils.showNotification(AntivirusApp.getAppContext(), R.drawable.img_diamond_notification, getResources().getString(R.string.notification_title), message, pending);

        }
    }

    /**
     * EventBus calls this on the main thread for every AvlScanResult posted, not only the final
     * one, so the main ring moves up one unit per progress event. On the final event, the number
     * of app infos the data store returns for risk score 8 goes into riskCount and the memory
     * counter, and a non-zero count starts the risk transition once.
     */
    public void onEventMainThread(AvlScanResult event) {
        scanProgressBar.setProgress(scanProgressBar.getProgress() + 1);

        if (event.isDone()) {
            riskCount = AntivirusApp.getDataStore().getAppInfosByRiskScore(8).size();
            if (riskCount > 0 && !riskAlerted) {
                switchToRiskBackground();
                riskAlerted = true;
            }
            memCountText.setText(Integer.toString(riskCount));

            Log.e("AV", event.getName() + "finished");

            memScanDone = true;

            onEventFinished(event);
        }
    }

    /**
     * Only the final cloud event acts. It writes the reported virus count into riskCount and the
     * memory counter, starts the risky-payment search, saves the interest list from the stored app
     * infos and, in mode 1, chains the definition update.
     */
    public void onEventMainThread(CloudScanData event) {
        if (event.isDone()) {
            //overwriting previous count of 0 with actual count detected by cloud scan
            memCountText.setText(Integer.toString(event.getVirusCount()));
            riskCount = event.getVirusCount();
            if (riskCount > 0 && !riskAlerted) {
                memCountText.setText(Integer.toString(riskCount));
                switchToRiskBackground();
                riskAlerted = true;
            }
            browsingScanDone = true;
            Log.e("AV", event.getName() + "finished");

            RiskyPaymentData paymentData = new RiskyPaymentData("FindRiskyPaymentAppEvent");
            FindRiskPaymentAppTask findRiskPaymentAppTask = new FindRiskPaymentAppTask(paymentData);
            TaskExecutor.getInstance().submit(findRiskPaymentAppTask);

            //persist apps of interest
            PackageUtils.persistInterestList(AppDataHelper.loadAppInfoList());

            //update the AV definitions after the cloud scan
            if (avUpdateMode == 1) {
                // Raised before submitting, because the update's result handler lowers it again.
                // memScanDone is cleared because an engine scan follows the update and sets it
                // once it finishes.
                pendingEventCount += 1;
                AVUpdateResult result = new AVUpdateResult("AVUpdateEvent");
                AVUpdateTask avUpdateTask = new AVUpdateTask(getActivity(), result, 0);
                TaskExecutor.getInstance().submit(avUpdateTask);
                memScanDone = false;
            }
        }
    }

    /**
     * Status 1 shows the updated toast and 0 the already-updated one. -1 to -3 share the
     * no-internet toast, -4 shows the invalid-key toast, and any other value shows none. Whatever
     * the status, the app list is reloaded, saved, synced with the ignore list and handed to a new
     * engine scan.
     */
    public void onEventMainThread(AVUpdateResult event) {
        if (event.isDone()) {

            onEventFinished(event);
            if (1 == event.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.toast_av_db_updated), Toast.LENGTH_LONG).show();
            } else if (event.getStatus() == 0) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.toast_av_db_updated_already), Toast.LENGTH_LONG).show();
            } else if (-1 == event.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.toast_no_internet), Toast.LENGTH_LONG).show();
            } else if (-2 == event.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.toast_no_internet), Toast.LENGTH_LONG).show();
            } else if (-3 == event.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.toast_no_internet), Toast.LENGTH_LONG).show();
            } else if (-4 == event.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.toast_invalid_apikey), Toast.LENGTH_LONG).show();
            }
            List<NewAppInfo> appInfoList = AppDataHelper.loadAppInfoList();
            PackageUtils.persistInterestList(appInfoList);
            IgnoreListUtils.syncIgnoreList(appInfoList);
            memScanDone = false;
            pendingEventCount += 1;
            // The engine scan whose result is awaited, whether or not the update found a newer
            // database (only an update schedules the periodic one).
            AvlScanResult avlScanResult = new AvlScanResult("AVLScanEvent");
            avlScanResult.setAppInfos(appInfoList);
            TaskExecutor.getInstance().submit(new AvlScanTask(avlScanResult));
        }
    }


    public void onEventMainThread(RiskyPaymentData event) {
        if (event.isDone()) {
            onEventFinished(event);
        }
    }

    /**
     * The junk scan's display size goes into the browsing counter. If that text is exactly "0"
     * when the Mem ring animation ends, ZeroCountAnimListener replaces it with a check icon.
     */
    public void onEventMainThread(JunkScanResult event) {
        if (event.isDone()) {
            browsingCountText.setText(event.getDisplaySize());
            onEventFinished(event);
        }
    }

    public void onEventMainThread(VulnerabilityCheckEvent event) {
        if (event.isDone()) {
            onEventFinished(event);
        }
    }

    public void onEventMainThread(StageFrightCheckEvent event) {
        if (event.isDone()) {
            onEventFinished(event);
        }
    }

    public void onEventMainThread(RootCheckResult event) {
        if (event.isDone()) {
            onEventFinished(event);
        }
    }

    public void onEventMainThread(BindingCheckEvent event) {
        if (event.isDone()) {
            onEventFinished(event);
        }
    }

    public void onEventMainThread(DefaultWifiTask event) {
        if (event.isDone()) {
            onEventFinished(event);
        }
    }

    /**
     * The time is stored as the BACKUP_REMOTE_LAST_UPDATE preference only when the result has data
     * with a positive time. An absent record or a time of zero leaves the stored value unchanged.
     */
    public void onEventMainThread(BackupRecordResult event) {
        if (event.isDone()) {
            BackupData backupData = event.getData();
            if (backupData != null) {
                long lastBackupTime = backupData.getBackupTime();
                if (lastBackupTime > 0) {
                    AppDataHelper.putLongPref("BACKUP_REMOTE_LAST_UPDATE", lastBackupTime);
                }
            }
            onEventFinished(event);
        }
    }

    /**
     * A non-empty history result fills the risk counter only while safeState is false. It moves to
     * the safe background only if no risk transition has happened yet. An empty result changes
     * nothing on screen.
     */
    public void onEventMainThread(ChromeHistoryEvent event) {
        if (event.isDone()) {
            int historyCount = event.getResults().size();
            if (!safeState && historyCount != 0) {
                riskCountText.setText(historyCount + "");
                if (!riskAlerted) {
                    safeState = true;
                    switchToSafeBackground();
                }

            }

            onEventFinished(event);
        }
    }

    /**
     * Completion of app-info generation marks app info as ready for the ignore list and starts the
     * cloud scan, which is disabled in offline mode. In mode 0 the definition update also starts
     * here, alongside the cloud scan, instead of after it.
     */
    public void onEventMainThread(EnhanceAppLockData event) {
        Log.e("AV", event.getName() + " " + event.isDone());
        if (event.isDone()) {
            IgnoreListUtils.setAppInfoReady(true);
            CloudScanData cloudScanData = new CloudScanData("CloudScanEvent");
            cloudScanData.setEnabled(!AntivirusUtils.isOfflineMode());
            TaskExecutor.getInstance().submit(new CloudScanTask(cloudScanData));

            if (avUpdateMode == 0) {
                //start av update once the app info is generated
                AVUpdateResult result = new AVUpdateResult("AVUpdateEvent");
                AVUpdateTask avUpdateTask = new AVUpdateTask(getActivity(), result, 0);
                TaskExecutor.getInstance().submit(avUpdateTask);
            }
        }
    }

    public void onEventMainThread(OverlayRiskEvent event) {
        if (event.isDone()) {
            onEventFinished(event);
        }
    }

    public void onEventMainThread(DeepCleanEvent event) {
        if (event.isDone()) {
            onEventFinished(event);
        }
    }

    public void onEventMainThread(UnknownSourceCheckEvent event) {
        if (event.isDone()) {
            onEventFinished(event);
        }
    }


    /**
     * Common completion step: it lowers pendingEventCount by one and logs the remaining count with
     * the event's name. Every caller checks isDone first, so progress-only events are never
     * counted.
     */
    private void onEventFinished(BaseEvent event) {
        new TextView(getActivity()).setText(event.getName());
        pendingEventCount -= 1;
        Log.w("AV", pendingEventCount + " event : " + event.getName());
    }

    /**
     * Progress bar Animations and color transitions
     */

    public void animateProgressBar(CustomRoundProgressBar2 progressBar, final String scanType) {
        Random r = new Random();
        // nextInt(5) gives 0 to 4, so the duration is 5×995 = 4975 ms up to 9×995 = 8955 ms; for
        // example, 2 gives 7×995 = 6965 ms.
        int randomRoundDuration = (r.nextInt(5) + 5) * maxProgress;
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, maxProgress);
        animation.setDuration(randomRoundDuration);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();
        animation.addListener(new ZeroCountAnimListener(this, scanType));
    }


    /**
     * The main ring rises to 400 of 995 over 3 s, and ScanStartAnimListener is called when it
     * ends. Later, engine-scan events add one unit at a time from wherever the ring stands.
     */
    public void animateMainProgress() {
        ObjectAnimator animation = ObjectAnimator.ofInt(scanProgressBar, "progress", 0, mainProgressTarget);
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();
        animation.addListener(new ScanStartAnimListener(this));
    }

    /**
     * Fades from the scanning background to the green one. It also turns the icons green (state 0)
     * and fades the texts and, on Lollipop and later, the status bar color.
     */
    public void switchToSafeBackground() {

        safeState = true;

        Drawable[] layers = new Drawable[2];
        layers[0] = getResources().getDrawable(R.drawable.img_flow_field_alive_orange);  //start (scanning)
        layers[1] = getResources().getDrawable(R.drawable.frag_scan_risk_background_green);  //end (safe)

        // Fade from one background to the other
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        rootView.setBackgroundDrawable(transitionDrawable);
        transitionDrawable.startTransition(transitionDuration);
        animateIcons(transitionDuration, 0);
        animateTextColors(getResources().getColor(R.color.text_orange_alpha_11), getResources().getColor(R.color.text_orange_alpha_05), transitionDuration);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animateBackgroundColor(getResources().getColor(R.color.safe_green_dark), getResources().getColor(R.color.safe_green_darker), transitionDuration);
        }

    }

    /**
     * The start layer follows what is on screen: after a safe transition the fade starts from
     * green with icon state 1, otherwise from the scanning background with state 2. The risk
     * headline replaces the headline text in both cases.
     */
    public void switchToRiskBackground() {

        riskAlerted = true;
        Drawable[] layers = new Drawable[2];


        if (safeState) {

            layers[0] = getResources().getDrawable(R.drawable.frag_scan_risk_background_green);  //start (safe)
            layers[1] = getResources().getDrawable(R.drawable.img_flow_field_dead_bg); //end (risk)
            animateIcons(transitionDuration, 1);
            animateTextColors(getResources().getColor(R.color.text_orange_alpha_05), getResources().getColor(R.color.worst_red_textcolor), transitionDuration);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animateBackgroundColor(getResources().getColor(R.color.safe_green_darker), getResources().getColor(R.color.app_background), transitionDuration);
            }
        } else {
            layers[0] = getResources().getDrawable(R.drawable.img_flow_field_alive_orange);  //start (scanning)
            layers[1] = getResources().getDrawable(R.drawable.img_flow_field_dead_bg); //end (risk)
            animateIcons(transitionDuration, 2);
            animateTextColors(getResources().getColor(R.color.text_orange_alpha_11), getResources().getColor(R.color.worst_red_textcolor), transitionDuration);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animateBackgroundColor(getResources().getColor(R.color.safe_green_dark), getResources().getColor(R.color.app_background), transitionDuration);
            }
        }
        // Fade from one background to the other
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        rootView.setBackgroundDrawable(transitionDrawable);
        transitionDrawable.startTransition(transitionDuration);


        headlineText.setText(getResources().getString(R.string.all_scan_final_risk_headline));
    }


    /**
     * The same colors and duration apply to the three section titles and the three counters.
     */
    public void animateTextColors(int from, int to, int duration) {

        animateTextColor(memTitleText, from, to, duration);
        animateTextColor(browsingTitleText, from, to, duration);
        animateTextColor(riskTitleText, from, to, duration);

        animateTextColor(memCountText, from, to, duration);
        animateTextColor(browsingCountText, from, to, duration);
        animateTextColor(riskCountText, from, to, duration);
    }

    //state 0 = scanning -> safe
    //state 1 = safe -> risk
    //state 2 = scanning -> risk
    public void animateIcons(int duration, int state) {

        // Any state other than 0, 1 or 2 leaves the icons untouched.
        if (state == 0) {
            crossFadeIcon(memIcon, getResources().getDrawable(R.drawable.icon_scan_ram_green_0), getResources().getDrawable(R.drawable.icon_scan_ram_green_1), duration);
            crossFadeIcon(browsingIcon, getResources().getDrawable(R.drawable.icon_scan_browsing_green_0), getResources().getDrawable(R.drawable.icon_scan_browsing_green_1), duration);
            crossFadeIcon(riskIcon, getResources().getDrawable(R.drawable.icon_scan_security_green_0), getResources().getDrawable(R.drawable.icon_scan_security_green_1), duration);
        } else if (state == 1) {
            crossFadeIcon(memIcon, getResources().getDrawable(R.drawable.icon_scan_ram_green_1), getResources().getDrawable(R.drawable.icon_scan_ram_red_1), duration);
            crossFadeIcon(browsingIcon, getResources().getDrawable(R.drawable.icon_scan_browsing_green_1), getResources().getDrawable(R.drawable.icon_scan_browsing_red_1), duration);
            crossFadeIcon(riskIcon, getResources().getDrawable(R.drawable.icon_scan_security_green_1), getResources().getDrawable(R.drawable.icon_scan_security_red_1), duration);
        } else if (state == 2) {
            crossFadeIcon(memIcon, getResources().getDrawable(R.drawable.icon_scan_ram_green_0), getResources().getDrawable(R.drawable.icon_scan_ram_red_1), duration);
            crossFadeIcon(browsingIcon, getResources().getDrawable(R.drawable.icon_scan_browsing_green_0), getResources().getDrawable(R.drawable.icon_scan_browsing_red_1), duration);
            crossFadeIcon(riskIcon, getResources().getDrawable(R.drawable.icon_scan_security_green_0), getResources().getDrawable(R.drawable.icon_scan_security_red_1), duration);
        }
    }

    /**
     * ofInt on "textColor" drives setTextColor(int). ArgbEvaluator interpolates each color channel
     * separately; plain integer steps between two packed ARGB values would pass through unrelated
     * colors.
     */
    public void animateTextColor(final CustomTextView view, int colorFrom, int colorTo, int duration) {
        ObjectAnimator textColorAnim = ObjectAnimator.ofInt(view, "textColor", colorFrom, colorTo);
        textColorAnim.setEvaluator(new ArgbEvaluator());
        textColorAnim.setDuration(duration);
        textColorAnim.start();
    }

    /**
     * The drawables are set as the view's background, not its image. With cross-fade enabled the
     * first layer fades out as the second fades in; without it the first would stay fully drawn
     * beneath the second.
     */
    public void crossFadeIcon(final ImageView view, final Drawable from, final Drawable to, int duration) {
        Drawable[] layers = new Drawable[2];
        layers[0] = from; //start
        layers[1] = to; // end

        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        view.setBackgroundDrawable(transitionDrawable);
        transitionDrawable.setCrossFadeEnabled(true);
        transitionDrawable.startTransition(duration);
    }

    /**
     * Callers wrap this in the Lollipop check. Each interpolated color is delivered to a
     * StatusBarColorUpdater that holds this fragment.
     */
    public void animateBackgroundColor(int colorFrom, int colorTo, int duration) {
        ValueAnimator animation = ValueAnimator.ofInt(colorFrom, colorTo);
        animation.addUpdateListener(new StatusBarColorUpdater(this));
        animation.setEvaluator(new ArgbEvaluator());
        animation.setDuration(duration);
        animation.start();
    }

    /**
     * Timer for counting progress and scanning state indicator
     */

    public void startPeriodicUpdate() {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the main thread. The Timer runs ScanTimerTask at once and then
        // every 500 ms on its own thread.
        final Handler handler = new Handler();
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new ScanTimerTask(this, handler), 0, 500);
    }

    //true when none of the stored risks is still alive
    protected boolean hasNoAliveRisks() {
        // The result starts as true and turns false at the first ALIVE risk. break only leaves the
        // current loop, so all three levels are still fetched. If the data store throws, the
        // message is logged and the value reached so far is returned.
        boolean noRisks = true;
        try {
            aliveRisksA = AntivirusApp.getDataStore().getRisksByLevel(1);
            aliveRisksB = AntivirusApp.getDataStore().getRisksByLevel(2);
            aliveRisksC = AntivirusApp.getDataStore().getRisksByLevel(3);

            for (Risk r : aliveRisksA) {
                if (r.getState() == Risk.RiskState.ALIVE) {
                    noRisks = false;
                    break;
                }
            }

            for (Risk r : aliveRisksB) {
                if (r.getState() == Risk.RiskState.ALIVE) {
                    noRisks = false;
                    break;
                }
            }

            for (Risk r : aliveRisksC) {
                if (r.getState() == Risk.RiskState.ALIVE) {
                    noRisks = false;
                    break;
                }
            }

        } catch (Exception e) {
            Log.d("AV", e.getMessage());
        }
        return noRisks;
    }


    /**
     * Panel Animations
     */


    public void slideOutPanels(int duration) {

        // The offsets are fractions of the parent: Y goes from 0 to -1.0, moving the headline and
        // middle panel up by one parent height. Fill-after keeps them there, because their layout
        // positions never change.
        TranslateAnimation headerToTop = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);
        headerToTop.setDuration(duration);
        headerToTop.setFillAfter(true);

        headlineText.startAnimation(headerToTop);
        middlePanel.startAnimation(headerToTop);

        // The bottom panel starts one parent height below its place (1.0) and ends at its layout
        // position (0.0). It becomes visible right after the animation starts, and
        // DeferredUpdateOwner receives this animation's callbacks.
        TranslateAnimation diamondUp = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        diamondUp.setDuration(duration);
        diamondUp.setFillAfter(true);

        bottomPanel.startAnimation(diamondUp);
        bottomPanel.setVisibility(View.VISIBLE);

        diamondUp.setAnimationListener(new DeferredUpdateOwner(this));
    }


    final void openRiskScreen() {
        // Needs activity, which onCreateView sets. NEW_TASK with CLEAR_TASK opens the risk screen
        // in a fresh task, with the RiskScreen ordinal as the fragment index, and the current
        // activity is then finished.
        Intent intent = new Intent(activity, ActivityLevel1.class);
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.RiskScreen.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }


    public void startAppIconRotation() {
        // Name cycling starts only with at least two stored app infos. With a null list, zero or
        // one entry, the timer is created but nothing is scheduled.
        final Handler handler = new Handler();
        Timer timer = new Timer();
        List<NewAppInfo> appInfoList = AppDataHelper.loadNewAppInfos();
        if (appInfoList != null && appInfoList.size() > 1) {
            timer.scheduleAtFixedRate(new AppNameTimerTask(this, appInfoList, handler), 0, 500);
        }
    }


}
