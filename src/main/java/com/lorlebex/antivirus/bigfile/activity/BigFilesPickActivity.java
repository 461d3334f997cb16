/*
 * Shows the big files found by a scan kept in ScanCache and lets the user select them. initView
 * binds the views, starts the magnifying-glass animation and calls waitForScan, which either shows
 * results at once or polls ScanCache.scanState every 50 ms, refreshing progress text while it is 1
 * and switching to showFoundFiles once it is -1. showFoundFiles builds the adapter, whose
 * selection callback keeps selectedCount and selectedPositions in step and enables lockView while
 * anything is selected. A scroll listener slides lockView out and back in, and onDestroy passes
 * the polling subscription to BatteryUtils.unsubscribe.
 */
package com.lorlebex.antivirus.bigfile.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.MyLinearLayoutManager;
import com.lorlebex.antivirus.bigfile.view.DynamicHeadRecyclerView;
import com.lorlebex.antivirus.bigfile.view.MagnifyingGlassView;
import com.lorlebex.antivirus.junk.view.CustomFontTextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.BigFileItem;
import unnamed.BigFileItemAnimator;
import unnamed.BigFileItemDecoration;
import unnamed.BigFilesAdapter;
import unnamed.BatteryUtils;
import unnamed.ErrorLogger;
import unnamed.LockTouchListener;
import unnamed.PermissionUtils;
import unnamed.RightIconClickListener;
import unnamed.ScanCache;
import unnamed.SelectionListener;
import unnamed.StatusBarUtils;

public class BigFilesPickActivity extends BaseActivity {

    public FrameLayout previewLayout;
    public TextView lockView;
    public FrameLayout rightIconLayout;
    public LinearLayout headLayout;
    public TextView scanNowView;
    public LinearLayout noFilesLayout;

    public TextView storageTextView;
    public TextView numTextView;
    public DynamicHeadRecyclerView recyclerView;
    public MagnifyingGlassView magnifyingGlassView;

    public CustomFontTextView freshTextView;

    /**
     * Set by waitForScan only when the scan had not finished; it stays null when results were
     * shown at once, and is handed to BatteryUtils.unsubscribe on completion and in onDestroy.
     */
    public Disposable scanSubscription;

    /**
     * Distances accumulated since the last change of scroll direction: scrollDownDistance grows
     * with positive dy, scrollUpDistance grows negative with zero or negative dy, and each branch
     * resets the other to zero.
     */
    public int scrollUpDistance;
    public int scrollDownDistance;

