/*
 * Runs a battery scan screen. On creation it starts arrow, gear, rocket and background-color
 * animations and shows an estimated remaining time, while a Flowable loads battery items off the
 * main thread and delivers results, errors and completion to consumer classes bound to this
 * activity. The items list is shared with the adapter from the start; showBatteryList later sorts
 * it and hands it back to the adapter, or opens the result screen if it is empty. While the list
 * scrolls, the free-battery label slides out or back in. Every animator started here is added to
 * the inherited animators list, and both subscriptions are released in onDestroy.
 */
package com.lorlebex.antivirus.battery.activity;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.MyLinearLayoutManager;
import com.lorlebex.antivirus.boost.view.GearBoostView;
import com.lorlebex.antivirus.service.ControlService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.AdUtils;
import unnamed.AnimationEndListener;
import unnamed.BackClickListener;
import unnamed.BackgroundUpdateListener;
import unnamed.BaseActivity;
import unnamed.BatteryHelper;
import unnamed.BatteryItem;
import unnamed.BatteryItemAnimator;
import unnamed.BatteryItemComparator;
import unnamed.BatteryItemDecoration;
import unnamed.BatteryListAdapter;
import unnamed.BatteryLoader;
import unnamed.BatteryTimeEstimator;
import unnamed.BatteryUtils;
import unnamed.CompleteAction;
import unnamed.ErrorConsumer;
import unnamed.FirstArrowListener;
import unnamed.ItemAnimatorListener;
import unnamed.PrefsManager;
import unnamed.ResultConsumer;
import unnamed.SecondArrowListener;
import unnamed.SizeUpdateListener;
import unnamed.TimeoutFallback;
import unnamed.TitleTouchListener;

public class BatteryListActivity extends BaseActivity {

    public TextView batteryFreeView;
    public TextView timeView; // 时间标签

    public RecyclerView recyclerView;
    /**
     * Receives the same list instance as items, so changes to items are what the adapter sees.
     */
    public BatteryListAdapter adapter; // 列表

    public ArrayList<BatteryItem> items = new ArrayList<>(); // 列表data

    public Disposable loadDisposable; // load data 的订阅者
    /**
     * Never assigned in this class, but still released with loadDisposable in onDestroy.
     */
    public Disposable otherDisposable;

    public int scrollPosition;

    public BatteryHelper batteryHelper;

    public GearBoostView gearBoostView;
    public ImageView arrowView;
    public ImageView arrowView2;
    public ImageView batteryView;
    public FrameLayout topLayout;
    public LinearLayout outerLayout; // outer

    public int startColor; // 开始背景颜色
    public int centerColor; // 中间背景颜色
    public int endColor; // 结束背景颜色

    /**
     * Set in onCreate to one twentieth of the estimated remaining time, in milliseconds.
     */
    public long stepTime;

    public ObjectAnimator gearAnimator; // 转圈圈动画
    public ValueAnimator colorAnimator; // 变色动画
    public Animation animation;

    /**
     * The two counters reset each other, so the 30 px thresholds in onScrolled count only movement
     * in one direction without a reversal.
     */
    public int upScrollDistance; // 滚动距离 计算按钮显示隐藏用的
    public int downScrollDistance; // 滚动距离 计算按钮显示隐藏用的

    /**
     * Work as a pair: canSlideOut allows the slide-out, slidOut allows the slide-in, and each
     * animation flips both, so each direction fires once until the user reverses.
     */
    public boolean canSlideOut = true;
    public boolean slidOut;

    /**
     * Created lazily on first use and reused afterwards.
     */
    public ObjectAnimator slideOutAnimator;
    public ObjectAnimator slideInAnimator;

