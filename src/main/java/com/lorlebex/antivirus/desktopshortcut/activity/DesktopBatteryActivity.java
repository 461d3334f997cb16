/*
 * Runs a battery check screen opened from a desktop shortcut. onCreate binds the views and reads
 * the time of the last run from shared preferences. Within ten minutes it shows the finished state
 * at once; otherwise it stores the current time, starts an ad loader and spins the circle icon.
 * playResultAnimation fades the battery icon and app frame out and the ok icon in, and
 * hideIconsAndAnimate drives a 0-to-1 scan progress through listener classes. Each animator
 * started here is added to the inherited animators list.
 */
package com.lorlebex.antivirus.desktopshortcut.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import java.util.ArrayList;

import unnamed.AdCallback;
import unnamed.AdContainer;
import unnamed.AdLoader;
import unnamed.AdmobAdLoader;
import unnamed.BaseShortcutActivity;
import unnamed.BatteryAdCallback;
import unnamed.BatteryUtils;
import unnamed.CloseClickListener;
import unnamed.OuterClickListener;
import unnamed.PrefsManager;
import unnamed.ResultFadeUpdateListener;
import unnamed.ResultFinishListener;
import unnamed.ResultShowListener;
import unnamed.RotationEndListener;
import unnamed.ScanProgressEndListener;
import unnamed.ScanProgressUpdateListener;

public class DesktopBatteryActivity extends BaseShortcutActivity {

    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView icon4;
    public ImageView icon5;
    public ImageView icon6;
    public ImageView scanIcon;
    public FrameLayout topFrame;
    public ImageView batteryIcon;
    public TextView line1Text;
    public FrameLayout appFrame;
    public ImageView okIcon;
    public LinearLayout outerLayout;

    /**
     * Negative 20 dp, converted to pixels when the instance is created.
     */
    public float offset = -BatteryUtils.dpToPx(20);

    public int step = 0;

    /**
     * 20 seconds expressed in milliseconds.
     */
    public int totalDuration = 20 * 1000;

    public int stepDuration = 200;

    public double progress = 0;

    public int count;

    public ImageView circleIcon;
    public ImageView whiteBatteryIcon;
    public ImageView lightningIcon;

