/*
 * Runs the cooling scan screen. It starts a process scan and plays arrow, gear and scan
 * animations, then shows the apps it found in a list sorted by priority. Scanned items go into one
 * shared list, and each end callback of the scan passes that list to showResults. showResults
 * either jumps to the no-apps screen or fades the scan widgets out and the list and clean button
 * in. Scrolling down slides the clean button away and scrolling up brings it back, and when the
 * list's item animator finishes the screen moves on to CoolerResultActivity.
 */
package com.lorlebex.antivirus.cooler.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.boost.bean.AppProcessInfo;
import com.lorlebex.antivirus.boost.view.GearBoostView;
import com.lorlebex.antivirus.cooler.view.ScanView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AdContainer;
import unnamed.Arrow2AnimationListener;
import unnamed.ArrowAnimationListener;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.CleanButtonTouchListener;
import unnamed.CompleteCallback;
import unnamed.CoolerAppAdapter;
import unnamed.GearSizeUpdateListener;
import unnamed.ItemObserver;
import unnamed.ItemSource;
import unnamed.ListItemAnimator;
import unnamed.ListItemDecoration;
import unnamed.PrefsManager;
import unnamed.ProcessScanner;
import unnamed.ResultAnimatorListener;
import unnamed.ValueConsumer;

public class CoolerListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ScanView scanView;
    public TextView cleanButton;
    public GearBoostView gearView;
    public LinearLayout resultLayout;
    public ImageView arrowImage;
    public ImageView arrowImage2;

    public Animation animation;
    public boolean buttonShown = true;

    public int scrollUpDistance;
    public int scrollDownDistance;
    public boolean buttonHidden;
    public ObjectAnimator hideAnimator;
    public ObjectAnimator showAnimator;
    public TextView statusText;

    public List<AppProcessInfo> appList = new ArrayList<>();
    public CoolerAppAdapter adapter;
    public AdContainer subscription;

    /**
     * Compares the time since the stored last_cool_time with 300000 ms. With no stored time the
     * default of 0 makes the gap huge, so a first run always scans. Only the scan path turns off
     * the window transition.
     */
    public static void launch(Activity activity) {
        // Within five minutes of the last cooling, go straight to the result screen
        boolean b = System.currentTimeMillis() - PrefsManager.getInstance().prefs.getLong("last_cool_time", 0L) > 300000;
        if (b) {
            activity.startActivity(new Intent(activity, CoolerListActivity.class));
            activity.overridePendingTransition(0, 0);
        } else {
            activity.startActivity(new Intent(activity, CoolerResultOkActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooler_list);
        // initViews must run before startScan and setupScrollListener, because both use the views
        // and the adapter that it looks up and creates.
        initViews();
        startScan();
        setupScrollListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the scan subscription stored by startScan, but only when it exists and is not
        // already disposed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public void startScan() {
        // Every callback below shares this list: the first one adds to it and the other three read
        // it.
        final ArrayList<AppProcessInfo> results = new ArrayList<>();
        subscription = new ProcessScanner().scan(new ValueConsumer() {
            @Override
            public void accept(Object o) {
                AppProcessInfo app = (AppProcessInfo) o;
                // Skips an item whose processName is already in the list, so each process appears
                // only once. The check is a linear search over what has been collected so far.
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).processName.equals(app.processName)) {
                        return;
                    }
                }
                results.add(app);
            }
        }, new ValueConsumer() {
            @Override
            public void accept(Object o) {
                // This callback, the completion callback and the subscribe hook all end the scan
                // the same way, by showing whatever has been gathered.
                showResults(results);
            }
        }, new CompleteCallback() {
            @Override
            public void run() {
                showResults(results);
            }
        }, new ItemSource<AppProcessInfo>() {
            @Override
            public void subscribe(ItemObserver<? super AppProcessInfo> subscriber) {
                showResults(results);
            }
        });
        arrowImage.setVisibility(View.VISIBLE);
        // The pivot sits 5.69 arrow widths to the right of the arrow's left edge, so the arrow
        // swings 50 degrees along a wide arc in one second. The second arrow pivots 5.69 widths to
        // the left of its own left edge and turns only 10 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 50, Animation.RELATIVE_TO_SELF, 5.69f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setAnimationListener(new ArrowAnimationListener(this));
        arrowImage.startAnimation(rotateAnimation);

        arrowImage2.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation2 = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, -5.69f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setDuration(1000);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        rotateAnimation2.setAnimationListener(new Arrow2AnimationListener(this));
        arrowImage2.startAnimation(rotateAnimation2);

        // Drives the gear's percentNow property from 0 to 7 over 7000 ms at a constant rate, which
        // is one unit per second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(gearView, "percentNow", 0, 7);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(7000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.start();
        animatorList.add(animatorSet);
    }

    public void initViews() {
        setStatusBarColor(getResources().getColor(R.color.main_blue));
        recyclerView = (RecyclerView) findViewById(R.id.rv_apps);
        scanView = (ScanView) findViewById(R.id.scan_view);
        gearView = (GearBoostView) findViewById(R.id.gbv_main);
        resultLayout = (LinearLayout) findViewById(R.id.ll_scan_result);
        cleanButton = (TextView) findViewById(R.id.btn_clean_app);
        statusText = (TextView) findViewById(R.id.tv_scan_status);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        arrowImage2 = (ImageView) findViewById(R.id.iv_arrow2);

        scanView.startScan();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // When the item animator reports that it has finished, the screen opens
        // CoolerResultActivity and closes itself.
        recyclerView.setItemAnimator(new ListItemAnimator(new ListItemAnimator.FinishListener() {
            @Override
            public void onFinish() {
                Intent intent = new Intent(CoolerListActivity.this, CoolerResultActivity.class);
                startActivity(intent);
                finish();
            }
        }));
        // The adapter is built over appList itself, so showResults must refill that same list in
        // place rather than assign a new one.
        adapter = new CoolerAppAdapter(appList, this);
        recyclerView.addItemDecoration(new ListItemDecoration());
        recyclerView.setAdapter(adapter);
        cleanButton.setOnTouchListener(new CleanButtonTouchListener(this));
    }

    public void setupScrollListener() {
        // The two distance counters add up dy for each direction and reset each other when the
        // direction flips; a dy of 0 counts as upward. A total downward scroll of more than 30 px
        // hides the button, so three events of 12 px reach 36 and trigger on the third. Upward
        // sums are negative, hence the test against −30.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Slide the clean button out when scrolling down and back in when scrolling up
                if (dy > 0) {
                    scrollDownDistance += dy;
                    scrollUpDistance = 0;
                    if (scrollDownDistance > 30 && buttonShown) {
                        buttonHidden = true;
                        buttonShown = false;
                        // The hide animator is built once and then reused; it moves the button 100
                        // dp down over 300 ms. A running show animation is cancelled first so the
                        // two do not run together, and the flags allow one toggle per direction.
                        if (hideAnimator == null) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            hideAnimator = ObjectAnimator.ofFloat(cleanButton, "TranslationY", 0f, BatteryUtils.dpToPx(100));
                            hideAnimator.setDuration(300);
                            hideAnimator.start();
                            animatorList.add(hideAnimator);
                        } else if (!hideAnimator.isRunning()) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            hideAnimator.start();
                            animatorList.add(hideAnimator);
                        }
                    }
                } else {
                    scrollUpDistance += dy;
                    scrollDownDistance = 0;
                    if (scrollUpDistance < -30 && buttonHidden) {
                        buttonHidden = false;
                        buttonShown = true;
                        // This mirrors the hide branch: one animator, built on first use, moves
                        // the button from 100 dp back to 0 over 300 ms, and any running hide is
                        // cancelled first.
                        if (showAnimator == null) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator = ObjectAnimator.ofFloat(cleanButton, "TranslationY", BatteryUtils.dpToPx(100), 0f);
                            showAnimator.setDuration(300);
                            showAnimator.start();
                            animatorList.add(showAnimator);
                        } else if (!showAnimator.isRunning()) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator.start();
                            animatorList.add(showAnimator);
                        }
                    }
                }
                animatorList.add(hideAnimator);
                animatorList.add(showAnimator);
            }
        });
    }

    public void showResults(final ArrayList<AppProcessInfo> results) {
        // Three scan callbacks call this method. Clearing the list first means a repeated call
        // replaces the apps instead of adding them twice.
        scanView.stopScan();
        appList.clear();
        appList.addAll(results);
        Collections.sort(appList, new Comparator<AppProcessInfo>() {
            @Override
            public int compare(AppProcessInfo lhs, AppProcessInfo rhs) {
                // Sorts by priority with the highest first, so priorities 100, 300, 200 come out
                // as 300, 200, 100. Apps with equal priority keep their scan order because
                // Collections.sort is stable.
                return lhs.priority > rhs.priority ? -1
                        : lhs.priority == rhs.priority ? 0 : 1;
            }
        });
        // When no apps are found, the list is skipped: the OK result screen opens with noList set
        // to true and this screen finishes.
        if (appList.size() == 0) {
            Intent intent = new Intent(this, CoolerResultOkActivity.class);
            intent.putExtra("noList", true);
            startActivity(intent);
            finish();
        } else {
            CoolerAppAdapter adapter = this.adapter;
            int size = adapter.apps.size();
            // Announces every item at once from position 0 so the list animates them all in. The
            // count is read from the adapter's own list.
            adapter.notifyItemRangeInserted(0, size);
            ObjectAnimator animator9 = ObjectAnimator.ofFloat(gearView, "Alpha", 1, 0);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(arrowImage, "Alpha", 1, 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(scanView, "Alpha", 1, 0);
            ObjectAnimator animator5 = ObjectAnimator.ofFloat(arrowImage2, "Alpha", 1, 0);
            ObjectAnimator animator6 = ObjectAnimator.ofFloat(statusText, "Alpha", 1, 0);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(resultLayout, "Alpha", 0, 1);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(cleanButton, "Alpha", 0, 1);
            ObjectAnimator animator7 = ObjectAnimator.ofFloat(resultLayout, "TranslationY", BatteryUtils.dpToPx(20), 0);

            // Animates a whole-number size from 270 dp down to 175 dp and passes each value to
            // GearSizeUpdateListener.
            ValueAnimator animator8 = ValueAnimator.ofInt((int) BatteryUtils.dpToPx(270), (int) BatteryUtils.dpToPx(175));
            animator8.addUpdateListener(new GearSizeUpdateListener(this));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator9, animator8, animator1, animator2, animator3, animator4, animator5, animator6, animator7);
            // The set's 300 ms duration applies to all nine child animators, so the fades, the 20
            // dp upward slide of the result layout and the gear resize all finish together.
            animatorSet.setDuration(300);
            animatorSet.addListener(new ResultAnimatorListener(this));
            animatorSet.start();
            animatorList.add(animatorSet);
        }
    }
}
