/*
 * Runs the shortcut cooler sequence. onCreate either shows the recent-result view and stops, or it
 * records the run time, builds a row of paired app and ice slots, starts loading the app list on
 * an io thread, starts the ad loader chain and spins the snow images. startCountdown waits until
 * both dataLoaded and layoutReady are true, then starts a one-second ticker and calls
 * slideAwayIcons, whose first call hands off to dropImages. Each batch then loops through
 * dropImages, popIn, fadeInIceViews and slideAwayIcons, taking apps from pendingItems until it is
 * empty, and then the text and row fade out. iconViews, iceViews, pendingItems and shownCount are
 * shared by these steps, which run on the main thread; delayed steps go through handler.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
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
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.AdLoader;
import unnamed.AdLoaderChain;
import unnamed.AdUtils;
import unnamed.AppListCompleteAction;
import unnamed.AppListConsumer;
import unnamed.AppListErrorConsumer;
import unnamed.AppListSource;
import unnamed.AppUtils;
import unnamed.BaseShortcutActivity;
import unnamed.CloseClickListener;
import unnamed.CoolerAdCallback;
import unnamed.CoolerAppItem;
import unnamed.CoolerFadeOutListener;
import unnamed.CountdownConsumer;
import unnamed.IconUtils;
import unnamed.OuterClickListener;
import unnamed.PrefsManager;
import unnamed.SnowRotationListener;
import unnamed.ct;
import unnamed.dv;
import unnamed.in;
import unnamed.u31;

/**
 * Cooler screen opened from a desktop shortcut. If the last run was under ten minutes ago, it
 * shows the "just cooled" state at once. Otherwise it lays out a row of icon slots and shows
 * loaded apps in batches that freeze and slide away until none remain. It then shows a random
 * temperature drop, which stays until the user taps outside the box.
 */
public class DesktopCoolerActivity extends BaseShortcutActivity {

