/*
 * Shows a boost result screen built around an OK mark. It sets a static flag on BigYanjundd and
 * hands the release text, the OK clip view and the background to ResultView3. After 300 ms it
 * plays the OK drawing and a text fade as one set, with BoostResultOkAnimListener attached. It
 * also builds and starts the same name-and-unit-id ad loader chain as BoostResultActivity, here
 * with its own callback.
 */
package com.lorlebex.antivirus.boost.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.accessibility.BigYanjundd;
import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.boost.view.OkClipView;
import com.lorlebex.antivirus.boost.view.ResultBackGroundView;

import java.util.ArrayList;

import unnamed.BoostResultOkAnimListener;
import unnamed.AdLoaderChain;
import unnamed.BoostResultOkAdCallback;
import unnamed.BaseActivity;
import unnamed.AdLoader;

public class BoostResultOkActivity extends BaseActivity{
    public TextView titleText;
    public Handler handler;
    //OK的图标动画
    public OkClipView okClipView;
    //结果动效的背景动画
    public ResultBackGroundView backGroundView;
    //主要动效
    public ResultView3 resultView;
    //OK字体
    public TextView okText;
    //内存已优化的字
    public TextView releaseText;
    public FrameLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BigYanjundd.deepCleanStop = true;
        setContentView(R.layout.activity_boost_result_ok);
        statusbar(getResources().getColor(R.color.main_blue));
        handler = new Handler();
        resultView = (ResultView3) findViewById(R.id.rv_ok);
        TextView headMemoryText = (TextView) findViewById(R.id.head_memory_size);
        backGroundView = (ResultBackGroundView) findViewById(R.id.rbv_main);
        releaseText = (TextView) findViewById(R.id.tv_release);
        titleText = (TextView) findViewById(R.id.tv_tittle);
        okText = (TextView) findViewById(R.id.tv_ok);
        okClipView = (OkClipView) findViewById(R.id.ok_2);
        mainLayout = (FrameLayout) findViewById(R.id.fl_main);
        resultView.showBoostResult();
        resultView.setDynamicView(new View[]{releaseText});
        resultView.setOKView(okClipView);
        //主要动效的顶部的position设定
        //最终的顶部的position设定
        resultView.setMarginTop(180);//resultview当前y
        resultView.setMarginTopEnd(48);//最终y
        resultView.setRbv_main(backGroundView);
        titleText.setText(getResources().getString(R.string.boost_function_entry_title));
        // When the noList extra is true, both the OK text and the release text show the
        // no_list_optimize string; the extra defaults to false.
        if (getIntent().getBooleanExtra("noList",false)) {
            okText.setText(getResources().getString(R.string.no_list_optimize));
            releaseText.setText(getResources().getString(R.string.no_list_optimize));
        }
        //延时动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator5, animator6;
                // ObjectAnimator sets nowPercent on the OK view through its setter, from 0 to 300
                // over 1500 ms, while the OK text fades in over the first 500 ms.
                animator5 = ObjectAnimator.ofInt(okClipView, "nowPercent", 0, 300);
                animator6 = ObjectAnimator.ofFloat(okText, "Alpha", 0.0f, 1f);//OK 文字,渐渐出现
                animator5.setDuration(1500);
                animator6.setDuration(500);
                AnimatorSet as = new AnimatorSet();
                as.playTogether(animator6, animator5);
                // The listener receives the set's lifecycle callbacks, so its end callback comes
                // after the longer 1500 ms animation has finished.
                as.addListener(new BoostResultOkAnimListener(BoostResultOkActivity.this));
                as.start();
                // Kept in animatorList, a list held by the base activity.
                animatorList.add(as);
            }
        }, 300);

        // One name-and-unit-id pair per loader; a pair whose name is not admob would use
        // fallbackUnitId.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("admob");
        arrayList.add("YOUR_ADMOB_AD_UNIT_ID");
        this.adCallback = new BoostResultOkAdCallback(this);
        AdLoaderChain headLoader = null;
        while (arrayList.size() >= 2) {
            int loaderType;
            AdLoaderChain loader;
            String fallbackUnitId = "YOUR_FALLBACK_AD_UNIT_ID";
            switch (arrayList.get(0).hashCode()) {
                case 92668925:
                    if (arrayList.get(0).equals("admob")) {
                        loaderType = 0;
                        break;
                    }
                default:
                    loaderType = -1;
                    break;
            }
            switch (loaderType) {
                default:
                    loader = new AdLoader(this.adCallback, fallbackUnitId, this);
                    break;
                case 0:
                    loader = new AdLoader(this.adCallback, arrayList.get(1), this);
                    break;
            }

            // The first loader becomes the head; later ones would be attached to it with setNext.
            if (headLoader == null) {
                headLoader = loader;
            } else {
                headLoader.setNext(loader);
            }
            // The two removals drop the consumed pair, and the loop ends once fewer than two
            // entries remain.
            arrayList.remove(0);
            arrayList.remove(0);
        }
        if (headLoader != null) {
            headLoader.load();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultView != null) {
            resultView.removeAllViews();
        }
        if (handler != null) {
            // Clears the pending 300 ms animation start if the screen closes first.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
