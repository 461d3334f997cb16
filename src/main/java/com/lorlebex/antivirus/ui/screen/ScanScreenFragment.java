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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.data.ThreatStatus;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.task.CheckPaymentApp.CheckOverlayRiskTask;
import com.lorlebex.antivirus.task.CheckPaymentApp.OverlayRiskEvent;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.appinfo.AppInfoRequest;
import com.lorlebex.antivirus.task.appinfo.GenAppInfoTask;
import com.lorlebex.antivirus.task.avlscan.AvlScanResult;
import com.lorlebex.antivirus.task.avupdate.AVUpdateResult;
import com.lorlebex.antivirus.task.avupdate.AVUpdateTask;
import com.lorlebex.antivirus.task.backup2.BackupResult;
import com.lorlebex.antivirus.task.backup2.BackupTask;
import com.lorlebex.antivirus.task.backup2.LocalBackupRecordTask;
import com.lorlebex.antivirus.task.binding.BindingCheckEvent;
import com.lorlebex.antivirus.task.binding.BindingCheckTask;
import com.lorlebex.antivirus.task.chrome.ChromeHistoryEvent;
import com.lorlebex.antivirus.task.chrome.ChromeHistoryTask;
import com.lorlebex.antivirus.task.clean.DeepCleanEvent;
import com.lorlebex.antivirus.task.clean.DeepCleanInitializationTask;
import com.lorlebex.antivirus.task.junk.JunkScanResult;
import com.lorlebex.antivirus.task.junk.JunkScanTask;
import com.lorlebex.antivirus.task.payment.FindPaymentResult;
import com.lorlebex.antivirus.task.payment.FindRiskPaymentAppTask;
import com.lorlebex.antivirus.task.rootcheck.RootedCheckResult;
import com.lorlebex.antivirus.task.rootcheck.RootedCheckTask;
import com.lorlebex.antivirus.task.stagefright.StageFrightCheckEvent;
import com.lorlebex.antivirus.task.stagefright.StageFrightCheckTask;
import com.lorlebex.antivirus.task.unknownsource.UnknownSourceCheckEvent;
import com.lorlebex.antivirus.task.unknownsource.UnknownSourceCheckTask;
import com.lorlebex.antivirus.task.cloudscan.VirusCountParams;
import com.lorlebex.antivirus.task.vulnerability.VulnerabilityCheckEvent;
import com.lorlebex.antivirus.task.vulnerability.VulnerabilityCheckTask;
import com.lorlebex.antivirus.task.wifi.WifiTaskBase;
import com.lorlebex.antivirus.ui.common.CustomRoundProgressBar2;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.utils.NotificationHelper;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.TaskHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import de.greenrobot.event.EventBus;

/**
 * Scan screen. It queues a batch of check tasks, receives their results over EventBus while
 * started, drives three progress rings and cross-fades the background, icons, label colors and
 * status bar into a safe or risk look.
 */
public class ScanScreenFragment extends BaseScreenFragment {

    /**
     * Static, so it is shared by every instance. With 1 the AV update is queued after the virus
     * count finishes and is counted in pendingEventCount. With 0 it is queued after app info
     * finishes and is not counted.
     */
    public static int scanMode = 1;

    CustomTextView statusText;
    CustomRoundProgressBar2 scanProgressBar;
    CustomRoundProgressBar2 memoryProgressBar;
    CustomRoundProgressBar2 browsingProgressBar;
    CustomTextView labelTextOne;
    CustomTextView labelTextTwo;
    CustomTextView labelTextThree;
    LinearLayout firstRow;
    LinearLayout secondRow;
    LinearLayout thirdRow;
    ImageView iconViewOne;
    ImageView iconViewTwo;
    ImageView iconViewThree;
    CustomTextView threatCountText;
    CustomTextView memoryCountText;
    CustomTextView browsingCountText;
    CustomTextView titleText;
    RelativeLayout bottomPanel;
    RelativeLayout scrollPanel;
    RelativeLayout topPanel;
    CustomTextView appCountText;

