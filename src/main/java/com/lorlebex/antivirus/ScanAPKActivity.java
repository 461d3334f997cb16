/*
 * Shows the APK scan screen with its ring views and a hidden progress bar, then starts an
 * EngineInitTask bound to this activity. The scan itself runs on an ApkScanThread that
 * startApkScan creates. The scan engine field is set up from the application context when the
 * activity object is constructed, before onCreate runs.
 */
package com.lorlebex.antivirus;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.common.ui.ProgressRingDrawable;
import com.lorlebex.antivirus.common.ui.SpinningRingDrawable;
import com.lorlebex.antivirus.utils.ApkItem;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.sdk.LORLEBEX;

public class ScanAPKActivity extends BaseActivity {

    ValueAnimator animator;
    SpinningRingDrawable ringDrawable;
    RelativeLayout innerRing, innerRingLayer1, innerRingLayer2, outerRing;

    ProgressRingDrawable layer1Drawable, layer2Drawable;
    private ImageView innerBall1, innerBall2;
    ProgressBar scanBar;
    Button scanNowButton;

    /**
     * Field initialisers run in declaration order, so appContext is assigned before initEngine
     * uses it on the next line.
     */
    Context appContext = AntivirusApp.getContext();
    LORLEBEX engine = Utility.initEngine(appContext);
    String apkName;
    int scanStep = 0;
    private boolean menuCleared = false;
    boolean scanFinished = false;

    /**
     * Each call creates and starts a new ApkScanThread, so the scan runs off the UI thread.
     */
    static void startApkScan(ScanAPKActivity activity, String apkPath, String apkName, ApkItem item) {
        new ApkScanThread(activity, item, apkPath, apkName).start();
    }

    static boolean setScanFinished(ScanAPKActivity activity, boolean finished) {
        activity.scanFinished = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanapk_new);
        // Set before the menu is first prepared, so onPrepareOptionsMenu removes every item and
        // the screen shows no options menu.
        menuCleared = true;

        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.blue_bg));
        getActionBar().setDisplayHomeAsUpEnabled(false);

        outerRing = (RelativeLayout) findViewById(R.id.outter_ring);
        innerRing = (RelativeLayout) findViewById(R.id.inner_ring);
        innerRingLayer1 = (RelativeLayout) findViewById(R.id.inner_ring_layer1);
        innerRingLayer2 = (RelativeLayout) findViewById(R.id.inner_ring_layer2);
        innerBall1 = (ImageView) findViewById(R.id.inner_ball_1);
        innerBall2 = (ImageView) findViewById(R.id.inner_ball_2);

        scanBar = (ProgressBar) findViewById(R.id.scan_bar);
        // The bar starts invisible, and the button shows the "prepare" text until other code
        // changes them.
        scanBar.setVisibility(View.INVISIBLE);

        scanNowButton = (Button) findViewById(R.id.scan_now_button);
        scanNowButton.setTypeface(Utility.getRobotoCondensedLight());

        scanNowButton.setText(R.string.apk_uploadscan_prepare);

        final EngineInitTask engineTask = new EngineInitTask(this);
        engineTask.execute();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuCleared)
            menu.clear();

        return super.onPrepareOptionsMenu(menu);
    }
}