    public static void launch(Activity activity) {

        // The window is 5 * 60 * 1000 = 300000 ms; a missing preference reads as 0, which makes
        // the difference huge, so the full scan runs. A scan saved 120000 ms ago goes straight to
        // BatteryResultOkActivity.
        boolean lessThan5Min =
                (System.currentTimeMillis() - PrefsManager.getInstance().prefs.getLong("last_battery_time", 0L))
                        < 5 * 60 * 1000;
        Intent intent;
        if (lessThan5Min) {
            intent = new Intent(activity, BatteryResultOkActivity.class);
            activity.startActivity(intent);
        } else {
            intent = new Intent(activity, BatteryListActivity.class);
            activity.startActivity(intent);
            // Disables the window transition only for the scan screen, not for the result
            // shortcut.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        setStatusBarColor(getResources().getColor(R.color.main_blue));

        outerLayout = (LinearLayout) findViewById(R.id.ll_memory_outer);
        topLayout = (FrameLayout) findViewById(R.id.fl_top);
        gearBoostView = (GearBoostView) findViewById(R.id.gbv_main);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        arrowView2 = (ImageView) findViewById(R.id.iv_arrow2);
        batteryView = (ImageView)findViewById(R.id.iv_battery);
        batteryFreeView = (TextView) findViewById(R.id.tv_battery_free);
        timeView = (TextView) findViewById(R.id.tv_time);
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);

        adapter = new BatteryListAdapter(this, items);
        recyclerView.setAdapter(adapter);

        final MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The item animator gets a listener bound to this activity, so inserted rows animate when
        // showBatteryList notifies the adapter.
        recyclerView.setItemAnimator(new BatteryItemAnimator(new ItemAnimatorListener(this)));
        recyclerView.addItemDecoration(new BatteryItemDecoration());

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

        centerColor = getResources().getColor(R.color.anim_center_color2);
        endColor = getResources().getColor(R.color.anim_end_color2);
        startColor = getResources().getColor(R.color.main_color_start2);

        setupScrollListener();

        arrowView.setVisibility(View.VISIBLE);
        // The pivot is 5.69 view-widths to the right at half height, so the arrow swings 50
        // degrees along a wide arc over one second rather than spinning in place.
        RotateAnimation rotateAnimation =
                new RotateAnimation(0f, 50f, Animation.RELATIVE_TO_SELF, 5.69f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setAnimationListener(new FirstArrowListener(this));
        arrowView.startAnimation(rotateAnimation);

        // invert
        arrowView2.setVisibility(View.VISIBLE);
        // Mirror of the first arrow: the pivot lies 5.69 widths to the left and the sweep is only
        // 10 degrees.
        RotateAnimation rotateAnimation2 =
                new RotateAnimation(0f, 10f, Animation.RELATIVE_TO_SELF, -5.69f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        rotateAnimation2.setDuration(1000);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        rotateAnimation2.setAnimationListener(new SecondArrowListener(this));
        arrowView2.startAnimation(rotateAnimation2);

        // Drives GearBoostView's percentNow property from 0 to 3 every 3 s, repeating until
        // showBatteryList cancels it.
        gearAnimator = ObjectAnimator.ofFloat(gearBoostView, "percentNow", new float[] { 0, 3F });
        gearAnimator.setInterpolator(new LinearInterpolator());
        gearAnimator.setDuration(3000);
        gearAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The rocket rises from 100 dp below its layout position to rest.
        ObjectAnimator transY =
                ObjectAnimator.ofFloat(findViewById(R.id.iv_rocket), "TranslationY", new float[] { BatteryUtils.dp(100), 0 });

        AnimatorSet rocketSet = AdUtils.createSet(transY, 500);
        // Plays the rocket rise and the endless gear animation together.
        rocketSet.playTogether(transY, gearAnimator);
        rocketSet.start();
        animators.add(rocketSet);

        batteryFreeView.setOnTouchListener(new TitleTouchListener(this));

        batteryHelper = new BatteryHelper();

        // Estimated remaining time in milliseconds for the current battery level held by
        // ControlService.
        long total = BatteryTimeEstimator.estimate(getApplicationContext(), ControlService.batteryLevel);
        stepTime = total / 20;
        // Whole hours, truncated. Example: total = 9,000,000 ms gives h = 2, shown as "02"; zero
        // hours shows "00".
        int h = (int) ((total * 1F / (1000 * 60 * 60)));
        String hour;
        if (h == 0){
            hour = "00";
        }else if (h < 10) {
            hour = AdUtils.join("0" , h);
        }else {
            hour = AdUtils.join(h , "");
        }
        // Leftover minutes. With the example above, (9,000,000 - 7,200,000) / 60000 = 30, shown as
        // "30". Zero or negative minutes display as "01", so the label never reads 00 M.
        int minute = (int) ((total - h * 1000 * 60 * 60) / (1000 * 60));
        String min;
        if (minute <= 0){
            min = "01";
        }else if (minute < 10 && minute > 0){
            min = AdUtils.join("0" , minute);
        }else {
            min = AdUtils.join(minute , "");
        }

        // Hour and minute strings are passed separately so BatteryUtils.highlight can style them
        // inside the full "HH H MM M" label.
        SpannableString spannableString =
                BatteryUtils.highlight(hour + " H " + min + " M", hour, min, 20, R.color.text_grey);
        timeView.setText(spannableString);

        // BatteryLoader emits on an io thread, and LATEST backpressure keeps only the newest
        // pending item. If the next item, or the first one, takes over 20 s, the stream switches
        // to TimeoutFallback on the main thread. Items and completion are then held 2 s before
        // ResultConsumer, ErrorConsumer or CompleteAction receives them on the main thread.
        loadDisposable = Flowable.create(new BatteryLoader(this), BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .timeout(20000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new TimeoutFallback(this))
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this), new ErrorConsumer(this),
                        new CompleteAction(this));

        // Fades from the start color through the center color to the end color over 3 s. Each
        // frame is pushed into colorDrawable by BackgroundUpdateListener.
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, centerColor, endColor);

        final ColorDrawable colorDrawable = new ColorDrawable(startColor);
        colorAnimator.addUpdateListener(new BackgroundUpdateListener(this, colorDrawable));

        colorAnimator.setStartDelay(0);
        colorAnimator.setDuration(3 * 1000);
        colorAnimator.start();
        animators.add(colorAnimator);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Releases both subscriptions through BatteryUtils.dispose when the activity is torn down.
        BatteryUtils.dispose(loadDisposable);
        BatteryUtils.dispose(otherDisposable);
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * 设置列表滚动监听
     */
    public void setupScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the list content moves up.
                if (dy > 0) { // 向下滑动

                    downScrollDistance = downScrollDistance + dy;
                    upScrollDistance = 0;

                    // Example: three events of dy = 12 accumulate 12, 24, then 36, and the third
                    // one, being over 30, slides the label out.
                    if (downScrollDistance > 30 && canSlideOut) {
                        slidOut = true;
                        canSlideOut = false;
                        if (slideOutAnimator == null) {
                            // A running slide-in is cancelled first so two animators don't fight
                            // over the label's translationY.
                            if (slideInAnimator != null && slideInAnimator.isRunning()) {
                                slideInAnimator.cancel();
                            }
                            slideOutAnimator = ObjectAnimator.ofFloat(batteryFreeView, "TranslationY",
                                    new float[] { 0, BatteryUtils.dp(100) });
                            slideOutAnimator.setDuration(300);
                            slideOutAnimator.start();
                            animators.add(slideOutAnimator);
                        } else if (!slideOutAnimator.isRunning()) {
                            if (slideInAnimator != null && slideInAnimator.isRunning()) {
                                slideInAnimator.cancel();
                            }
                            slideOutAnimator.start();
                            animators.add(slideOutAnimator);
                        }
                    }
                } else {
                    // This branch also takes dy == 0. It adds nothing but still resets the
                    // downward count.
                    upScrollDistance = upScrollDistance + dy;
                    downScrollDistance = 0;

                    // Mirror case: upward movement summing below -30 slides the label back in, but
                    // only if it was slid out.
                    if (upScrollDistance < -30 && slidOut) {
                        slidOut = false;
                        canSlideOut = true;
                        if (slideInAnimator == null) {
                            if (slideOutAnimator != null && slideOutAnimator.isRunning()) {
                                slideOutAnimator.cancel();
                            }
                            slideInAnimator = ObjectAnimator.ofFloat(batteryFreeView, "TranslationY",
                                    new float[] { BatteryUtils.dp(100), 0 });
                            slideInAnimator.setDuration(300);
                            slideInAnimator.start();
                            animators.add(slideInAnimator);
                        } else if (!slideInAnimator.isRunning()) {
                            if (slideOutAnimator != null && slideOutAnimator.isRunning()) {
                                slideOutAnimator.cancel();
                            }
                            slideInAnimator.start();
                            animators.add(slideInAnimator);
                        }
                    }
                }
            }
        });
    }

    /**
     * 展示内容列表
     */
    public static void showBatteryList(final BatteryListActivity activity) {

        // Stops the endless gear rotation before switching to the list or the result screen.
        if (activity.gearAnimator != null) {
            activity.gearAnimator.cancel();
        }
        // An empty scan opens the result screen with noList set and finishes this activity,
        // skipping the list animations.
        if (activity.items.size() == 0) {
            Intent intent = new Intent(activity, BatteryResultOkActivity.class);
            intent.putExtra("noList", true);
            activity.startActivity(intent);
            activity.finish();
            return;
        }

        // Sorting happens before the adapter is notified, so rows are inserted in comparator
        // order. Clearing the recycled pool keeps stale views from being reused for the new rows.
        Collections.sort(activity.items, new BatteryItemComparator(activity));
        activity.recyclerView.getRecycledViewPool().clear();
        BatteryListAdapter adapter = activity.adapter;
        // Reassigns the same list to the adapter. Announcing every position as inserted lets the
        // item animator animate each row.
        int size = (adapter.items = activity.items).size();
        adapter.notifyItemRangeInserted(0, size);

        // The free-battery label rises from 200 dp below.
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(activity.batteryFreeView, "TranslationY",
                new float[] { BatteryUtils.dp(200), 0 });

        ObjectAnimator gbvAlpha = ObjectAnimator.ofFloat(activity.gearBoostView, "Alpha", new float[] { 1F, 0 });
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(activity.arrowView, "Alpha", new float[] { 1F, 0 });
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(activity.arrowView2, "Alpha", new float[] { 1F, 0 });
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(activity.batteryView, "Alpha", new float[] { 1F, 0 });

        // Fades out the gear, arrows and battery image and shifts the outer layout up 50 dp.
        ObjectAnimator moveUp2 =
                ObjectAnimator.ofFloat(activity.outerLayout, "TranslationY", new float[] { 0, -BatteryUtils.dp(50) });
        // The values 270 dp to 150 dp go to SizeUpdateListener each frame, shrinking the top area
        // as the list appears.
        ValueAnimator appearAnim =
                ValueAnimator.ofInt((int) BatteryUtils.dp(270), (int) BatteryUtils.dp(150));
        appearAnim.addUpdateListener(new SizeUpdateListener(activity));

        AnimatorSet as1 = new AnimatorSet();
        as1.playTogether(gbvAlpha, moveUp2, appearAnim, alpha1, alpha2, moveUp, alpha3);
        // All parts share one 300 ms duration. AnimationEndListener receives the end of the whole
        // set.
        as1.setDuration(300);
        as1.addListener(new AnimationEndListener(activity));
        as1.start();
        activity.animators.add(as1);
    }
}