    List<AppTask> scanTasks;
    // states
    boolean isResumed = false;
    /**
     * Starts as the number of tasks queued in onCreate. onEventFinished lowers it by one per
     * finished result.
     */
    int pendingEventCount;
    boolean updatePending = false;
    boolean riskScanDone = false;
    boolean memoryScanDone = false;
    boolean browsingScanDone = false;
    boolean scanCompleted = false;
    boolean browsingFound = false;
    boolean riskFound = false;
    int screenHeight;
    int screenWidth;

    // common variables
    int shortDuration = 500;
    int threatCount = 0;
    /**
     * Shared max of all three rings and end value of the side-ring animations. It also scales
     * their duration (see animateProgressBar).
     */
    int maxProgress = 995;
    /**
     * End progress value of the main ring's first animation (400 of 995); mainProgressEnd is
     * therefore 700.
     */
    int mainProgressTarget = 400;
    int mainProgressEnd = mainProgressTarget + 300;
    int clickCount = 0;
    View rootView;
    Activity hostActivity;

    // colors
    final ValueAnimator colorAnimator = null;
    int statusBarColor;

    // cached results
    List<ThreatEntry> typeOneResults;
    List<ThreatEntry> typeTwoResults;
    List<ThreatEntry> typeThreeResults;

    Toolbar toolbar;

    /**
     * Milliseconds for every background, icon, label and status bar transition.
     */
    int transitionDuration = 1000;

    @Override
    public String getFragmentTag() {
        return FragmentScreen.ScanScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("AV", "add diamond by scan ");
        isResumed = true;
        statusBarColor = getActivity().getResources().getColor(2131558551);

        // Cleared rather than appended to, so a second onCreate on the same instance does not
        // queue each task twice or inflate pendingEventCount.
        if (scanTasks == null) {
            scanTasks = new ArrayList<AppTask>();
        } else {
            scanTasks.clear();
        }

        // app info
        AppInfoRequest e = new AppInfoRequest("GenAppInfoEvent");
        AppTask gait = new GenAppInfoTask(e);
        scanTasks.add(gait);

        // junk
        JunkScanResult jr = new JunkScanResult("JunkScanEvent");
        AppTask jst = new JunkScanTask(jr);
        scanTasks.add(jst);

        // root
        RootedCheckResult result = new RootedCheckResult("RootedCheckEvent");
        AppTask rct = new RootedCheckTask(result);
        scanTasks.add(rct);

        // binding
        BindingCheckEvent event = new BindingCheckEvent("BindingCheckEvent");
        AppTask bct = new BindingCheckTask(event);
        scanTasks.add(bct);

        // contacts
        BackupTask backupTask = new BackupTask("Get Contact Event");
        backupTask.setActionCategory(BackupRestoreConstant.ActionCategory.Contact);

        // Only the wrapper is queued. Results still arrive as BackupTask events, handled below.
        LocalBackupRecordTask localBackupRecordTask = new LocalBackupRecordTask(backupTask);
        scanTasks.add(localBackupRecordTask);


        //chrome
        ChromeHistoryEvent che = new ChromeHistoryEvent("ChromeHistoryEvent");

        ChromeHistoryTask cht = new ChromeHistoryTask(che, getActivity());
        scanTasks.add(cht);

        //overlay
        OverlayRiskEvent ov = new OverlayRiskEvent("CheckOverLayRiskEvent");
        CheckOverlayRiskTask orl = new CheckOverlayRiskTask(ov);
        scanTasks.add(orl);

        // Unknown source
        UnknownSourceCheckEvent us = new UnknownSourceCheckEvent("UnknownSourceCheckEvent");
        UnknownSourceCheckTask untusk = new UnknownSourceCheckTask(us);
        scanTasks.add(untusk);

        // Vulnerability
        VulnerabilityCheckEvent vn = new VulnerabilityCheckEvent("VulnerabilityCheckEvent");
        VulnerabilityCheckTask opvn = new VulnerabilityCheckTask(vn);
        scanTasks.add(opvn);

        // Stage fright
        StageFrightCheckEvent sf = new StageFrightCheckEvent("StageFrightCheckEvent");
        StageFrightCheckTask sft = new StageFrightCheckTask(sf);
        scanTasks.add(sft);

        // deep clean
        DeepCleanEvent dce = new DeepCleanEvent("DeepCleanInitializationEvent");
        DeepCleanInitializationTask dci = new DeepCleanInitializationTask(dce);
        scanTasks.add(dci);

        // Must stay after the last add so it equals the number of queued tasks, 11 here.
        pendingEventCount = scanTasks.size();

        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(statusBarColor);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scan, container, false);
        hostActivity = getActivity();
        statusText = (CustomTextView) rootView.findViewById(R.id.text_currentStatus);
        labelTextOne = (CustomTextView) rootView.findViewById(R.id.text_labelOne);
        labelTextTwo = (CustomTextView) rootView.findViewById(R.id.text_labelTwo);
        labelTextThree = (CustomTextView) rootView.findViewById(R.id.text_labelThree);
        firstRow = (LinearLayout) rootView.findViewById(R.id.progressBar_row_1);
        secondRow = (LinearLayout) rootView.findViewById(R.id.progressBar_row_2);
        thirdRow = (LinearLayout) rootView.findViewById(R.id.progressBar_row_3);
        iconViewOne = (ImageView) rootView.findViewById(R.id.image_view_one);
        iconViewTwo = (ImageView) rootView.findViewById(R.id.image_view_two);
        iconViewThree = (ImageView) rootView.findViewById(R.id.image_view_three);
        threatCountText = (CustomTextView) rootView.findViewById(R.id.text_view_one);
        memoryCountText = (CustomTextView) rootView.findViewById(R.id.text_view_two);
        browsingCountText = (CustomTextView) rootView.findViewById(R.id.text_view_three);
        titleText = (CustomTextView) rootView.findViewById(R.id.app_title);

