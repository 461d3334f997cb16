/*
 * Runs a cloud scan launched from the widget and mirrors its progress on screen and, through
 * broadcasts, on the widget. onCreate sends scan start and submits a CloudScanProcessTask bound to
 * one CloudScanProgress event; EventBus delivers progress events to onEventMainThread on the main
 * thread while the activity is registered, between onStart and onStop. The scanning flag blocks
 * keys and taps until a finished event arrives, which shows the result and sends scan over and,
 * 2000 ms later, scan init. Stopping while still scanning marks the event finished and resets the
 * widget directly.
 */
package com.lorlebex.antivirus.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.b.EventBusHelper;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.cloud.CloudScanProcessTask;
import com.lorlebex.antivirus.task.cloud.CloudScanProgress;
import com.lorlebex.antivirus.ui.screen.ActivityAnalytics;

import de.greenrobot.event.EventBus;

public class ScanActivity extends ActivityAnalytics implements View.OnClickListener {

    private ProgressBar progressBar;
    private TextView statusText;
    private TextView percentText;
    private ImageView iconView;
    private RelativeLayout backLayout;
    private LinearLayout resultLayout;
    /**
     * True from onCreate until a finished event; while true, keys are swallowed and taps do
     * nothing.
     */
    private boolean scanning = false;
    private Handler handler;
    private Handler resetHandler;
    private Runnable finishRunnable;
    /**
     * Run through resetHandler: 50 ms after an early stop, 2000 ms after a finished scan.
     */
    private Runnable resetRunnable;
    /**
     * Shared with the worker; onStop sets its finished flag when the scan is abandoned.
     */
    private CloudScanProgress scanEvent;
    private CloudScanProcessTask scanWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the boost screen, so the same bar, percent and status ids are used.
        setContentView(R.layout.activity_boost_process);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        statusText = (TextView) findViewById(R.id.processStatus);
        percentText = (TextView) findViewById(R.id.percent);
        iconView = (ImageView) findViewById(R.id.icon);
        backLayout = (RelativeLayout) findViewById(R.id.header);
        resultLayout = (LinearLayout) findViewById(R.id.summary_content);
        resultLayout.setVisibility(View.GONE);

        progressBar.setProgress(0);
        percentText.setText("0%");
        statusText.setText("");

        statusText.setOnClickListener(this);
        percentText.setOnClickListener(this);
        iconView.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        sendBroadcast(new Intent("com.lorlebex.widget.action.scan.start"));
        handler = new Handler();
        finishRunnable = new ScanFinishRunnable(this);
        resetHandler = new Handler();
        resetRunnable = new ScanInitRunnable(this);

        trackButtonClick("Widget/scanButton");

        // Event progress is a percentage, so a maximum of 100 maps it straight onto the bar.
        progressBar.setMax(100);

        scanning = true;

        scanEvent = new CloudScanProgress("CloudScanProcessEvent");
        scanWorker = new CloudScanProcessTask(scanEvent);
        TaskExecutor.getInstance().submit(scanWorker);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events reach this activity only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // A scan still running when the screen stops is closed out: the event is marked finished
        // and posted through EventBusHelper, and the widget gets scan over, then scan init 50 ms
        // later.
        if(scanning) {
            Log.d("AV", "onStop ACTION_SCAN_OVER");
            scanEvent.setFinished(true);
            EventBusHelper.getInstance().post(scanEvent);
            sendBroadcast(new Intent("com.lorlebex.widget.action.scan.over"));
            resetHandler.postDelayed(resetRunnable, 50);
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps act only after the scan: the header just closes the screen, while the icon,
            // status or percent also open the app's launch activity.
            case R.id.header:
                if(!scanning) finish();
                break;
            case R.id.icon:
            case R.id.processStatus:
            case R.id.percent:
                if(!scanning) {
                    Intent intent = getApplicationContext().getPackageManager()
                            .getLaunchIntentForPackage(getApplicationContext().getPackageName()
                            );
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, Back included, while scanning.
        if(scanning) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onEventMainThread(CloudScanProgress event) {
        // With no risks the screen closes itself after 1000 ms; with 3 risks the status reads "(3)
        // " plus the summary string and the screen stays until tapped.
        if(event.isFinished()) {
            int riskNumber = event.getRiskCount();
            progressBar.setProgress(100);
            resultLayout.setVisibility(View.VISIBLE);
            scanning = false;
            progressBar.setVisibility(View.INVISIBLE);

            Log.d("AV", "riskNumber = " + riskNumber);
            if(riskNumber == 0) {

                iconView.setImageResource(R.drawable.no_threats_icon);
                statusText.setText(getApplicationContext().getString(R.string.no_threats_title));
                handler.postDelayed(finishRunnable, 1000);

            } else {
                iconView.setImageResource(R.drawable.threats_icon);
                statusText.setText("(" + riskNumber + ") " + getApplicationContext().getString(R.string.threat_summary_text_2));
            }
            percentText.setText(getApplicationContext().getString(R.string.complete));
            sendBroadcast(new Intent("com.lorlebex.widget.action.scan.over"));
            resetHandler.postDelayed(resetRunnable, 2000);
        } else {
            String packageName = event.getAppName();
            int percent = event.getProgress();
            Log.d("AV", "progress = " + percent + " " + packageName);
            progressBar.setProgress(percent);
            // A progress of 42 shows as "42%", and the same text goes to the widget as the
            // percentage extra.
            percentText.setText(String.format("%.0f", (float)percent) + "%");
            statusText.setText(packageName);
            Intent intent = new Intent("com.lorlebex.widget.action.scan.percent");
            intent.putExtra("percentage", String.format("%.0f", (float)percent) + "%");
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
