package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scrolling panel of the result pages: its content starts marginTop dp down, below the
 * page's header (background wave, "OK" mark, freed-size text). Scrolling up slides the header
 * views up and fades them until the content reaches marginTopEnd dp.
 */
public class HorizontalScrollHost extends ScrollView {
    public View[] dynamicViews = new View[0];
    public View rbvMain;
    public View okView;
    public int marginTop;
    public int marginTopEnd;

    public HorizontalScrollHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    public int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setDynamicView(View[] views) {
        dynamicViews = views;
    }

    public void setOKView(View view) {
        okView = view;
    }

    public void setRbv_main(View view) {
        rbvMain = view;
    }

    public void setMarginTop(int dp) {
        marginTop = dp;
        setPadding(getPaddingLeft(), dpToPx(dp), getPaddingRight(), getPaddingBottom());
    }

    public void setMarginTopEnd(int dp) {
        marginTopEnd = dp;
    }

    /** Shows the panel from its top (the result screens call it as they open). */
    public void start() {
        scrollTo(0, 0);
        setVisibility(VISIBLE);
    }

    public void initView() {
        scrollTo(0, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int range = dpToPx(marginTop - marginTopEnd);
        float fraction = range <= 0 ? 1f : Math.min(1f, Math.max(0f, t / (float) range));
        for (View view : dynamicViews) {
            if (view == null) continue;
            view.setTranslationY(-t / 2f);
            view.setAlpha(1f - fraction);
        }
        if (okView != null) {
            okView.setTranslationY(-t / 2f);
            okView.setAlpha(1f - fraction);
        }
        if (rbvMain != null) rbvMain.setTranslationY(-Math.min(t, range) / 2f);
    }
}