        titleText.setText(AntivirusApp.getAppContext().getResources().getString(R.string.scanning));
        scrollPanel = (RelativeLayout) rootView.findViewById(R.id.scroll_panel);
        topPanel = (RelativeLayout) rootView.findViewById(R.id.top_panel);
        bottomPanel = (RelativeLayout) rootView.findViewById(R.id.bottom_panel);
        appCountText = (CustomTextView) rootView.findViewById(R.id.app_count);
        appCountText.setText(AppDataHelper.getInstalledApps().size() + " " + getActivity().getResources().getString(R.string.scanned_apps));

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;

        //set progress bar size & width
        int roundWidth;
        int textHeight;

        float density = getResources().getDisplayMetrics().density;
        // Tall screens (width/height ≤ 0.6) pick the ring width by density. For 1080x1920 at
        // density 3: ratio 0.5625, roundWidth 1080/14 = 77. Tall screens with a density strictly
        // between 1.4 and 1.6, other than 1.5, fall through to the last branch.
        if ((float) screenWidth / screenHeight <= 0.6 && density >= 1.6) {
            roundWidth = screenWidth / 14;
            textHeight = screenWidth / 25;
        } else if ((float) screenWidth / screenHeight <= 0.6 && density <= 1.4) {
            roundWidth = screenWidth / 24;
            textHeight = screenWidth / 35;
        } else if ((float) screenWidth / screenHeight <= 0.6 && density == 1.5) {
            roundWidth = screenWidth / 15;
            textHeight = screenWidth / 28;
        } else {
            // Other screens use 85% of the width. For 1200 px: (int) 1020.0 / 14 = 72.
            double scale = 0.85;
            roundWidth = (int) (screenWidth * scale) / 14;
            textHeight = screenWidth / 25;
        }


