/*
 * Runs a desktop-shortcut boost screen. If the last full run was under ten minutes ago, it shows a
 * finished state; otherwise it plays the whole boost sequence. In a full run, onCreate lays out a
 * row of empty icon slots, starts a background app scan whose results arrive on the main thread,
 * builds an ad loader chain and spins the fan. startBoost continues only once scanFinished and
 * appsLoaded are both true; it loops the scan-icon sweep and drives two timed interval streams
 * over the shared apps queue, iconViews slots and boostedCount. showResult fades the working views
 * out and reveals the freed-memory text, and onDestroy disposes the streams and clears pending
 * handler posts.
 */
package com.lorlebex.antivirus.desktopshortcut.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import unnamed.AdCallbackImpl;
import unnamed.AdLoader;
import unnamed.AdUtils;
import unnamed.AdmobAdLoader;
import unnamed.AppItem;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.BoxClickListener;
import unnamed.CloseAreaClickListener;
import unnamed.CloseClickListener;
import unnamed.IconRunnable;
import unnamed.ItemAction;
import unnamed.PrefsManager;
import unnamed.RotationListener;
import unnamed.ScanCompleteAction;
import unnamed.ScanErrorAction;
import unnamed.ScanNextAction;
import unnamed.ScanOnSubscribe;
import unnamed.ShowResultEndListener;
import unnamed.ShowResultStartListener;
import unnamed.StepAction;
import unnamed.ValueUpdateListener;

public class DesktopBoostActivity extends BaseActivity {

    /**
     * Main-thread handler for posting staggered icon fills; onDestroy removes all of its pending
     * posts.
     */
    public Handler handler;
    /**
     * Total boost time in ms, set by startBoost to 4000 for each frame after the first; it also
     * sets the per-app step interval.
     */
    public int boostDuration = 0;
    /**
     * Queue of scanned apps; fillIcons removes items from the front, so the queue shrinks as slots
     * are filled.
     */
    public LinkedList<AppItem> apps = new LinkedList<>();
    /**
     * Horizontal travel of the scan icon sweep in pixels, set only in the full-run branch of
     * onCreate.
     */
    public float flyDistance;

    public FrameLayout appContainer;
    public LinearLayout outerLayout;
    public ImageView okIcon;
    public TextView okText;

    public TextView line1;
    public TextView line2;
    public ImageView oval;
    public ImageView icon;

    /**
     * Icon slots created in onCreate in left-to-right order; their count is the number of apps
     * shown per frame.
     */
    public ArrayList<ImageView> iconViews = new ArrayList<ImageView>();
    public ImageView fan;
    /**
     * startBoost does nothing until this flag and appsLoaded are both true.
     */
    public boolean scanFinished;
    public boolean appsLoaded;
    public FrameLayout upperLayout;

    /**
     * Truncated to whole pixels before it is stored, so the slot arithmetic in onCreate works on
     * integral sizes.
     */
    public float iconSize = (int) BatteryUtils.dpToPx(40); //pixel
    public ImageView scanIcon;
    /**
     * Number of apps counted as boosted, capped at 20; showResult reports 20 MB for each one.
     */
    public int boostedCount;
    /**
     * Kept so onDestroy can dispose the scan, frame and per-app streams.
     */
    public Disposable scanSubscription;
    public Disposable stepSubscription;
    public Disposable itemSubscription;

    /**
     * Static accessors that let outside helper objects reach the queue, restart the sweep, read
     * the second text line and pop an icon in.
     */
    public static LinkedList getApps(DesktopBoostActivity activity) {
        return activity.apps;
    }

    public static void replayScanAnimation(DesktopBoostActivity activity) {
        activity.playScanAnimation();
    }

    public static TextView getLine2(DesktopBoostActivity activity) {
        return activity.line2;
    }