    public BigFilesAdapter adapter;
    public Animation animation;
    /**
     * Held as Integer objects so an entry can be removed by its value rather than by its index.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

    /**
     * Static entry the polling consumer uses to refresh the progress text on this activity.
     */
    public static void refreshScanInfo(BigFilesPickActivity activity) {
        activity.updateScanInfo();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // When started with the formmain extra set to true, cached scan results are reset before
        // the layout is built.
        boolean isShowBigFilesTabFlag = intent.getBooleanExtra("formmain", false);
        if (isShowBigFilesTabFlag) {
            ScanCache.reset();
        }

        this.setContentView(R.layout.activity_bigfiles_pick);

        // A failure to colour the status bar is logged, and a failure while logging is swallowed,
        // so view setup always continues.
        try {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_blue));
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e2) { }
        }

        ((TextView)findViewById(R.id.tv_name)).setText(getResources().getString(R.string.space_bigfiles));
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        previewLayout = (FrameLayout) findViewById(R.id.fl_pv);
        lockView = (TextView) findViewById(R.id.tv_lock);
        scanNowView = (TextView)findViewById(R.id.tv_scan_now);

        magnifyingGlassView = (MagnifyingGlassView) findViewById(R.id.mv_magnifyingglass);
        freshTextView = (CustomFontTextView) findViewById(R.id.cv_fresh);
        freshTextView.setTextColor(getResources().getColor(R.color.main_220));

        rightIconLayout = (FrameLayout) findViewById(R.id.right_icon);
        noFilesLayout = (LinearLayout) findViewById(R.id.no_bigFile);
        // The right icon stays disabled until showFoundFiles enables it.
        rightIconLayout.setEnabled(false);
        rightIconLayout.setOnClickListener(new RightIconClickListener(this));
        lockView.setOnTouchListener(new LockTouchListener(this));

        storageTextView = (TextView) findViewById(R.id.tv_storage);
        numTextView = (TextView) findViewById(R.id.tv_num);
        recyclerView = (DynamicHeadRecyclerView) findViewById(R.id.rv_biefile_pick);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        headLayout = (LinearLayout) findViewById(R.id.ll_head);
        recyclerView.setDynamicView(headLayout);
        BigFileItemAnimator animator = new BigFileItemAnimator();
        recyclerView.setItemAnimator(animator);
        BigFileItemDecoration itemDecoration = new BigFileItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        startMagnifyingAnimation();

        waitForScan();

        setupScrollListener();
    }

    public final void waitForScan() {
        // If scan is finished, then show found files immediately.
        if (ScanCache.scanState == -1) {
            showFoundFiles();
            return;
        }

        // Ticks are dropped rather than buffered when downstream falls behind; the filter lets
        // through only ticks seen in state 1 or -1, so any other state leaves the screen waiting,
        // and the consumer runs on the main thread where views may be touched.
        scanSubscription = Flowable.interval(50L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) {
                        Long tick = (Long) o;
                        // Lets a tick through while the scan runs and when it has finished.
                        return ScanCache.scanState == -1 || ScanCache.scanState == 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        Long tick = (Long) o;
                        switch (ScanCache.scanState) {
                            case -1:
                                // Polling is ended before the result list is built.
                                BatteryUtils.unsubscribe(scanSubscription);
                                showFoundFiles();
                                break;
                            case 1:
                                refreshScanInfo(BigFilesPickActivity.this);
                                break;
                        }
                    }
                });
    }

    public void showFoundFiles() {
        headLayout.setVisibility(View.VISIBLE);
        numTextView.setVisibility(View.GONE);
        lockView.setVisibility(View.VISIBLE);
        rightIconLayout.setEnabled(true);
        freshTextView.setTextColor(this.getResources().getColor(R.color.white));
        previewLayout.setVisibility(View.GONE);

        // An empty result list shows the no-files layout; the adapter is still created and
        // attached below.
        if(ScanCache.items.size() == 0){
            noFilesLayout.setVisibility(View.VISIBLE);
        }

        startMagnifyingAnimation();

        adapter = new BigFilesAdapter(this);
        adapter.selectionListener = new SelectionListener() {
            @Override
            public void onSelectionChanged(boolean selected, Object obj, int position) {
                BigFileItem file = (BigFileItem) obj;
                if (selected) {
                    // Count and positions change together; the lock is enabled while selectedCount
                    // is at least one and disabled when it falls back to zero.
                    selectedCount++;
                    if(selectedCount >= 1)
                    {
                        lockView.setEnabled(true);
                        lockView.setSelected(true);
                    }
                    selectedPositions.add(new Integer(position));
                } else {
                    selectedCount--;
                    if(selectedCount == 0)
                    {
                        lockView.setEnabled(false);
                        lockView.setSelected(false);
                    }
                    // new Integer makes this call remove(Object), deleting the value equal to
                    // position rather than the element at that index; with [3, 7], removing 7
                    // leaves [3].
                    selectedPositions.remove(new Integer(position));
                }
            }
        };
        recyclerView.setAdapter(adapter);

        // Integer division floors to whole MiB: 5,767,168 bytes gives 5632 KiB, then 5.
        Long m = ScanCache.totalSize / 1024 / 1024;
        storageTextView.setText(m + "");
        numTextView.setText(ScanCache.similarCount + " " + this.getResources().getString(R.string.space_similar_files_to));

        // Items already checked in the cache are counted and enable the lock, so selectedCount
        // starts from the number of pre-checked items.
        for (int i = 0; i < ScanCache.items.size(); i++) {
            if (ScanCache.items.get(i).checked)
            {
                lockView.setEnabled(true);
                lockView.setSelected(true);
                selectedCount++;
            }
        }

    }

    public final void updateScanInfo() {
        Long m = ScanCache.totalSize / 1024 / 1024;
        storageTextView.setText(m + "");
        // The count line and the scan-now line show the same scan label followed by
        // ScanCache.scanDescription.
        numTextView.setText(getResources().getString(R.string.junk_clean_scan) + " " + ScanCache.scanDescription);
        scanNowView.setText(getResources().getString(R.string.junk_clean_scan) + " " + ScanCache.scanDescription);
    }

    public int selectedCount;
    /**
     * lockShown starts true and lockHidden false, so the first threshold that can fire is the
     * downward one; the two flags are always flipped together.
     */
    public boolean lockHidden;
    public boolean lockShown = true;
    public ObjectAnimator hideAnimator;
    public ObjectAnimator showAnimator;

    // Slides the lock button out when scrolling down and back in when scrolling up
    public void setupScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.s() {

            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                // Example: dy of 12, 12, 12 builds scrollDownDistance 12, 24, 36, and the third
                // step hides the lock if it is shown. A dy of 0 falls into the else branch and
                // resets scrollDownDistance.
                if (dy > 0) {
                    scrollDownDistance += dy;
                    scrollUpDistance = 0;
                    if (scrollDownDistance > 30 && lockShown) {
                        lockHidden = true;
                        lockShown = false;
                        // Each animator is created on first use and reused afterwards; a running
                        // opposite animator is cancelled first so only one writes translationY at
                        // a time, and a hide that is already running is not restarted.
                        if (hideAnimator == null) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            // Moves the lock down by dpToPx(100) over 300 ms; showAnimator runs
                            // the same move in reverse.
                            hideAnimator = ObjectAnimator.ofFloat(lockView, "TranslationY", 0, BatteryUtils.dpToPx(100));
                            hideAnimator.setDuration(300);
                            hideAnimator.start();
                            animators.add(hideAnimator);
                        } else if (!hideAnimator.isRunning()) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            hideAnimator.start();
                            animators.add(hideAnimator);
                        }
                    }
                } else {
                    scrollUpDistance += dy;
                    scrollDownDistance = 0;
                    // scrollUpDistance is zero or negative here, so passing -30 means more than 30
                    // of upward scroll since the last downward step.
                    if (scrollUpDistance < -30 && lockHidden) {
                        lockHidden = false;
                        lockShown = true;
                        if (showAnimator == null) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator = ObjectAnimator.ofFloat(lockView, "TranslationY", BatteryUtils.dpToPx(100), 0);
                            showAnimator.setDuration(300);
                            showAnimator.start();
                            animators.add(showAnimator);
                        } else if (!showAnimator.isRunning()) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator.start();
                            animators.add(showAnimator);
                        }
                    }
                }
            }

            @Override
            public void a(RecyclerView recyclerView, int newState) {

            }
        });
    }

    public void startMagnifyingAnimation() {
        // The arc is a full circle inscribed in the square from dpToPx(100) to dpToPx(150), and
        // the animator runs from 0 to its circumference so each value is a distance along the
        // circle.
        RectF rect = new RectF(BatteryUtils.dpToPx(100), BatteryUtils.dpToPx(100), BatteryUtils.dpToPx(150), BatteryUtils.dpToPx(150));
        Path path = new Path();
        path.addArc(rect, 0, 360);
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, true);
        // One lap takes 2000 ms with deceleration and repeats without end; each call starts a new
        // animator and adds it to animators.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // The glass is made visible only once the animator starts.
            @Override public void onAnimationStart(Animator animation) {
                magnifyingGlassView.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // getPosTan writes the x, y point at that distance into
                // magnifyingGlassView.offset, and postInvalidate asks the view to redraw with it.
                pathMeasure.getPosTan(value, magnifyingGlassView.offset, null);
                magnifyingGlassView.postInvalidate();
            }
        });
        valueAnimator.start();
        animators.add(valueAnimator);
    }

    @Override
    public void onDestroy() {
        if(magnifyingGlassView != null) {
            magnifyingGlassView.cancelAnimation();
        }
        // scanSubscription may still be null here when results were shown without polling.
        BatteryUtils.unsubscribe(scanSubscription);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With storage write permission, the lock slides up from dpToPx(130) to its place over 500
        // ms on every resume.
        if (PermissionUtils.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            ObjectAnimator navAnim = ObjectAnimator.ofFloat(lockView, "translationY", BatteryUtils.dpToPx(130), 0);
            navAnim.setDuration(500);
            navAnim.start();
            animators.add(navAnim);
        }

    }

}
