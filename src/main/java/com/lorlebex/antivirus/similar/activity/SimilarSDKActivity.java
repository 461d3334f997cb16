package com.lorlebex.antivirus.similar.activity;

import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.similar.view.DynamicHeadRecyclerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.BatteryUtils;
import unnamed.DividerDecoration;
import unnamed.PermissionUtils;
import unnamed.ScanAsyncTask;
import unnamed.ScanBaseActivity;
import unnamed.ScanCallback;
import unnamed.ScanResultAction;
import unnamed.ScanStartAction;
import unnamed.ScanTask;
import unnamed.ScanTaskImpl;
import unnamed.SDKAdapter;
import unnamed.SDKNextTouchListener;
import unnamed.SDKSwitchListener;
import unnamed.SimilarItem;

/**
 * All scan results are static, so they outlive the activity; scanFinished decides between showing
 * them and starting a new scan.
 */
public class SimilarSDKActivity extends ScanBaseActivity {
    public static int scanCount;
    public static boolean scanFinished;
    public static boolean scanStopped;
    public static long storageBytes;
    public static long similarBytes;
    public static boolean switchChecked;
    public static List<SimilarItem> similarItems = new ArrayList<>();
    public static List<SimilarItem> selectedItems = new ArrayList<>();
    public static long tempBytes = 0L;
    public static long tempBytes2 = 0L;

    public int progress;
    public ScanTask scanner;
    public TextView nextButton;
    public DynamicHeadRecyclerView recyclerView;
    public FrameLayout headFrame;
    public LinearLayout loadingLayout;
    public TextView storageText;
    public TextView numText;
    public SwitchCompat switchView;

    public SDKAdapter adapter;

    public Animation rotationAnimation;

    public int scrollUpDistance;
    public int scrollDownDistance;

    public boolean buttonVisible = true;
    public boolean buttonHidden;

    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;

    public Disposable disposable;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_similar_4);
        headFrame = (FrameLayout) findViewById(R.id.fl_head);
        setStatusBarColor(getResources().getColor(R.color.main_blue));
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnTouchListener(new SDKNextTouchListener(this));
        recyclerView = (DynamicHeadRecyclerView) findViewById(R.id.rv_main);
        recyclerView.setDynamicView(headFrame);
        initRecyclerView();
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        storageText = (TextView) findViewById(R.id.tv_storage);
        numText = (TextView) findViewById(R.id.tv_num);
        switchView = (SwitchCompat) findViewById(R.id.iv_switch);
        // Restores the switch from the static state.
        switchView.setChecked(switchChecked);
        switchView.setOnCheckedChangeListener(new SDKSwitchListener(this));

        if (scanFinished) {
            nextButton.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            updateStorageText();
            switchView.setChecked(switchChecked);
        } else {
            // Every static total and list is reset before a new scan so earlier results do not mix
            // in.
            similarItems.clear();
            selectedItems.clear();
            progress = 0;
            scanCount = 0;
            storageBytes = 0L;
            switchChecked = false;
            similarBytes = 0L;
            tempBytes = 0L;
            tempBytes2 = 0L;

            scanner = PermissionUtils.createScanner(this, "111222333");
            ScanTask scanTask = scanner;
            // The callback is attached before execute so no result is delivered without it.
            ScanCallback callback = new ScanCallback(this);
            ((ScanTaskImpl) scanTask).setCallback(callback);
            ((ScanTaskImpl) scanner).execute();

            // ScanStartAction runs after 100 ms off the main thread and ScanResultAction on the
            // main thread; onDestroy disposes the handle.
            disposable = Flowable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new ScanStartAction(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ScanResultAction(this));
        }

        attachScrollListener();
    }

    public void initRecyclerView() {
        // The adapter is given the shared static list, so items added to it during the scan show
        // up.
        adapter = new SDKAdapter(this, similarItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs whatever the scan state is; the count flips in over 200 ms and the list replaces the
     * loading view.
     */
    public void showResult() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                this.numText, "RotationY", 90.0f, 0.0f);
        animator.setDuration(200);
        animator.start();
        this.animators.add(animator);

        nextButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    // Slides the next button out when scrolling down and back in when scrolling up
    public void attachScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    scrollDownDistance += dy;
                    scrollUpDistance = 0;
                    // More than 30 px of uninterrupted downward scrolling is needed before the
                    // button moves.
                    if (scrollDownDistance > 30 && buttonVisible) {
                        buttonHidden = true;
                        buttonVisible = false;
                        // In this class showAnimator slides the button 100 dp down out of view,
                        // and hideAnimator brings it back.
                        if (showAnimator == null) {
                            // Cancelling the opposite animator first keeps the two from driving
                            // translationY at the same time.
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator = ObjectAnimator.ofFloat(nextButton, "TranslationY", 0, BatteryUtils.dpToPx(100));
                            showAnimator.setDuration(300);
                            showAnimator.start();
                            SimilarSDKActivity.this.animators.add(showAnimator);
                        } else if (!showAnimator.isRunning()) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator.start();
                            SimilarSDKActivity.this.animators.add(showAnimator);
                        }
                    }
                } else {
                    // A dy of zero also lands here and resets the downward total.
                    scrollUpDistance += dy;
                    scrollDownDistance = 0;
                    // The button comes back only after more than 30 px of upward scrolling while
                    // it is hidden.
                    if (scrollUpDistance < -30 && buttonHidden) {
                        buttonHidden = false;
                        buttonVisible = true;
                        if (hideAnimator == null) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            hideAnimator = ObjectAnimator.ofFloat(nextButton, "TranslationY", BatteryUtils.dpToPx(100), 0);
                            hideAnimator.setDuration(300);
                            hideAnimator.start();
                            SimilarSDKActivity.this.animators.add(hideAnimator);
                        } else if (!hideAnimator.isRunning()) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            hideAnimator.start();
                            SimilarSDKActivity.this.animators.add(hideAnimator);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    public void updateStorageText() {
        // Integer division truncates to whole MiB: 5,767,168 bytes shows as 5.
        Long fileSize = storageBytes / 1024L / 1024L;
        storageText.setText("" + fileSize);
        // The similar total is shown only once the scan has finished.
        if (scanFinished) {
            String fullText = similarBytes + " " + getResources().getString(R.string.space_similar_files_to);
            String sizeText = "" + similarBytes;
            SpannableString spannableString = BatteryUtils.createSpannable(
                    fullText, sizeText, 17, R.color.text_grey);
            numText.setText(spannableString);
        }
        // The next button is usable only when similar files were found.
        if (similarBytes != 0L) {
            nextButton.setEnabled(true);
            nextButton.setSelected(true);
        } else {
            nextButton.setEnabled(false);
            nextButton.setSelected(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        AdManager.get(this).release();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Stops a running scan and drops every reference to this activity before it is destroyed.
        if (scanner != null) {
            ScanTaskImpl scanTaskImpl = (ScanTaskImpl) scanner;
            AsyncTask asyncTask = scanTaskImpl.task;
            // Cancel a scan that is still running
            if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                ScanAsyncTask runningTask = scanTaskImpl.task;
                // The flag is set as well as calling cancel(true), so the task can see it was
                // stopped even without an interrupt.
                runningTask.cancelled = true;
                runningTask.cancel(true);
            }
            if (scanTaskImpl.callback != null) {
                // With the callback cleared, no later result can reach the destroyed activity.
                scanTaskImpl.callback = null;
            }
            if (ScanTaskImpl.instance != null) {
                ScanTaskImpl.instance = null;
            }
        }

        super.onDestroy();
    }
}
