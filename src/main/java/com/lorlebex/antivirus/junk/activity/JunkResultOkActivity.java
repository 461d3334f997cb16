/*
 * Shows the finished screen of a junk clean. onCreate fills the result texts and gives resultView
 * the views it drives. It then builds an ad loader chain from key and unit-id pairs and starts
 * loading it. After 300 ms it plays the check-mark and text fade-in animation on handler. The
 * running AnimatorSet is kept in animatorSets, and onDestroy clears resultView's children and
 * passes the same handler to BatteryUtils.releaseHandler.
 */
package com.lorlebex.antivirus.junk.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.boost.view.OkClipView;
import com.lorlebex.antivirus.boost.view.ResultBackGroundView;

import java.util.ArrayList;

import unnamed.AdLoaderChain;
import unnamed.AdLoader;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.JunkResultAnimatorListener;
import unnamed.JunkResultAdCallback;

public class JunkResultOkActivity extends BaseActivity {

    public ResultView3 resultView;
    public TextView mNameText;
    public TextView mOk;
    public TextView releaseText;
    public ResultBackGroundView backgroundView;
    public OkClipView okClipView;
    public FrameLayout frameLayout;
    public Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_result_ok);
        setThemeColor(getResources().getColor(R.color.main_blue));

        // Created on the thread running onCreate, so it uses the main looper; the delayed
        // animation below is posted on it, and onDestroy passes this same instance for release.
        handler = new Handler();

        resultView = (ResultView3) findViewById(R.id.rv_ok);
        TextView sizeText = (TextView) findViewById(R.id.head_memory_size);
        backgroundView = (ResultBackGroundView) findViewById(R.id.rbv_main);
        releaseText = (TextView) findViewById(R.id.tv_release);
        mOk = (TextView) findViewById(R.id.tv_ok);
        okClipView = (OkClipView) findViewById(R.id.ok_2);
        frameLayout = (FrameLayout) findViewById(R.id.fl_main);
        mNameText = (TextView) findViewById(R.id.tv_name);
        mNameText.setText(getResources().getString(R.string.junk_clean));
        mOk.setText(getResources().getString(R.string.junk_ok_result));
        releaseText.setText(getResources().getString(R.string.junk_ok_result));
        // A caller passing noList=true switches both texts to the no-list message; a missing extra
        // defaults to false and keeps the junk result text.
        if (getIntent().getBooleanExtra("noList", false)) {
            mOk.setText(getResources().getString(R.string.no_list_optimize));
            releaseText.setText(getResources().getString(R.string.no_list_optimize));
        }

        // resultView gets releaseText as its dynamic view, okClipView as the check mark and
        // backgroundView as its backdrop; the two margins are passed through as given.
        resultView.showFileResults();
        resultView.setDynamicView(new View[]{releaseText});
        resultView.setOKView(okClipView);
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);

        // The list holds pairs of ad network key and ad unit id
        ArrayList<String> list = new ArrayList<>();
        list.add("admob");
        list.add("ca-app-pub-0000000000000000/0000000000");
        // The same callback instance is handed to every loader built in the loop.
        adCallback = new JunkResultAdCallback(this);
        AdLoaderChain adLoader = null;
        String adKey;
        // Each pass consumes one key and unit-id pair from the front. A trailing unpaired entry
        // fails the size check and is left unused, and an empty list builds no loader. With the
        // single pair here, the loop runs once.
        while (list.size() >= 2) {
            adKey = list.get(0);
            switch (adKey) {
                case "admob": {
                    AdLoader admobLoader = new AdLoader(adCallback, list.get(1), JunkResultOkActivity.this);
                    // The first loader becomes the head of the chain; each later one is passed to
                    // the head's setNext.
                    if (adLoader == null) {
                        adLoader = admobLoader;
                    } else {
                        adLoader.setNext(admobLoader);
                    }
                    break;
                }
                // Any key other than the one matched above still yields a loader, but with a fixed
                // unit id instead of the list's second element.
                default: {
                    AdLoader admobLoader = new AdLoader(adCallback,
                            "ca-app-pub-0000000000000000/1111111111", JunkResultOkActivity.this);
                    if (adLoader == null) {
                        adLoader = admobLoader;
                    } else {
                        adLoader.setNext(admobLoader);
                    }
                    break;
                }
            }
            // Two removals drop the key and its unit id, so the next pair moves to index 0 and the
            // loop ends once fewer than two entries remain.
            list.remove(0);
            list.remove(0);
        }
        // Loading starts from the head only when at least one pair was present.
        if (adLoader != null) {
            adLoader.load();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // ObjectAnimator finds setters by property name, so OkClipView needs a
                // setNowPercent(int) and the text goes through setAlpha. The clip grows from 0 to
                // 300 over 1500 ms while the text fades in during the first 500 ms.
                ObjectAnimator scaleAnimation = ObjectAnimator.ofInt(okClipView, "nowPercent", 0, 300);
                ObjectAnimator animator = ObjectAnimator.ofFloat(mOk, "Alpha", 0, 1);
                scaleAnimation.setDuration(1500);
                animator.setDuration(500);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animator, scaleAnimation);
                set.addListener(new JunkResultAnimatorListener(JunkResultOkActivity.this));
                set.start();
                // Kept in animatorSets so the running set stays reachable from the activity after
                // this runnable returns.
                animatorSets.add(set);
            }
        }, 300);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the field stays null if onCreate never reached its assignment.
        if (null != resultView) {
            resultView.removeAllViews();
        }
        BatteryUtils.releaseHandler(handler);
    }
}