    public static void showIcon(DesktopBoostActivity activity, ImageView view) {
        activity.animateIconIn(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desktop_boost);
        handler = new Handler();
        setStatusBarColor(getResources().getColor(R.color.transparent));
        appContainer = (FrameLayout) findViewById(R.id.fl_app);
        outerLayout = (LinearLayout) findViewById(R.id.ll_outer);
        findViewById(R.id.tv_close).setOnClickListener(new CloseClickListener(this));
        upperLayout = (FrameLayout) findViewById(R.id.fl_up);
        okIcon = (ImageView) findViewById(R.id.iv_ok);
        okText = (TextView) findViewById(R.id.tv_ok);
        icon = (ImageView) findViewById(R.id.iv_icon);
        line1 = (TextView) findViewById(R.id.tv_line1);
        line2 = (TextView) findViewById(R.id.tv_line2);
        outerLayout.setOnClickListener(new BoxClickListener(this));
        findViewById(R.id.fl_click_close).setOnClickListener(new CloseAreaClickListener(this));
        oval = (ImageView) findViewById(R.id.iv_oval);
        fan = (ImageView) findViewById(R.id.iv_fan);

        // Timestamp of the last full run, written only in the else branch below; the default 0
        // means never run, which is always more than ten minutes ago.
        long lastClickedTime = PrefsManager.getInstance().prefs.getLong("shortcut_desktop_boost", 0);

        // Inclusive window of 600000 ms. After a run at time T, a reopen at T plus 9 minutes shows
        // the finished state, while a reopen at T plus 11 minutes runs again and stores a new
        // time. Showing the finished state does not refresh the stored time.
        boolean isWithinTenMins = (System.currentTimeMillis() - lastClickedTime) <= 10 * 60 * 1000;

        // Finished-state branch: only the ok icon and text are shown and the upper area shrinks to
        // 68dp. No scan, ads, fan animation or icon slots are set up, so scanIcon and the
        // subscriptions stay unset.
        if (isWithinTenMins) {
            //build above the limit scene
            outerLayout.setVisibility(View.VISIBLE);
            okText.setText(getString(R.string.boost_junk_now));

            okIcon.setVisibility(View.VISIBLE);
            okText.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            appContainer.setVisibility(View.GONE);
            oval.setVisibility(View.GONE);
            fan.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) BatteryUtils.dpToPx(68));
            upperLayout.setLayoutParams(param);
        } else {
            // Recording the run time here is what sends any open within the next ten minutes down
            // the finished branch.
            PrefsManager.getInstance().editor.putLong("shortcut_desktop_boost", System.currentTimeMillis()).commit();
            //set initial state
            flyDistance = BatteryUtils.screenWidth(MyApplication.context)
                    - BatteryUtils.dpToPx(17.5f) * 2
                    - BatteryUtils.dpToPx(8) * 2; //见icon 与页面的间距 8dp 单位：pixel

            // Slot row width after a 15.5dp inset on both sides. Example at density 1 on a 360px
            // screen: flyDistance is 360 - 35 - 16 = 309, and tmpWidth is 309 - 31 = 278.
            int tmpWidth = (int) (flyDistance - BatteryUtils.dpToPx(15.5f) * 2); //减去两侧 15.5dp 的边距

            // With tmpWidth 278 and 40px icons, remainWidth is 38 and count is 6, so the 38
            // leftover pixels are shared among 5 gaps of 7px each.
            int remainWidth = (int) (tmpWidth % (iconSize)); //不够一个icon的剩余空间
            int count = (int) (tmpWidth / (iconSize));
            int gap = remainWidth / (count - 1);

            // A 7px gap is under 8dp, so two slots are dropped and their 80px join the leftover:
            // count becomes 4 and gap becomes (38 + 80) / 3 = 39px.
            if (gap < BatteryUtils.dpToPx(8)) { //间距小于8dp了，左右两边各减去一个
                count = count - 2;
                gap = (int) ((remainWidth + (iconSize) * 2) / (count - 1));
            }

            String debug = gap + "||" + count + "||" + remainWidth;

            // The first and last slots are anchored to opposite edges by gravity and margin.
            // Middle slots are placed from the left edge by index, so the last slot's position
            // does not depend on gap.
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    //第一个icon
                    ImageView first = new ImageView(this);
                    FrameLayout.LayoutParams firstParams = new FrameLayout.LayoutParams((int) iconSize, (int) iconSize, Gravity.START | Gravity.CENTER_VERTICAL);
                    firstParams.leftMargin = (int) BatteryUtils.dpToPx(15.5f);
                    first.setLayoutParams(firstParams);
                    iconViews.add(first);
                    appContainer.addView(first);
                } else if (i == count - 1) {
                    //最后一个icon
                    ImageView last = new ImageView(this);
                    FrameLayout.LayoutParams lastParams = new FrameLayout.LayoutParams((int) iconSize, (int) iconSize, Gravity.END | Gravity.CENTER_VERTICAL);
                    lastParams.rightMargin = (int) BatteryUtils.dpToPx(15.5f);
                    last.setLayoutParams(lastParams);
                    iconViews.add(last);
                    appContainer.addView(last);
                } else {
                    //中间 icon
                    ImageView middle = new ImageView(this);
                    FrameLayout.LayoutParams middleParams = new FrameLayout.LayoutParams((int) iconSize, (int) iconSize, Gravity.START | Gravity.CENTER_VERTICAL);
                    // Slot i sits at 15.5dp plus i times (icon width plus gap); with the example
                    // numbers, slot 1 is at 15 + 79 = 94px.
                    middleParams.leftMargin = (int) BatteryUtils.dpToPx(15.5f) + ((int) iconSize + gap) * i;
                    middle.setLayoutParams(middleParams);
                    iconViews.add(middle);
                    appContainer.addView(middle);
                }
            }

            //flying icon
            scanIcon = new ImageView(this);
            FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams((int) BatteryUtils.dpToPx(73.5f), (int) BatteryUtils.dpToPx(67), Gravity.START | Gravity.CENTER_VERTICAL);
            scanIcon.setLayoutParams(param1);
            scanIcon.setImageDrawable(getResources().getDrawable(R.drawable.shortut_desktop_boost_scan));
            appContainer.addView(scanIcon);

            //扫描application
            scanSubscription = Flowable.create(new ScanOnSubscribe(this), BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ScanNextAction(this), new ScanErrorAction(this), new ScanCompleteAction(this));

            // The returned list holds flat pairs of network type and unit id; each loop pass
            // consumes one pair.
            ArrayList<String> phs = AdUtils.getAdIds("admob", "ca-app-pub-0000000000000000/0000000000");
            adCallback = new AdCallbackImpl(this);
            AdLoader adLoader = null;
            // The first loader becomes the head, and every later loader is passed to the head's
            // setNext. A trailing unpaired element ends the loop and is ignored; an empty list
            // leaves adLoader null, so nothing starts.
            while (phs.size() >= 2) {
                String type = phs.get(0);
                AdLoader loader;
                switch (type) {
                    case "admob":
                        loader = new AdmobAdLoader(adCallback, phs.get(1), this);
                        break;
                    // Any type other than admob still builds an AdMob loader, using the fixed id
                    // instead of the listed one.
                    default:
                        loader = new AdmobAdLoader(adCallback, "ca-app-pub-0000000000000000/0000000000", this);
                        break;
                }
                if (adLoader == null) {
                    adLoader = loader;
                } else {
                    adLoader.setNext(loader);
                }
                phs.remove(0);
                phs.remove(0);
            }
            if (adLoader != null) {
                adLoader.start();
            }

            //fan rotation animate
            ObjectAnimator anim = ObjectAnimator.ofFloat(fan, "Rotation", 0f, 1080f);
            anim.setDuration(1500);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.addListener(new RotationListener(this));
            anim.start();
            animators.add(anim);
        }
    }

    public static void startBoost(DesktopBoostActivity activity) {
        // Both flags must be set; otherwise the call has no effect.
        if (activity.scanFinished && activity.appsLoaded) {
            activity.fan.setVisibility(View.GONE);
            activity.oval.setVisibility(View.GONE);
            activity.outerLayout.setVisibility(View.VISIBLE);

            //startAnimation
            activity.playScanAnimation();

            //开始提升帧的icon循环动画
            int size = activity.apps.size();
            // Frames needed to show every app at one slot row per frame, plus one, capped at 6.
            // With 14 apps and 4 slots, ceil(3.5) = 4, giving 5 frames and a boostDuration of
            // 16000 ms. With 30 apps, ceil(7.5) = 8 exceeds 5, giving 6 frames and 20000 ms. With
            // no apps there is 1 frame and a duration of 0.
            int frameCount = (int) Math.ceil(size / (double) activity.iconViews.size());
            //帧数最多是 6帧
            if (frameCount > 5) frameCount = 5 + 1;
            else frameCount = frameCount + 1;

            activity.boostDuration = 4000 * (frameCount - 1);

            String debug2 = frameCount + "|||" + size + "|||" + activity.iconViews.size();

            //设定加速动画 为 4000毫秒
            activity.stepSubscription = Flowable.intervalRange(0L, frameCount, 0L, 4000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StepAction(activity, frameCount));


            //每一个应用提升的时间间隔
            int sizeBeforErase20 = activity.apps.size();

            // At most 20 apps are counted, whatever the queue size.
            if (sizeBeforErase20 >= 20) {
                activity.boostedCount = 20;
            } else {
                activity.boostedCount = sizeBeforErase20;
            }

            // Spreads the counted apps across the boost: 14 apps over 16000 ms gives 1142 ms each.
            // The max keeps the zero-app case from dividing by zero.
            int gap = activity.boostDuration / Math.max(1, activity.boostedCount); // no app to boost: 0 gap

            //应用提升动画
            activity.itemSubscription = Flowable.intervalRange(1L, activity.boostedCount + 1, 0L, gap, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ItemAction(activity));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan and both interval streams from delivering to views after destruction; in
        // the finished-state branch these handles were never assigned.
        BatteryUtils.unsubscribe(scanSubscription);
        BatteryUtils.unsubscribe(stepSubscription);
        BatteryUtils.unsubscribe(itemSubscription);
        if (handler != null) {
            // A null token removes every pending callback and message, including icon fills queued
            // by fillIcons.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 逐步scale in icon
     */
    public static void fillIcons(DesktopBoostActivity activity) {
        // Fills at most one row. Each slot takes the next app from the front of the queue, so
        // successive calls show successive batches. When the queue runs dry the loop stops, and
        // the remaining slots keep whatever they showed before.
        for (int i = 0; i < activity.iconViews.size(); i++) {
            ImageView imageView = activity.iconViews.get(i);
            if (activity.apps.size() == 0) {
                //no more apps to fill;
                break;
            }
            AppItem item = activity.apps.pollFirst();
            // The icon is looked up now, on the calling thread; only its display is delayed.
            Drawable icon = AppUtils.getIcon(item.getPackageName());
            // Slot i is shown i × 150 ms later, so a row of 4 appears over 450 ms.
            activity.handler.postDelayed(new IconRunnable(activity, imageView, icon), i * 150);
        }
    }

    /**
     * 图标飞入到页面中的飞行动画
     */
    public final void playScanAnimation() {
        // The sweep starts one icon width (73.5dp) off the left and ends one icon width past
        // flyDistance, so the icon enters and leaves fully; each leg takes 2 s.
        ObjectAnimator animatorTranslationFrom = ObjectAnimator.ofFloat(scanIcon, "TranslationX", -BatteryUtils.dpToPx(73.5f), flyDistance + BatteryUtils.dpToPx(73.5f));
        animatorTranslationFrom.setDuration(2000);
        // A 1 ms half-turn flips the icon to face back before the return leg; animatorReset2 flips
        // it back at the end.
        ObjectAnimator animatorReset = ObjectAnimator.ofFloat(scanIcon, "Rotation", 0, 180);


        animatorReset.setDuration(1);
        ObjectAnimator animatorTranslateTo = ObjectAnimator.ofFloat(scanIcon, "TranslationX", flyDistance + BatteryUtils.dpToPx(73.5f), -BatteryUtils.dpToPx(73.5f));
        animatorTranslateTo.setDuration(2000);

        ObjectAnimator animatorReset2 = ObjectAnimator.ofFloat(scanIcon, "Rotation", 180, 0);

        AnimatorSet set = AdUtils.withDuration(animatorReset2, 1L);

        // Order is forward, flip, back, unflip: about 4 s per pass.
        set.playSequentially(animatorTranslationFrom, animatorReset, animatorTranslateTo, animatorReset2);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarts the whole sweep when it ends, so it loops until the animation is
                // cancelled; each pass builds and registers a new set.
                DesktopBoostActivity.replayScanAnimation(DesktopBoostActivity.this);
            }
        });

        set.start();
        animators.add(set);
    }

    public final void animateIconIn(ImageView view) {
        //one fo icon in animation

        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(view, "ScaleX", 0.f, 1.1f);
        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(view, "ScaleY", 0.f, 1.1f);
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(view, "ScaleX", 1.1f, 1f);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(view, "ScaleY", 1.1f, 1f);

        AnimatorSet setIn = new AnimatorSet();
        setIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is switched on as the animation starts, so the view is not shown
                // before its scale begins at 0.
                view.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animatorX1.setDuration(200);
        animatorY1.setDuration(200);
        animatorX2.setDuration(200);
        animatorY2.setDuration(200);

        // These three calls chain together: X1 with Y1, X2 after X1, and Y2 with X2, giving two
        // 200 ms stages and 400 ms in all.
        setIn.playTogether(animatorX1, animatorY1);
        setIn.playSequentially(animatorX1, animatorX2);
        setIn.playTogether(animatorX2, animatorY2);
        setIn.start();
        animators.add(setIn);
    }


    public final void showResult() {
        // Fades the working views out; no duration is set, so the default 300 ms applies.
        ObjectAnimator fade1 = ObjectAnimator.ofFloat(icon, "Alpha", 1f, 0f);
        ObjectAnimator fade2 = ObjectAnimator.ofFloat(line1, "Alpha", 1f, 0f);
        ObjectAnimator fade3 = ObjectAnimator.ofFloat(line2, "Alpha", 1f, 0f);
        ObjectAnimator fade4 = ObjectAnimator.ofFloat(appContainer, "Alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade1, fade2, fade3, fade4);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Views leave the layout only after the fade, so they do not vanish abruptly.
                icon.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                appContainer.setVisibility(View.GONE);

                // 20 MB per counted app, so 14 apps show 280MB; because boostedCount is capped at
                // 20, the figure never exceeds 400MB.
                int boostedRam = boostedCount * 20;
                String toShow = getResources().getString(R.string.boost_free) + " " + boostedRam + "MB";
                // Only the number in the message gets the highlight styling.
                SpannableString s = BatteryUtils.highlightText(toShow, boostedRam + "", 17, R.color.text_grey);

                okText.setText(s);
                ObjectAnimator fade1 = ObjectAnimator.ofFloat(okIcon, "Alpha", 0f, 1f);
                ObjectAnimator fade2 = ObjectAnimator.ofFloat(okText, "Alpha", 0f, 1f);
                // Runs from 1 to 0 alongside the fades, so ValueUpdateListener can drive its own
                // change over the same span.
                ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
                va.addUpdateListener(new ValueUpdateListener(DesktopBoostActivity.this));
                AnimatorSet set = new AnimatorSet();
                set.addListener(new ShowResultStartListener(DesktopBoostActivity.this));
                set.addListener(new ShowResultEndListener(DesktopBoostActivity.this));
                // Applies 200 ms to all three children.
                set.setDuration(200);
                set.playTogether(fade1, fade2, va);
                set.start();
                animators.add(set);
                super.onAnimationEnd(animation);
            }
        });
        set.start();
        animators.add(set);
    }

}