        // Rows are as tall as the ring width so each row matches its ring.
        firstRow.getLayoutParams().height = roundWidth;
        secondRow.getLayoutParams().height = roundWidth;
        thirdRow.getLayoutParams().height = roundWidth;

        toolbar = (Toolbar) hostActivity.findViewById(R.id.toolbar);
        // The toolbar belongs to the host activity and is hidden while this screen shows.
        toolbar.setVisibility(View.GONE);


        scanProgressBar = (CustomRoundProgressBar2) rootView.findViewById(R.id.progressBar_main);
        scanProgressBar.setRoundWidth(roundWidth);
        scanProgressBar.setMaxProgress(maxProgress);
        scanProgressBar.setCricleProgressColor(getActivity().getResources().getColor(2131558589));

        memoryProgressBar = (CustomRoundProgressBar2) rootView.findViewById(R.id.progressBar_memory);
        memoryProgressBar.setRoundWidth(roundWidth);
        memoryProgressBar.setMaxProgress(maxProgress);
        memoryProgressBar.setCricleProgressColor(getActivity().getResources().getColor(2131558593));

        browsingProgressBar = (CustomRoundProgressBar2) rootView.findViewById(R.id.progressBar_browsing);
        browsingProgressBar.setRoundWidth(roundWidth);
        browsingProgressBar.setMaxProgress(maxProgress);
        browsingProgressBar.setCricleProgressColor(getActivity().getResources().getColor(2131558592));

        // Started from onCreateView, so they restart whenever the view is recreated.
        startMainProgressAnimation();

        // start additional animation for other progress bars
        animateProgressBar(memoryProgressBar, "Mem");
        animateProgressBar(browsingProgressBar, "Browsing");

