/*
 * Shows a full-screen, zoomable preview of the bitmap in BatteryUtils.bitmap and lets the user
 * share the image file at BatteryUtils.imagePath. A tap on the image starts the grow animation and
 * reveals the share button. If there is no tap within five seconds, the activity closes itself.
 * The share button is enabled once the image path is non-empty, and that may happen after the
 * preview opens, so showShareButton polls the shared static path. onDestroy cancels the animation
 * and polling and clears both static fields, so each launch needs them filled again.
 */
package com.lorlebex.antivirus.notificationtoggle.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.lorlebex.antivirus.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.StatusBarUtils;
import unnamed.ErrorLogger;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.DisplayUtils;

/**
 * A {@link android.app.Activity} to preview a bitmap and share the saved image.
 */
public class PreviewPictureActivity extends BaseActivity {
    public PhotoView photoView;
    public AnimatorSet animatorSet;
    /**
     * Set by the first tap; it stops the animation from restarting and stops the five-second
     * auto-close.
     */
    public boolean tapped;
    /**
     * Set once polling sees a path. After that the filter drops the remaining ticks, so the views
     * are updated a single time.
     */
    public boolean countdownFinished;
    public LinearLayout shareLayout;
    public ProgressBar progressBar;
    public Disposable countdownSubscription;
    public TextView shareText;