    public AdContainer adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desktop_battery);
        new Handler();
        applyBackgroundColor(getResources().getColor(R.color.transparent));

        icon1 = (ImageView) findViewById(R.id.iv_1);
        icon2 = (ImageView) findViewById(R.id.iv_2);
        icon3 = (ImageView) findViewById(R.id.iv_3);
        icon4 = (ImageView) findViewById(R.id.iv_4);
        icon5 = (ImageView) findViewById(R.id.iv_5);
        icon6 = (ImageView) findViewById(R.id.iv_6);
        scanIcon = (ImageView) findViewById(R.id.iv_scan);
        topFrame = (FrameLayout) findViewById(R.id.fl_up);
        batteryIcon = (ImageView) findViewById(R.id.iv_battery_icon);
        line1Text = (TextView) findViewById(R.id.tv_line1);
        appFrame = (FrameLayout) findViewById(R.id.fl_app);
        okIcon = (ImageView) findViewById(R.id.iv_ok);
        outerLayout = (LinearLayout) findViewById(R.id.ll_outer);

        outerLayout.setOnClickListener(new OuterClickListener(this));
        findViewById(R.id.fl_click_close).setOnClickListener(new CloseClickListener(this));

        circleIcon = (ImageView) findViewById(R.id.iv_circle);
        whiteBatteryIcon = (ImageView) findViewById(R.id.iv_battery_white);
        lightningIcon = (ImageView) findViewById(R.id.iv_lightning);

        // With no stored time the default is 0, so a first run takes the full check branch.
        long lastTime = PrefsManager.getInstance().prefs.getLong("shortcut_desktop_battery", 0);
        // The check ran less than 10 minutes ago: show the result right away
        boolean isWithin10Min = System.currentTimeMillis() - lastTime <= 10 * 60 * 1000;
        // Shows the finished layout directly: the spinning icons are removed, the ok icon and
        // message appear, and the top frame shrinks to 68 dp.
        if (isWithin10Min) {
            circleIcon.setVisibility(View.GONE);
            whiteBatteryIcon.setVisibility(View.GONE);
            lightningIcon.setVisibility(View.GONE);

            okIcon.setVisibility(View.VISIBLE);
            batteryIcon.setVisibility(View.INVISIBLE);
            appFrame.setVisibility(View.GONE);

            outerLayout.setVisibility(View.VISIBLE);
            line1Text.setText(getString(R.string.cpu_cooler_just));
            line1Text.setTextColor(getResources().getColor(R.color.main_blue));
            line1Text.setTextSize(14);
            ViewGroup.LayoutParams frameLayoutParams = topFrame.getLayoutParams();
            frameLayoutParams.height = (int) BatteryUtils.dpToPx(68);
            topFrame.setLayoutParams(frameLayoutParams);
        } else {
            PrefsManager prefsManager = PrefsManager.getInstance();
            long currentTimeMillis = System.currentTimeMillis();
            // The time is committed before any animation runs, so reopening within ten minutes
            // shows the result even if this run is closed early.
            prefsManager.editor.putLong("shortcut_desktop_battery", currentTimeMillis).commit();

            // Entries come in pairs of network name then unit id; the loop below consumes two per
            // pass, so an odd trailing entry is left unused.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("admob");
            arrayList.add("YOUR_ADMOB_AD_UNIT_ID");
            adCallback = new BatteryAdCallback(this);
            AdCallback callback = adCallback;
            // Build a chain of loaders from (network, unit id) pairs
            AdLoader firstLoader = null;
            while (arrayList.size() >= 2) {
                String network = arrayList.get(0);
                AdLoader loader;
                // Any network name other than admob still gets an AdmobAdLoader, with the default
                // unit id.
                switch (network) {
                    case "admob":
                        loader = new AdmobAdLoader(callback, arrayList.get(1), this);
                        break;
                    default:
                        loader = new AdmobAdLoader(callback, "YOUR_ADMOB_AD_UNIT_ID", this);
                        break;
                }
                if (firstLoader == null) {
                    firstLoader = loader;
                } else {
                    // Every later loader is passed to setNext on the first loader rather than on
                    // the previous one; with the single pair here the loop runs once and this
                    // branch is not reached.
                    firstLoader.setNext(loader);
                }
                arrayList.remove(0);
                arrayList.remove(0);
            }
            // Null only when the list held fewer than two entries.
            if (firstLoader != null) {
                firstLoader.load();
            }

            // With rotations at 3 the circle turns from 0 to 1080 degrees over 1.5 seconds,
            // slowing toward the end.
            ObjectAnimator animator = ObjectAnimator.ofFloat(circleIcon, "Rotation", 0, rotations * 360);
            animator.setDuration(1500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new RotationEndListener(this));
            animator.start();
            animators.add(animator);

        }

    }


    /**
     * Field initializers run at construction, so this is already 3 when onCreate reads it above.
     */
    public int rotations = 3;

    /**
     * Works in two stages: the second set is built and started only when the first ends, so the ok
     * icon fades in after the battery icon and app frame have faded out, which take the default
     * animator duration.
     */
    public final void playResultAnimation() {
        ObjectAnimator deallAnimation = ObjectAnimator.ofFloat(batteryIcon, "Alpha", 1f, 0f);
        ObjectAnimator dcliclAnimation = ObjectAnimator.ofFloat(appFrame, "Alpha", 1f, 0f);

        AnimatorSet alphaSet = new AnimatorSet();
        alphaSet.playTogether(deallAnimation, dcliclAnimation);
        alphaSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha 0 alone would keep these views laid out; INVISIBLE keeps the icon's space
                // while GONE also frees the frame's.
                batteryIcon.setVisibility(View.INVISIBLE);
                appFrame.setVisibility(View.GONE);
                DesktopBatteryActivity activity = DesktopBatteryActivity.this;
                ObjectAnimator okAnimation = ObjectAnimator.ofFloat(activity.okIcon, "Alpha", 0f, 1f);
                // A plain 1-to-0 value whose updates go to ResultFadeUpdateListener alongside the
                // ok icon fade.
                ValueAnimator fadeAnimation = ValueAnimator.ofFloat(1f, 0f);
                fadeAnimation.addUpdateListener(new ResultFadeUpdateListener(activity));
                AnimatorSet resultSet = new AnimatorSet();
                resultSet.addListener(new ResultShowListener(activity));
                resultSet.addListener(new ResultFinishListener(activity));
                // Applied to the set, this 200 ms also becomes the duration of both child
                // animations.
                resultSet.setDuration(200);
                resultSet.playTogether(okAnimation, fadeAnimation);
                resultSet.start();
                activity.animators.add(resultSet);
                super.onAnimationEnd(animation);
            }
        });
        alphaSet.start();
        animators.add(alphaSet);
    }

    /**
     * Static, so the activity is passed in; it removes the six icons, then runs a 0-to-1 value
     * over duration milliseconds whose updates and end go to the scan progress listeners.
     */
    public static void hideIconsAndAnimate(final DesktopBatteryActivity activity, int duration) {
        activity.icon1.setVisibility(View.GONE);
        activity.icon2.setVisibility(View.GONE);
        activity.icon3.setVisibility(View.GONE);
        activity.icon4.setVisibility(View.GONE);
        activity.icon5.setVisibility(View.GONE);
        activity.icon6.setVisibility(View.GONE);

        ValueAnimator sn = ValueAnimator.ofFloat(0, 1);
        sn.addUpdateListener(new ScanProgressUpdateListener(activity));
        sn.setDuration(duration);
        sn.addListener(new ScanProgressEndListener(activity));
        sn.start();
        activity.animators.add(sn);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BatteryUtils.destroyAd(adView);
    }

}