        startCardRotation();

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
        // Registered before the tasks are queued, so results posted right away still reach this
        // fragment. This runs on every start, so the whole batch is queued again after a stop.
        EventBus.getDefault().register(this);
        for (AppTask t : scanTasks) {
            TaskExecutor.getInstance().submit(t);
        }

    }

    @Override
    public void onStop() {
        isResumed = false;
        // Results posted while stopped are not delivered here.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onResume() {
        isResumed = true;
        // Refreshed only once onCreateView has set it.
        if (hostActivity != null) {
            hostActivity = getActivity();
        }
        super.onResume();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        Intent notifyIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
        if (hostActivity != null) {
            PendingIntent op = PendingIntent.getActivity(hostActivity, 0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            String title = getResources().getString(R.string.scan_in_background);
            String content = "Tap to open";
            NotificationHelper.showNotification(AntivirusApp.getAppContext(), 2130838163, title, content, op);
        }
    }

    /**
     * Event received for AvScanTask updates
     *
     * @param result
     */
    public void onEventMainThread(AvlScanResult result) {
        // set progress bar
        scanProgressBar.setProgress(scanProgressBar.getProgress() + 1);
        // update summary icons
        if (result.isFinished()) {
            //set threat count
            threatCount = AntivirusApp.getDataManager().getThreatsByState(8).size();
            // riskFound makes the switch to the risk look happen once, whichever handler sees
            // threats first.
            if (threatCount > 0 && !riskFound) {
                switchToRiskBackground();
                riskFound = true;
            }

            threatCountText.setText(Integer.toString(threatCount));
            Log.e("AV", result.getName() + "finished");

            updatePending = true;
            onEventFinished(result);
        }
    }

    /**
     * The finished count replaces threatCount and starts the risky payment app search.
     */
    public void onEventMainThread(VirusCountParams result) {
        if (result.isFinished()) {
            //set threat count
            threatCountText.setText(Integer.toString(result.getVirusCount()));
            threatCount = result.getVirusCount();

            if (threatCount > 0 && !riskFound) {
                threatCountText.setText(Integer.toString(threatCount));
                switchToRiskBackground();
                riskFound = true;
            }

            riskScanDone = true;
            Log.e("AV", result.getName() + "finished");

            // start searching risky payment apps
            FindPaymentResult fpr = new FindPaymentResult("FindRiskyPaymentAppEvent");
            AppTask frpt = new FindRiskPaymentAppTask(fpr);
            TaskExecutor.getInstance().submit(frpt);

            PackageUtils.formatAll(AppDataHelper.getScannedApps());

            if (scanMode == 1) {
                // Raised before the update is queued so its result, which calls onEventFinished,
                // is counted.
                pendingEventCount++;
                AVUpdateResult r = new AVUpdateResult("AVUpdateEvent");
                AVUpdateTask t = new AVUpdateTask(getActivity(), r, 0);
                TaskExecutor.getInstance().submit(t);

                updatePending = false;
            }
        }
    }

    public void onEventMainThread(AVUpdateResult r) {
        // Progress events are ignored; only the final result is handled.
        if (r.isFinished() == false)
            return;

        onEventFinished(r);

        // 1 and the negative codes show a toast, and -1 to -3 share one message. 0 and any other
        // code show nothing.
        if (1 == r.getResultCode()) {
            String s = getResources().getString(R.string.update_av_success);
            Toast.makeText(AntivirusApp.getAppContext(), s, Toast.LENGTH_LONG).show();
        } else if (0 == r.getResultCode()) {

        } else if (-1 == r.getResultCode()) {
            String s = getResources().getString(R.string.update_av_fail);
            Toast.makeText(AntivirusApp.getAppContext(), s, Toast.LENGTH_LONG).show();

            //error
        } else if (-2 == r.getResultCode()) {
            String s = getResources().getString(R.string.update_av_fail);
            Toast.makeText(AntivirusApp.getAppContext(), s, Toast.LENGTH_LONG).show();
        } else if (-3 == r.getResultCode()) {
            String s = getResources().getString(R.string.update_av_fail);
            Toast.makeText(AntivirusApp.getAppContext(), s, Toast.LENGTH_LONG).show();
        } else if (-4 == r.getResultCode()) {
            String s = getResources().getString(R.string.update_av_fail_no_network);
            Toast.makeText(AntivirusApp.getAppContext(), s, Toast.LENGTH_LONG).show();
        }

        List<NewAppInfo> li = AppDataHelper.getScannedApps();
        PackageUtils.formatAll(li);
        TaskHelper.updateApps(li);

        updatePending = false;
        // Together with onEventFinished above, this result leaves pendingEventCount where it was.
        pendingEventCount++;

    }


    public void onEventMainThread(FindPaymentResult result) {
        if (result.isFinished()) {
            onEventFinished(result);
        }
    }

    /**
     * Event received for Junk Task updates
     *
     * @param result
     */
    public void onEventMainThread(final JunkScanResult result) {
        if (result.isFinished()) {
            memoryCountText.setText(result.getDisplayText());
            onEventFinished(result);
        }
    }

    public void onEventMainThread(VulnerabilityCheckEvent result) {
        if (result.isFinished()) {
            onEventFinished(result);
        }

    }

    public void onEventMainThread(StageFrightCheckEvent result) {
        if (result.isFinished()) {
            onEventFinished(result);
        }

    }

    public void onEventMainThread(RootedCheckResult result) {
        if (result.isFinished()) {
            onEventFinished(result);
        }
    }


    public void onEventMainThread(BindingCheckEvent result) {
        if (result.isFinished()) {
            onEventFinished(result);
        }
    }


    public void onEventMainThread(WifiTaskBase result) {
        if (result.isFinished()) {
            onEventFinished(result);
        }
    }

    public void onEventMainThread(BackupTask result) {
        if (result.isFinished()) {

            //latest timestamp
            BackupResult r = result.getBackupResult();
            if (r != null) {
                long t = r.getLastUpdateTime();

                // Only a positive time is stored. A null result or a time of 0 or less leaves the
                // saved value as is.
                if (t > 0) {
                    AppDataHelper.putLongPref("BACKUP_REMOTE_LAST_UPDATE", t);
                }
            }

            onEventFinished(result);
        }
    }

    public void onEventMainThread(ChromeHistoryEvent result) {
        if (result.isFinished()) {
            int n = result.getHistoryList().size();
            // The first non-empty history sets the count and switches to the safe look unless the
            // risk look is already shown. An empty list leaves the text, so the end listener can
            // turn "0" into an icon.
            if (!browsingFound && n != 0) {
                String text = "" + n;
                browsingCountText.setText(text);
                browsingFound = true;
                if (!riskFound) {
                    switchToSafeBackground();
                }
            }
            onEventFinished(result);
        }
    }

    public void onEventMainThread(AppInfoRequest result) {
        Log.e("AV", result.getName() + " " + result.isFinished());
        // This handler does not call onEventFinished, so app info never lowers pendingEventCount.
        if (result.isFinished()) {
            TaskHelper.refresh();
            if (scanMode == 0) {
                AVUpdateResult r = new AVUpdateResult("AVUpdateEvent");
                AVUpdateTask t = new AVUpdateTask(getActivity(), r, 0);
                TaskExecutor.getInstance().submit(t);
            }
        }
    }

    public void onEventMainThread(OverlayRiskEvent event) {
        if (event.isFinished()) {
            onEventFinished(event);
        }
    }

    public void onEventMainThread(DeepCleanEvent event) {
        if (event.isFinished()) {
            onEventFinished(event);
        }
    }

    public void onEventMainThread(UnknownSourceCheckEvent event) {
        if (event.isFinished()) {
            onEventFinished(event);
        }
    }

    /**
     * Call once per finished result only. Each call lowers pendingEventCount by one.
     */
    private void onEventFinished(BaseEvent2 event) {
        TextView text = new TextView(getActivity());
        String s = event.getName();
        text.setText(s);
        pendingEventCount -= 1;
        Log.w("AV", pendingEventCount + " event : " + s);
    }

    public void animateProgressBar(CustomRoundProgressBar2 progressBar, String barType) {
        // nextInt(5) gives 0..4, so the step is 5..9 and the duration step * 995 ms. For example,
        // 7 gives 6965 ms.
        int progressStep = new Random().nextInt(5) + 5;
        int animationDuration = progressStep * maxProgress;
        ObjectAnimator mgrProcessAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, maxProgress);
        mgrProcessAnimator.setDuration(animationDuration);
        mgrProcessAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Start animation
        mgrProcessAnimator.start();
        mgrProcessAnimator.addListener(new ZeroCountAnimatorListener(this, barType));
    }

    public void startMainProgressAnimation() {
        // Goes from 0 to 400 over 3 s. ScanStartListener takes over when it ends.
        ObjectAnimator mgrProcessAnimator = ObjectAnimator.ofInt(scanProgressBar, "progress", 0, mainProgressTarget);
        mgrProcessAnimator.setDuration(3000L);
        mgrProcessAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Start animation
        mgrProcessAnimator.start();
        mgrProcessAnimator.addListener(new ScanStartListener(this));
    }

    public void switchToSafeBackground() {
        browsingFound = true;
        int startStatusBarColor = getResources().getColor(2131558646);
        int endStatusBarColor = getResources().getColor(2131558652);

        int lightColor = getResources().getColor(2131558549);
        int darkColor = getResources().getColor(2131558529);
        Drawable[] array = new Drawable[2];
        array[0] = getResources().getDrawable(2130838366);
        array[1] = getResources().getDrawable(2130838376);
        TransitionDrawable bgChange = new TransitionDrawable(array);
        // Background transitions start from the safe-state start image, matching the icons in mode
        // 0.
        rootView.setBackgroundDrawable(bgChange);
        bgChange.startTransition(transitionDuration);
        updateIconsForState(transitionDuration, 0);
        animateLabelColors(lightColor, darkColor, transitionDuration);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animateStatusBarColor(startStatusBarColor, endStatusBarColor, transitionDuration);
        }
    }

    public void switchToRiskBackground() {
        riskFound = true;
        int lightColor = getResources().getColor(2131558529);
        int darkColor = getResources().getColor(2131558467);

        Drawable[] array = new Drawable[2];
        // The transition starts from whatever background is showing now, so the safe-to-risk
        // change does not flash back to the first image.
        if (browsingFound) { // safe
            array[0] = getResources().getDrawable(2130838376);
            array[1] = getResources().getDrawable(2130838371);
            updateIconsForState(transitionDuration, 1);
            animateLabelColors(lightColor, darkColor, transitionDuration);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int startStatusBarColor = getResources().getColor(2131558652);
                int endStatusBarColor = getResources().getColor(2131558649);
                animateStatusBarColor(startStatusBarColor, endStatusBarColor, transitionDuration);
            }
        } else { // risk
            array[0] = getResources().getDrawable(2130838366);
            array[1] = getResources().getDrawable(2130838371);
            updateIconsForState(transitionDuration, 2);
            animateLabelColors(getResources().getColor(2131558549), darkColor, transitionDuration);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int startStatusBarColor = getResources().getColor(2131558646);
                int endStatusBarColor = getResources().getColor(2131558649);
                animateStatusBarColor(startStatusBarColor, endStatusBarColor, transitionDuration);
            }
        }
        TransitionDrawable bgChange = new TransitionDrawable(array);
        rootView.setBackgroundDrawable(bgChange);
        bgChange.startTransition(transitionDuration);
        statusText.setText(getResources().getString(R.string.health_in_danger));
    }

    public void animateLabelColors(final int start, final int end, int duration) {
        animateTextColor(labelTextOne, start, end, duration);
        animateTextColor(labelTextTwo, start, end, duration);
        animateTextColor(labelTextThree, start, end, duration);
        animateTextColor(threatCountText, start, end, duration);
        animateTextColor(memoryCountText, start, end, duration);
        animateTextColor(browsingCountText, start, end, duration);
    }

    /**
     * 0 is safe, 1 is risk after safe, 2 is risk directly. Other values do nothing. Each start
     * drawable must match what the icon currently shows.
     */
    public void updateIconsForState(int transitionDuration, int mode) {
        if (mode == 0) { // safe
            crossFadeIcon(iconViewOne, getResources().getDrawable(2130838114), getResources().getDrawable(2130838116), transitionDuration);
            crossFadeIcon(iconViewTwo, getResources().getDrawable(2130837985), getResources().getDrawable(2130837987), transitionDuration);
            crossFadeIcon(iconViewThree, getResources().getDrawable(2130837926), getResources().getDrawable(2130837928), transitionDuration);
        } else if (mode == 1) { // risk found after safe
            crossFadeIcon(iconViewOne, getResources().getDrawable(2130838116), getResources().getDrawable(2130838115), transitionDuration);
            crossFadeIcon(iconViewTwo, getResources().getDrawable(2130837987), getResources().getDrawable(2130837986), transitionDuration);
            crossFadeIcon(iconViewThree, getResources().getDrawable(2130837928), getResources().getDrawable(2130837927), transitionDuration);
        } else if (mode == 2) { // risk found without safe state
            crossFadeIcon(iconViewOne, getResources().getDrawable(2130838114), getResources().getDrawable(2130838115), transitionDuration);
            crossFadeIcon(iconViewTwo, getResources().getDrawable(2130837985), getResources().getDrawable(2130837986), transitionDuration);
            crossFadeIcon(iconViewThree, getResources().getDrawable(2130837926), getResources().getDrawable(2130837927), transitionDuration);
        }
    }

    public void animateTextColor(final CustomTextView element, final int start, final int end, int duration) {
        ObjectAnimator iconFade = ObjectAnimator.ofInt(element, "textColor", start, end);
        // Colors are packed ints. Without ArgbEvaluator each channel would not blend, giving wrong
        // colors mid-fade.
        iconFade.setEvaluator(new ArgbEvaluator());
        iconFade.setDuration(duration);
        iconFade.start();
    }

    public void crossFadeIcon(ImageView imageView, Drawable start, Drawable end, int duration) {
        Drawable[] array = new Drawable[2];
        array[0] = start;
        array[1] = end;
        TransitionDrawable td = new TransitionDrawable(array);
        imageView.setBackgroundDrawable(td);
        // Fades the start out while the end fades in. Without this the start stays drawn under the
        // end.
        td.setCrossFadeEnabled(true);
        td.startTransition(duration);
    }

    public void animateStatusBarColor(int start, int end, int duration) {
        ValueAnimator colorAnimation = ValueAnimator.ofInt(start, end);
        colorAnimation.addUpdateListener(new StatusBarColorUpdater(this));
        // Same reason as in animateTextColor: packed colors need ArgbEvaluator.
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setDuration(duration);
        colorAnimation.start();
    }

    public void startTimer() {
        // The Handler binds to the calling thread's Looper, so call this on the main thread. The
        // Timer runs its task off that thread every 500 ms, first run at once.
        Handler h = new Handler();
        Timer t = new Timer();
        t.scheduleAtFixedRate(new ScanProgressTask(this, h), 0, 500L);
    }

    /**
     * Checks threat types 1 to 3 and returns false as soon as any entry is ALIVE. Empty lists give
     * true. On an exception it returns what was found so far, so an early failure gives true. It
     * also caches the three lists in fields.
     */
    protected boolean hasNoAliveThreats() {
        boolean noAliveThreats = true;
        try {
            typeOneResults = AntivirusApp.getDataManager().getThreatsByType(1);
            typeTwoResults = AntivirusApp.getDataManager().getThreatsByType(2);
            typeThreeResults = AntivirusApp.getDataManager().getThreatsByType(3);

            for (ThreatEntry entry : typeOneResults) {
                if (entry.getStatus() == ThreatStatus.ALIVE) {
                    noAliveThreats = false;
                    break;
                }
            }

            for (ThreatEntry entry : typeTwoResults) {
                if (entry.getStatus() == ThreatStatus.ALIVE) {
                    noAliveThreats = false;
                    break;
                }
            }

            for (ThreatEntry entry : typeThreeResults) {
                if (entry.getStatus() == ThreatStatus.ALIVE) {
                    noAliveThreats = false;
                    break;
                }
            }
        } catch (Exception e) {
            Log.d("AV", String.valueOf(e.getMessage()));
        }
        return noAliveThreats;
    }


    public void slideOutPanels(int duration) {
        // Slide out top panel
        TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        slideUp.setDuration(duration);
        slideUp.setFillAfter(true);
        statusText.startAnimation(slideUp);
        topPanel.startAnimation(slideUp);

        // slide in bottom panel
        TranslateAnimation slideDown = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideDown.setDuration(duration);
        slideDown.setFillAfter(true);
        bottomPanel.startAnimation(slideDown);
        // Made visible right after starting, so it shows while sliding in.
        bottomPanel.setVisibility(View.VISIBLE);

        slideDown.setAnimationListener(new ScanFragmentHolder(this));
    }

    final void openRiskScreen() {
        Intent intent = new Intent(hostActivity, ActivityLevel1.class);
        // The target screen is chosen by the RiskScreen ordinal. Reordering FragmentScreen changes
        // this value.
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.RiskScreen.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        hostActivity.startActivity(intent);
        // Finishing the host keeps Back from returning to the scan screen.
        hostActivity.finish();
    }

    public void startCardRotation() {
        Handler h = new Handler();
        Timer t = new Timer();

        final List<NewAppInfo> list = AppDataHelper.getInstalledApps();
        // With no list or one app there is nothing to rotate, so no task is scheduled.
        if (list == null || (list != null && list.size() <= 1)) {
            return;
        }

        // Shows the next app name every 500 ms through the Handler.
        t.scheduleAtFixedRate(new ListTextUpdateTask(this, list, h), 0, 500L);
    }
}