    public FrameLayout appContainer;
    /**
     * One ImageView per slot. Index i here and in iceViews is the same slot, and the last index is
     * used to detect the end of a batch.
     */
    public ArrayList<ImageView> iconViews = new ArrayList<>();
    /**
     * Ice overlays that match iconViews by index. They start GONE and are shown only for the slots
     * filled in the current batch.
     */
    public ArrayList<ImageView> iceViews = new ArrayList<>();
    /**
     * Apps still to show. dropImages takes them from the front, so an empty list means no batches
     * remain.
     */
    public LinkedList<CoolerAppItem> pendingItems = new LinkedList<>();
    /**
     * 40dp truncated to whole pixels and stored as a float. It is used as the slot width and
     * height and as the divisor when fitting slots into the row.
     */
    public float iconSize = (int) AppUtils.dpToPx(40f);
    public FrameLayout upContainer;
    public ImageView okIcon;
    public TextView okText;
    public Handler handler;
    public ImageView coolerIcon;
    public TextView line1Text;
    public TextView line2Text;
    public LinearLayout outerLayout;
    public ImageView snowIcon;
    public ImageView snowBackground;
    /**
     * True until the first slideAwayIcons call, which fills the first batch instead of sliding an
     * empty row.
     */
    public boolean firstRun = true;
    /**
     * Gates startCountdown together with layoutReady; both must be true before the countdown and
     * the first batch start.
     */
    public boolean dataLoaded = false;
    public boolean layoutReady = false;
    /**
     * Number of slots filled in the current batch. fadeInIceViews freezes only that many slots,
     * starting from slot 0.
     */
    public int shownCount = 0;
    /**
     * Distance in pixels that each slot slides right when a batch leaves; the slot layout is also
     * computed from it.
     */
    public float travelDistance;
    public Disposable loadSubscription;
    public Disposable timerSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desktop_cooler);
        handler = new Handler();
        applyStatusBarColor(getResources().getColor(R.color.transparent));
        appContainer = (FrameLayout) findViewById(R.id.fl_app);
        upContainer = (FrameLayout) findViewById(R.id.fl_up);
        okIcon = (ImageView) findViewById(R.id.iv_ok);
        okText = (TextView) findViewById(R.id.tv_ok);
        coolerIcon = (ImageView) findViewById(R.id.iv_cooler);
        line1Text = (TextView) findViewById(R.id.tv_line1);
        line2Text = (TextView) findViewById(R.id.tv_line2);
        findViewById(R.id.fl_click_close).setOnClickListener(new CloseClickListener(this));
        outerLayout = (LinearLayout) findViewById(R.id.ll_outer);
        outerLayout.setOnClickListener(new OuterClickListener(this));
        snowIcon = (ImageView) findViewById(R.id.iv_snow);
        snowBackground = (ImageView) findViewById(R.id.iv_snow_background);
        outerLayout = (LinearLayout) findViewById(R.id.ll_outer);

        // Cooled within the last ten minutes: show the result directly
        long timeSinceLastCoolDown = System.currentTimeMillis() - PrefsManager.getInstance().preferences.getLong("shortcut_desktop_cooler", 0L);
        // 10 * 60 * 1000 = 600000 ms. With no stored time, the default 0 makes the difference the
        // whole epoch time, so a first run always takes the full path. This branch does not update
        // the stored time, so repeated opens inside the window keep counting from the last full
        // run.
        if(timeSinceLastCoolDown <= 10 * 60 * 1000){
            outerLayout.setVisibility(View.VISIBLE);
            snowIcon.setVisibility(View.GONE);
            coolerIcon.setVisibility(View.GONE);
            line1Text.setVisibility(View.GONE);
            line2Text.setVisibility(View.GONE);
            appContainer.setVisibility(View.GONE);
            snowIcon.setVisibility(View.GONE);
            snowBackground.setVisibility(View.GONE);
            okIcon.setVisibility(View.VISIBLE);
            okText.setVisibility(View.VISIBLE);
            // The upper area gets the same 68dp height that showResult shrinks it to at the end of
            // a full run.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppUtils.dpToPx(68f));
            upContainer.setLayoutParams(layoutParams);
            okText.setText(getString(R.string.cpu_cooler_just));
            return;
        }

        // The time is stored before the run finishes, so reopening within ten minutes shows the
        // just-cooled view even if this run was left part way.
        PrefsManager.getInstance().editor.putLong("shortcut_desktop_cooler", System.currentTimeMillis()).commit();
        // Screen width less 17.5dp and 8dp on each side. Example at 3 px per dp on a 1080 px
        // screen: 1080 - 105 - 48 = 927 px.
        travelDistance = AppUtils.getScreenWidth(MyApplication.instance) - AppUtils.dpToPx(17.5f) * 2 - AppUtils.dpToPx(8f) * 2;
        int spacePerIcon;
        // Row width left after a 15.5dp margin at each end. In the example this is (int)(927 - 93)
        // = 834 px.
        float fullWidth = (int) (travelDistance - AppUtils.dpToPx(15.5f) * 2);
        // Pixels left after fitting whole slots, which are shared out as gaps. In the example 834
        // % 120 = 114, and count is 834 / 120 = 6.
        int leftOvers = (int) (fullWidth % (this.iconSize));
        int count = (int) (fullWidth / (this.iconSize));
        // count slots have count - 1 gaps, so the example gives 114 / 5 = 22 px per gap.
        spacePerIcon = leftOvers / (count - 1);
        // Drop two icons from the row when the gaps would be too narrow
        if(spacePerIcon < AppUtils.dpToPx(8f)){
            // The width of two slots goes back into the spare space. In the example 22 < 24, so
            // count becomes 4 and the gap is (240 + 114) / 3 = 118 px.
            count = count - 2;
            spacePerIcon = (int)((this.iconSize * 2 + leftOvers) / (count-1));
        }

        String s = spacePerIcon + "||"+ count + "||" + leftOvers;

        // Slot 0 is pinned to the start and the last slot to the end, each 15.5dp in. Middle slots
        // are placed from the start at 15.5dp + i * (icon + gap), so slot 1 sits at 46 + 238 = 284
        // px in the example. Each slot adds its icon and then its ice view, so the ice draws on
        // top.
        for(int i = 0; i<count; i++){

            if(i == 0){
                ImageView iconView = new ImageView(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) iconSize, (int) iconSize, Gravity.CENTER_VERTICAL|Gravity.START);
                layoutParams.leftMargin = (int) AppUtils.dpToPx(15.5f);
                iconView.setLayoutParams(layoutParams);
                iconViews.add(iconView);
                appContainer.addView(iconView);


                ImageView iceView = new ImageView(this);
                FrameLayout.LayoutParams iceParam = new FrameLayout.LayoutParams((int) iconSize, (int) iconSize, Gravity.CENTER_VERTICAL|Gravity.START);
                iceParam.leftMargin = (int) AppUtils.dpToPx(15.5f);
                iceView.setLayoutParams(iceParam);
                iceView.setImageDrawable(getResources().getDrawable(R.drawable.shortcut_desktop_ice));
                iceView.setVisibility(View.GONE);
                iceViews.add(iceView);
                appContainer.addView(iceView);
            }else if (i == count - 1) {
                ImageView iconView = new ImageView(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) iconSize, (int) iconSize, Gravity.CENTER_VERTICAL|Gravity.END);
                layoutParams.rightMargin = (int) AppUtils.dpToPx(15.5f);
                iconView.setLayoutParams(layoutParams);
                iconViews.add(iconView);
                appContainer.addView(iconView);

                ImageView iceView = new ImageView(this);
                FrameLayout.LayoutParams iceParam = new FrameLayout.LayoutParams((int) iconSize, (int) iconSize, Gravity.CENTER_VERTICAL|Gravity.END);
                iceParam.rightMargin = (int) AppUtils.dpToPx(15.5f);
                iceView.setLayoutParams(iceParam);
                iceView.setImageDrawable(getResources().getDrawable(R.drawable.shortcut_desktop_ice));
                iceView.setVisibility(View.GONE);
                iceViews.add(iceView);
                appContainer.addView(iceView);
            }else {
                ImageView iconView = new ImageView(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) iconSize, (int) iconSize, Gravity.CENTER_VERTICAL|Gravity.START);
                layoutParams.leftMargin = ((int) AppUtils.dpToPx(15.5f)) + i * ((int) iconSize + spacePerIcon);
                iconView.setLayoutParams(layoutParams);
                iconViews.add(iconView);
                appContainer.addView(iconView);

                ImageView iceView = new ImageView(this);
                FrameLayout.LayoutParams iceParam = new FrameLayout.LayoutParams((int) iconSize, (int) iconSize, Gravity.CENTER_VERTICAL|Gravity.START);
                iceParam.leftMargin = ((int) AppUtils.dpToPx(15.5f)) + i * ((int) iconSize + spacePerIcon);
                iceView.setLayoutParams(iceParam);
                iceView.setImageDrawable(getResources().getDrawable(R.drawable.shortcut_desktop_ice));
                iceView.setVisibility(View.GONE);
                iceViews.add(iceView);
                appContainer.addView(iceView);
            }
        }

        // Builds the app list on an io thread and delivers it on the main thread with unbounded
        // buffering. The item, error and completion handlers each receive this activity.
        loadSubscription = Flowable.create(new AppListSource(this), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AppListConsumer(this), new AppListErrorConsumer(this), new AppListCompleteAction(this));

        // The priority list is read as pairs: a network name followed by its id.
        ArrayList<String> priority = AdUtils.getAdPriority("admob", "ca-app-pub-0000000000000000/0000000000");
        callback = new CoolerAdCallback(this);

        AdLoaderChain chain = null;
        // Each pass consumes one pair. A trailing single entry is left unused, and an empty list
        // builds no loader.
        while (priority.size() >= 2) {
            String name = priority.get(0);
            AdLoader current;
            switch (name) {
                case "admob":
                    // For admob the id is the second entry of the pair; any other name gets a
                    // loader with the fixed id.
                    current = new AdLoader(callback, priority.get(1), this);
                    break;
                default:
                    current = new AdLoader(callback, "ca-app-pub-0000000000000000/0000000000", this);
                    break;
            }

            // The first loader becomes the head, and each later one is passed to setNext on that
            // head. load is then called once on the head.
            if (chain == null) {
                chain = current;
            } else {
                chain.setNext(current);
            }
            priority.remove(0);
            priority.remove(0);
        }
        if (chain != null) {
            chain.load();

        }

        // Both snow images turn three full circles (1080 degrees) together over 4 s, slowing
        // toward the end. Like every AnimatorSet in this class, the set is added to animators.
        ObjectAnimator iconAnimator1 = ObjectAnimator.ofFloat(snowIcon, "Rotation", 0f, 1080f);
        ObjectAnimator bgAnimator1 = ObjectAnimator.ofFloat(snowBackground, "Rotation", 0f, 1080f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(iconAnimator1,  bgAnimator1);
        animatorSet.setDuration(4000L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new SnowRotationListener(this));
        animatorSet.start();
        animators.add(animatorSet);
    }


    /**
     * Starts the countdown and the first batch once both the data and layout flags are set; called
     * earlier, it returns without effect.
     */
    public static void startCountdown(DesktopCoolerActivity activity) {
        if(!(activity.dataLoaded && activity.layoutReady)){
            return;
        }
        // Number of batches, rounded up, times 4 seconds per batch. For example, 10 apps in 4
        // slots gives ceil(2.5) = 3 batches and 12 seconds. One batch's own animations take a 400
        // ms pop-in, a 1 s ice fade, a 2 s pause and a 400 ms slide, plus 150 ms of stagger for
        // each slot after the first.
        int timeInSeconds = (int)Math.ceil((double) activity.pendingItems.size() / activity.iconViews.size());
        timeInSeconds = (timeInSeconds*4);
        // Emits 0 to timeInSeconds - 1 on the main thread, the first value at once and then one
        // per second. CountdownConsumer is also given the total.
        activity.timerSubscription = Flowable.intervalRange(0L, timeInSeconds, 0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CountdownConsumer(activity, timeInSeconds));

        // While firstRun is still true, this call fills the first batch rather than sliding.
        activity.slideAwayIcons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing both subscriptions stops app-list delivery and ticks. Clearing handler drops
        // any pending drop or slide runnables so they don't touch views after the activity is
        // destroyed.
        AppUtils.dispose(loadSubscription);
        AppUtils.dispose(timerSubscription);
        if(handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Scales a slot from 0 to 1.1 in 200 ms, then back to 1 in another 200 ms. The three builder
     * calls run X and Y together within each step and run the steps in sequence. shown marks the
     * last filled slot of a batch, and only its end starts the ice fade.
     */
    public final void popIn(final ImageView icon, final boolean shown){
        ObjectAnimator a1 = ObjectAnimator.ofFloat(icon,"ScaleX", 0, 1.1f);
        ObjectAnimator b1 = ObjectAnimator.ofFloat(icon,"ScaleY", 0, 1.1f);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(icon,"ScaleX", 1.1f,1f);
        ObjectAnimator b2 = ObjectAnimator.ofFloat(icon,"ScaleY", 1.1f,1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at start because slideAwayIcons leaves slots GONE after each batch.
                icon.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        a1.setDuration(200);
        b1.setDuration(200);
        a2.setDuration(200);
        b2.setDuration(200);

        animatorSet.playTogether(a1, b1);
        animatorSet.playSequentially(a1, a2);
        animatorSet.playTogether(a2, b2);

        animatorSet.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              if(shown){
                  fadeInIceViews();
              }
          }
        });

        animatorSet.start();
        animators.add(animatorSet);
    }

    /**
     * Fades in the ice over slots 0 to shownCount - 1 together in 1 s, then waits 2 s and slides
     * the batch away. shownCount is complete here: the finished slot was posted with the largest
     * delay, so every earlier slot has already counted itself.
     */
    public final void fadeInIceViews(){
        ArrayList<Animator> animations = new ArrayList<>();

        for(int i = 0; i<shownCount; i++){
            final ImageView iceView = iceViews.get(i);
            ObjectAnimator animator = ObjectAnimator.ofFloat(iceView,"Alpha", 0f,1f);
            animator.setDuration(1000L);
            animator.addListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationStart(Animator animation) {
                  iceView.setVisibility(View.VISIBLE);
                  super.onAnimationStart(animation);
              }
            });
            animations.add(animator);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animations);
        animatorSet.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      slideAwayIcons();
                  }
              }, 2000L);
          }
        });
        animatorSet.start();
        animators.add(animatorSet);
    }

    /**
     * Fills one batch by walking the slots from 0 and taking one app per slot until pendingItems
     * runs out. A short final batch therefore fills only the leading slots.
     */
    public final void dropImages(){
        shownCount = 0;
        for(int i = 0; i<iconViews.size(); i++){
            final ImageView iconView = iconViews.get(i);
            if(pendingItems.size() == 0){
                break;
            }

            // The item is removed and its icon fetched now, not when the delayed runnable runs, so
            // finished can be decided from what is left.
            final Drawable drawable = IconUtils.getIcon(pendingItems.pollFirst().packageName);
            // True for the last filled slot, which is either the row's final slot or the one that
            // empties the list. With 6 apps in 4 slots, batch two fills slots 0 and 1 and marks
            // slot 1.
            final boolean finished = i ==  iconViews.size() - 1 || pendingItems.size() == 0;

            // Slots appear 150 ms apart, with slot i after i * 150 ms. shownCount counts only the
            // runnables that have already run.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iconView.setScaleType(ImageView.ScaleType.CENTER);
                    ct transition = new ct();
                    transition.a();
                    in.c(MyApplication.instance).a(drawable).a(new dv().a(new u31(DesktopCoolerActivity.this, 8)).b()).a(transition).a(iconView);
                    shownCount++;
                    popIn(iconView, finished);
                }
            }, i*150);
        }

    }

    /**
     * Called by startCountdown and after each batch by fadeInIceViews. After the first call it
     * slides every slot and its ice right by travelDistance in 400 ms, including slots left empty
     * in a short batch.
     */
    public final void slideAwayIcons(){
        if(firstRun){
            firstRun = false;
            dropImages();
        }else {
            for(int i = 0; i<iconViews.size(); i++){
                final ImageView icon = iconViews.get(i);
                final int position = i;
                icon.clearAnimation();
                TranslateAnimation translateAnimation = new TranslateAnimation(0,travelDistance,0,0);
                translateAnimation.setDuration(400);
                icon.setAnimation(translateAnimation);
                translateAnimation.startNow();

                final ImageView iceIcon = iceViews.get(i);
                // The ice is hidden before it moves, so only the icon is seen sliding.
                iceIcon.setVisibility(View.GONE);
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0,travelDistance,0,0);
                translateAnimation2.setDuration(400);
                iceIcon.setAnimation(translateAnimation2);
                translateAnimation2.startNow();

                // Only the icon animation has a listener. Because all slots start their 400 ms
                // slide in the same loop, the last slot's end stands for the whole batch.
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The slot stays hidden until popIn shows it again in the next batch.
                        icon.setVisibility(View.GONE);
                        icon.clearAnimation();
                        // Nothing is left and this is the row's final slot, so the cooler icon,
                        // both text lines and the row fade out together. CoolerFadeOutListener
                        // receives the end of that fade.
                        if(pendingItems.size() == 0 && position == iconViews.size() - 1){


                            ObjectAnimator coolerAnimator = ObjectAnimator.ofFloat(coolerIcon, "Alpha", 1f, 0f);
                            ObjectAnimator line1Animator = ObjectAnimator.ofFloat(line1Text, "Alpha", 1f, 0f);
                            ObjectAnimator line2Animator = ObjectAnimator.ofFloat(line2Text, "Alpha", 1f, 0f);
                            ObjectAnimator appContainerAnimator = ObjectAnimator.ofFloat(appContainer, "Alpha", 1f, 0f);
                            AnimatorSet coolerSet = new AnimatorSet();
                            coolerSet.playTogether(coolerAnimator, line1Animator, line2Animator, appContainerAnimator);
                            coolerSet.addListener(new CoolerFadeOutListener(DesktopCoolerActivity.this));
                            coolerSet.start();
                            animators.add(coolerSet);

                        }else {
                            // Items remain, so the final slot's end starts the next batch;
                            // dropImages therefore runs once per batch.
                            if(position == iconViews.size() - 1){
                                dropImages();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }


    /**
     * Shows a random drop and fades in the result while shrinking the upper area.
     */
    public final void showResult() {

        // nextInt(20) gives 0 to 19, so the drop is 2.0 to 3.9; for example, 13 gives 1.3 + 2 =
        // 3.3. Rounding to tenths clears float noise from the division before the value is
        // printed.
        Random random = new Random();
        float v = random.nextInt(20) / 10f + 2;
        v = Math.round(v * 10) / 10f;

        // The value followed by the temperature unit string fills the droppedok text.
        okText.setText(getString(R.string.droppedok, v + AppUtils.getTemperatureUnit()));

        ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(okIcon, "Alpha", 0f, 1f);
        ObjectAnimator textAnimator = ObjectAnimator.ofFloat(okText, "Alpha", 0f, 1f);


        // Shrinks the upper area from 68 + 102 = 170dp to 68dp over the set's 200 ms while the
        // result fades in. New layout params are set on every frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float addedValue = (value * AppUtils.dpToPx(102f));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AppUtils.dpToPx(68f) + addedValue));
                upContainer.setLayoutParams(layoutParams);
            }
        });

        AnimatorSet set = new AnimatorSet();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Both result views become visible as the fade starts, so the alpha runs from 0 on
                // screen.
                okIcon.setVisibility(View.VISIBLE);
                okText.setVisibility(View.VISIBLE);

            }
        });
        set.setDuration(200L);
        set.playTogether(imageAnimator, textAnimator, valueAnimator);
        set.start();

        animators.add(set);

    }
}
