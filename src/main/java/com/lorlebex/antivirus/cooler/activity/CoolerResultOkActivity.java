/*
 * Shows the cooling-finished screen. onCreate configures the result view with the release text and
 * the circular snow view, and switches both texts to the no-list message when the noList extra is
 * true. It also starts an ad loader chain and posts startSnowAnimation to run 300 ms later. That
 * animation drops the snow inside its circle while fading in the OK text, and onDestroy clears the
 * handler so the posted start cannot run after the activity is gone.
 */
package com.lorlebex.antivirus.cooler.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.boost.view.ResultBackGroundView;
import com.lorlebex.antivirus.cooler.view.ClipCircleForSnowView;

import java.util.ArrayList;

import unnamed.AdUtils;
import unnamed.DownPercentListener;
import unnamed.AdLoaderChain;
import unnamed.ShowButtonListener;
import unnamed.BaseActivity;
import unnamed.OkAdCallback;
import unnamed.AdLoader;
import unnamed.AdCallback;

public class CoolerResultOkActivity extends BaseActivity {

    public ResultView3 resultView;
    public ResultBackGroundView resultBackgroundView;
    public TextView releaseText;
    public TextView okText;
    public TextView titleText;
    public FrameLayout mainLayout;
    public ClipCircleForSnowView snowView;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooler_result_ok);
        int color = getResources().getColor(R.color.main_blue);
        setStatusBarColor(color);
        handler = new Handler();
        resultView = (ResultView3) findViewById(R.id.rv_ok);
        snowView = (ClipCircleForSnowView) findViewById(R.id.cs_now);
        TextView head_memory_size = (TextView) findViewById(R.id.head_memory_size);
        resultBackgroundView = (ResultBackGroundView) findViewById(R.id.rbv_main);
        releaseText = (TextView) findViewById(R.id.tv_release);
        titleText = (TextView) findViewById(R.id.tv_tittle);
        okText = (TextView) findViewById(R.id.tv_ok);
        mainLayout = (FrameLayout) findViewById(R.id.fl_main);
        // start() is called here, before the dynamic view, OK view, margins and background are set
        // below.
        resultView.start();
        resultView.setDynamicView(new View[]{releaseText});
        resultView.setOKView(snowView);
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(resultBackgroundView);
        titleText.setText(getResources().getString(R.string.cooler));
        Intent intent = getIntent();
        // The extra defaults to false, so the layout's own texts stay unless the caller sets
        // noList to true; then the OK and release texts show the same message.
        if (intent.getBooleanExtra("noList", false)) {
            okText.setText(getResources().getString(R.string.no_list_optimize));
            releaseText.setText(getResources().getString(R.string.no_list_optimize));
        }
        // The list holds one (network, id) pair, so the loop below builds a single AdLoader and
        // loads it; with no pairs it would load nothing.
        ArrayList<String> list = AdUtils.listOf("admob", "YOUR_ADMOB_AD_UNIT_ID");
        adCallback = new OkAdCallback(this);
        AdCallback callback = adCallback;
        // Build the loader chain from (network, ad unit id) pairs
        AdLoaderChain adLoaderChain = null;
        while (list.size() >= 2) {
            String network = list.get(0);
            AdLoaderChain loader;
            if ("admob".equals(network)) {
                loader = new AdLoader(callback, list.get(1), this);
            } else {
                loader = new AdLoader(callback, "YOUR_ADMOB_FALLBACK_AD_UNIT_ID", this);
            }
            if (adLoaderChain == null) {
                adLoaderChain = loader;
            } else {
                // Each later loader would be chained onto the first one through setNext.
                adLoaderChain.setNext(loader);
            }
            list.remove(0);
            list.remove(0);
        }
        if (adLoaderChain != null) {
            adLoaderChain.load();
        }
        // startSnowAnimation runs 300 ms after onCreate through the handler; onDestroy removes it
        // if the activity ends first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSnowAnimation();
            }
        }, 300);
    }

    private void startSnowAnimation() {
        // downPercent goes linearly from 0 to 1 over 1300 ms, driving
        // ClipCircleForSnowView.setDownPercent, which moves the snow down and flips its width
        // twice.
        ObjectAnimator a2 = ObjectAnimator.ofFloat(snowView, "downPercent", 0, 1f);
        a2.setInterpolator(new LinearInterpolator());
        a2.setDuration(1300);
        a2.addListener(new DownPercentListener(this));
        // The OK text fades in alongside the drop; ShowButtonListener is attached to the set as a
        // whole rather than to either animator.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(okText, "Alpha", 0, 1f);
        AnimatorSet animatorSet1 = AdUtils.createSetWithDuration(a1, 500);
        animatorSet1.playTogether(a1, a2);
        animatorSet1.addListener(new ShowButtonListener(this));
        animatorSet1.start();
        animators.add(animatorSet1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultView != null) {
            resultView.removeAllViews();
        }
        if (handler != null) {
            // Removes the pending startSnowAnimation post if the activity is destroyed within 300
            // ms.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
