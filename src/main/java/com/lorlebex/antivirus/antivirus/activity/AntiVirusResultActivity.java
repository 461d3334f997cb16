/*
 * Shows the screen reached after a virus scan finishes. The caller's intent extras choose which
 * reassuring texts appear and which counts go to the result view. The screen also builds a chain
 * of ad loaders from a list of network and unit-id pairs and starts only its head. After a 500 ms
 * delay it plays an umbrella entrance animation. onDestroy removes that pending delayed post so
 * the animation never starts on a destroyed screen.
 */
package com.lorlebex.antivirus.antivirus.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.boost.view.OkCircleView;
import com.lorlebex.antivirus.boost.view.ResultBackGroundView;

import java.util.ArrayList;

import unnamed.ResultIgnoreClickListener;
import unnamed.UmbrellaAnimListener;
import unnamed.AdUtils;
import unnamed.ResultAdListener;
import unnamed.AdLoaderChain;
import unnamed.BaseActivity;
import unnamed.AdLoader;
import unnamed.BatteryUtils;

public class AntiVirusResultActivity extends BaseActivity {

    public ImageView umbrellaImage;
    public ImageView shadowImage;
    public TextView safeText;
    public TextView statusText;
    public ResultView3 resultView;
    public OkCircleView okCircleView;
    public TextView releaseText;
    public TextView percentText;
    public ResultBackGroundView backgroundView;
    public FrameLayout ignoreLayout;

    /**
     * Holds the delayed entrance animation. It is kept in a field so onDestroy can cancel it if
     * the screen closes before the 500 ms pass.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_result);

        setStatusBarColor(getResources().getColor(R.color.main_blue));

        umbrellaImage = (ImageView) findViewById(R.id.iv_umbrella);
        shadowImage = (ImageView) findViewById(R.id.iv_shadow);
        safeText = (TextView) findViewById(R.id.tv_safe);
        statusText = (TextView) findViewById(R.id.tv_status);
        resultView = (ResultView3) findViewById(R.id.rv_ok);
        okCircleView = (OkCircleView) findViewById(R.id.ok_1);
        releaseText = (TextView) findViewById(R.id.tv_release);
        percentText = (TextView) findViewById(R.id.tv_percent);
        backgroundView = (ResultBackGroundView) findViewById(R.id.rbv_main);

        // resultView gets its header views, its background view and the margin values 180 and 48
        // before showCleanResults is called below.
        resultView.setDynamicView(new View[]{releaseText, percentText, okCircleView});
        resultView.setRbv_main(backgroundView);
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);

        ignoreLayout = (FrameLayout) findViewById(R.id.fl_ignore);
        ignoreLayout.setOnClickListener(new ResultIgnoreClickListener(this));

        // Each extra falls back to 0 when the caller leaves it out, so a bare launch counts as
        // nothing found. The key "historyNuber" has to match the sender's key exactly as written.
        int clipNumber = getIntent().getIntExtra("clipNumber", 0);
        int historyNumber = getIntent().getIntExtra("historyNuber", 0);
        int appInfosProblemSize = getIntent().getIntExtra("appInfosProblemSize", 0);
        int appInfosProblemSizeDeal = getIntent().getIntExtra("appInfosProblemSizeDeal", 0);

        // Only the handled-problem count and the clipboard count reach the result view.
        // historyNumber and appInfosProblemSize are used only to pick the texts below.
        resultView.showCleanResults(appInfosProblemSizeDeal, clipNumber);

        // Example: extras 0, 0, 0 show antivirus_no_find, while clipNumber 3 shows virus_no_risk.
        // Both branches keep the antivirus_safe headline and copy the same pair of strings into
        // the result header.
        if (clipNumber == 0 && historyNumber == 0 && appInfosProblemSize == 0) {
            safeText.setText(getResources().getString(R.string.antivirus_safe));
            statusText.setText(getResources().getString(R.string.antivirus_no_find));

            releaseText.setText(getResources().getString(R.string.antivirus_safe));
            percentText.setText(getResources().getString(R.string.antivirus_no_find));
        } else {
            safeText.setText(getResources().getString(R.string.antivirus_safe));
            statusText.setText(getResources().getString(R.string.virus_no_risk));

            releaseText.setText(getResources().getString(R.string.antivirus_safe));
            percentText.setText(getResources().getString(R.string.virus_no_risk));
        }

        // Ad unit list is consumed in (network, unit id) pairs and chained into loaders
        ArrayList<String> array = AdUtils.buildAdUnitList("admob", "ca-app-pub-0000000000000000/0000000001");
        // Every loader built in the loop shares this one callback.
        adCallback = new ResultAdListener(this);
        AdLoaderChain first = null;
        // The list is read two entries at a time. For example, ["admob","id1","x","y"] gives a
        // loader for id1 and then a loader with the fallback unit id. A trailing unpaired entry is
        // never used.
        while (array.size() >= 2) {
            AdLoaderChain adLoader;
            switch (array.get(0)) {
                case "admob":
                    adLoader = new AdLoader(adCallback, array.get(1), this);
                    break;
                default:
                    adLoader = new AdLoader(adCallback, "ca-app-pub-0000000000000000/0000000002", this);
                    break;
            }

            // The first loader becomes the head. Each later loader is handed to the head through
            // setNext.
            if (first == null) {
                first = adLoader;
            } else {
                first.setNext(adLoader);
            }
            // Removing index 0 twice drops the pair just used and moves the next pair to the
            // front.
            array.remove(0);
            array.remove(0);
        }
        // Only the head's load is called. first stays null when the list had fewer than two
        // entries, and then no ad is requested.
        if (first != null) first.load();


        //做动画
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator imageViewYAnimator = ObjectAnimator.ofFloat(shadowImage, "Alpha", 0, 1);
                imageViewYAnimator.setDuration(500);

                // The umbrella drops from 200 dp above its layout position to its resting place
                // while its alpha rises from 0 to 1.
                ObjectAnimator umbrellaAnimator = ObjectAnimator.ofFloat(umbrellaImage, "TranslationY", -BatteryUtils.dpToPx(200), 0);
                umbrellaAnimator.setDuration(1000);

                ObjectAnimator imageViewAlphaAnimator = ObjectAnimator.ofFloat(umbrellaImage, "Alpha", 0, 1);
                imageViewAlphaAnimator.setDuration(500);

                // These keyframes rock the umbrella between +1 and -1 degrees, passing back
                // through 0 each time.
                ObjectAnimator imageViewRotateAnimator = ObjectAnimator.ofFloat(umbrellaImage, "Rotation", 1, 0, -1, 0, 1, 0, -1, 0);
                AnimatorSet animatorSet = AdUtils.animatorSetOf(imageViewRotateAnimator, 500);
                animatorSet.addListener(new UmbrellaAnimListener(AntiVirusResultActivity.this));
                animatorSet.setInterpolator(new LinearInterpolator());

                // Together these calls order the set: the drop and the fade-in start at once, the
                // wobble starts when the drop ends, and the shadow fade-in runs alongside the
                // wobble.
                animatorSet.playTogether(umbrellaAnimator, imageViewAlphaAnimator);
                animatorSet.playSequentially(umbrellaAnimator, imageViewRotateAnimator);
                animatorSet.playTogether(imageViewYAnimator, imageViewRotateAnimator);
                animatorSet.start();

                animators.add(animatorSet);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing all callbacks and messages with null removes the pending entrance runnable, so
        // it cannot build animators after teardown.
        if (resultView != null) resultView.removeAllViews();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
