/*
 * Shows the result screen after cooling. In onCreate, seven snowflake images fall together while
 * the thermometer view's fill percent runs through three sequential steps from 0 to 0.7, with a
 * listener built on this activity attached to that sequence. onCreate also builds and starts an ad
 * loader chain, then configures and starts the result view. showDroppedResult stops the
 * falling-snow drawable, prints a randomly drawn temperature drop and flips the snow image.
 * onDestroy clears the result view, pending handler work and the snow animator, and passes
 * adContainer to BatteryUtils.destroyAd; every view field is bound in onCreate, so
 * showDroppedResult must not run before it.
 */
package com.lorlebex.antivirus.cooler.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.boost.view.ResultBackGroundView;
import com.lorlebex.antivirus.cooler.view.TemLine2View;

import java.util.ArrayList;
import java.util.Random;

import unnamed.AdContainer;
import unnamed.AdUtils;
import unnamed.CoolerAnimatorListener;
import unnamed.PermissionUtils;
import unnamed.AdLoaderChain;
import unnamed.BaseActivity;
import unnamed.AdLoader;
import unnamed.BatteryUtils;
import unnamed.AdCallback;
import unnamed.CoolerAdCallback;
import unnamed.SnowDrawable;

public class CoolerResultActivity extends BaseActivity {
    public ImageView temperatureImage;
    public TemLine2View temLineView;
    public ImageView snowFlake1;
    public ImageView snowFlake2;
    public ImageView snowFlake3;
    public ImageView snowFlake4;
    public ImageView snowFlake5;
    public ImageView snowFlake6;
    public ImageView snowFlake7;
    public TextView statusText;
    public ResultView3 resultView;
    public ResultBackGroundView resultBackgroundView;
    public Handler handler;
    public ImageView downSnowImage;
    public TextView restTimeText;
    public TextView restDesText;
    public LinearLayout thermometerLayout;
    public SnowDrawable snowDrawable;
    public AdContainer adContainer;

    /**
     * Static accessor that hands restTimeText to code holding only an activity reference; it
     * returns null until onCreate has bound the view.
     */
    public static TextView getRestTimeText(CoolerResultActivity activity) {
        return activity.restTimeText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycuptem);
        handler = new Handler();
        int color = getResources().getColor(R.color.main_blue);
        setStatusBarColor(color);
        downSnowImage = (ImageView) findViewById(R.id.iv_down_snow);
        snowDrawable = new SnowDrawable();
        snowDrawable.init(this);
        downSnowImage.setImageDrawable(snowDrawable);
        restTimeText = (TextView) findViewById(R.id.tv_rest_time);
        restDesText = (TextView) findViewById(R.id.tv_rest_des);
        thermometerLayout = (LinearLayout) findViewById(R.id.ll_thermometor);
        snowFlake1 = (ImageView) findViewById(R.id.iv_1);
        snowFlake2 = (ImageView) findViewById(R.id.iv_2);
        snowFlake3 = (ImageView) findViewById(R.id.iv_3);
        snowFlake4 = (ImageView) findViewById(R.id.iv_4);
        snowFlake5 = (ImageView) findViewById(R.id.iv_5);
        snowFlake6 = (ImageView) findViewById(R.id.iv_6);
        snowFlake7 = (ImageView) findViewById(R.id.iv_7);
        temperatureImage = (ImageView) findViewById(R.id.iv_tem);
        temLineView = (TemLine2View) findViewById(R.id.lv_main);
        statusText = (TextView) findViewById(R.id.tv_status);
        resultView = (ResultView3) findViewById(R.id.rv_ok);
        resultBackgroundView = (ResultBackGroundView) findViewById(R.id.rbv_main);
        // The result view receives the snow image and both result texts, then its margins and
        // background view, all before start() is called at the end of onCreate.
        resultView.setDynamicView(new View[]{downSnowImage, restTimeText, restDesText});
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(resultBackgroundView);
        // The thermometer image comes from an asset bitmap decoded through
        // PermissionUtils.decodeAssetBitmap rather than from a layout drawable.
        Bitmap bitmap = PermissionUtils.decodeAssetBitmap(this, "aaa/bieber1.xlsx");
        temperatureImage.setImageBitmap(bitmap);
        // Each flake moves from 100dp above its layout position to 500dp below it; the set plays
        // all seven at once for 3000 ms and sets no repeat, so they fall once.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(snowFlake1, "TranslationY", -BatteryUtils.dp2px(100), BatteryUtils.dp2px(500));
        ObjectAnimator a2 = ObjectAnimator.ofFloat(snowFlake2, "TranslationY", -BatteryUtils.dp2px(100), BatteryUtils.dp2px(500));
        ObjectAnimator a3 = ObjectAnimator.ofFloat(snowFlake3, "TranslationY", -BatteryUtils.dp2px(100), BatteryUtils.dp2px(500));
        ObjectAnimator a4 = ObjectAnimator.ofFloat(snowFlake4, "TranslationY", -BatteryUtils.dp2px(100), BatteryUtils.dp2px(500));
        ObjectAnimator a5 = ObjectAnimator.ofFloat(snowFlake5, "TranslationY", -BatteryUtils.dp2px(100), BatteryUtils.dp2px(500));
        ObjectAnimator a6 = ObjectAnimator.ofFloat(snowFlake6, "TranslationY", -BatteryUtils.dp2px(100), BatteryUtils.dp2px(500));
        ObjectAnimator a7 = ObjectAnimator.ofFloat(snowFlake7, "TranslationY", -BatteryUtils.dp2px(100), BatteryUtils.dp2px(500));
        AnimatorSet temAnimatorSet = new AnimatorSet();
        temAnimatorSet.playTogether(a1, a2, a3, a4, a5, a6, a7);
        temAnimatorSet.setDuration(3000);
        temAnimatorSet.start();
        animators.add(temAnimatorSet);
        // The fill climbs 0 to 0.2 in 800 ms, 0.2 to 0.4 in 1000 ms, then 0.4 to 0.7; the last
        // value is 0.7, so the fill never reaches the full view height.
        ObjectAnimator a8 = ObjectAnimator.ofFloat(temLineView, "nowPercent", 0, 0.2f);
        ObjectAnimator a9 = ObjectAnimator.ofFloat(temLineView, "nowPercent", 0.2f, 0.4f);
        ObjectAnimator b10 = ObjectAnimator.ofFloat(temLineView, "nowPercent", 0.4f, 0.7f);
        a8.setDuration(800);
        a9.setDuration(1000);
        AnimatorSet animatorSet1 = AdUtils.createSetWithDuration(b10, 1200);
        // The listener holds this activity and is attached to the whole sequence, not to a single
        // step.
        animatorSet1.addListener(new CoolerAnimatorListener(this));
        animatorSet1.playSequentially(a8, a9, b10);
        animatorSet1.start();
        animators.add(animatorSet1);
        ArrayList<String> list = new ArrayList<>();
        list.add("admob");
        list.add("YOUR_ADMOB_AD_UNIT_ID");
        // adCallback is an inherited field, so the callback stays reachable after onCreate; the
        // local alias is what each loader receives.
        adCallback = new CoolerAdCallback(this);
        AdCallback callback = adCallback;
        // Build the loader chain from (network, ad unit id) pairs
        AdLoaderChain adLoaderChain = null;
        // Each pass consumes one (network, id) pair from the front of the list; an odd trailing
        // entry is never read, and an empty list leaves adLoaderChain null so nothing loads. With
        // the single pair here, the loop runs once and the admob branch uses the id at index 1.
        while (list.size() >= 2) {
            String network = list.get(0);
            AdLoaderChain loader;
            if ("admob".equals(network)) {
                loader = new AdLoader(callback, list.get(1), this);
            } else {
                // Any network name other than admob still yields an AdLoader, with the fallback id
                // in place of the pair's second entry.
                loader = new AdLoader(callback, "YOUR_ADMOB_FALLBACK_AD_UNIT_ID", this);
            }
            if (adLoaderChain == null) {
                adLoaderChain = loader;
            } else {
                // Later loaders are handed to the first loader's setNext, not to the one created
                // just before.
                adLoaderChain.setNext(loader);
            }
            list.remove(0);
            list.remove(0);
        }
        if (adLoaderChain != null) {
            adLoaderChain.load();
        }

