/*
 * Shows the result screen after notifications are cleaned. The count from the "cleanNum" extra is
 * put into two text views, and the ResultView3 is wired with the moving text, the check-mark clip
 * view and the background view. An ad loader chain is built from a flat list of type and unit-id
 * pairs and started. After 300 ms the check mark fills and the "ok" text fades in. onDestroy
 * clears the result view's children and drops any pending handler callbacks, so the delayed
 * animation cannot start after teardown.
 */
package com.lorlebex.antivirus.notification.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.boost.view.OkClipView;
import com.lorlebex.antivirus.boost.view.ResultBackGroundView;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AdLoaderChain;
import unnamed.BaseActivity;
import unnamed.AdLoader;
import unnamed.BatteryUtils;
import unnamed.ResultAnimatorListener;

public class NotificationOkActivity extends BaseActivity {
    /**
     * Created in onCreate on the main thread, so it uses that thread's looper. It only delays the
     * result animation, and onDestroy clears it.
     */
    public Handler handler;

    public ResultView3 resultView;
    public ResultBackGroundView backgroundView;
    public TextView releaseText;
    public TextView okText;
    public OkClipView okClipView;
    public FrameLayout maskLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_result_ok);
        setThemeColor(getResources().getColor(R.color.main_blue));

        handler = new Handler();

        resultView = (ResultView3) findViewById(R.id.rv_ok);
        backgroundView = (ResultBackGroundView) findViewById(R.id.rbv_main);
        releaseText = (TextView) findViewById(R.id.tv_release);
        okText = (TextView) findViewById(R.id.tv_ok);
        okClipView = (OkClipView) findViewById(R.id.ok_2);
        maskLayout = (FrameLayout) findViewById(R.id.fl_main);

        // A missing extra gives 0, so the text then starts with "0 ".
        int notification_cleaner_cleaned_number = getIntent().getIntExtra( "cleanNum",0);
        String allString = notification_cleaner_cleaned_number + " " + getResources().getString(R.string.notification_cleaner_ok);
        // The number on its own is the part of allString that getSpannable sets apart. For
        // example, with cleanNum 12 the full text starts "12 " and "12" is the marked substring.
        String changeString = notification_cleaner_cleaned_number+"";
        // 设置颜色
        SpannableString spannableString = BatteryUtils.getSpannable(allString, changeString, 17, R.color.text_grey);
        releaseText.setText(spannableString);
        okText.setText(spannableString);

        // Only releaseText is passed as a moving view. okText gets the same spannable but appears
        // later through the alpha animation below.
        resultView.setDynamicView(new View[]{releaseText});
        resultView.setOKView(okClipView);
        resultView.setMarginTop(180);                                                      //设置距离top的距离
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);
        // Ad sources are stored as flat pairs: a type string followed by a unit id. Each loop pass
        // reads one pair and removes both entries, so a single leftover entry is ignored. With the
        // one pair here, the loop runs once.
        ArrayList<String> adBackup = new ArrayList<>();
        adBackup.add("admob");
        adBackup.add("YOUR_ADMOB_NOTIFICATION_OK_UNIT_ID");
        adManager = new AdManager(this);
        AdLoaderChain adChain = null;
        while (adBackup.size() >= 2) {
            String type = adBackup.get(0);
            AdLoader adLoader = null;
            // A type other than "admob" still builds an AdLoader, but with the fallback unit id.
            switch (type) {
                case "admob":
                    adLoader = new AdLoader(adManager, adBackup.get(1), this);
                    break;
                default:
                    adLoader = new AdLoader(adManager, "YOUR_ADMOB_FALLBACK_UNIT_ID", this);
            }

            // The first loader becomes the head that load() is called on. Later loaders are handed
            // to the head's setNext.
            if (adChain == null) {
                adChain = adLoader;
            } else {
                adChain.setNext(adLoader);
            }
            adBackup.remove(0);
            adBackup.remove(0);
        }
        // The chain is null only when the list held fewer than two entries.
        if (adChain != null) {
            adChain.load();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // okClipView's nowPercent property runs from 0 to 300 over 1500 ms. okText fades
                // from alpha 0 to 1 over 500 ms, and both start together.
                ObjectAnimator o1 = ObjectAnimator.ofInt(okClipView, "nowPercent", new int[] {0, 300});
                ObjectAnimator o2 = ObjectAnimator.ofFloat(okText, "Alpha", new float[] {0f, 1f});
                o1.setDuration(1500);
                o2.setDuration(500);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(o2,o1);
                animatorSet.addListener(new ResultAnimatorListener(NotificationOkActivity.this));
                animatorSet.start();
                // The set is also kept in the inherited animators list.
                animators.add(animatorSet);
            }
        },300);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // These null checks cover fields that may not have been assigned yet.
        if (resultView != null) {
            resultView.removeAllViews();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
