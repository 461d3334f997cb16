/*
 * Shows an animated confirmation screen naming the package stored under
 * "install_is_virus_packagename" in preferences. onCreate binds the views and puts that name in
 * the text view. It then slides two lines in from 100dp off each side over 1000 ms. One second
 * later a posted runnable pops the app icon and two speed icons into view over 900 ms. Both
 * animator sets go into the inherited animatorSets list, and onDestroy clears the handler so the
 * delayed step cannot start after the screen is gone.
 */
package com.lorlebex.antivirus.antivirus.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.junk.view.GearView;

import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.ErrorLogger;
import unnamed.IconAnimatorListener;
import unnamed.LineAnimatorListener;
import unnamed.PrefsManager;
import unnamed.StatusBarUtils;

public class UnInstallSuccessActivity extends BaseActivity {

    public com.lorlebex.antivirus.junk.view.GearView gearView;
    public ImageView leftLine, rightLine, arrow, arrow2, speedIcon1, speedIcon2, appIcon;
    public TextView numberText;
    public Handler handler;
    public String virusPackageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall_successful_for_receiver);
        // Created on the UI thread in onCreate, so the delayed runnable also runs there and can
        // touch the views.
        handler = new Handler();
        // Defaults to an empty string, so with nothing stored the text view is simply blank.
        virusPackageName = PrefsManager.getInstance().preferences.getString(
                "install_is_virus_packagename", "");
        // A failure to tint the status bar is logged and swallowed so the screen still opens; a
        // failure inside the logger is dropped too.
        try {
            StatusBarUtils.setStatusBarColor(UnInstallSuccessActivity.this, getResources().getColor(R.color.tab));
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e2) {

            }
        }
        gearView = (com.lorlebex.antivirus.junk.view.GearView) findViewById(R.id.gv_main);
        leftLine = (ImageView) findViewById(R.id.iv_left_line);
        rightLine = (ImageView) findViewById(R.id.iv_right_line);
        arrow = (ImageView) findViewById(R.id.iv_arrow);
        arrow2 = (ImageView) findViewById(R.id.iv_arrow2);
        speedIcon1 = (ImageView) findViewById(R.id.iv_speed);
        speedIcon2 = (ImageView) findViewById(R.id.iv_speed1);
        numberText = (TextView) findViewById(R.id.tv_num);
        appIcon = (ImageView) findViewById(R.id.iv_app);
        // The raw package name string is shown, not a count.
        numberText.setText(virusPackageName);
        ObjectAnimator lineAnimator1 = ObjectAnimator.ofFloat(leftLine, "TranslationX", -BatteryUtils.dp(100.0f), 0);
        ObjectAnimator lineAnimator2 = ObjectAnimator.ofFloat(rightLine, "TranslationX", BatteryUtils.dp(100.0f), 0);

        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(lineAnimator1, lineAnimator2);
        set1.setDuration(1000);
        set1.addListener(new LineAnimatorListener(UnInstallSuccessActivity.this));
        set1.start();
        // Kept in the inherited animatorSets list alongside the icon set started later.
        animatorSets.add(set1);


        // The 1000 ms delay equals the line set's duration, so the icons start as the lines
        // finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Alpha goes from 1 to 1, so the icon never fades; this animator exists to carry
                // IconAnimatorListener on a 900 ms timeline.
                ObjectAnimator buntAlph = ObjectAnimator.ofFloat(appIcon, "Alpha", 1.0f, 1.0f);
                // Scale runs 0 to 1.1 to 1.0, so each icon grows from nothing, overshoots by 10%
                // and settles at full size.
                ObjectAnimator buntX = ObjectAnimator.ofFloat(appIcon, "ScaleX", 0.0f, 1.1f, 1.0f);
                ObjectAnimator buntY = ObjectAnimator.ofFloat(appIcon, "ScaleY", 0.0f, 1.1f, 1.0f);

                ObjectAnimator ca = ObjectAnimator.ofFloat(speedIcon1, "ScaleX", 0.0f, 1.1f, 1.0f);
                ObjectAnimator cb = ObjectAnimator.ofFloat(speedIcon1, "ScaleY", 0.0f, 1.1f, 1.0f);

                ObjectAnimator cd = ObjectAnimator.ofFloat(speedIcon2, "ScaleX", 0.0f, 1.1f, 1.0f);
                ObjectAnimator ce = ObjectAnimator.ofFloat(speedIcon2, "ScaleY", 0.0f, 1.1f, 1.0f);


                buntAlph.setDuration(900);
                buntAlph.addListener(new IconAnimatorListener(UnInstallSuccessActivity.this));
                AnimatorSet set1 = new AnimatorSet();
                set1.playTogether(buntAlph, buntX, ca, cd, ce, cb, buntY);
                // The set duration overrides every child, so all seven animators run exactly 900
                // ms together.
                set1.setDuration(900);
                set1.start();
                animatorSets.add(set1);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            // A null token removes every pending runnable, so a screen closed within the first
            // second never starts the icon animation.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