    /**
     * Request code passed with the share chooser; onActivityResult matches against it.
     */
    public int shareRequestCode = 888;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == shareRequestCode) {

        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview_layout);
        photoView = (PhotoView) findViewById(R.id.iv_main);
        shareLayout = (LinearLayout) findViewById(R.id.ll_next);
        progressBar = (ProgressBar) findViewById(R.id.pb_mian);
        shareText = (TextView)findViewById(R.id.tv_share);

        try {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e1) {
                // no op
            }
        }

        // The bitmap comes from a static field filled elsewhere. onDestroy nulls it, so each
        // launch needs it set again first.
        photoView.setImageBitmap(BatteryUtils.bitmap);

        photoView.setZoomable(true);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap runs the animation and share setup; later taps do nothing.
                if (!tapped) {
                    tapped = true;
                    startAnimations();
                    showShareButton();
                }
            }
        });

        // Close the preview automatically if the user does not tap it in time
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a tap, this check no longer closes the activity.
                if (!tapped) {
                    finish();
                }
            }
        }, 5000);

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running animation so it stops updating the views of a destroyed activity.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        // Stops the path polling if it is still running. countdownSubscription is still null when
        // the path was ready at tap time or no tap happened.
        BatteryUtils.dispose(countdownSubscription);

        // Clears the shared image state so a later preview does not show or share this one.
        BatteryUtils.bitmap = null;
        BatteryUtils.imagePath = "";
    }

    public final void showShareButton() {
        // The path is not ready yet, so check it every 50 ms. intervalRange emits 400 ticks (0 to
        // 399), so polling ends after about 20 seconds (400 × 50 ms), and after that no further
        // check is made.
        if (TextUtils.isEmpty(BatteryUtils.imagePath)) {
            // Poll until the image path is available, then enable sharing
            countdownSubscription = Flowable.intervalRange(0L, 400L, 0L, 50L, TimeUnit.MILLISECONDS)
                    .filter(new Predicate<Long>() {
                        @Override
                        public boolean test(Long aLong) {
                            // Once the path has been seen, the remaining ticks are filtered out
                            // instead of re-applying the same view changes.
                            return !countdownFinished;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // Swaps the progress spinner for the share label and enables clicks
                            // once the path appears.
                            if (!TextUtils.isEmpty(BatteryUtils.imagePath)) {
                                countdownFinished = true;
                                shareText.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                shareLayout.setEnabled(true);
                            }
                        }
                    });

        } else {
            // The path is already available, so sharing is enabled at once.
            shareText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            shareLayout.setEnabled(true);
        }
    }

    public void startAnimations() {
        // The deltas are the distance from the 108×192 dp starting size to the full screen size.
        // Each animation frame adds a fraction of them to the start size.
        float widthDelta = DisplayUtils.getScreenWidth(this) - BatteryUtils.dpToPx(108);
        float heightDelta = DisplayUtils.getScreenHeight(this) - BatteryUtils.dpToPx(192);
        ViewGroup.LayoutParams paramss =
                new FrameLayout.LayoutParams(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this));
        // Full-screen params are set first, but the animation's updates replace them, starting
        // from the 108×192 dp size.
        photoView.setLayoutParams(paramss);
        ValueAnimator timeLineAnimator = ValueAnimator.ofFloat(0f, 1f);
        timeLineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percentage = (float) animation.getAnimatedValue();
                // Example: with percentage 0.5, the width is 108 dp in pixels plus half of
                // widthDelta, halfway between the small size and the screen width.
                int newWidth = (int) (BatteryUtils.dpToPx(108) + widthDelta * percentage);
                int newHeight = (int) (BatteryUtils.dpToPx(192) + heightDelta * percentage);

                // New centred FrameLayout params on each frame, so the view grows around the
                // screen centre.
                ViewGroup.LayoutParams params =
                        new FrameLayout.LayoutParams(newWidth, newHeight);
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
                photoView.setLayoutParams(params);
            }
        });
        timeLineAnimator.setDuration(400);

        ObjectAnimator nextAnimator = ObjectAnimator
                .ofFloat(shareLayout, "TranslationY", BatteryUtils.dpToPx(100), 0.0F);
        nextAnimator.setDuration(400);
        nextAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                shareLayout.setVisibility(View.VISIBLE);
            }
        });
        // Scale values alternate between 1 and 1.2 three times, giving three pulses over 700 ms.
        ObjectAnimator animXBounce = ObjectAnimator.ofFloat(shareLayout, "ScaleX", 1.0F, 1.2F, 1F, 1.2F, 1F, 1.2F, 1.0F);
        ObjectAnimator animYBounce = ObjectAnimator.ofFloat(shareLayout, "ScaleY", 1F, 1.2F, 1F, 1.2F, 1F, 1.2F, 1.0F);
        animXBounce.setDuration(700);
        animYBounce.setDuration(700);
        animatorSet = new AnimatorSet();
        // Together these calls order the set as follows: the size growth and slide-up run together
        // for 400 ms, then the X and Y pulses run together for 700 ms once the slide ends.
        animatorSet.playTogether(timeLineAnimator, nextAnimator);

        animatorSet.playSequentially(nextAnimator, animXBounce);
        animatorSet.playTogether(animXBounce, animYBounce);
        animatorSet.start();
        subscriptions.add(animatorSet);
    }

    public void shareImage() {
        // Shares the file at the static path. The chooser result comes back to onActivityResult
        // with shareRequestCode.
        Uri tmpUri = Uri.fromFile(new File(BatteryUtils.imagePath));
        Intent share = new Intent(Intent.ACTION_SEND);
        if (tmpUri != null) {
            share.putExtra(Intent.EXTRA_STREAM, tmpUri);
            share.setType("image/*");

            // The same store-link text is put under several extra keys, so a receiver that reads
            // any one of them gets it.
            String sharedText = "https://play.google.com/store/apps/details?id=com.lorlebex.antivirus";
            share.putExtra("sms_body", sharedText);
            share.putExtra("Kdescription", sharedText);
            share.putExtra("description", sharedText);
            share.putExtra(Intent.EXTRA_TITLE, sharedText);
            share.putExtra(Intent.EXTRA_SUBJECT, sharedText);
        } else {
            share.setType("text/plain");
        }
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lorlebex.antivirus");
        startActivityForResult(Intent.createChooser(share, getString(R.string.share)), shareRequestCode);
    }
}
