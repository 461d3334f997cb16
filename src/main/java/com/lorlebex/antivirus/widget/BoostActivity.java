/*
 * Runs a process-kill pass launched from the home-screen widget and shows its progress while the
 * widget animates. onCreate starts a detailed ProcessKillTask that reports through
 * BoostTaskListener, and a BoostAnimationThread that broadcasts icon frames while the volatile
 * boosting flag is true. Whenever that flag is cleared, at 100% in the listener or in onDestroy,
 * an over broadcast is sent and a BoostInitRunnable is posted 1500 ms later.
 */
package com.lorlebex.antivirus.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityAnalytics;

public class BoostActivity extends ActivityAnalytics {

    ActivityManager activityManager;
    TextView statusText, percentText;
    ProgressBar progressBar;
    private LinearLayout summaryLayout;
    /**
     * Written on the main thread and polled by the animation thread, hence volatile; while true,
     * keys are swallowed and onDestroy still has to reset the widget.
     */
    volatile boolean boosting = false;
    Handler handler;
    Runnable restartRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_process);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        statusText = (TextView) findViewById(R.id.processStatus);
        percentText = (TextView) findViewById(R.id.percent);
        summaryLayout = (LinearLayout) findViewById(R.id.summary_content);
        summaryLayout.setVisibility(View.GONE);

        ((LinearLayout) findViewById(R.id.fgLayout)).setVisibility(View.VISIBLE);

        progressBar.setProgress(0);
        percentText.setText("0%");
        statusText.setText("");

        activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);

        ProcessKillTask killTask = new ProcessKillTask(this, new BoostTaskListener(this), true);
        killTask.execute();
        // Must be true before the animation thread starts, or its loop ends at once.
        boosting = true;
        startProcessAnimation();
        // Task callbacks run on the main thread only after onCreate returns, so handler and
        // restartRunnable exist before the listener posts to them.
        handler = new Handler();

        restartRunnable = new BoostInitRunnable(this);

        trackButtonClick("Widget/boostButton");
    }

    public void showToast(String summaryText) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, null);

        // set a message
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(summaryText);

        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);

        toast.show();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Only when leaving before reaching 100%; at 100% the listener has already cleared the
        // flag and sent these, so nothing repeats.
        if (boosting) {
            boosting = false;
            Intent i = new Intent("com.lorlebex.widget.action.boost.over");
            sendBroadcast(i);
            handler.postDelayed(restartRunnable, 1500);
        }
    }


    /**
     * Consumes every key, Back included, while boosting.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (boosting) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void startProcessAnimation() {
        new BoostAnimationThread(this).start();
    }
}