        // Started last, after its dynamic views, margins and background were set above.
        resultView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultView != null) {
            resultView.removeAllViews();
        }
        if (handler != null) {
            // Passing null clears every pending callback and message on this handler, so no posted
            // work runs against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        // The snow repeats without end; showDroppedResult stops it only when the thermometer ends.
        if (snowDrawable != null && snowDrawable.animator != null) {
            snowDrawable.animator.cancel();
        }
        BatteryUtils.destroyAd(adContainer);
    }

    public void showDroppedResult() {
        // snowDrawable itself is dereferenced without a check, so this requires onCreate to have
        // run.
        if (snowDrawable.animator != null) {
            snowDrawable.animator.cancel();
        }
        // nextInt(20) yields 0 to 19, so the drop ranges from 2.0 to 3.9 in steps of 0.1; for
        // example, 7 gives 2.0 + 0.7 = 2.7.
        float dropped = 2.0f + new Random().nextInt(20) / 10.0f;
        // Rounding dropped times 10 and dividing by 10 keeps one decimal for String.valueOf: 2.7
        // becomes 27 and then 2.7 again.
        dropped = 0.0f + Math.round(dropped * 10) / 10.0f;
        restTimeText.setText(String.valueOf(dropped) + BatteryUtils.getTemperatureUnit());
        restDesText.setText(R.string.dropped);
        // Padding is cleared before the animated snow drawable is swapped for the static cool-down
        // image.
        downSnowImage.setPadding(0, 0, 0, 0);
        downSnowImage.setImageDrawable(getResources().getDrawable(R.drawable.cpu_cool_down_snow));
        // A 1000 ms accelerating half turn about the vertical axis, from 0 to 180 degrees, flips
        // the new image.
        ObjectAnimator a1 = ObjectAnimator.ofPropertyValuesHolder(downSnowImage, PropertyValuesHolder.ofFloat("rotationY", 0, 180));
        a1.setDuration(1000);
        a1.setInterpolator(new AccelerateInterpolator());
        a1.start();
    }
}
