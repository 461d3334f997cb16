/*
 * Runs the SD card scan screen: it starts SDCardScanService once, passing a MyResultReceiver, and
 * animates rotating and pulsing rings while the service reports back. State that must outlive one
 * activity instance is static: the scan flags, counter, start time, receiver and the two
 * progress-ring drawables. This lets a screen recreated mid-scan reattach to the running receiver
 * instead of starting a second scan. The receiver turns service result codes into flag changes and
 * tasks run on the UI thread. On MSG_DONE it resets the static state, opens the infected list if
 * the screen is visible and viruses were found, and finishes the screen. A Timer runs
 * ScanTimerTask every half second until onDestroy.
 */
package com.lorlebex.antivirus;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.common.ui.ProgressRingDrawable;
import com.lorlebex.antivirus.common.ui.RingStyle;
import com.lorlebex.antivirus.common.ui.SpinningRingDrawable;
import com.lorlebex.antivirus.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SDCardScanActivity extends BaseActivity {

    private RelativeLayout outerRing;
    private RelativeLayout innerRing;
    private RelativeLayout innerRingLayer1;
    private RelativeLayout innerRingLayer2;
    private RelativeLayout innerRingGap;
    private RelativeLayout innerRing1Gap;

    /**
     * Both drawables are replaced in each onCreate, and applyScanTheme recolors both.
     */
    static ProgressRingDrawable layer1Drawable;
    static ProgressRingDrawable layer2Drawable;
    private RelativeLayout mainLayout;

    private TextView scanTitleLabel;
    ProgressBar scanBar;
    static TextView scanningTitle;
    TextView progressPercentLabel;
    TextView timeLapsedLabel;
    TextView filesScannedLabel;
    LinearLayout middleContainer;
    RelativeLayout middleContainer2;

    private int progressCounter = 0;
    /**
     * Set by the receiver on MSG_MAX or MSG_SCANNING and cleared on MSG_DONE; onCreate checks it
     * to choose between starting the service and reattaching.
     */
    static boolean scanStarted = false;
    /**
     * Set on MSG_INFECTED and cleared on MSG_DONE; a screen created while it is true starts in the
     * red theme.
     */
    static boolean scanFinished = false;

    int tickCount = 0;
    List<String> scannedFiles = new ArrayList<String>();

    private LinearLayout extendedScanSection;
    SpinningRingDrawable innerRingDrawable;
    /**
     * Static so a new activity instance can reuse the receiver that was put into the service
     * intent.
     */
    private static MyResultReceiver resultReceiver;
    Runnable progressUpdater;
    static int scanCounter = 0;
    /**
     * Scan start time in milliseconds, where 0 means unset; onCreate only fills it when it is 0,
     * so recreating the screen keeps the original start.
     */
    static long startTime = 0;
    final int updateInterval = 5;
    ValueAnimator pulseAnimator;
    Timer timer = new Timer();
    Intent serviceIntent;
    Button runInBackgroundButton;
    int elapsedTime = Integer.MAX_VALUE;
    boolean finished = false;

    /**
     * True between onResume and onPause; the receiver opens the infected list only while it is
     * true.
     */
    static boolean activityVisible;

    static int lastProgress = 0;
    Menu optionsMenu;


    public SDCardScanActivity() {
        super();
        // Made once per instance so that every postProgressUpdate call reuses the same Runnable.
        progressUpdater = new ProgressUpdater(this);
    }

    /**
     * Ignores its argument: it always clears startTime and returns 0.
     */
    static long resetStartTime(long time) {
        startTime = 0L;
        return 0L;
    }

    /**
     * These helpers hand work to the UI thread through runOnUiThread, so callers on a Timer thread
     * or a binder thread can update views.
     */
    static void postProgressUpdate(SDCardScanActivity activity) {
        activity.runOnUiThread(activity.progressUpdater);
    }

    static void postScanResult(SDCardScanActivity activity, Bundle bundle) {
        activity.runOnUiThread(new ScanResultUiTask(activity, bundle));
    }

    static void postScanComplete(SDCardScanActivity activity) {
        activity.runOnUiThread(new ScanCompleteUiTask(activity));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops its thread, so ScanTimerTask stops running against this
        // destroyed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Nothing here stops the service or clears the static receiver, so a scan in progress
        // carries on and a later onCreate can reattach to it.
        pulseAnimator.cancel();
        innerRing.setVisibility(View.INVISIBLE);
        outerRing.clearAnimation();
        outerRing.setVisibility(View.INVISIBLE);
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        new StringBuilder("SDCardScanActivity - onPause - ").append(elapsedTime);
        activityVisible = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        activityVisible = true;
        elapsedTime = Utility.getSdTotalFiles();
        new StringBuilder("after: ").append(elapsedTime);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Keeps the screen on and dismisses a non-secure keyguard while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_sd_card_scan);
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.blue_bg));
        getActionBar().setDisplayHomeAsUpEnabled(false);


        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        outerRing = (RelativeLayout) findViewById(R.id.outter_ring);
        innerRing = (RelativeLayout) findViewById(R.id.inner_ring);
        innerRingLayer1 = (RelativeLayout) findViewById(R.id.inner_ring_layer1);
        innerRingGap = (RelativeLayout) findViewById(R.id.inner_ring_gap);
        innerRing1Gap = (RelativeLayout) findViewById(R.id.inner_ring1_gap);
        innerRingLayer2 = (RelativeLayout) findViewById(R.id.inner_ring_layer2);

        scanBar = (ProgressBar) findViewById(R.id.scan_bar);
        scanTitleLabel = (TextView) findViewById(R.id.scan_title_label);
        extendedScanSection = (LinearLayout) findViewById(R.id.extended_scan_section);
        scanningTitle = (TextView) findViewById(R.id.scanning_title_label);
        middleContainer = (LinearLayout) findViewById(R.id.middle_container);

        middleContainer2 = (RelativeLayout) findViewById(R.id.middle_container2);
        progressPercentLabel = (TextView) findViewById(R.id.progress_percent_label);
        filesScannedLabel = (TextView) findViewById(R.id.files_scanned_label);
        timeLapsedLabel = (TextView) findViewById(R.id.time_lapsed_label);

        Typeface roboto_condensed_regular = Utility.getRobotoCondensedRegular();
        Typeface roboto_condensed_light = Utility.getRobotoCondensedLight();
        filesScannedLabel.setTypeface(roboto_condensed_regular);
        progressPercentLabel.setTypeface(roboto_condensed_light);
        timeLapsedLabel.setTypeface(roboto_condensed_regular);

        //hide the old progress bar and spinning icon's title
        scanTitleLabel.setVisibility(View.GONE);
        extendedScanSection.setVisibility(View.VISIBLE);
        scanBar.setVisibility(View.INVISIBLE);
        outerRing.setVisibility(View.VISIBLE);
        // One full turn every 10 seconds around the ring's centre, repeated without end; the
        // linear interpolator keeps the speed constant.
        RotateAnimation animator = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(10000L);
        animator.setRepeatCount(RotateAnimation.INFINITE);
        animator.setFillAfter(true);
        outerRing.startAnimation(animator);

        /*Rotating ring*/
        innerRing.setVisibility(View.VISIBLE);
        innerRingDrawable = new SpinningRingDrawable(this);
        innerRing.setBackgroundDrawable(innerRingDrawable);

        // //////////////////////////Pulse animator//////////////////////////
        pulseAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        // Goes from 0 to 1 over one second, then back, without end; PulseUpdateListener receives
        // each value.
        pulseAnimator.setDuration(1000L);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.addUpdateListener(new PulseUpdateListener(this));
        pulseAnimator.start();

        innerRingLayer1.setVisibility(View.VISIBLE);
        // The inner layer uses the INNER_LAYER style, and the second layer uses the default
        // constructor.
        layer1Drawable = new ProgressRingDrawable(this, RingStyle.INNER_LAYER);
        innerRingLayer1.setBackgroundDrawable(layer1Drawable);

        innerRingLayer2.setVisibility(View.VISIBLE);
        layer2Drawable = new ProgressRingDrawable(this);
        innerRingLayer2.setBackgroundDrawable(layer2Drawable);


        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        // A virus found before this instance existed shows the red theme at once.
        if (scanFinished) {
            applyScanTheme();
        }
        // scanStarted only turns true once the service reports MSG_MAX or MSG_SCANNING, so
        // recreating the screen before that starts the service again with a new receiver.
        // Otherwise the existing receiver is repointed at this instance, so results reach the
        // visible screen.
        if (!scanStarted) {
            resultReceiver = new MyResultReceiver(this, null, this);
            new StringBuilder("~~~when MyResultReceiver, myActivity is ").append(elapsedTime);
            serviceIntent = new Intent(this, SDCardScanService.class);
            serviceIntent.putExtra("receiver", resultReceiver);
            startService(serviceIntent);


        } else {
            resultReceiver.hostActivity = this;
            resultReceiver.activity = this;
        }

        runInBackgroundButton = (Button) findViewById(R.id.run_in_background_button);
        runInBackgroundButton.setOnClickListener(new RunInBackgroundListener(this));
        /*Run the timer task every .5 second*/
        timer = new Timer();
        // Fires at once, then every 500 ms.
        timer.schedule(new ScanTimerTask(this), 0, 500);

    }

    @Override
    public void onBackPressed() {
        // Back posts notification 102, whose intent reopens this screen, and then finishes; the
        // scan is not stopped, so reopening takes onCreate's reattach path.
        Intent intent = new Intent(AntivirusApp.getAppContext(), SDCardScanActivity.class);
        String title = getString(R.string.sd_card_scanning_in_background);
        String detail = getString(R.string.sd_card_scanning_in_background_detail);
        Utility.showAlertNotification(102, title, detail, R.drawable.notification_unknown_96, intent);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The shared main menu is reused here, with its more item hidden.
        menu.findItem(R.id.action_more).setVisible(false);
        return true;
    }

    // switch the screen to the red (virus found) theme
    public final void applyScanTheme() {
        // View.setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mainLayout.setBackground(getResources().getDrawable(R.drawable.bg_gradient_red));
        } else {
            mainLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gradient_red));
        }
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.red_bg));
        getActionBar().setDisplayShowTitleEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        innerRingGap.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.round_button_background_gradient_red));
        innerRing1Gap.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.round_button_background_gradient_red));
        // Recolors the static ring drawables, which onCreate must already have set before this
        // runs.
        layer1Drawable.setColor(getResources().getColor(R.color.scan_virus_orange));
        layer2Drawable.setColor(getResources().getColor(R.color.scan_virus_orange));
    }

    /**
     * Built with no Handler, so onReceiveResult runs on the thread that sends the result, which is
     * why view work goes through runOnUiThread. activity receives the UI tasks and hostActivity is
     * finished on MSG_DONE; onCreate points both at the same screen.
     */
    static class MyResultReceiver extends ResultReceiver {
        SDCardScanActivity activity;
        Handler handler = null;
        Activity hostActivity;

        public MyResultReceiver(SDCardScanActivity scanActivity, Handler paramHandler, Activity hostActivity) {
            super(null);
            this.activity = scanActivity;
            this.hostActivity = hostActivity;
            new StringBuilder("~~~when MyResultReceiver, myActivity is ").append(this.hostActivity);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // MSG_MAX carries the total under "Max", which becomes the scan bar's maximum.
            if (resultCode == SDCardScanService.MSG_MAX) {
                SDCardScanActivity.scanStarted = true;
                activity.scanBar.setMax(resultData.getInt("Max"));
            } else if (resultCode == SDCardScanService.MSG_SCANNING) {
                SDCardScanActivity.scanStarted = true;
                activity.runOnUiThread(new ScanResultUiTask(activity, resultData));
            } else if (resultCode == SDCardScanService.MSG_INFECTED) {
                // Here scanFinished marks that a virus was found; the scan only ends on MSG_DONE.
                SDCardScanActivity.scanFinished = true;
                activity.runOnUiThread(new ScanCompleteUiTask(activity));
            } else if (resultCode == SDCardScanService.MSG_DONE) {
                // MSG_DONE resets every static scan field, so the next onCreate starts a fresh
                // scan from zero.
                SDCardScanActivity.scanStarted = false;
                SDCardScanActivity.scanFinished = false;
                SDCardScanActivity.scanCounter = 0;
                SDCardScanActivity.startTime = 0;
                // Example: a result with virusMapSize 2 while the screen is showing opens
                // InfectedApkListActivity; with 0, or with the screen in the background, only the
                // finish below happens.
                if (SDCardScanActivity.activityVisible) {
                    int virusMapSize = resultData.getInt("virusMapSize");
                    if (virusMapSize > 0) {
                        Intent intent = new Intent(AntivirusApp.getAppContext(), InfectedApkListActivity.class);
                        activity.startActivity(intent);
                    }
                }
                // Finishes the screen this receiver was last pointed at, whether or not it is
                // visible.
                hostActivity.finish();
            }
        }
    }
}
