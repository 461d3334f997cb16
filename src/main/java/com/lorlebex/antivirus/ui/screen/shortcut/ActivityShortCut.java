package com.lorlebex.antivirus.ui.screen.shortcut;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CirclePageIndicator;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.ShortcutPagerAdapter;
import com.lorlebex.antivirus.ui.screen.ActivityAnalytics;

/**
 * ShortCut Page
 */
public class ActivityShortCut extends ActivityAnalytics implements ShortCutCountListener {


    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    CustomTextView titleText;
    CustomTextView safeCountText;
    CustomTextView riskyCountText;
    View resultContainer;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);

        ((ImageView) findViewById(R.id.ic_close)).setOnClickListener(new CloseClickListener(this));

        titleText = (CustomTextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.shortcut_page_title_cs));

        safeCountText = (CustomTextView) findViewById(R.id.tv_safe_count);
        riskyCountText = (CustomTextView) findViewById(R.id.tv_risky_count);

        resultContainer = findViewById(R.id.layout_scan_result_container);
        progressBar = (ProgressBar) findViewById(R.id.progress_tile);
        startProgressAnimation();


        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ShortcutPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ShortCutPageChangeListener(this));

        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.pageIndicator);
        pageIndicator.setViewPager(viewPager);

    }

    private void startProgressAnimation() {
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(2000);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ProgressAnimationListener(this));
        progressAnimator.start();
    }

    @Override
    public void onSafeCountChanged(int count) {

        String safeResult = String.format(getString(R.string.num_safe_cs), count);

        if (safeCountText != null) {
            safeCountText.setText(safeResult);
        }
    }

    @Override
    public void onRiskyCountChanged(int count) {
        String riskyResult = String.format(getString(R.string.num_risky_cs), count);

        if (riskyCountText != null) {
            riskyCountText.setText(riskyResult);
        }
    }
}
