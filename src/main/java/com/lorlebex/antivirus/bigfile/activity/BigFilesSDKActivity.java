/*
 * Scans storage for files of at least 10 MB and lists them so the user can pick some. startScan
 * starts a BigFileScanner whose listener adds each found file to static counters and a static
 * list, then calls showResults when the scan ends. Because those statics outlive the activity, a
 * later instance with scanFinished set skips scanning and shows the stored list. showResults
 * builds the adapter and tracks checked rows, enabling the lock button once any row is checked. A
 * looping animation moves the magnifying glass around a circle, a scroll listener slides the lock
 * button out and back, and onDestroy cancels a running scan task and releases the scanner.
 */
package com.lorlebex.antivirus.bigfile.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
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
import unnamed.BatteryUtils;
import unnamed.BigFileItem;
import unnamed.BigFileItemAnimator;
import unnamed.BigFileScanner;
import unnamed.BigFilesAdapter;
import unnamed.ErrorLogger;
import unnamed.FileInfo;
import unnamed.ListItemDecoration;
import unnamed.LockTouchListener;
import unnamed.PermissionUtils;
import unnamed.RightIconClickListener;
import unnamed.ScanListener;
import unnamed.ScanProgress;
import unnamed.ScanTask;
import unnamed.ScanText;
import unnamed.Scanner;
import unnamed.SelectionListener;
import unnamed.StatusBarUtils;

public class BigFilesSDKActivity extends BaseActivity {

    public MagnifyingGlassView magnifyingGlassView;
    public FrameLayout previewLayout, headerLayout;
    public DynamicHeadRecyclerView recyclerView;
    public TextView storageText, countText, scanNowText, lockButton;
    public CustomFontTextView freshTextView;
    public FrameLayout rightIconLayout;
    public LinearLayout emptyLayout;
    public Animation animation;
    /**
     * Adapter positions of the currently checked rows, added and removed by the selection listener
     * in showResults.
     */
    public ArrayList<Integer> selectedIndices = new ArrayList<>();

    /**
     * Running totals shared by every instance of this activity; startScan resets both to 0 before
     * a fresh scan.
     */
    public static long fileCount, totalSize;
    /**
     * Found files, kept static so a reopened activity can show them again without rescanning;
     * cleared only when a new scan starts.
     */
    public static ArrayList<BigFileItem> bigFiles = new ArrayList<>();

    public Scanner scanner;
    public Disposable subscription;
    /**
     * Set by onScanFinished and never cleared here, so once a scan completes every later startScan
     * goes straight to showResults with the stored results.
     */
    public static boolean scanFinished;

