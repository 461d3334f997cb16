package com.lorlebex.antivirus.similar.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.MyLinearLayoutManager;
import com.lorlebex.antivirus.main.MainActivity;
import com.lorlebex.antivirus.similar.view.DynamicHeadRecyclerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.BatteryUtils;
import unnamed.DividerDecoration;
import unnamed.NextTouchListener;
import unnamed.PrepareAction;
import unnamed.PreloadTask;
import unnamed.ResultAction;
import unnamed.ScanBaseActivity;
import unnamed.Similar4Adapter;
import unnamed.Similar4SwitchListener;
import unnamed.SimilarState;

/**
 * Scan state lives in SimilarState, so a recreated activity shows finished results without
 * scanning again.
 */
public class Similar4Activity extends ScanBaseActivity {
    public TextView nextButton;
    public DynamicHeadRecyclerView recyclerView;
    public LinearLayout headLayout;
    public LinearLayout loadingLayout;
    public TextView storageText;
    public TextView numText;
    public SwitchCompat switchView;

    public Similar4Adapter adapter;

    public Animation rotationAnimation;

    public int scrollUpDistance;
    public int scrollDownDistance;
    public int unusedCount;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public Disposable disposable;
    private boolean dividerAdded;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_similar_4);

        // Start the preload task only once
        if (MainActivity.preloadEnabled && !SimilarState.scanStarted) {
            // The flag is set before the thread starts, so a second initViews does not start
            // another preload; stage 0 means the scan is in progress.
            SimilarState.scanStarted = true;
            SimilarState.scanStage = 0;
            new Thread(new PreloadTask()).start();
        }

        setStatusBarColor(getResources().getColor(R.color.main_blue));

        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnTouchListener(new NextTouchListener(this));
        recyclerView = findViewById(R.id.rv_main);
        // Called again when results are already there, replacing the adapter built here.
        initRecyclerView();
        headLayout = findViewById(R.id.ll_head);
        loadingLayout = findViewById(R.id.ll_loading);
        storageText = findViewById(R.id.tv_storage);
        numText = findViewById(R.id.tv_num);
        switchView = findViewById(R.id.iv_switch);
        recyclerView.setDynamicView(headLayout);
        switchView.setChecked(SimilarState.switchChecked);
        switchView.setOnCheckedChangeListener(new Similar4SwitchListener(this));

        // Stage 1 means results are ready, so the list is shown at once and no timer is started.
        if (SimilarState.scanStage == 1) {
            nextButton.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            initRecyclerView();
            updateStorageText();
            switchView.setChecked(SimilarState.switchChecked);
        } else {
            // PrepareAction runs after 200 ms off the main thread and ResultAction on the main
            // thread; the handle is kept so onDestroy can dispose it.
            disposable = Flowable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new PrepareAction(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultAction(this));
        }

        attachScrollListener();
    }

    public void initRecyclerView() {
        adapter = new Similar4Adapter(this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        if (!dividerAdded) {
            recyclerView.addItemDecoration(new DividerDecoration());
            dividerAdded = true;
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stage 0 shows the progress message, stage 1 flips the count in and reveals the list, and
     * stage 2 leaves the screen as it is.
     */
    public void showResult() {
        int stage = SimilarState.scanStage;
        if (stage == 2) {
            // Do nothing
        } else if (stage == 1) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(numText, "RotationY", 90.0f, 0.0f);
            animator.setDuration(200);
            animator.start();
            this.animators.add(animator);

            nextButton.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            initRecyclerView();
        } else if (stage == 0) {
            String s1 = "" + SimilarState.scanMessageRes;
            numText.setText(SimilarState.scanMessageRes);
        }
    }

    /**
     * Kept opposite to each other, so each hide or show runs once per change of direction.
     */
    public boolean buttonShown = true;
    public boolean buttonHidden;

    // Slides the next button out when scrolling down and back in when scrolling up
    public void attachScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any dy of zero or less counts as upward and resets the downward total.
                if (dy > 0) {
                    scrollDownDistance += dy;
                    scrollUpDistance = 0;
                    // Hides the button only after more than 30 px of uninterrupted downward
                    // scrolling.
                    if (scrollDownDistance > 30 && buttonShown) {
                        buttonHidden = true;
                        buttonShown = false;
                        // Each animator is built once and reused; the opposite one is cancelled
                        // first so the two never drive translationY at the same time.
                        if (hideAnimator == null) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            // Slides the button 100 dp down, out of view.
                            hideAnimator = ObjectAnimator.ofFloat(nextButton, "TranslationY", 0, BatteryUtils.dpToPx(100));
                            hideAnimator.setDuration(300);
                            hideAnimator.start();
                            Similar4Activity.this.animators.add(hideAnimator);
                        } else if (!hideAnimator.isRunning()) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            hideAnimator.start();
                            Similar4Activity.this.animators.add(hideAnimator);
                        }
                    }
                } else {
                    scrollUpDistance += dy;
                    scrollDownDistance = 0;
                    if (scrollUpDistance < -30 && buttonHidden) {
                        buttonHidden = false;
                        buttonShown = true;
                        if (showAnimator == null) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator = ObjectAnimator.ofFloat(nextButton, "TranslationY", BatteryUtils.dpToPx(100), 0);
                            showAnimator.setDuration(300);
                            showAnimator.start();
                            Similar4Activity.this.animators.add(showAnimator);
                        } else if (!showAnimator.isRunning()) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator.start();
                            Similar4Activity.this.animators.add(showAnimator);
                        }
                    }
                }
            }
        });
    }

    public void updateStorageText() {
        // Integer division gives whole MiB, truncated: 5,767,168 bytes (5.5 MiB) shows as 5.
        Long fileSize = SimilarState.storageSize / 1024L / 1024L;
        storageText.setText("" + fileSize);

        if (SimilarState.scanStage == 1) {
            String fullText = SimilarState.similarSize + " " +
                    getResources().getString(R.string.space_similar_files_to);
            String sizeText = "" + SimilarState.similarSize;

            SpannableString spannableString = BatteryUtils.createSpannable(
                    fullText, sizeText, 17, R.color.text_grey);
            numText.setText(spannableString);
        }

        // The next button can be used only when some similar size was found.
        if (SimilarState.similarSize != 0L) {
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
        // Disposing the timer keeps its callbacks from reaching a destroyed activity.
        AdManager.get(this).release();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        super.onDestroy();
    }
}
