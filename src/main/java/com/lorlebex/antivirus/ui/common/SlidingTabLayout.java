package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page, titled by the adapter's page titles, a tap selects
 * the page, and a bar under the selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean distributeEvenly;
    private int tabViewLayoutId;
    private int tabViewTextViewId;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** Each tab is inflated from layoutResId; its title goes into the TextView textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new PageListener());
        }
        refreshTabTitles();
    }

    /** Rebuilds the tabs from the adapter's current page count and titles. */
    public void refreshTabTitles() {
        tabStrip.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                tabView = titleView;
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                tabView.setLayoutParams(lp);
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        tabStrip.selected = viewPager.getCurrentItem();
        tabStrip.invalidate();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.selected = position;
            tabStrip.offset = positionOffset;
            tabStrip.invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            tabStrip.selected = position;
            tabStrip.offset = 0f;
            tabStrip.invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** The row of tabs, drawing the bar under the selected one. */
    static class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        int[] colors = {0xFF33B5E5};
        int selected;
        float offset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (getChildCount() == 0 || selected >= getChildCount()) {
                return;
            }
            View tab = getChildAt(selected);
            float left = tab.getLeft();
            float right = tab.getRight();
            if (offset > 0f && selected < getChildCount() - 1) {
                View next = getChildAt(selected + 1);
                left = offset * next.getLeft() + (1f - offset) * left;
                right = offset * next.getRight() + (1f - offset) * right;
            }
            paint.setColor(colors[selected % colors.length]);
            float thickness = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