    @Override
    public void onDestroy() {
        // Guards against a destroy that happens before setupView assigned the field.
        if (magnifyingGlassView != null) {
            magnifyingGlassView.cancelAnimation();
        }
        BatteryUtils.dispose(subscription);
        // Stop a running scan and drop the scanner's references
        if (scanner != null) {
            // The cast relies on createScanner returning a BigFileScanner, as startScan does too.
            BigFileScanner bigFileScanner = (BigFileScanner) scanner;
            ScanTask scanTask = bigFileScanner.scanTask;
            if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
                // cancel(true) also asks AsyncTask to interrupt the worker thread if the task is
                // running.
                scanTask.cancelled = true;
                scanTask.cancel(true);
            }
            if (bigFileScanner.listener != null) {
                // The listener is an anonymous class holding this activity, so clearing it drops
                // the scanner's reference to this activity.
                bigFileScanner.listener = null;
            }
            if (BigFileScanner.instance != null) {
                // The static instance would otherwise keep this scanner, and anything it still
                // references, reachable after the activity is gone.
                BigFileScanner.instance = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so each return to the screen
        // with storage write permission slides the lock button up from 130 dp below its place to
        // its resting position over 500 ms.
        if (PermissionUtils.hasPermissions(BigFilesSDKActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(lockButton, "translationY", BatteryUtils.dpToPx(130.0F), 0.0F).setDuration(500L);
            animator.start();
            animators.add(animator);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    @Override
    public void setupView() {
        setContentView(R.layout.activity_bigfiles_pick);
        try {
            // A failure to tint the status bar is logged and ignored so the screen still builds; a
            // failure while logging is swallowed too.
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_blue));
        } catch (Exception ex) {
            try {
                ErrorLogger.log(ex);
            } catch (Exception e) {
            }
        }

        ((TextView) findViewById(R.id.tv_name)).setText(getResources().getString(R.string.space_bigfiles));
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        previewLayout = (FrameLayout) findViewById(R.id.fl_pv);
        lockButton = (TextView) findViewById(R.id.tv_lock);
        scanNowText = (TextView) findViewById(R.id.tv_scan_now);
        magnifyingGlassView = (MagnifyingGlassView) findViewById(R.id.mv_magnifyingglass);
        freshTextView = (CustomFontTextView) findViewById(R.id.cv_fresh);
        freshTextView.setTextColor(getResources().getColor(R.color.main_220));
        rightIconLayout = (FrameLayout) findViewById(R.id.right_icon);
        // Kept disabled until showResults enables it, so the right icon does nothing while the
        // scan runs.
        rightIconLayout.setEnabled(false);
        emptyLayout = (LinearLayout) findViewById(R.id.no_bigFile);

        rightIconLayout.setOnClickListener(new RightIconClickListener(this));

        lockButton.setOnTouchListener(new LockTouchListener(this));

        storageText = (TextView) findViewById(R.id.tv_storage);
        countText = (TextView) findViewById(R.id.tv_num);
        recyclerView = (DynamicHeadRecyclerView) findViewById(R.id.rv_biefile_pick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        headerLayout = (FrameLayout) this.findViewById(R.id.fl_head);

        recyclerView.setDynamicView(headerLayout);

        BigFileItemAnimator itemAnimator = new BigFileItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        recyclerView.addItemDecoration(new ListItemDecoration());

        // startScan must follow the findViewById calls above because, when a scan already
        // finished, it calls showResults straight away and that touches these views.
        startMagnifierAnimation();
        startScan();
        setupScrollListener();
    }

    public final void startScan() {

        if (scanFinished) {
            showResults();
        } else {
            // Reset before the scanner starts so totals from an earlier, unfinished scan are not
            // added to.
            fileCount = 0;
            totalSize = 0;
            bigFiles.clear();

            //instantiate scanner, provide the context and customer app id
            scanner = PermissionUtils.createScanner(this, "111222333");

            //set scan parameter
            ((BigFileScanner) scanner).minFileSize = 10 * 1024 * 1024;

            //set scan listener
            ScanListener listener = new ScanListener() {
                @Override
                public void onProgress(int percentage) {
                }

                @Override
                public void onFileFound(FileInfo fileInfo) {
                    // Each found file adds 1 to the count and its size in bytes to the total, e.g.
                    // files of 12 MB and 30 MB give fileCount 2 and totalSize 44040192.
                    fileCount++;
                    totalSize += fileInfo.size;
                    bigFiles.add(new BigFileItem(fileInfo));
                }

                @Override
                public void onScanFinished() {
                    // Set before showResults so that a later instance takes the stored-results
                    // path in startScan.
                    scanFinished = true;
                    showResults();
                }
            };

            ((BigFileScanner) scanner).listener = listener;

            //start scan
            ((BigFileScanner) scanner).start();

            // Every 100 ms, show the current scan progress
            subscription = Flowable.interval(100L, TimeUnit.MILLISECONDS).onBackpressureDrop().subscribeOn(Schedulers.io())
                    .filter(new Predicate<Object>() {
                        // Passes a tick only while scanFinished is true; ticks that arrive faster
                        // than the consumer handles them are dropped by onBackpressureDrop.
                        @Override
                        public boolean test(Object t) {
                            return scanFinished;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object value) {
                            // Runs on the main thread because of observeOn, so setting the
                            // TextView here is allowed; the subscription is handed to
                            // BatteryUtils.dispose in onDestroy.
                            scanNowText.setText(getResources().getString(R.string.junk_clean_scan) + " " + ScanProgress.progress);
                        }
                    });
        }
    }

    /**
     * Switches the screen from the scanning preview to the list, shows the empty layout when no
     * file was found, and builds a fresh adapter each time it runs.
     */
    public void showResults() {
        headerLayout.setVisibility(View.VISIBLE);
        countText.setVisibility(View.GONE);
        lockButton.setVisibility(View.VISIBLE);
        rightIconLayout.setEnabled(true);
        freshTextView.setTextColor(getResources().getColor(R.color.white));
        previewLayout.setVisibility(View.GONE);
        if (bigFiles.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        startMagnifierAnimation();
        adapter = new BigFilesAdapter(this);
        adapter.selectionListener = new SelectionListener() {
            @Override
            public void onSelectionChanged(boolean isChecked, Object object, int index) {
                BigFileItem currentItem = (BigFileItem) object;
                if (isChecked) {
                    selectedCount++;
                    // Checking any row enables and selects the lock button; unchecking disables it
                    // only when the count returns to 0.
                    if (selectedCount >= 1) {
                        lockButton.setEnabled(true);
                        lockButton.setSelected(true);
                    }
                    selectedIndices.add(new Integer(index));
                } else {
                    selectedCount--;
                    if (selectedCount == 0) {
                        lockButton.setEnabled(false);
                        lockButton.setSelected(false);
                    }
                    // The boxed index makes this call remove(Object), which deletes that value,
                    // not remove(int), which would delete by position; e.g. with [3, 0],
                    // unchecking row 0 leaves [3], while remove(int 0) would drop 3 instead.
                    selectedIndices.remove(new Integer(index));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Integer division truncates to whole megabytes: 15728639 bytes shows 14, 26214400 shows
        // 25.
        Long totalSizeMb = totalSize / 1024 / 1024;
        storageText.setText(totalSizeMb + "");
        countText.setText(fileCount + " " + getResources().getString(R.string.space_similar_files_to));
        // Rows already marked selected count toward selectedCount and enable the lock button, so
        // the listener's decrements reach 0 only once those are unchecked too.
        for (int i = 0; i < bigFiles.size(); i++) {
            if (bigFiles.get(i).selected) {
                lockButton.setEnabled(true);
                lockButton.setSelected(true);
                selectedCount++;
            }
        }
    }

    /**
     * Shows the running total in whole MB and the scanner's progress text in both the count and
     * the scan-now labels.
     */
    public final void updateSummary() {
        Long totalSizeMb = totalSize / 1024 / 1024;
        storageText.setText(totalSizeMb + "");
        countText.setText(getResources().getString(R.string.junk_clean_scan) + " " + ScanText.progress);
        scanNowText.setText(getResources().getString(R.string.junk_clean_scan) + " " + ScanText.progress);
    }

    /**
     * Pixels scrolled in the current direction; each resets to 0 when the direction changes, so
     * only a continuous run of more than 30 px toggles the button.
     */
    public int upScrollOffset, downScrollOffset;
    /**
     * Kept opposite to each other; they stop a hide or a show from being triggered twice in a row.
     */
    public boolean buttonHidden, buttonVisible = true;
    /**
     * Each animator is created on first use and afterwards restarted, not rebuilt.
     */
    public ObjectAnimator hideAnimator, showAnimator;
    public BigFilesAdapter adapter;
    /**
     * Number of checked rows, raised and lowered by the selection listener and seeded in
     * showResults from items already selected.
     */
    public int selectedCount;

    public void setupScrollListener() {

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {

                // Positive dy means the user scrolls down; a dy of 0 falls into the other branch
                // and only resets downScrollOffset.
                if (dy > 0) {
                    downScrollOffset += dy;
                    upScrollOffset = 0;

                    // E.g. three events of dy 12 give 12, 24, 36, and the third hides the button;
                    // an upward event in between would have reset the sum to 0.
                    if (downScrollOffset > 30 && buttonVisible) {
                        buttonHidden = true;
                        buttonVisible = false;


                        if (hideAnimator == null) {
                            // Cancelling a running show first keeps two animators from writing
                            // translationY at once; the hide always moves from 0 to 100 dp down
                            // over 300 ms.
                            if (showAnimator != null && showAnimator.isRunning()) showAnimator.cancel();
                            hideAnimator = ObjectAnimator.ofFloat(lockButton, "TranslationY", 0.0F, BatteryUtils.dpToPx(100.0F)).setDuration(300L);
                            hideAnimator.start();
                            animators.add(hideAnimator);
                        } else {
                            // A hide still in progress is left alone rather than restarted.
                            if (!hideAnimator.isRunning()) {
                                if (showAnimator != null && showAnimator.isRunning()) showAnimator.cancel();
                                hideAnimator.start();
                                animators.add(hideAnimator);
                            }
                        }
                    }

                } else {
                    upScrollOffset += dy;
                    downScrollOffset = 0;

                    // dy is negative here, so the sum falls below -30 only after more than 30 px
                    // of upward scrolling.
                    if (upScrollOffset < -30 && buttonHidden) {
                        buttonHidden = false;
                        buttonVisible = true;

                        if (showAnimator == null) {
                            if (hideAnimator != null && hideAnimator.isRunning()) hideAnimator.cancel();
                            // Mirrors the hide: from 100 dp below back to 0 over 300 ms, after
                            // cancelling a running hide.
                            showAnimator = ObjectAnimator.ofFloat(lockButton, "TranslationY", BatteryUtils.dpToPx(100.0F), 0.0F).setDuration(300L);
                            showAnimator.start();
                            animators.add(showAnimator);
                        } else {
                            if (!showAnimator.isRunning()) {
                                if (hideAnimator != null && hideAnimator.isRunning()) hideAnimator.cancel();
                                showAnimator.start();
                                animators.add(showAnimator);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    /**
     * Builds a circle inside a 50 dp square whose top-left corner is at 100 dp, measures its
     * length (about 157 dp, pi times 50), and animates a distance along it from 0 to that length
     * every 2 s, forever, slowing toward the end of each lap.
     */
    public void startMagnifierAnimation() {
        RectF f = new RectF(BatteryUtils.dpToPx(100.0F), BatteryUtils.dpToPx(100.0F), BatteryUtils.dpToPx(150.0F), BatteryUtils.dpToPx(150.0F));
        Path path = new Path();
        path.addArc(f, 0.0f, 360);
        final Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        final PathMeasure pathMeasure = new PathMeasure();
        // forceClosed true measures the arc as a closed contour, so the length covers the whole
        // circle.
        pathMeasure.setPath(path, true);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength());
        animator.setDuration(2000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                // The glass stays as laid out until the animator starts, then is made visible.
                magnifyingGlassView.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // getPosTan writes the x and y of the point at this distance into the view's
                // offset array, skipping the tangent, and postInvalidate asks for a redraw from
                // any thread.
                pathMeasure.getPosTan(value, magnifyingGlassView.offset, null);
                magnifyingGlassView.postInvalidate();
            }
        });
        animator.start();
        animators.add(animator);
    }
}
